/*
 * Carries a form card made of two text-and-route blocks plus a data set id, parcelled by hand
 * through Android's Parcelable. The Parcel constructor reads content, footer and dataSetId in
 * exactly the order that writeToParcel writes them.
 */
package com.drabera.doudou.bimworks.module.formbot.data;

import android.os.Parcelable;

import com.drabera.doudou.bimworks.NotProguard;

/**
 * A form-bot card sent in a chat: content opens the form at its route, footer reads the result set.
 */
@NotProguard
public class FormCard implements Parcelable {

    public Block content;
    public Block footer;
    public String dataSetId;

    public FormCard() {
    }

    protected FormCard(android.os.Parcel in) {
        // Block's class loader lets the nested Block be found when unparcelling. A null block
        // written by writeParcelable reads back as null.
        content = in.readParcelable(Block.class.getClassLoader());
        footer = in.readParcelable(Block.class.getClassLoader());
        dataSetId = in.readString();
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeParcelable(content, flags);
        dest.writeParcelable(footer, flags);
        // The order here must match the Parcel constructor, because swapping two writes would
        // misread every later field.
        dest.writeString(dataSetId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FormCard> CREATOR = new Creator<FormCard>() {
        @Override
        public FormCard createFromParcel(android.os.Parcel in) {
            return new FormCard(in);
        }

        @Override
        public FormCard[] newArray(int size) {
            return new FormCard[size];
        }
    };

    /**
     * A text with its route, parcelled as two strings in that order. Either one may be null.
     */
    @NotProguard
    public static class Block implements Parcelable {

        public String text;
        public String route;

        public Block() {
        }

        protected Block(android.os.Parcel in) {
            text = in.readString();
            route = in.readString();
        }

        @Override
        public void writeToParcel(android.os.Parcel dest, int flags) {
            dest.writeString(text);
            dest.writeString(route);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Block> CREATOR = new Creator<Block>() {
            @Override
            public Block createFromParcel(android.os.Parcel in) {
                return new Block(in);
            }

            @Override
            public Block[] newArray(int size) {
                return new Block[size];
            }
        };
    }
}
