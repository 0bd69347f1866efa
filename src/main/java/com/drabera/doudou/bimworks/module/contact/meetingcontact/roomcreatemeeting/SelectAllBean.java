/*
 * Holds the single text shown on the select-all row; the constructor sets it and the setter can
 * replace it later.
 */
package com.drabera.doudou.bimworks.module.contact.meetingcontact.roomcreatemeeting;

import com.drabera.doudou.bimworks.NotProguard;

/**
 * The "select all" row of a member list.
 */
@NotProguard
public class SelectAllBean {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public SelectAllBean(String name) {
        this.name = name;
    }
}
