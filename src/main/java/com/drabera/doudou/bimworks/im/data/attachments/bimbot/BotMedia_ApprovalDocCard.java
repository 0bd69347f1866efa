/*
 * Approval document card media made of an ApprovalInfoBean plus a URL, both parcelable so the card
 * can pass between Android components. The outer writeToParcel nests the bean through
 * writeParcelable, which writes its class name and then calls the bean's own writeToParcel. The
 * Parcel constructor reverses this with readParcelable and the bean's class loader. Each class's
 * write and read sequences must keep the same order and types, since a Parcel carries values by
 * position only.
 */
package com.drabera.doudou.bimworks.im.data.attachments.bimbot;

import android.os.Parcel;
import android.os.Parcelable;

import com.drabera.doudou.bimworks.NotProguard;

@NotProguard
public class BotMedia_ApprovalDocCard extends BimbotMedia implements Parcelable {

    /**
     * May be null; writeParcelable and readParcelable carry a null through as null.
     */
    public ApprovalInfoBean approvalInfo;
    public String url;

    public ApprovalInfoBean getApprovalInfo() {
        return approvalInfo;
    }

    public void setApprovalInfo(ApprovalInfoBean approvalInfo) {
        this.approvalInfo = approvalInfo;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @NotProguard
    public static class ApprovalInfoBean implements Parcelable {

        /**
         * The int fields cannot be null, so an unset one parcels as 0, while unset String fields
         * parcel as null.
         */
        public int commonPartId;
        public String speedTime;
        public String speedName;
        public String title;
        public int cnvcSendEname;
        public String cnvcSendCname;
        public int cniId;
        public int fileType;
        public String secName;
        public String waitCounterSign;

        public int getCommonPartId() {
            return commonPartId;
        }

        public void setCommonPartId(int commonPartId) {
            this.commonPartId = commonPartId;
        }

        public String getSpeedTime() {
            return speedTime;
        }

        public void setSpeedTime(String speedTime) {
            this.speedTime = speedTime;
        }

        public String getSpeedName() {
            return speedName;
        }

        public void setSpeedName(String speedName) {
            this.speedName = speedName;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getCnvcSendEname() {
            return cnvcSendEname;
        }

        public void setCnvcSendEname(int cnvcSendEname) {
            this.cnvcSendEname = cnvcSendEname;
        }

        public String getCnvcSendCname() {
            return cnvcSendCname;
        }

        public void setCnvcSendCname(String cnvcSendCname) {
            this.cnvcSendCname = cnvcSendCname;
        }

        public int getCniId() {
            return cniId;
        }

        public void setCniId(int cniId) {
            this.cniId = cniId;
        }

        public int getFileType() {
            return fileType;
        }

        public void setFileType(int fileType) {
            this.fileType = fileType;
        }

        public String getSecName() {
            return secName;
        }

        public void setSecName(String secName) {
            this.secName = secName;
        }

        public String getWaitCounterSign() {
            return waitCounterSign;
        }

        public void setWaitCounterSign(String waitCounterSign) {
            this.waitCounterSign = waitCounterSign;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes ten fields by position: int, three Strings, int, String, two ints, two Strings.
         * The Parcel constructor reads the same sequence, so a new field must be inserted at the
         * same spot on both sides.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.commonPartId);
            dest.writeString(this.speedTime);
            dest.writeString(this.speedName);
            dest.writeString(this.title);
            dest.writeInt(this.cnvcSendEname);
            dest.writeString(this.cnvcSendCname);
            dest.writeInt(this.cniId);
            dest.writeInt(this.fileType);
            dest.writeString(this.secName);
            dest.writeString(this.waitCounterSign);
        }

        public ApprovalInfoBean() {
        }

        /**
         * Reads in exactly the write order. Swapping cniId and fileType would silently exchange
         * their values, since both are ints, while misaligning an int with a String corrupts every
         * later field.
         */
        protected ApprovalInfoBean(Parcel in) {
            this.commonPartId = in.readInt();
            this.speedTime = in.readString();
            this.speedName = in.readString();
            this.title = in.readString();
            this.cnvcSendEname = in.readInt();
            this.cnvcSendCname = in.readString();
            this.cniId = in.readInt();
            this.fileType = in.readInt();
            this.secName = in.readString();
            this.waitCounterSign = in.readString();
        }

        /**
         * Found by readParcelable in the outer card through the class loader passed there, and
         * used to rebuild the bean from its fields.
         */
        public static final Creator<ApprovalInfoBean> CREATOR = new Creator<ApprovalInfoBean>() {
            @Override
            public ApprovalInfoBean createFromParcel(Parcel source) {
                return new ApprovalInfoBean(source);
            }

            @Override
            public ApprovalInfoBean[] newArray(int size) {
                return new ApprovalInfoBean[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the bean first and then url; the constructor below must read in this same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.approvalInfo, flags);
        dest.writeString(this.url);
    }

    public BotMedia_ApprovalDocCard() {
    }

    protected BotMedia_ApprovalDocCard(Parcel in) {
        // Uses ApprovalInfoBean's class loader to resolve the class name written by
        // writeParcelable, and gives null when null was written.
        this.approvalInfo = in.readParcelable(ApprovalInfoBean.class.getClassLoader());
        this.url = in.readString();
    }

    /**
     * Lets Android rebuild the card from a parcel, for example when BimbotReply$$Parcelable reads
     * a media element of this class.
     */
    public static final Creator<BotMedia_ApprovalDocCard> CREATOR = new Creator<BotMedia_ApprovalDocCard>() {
        @Override
        public BotMedia_ApprovalDocCard createFromParcel(Parcel source) {
            return new BotMedia_ApprovalDocCard(source);
        }

        @Override
        public BotMedia_ApprovalDocCard[] newArray(int size) {
            return new BotMedia_ApprovalDocCard[size];
        }
    };
}
