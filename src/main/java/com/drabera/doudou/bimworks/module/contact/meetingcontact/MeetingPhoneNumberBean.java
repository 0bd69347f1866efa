/*
 * Wraps one mutable string label for a manually entered phone-number item, set by the constructor
 * and replaceable through the setter, with no validation or formatting applied to it.
 */
package com.drabera.doudou.bimworks.module.contact.meetingcontact;

import com.drabera.doudou.bimworks.NotProguard;

/**
 * <p>
 * 会议中签 手动输入使用的对象
 * <p>
 * <p>
 */
@NotProguard
public class MeetingPhoneNumberBean {

    private String phoneNumberItemName;

    public MeetingPhoneNumberBean(String phoneNumberItemName) {
        this.phoneNumberItemName = phoneNumberItemName;
    }

    public String getPhoneNumberItemName() {
        return phoneNumberItemName;
    }

    public void setPhoneNumberItemName(String phoneNumberItemName) {
        this.phoneNumberItemName = phoneNumberItemName;

    }
}
