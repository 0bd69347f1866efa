/*
 * Holds the options for the meeting contact picker: selected users and phone numbers, preset
 * entries, users that cannot be selected, a selection cap, which contact sources apply, a meeting
 * id, a title and page flags. Callers build it with newBuilder() and chained setters ending in
 * build(). The public no-arg constructor and the setters serve MeetingPhoneArgs$$Parcelable, whose
 * read fills the fields one at a time. The two routes start from different defaults: Builder gives
 * limitCount -1 and isFirstPage true, while a bare instance has limitCount 0 and isFirstPage
 * false; isTeamMember is true either way. Lists are held by reference, so changes made through a
 * caller's list show up here.
 */
package com.drabera.doudou.bimworks.module.contact.meetingcontact;

import com.drabera.doudou.bimworks.NotProguard;
import com.drabera.doudou.bimworks.im.data.User;

import java.util.List;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

/**
 * MeetingPhoneArgs$$Parcelable carries every field through these getters and setters. A new field
 * therefore needs matching write and read steps there, placed at the same position in both.
 */
@Parcel
@NotProguard
public class MeetingPhoneArgs {
    /**
     * 已选中的用户
     */
    private List<User> hasSelectUsers;
    /**
     * 新增会议时, 带入的预设人员
     */
    private List<User> notRemoveUsers;
    /**
     * 不可选择的人员
     */
    private List<User> cannotSelectUsers;
    /**
     * 已选中的手机号
     */
    private List<String> hasSelectPhones;
    /**
     * 新增会议时, 带入的预设手机号
     */
    private List<String> notRemovePhones;


    /**
     * 选择人员个数限制
     */
    private int limitCount;

    /**
     * 是否使用手动输入的方式
     */
    private boolean isPhoneNumber = false;
    /**
     * 是否使用手机联系人
     */
    private boolean isPhoneContact = false;
    /**
     * 是否使用团队成员
     */
    private boolean isTeamMember = true;

    /**
     * meetId, createCurrentPage, title and isFirstPage have no checks here, and null strings are
     * stored and parcelled as null.
     */
    private String meetId;
    private boolean createCurrentPage;

    private String title;

    private boolean isFirstPage;

    /**
     * Copies all thirteen Builder fields one for one. Because it is private, it is reached only
     * through Builder.build(), which is what applies the Builder defaults.
     */
    private MeetingPhoneArgs(Builder builder) {
        this.hasSelectUsers = builder.hasSelectUsers;
        this.notRemoveUsers = builder.notRemoveUsers;
        this.cannotSelectUsers = builder.cannotSelectUsers;
        this.hasSelectPhones = builder.hasSelectPhones;
        this.notRemovePhones = builder.notRemovePhones;
        this.limitCount = builder.limitCount;
        this.isPhoneNumber = builder.isPhoneNumber;
        this.isPhoneContact = builder.isPhoneContact;
        this.isTeamMember = builder.isTeamMember;
        this.meetId = builder.meetId;
        this.createCurrentPage = builder.createCurrentPage;
        this.title = builder.title;
        this.isFirstPage = builder.isFirstPage;
    }

    /**
     * Used when rebuilding from a parcel: the instance starts with the field initialisers above,
     * and read then overwrites every field through the setters.
     */
    @ParcelConstructor
    public MeetingPhoneArgs() {
    }

    public List<User> getHasSelectUsers() {
        return hasSelectUsers;
    }

    public void setHasSelectUsers(List<User> hasSelectUsers) {
        this.hasSelectUsers = hasSelectUsers;
    }

    public List<User> getNotRemoveUsers() {
        return notRemoveUsers;
    }

    public void setNotRemoveUsers(List<User> notRemoveUsers) {
        this.notRemoveUsers = notRemoveUsers;
    }

    public List<User> getCannotSelectUsers() {
        return cannotSelectUsers;
    }

    public void setCannotSelectUsers(List<User> cannotSelectUsers) {
        this.cannotSelectUsers = cannotSelectUsers;
    }

    public List<String> getHasSelectPhones() {
        return hasSelectPhones;
    }

    public void setHasSelectPhones(List<String> hasSelectPhones) {
        this.hasSelectPhones = hasSelectPhones;
    }

