/*
 * Holds one image's metadata as six strings and moves it between three forms: JSON objects,
 * Android Parcels and Java serialization. parseFromJson and toJson use the same six keys, so an
 * object written by toJson parses back; ChatAttachmentBean relies on this for its image JSON.
 * writeToParcel and the protected Parcel constructor carry the same six fields in one fixed order.
 * equals and hashCode use only the first five fields, so the local file path never affects
 * equality.
 */
package com.drabera.doudou.bimworks.module.doudou.message.javabean.userdata;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatZJPTImage implements Parcelable, Serializable {
    private String ImageID;
    private String ImageName;
    private String ImageSignature;
    private String ImageKey;
    private String ImageSize;

    /**
     * Written to JSON under LocalFilePath and into parcels, but left out of equals and hashCode.
     */
    private String mLocalFilePath;

    public String getImageID() {
        return ImageID;
    }

    public void setImageID(String ImageID) {
        this.ImageID = ImageID;
    }

    public String getImageName() {
        return ImageName;
    }

    public void setImageName(String ImageName) {
        this.ImageName = ImageName;
    }

    public String getImageSignature() {
        return ImageSignature;
    }

    public void setImageSignature(String imageSignature) {
        ImageSignature = imageSignature;
    }

    public String getImageKey() {
        return ImageKey;
    }

    public void setImageKey(String imageKey) {
        ImageKey = imageKey;
    }

    public String getImageSize() {
        return ImageSize;
    }

    public void setImageSize(String imageSize) {
        ImageSize = imageSize;
    }

    public String getLocalFilePath() {
        return mLocalFilePath;
    }

    public void setLocalFilePath(String mLocalFilePath) {
        this.mLocalFilePath = mLocalFilePath;
    }

    public ChatZJPTImage(){

    }

    public ChatZJPTImage(JSONObject jsonObject) {
        parseFromJson(jsonObject);
    }

    /**
     * A null object leaves every field null. Otherwise each key has its own try, so one failing
     * key does not skip the rest, and a missing or JSON-null key gives "". For example,
     * {"ImageID":"a"} sets ImageID to "a" and the other five fields to "".
     */
    private void parseFromJson(JSONObject jsonObject) {
        if (jsonObject == null)
            return;

        try {
            setImageID(jsonObject.isNull("ImageID") ? "" : jsonObject.getString("ImageID"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            setImageName(jsonObject.isNull("ImageName") ? "" : jsonObject.getString("ImageName"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            setImageSignature(jsonObject.isNull("ImageSignature") ? "" : jsonObject.getString("ImageSignature"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            setImageKey(jsonObject.isNull("ImageKey") ? "" : jsonObject.getString("ImageKey"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            setImageSize(jsonObject.isNull("ImageSize") ? "" : jsonObject.getString("ImageSize"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            setLocalFilePath(jsonObject.isNull("LocalFilePath") ? "" : jsonObject.getString("LocalFilePath"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null field is dropped by put, so after a round trip through parseFromJson it comes back as
     * "".
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ImageID", ImageID);
            jsonObject.put("ImageName", ImageName);
            jsonObject.put("ImageSignature", ImageSignature);
            jsonObject.put("ImageKey", ImageKey);
            jsonObject.put("ImageSize", ImageSize);
            jsonObject.put("LocalFilePath", getLocalFilePath());
        } catch (Exception ignored) {
        }

        return jsonObject;
    }

    /**
     * Compares the five image fields only, ignoring mLocalFilePath; hashCode uses the same five.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ChatZJPTImage image = (ChatZJPTImage) o;

        if (ImageID != null ? !ImageID.equals(image.ImageID) : image.ImageID != null)
            return false;
        if (ImageName != null ? !ImageName.equals(image.ImageName) : image.ImageName != null)
            return false;
        if (ImageSignature != null ? !ImageSignature.equals(image.ImageSignature) : image.ImageSignature != null)
            return false;
        if (ImageKey != null ? !ImageKey.equals(image.ImageKey) : image.ImageKey != null)
            return false;
        return ImageSize != null ? ImageSize.equals(image.ImageSize) : image.ImageSize == null;
    }

    @Override
    public int hashCode() {
        int result = ImageID != null ? ImageID.hashCode() : 0;
        result = 31 * result + (ImageName != null ? ImageName.hashCode() : 0);
        result = 31 * result + (ImageSignature != null ? ImageSignature.hashCode() : 0);
        result = 31 * result + (ImageKey != null ? ImageKey.hashCode() : 0);
        result = 31 * result + (ImageSize != null ? ImageSize.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order must match the protected Parcel constructor below.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ImageID);
        dest.writeString(this.ImageName);
        dest.writeString(this.ImageSignature);
        dest.writeString(this.ImageKey);
        dest.writeString(this.ImageSize);
        dest.writeString(this.mLocalFilePath);
    }

    protected ChatZJPTImage(Parcel in) {
        this.ImageID = in.readString();
        this.ImageName = in.readString();
        this.ImageSignature = in.readString();
        this.ImageKey = in.readString();
        this.ImageSize = in.readString();
        this.mLocalFilePath = in.readString();
    }

    /**
     * Used when ChatAttachmentBean reads images back with readParcelable or readArrayList.
     */
    public static final Creator<ChatZJPTImage> CREATOR = new Creator<ChatZJPTImage>() {
        @Override
        public ChatZJPTImage createFromParcel(Parcel source) {
            return new ChatZJPTImage(source);
        }

        @Override
        public ChatZJPTImage[] newArray(int size) {
            return new ChatZJPTImage[size];
        }
    };
}
