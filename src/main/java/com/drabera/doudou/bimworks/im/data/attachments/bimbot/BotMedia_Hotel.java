/*
 * Represents a hotel as bot media: descriptive strings such as name, city, location, level and
 * ranking, preview strings, and a list of BotRoom entries, each with its own strings and previews.
 * Parcelling writes the fields in declaration order, with previews as a string list and rooms as a
 * typed list. The Parcel constructor reads them back in the same order and rebuilds each room
 * through BotRoom.CREATOR. Every field, including distance and the flag-like strings, is text with
 * no parsing here.
 */
package com.drabera.doudou.bimworks.im.data.attachments.bimbot;

import android.os.Parcel;
import android.os.Parcelable;

import com.drabera.doudou.bimworks.NotProguard;

import java.util.List;

/**
 * 酒店信息 Bean
 */
@NotProguard
public class BotMedia_Hotel extends BimbotMedia implements Parcelable {

    public String name;
    public String city;
    public String location;
    public String distance;
    /**
     * Written with writeStringList and read with createStringArrayList, so null stays null and a
     * non-null list comes back as a new ArrayList.
     */
    public List<String> previews;
    public String level;
    public String ranking;
    /**
     * Stored without per-element class names through writeTypedList, so reading relies on
     * BotRoom.CREATOR; a null list comes back as null.
     */
    public List<BotRoom> rooms;
    public String description;
    public String documentid;
    /**
     * Separate from documentid; both are independent strings and each has its own slot in the
     * parcel order.
     */
    public String _id;
    public String monthly_accounting;
    public String self_signed;
    public String corporate_discount;

    public BotMedia_Hotel() {
    }

    /**
     * Reads the fourteen fields in declaration order, matching writeToParcel: the previews list
     * fifth and the rooms list eighth.
     */
    protected BotMedia_Hotel(Parcel in) {
        this.name = in.readString();
        this.city = in.readString();
        this.location = in.readString();
        this.distance = in.readString();
        this.previews = in.createStringArrayList();
        this.level = in.readString();
        this.ranking = in.readString();
        this.rooms = in.createTypedArrayList(BotRoom.CREATOR);
        this.description = in.readString();
        this.documentid = in.readString();
        this._id = in.readString();
        this.monthly_accounting = in.readString();
        this.self_signed = in.readString();
        this.corporate_discount = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any field added here must be written at the same position the constructor reads it, or every
     * later field is read into the wrong slot.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.city);
        dest.writeString(this.location);
        dest.writeString(this.distance);
        dest.writeStringList(this.previews);
        dest.writeString(this.level);
        dest.writeString(this.ranking);
        dest.writeTypedList(this.rooms);
        dest.writeString(this.description);
        dest.writeString(this.documentid);
        dest.writeString(this._id);
        dest.writeString(this.monthly_accounting);
        dest.writeString(this.self_signed);
        dest.writeString(this.corporate_discount);
    }

    /**
     * Android reads this field by name to rebuild a hotel from a parcel.
     */
    public static final Creator<BotMedia_Hotel> CREATOR = new Creator<BotMedia_Hotel>() {
        @Override
        public BotMedia_Hotel createFromParcel(Parcel source) {
            return new BotMedia_Hotel(source);
        }

        @Override
        public BotMedia_Hotel[] newArray(int size) {
            return new BotMedia_Hotel[size];
        }
    };

    /**
     * One room offer: id, specification, price, a preview list, description and max_checkin,
     * parcelled in that order.
     */
    @NotProguard
    public static final class BotRoom implements Parcelable {

        public String id;
        public String specification;
        public String price;
        public List<String> previews;
        public String description;
        /**
         * Kept as a string like price, so a numeric check on occupancy needs parsing first.
         */
        public String max_checkin;

        public BotRoom() {
        }

        /**
         * Mirrors writeToParcel below: three strings, the preview list, then two strings.
         */
        protected BotRoom(Parcel in) {
            this.id = in.readString();
            this.specification = in.readString();
            this.price = in.readString();
            this.previews = in.createStringArrayList();
            this.description = in.readString();
            this.max_checkin = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.specification);
            dest.writeString(this.price);
            dest.writeStringList(this.previews);
            dest.writeString(this.description);
            dest.writeString(this.max_checkin);
        }

        /**
         * Passed to createTypedArrayList when reading the hotel's room list.
         */
        public static final Creator<BotRoom> CREATOR = new Creator<BotRoom>() {
            @Override
            public BotRoom createFromParcel(Parcel source) {
                return new BotRoom(source);
            }

            @Override
            public BotRoom[] newArray(int size) {
                return new BotRoom[size];
            }
        };
    }
}
