/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: a file
 * message body. The local file is uploaded on send (remoteUrl) and fetched by downloadMediaMessage
 * (localUrl).
 */
package com.yuntongxun.ecsdk.im;

import android.os.Parcel;

import com.yuntongxun.ecsdk.ECMessageBody;

public class ECFileMessageBody extends ECMessageBody {

    private String fileName;
    private String fileExt;
    private String remoteUrl;
    private String localUrl;
    private long length;
    private long originFileLength;
    private boolean compress;

    public ECFileMessageBody() {
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileExt() {
        return fileExt;
    }

    public void setFileExt(String fileExt) {
        this.fileExt = fileExt;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public long getOriginFileLength() {
        return originFileLength;
    }

    public void setOriginFileLength(long originFileLength) {
        this.originFileLength = originFileLength;
    }

    public boolean isCompress() {
        return compress;
    }

    public void setIsCompress(boolean compress) {
        this.compress = compress;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fileName);
        dest.writeString(fileExt);
        dest.writeString(remoteUrl);
        dest.writeString(localUrl);
        dest.writeLong(length);
        dest.writeLong(originFileLength);
        dest.writeInt(compress ? 1 : 0);
    }

    protected ECFileMessageBody(Parcel in) {
        fileName = in.readString();
        fileExt = in.readString();
        remoteUrl = in.readString();
        localUrl = in.readString();
        length = in.readLong();
        originFileLength = in.readLong();
        compress = in.readInt() == 1;
    }

    public static final Creator<ECFileMessageBody> CREATOR = new Creator<ECFileMessageBody>() {
        @Override
        public ECFileMessageBody createFromParcel(Parcel source) {
            return new ECFileMessageBody(source);
        }

        @Override
        public ECFileMessageBody[] newArray(int size) {
            return new ECFileMessageBody[size];
        }
    };
}
