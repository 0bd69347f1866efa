/*
 * Immutable value for one list row: a display name and an icon resource id, both set only by the
 * constructor and read through getters.
 */
package com.drabera.doudou.bimworks.module.contact.appoint;

import com.drabera.doudou.bimworks.NotProguard;

/**
 * The "everyone" row of the mention list.
 */
@NotProguard
public class AllUserBean {

    private String name;
    private int iconRes;

    public String getName() {
        return name;
    }

    public int getIconRes() {
        return iconRes;
    }

    public AllUserBean(String name, int iconRes) {
        this.name = name;
        this.iconRes = iconRes;
    }
}
