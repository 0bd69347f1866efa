/*
 * Carries a link card of bot media (a title, a short description and a target URL) and moves it
 * through an Android Parcel.
 */
package com.drabera.doudou.bimworks.im.data.attachments.bimbot;

import android.os.Parcel;
import android.os.Parcelable;

import com.drabera.doudou.bimworks.NotProguard;

@NotProguard
public class BotMedia_URL extends BimbotMedia implements Parcelable {

    /**
     * 卡片标题
     */
    public String title;
    /**
     * 卡片描述信息
     */
    public String detail;

    /**
     * 卡片链接地址
     */
    public String url;

    public BotMedia_URL() {
    }

    /**
     * Reads title, detail and url in the order writeToParcel writes them; changing one side alone
     * swaps the values.
     */
    protected BotMedia_URL(Parcel in) {
        title = in.readString();
        detail = in.readString();
        url = in.readString();
    }

    public static final Creator<BotMedia_URL> CREATOR = new Creator<BotMedia_URL>() {
        @Override
        public BotMedia_URL createFromParcel(Parcel in) {
            return new BotMedia_URL(in);
        }

        @Override
        public BotMedia_URL[] newArray(int size) {
            return new BotMedia_URL[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Flags are unused; a null field is written and read back as null.
        parcel.writeString(title);
        parcel.writeString(detail);
        parcel.writeString(url);
    }

}
