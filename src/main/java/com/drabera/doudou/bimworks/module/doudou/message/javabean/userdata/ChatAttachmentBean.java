/*
 * Stores one chat attachment as a row of the im_attachment table and keeps its images in two
 * forms: the mZJPTImages list, which has no column, and mZJPTImageJson, which is stored. The
 * getters convert lazily: getZJPTImages parses the JSON when the list is null, getZJPTImageJson
 * builds JSON when it is empty and a list exists, and onPreSave rewrites the JSON from the list
 * before storage. Two members copy data to and from ChatAttachMentUserData. The class is
 * Parcelable by hand with its own field order, and it also carries the Parceler annotation, whose
 * wrapper writes a different order.
 */
package com.drabera.doudou.bimworks.module.doudou.message.javabean.userdata;

import android.os.Parcelable;
import android.text.TextUtils;

import com.drabera.doudou.bimworks.module.doudou.lightapp.javabean.EntityBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.parceler.Parcel;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Parcel
@Table(name = "im_attachment")
public class ChatAttachmentBean extends EntityBase implements Parcelable {

    /**
     * AttachmentID is the table's primary key.
     */
    @Column(name = "AttachmentID", isId = true)
    public String mAttachmentID;
    @Column(name = "Key")
    public String mKey;
    @Column(name = "AttachmentName")
    public String mAttachmentName;
    @Column(name = "Signature")
    public String mSignature;
    @Column(name = "CompanyCode")
    public String mCompanyCode;
    @Column(name = "FileSize")
    public String mFileSize;
    @Column(name = "KeyID")
    public String mKeyID;
    @Column(name = "LocalFilePath")
    public String mLocalFilePath;
    @Column(name = "MsgId")
    public String mMsgId;

    /**
     * This JSON array text is the only stored form of the image list.
     */
    @Column(name = "mZJPTImageJson")
    public String mZJPTImageJson;

    /**
     * Not a column, so after a load it stays null until getZJPTImages parses it from the JSON.
     */
    public List<ChatZJPTImage> mZJPTImages;

    public String getAttachmentID() {
        return mAttachmentID;
    }

    public void setAttachmentID(String mAttachmentID) {
        this.mAttachmentID = mAttachmentID;
    }

    public String getKey() {
        return mKey;
    }

    public void setKey(String mKey) {
        this.mKey = mKey;
    }

    public String getAttachmentName() {
        return mAttachmentName;
    }

    public void setAttachmentName(String mAttachmentName) {
        this.mAttachmentName = mAttachmentName;
    }

    public String getSignature() {
        return mSignature;
    }

    public void setSignature(String mSignature) {
        this.mSignature = mSignature;
    }

    public String getCompanyCode() {
        return mCompanyCode;
    }

    public void setCompanyCode(String mCompanyCode) {
        this.mCompanyCode = mCompanyCode;
    }

    public String getFileSize() {
        return mFileSize;
    }

    public void setFileSize(String mFileSize) {
        this.mFileSize = mFileSize;
    }

    public String getLocalFilePath() {
        return mLocalFilePath;
    }

    public void setLocalFilePath(String mLocalFilePath) {
        this.mLocalFilePath = mLocalFilePath;
    }

    public String getMsgId() {
        return mMsgId;
    }

    public void setMsgId(String mMsgId) {
        this.mMsgId = mMsgId;
    }

    public String getKeyID() {
        return mKeyID;
    }

    public void setKeyID(String mKeyID) {
        this.mKeyID = mKeyID;
    }

    public String getZJPTImageJson() {
        // JSON is built only while the text is empty, so once it is set, later edits to the list
        // show up only after onPreSave.
        if (mZJPTImages != null && TextUtils.isEmpty(mZJPTImageJson)) {
            mZJPTImageJson = images2Json();
        }
        return mZJPTImageJson;
    }

    public void setZJPTImageJson(String mZJPTImageJson) {
        this.mZJPTImageJson = mZJPTImageJson;
    }

    public List<ChatZJPTImage> getZJPTImages() {
        // Parsing happens only while the list is null, so an empty list is never refilled from the
        // JSON.
        if (mZJPTImages == null && !TextUtils.isEmpty(mZJPTImageJson)) {
            json2Image();
        }
        return mZJPTImages;
    }

