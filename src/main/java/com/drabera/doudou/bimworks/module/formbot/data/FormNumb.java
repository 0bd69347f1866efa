package com.drabera.doudou.bimworks.module.formbot.data;

import com.drabera.doudou.bimworks.NotProguard;

/**
 * Counts of the form lists.
 */
@NotProguard
public class FormNumb {
}
