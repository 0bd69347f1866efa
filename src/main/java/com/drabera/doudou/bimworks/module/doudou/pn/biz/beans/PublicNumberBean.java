/*
 * Holds one public number account as received from the server. Its sticky and receive-message
 * flags are stored as the strings "1" and "0" behind boolean accessors. The bean can travel
 * through Java serialization or, through its Parceler annotation, through Android parcels. It
 * sorts by the pinyin form of its name. That key is computed lazily in getCompareString and cached
 * in a transient field, which setPublicNumName clears, so a renamed bean never sorts by its old
 * name.
 */
package com.drabera.doudou.bimworks.module.doudou.pn.biz.beans;

import android.support.annotation.Keep;

import com.drabera.doudou.bimworks.util.HanziToPinyin;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class PublicNumberBean  implements Serializable ,Comparable<PublicNumberBean> {
    @Keep
    private String LoginAccount;
    @Keep
    private String Description;
    @Keep
    private String PublicNumID;
    @Keep
    private String Principal; // 负责人
    @Keep
    private String PublicNumName;
    @Keep
    private String PicUrl;
    @Keep
    private String AccountMain;
    @Keep
    private String Mobile;
    @Keep
    private String SendAccount;
    @Keep
    private String IsSubscribe;
    @Keep
    private String IsAuthorization;
    @Keep
    private String Type;

    /**
     * With these defaults, a fresh bean reports isReceiveMsg true and isSessionStick false until a
     * setter changes them.
     */
    @Keep
    private String ReceivedMsg = "1"; // 0 不接收 1接收
    @Keep
    private String SetTop = "0"; // 是否置顶 0：未置顶 1：置顶
    // cached sort key of PublicNumName, used by compareTo
    private transient String _compareString;

    public String getPublicNumID() {
        return PublicNumID;
    }

    public void setPublicNumID(String publicNumID) {
        PublicNumID = publicNumID;
    }

    public String getPublicNumName() {
        return PublicNumName;
    }

    public void setPublicNumName(String publicNumName) {
        PublicNumName = publicNumName;
        // Clearing the cache makes the next comparison convert the new name.
        _compareString = null;
    }

    public String getLoginAccount() {
        return LoginAccount;
    }

    public void setLoginAccount(String loginAccount) {
        LoginAccount = loginAccount;
    }

    public String getPicUrl() {
        return PicUrl;
    }

    public void setPicUrl(String picUrl) {
        PicUrl = picUrl;
    }

    public String getAccountMain() {
        return AccountMain;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    /**
     * Only the exact string "1" counts as subscribed. null, "0" or any other value reads as false.
     */
    public boolean hasSubscribed() {
        return "1".equals(IsSubscribe);
    }

    public void setSubscribed(boolean subscribed) {
        IsSubscribe = subscribed ? "1" : "0";
    }

    /**
     * Same rule as hasSubscribed: only "1" is true, so an absent value reads as false.
     */
    public boolean isAuthorization() {
        return "1".equals(IsAuthorization);
    }

    public String getPrincipal() {
        return Principal;
    }

    public boolean isSessionStick() {
        return "1".equals(SetTop);
    }

    public void setSessionStick(boolean sessionStick) {
        SetTop = sessionStick ? "1" : "0";
    }

    public boolean isReceiveMsg() {
        return "1".equals(ReceivedMsg);
    }

    public void setReceiveMsg(boolean receiveMsg) {
        ReceivedMsg = receiveMsg ? "1" : "0";
    }

    private String getCompareString() {
        // A null name gives no sort key, and compareTo uses that to push such beans last.
        if (PublicNumName == null) {
            return null;
        }
        if (this._compareString == null) {
            // The pinyin conversion runs once per name and is reused by every later comparison,
            // for example across a whole list sort.
            this._compareString = HanziToPinyin.toPinyin(this.PublicNumName);
        }
        return this._compareString;
    }

    @Override
    public int compareTo(PublicNumberBean another) {
        String compareString = getCompareString();
        // Example: a nameless bean compared with a named one returns 1, and the named one compared
        // with it returns -1, so nameless beans sort after named ones.
        if (compareString == null) {
            return 1;
        }
        String anotherCompareString = another.getCompareString();
        if (anotherCompareString == null) {
            return -1;
        }
        // Plain String comparison of the pinyin keys, which is case-sensitive and ordered by
        // UTF-16 char values.
        return compareString.compareTo(anotherCompareString);
    }
}