    /**
     * The entries are copied into this bean's own list, so a null or empty argument leaves an
     * empty list, not null; the JSON text is left as it was.
     */
    public void setZJPTImages(List<ChatZJPTImage> mZJPTImages) {
        if (this.mZJPTImages == null) {
            this.mZJPTImages = new ArrayList<>();
        } else {
            this.mZJPTImages.clear();
        }

        if (mZJPTImages != null && mZJPTImages.size() > 0) {
            this.mZJPTImages.addAll(mZJPTImages);
        }
    }

    /**
     * A null or empty list yields the text "[]".
     */
    private String images2Json() {
        JSONArray arr = new JSONArray();

        if (this.mZJPTImages != null && this.mZJPTImages.size() > 0) {
            for (ChatZJPTImage image : this.mZJPTImages) {
                JSONObject imageJson = image.toJson();
                arr.put(imageJson);
            }
        }

        return arr.toString();
    }

    /**
     * Every exit leaves a non-null list, empty on blank text, an empty array or a parse failure.
     * One entry that fails on its own is skipped, so a three-element array whose second element is
     * not an object gives a two-image list.
     */
    private void json2Image() {
        // JSON格式：
        //[
        // {"ImageID":"***","ImageName":"***","ImageSignature":"***","ImageKey":"***","ImageSize":"12345"},
        // {"ImageID":"***","ImageName":"***","ImageSignature":"***","ImageKey":"***","ImageSize":"12345"}
        // ]
        try {
            if (TextUtils.isEmpty(this.mZJPTImageJson)) {
                if (this.mZJPTImages == null)
                    this.mZJPTImages = new ArrayList<>();
                else
                    this.mZJPTImages.clear();

                return;
            }

            // Text that is not a JSON array throws here and is handled by the outer catch.
            JSONArray imagesJson = new JSONArray(this.mZJPTImageJson);
            if (imagesJson == null || imagesJson.length() <= 0) {
                if (this.mZJPTImages == null)
                    this.mZJPTImages = new ArrayList<>();
                else
                    this.mZJPTImages.clear();

                return;
            }

            if (this.mZJPTImages == null)
                this.mZJPTImages = new ArrayList<>();
            this.mZJPTImages.clear();

            for (int i = 0; i < imagesJson.length(); i++) {
                // The per-entry try drops one bad element without stopping the loop.
                try {
                    JSONObject jsonObject = imagesJson.getJSONObject(i);
                    ChatZJPTImage image = new ChatZJPTImage(jsonObject);

                    this.mZJPTImages.add(image);
                } catch (Exception e) {
                }
            }

        } catch (Exception e) {
            e.printStackTrace();

            if (this.mZJPTImages == null)
                this.mZJPTImages = new ArrayList<>();
            else
                this.mZJPTImages.clear();
        }
    }

    /**
     * Overwrites the JSON from the current list. If the list is still null, the stored JSON is
     * parsed first, so the images it holds are kept.
     */
    public void onPreSave() {
        getZJPTImages();
        this.mZJPTImageJson = images2Json();
    }

    /**
     * Equality covers the nine string columns and the JSON text but not the list, so beans whose
     * unsynced lists differ can still compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ChatAttachmentBean that = (ChatAttachmentBean) o;

        if (mAttachmentID != null ? !mAttachmentID.equals(that.mAttachmentID) : that.mAttachmentID != null)
            return false;
        if (mKey != null ? !mKey.equals(that.mKey) : that.mKey != null) return false;
        if (mAttachmentName != null ? !mAttachmentName.equals(that.mAttachmentName) : that.mAttachmentName != null)
            return false;
        if (mSignature != null ? !mSignature.equals(that.mSignature) : that.mSignature != null)
            return false;
        if (mCompanyCode != null ? !mCompanyCode.equals(that.mCompanyCode) : that.mCompanyCode != null)
            return false;
        if (mFileSize != null ? !mFileSize.equals(that.mFileSize) : that.mFileSize != null)
            return false;
        if (mKeyID != null ? !mKeyID.equals(that.mKeyID) : that.mKeyID != null) return false;
        if (mLocalFilePath != null ? !mLocalFilePath.equals(that.mLocalFilePath) : that.mLocalFilePath != null)
            return false;
        if (mMsgId != null ? !mMsgId.equals(that.mMsgId) : that.mMsgId != null) return false;

        return mZJPTImageJson != null ? mZJPTImageJson.equals(that.mZJPTImageJson) : that.mZJPTImageJson == null;
    }

    /**
     * Hashes the same ten fields that equals compares, keeping the two consistent.
     */
    @Override
    public int hashCode() {
        int result = mAttachmentID != null ? mAttachmentID.hashCode() : 0;
        result = 31 * result + (mKey != null ? mKey.hashCode() : 0);
        result = 31 * result + (mAttachmentName != null ? mAttachmentName.hashCode() : 0);
        result = 31 * result + (mSignature != null ? mSignature.hashCode() : 0);
        result = 31 * result + (mCompanyCode != null ? mCompanyCode.hashCode() : 0);
        result = 31 * result + (mFileSize != null ? mFileSize.hashCode() : 0);
        result = 31 * result + (mKeyID != null ? mKeyID.hashCode() : 0);
        result = 31 * result + (mLocalFilePath != null ? mLocalFilePath.hashCode() : 0);
        result = 31 * result + (mMsgId != null ? mMsgId.hashCode() : 0);
        result = 31 * result + (mZJPTImageJson != null ? mZJPTImageJson.hashCode() : 0);
        return result;
    }

