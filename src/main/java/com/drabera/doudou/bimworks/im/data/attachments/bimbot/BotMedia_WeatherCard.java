/*
 * Carries a bot weather card as six strings, for the picture id, condition text, city, time,
 * temperature and wind direction, and parcels them after the BimbotMedia fields. typeID and date
 * stay strings, and nothing in this class maps the id to a picture or converts the date.
 */
package com.drabera.doudou.bimworks.im.data.attachments.bimbot;

import android.os.Parcelable;

import com.drabera.doudou.bimworks.NotProguard;

/**
 * Bot weather card; typeID "1", "2" or "3" picks the picture, date is epoch milliseconds
 * as a string.
 */
@NotProguard
public class BotMedia_WeatherCard extends BimbotMedia implements Parcelable {

    private String typeID;
    private String type;
    private String city;
    /**
     * Held as text. A caller converting it, for example with Long.parseLong, gets a
     * NumberFormatException on null or non-digit text.
     */
    private String date;
    private String temperature;
    private String windDir;

    public String getTypeID() {
        return typeID;
    }

    public void setTypeID(String typeID) {
        this.typeID = typeID;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getWindDir() {
        return windDir;
    }

    public void setWindDir(String windDir) {
        this.windDir = windDir;
    }

    public BotMedia_WeatherCard() {
    }

    /**
     * Reads the six strings in declaration order after super(in). typeID and type are adjacent
     * strings, so swapping them in only one method silently exchanges the id and the condition
     * text.
     */
    protected BotMedia_WeatherCard(android.os.Parcel in) {
        super(in);
        typeID = in.readString();
        type = in.readString();
        city = in.readString();
        date = in.readString();
        temperature = in.readString();
        windDir = in.readString();
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        // Superclass data goes first, matching super(in).
        super.writeToParcel(dest, flags);
        dest.writeString(typeID);
        dest.writeString(type);
        dest.writeString(city);
        dest.writeString(date);
        dest.writeString(temperature);
        dest.writeString(windDir);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BotMedia_WeatherCard> CREATOR = new Creator<BotMedia_WeatherCard>() {
        @Override
        public BotMedia_WeatherCard createFromParcel(android.os.Parcel in) {
            return new BotMedia_WeatherCard(in);
        }

        @Override
        public BotMedia_WeatherCard[] newArray(int size) {
            return new BotMedia_WeatherCard[size];
        }
    };
}
