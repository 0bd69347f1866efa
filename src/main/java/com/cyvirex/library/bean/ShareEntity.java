package com.cyvirex.library.bean;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * The information of sharing target, such as URL of share.
 */
public class ShareEntity implements Parcelable {

    /**
     * Fields are parcelled in an order that differs from the declaration order; see writeToParcel.
     */
    private String title;//title
    private String text;//main text
    private String imageUrl;//image url
    /**
     * contentType has no setter, so outside a parcel it stays 0.
     */
    private int contentType;//content type
    private String url;//share url
    /**
     * enabled starts true and has no setter; only a parcel can change it.
     */
    private boolean enabled = true;//share is enabled
    private Bitmap bitmap; // share bitmap
    /**
     * extraData has no setter; it is only filled from a parcel.
     */
    private String extraData; // extra data

    /**
     * Reads must match writeToParcel exactly: title, text, imageUrl, url, contentType, bitmap,
     * enabled byte, extraData. Reordering any one shifts every later field.
     */
    protected ShareEntity(Parcel in) {
        title = in.readString();
        text = in.readString();
        imageUrl = in.readString();
        url = in.readString();
        contentType = in.readInt();
        bitmap = in.readParcelable(Bitmap.class.getClassLoader());
        // The boolean is stored as one byte, 1 for true and 0 for false.
        enabled = in.readByte() != 0;
        extraData = in.readString();
    }

    /**
     * Construction
     * @param title title of share
     * @param text content of share
     * @param imageUrl url of image to share
     * @param url url to share
     */
    public ShareEntity(String title, String text, String imageUrl, String url) {
        this.title = title;
        this.text = text;
        this.imageUrl = imageUrl;
        this.url = url;
    }

    /**
     * Construction
     * @param title title of share
     * @param text content of share
     */
    public ShareEntity(String title, String text) {
        // A missing imageUrl and url are passed on as null.
        this(title, text, null);
    }

    /**
     * Construction
     * @param title title of share
     * @param text content of share
     * @param imageUrl url of image to share
     */
    public ShareEntity(String title, String text, String imageUrl) {
        this(title, text, imageUrl, null);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getContentType() {
        return contentType;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getExtraData() {
        return extraData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(text);
        dest.writeString(imageUrl);
        dest.writeString(url);
        dest.writeInt(contentType);
        // A null bitmap is allowed and reads back as null.
        dest.writeParcelable(bitmap, flags);
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeString(extraData);
    }

    public static final Creator<ShareEntity> CREATOR = new Creator<ShareEntity>() {
        public ShareEntity createFromParcel(Parcel source) {
            return new ShareEntity(source);
        }

        public ShareEntity[] newArray(int size) {
            return new ShareEntity[size];
        }
    };
}
