package com.drabera.doudou.bimworks.module.formbot.data;

import com.drabera.doudou.bimworks.NotProguard;

/**
 * Answer to a reminder sent to those who did not fill in a form yet.
 */
@NotProguard
public class Expedite {
}
