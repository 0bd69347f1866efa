/*
 * Holds one mutable string for a phone list item; the constructor sets it, the setter replaces it,
 * and null is accepted either way.
 */
package com.drabera.doudou.bimworks.module.contact.meetingcontact;

import com.drabera.doudou.bimworks.NotProguard;

@NotProguard
public class MeetingPhoneBean {

    private String phoneItemName;

    public MeetingPhoneBean(String phoneItemName) {
        this.phoneItemName = phoneItemName;
    }

    public String getPhoneItemName() {
        return phoneItemName;
    }

    public void setPhoneItemName(String phoneItemName) {
        this.phoneItemName = phoneItemName;
    }
}
