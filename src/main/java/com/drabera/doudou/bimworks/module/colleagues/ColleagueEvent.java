/*
 * Holds a colleague's username and user id as public fields.
 */
package com.drabera.doudou.bimworks.module.colleagues;

public class ColleagueEvent {

    public String username;
    public String userId;
}