    public ChatAttachmentBean() {
    }

    /**
     * The images go through setZJPTImages, so the list is non-null afterwards even when data has
     * none, while the JSON stays null until getZJPTImageJson or onPreSave.
     */
    public ChatAttachmentBean(ChatAttachMentUserData data, String msgId) {
        setAttachmentID(data.getAttachmentId());
        setAttachmentName(data.getAttachmentName());
        setKey(data.getKey());
        setSignature(data.getSignature());
        setCompanyCode(data.getCompanyCode());
        setFileSize(data.getFileSize());
        setLocalFilePath(data.getLocalFilePath());
        setMsgId(msgId);
        setKeyID(data.getKeyId());
        setZJPTImages(data.getImages());
    }

    /**
     * It reads through the getters, so getZJPTImages may parse the stored JSON first; the message
     * id is not copied.
     */
    public ChatAttachMentUserData toChatAttachmentUserData() {
        ChatAttachMentUserData userData = new ChatAttachMentUserData();
        userData.setAttachmentId(getAttachmentID());
        userData.setAttachmentName(getAttachmentName());
        userData.setKey(getKey());
        userData.setSignature(getSignature());
        userData.setCompanyCode(getCompanyCode());
        userData.setFileSize(getFileSize());
        userData.setLocalFilePath(getLocalFilePath());
        userData.setKeyId(getKeyID());
        userData.setImages(getZJPTImages());
        return userData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here must match the protected Parcel constructor, and both the JSON text and
     * the list are written.
     */
    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(this.mAttachmentID);
        dest.writeString(this.mKey);
        dest.writeString(this.mAttachmentName);
        dest.writeString(this.mSignature);
        dest.writeString(this.mCompanyCode);
        dest.writeString(this.mFileSize);
        dest.writeString(this.mKeyID);
        dest.writeString(this.mLocalFilePath);
        dest.writeString(this.mMsgId);
        dest.writeString(this.mZJPTImageJson);
        dest.writeList(this.mZJPTImages);
    }

    protected ChatAttachmentBean(android.os.Parcel in) {
        this.mAttachmentID = in.readString();
        this.mKey = in.readString();
        this.mAttachmentName = in.readString();
        this.mSignature = in.readString();
        this.mCompanyCode = in.readString();
        this.mFileSize = in.readString();
        this.mKeyID = in.readString();
        this.mLocalFilePath = in.readString();
        this.mMsgId = in.readString();
        this.mZJPTImageJson = in.readString();
        // Null if the writer's list was null, so getZJPTImages falls back to parsing the JSON.
        this.mZJPTImages = in.readArrayList(ChatZJPTImage.class.getClassLoader());
    }

    /**
     * Rebuilds beans through the protected Parcel constructor.
     */
    public static final Creator<ChatAttachmentBean> CREATOR = new Creator<ChatAttachmentBean>() {
        @Override
        public ChatAttachmentBean createFromParcel(android.os.Parcel source) {
            return new ChatAttachmentBean(source);
        }

        @Override
        public ChatAttachmentBean[] newArray(int size) {
            return new ChatAttachmentBean[size];
        }
    };
}
