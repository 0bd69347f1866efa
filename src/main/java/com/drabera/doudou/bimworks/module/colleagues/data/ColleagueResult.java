/*
 * Holds the id and name of one user returned by a directory keyword search.
 */
package com.drabera.doudou.bimworks.module.colleagues.data;

import com.drabera.doudou.bimworks.NotProguard;

/**
 * A user found by keyword in the directory.
 */
@NotProguard
public class ColleagueResult {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
