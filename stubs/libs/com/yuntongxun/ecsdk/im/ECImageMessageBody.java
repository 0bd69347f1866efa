/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: an image
 * message body (a file body with its size and thumbnail).
 */
package com.yuntongxun.ecsdk.im;

import android.os.Parcel;

public class ECImageMessageBody extends ECFileMessageBody {

    private int width;
    private int height;
    private String thumbnailFileUrl;

    public ECImageMessageBody() {
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getThumbnailFileUrl() {
        return thumbnailFileUrl;
    }

    public void setThumbnailFileUrl(String thumbnailFileUrl) {
        this.thumbnailFileUrl = thumbnailFileUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeString(thumbnailFileUrl);
    }

    protected ECImageMessageBody(Parcel in) {
        super(in);
        width = in.readInt();
        height = in.readInt();
        thumbnailFileUrl = in.readString();
    }

    public static final Creator<ECImageMessageBody> CREATOR = new Creator<ECImageMessageBody>() {
        @Override
        public ECImageMessageBody createFromParcel(Parcel source) {
            return new ECImageMessageBody(source);
        }

        @Override
        public ECImageMessageBody[] newArray(int size) {
            return new ECImageMessageBody[size];
        }
    };
}
