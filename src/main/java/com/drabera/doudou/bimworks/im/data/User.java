/*
 * Holds one user as seventeen fields, fifteen strings and two booleans, behind getters and
 * setters. It also offers a fluent Builder and values derived from the fields: whether the user is
 * empty, whether its type is "ad", and a pinyin form of the name. Parceler's wrapper in this
 * package copies every field through the accessors. The name feeds PinyinWrapper through getHanzi
 * and getPinyin. getFirstChar builds on getPinyin, which runs HanziToPinyin again on every call,
 * since nothing is cached.
 */
package com.drabera.doudou.bimworks.im.data;

import android.text.TextUtils;

import com.drabera.doudou.bimworks.NotProguard;
import com.drabera.doudou.bimworks.common.PinyinWrapper;
import com.drabera.doudou.bimworks.util.HanziToPinyin;

import org.parceler.Parcel;

/**
 * An app user as the backend sends it and as the local user table stores it.
 * type "ad" marks an employee (AD) account.
 */
@Parcel
@NotProguard
public class User implements PinyinWrapper.Pinyin {

    /**
     * One shared instance with every field unset, so isEmpty is true for it; its setters are
     * public, so a change through any reference is seen by every holder.
     */
    public static final User EMPTY = new User();

    String id;
    String account;
    String name;
    String email;
    String phone;
    String telephone;
    String type;
    String avatarUrl;
    String initializeId;
    /**
     * robot and activated default to false; Builder can set robot but has no method for activated,
     * so a built user stays false there until setActivated.
     */
    boolean robot;
    String service;
    String company;
    String department;
    String title;
    String stuffNo;
    String sex;
    boolean activated;
    /** Set when the user was made from a colleague; not sent by the server. */
    public transient boolean fromColleagueToUser;

    /**
     * The no-argument constructor is what the Parcel wrapper's read uses before it calls each
     * setter.
     */
    public User() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /** True for a user without any id or account, such as EMPTY. */
    public boolean isEmpty() {
        // Only id, initializeId and account count, so a user with just a name or email is still
        // empty; TextUtils.isEmpty treats null and "" alike.
        return TextUtils.isEmpty(id) && TextUtils.isEmpty(initializeId) && TextUtils.isEmpty(account);
    }

    public boolean isAd() {
        // Calling it on the constant makes a null type give false, and the case is ignored, so
        // "AD" and "Ad" match as well.
        return "ad".equalsIgnoreCase(type);
    }

    @Override
    public String getHanzi() {
        // The raw name, which may be null, is the Hanzi side of PinyinWrapper.Pinyin.
        return name;
    }

    /** Pinyin of the name in upper case, "" when there is no name. */
    public String getPinyin() {
        // An empty name skips the conversion; a null result from HanziToPinyin also ends as "".
        String pinyin = TextUtils.isEmpty(name) ? null : HanziToPinyin.toPinyin(name);
        return pinyin == null ? "" : pinyin.toUpperCase();
    }

    /** Index letter A-Z of the name, '#' for anything else. */
    public char getFirstChar() {
        String pinyin = getPinyin();
        // Example: pinyin "LI" gives 'L'; "" gives '#'; a pinyin starting with a digit, such as
        // "3M", fails the A–Z check and gives '#'.
        char c = pinyin.isEmpty() ? '#' : pinyin.charAt(0);
        return c >= 'A' && c <= 'Z' ? c : '#';
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getInitializeId() {
        return initializeId;
    }

    public void setInitializeId(String initializeId) {
        this.initializeId = initializeId;
    }

    public boolean isRobot() {
        return robot;
    }

    public void setRobot(boolean robot) {
        this.robot = robot;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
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

    public String getStuffNo() {
        return stuffNo;
    }

    public void setStuffNo(String stuffNo) {
        this.stuffNo = stuffNo;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public boolean isActivated() {
        return activated;
    }

    public void setActivated(boolean activated) {
        this.activated = activated;
    }

    @NotProguard
    public static final class Builder {
        /**
         * A Builder holds one User, and build returns that same instance each time, so setters
         * called after build change the user already returned.
         */
        private final User user = new User();

        /**
         * Private: builders come only from User.newBuilder.
         */
        private Builder() {
        }

        public Builder id(String id) {
            user.id = id;
            return this;
        }

        public Builder account(String account) {
            user.account = account;
            return this;
        }

        public Builder name(String name) {
            user.name = name;
            return this;
        }

        public Builder email(String email) {
            user.email = email;
            return this;
        }

        public Builder phone(String phone) {
            user.phone = phone;
            return this;
        }

        public Builder telephone(String telephone) {
            user.telephone = telephone;
            return this;
        }

        public Builder type(String type) {
            user.type = type;
            return this;
        }

        public Builder avatarUrl(String avatarUrl) {
            user.avatarUrl = avatarUrl;
            return this;
        }

        public Builder initializeId(String initializeId) {
            user.initializeId = initializeId;
            return this;
        }

        /**
         * Sets robot; unlike the other builder methods it is named after the getter.
         */
        public Builder isRobot(boolean robot) {
            user.robot = robot;
            return this;
        }

        public Builder service(String service) {
            user.service = service;
            return this;
        }

        public Builder company(String company) {
            user.company = company;
            return this;
        }

        public Builder department(String department) {
            user.department = department;
            return this;
        }

        public Builder title(String title) {
            user.title = title;
            return this;
        }

        public Builder stuffNo(String stuffNo) {
            user.stuffNo = stuffNo;
            return this;
        }

        public Builder sex(String sex) {
            user.sex = sex;
            return this;
        }

        public User build() {
            return user;
        }
    }
}
