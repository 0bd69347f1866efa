/*
 * Travel document media holding route, subject, ids, dates and a list of Passenger entries, all
 * parcelable. The outer writeToParcel embeds the passenger list with writeTypedList between
 * departure and subject. The Parcel constructor reads it back at the same position with
 * createTypedArrayList and Passenger.CREATOR. Passenger writes and reads its six Strings in one
 * fixed order.
 */
package com.drabera.doudou.bimworks.im.data.attachments.bimbot;

import android.os.Parcel;
import android.os.Parcelable;

import com.drabera.doudou.bimworks.NotProguard;

import java.util.List;

@NotProguard
public class BotMedia_Doc extends BimbotMedia implements Parcelable {

    public String destination;
    public String departure;
    public String subject;
    public String id;
    public String accountNo;
    public String beginDate;
    public String endDate;
    /**
     * Both null and empty lists survive parcelling: writeTypedList marks null with -1 so
     * createTypedArrayList returns null, and an empty list comes back as an empty ArrayList.
     */
    public List<Passenger> passenger;

    @NotProguard
    public static final class Passenger implements Parcelable {

        public String accountNo;
        public String name;
        public String phone;
        public String title;
        public String certType;
        public String certNo;

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes six Strings in the order accountNo, name, phone, title, certType, certNo; the
         * constructor reads them in the same order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.accountNo);
            dest.writeString(this.name);
            dest.writeString(this.phone);
            dest.writeString(this.title);
            dest.writeString(this.certType);
            dest.writeString(this.certNo);
        }

        public Passenger() {
        }

        protected Passenger(Parcel in) {
            this.accountNo = in.readString();
            this.name = in.readString();
            this.phone = in.readString();
            this.title = in.readString();
            this.certType = in.readString();
            this.certNo = in.readString();
        }

        public static final Creator<Passenger> CREATOR = new Creator<Passenger>() {
            @Override
            public Passenger createFromParcel(Parcel source) {
                return new Passenger(source);
            }

            @Override
            public Passenger[] newArray(int size) {
                return new Passenger[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.destination);
        dest.writeString(this.departure);
        // The list sits between departure and subject, so the reader must call
        // createTypedArrayList after its second readString and before the third.
        dest.writeTypedList(this.passenger);
        dest.writeString(this.subject);
        dest.writeString(this.id);
        dest.writeString(this.accountNo);
        dest.writeString(this.beginDate);
        dest.writeString(this.endDate);
    }

    public BotMedia_Doc() {
    }

    protected BotMedia_Doc(Parcel in) {
        this.destination = in.readString();
        this.departure = in.readString();
        // Passenger.CREATOR rebuilds each element; writeTypedList writes no class names, so every
        // element is read back as a Passenger.
        this.passenger = in.createTypedArrayList(Passenger.CREATOR);
        this.subject = in.readString();
        this.id = in.readString();
        this.accountNo = in.readString();
        this.beginDate = in.readString();
        this.endDate = in.readString();
    }

    public static final Creator<BotMedia_Doc> CREATOR = new Creator<BotMedia_Doc>() {
        @Override
        public BotMedia_Doc createFromParcel(Parcel source) {
            return new BotMedia_Doc(source);
        }

        @Override
        public BotMedia_Doc[] newArray(int size) {
            return new BotMedia_Doc[size];
        }
    };
}
