package com.drabera.doudou.bimworks.module.contact.meetingcontact;

import com.drabera.doudou.bimworks.NotProguard;

/**
 * The "team members" entry row of the member picker.
 */
@NotProguard
public class TeamMemberBean {

}
