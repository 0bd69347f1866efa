/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: the signed-in
 * account's profile as kept by the IM server (ECDevice.setPersonInfo).
 */
package com.yuntongxun.ecsdk;

import android.os.Parcel;
import android.os.Parcelable;

public class PersonInfo implements Parcelable {

    public enum Sex {
        MALE, FEMALE
    }

    private String userId;
    private String nickName;
    private String birth;
    private String sign;
    private int version;
    private Sex sex = Sex.MALE;

    public PersonInfo() {
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /** Raised by the server each time the profile changes. */
    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public Sex getSex() {
        return sex;
    }

    public void setSex(Sex sex) {
        this.sex = sex;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(nickName);
        dest.writeString(birth);
        dest.writeString(sign);
        dest.writeInt(version);
        dest.writeInt(sex == null ? -1 : sex.ordinal());
    }

    protected PersonInfo(Parcel in) {
        userId = in.readString();
        nickName = in.readString();
        birth = in.readString();
        sign = in.readString();
        version = in.readInt();
        int s = in.readInt();
        sex = s < 0 ? null : Sex.values()[s];
    }

    public static final Creator<PersonInfo> CREATOR = new Creator<PersonInfo>() {
        @Override
        public PersonInfo createFromParcel(Parcel source) {
            return new PersonInfo(source);
        }

        @Override
        public PersonInfo[] newArray(int size) {
            return new PersonInfo[size];
        }
    };
}
