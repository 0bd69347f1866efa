/*
 * Holds the username and password for a login as mutable strings, which stay null until set.
 */
package com.drabera.sdk.user.params;

public class UserLoginParam {
    private String username;
    private String password;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
