/*
 * A plain holder filled through setters with an admin flag, user name, first and last name,
 * telephone, mobile and email. Only the first name has a getter, so the other fields can be set
 * but not read back through this class.
 */
package com.drabera.datacollection.sdk;

/** A user of the AD sign-on, as its profile service describes him. */
public class HNAADUser {
    /**
     * Stays false until setAdmin is called.
     */
    private boolean admin;
    private String userName;
    private String firstName;
    private String lastName;
    private String telephone;
    private String mobile;
    private String email;

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
