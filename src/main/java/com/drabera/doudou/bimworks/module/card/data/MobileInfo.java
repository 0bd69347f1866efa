package com.drabera.doudou.bimworks.module.card.data;

import com.drabera.doudou.bimworks.NotProguard;

import org.parceler.Parcel;

/**
 * A mobile number on a card, and whether it belongs to a user of the app.
 */
@Parcel
@NotProguard
public class MobileInfo {

    private String mobile;
    private boolean signup;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public boolean isSignup() {
        return signup;
    }

    public void setSignup(boolean signup) {
        this.signup = signup;
    }
}
