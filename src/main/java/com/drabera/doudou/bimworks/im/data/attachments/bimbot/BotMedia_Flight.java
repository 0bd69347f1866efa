/*
 * Describes a flight ticket card as bot media. It holds seventeen strings for account, flight
 * number, route, codes, times, airports, cabin and price parts, plus a nested Carrier with two
 * strings. Every price and time is stored as text, so nothing here parses or computes them.
 * Parcelling writes the fields in declaration order, with the carrier second, and the Parcel
 * constructor reads them back in that same order.
 */
package com.drabera.doudou.bimworks.im.data.attachments.bimbot;

import android.os.Parcel;
import android.os.Parcelable;

import com.drabera.doudou.bimworks.NotProguard;

/**
 * 机票卡片
 */
@NotProguard
public class BotMedia_Flight extends BimbotMedia implements Parcelable {

    public String accountNo;
    /**
     * The only nested object, parcelled in second place between accountNo and flightNo through
     * writeParcelable and readParcelable; null is kept as null.
     */
    public Carrier carrier;
    public String flightNo;
    public String destination;
    public String departure;
    public String departureCode;
    public String destinationCode;
    public String departureTime;
    public String arrivalTime;
    public String departureAirport;
    public String arrivalAirport;
    /**
     * fullprice, discount, salePrice, airportTax and fuelSurcharge are all plain strings, so any
     * total or comparison has to parse them first.
     */
    public String fullprice;
    public String discount;
    public String planeStyle;
    public String salePrice;
    public String airportTax;
    public String fuelSurcharge;
    public String cabinLevel;

    public BotMedia_Flight() {
    }

    /**
     * Reads accountNo, then the carrier using Carrier's class loader so its CREATOR can be found,
     * then the sixteen remaining strings in the order writeToParcel wrote them.
     */
    protected BotMedia_Flight(Parcel in) {
        this.accountNo = in.readString();
        this.carrier = in.readParcelable(Carrier.class.getClassLoader());
        this.flightNo = in.readString();
        this.destination = in.readString();
        this.departure = in.readString();
        this.departureCode = in.readString();
        this.destinationCode = in.readString();
        this.departureTime = in.readString();
        this.arrivalTime = in.readString();
        this.departureAirport = in.readString();
        this.arrivalAirport = in.readString();
        this.fullprice = in.readString();
        this.discount = in.readString();
        this.planeStyle = in.readString();
        this.salePrice = in.readString();
        this.airportTax = in.readString();
        this.fuelSurcharge = in.readString();
        this.cabinLevel = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order must stay identical to the constructor's read order; passing flags lets the
     * carrier write itself in the same context.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.accountNo);
        dest.writeParcelable(this.carrier, flags);
        dest.writeString(this.flightNo);
        dest.writeString(this.destination);
        dest.writeString(this.departure);
        dest.writeString(this.departureCode);
        dest.writeString(this.destinationCode);
        dest.writeString(this.departureTime);
        dest.writeString(this.arrivalTime);
        dest.writeString(this.departureAirport);
        dest.writeString(this.arrivalAirport);
        dest.writeString(this.fullprice);
        dest.writeString(this.discount);
        dest.writeString(this.planeStyle);
        dest.writeString(this.salePrice);
        dest.writeString(this.airportTax);
        dest.writeString(this.fuelSurcharge);
        dest.writeString(this.cabinLevel);
    }

    /**
     * Android reads this field by name to rebuild a flight card from a parcel.
     */
    public static final Creator<BotMedia_Flight> CREATOR = new Creator<BotMedia_Flight>() {
        @Override
        public BotMedia_Flight createFromParcel(Parcel source) {
            return new BotMedia_Flight(source);
        }

        @Override
        public BotMedia_Flight[] newArray(int size) {
            return new BotMedia_Flight[size];
        }
    };

    /**
     * Carrier details: code and shorName, written and read as two strings in that order.
     */
    @NotProguard
    public static class Carrier implements Parcelable {
        public String code;
        public String shorName;

        public Carrier() {
        }

        protected Carrier(Parcel in) {
            this.code = in.readString();
            this.shorName = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.code);
            dest.writeString(this.shorName);
        }

        /**
         * Used by the flight card's readParcelable to rebuild its carrier.
         */
        public static final Creator<Carrier> CREATOR = new Creator<Carrier>() {
            @Override
            public Carrier createFromParcel(Parcel source) {
                return new Carrier(source);
            }

            @Override
            public Carrier[] newArray(int size) {
                return new Carrier[size];
            }
        };
    }
}
