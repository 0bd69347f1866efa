/*
 * Describes one bot option as media: four strings that Gson maps from the JSON keys title, type,
 * value and pic, and that are parcelled in that order.
 */
package com.drabera.doudou.bimworks.im.data.attachments.bimbot;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Its only constructor is the protected Parcel one, so code outside this package and its
 * subclasses cannot call new on it directly.
 */
public class BotMedia_Option extends BimbotMedia implements Parcelable {
    /**
     * Gson reads and writes the JSON key "title" for this field, so renaming the field does not
     * change the key.
     */
    @SerializedName("title")
    public String title;
    @SerializedName("type")
    public String type;
    @SerializedName("value")
    public String value;
    @SerializedName("pic")
    public String pic;

    /**
     * Reads title, type, value and pic in the same order writeToParcel writes them.
     */
    protected BotMedia_Option(Parcel in) {
        title = in.readString();
        type = in.readString();
        value = in.readString();
        pic = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(type);
        dest.writeString(value);
        dest.writeString(pic);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BotMedia_Option> CREATOR = new Creator<BotMedia_Option>() {
        @Override
        public BotMedia_Option createFromParcel(Parcel in) {
            return new BotMedia_Option(in);
        }

        @Override
        public BotMedia_Option[] newArray(int size) {
            return new BotMedia_Option[size];
        }
    };
}
