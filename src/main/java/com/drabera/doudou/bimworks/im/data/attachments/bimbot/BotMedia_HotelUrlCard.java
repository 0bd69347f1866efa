/*
 * Holds the title and URL of a hotel-booking bot card and carries them across an Android Parcel,
 * with the BimbotMedia fields first, then title, then url.
 */
package com.drabera.doudou.bimworks.im.data.attachments.bimbot;

import android.os.Parcelable;

import com.drabera.doudou.bimworks.NotProguard;

/**
 * Bot card that opens a hotel booking page.
 */
@NotProguard
public class BotMedia_HotelUrlCard extends BimbotMedia implements Parcelable {

    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public BotMedia_HotelUrlCard() {
    }

    /**
     * Reads in the order writeToParcel wrote: superclass fields, then title, then url. A null
     * string that was written comes back as null.
     */
    protected BotMedia_HotelUrlCard(android.os.Parcel in) {
        super(in);
        title = in.readString();
        url = in.readString();
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(title);
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by the name CREATOR when it rebuilds the card from a Parcel.
     */
    public static final Creator<BotMedia_HotelUrlCard> CREATOR = new Creator<BotMedia_HotelUrlCard>() {
        @Override
        public BotMedia_HotelUrlCard createFromParcel(android.os.Parcel in) {
            return new BotMedia_HotelUrlCard(in);
        }

        @Override
        public BotMedia_HotelUrlCard[] newArray(int size) {
            return new BotMedia_HotelUrlCard[size];
        }
    };
}