    public List<String> getNotRemovePhones() {
        return notRemovePhones;
    }

    public void setNotRemovePhones(List<String> notRemovePhones) {
        this.notRemovePhones = notRemovePhones;
    }

    public boolean isPhoneNumber() {
        return isPhoneNumber;
    }

    public void setPhoneNumber(boolean phoneNumber) {
        isPhoneNumber = phoneNumber;
    }

    public boolean isPhoneContact() {
        return isPhoneContact;
    }

    public void setPhoneContact(boolean phoneContact) {
        isPhoneContact = phoneContact;
    }

    public boolean isTeamMember() {
        return isTeamMember;
    }

    public void setTeamMember(boolean teamMember) {
        isTeamMember = teamMember;
    }

    public int getLimitCount() {
        return limitCount;
    }

    public void setLimitCount(int limitCount) {
        this.limitCount = limitCount;
    }

    public String getMeetId() {
        return meetId;
    }

    public void setMeetId(String meetId) {
        this.meetId = meetId;
    }

    public boolean isCreateCurrentPage() {
        return createCurrentPage;
    }

    public void setCreateCurrentPage(boolean createCurrentPage) {
        this.createCurrentPage = createCurrentPage;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isFirstPage() {
        return isFirstPage;
    }

    public void setFirstPage(boolean firstPage) {
        isFirstPage = firstPage;
    }

    /**
     * Each call returns an independent Builder seeded with its own defaults.
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Collects options before build(). Every setter returns the same Builder so calls chain, and
     * no value is checked here.
     */
    @NotProguard
    public static class Builder {

        private List<User> hasSelectUsers = null;
        private List<User> notRemoveUsers = null;
        private List<User> cannotSelectUsers = null;
        private List<String> hasSelectPhones = null;
        private List<String> notRemovePhones = null;
        /**
         * Stays -1 unless limitCount() is called. An instance made through the public constructor
         * starts at 0 instead, so code reading the limit sees different values depending on how
         * the object was created.
         */
        private int limitCount = -1;
        private boolean isPhoneNumber = false;
        private boolean isPhoneContact = false;
        private boolean isTeamMember =  true;
        private String meetId;
        private boolean createCurrentPage;
        private String title;

        /**
         * Defaults to true here, unlike the false a bare MeetingPhoneArgs starts with.
         */
        private boolean isFirstPage = true;

        private Builder() {
        }

        public Builder hasSelectUsers(List<User> users) {
            this.hasSelectUsers = users;
            return this;
        }

        public Builder notRemoveUsers(List<User> users) {
            this.notRemoveUsers = users;
            return this;
        }

        public Builder cannotSelectUsers(List<User> users) {
            this.cannotSelectUsers = users;
            return this;
        }

        /**
         * Despite the parameter name, this list holds phone-number strings, not users.
         */
        public Builder hasSelectPhones(List<String> users) {
            this.hasSelectPhones = users;
            return this;
        }

        public Builder notRemovePhones(List<String> notRemovePhones) {
            this.notRemovePhones = notRemovePhones;
            return this;
        }

        public Builder limitCount(int count) {
            this.limitCount = count;
            return this;
        }

        public Builder isPhoneNumber(boolean phoneNumber) {
            this.isPhoneNumber = phoneNumber;
            return  this;
        }

        public Builder isPhoneContact(boolean phoneContact) {
            this.isPhoneContact = phoneContact;
            return this;
        }

        public Builder isTeamMember(boolean teamMember) {
            this.isTeamMember = teamMember;
            return this;
        }

        public Builder meetId(String meetId) {
            this.meetId = meetId;
            return this;
        }

        public Builder createCurrentPage(boolean createCurrentPage) {
            this.createCurrentPage = createCurrentPage;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder isFirstPage(boolean isFirstPage) {
            this.isFirstPage = isFirstPage;
            return this;
        }

        /**
         * Each call makes a new MeetingPhoneArgs that shares the Builder's current list
         * references, so one Builder can produce several instances that see the same lists.
         */
        public MeetingPhoneArgs build() {
            return new MeetingPhoneArgs(this);
        }
    }
}
