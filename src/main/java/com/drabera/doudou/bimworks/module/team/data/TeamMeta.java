package com.drabera.doudou.bimworks.module.team.data;

import com.drabera.doudou.bimworks.NotProguard;

/**
 * Paging of a team list; the same fields as the paging of a room list.
 */
@NotProguard
public class TeamMeta extends Meta {
}
