package com.drabera.doudou.bimworks.module.contact.findfrends;

import com.drabera.doudou.bimworks.NotProguard;

import java.util.List;

/**
 * Body with phone numbers to match against users.
 */
@NotProguard
public class PhoneData {

    private List<String> phones;

    public List<String> getPhones() {
        return phones;
    }

    public void setPhones(List<String> phones) {
        this.phones = phones;
    }
}
