/*
 * Carries every field that any of these requests may send, all as text reached through getters and
 * setters. A request sends whichever fields it sets, and the others stay null.
 */
package com.drabera.doudou.bimworks.module.login.data;

import com.drabera.doudou.bimworks.NotProguard;

/**
 * Body of sign-in, sign-up and verification-code requests.
 */
@NotProguard
public class UserRequestData {

    /**
     * account and phone are separate fields, so a request can identify the user by either one.
     */
    private String account;
    private String password;
    private String phone;
    /**
     * verifyCode and verifyCodeId are stored independently, and neither is checked against the
     * other here.
     */
    private String verifyCode;
    private String verifyCodeId;
    private String ticket;
    private String service;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public String getVerifyCodeId() {
        return verifyCodeId;
    }

    public void setVerifyCodeId(String verifyCodeId) {
        this.verifyCodeId = verifyCodeId;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }
}
