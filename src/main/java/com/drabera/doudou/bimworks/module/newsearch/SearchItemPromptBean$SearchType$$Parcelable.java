/*
 * Carries a SearchType through a Parcel as its constant name; null is written as a null string and
 * read back as null. Unlike the object wrappers it needs no identity tracking, since each enum
 * constant is a single instance.
 */
package com.drabera.doudou.bimworks.module.newsearch;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

/**
 * Parceler's wrapper for the enum SearchItemPromptBean.SearchType, kept by hand: the constant goes by its name.
 */
public class SearchItemPromptBean$SearchType$$Parcelable implements Parcelable, ParcelWrapper<com.drabera.doudou.bimworks.module.newsearch.SearchItemPromptBean.SearchType> {

    private com.drabera.doudou.bimworks.module.newsearch.SearchItemPromptBean.SearchType value;

    public SearchItemPromptBean$SearchType$$Parcelable(com.drabera.doudou.bimworks.module.newsearch.SearchItemPromptBean.SearchType value) {
        this.value = value;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // For example, SearchType.ROOM is written as "ROOM".
        parcel.writeString(value == null ? null : value.name());
    }

    @Override
    public com.drabera.doudou.bimworks.module.newsearch.SearchItemPromptBean.SearchType getParcel() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final static Parcelable.Creator<SearchItemPromptBean$SearchType$$Parcelable> CREATOR = new Parcelable.Creator<SearchItemPromptBean$SearchType$$Parcelable>() {

        @Override
        public SearchItemPromptBean$SearchType$$Parcelable createFromParcel(Parcel parcel) {
            String name = parcel.readString();
            // valueOf must find a constant with exactly this name; a name that matches no constant
            // throws IllegalArgumentException.
            return new SearchItemPromptBean$SearchType$$Parcelable(name == null ? null : com.drabera.doudou.bimworks.module.newsearch.SearchItemPromptBean.SearchType.valueOf(name));
        }

        @Override
        public SearchItemPromptBean$SearchType$$Parcelable[] newArray(int size) {
            return new SearchItemPromptBean$SearchType$$Parcelable[size];
        }
    };
}
