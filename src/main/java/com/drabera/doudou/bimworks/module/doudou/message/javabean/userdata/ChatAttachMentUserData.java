/*
 * Holds one attachment's metadata from chat user data: identifiers, name, signature, company code,
 * size, key id, ChatZJPTImage thumbnails and a local file path. It is filled either from a JSON
 * string or from a Parcel written by writeToParcel. For ServerPush "6" JSON, parseFromJson reads
 * the fields from the nested Param object. The Parcel constructor and writeToParcel must keep the
 * same field order. equals and hashCode compare every field except localFilePath.
 */
package com.drabera.doudou.bimworks.module.doudou.message.javabean.userdata;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.evdalix.android.ekingutils.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatAttachMentUserData extends ChatBaseUserData implements Parcelable {
    /**
     * 附件id
     */
    public String attachmentId;
    public String key;
    /**
     * 附件名称
     */
    public String attachmentName;
    public String signature;
    public String companyCode;
    /**
     * 附件大小
     */
    public String fileSize;
    public String keyId;
    /**
     * 缩略图列表
     */
    public List<ChatZJPTImage> images = new ArrayList<>();
    /**
     * 本地附件路径
     */
    public String localFilePath;

    /**
     * Leaves every String field null and images empty.
     */
    public ChatAttachMentUserData() {
    }

    /**
     * Null, empty or non-JSON input leaves the object as the no-argument constructor would; a JSON
     * parse error is only printed.
     */
    public ChatAttachMentUserData(String data) {
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                parseFromJson(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding or moving a field
     * requires changing both, or later values shift into the wrong fields.
     */
    protected ChatAttachMentUserData(Parcel in) {
        attachmentId = in.readString();
        key = in.readString();
        attachmentName = in.readString();
        signature = in.readString();
        companyCode = in.readString();
        fileSize = in.readString();
        keyId = in.readString();
        localFilePath = in.readString();
        this.images = new ArrayList<>();
        in.readList(this.images, ChatZJPTImage.class.getClassLoader());
    }

    public String getAttachmentId() {
        return attachmentId;
    }

    public void setAttachmentId(String attachmentId) {
        this.attachmentId = attachmentId;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getAttachmentName() {
        return attachmentName;
    }

    public void setAttachmentName(String attachmentName) {
        this.attachmentName = attachmentName;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    public String getKeyId() {
        return keyId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public List<ChatZJPTImage> getImages() {
        return images;
    }

    /**
     * Copies the given entries into the current list rather than storing the reference, so later
     * changes to the argument do not show here. A null or empty argument only clears the list.
     */
    public void setImages(List<ChatZJPTImage> images) {
        if (this.images == null) {
            this.images = new ArrayList<>();
        } else {
            this.images.clear();
        }

        if (images != null && images.size() > 0) {
            this.images.addAll(images);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ChatAttachMentUserData that = (ChatAttachMentUserData) o;

        if (attachmentId != null ? !attachmentId.equals(that.attachmentId) : that.attachmentId != null)
            return false;
        if (key != null ? !key.equals(that.key) : that.key != null) return false;
        if (attachmentName != null ? !attachmentName.equals(that.attachmentName) : that.attachmentName != null)
            return false;
        if (signature != null ? !signature.equals(that.signature) : that.signature != null)
            return false;
        if (companyCode != null ? !companyCode.equals(that.companyCode) : that.companyCode != null)
            return false;
        if (fileSize != null ? !fileSize.equals(that.fileSize) : that.fileSize != null)
            return false;
        if (keyId != null ? !keyId.equals(that.keyId) : that.keyId != null) return false;
        return images != null ? images.equals(that.images) : that.images == null;
    }

    @Override
    public int hashCode() {
        int result = attachmentId != null ? attachmentId.hashCode() : 0;
        result = 31 * result + (key != null ? key.hashCode() : 0);
        result = 31 * result + (attachmentName != null ? attachmentName.hashCode() : 0);
        result = 31 * result + (signature != null ? signature.hashCode() : 0);
        result = 31 * result + (companyCode != null ? companyCode.hashCode() : 0);
        result = 31 * result + (fileSize != null ? fileSize.hashCode() : 0);
        result = 31 * result + (keyId != null ? keyId.hashCode() : 0);
        result = 31 * result + (images != null ? images.hashCode() : 0);
        return result;
    }

    /**
     * For ServerPush "6" the fields come from the nested Param object, with OperateParam as the
     * fallback id; otherwise the top-level object is read directly. Example:
     * {"ServerPush":"6","OperateParam":"A1","Param":{"Attachment":"x.pdf"}} gives attachmentId
     * "A1", attachmentName "x.pdf" and "" for the other fields, since optString returns an empty
     * string for missing keys. If Param is absent, attachObject is null and the second try block
     * stops at its first call, leaving every field unset.
     */
    private void parseFromJson(JSONObject jsonObject) {
        if (jsonObject != null) {
            JSONObject attachObject = jsonObject;
            String operateParam = "";
            try {
                if (jsonObject.has("ServerPush") && "6".equals(jsonObject.optString("ServerPush"))) {//附件消息，数据在Param中
                    operateParam = jsonObject.optString("OperateParam");
                    attachObject = jsonObject.optJSONObject("Param");
                }
            } catch (Exception e) {
            }

            try {
                setAttachmentId(attachObject.optString("AttachmentID"));
                if(TextUtils.isEmpty(getAttachmentId())){//如果没有附件id，则使用OperateParam
                    setAttachmentId(operateParam);
                }
                setKey(attachObject.optString("Key"));
                // Attachment is used when it is present and non-null; a JSON null or missing
                // Attachment falls back to AttachmentName.
                setAttachmentName(!attachObject.isNull("Attachment") ? attachObject.optString("Attachment") : attachObject.optString("AttachmentName"));
                setSignature(attachObject.optString("Signature"));
                setCompanyCode(attachObject.optString("CompanyCode"));
                setFileSize(attachObject.optString("FileSize"));
                setKeyId(attachObject.optString("KeyID"));
                setLocalFilePath(attachObject.optString("LocalFilePath"));
                JSONArray imagesObject = attachObject.optJSONArray("Image");
                if (imagesObject != null && imagesObject.length() > 0) {
                    JSONObject imageObject;
                    ChatZJPTImage image;
                    if (this.images == null) {
                        this.images = new ArrayList<>();
                    }
                    this.images.clear();
                    // Each entry is parsed on its own, so one that throws is skipped and the rest
                    // are kept; the list can end up shorter than the JSON array.
                    for (int index = 0; index < imagesObject.length(); index++) {
                        try {
                            imageObject = imagesObject.optJSONObject(index);
                            image = new ChatZJPTImage(imageObject);
                            this.images.add(image);
                        } catch (Exception e) {
                        }
                    }
                } else {//置空
                    // A missing or empty Image array clears any earlier thumbnails instead of
                    // keeping them.
                    if (this.images != null) {
                        this.images.clear();
                    } else {
                        setImages(new ArrayList<ChatZJPTImage>());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 返回显示文件名称的附件路径
     */
    public String getLocalFilePathWithFileName() {
        // Keeps the directory part of localFilePath and replaces the last segment with
        // FileUtil.getFileName of the full path; for example, "/sdcard/doc/a.pdf" becomes
        // "/sdcard/doc" plus a separator plus that name. The path must contain File.separator,
        // because lastIndexOf otherwise returns -1 and substring(0, -1) throws. A null or empty
        // path returns "".
        String newPath = "";
        if (!TextUtils.isEmpty(localFilePath)) {
            String fileName = FileUtil.getFileName(localFilePath);
            newPath = localFilePath.substring(0, localFilePath.lastIndexOf(File.separator)) + File.separator + fileName;
        }
        return newPath;
    }

    /**
     * Rebuilds instances through the Parcel constructor when Android unmarshals them.
     */
    public static final Creator<ChatAttachMentUserData> CREATOR = new Creator<ChatAttachMentUserData>() {
        @Override
        public ChatAttachMentUserData createFromParcel(Parcel in) {
            return new ChatAttachMentUserData(in);
        }

        @Override
        public ChatAttachMentUserData[] newArray(int size) {
            return new ChatAttachMentUserData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * images is written last with writeList, and the Parcel constructor reads it back using
     * ChatZJPTImage's class loader.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(attachmentId);
        dest.writeString(key);
        dest.writeString(attachmentName);
        dest.writeString(signature);
        dest.writeString(companyCode);
        dest.writeString(fileSize);
        dest.writeString(keyId);
        dest.writeString(localFilePath);
        dest.writeList(images);
    }
}
