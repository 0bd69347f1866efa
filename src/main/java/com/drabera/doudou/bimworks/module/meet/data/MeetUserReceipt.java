package com.drabera.doudou.bimworks.module.meet.data;

import com.drabera.doudou.bimworks.NotProguard;

/**
 * The current user's answer to a booked meeting; ctype is the answer code.
 */
@NotProguard
public class MeetUserReceipt {

    private String id;
    private String ctype;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCtype() {
        return ctype;
    }

    public void setCtype(String ctype) {
        this.ctype = ctype;
    }
}
