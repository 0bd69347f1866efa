/*
 * Base type for bot media payloads that travel in an Android Parcel. Subclasses add fields,
 * override writeToParcel, and provide their own Parcel constructor and CREATOR.
 */
package com.drabera.doudou.bimworks.im.data.attachments.bimbot;

import android.os.Parcel;
import android.os.Parcelable;

import com.drabera.doudou.bimworks.NotProguard;

@NotProguard
public class BimbotMedia implements Parcelable {
    protected BimbotMedia(Parcel in) {
    }

    public BimbotMedia(){}

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing, so the base type's parcel form is empty and the Parcel constructor has
     * nothing to read back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<BimbotMedia> CREATOR = new Creator<BimbotMedia>() {
        @Override
        public BimbotMedia createFromParcel(Parcel in) {
            return new BimbotMedia(in);
        }

        @Override
        public BimbotMedia[] newArray(int size) {
            return new BimbotMedia[size];
        }
    };
}
