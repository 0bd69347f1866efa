/*
 * Holds an employee from the organisation directory together with that employee's positions and
 * app account, and is marked for Parceler so Colleague$$Parcelable can move the whole graph
 * through a Parcel. The status string is read through three predicates that compare it with fixed
 * constants. getFullAvatarUri turns a stored path into a full URL, and toUser hands conversion to
 * a User over to UserAndColleagueUtils. Job and BimUser are the nested records the wrapper writes
 * through their own wrappers.
 */
package com.drabera.doudou.bimworks.module.colleagues.data;

import android.text.TextUtils;

import com.drabera.doudou.bimworks.NotProguard;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.UserAndColleagueUtils;

import org.parceler.Parcel;

import java.util.List;

/**
 * An employee from the organisation directory. user is the app account of the employee, null when
 * the employee has none; status tells whether that account exists and is already a contact.
 */
@Parcel
@NotProguard
public class Colleague {

    private String _id;
    private String username;
    private String nickname;
    private String email;
    private String phone;
    private String mobile;
    private String avatarUri;
    private String employeeId;
    private List<Job> jobs;
    /**
     * Stays null when the employee has no account; the Parcel wrapper also writes it through the
     * shared identity collection.
     */
    private BimUser user;
    /**
     * Compared with the STATUS constants below. Any other value, null included, makes existed,
     * added and nonExisted all return false.
     */
    private String status;
    private boolean showPhone;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAvatarUri() {
        return avatarUri;
    }

    public void setAvatarUri(String avatarUri) {
        this.avatarUri = avatarUri;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public List<Job> getJobs() {
        return jobs;
    }

    public void setJobs(List<Job> jobs) {
        this.jobs = jobs;
    }

    public BimUser getUser() {
        return user;
    }

    public void setUser(BimUser user) {
        this.user = user;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isShowPhone() {
        return showPhone;
    }

    public void setShowPhone(boolean showPhone) {
        this.showPhone = showPhone;
    }

    /**
     * Status strings checked by the three predicates. The stored status must match one exactly,
     * case included, for any predicate to return true.
     */
    public static final String STATUS_EXISTED = "existed";
    public static final String STATUS_ADDED = "added";
    public static final String STATUS_NON_EXISTED = "nonExisted";

    /**
     * The Parcel reader calls this constructor first and then fills every field through setters.
     */
    public Colleague() {
    }

    /** A picked colleague known only by account and name. */
    public Colleague(String username, String nickname) {
        // Every other field keeps its default: strings and lists stay null, and showPhone is
        // false.
        this.username = username;
        this.nickname = nickname;
    }

    /** Has an app account that is not a contact yet. */
    public boolean existed() {
        // Calling equals on the constant means a null status gives false rather than an exception;
        // the same holds for the two methods below.
        return STATUS_EXISTED.equals(status);
    }

    /** Has an app account that is already a contact. */
    public boolean added() {
        return STATUS_ADDED.equals(status);
    }

    /** Has no app account. */
    public boolean nonExisted() {
        return STATUS_NON_EXISTED.equals(status);
    }

    /** The avatar address; avatarUri is a path on the file server unless it is already an address. */
    public String getFullAvatarUri() {
        // Null or empty is returned unchanged. A value starting with "http" is already a URL and
        // is returned as is; this test also matches "https".
        if (TextUtils.isEmpty(avatarUri) || avatarUri.startsWith("http")) {
            return avatarUri;
        }
        // Any other value is treated as a path and appended to a fixed base. For example,
        // "/a/b.png" becomes that base followed by "/a/b.png". The path is expected to begin with
        // a slash, since none is added here.
        return "https://files.example" + avatarUri;
    }

    public User toUser() {
        // The conversion rules live in UserAndColleagueUtils, so changes to how a colleague maps
        // to a User belong there.
        return UserAndColleagueUtils.toUser(this);
    }

    /**
     * One position of an employee. The fields are public and have no setters, so its Parcel
     * wrapper assigns them directly.
     */
    @Parcel
    @NotProguard
    public static class Job {
        public String company;
        public String department;
        public String title;
        public String level;
        public String organizationId;

        public String getCompany() {
            return company;
        }

        public String getDepartment() {
            return department;
        }

        public String getTitle() {
            return title;
        }

        public String getLevel() {
            return level;
        }

        public String getOrganizationId() {
            return organizationId;
        }
    }

    /** The app account of an employee. */
    @Parcel
    @NotProguard
    public static class BimUser {
        /**
         * Package-private fields reached through the accessors below, which the Parcel wrapper
         * uses to write and refill them.
         */
        String _id;
        String initializeId;
        String account;
        String name;

        public String get_id() {
            return _id;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        public String getInitializeId() {
            return initializeId;
        }

        public void setInitializeId(String initializeId) {
            this.initializeId = initializeId;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
