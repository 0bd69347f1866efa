/*
 * Carries a business trip's title, begin and end dates and link as public strings, parceled after
 * the BimbotMedia fields. The dates stay text and are not parsed.
 */
package com.drabera.doudou.bimworks.im.data.attachments.bimbot;

import android.os.Parcelable;

import com.drabera.doudou.bimworks.NotProguard;

/**
 * Bot card of a business trip.
 */
@NotProguard
public class BotMedia_Travel extends BimbotMedia implements Parcelable {

    /**
     * These public fields are set and read directly; there are no accessors.
     */
    public String title;
    public String beginDate;
    public String endDate;
    public String url;

    public BotMedia_Travel() {
    }

    /**
     * Reads title, beginDate, endDate and url in the order writeToParcel writes them. Swapping the
     * two dates in only one method would reverse the trip.
     */
    protected BotMedia_Travel(android.os.Parcel in) {
        super(in);
        title = in.readString();
        beginDate = in.readString();
        endDate = in.readString();
        url = in.readString();
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(title);
        dest.writeString(beginDate);
        dest.writeString(endDate);
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BotMedia_Travel> CREATOR = new Creator<BotMedia_Travel>() {
        @Override
        public BotMedia_Travel createFromParcel(android.os.Parcel in) {
            return new BotMedia_Travel(in);
        }

        @Override
        public BotMedia_Travel[] newArray(int size) {
            return new BotMedia_Travel[size];
        }
    };
}
