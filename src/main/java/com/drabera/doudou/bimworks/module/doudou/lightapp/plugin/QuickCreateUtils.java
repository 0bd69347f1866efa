/*
 * Declares an empty utility class that has no fields or methods.
 */
package com.drabera.doudou.bimworks.module.doudou.lightapp.plugin;

public class QuickCreateUtils {}
