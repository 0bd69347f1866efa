/*
 * Pairs an outward and a return Flight, each a departure, a destination and a link, and parcels
 * them as nested Parcelables after the BimbotMedia fields. The card writes and reads each Flight
 * with writeParcelable and readParcelable, so a Flight's own writeToParcel and CREATOR run inside
 * the card's. Either flight may be null; Parcel records that and gives back null.
 */
package com.drabera.doudou.bimworks.im.data.attachments.bimbot;

import android.os.Parcelable;

import com.drabera.doudou.bimworks.NotProguard;

/**
 * Bot card with the outward and the return flight of a trip.
 */
@NotProguard
public class BotMedia_NormalFlights extends BimbotMedia implements Parcelable {

    private Flight outFlight;
    private Flight inFlight;

    public Flight getOutFlight() {
        return outFlight;
    }

    public void setOutFlight(Flight outFlight) {
        this.outFlight = outFlight;
    }

    public Flight getInFlight() {
        return inFlight;
    }

    public void setInFlight(Flight inFlight) {
        this.inFlight = inFlight;
    }

    public BotMedia_NormalFlights() {
    }

    protected BotMedia_NormalFlights(android.os.Parcel in) {
        super(in);
        // Flight's class loader lets readParcelable find Flight.CREATOR from the class name
        // written before each flight. outFlight is read before inFlight, matching the write order.
        outFlight = in.readParcelable(Flight.class.getClassLoader());
        inFlight = in.readParcelable(Flight.class.getClassLoader());
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Each call writes the class name and then the Flight's strings, or only a null marker
        // when the field is null.
        dest.writeParcelable(outFlight, flags);
        dest.writeParcelable(inFlight, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BotMedia_NormalFlights> CREATOR = new Creator<BotMedia_NormalFlights>() {
        @Override
        public BotMedia_NormalFlights createFromParcel(android.os.Parcel in) {
            return new BotMedia_NormalFlights(in);
        }

        @Override
        public BotMedia_NormalFlights[] newArray(int size) {
            return new BotMedia_NormalFlights[size];
        }
    };

    /**
     * One leg of the trip. Its strings are written with no superclass data, so it can be nested in
     * any parcel.
     */
    @NotProguard
    public static class Flight implements Parcelable {

        private String departure;
        private String destination;
        private String url;

        public String getDeparture() {
            return departure;
        }

        public void setDeparture(String departure) {
            this.departure = departure;
        }

        public String getDestination() {
            return destination;
        }

        public void setDestination(String destination) {
            this.destination = destination;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public Flight() {
        }

        /**
         * Reads departure, destination and url in the order writeToParcel writes them.
         */
        protected Flight(android.os.Parcel in) {
            departure = in.readString();
            destination = in.readString();
            url = in.readString();
        }

        @Override
        public void writeToParcel(android.os.Parcel dest, int flags) {
            dest.writeString(departure);
            dest.writeString(destination);
            dest.writeString(url);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Used by readParcelable in the outer card to rebuild each leg.
         */
        public static final Creator<Flight> CREATOR = new Creator<Flight>() {
            @Override
            public Flight createFromParcel(android.os.Parcel in) {
                return new Flight(in);
            }

            @Override
            public Flight[] newArray(int size) {
                return new Flight[size];
            }
        };
    }
}
