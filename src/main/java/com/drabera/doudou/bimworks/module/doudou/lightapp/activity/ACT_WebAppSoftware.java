/*
 * Declares a subclass of ACT_WebApp that adds nothing and inherits all of its behaviour.
 */
package com.drabera.doudou.bimworks.module.doudou.lightapp.activity;

public class ACT_WebAppSoftware extends ACT_WebApp {
}
