/*
 * Declares an empty class with no fields or methods.
 */
package com.drabera.doudou.bimworks.module.doudou.lightapp.cordovautils;

public class ControlUtils {
}
