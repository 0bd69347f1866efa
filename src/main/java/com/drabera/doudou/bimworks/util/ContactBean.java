/*
 * Holds one contact from the phone's address book as a name, typed detail lists and a few string
 * fields. Getters return the stored objects themselves, so changes made through them alter the
 * bean. Some fields, such as uid, birthday and sortKey, have getters but no setters in this class.
 */
package com.drabera.doudou.bimworks.util;

import java.util.List;

public class ContactBean {
    /**
     * Every field starts null; each getter returns null until its field is set.
     */
    private Name name;
    private List<Phone> phones;
    private List<Email> emails;
    private List<Address> addresses;
    private List<Organization> organizations;
    private List<Im> ims;
    private List<Photo> photos;
    private String displayName;
    private String sortKey;
    private String nickName;
    private List<Website> websites;

    /**
     * 手机通讯录中的联系人记录id, 不能与userId混淆
     */
    private String uid;
    /**
     * Kept as text; no date parsing or format is applied here.
     */
    private String birthday;

    public Name getName() {
        return name;
    }

    public void setName(Name name) {
        this.name = name;
    }


    public List<Phone> getPhones() {
        return phones;
    }

    public void setPhones(List<Phone> phones) {
        this.phones = phones;
    }

    public List<Email> getEmails() {
        return emails;
    }

    public void setEmails(List<Email> emails) {
        this.emails = emails;
    }

    public List<Address> getAddresses() {
        return addresses;
    }

    public List<Organization> getOrganizations() {
        return organizations;
    }

    public void setOrganizations(List<Organization> organizations) {
        this.organizations = organizations;
    }

    public List<Im> getIms() {
        return ims;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getSortKey() {
        return sortKey;
    }

    public String getNickName() {
        return nickName;
    }

    /**
     * Like the other nested types, inner rather than static: each instance needs an enclosing
     * bean, as in bean.new Name().
     */
    public class Name {
        public String fullName;
    }

    public class Phone {
        /**
         * An integer kind for the number; this class defines no values for it.
         */
        public int type;
        public String number;
    }

    public class Email {
        public int type;
        public String address;
    }

    /**
     * Each part is an optional string; nothing here checks or formats it.
     */
    public class Address {
        public int type;
        public String street;
        public String city;
        public String region;
        public String country;
        public String postcode;
        public String note;
    }

    public class Organization {
        public int type;
        public String name;
        public String title;
        public String department;
    }

    public class Im {
        public int type;
        public String handle;
    }

    public class Website {
        public int type;
        public String url;
    }

    /**
     * Refers to the image by URI string rather than holding image data.
     */
    public class Photo {
        public String uri;
    }

    public List<Website> getWebsites() {
        return websites;
    }

    public void setWebsites(List<Website> websites) {
        this.websites = websites;
    }

    public String getUid() {
        return uid;
    }

    public String getBirthday() {
        return birthday;
    }

    public List<Photo> getPhotos() {
        return photos;
    }
}
