/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: a voice
 * message body (a file body with its duration in seconds).
 */
package com.yuntongxun.ecsdk.im;

import android.os.Parcel;

import java.io.File;

public class ECVoiceMessageBody extends ECFileMessageBody {

    private int duration;

    /** A received voice file: its name, its address and its size in bytes. */
    public ECVoiceMessageBody(String fileName, String remoteUrl, long length) {
        setFileName(fileName);
        setRemoteUrl(remoteUrl);
        setLength(length);
    }

    /** A recorded voice file to send and its duration. */
    public ECVoiceMessageBody(File file, int duration) {
        setFileName(file.getName());
        setLocalUrl(file.getAbsolutePath());
        setLength(file.length());
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(duration);
    }

    protected ECVoiceMessageBody(Parcel in) {
        super(in);
        duration = in.readInt();
    }

    public static final Creator<ECVoiceMessageBody> CREATOR = new Creator<ECVoiceMessageBody>() {
        @Override
        public ECVoiceMessageBody createFromParcel(Parcel source) {
            return new ECVoiceMessageBody(source);
        }

        @Override
        public ECVoiceMessageBody[] newArray(int size) {
            return new ECVoiceMessageBody[size];
        }
    };
}
