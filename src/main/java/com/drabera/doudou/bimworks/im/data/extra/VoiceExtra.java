/*
 * Holds the voice metadata of a message attachment (duration, playback and temporary flags, and a
 * trans state with its result text) on top of the inherited FileExtra fields. A newVoiceBuilder
 * factory returns a Builder, optionally seeded from an SDK voice message body or a local File.
 * build passes the builder's values through the private constructor. Gson uses the SerializedName
 * keys, and the Parcelable wrapper rebuilds instances through the no-arg constructor and the
 * setters. Field defaults and builder defaults are identical, so both paths start from the same
 * state.
 */
package com.drabera.doudou.bimworks.im.data.extra;

import com.google.gson.annotations.SerializedName;
import com.drabera.doudou.bimworks.NotProguard;
import com.drabera.doudou.bimworks.im.data.Extra;
import com.drabera.doudou.bimworks.util.VoiceUtils;
import com.yuntongxun.ecsdk.im.ECVoiceMessageBody;

import java.io.File;

import org.parceler.Parcel;

@Parcel
@NotProguard
public class VoiceExtra extends FileExtra implements Extra {

    /**
     * Filled from the message body's duration or measured from the file by the builder; otherwise
     * 0.
     */
    @SerializedName("duration")
    int duration;
    @SerializedName("isTrans")
    boolean isTrans = false;
    /**
     * Holds one of the three constants below and starts at TRANS_NORMAL.
     */
    @SerializedName("transState")
    int transState = TRANS_NORMAL;
    /**
     * Starts empty; the builder turns null into an empty string, but setTransResult stores
     * whatever it is given, including null.
     */
    @SerializedName("transResult")
    String transResult = "";
    @SerializedName("isPlay")
    boolean isPlay = false;
    @SerializedName("isTemp")
    boolean isTemp = false;

    /**
     * Values for transState; no code in this class moves between them, so callers set the state
     * directly.
     */
    public static final int TRANS_NORMAL = 0;
    public static final int TRANSING = 1;
    public static final int TRANS_FINISH = 2;

    /**
     * Used by the Parcelable wrapper's read, which fills the fields through setters afterwards.
     */
    VoiceExtra(){}

    /**
     * The parent builder's fields are copied first, then every voice field, so unset builder
     * values carry their defaults into the instance.
     */
    private VoiceExtra(Builder builder){
        super(builder);
        setDuration(builder.duration);
        setTrans(builder.isTrans);
        setTransState(builder.transState);
        setTransResult(builder.transResult);
        setPlay(builder.isPlay);
        setTemp(builder.isTemp);
    }

    public static Builder newVoiceBuilder(){
        return new Builder();
    }

    public static Builder newVoiceBuilder(ECVoiceMessageBody body){
        return new Builder(body);
    }

    public static Builder newVoiceBuilder(File file){
        return new Builder(file);
    }

    @Override
    public String getFileUrl() {
        // Null yields an empty string without altering the field.
        if (fileUrl == null) {
            return "";
        }
        // Relative paths are resolved against the file server
        if (fileUrl.startsWith("/")) {
            fileUrl = "http://files.example:8888" + fileUrl;
        }
        // Unlike the image version no suffix is stripped; the resolved URL is stored back, so the
        // prefix is added only once across repeated calls.
        return fileUrl;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public boolean isTrans() {
        return isTrans;
    }

    public void setTrans(boolean trans) {
        isTrans = trans;
    }

    public int getTransState() {
        return transState;
    }

    public void setTransState(int transState) {
        this.transState = transState;
    }

    public String getTransResult() {
        return transResult;
    }

    public void setTransResult(String transResult) {
        this.transResult = transResult;
    }

    public boolean isPlay() {
        return isPlay;
    }

    public void setPlay(boolean play) {
        isPlay = play;
    }

    public boolean isTemp() {
        return isTemp;
    }

    public void setTemp(boolean temp) {
        isTemp = temp;
    }

    @NotProguard
    public static final class Builder extends FileExtra.Builder {
        private int duration;
        private boolean isTrans = false;
        private int transState = TRANS_NORMAL;
        private String transResult = "";
        private boolean isPlay = false;
        private boolean isTemp = false;

        public Builder(){}

        /**
         * Only duration comes from the body; the trans, play and temp values keep their defaults.
         */
        public Builder(ECVoiceMessageBody body){
            super(body);
            duration(body.getDuration());
        }

        public Builder(File file){
            super(file);
            // A null file skips measuring and leaves duration at 0; how super(file) handles null
            // is left to the parent builder.
            if (file != null){
                duration(VoiceUtils.getVoiceDurationFromPath(file.getAbsolutePath()));
            }
        }

        public Builder duration(int duration){
            this.duration = duration;
            return this;
        }

        public Builder isTrans(boolean isTrans){
            this.isTrans = isTrans;
            return this;
        }

        public Builder isTemp(boolean isTemp){
            this.isTemp = isTemp;
            return this;
        }

        public Builder transState(int transState){
            this.transState = transState;
            return this;
        }

        public Builder transResult(String transResult){
            // Null becomes an empty string, so built instances never carry a null result.
            this.transResult = transResult != null ? transResult : "";
            return this;
        }

        public Builder isPlay(boolean isPlay){
            this.isPlay = isPlay;
            return this;
        }

        @Override
        public VoiceExtra build() {
            return new VoiceExtra(this);
        }
    }
}
