/*
 * Holds seven editable profile values as Strings, each with a plain getter and setter and no
 * validation. Any of them may therefore be null or empty when read.
 */
package com.drabera.doudou.bimworks.module.mine.editinfo;

import com.drabera.doudou.bimworks.NotProguard;

/**
 * The profile fields the user edits; UserInfoSerializer writes them.
 */
@NotProguard
public class UserInfoEdit {

    private String name;
    /**
     * sex is free text like the other fields; nothing here limits it to a fixed set of values.
     */
    private String sex;
    private String avatarUrl;
    private String company;
    private String department;
    private String title;
    private String email;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
