/*
 * Carries a light-app share as nine public strings and parcels them with no superclass data. It
 * also implements Extra, as ConferenceDetailData does.
 */
package com.drabera.doudou.bimworks.im.data.attachments.bimbot;

import android.os.Parcelable;

import com.drabera.doudou.bimworks.NotProguard;
import com.drabera.doudou.bimworks.im.data.Extra;

/**
 * A light-app page shared into a chat; opening it starts app id at page with params.
 */
@NotProguard
public class LightAppData implements Extra, Parcelable {

    public String id;
    public String name;
    public String icon;
    public String page;
    public String params;
    public String title;
    public String content;
    public String image;
    public String url;

    public LightAppData() {
    }

    /**
     * Nine reads in declaration order, from id to url. They must stay in step with writeToParcel,
     * because the Parcel holds values without names.
     */
    protected LightAppData(android.os.Parcel in) {
        id = in.readString();
        name = in.readString();
        icon = in.readString();
        page = in.readString();
        params = in.readString();
        title = in.readString();
        content = in.readString();
        image = in.readString();
        url = in.readString();
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        // There is no super call, because the class implements Parcelable directly, so id is the
        // first value in the parcel.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(icon);
        dest.writeString(page);
        dest.writeString(params);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(image);
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this field by name to rebuild the object when it is read from a Parcel.
     */
    public static final Creator<LightAppData> CREATOR = new Creator<LightAppData>() {
        @Override
        public LightAppData createFromParcel(android.os.Parcel in) {
            return new LightAppData(in);
        }

        @Override
        public LightAppData[] newArray(int size) {
            return new LightAppData[size];
        }
    };
}
