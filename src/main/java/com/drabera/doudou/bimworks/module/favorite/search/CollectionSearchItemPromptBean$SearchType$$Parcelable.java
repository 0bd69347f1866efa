/*
 * Lets a SearchType travel inside a Bundle or Intent as a Parcelable. writeToParcel stores the
 * constant as a string, and CREATOR turns that string back into the constant with valueOf. A null
 * value is written as a null string and read back as null.
 */
package com.drabera.doudou.bimworks.module.favorite.search;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

/**
 * Parceler's wrapper for the enum CollectionSearchItemPromptBean.SearchType, kept by hand: the constant goes by its name.
 */
public class CollectionSearchItemPromptBean$SearchType$$Parcelable implements Parcelable, ParcelWrapper<com.drabera.doudou.bimworks.module.favorite.search.CollectionSearchItemPromptBean.SearchType> {

    private com.drabera.doudou.bimworks.module.favorite.search.CollectionSearchItemPromptBean.SearchType value;

    public CollectionSearchItemPromptBean$SearchType$$Parcelable(com.drabera.doudou.bimworks.module.favorite.search.CollectionSearchItemPromptBean.SearchType value) {
        this.value = value;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Because the name is written rather than the ordinal, reordering the constants does not
        // change what is read back. Renaming one makes an old name unreadable.
        parcel.writeString(value == null ? null : value.name());
    }

    @Override
    public com.drabera.doudou.bimworks.module.favorite.search.CollectionSearchItemPromptBean.SearchType getParcel() {
        return value;
    }

    @Override
    public int describeContents() {
        // Only a string is written, with no file descriptors, so there are no content flags.
        return 0;
    }

    public final static Parcelable.Creator<CollectionSearchItemPromptBean$SearchType$$Parcelable> CREATOR = new Parcelable.Creator<CollectionSearchItemPromptBean$SearchType$$Parcelable>() {

        @Override
        public CollectionSearchItemPromptBean$SearchType$$Parcelable createFromParcel(Parcel parcel) {
            String name = parcel.readString();
            // valueOf throws IllegalArgumentException for a name that matches no constant, which
            // is any string other than MESSAGE or FILENOTICE.
            return new CollectionSearchItemPromptBean$SearchType$$Parcelable(name == null ? null : com.drabera.doudou.bimworks.module.favorite.search.CollectionSearchItemPromptBean.SearchType.valueOf(name));
        }

        @Override
        public CollectionSearchItemPromptBean$SearchType$$Parcelable[] newArray(int size) {
            return new CollectionSearchItemPromptBean$SearchType$$Parcelable[size];
        }
    };
}
