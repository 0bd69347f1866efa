/*
 * Holds one business card as plain fields with getters and setters, plus two values derived from
 * name: getPinyin turns name into upper-case pinyin, and getFirstChar reduces that to one index
 * character. Every list field may be null, since nothing initialises them. CardData$$Parcelable
 * copies each field by position, so a new field must be added to both its write and read.
 */
package com.drabera.doudou.bimworks.module.card.data;

import android.text.TextUtils;

import com.drabera.doudou.bimworks.NotProguard;
import com.drabera.doudou.bimworks.util.HanziToPinyin;

import org.parceler.Parcel;

import java.util.List;

/**
 * A business card: type TYPE_MINE is the user's own card, whose id is also its card id; others keep
 * the id of the card they were shared from in cardId.
 */
@Parcel
@NotProguard
public class CardData {

    private String id;
    private String cardId;
    /**
     * Compared against TYPE_MINE; this class gives no meaning to any other value.
     */
    private int type;
    /**
     * The only name field that getPinyin, and through it getFirstChar, reads; the separate name
     * parts do not affect either.
     */
    private String name;
    private String firstName;
    private String middleName;
    private String lastName;
    private String nickName;
    private String cardUrl;
    private long createdAt;
    private String note;
    /**
     * Each string list is held as given and may be null; the setters keep the caller's list
     * object.
     */
    private List<String> mobiles;
    private List<String> phones;
    private List<String> faxes;
    private List<String> emails;
    private List<String> addresses;
    private List<String> webUrls;
    /**
     * Nested objects with their own Parcel wrappers; null and empty survive a Parcel as different
     * states.
     */
    private List<CompanyInfo> companyInfos;
    private List<MobileInfo> mobileInfos;
    private String sharerAccount;
    private String sharedGroupId;
    private boolean save;
    /**
     * Carried through a Parcel as 1 or 0.
     */
    private boolean signup;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getCardUrl() {
        return cardUrl;
    }

    public void setCardUrl(String cardUrl) {
        this.cardUrl = cardUrl;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public List<String> getMobiles() {
        return mobiles;
    }

    public void setMobiles(List<String> mobiles) {
        this.mobiles = mobiles;
    }

    public List<String> getPhones() {
        return phones;
    }

    public void setPhones(List<String> phones) {
        this.phones = phones;
    }

    public List<String> getFaxes() {
        return faxes;
    }

    public void setFaxes(List<String> faxes) {
        this.faxes = faxes;
    }

    public List<String> getEmails() {
        return emails;
    }

    public void setEmails(List<String> emails) {
        this.emails = emails;
    }

    public List<String> getAddresses() {
        return addresses;
    }

    public void setAddresses(List<String> addresses) {
        this.addresses = addresses;
    }

    public List<String> getWebUrls() {
        return webUrls;
    }

    public void setWebUrls(List<String> webUrls) {
        this.webUrls = webUrls;
    }

    public List<CompanyInfo> getCompanyInfos() {
        return companyInfos;
    }

    public void setCompanyInfos(List<CompanyInfo> companyInfos) {
        this.companyInfos = companyInfos;
    }

    public List<MobileInfo> getMobileInfos() {
        return mobileInfos;
    }

    public void setMobileInfos(List<MobileInfo> mobileInfos) {
        this.mobileInfos = mobileInfos;
    }

    public String getSharerAccount() {
        return sharerAccount;
    }

    public void setSharerAccount(String sharerAccount) {
        this.sharerAccount = sharerAccount;
    }

    public String getSharedGroupId() {
        return sharedGroupId;
    }

    public void setSharedGroupId(String sharedGroupId) {
        this.sharedGroupId = sharedGroupId;
    }

    public boolean isSave() {
        return save;
    }

    public void setSave(boolean save) {
        this.save = save;
    }

    public boolean isSignup() {
        return signup;
    }

    public void setSignup(boolean signup) {
        this.signup = signup;
    }

    public static final int TYPE_MINE = 1;

    /** Pinyin of the name in upper case, "" when there is no name. */
    public String getPinyin() {
        // A null result from HanziToPinyin is handled like a missing name, so callers never
        // receive null.
        String pinyin = TextUtils.isEmpty(name) ? null : HanziToPinyin.toPinyin(name);
        // Upper-casing uses the device's default locale.
        return pinyin == null ? "" : pinyin.toUpperCase();
    }

    /** Index letter A-Z of the name, '#' for anything else. */
    public char getFirstChar() {
        String pinyin = getPinyin();
        // For example, pinyin "ZHANG" gives 'Z'; an empty pinyin gives '#' before any range check;
        // a pinyin starting with a digit, say "3D", gives '3', which then fails the range check.
        char c = pinyin.isEmpty() ? '#' : pinyin.charAt(0);
        // Only the 26 plain Latin capitals pass, so a digit, an accented letter or a non-Latin
        // first character maps to '#'.
        return c >= 'A' && c <= 'Z' ? c : '#';
    }
}
