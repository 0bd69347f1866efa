package com.drabera.doudou.bimworks.module.contact.colleague.data;

import com.drabera.doudou.bimworks.NotProguard;

/**
 * Row that separates organisations from employees in a list.
 */
@NotProguard
public class ColleagueIntervalData {

}
