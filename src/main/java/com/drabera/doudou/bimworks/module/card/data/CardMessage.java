/*
 * Holds the id, name, title, company and card URL of a card sent in a chat, and carries it between
 * Android components as a Parcelable. writeToParcel writes the five strings, and the Parcel
 * constructor, reached through CREATOR, reads them back in the same order.
 */
package com.drabera.doudou.bimworks.module.card.data;

import android.os.Parcelable;

import com.drabera.doudou.bimworks.NotProguard;
import com.drabera.doudou.bimworks.im.data.Extra;

/**
 * A business card sent in a chat.
 */
@NotProguard
public class CardMessage implements Extra, Parcelable {

    private String id;
    private String name;
    private String title;
    private String company;
    private String cardUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getCardUrl() {
        return cardUrl;
    }

    public void setCardUrl(String cardUrl) {
        this.cardUrl = cardUrl;
    }

    public CardMessage() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Reordering one side without
     * the other shifts every value into the wrong field. Any of the strings may be null, because
     * Parcel round-trips null strings.
     */
    protected CardMessage(android.os.Parcel in) {
        id = in.readString();
        name = in.readString();
        title = in.readString();
        company = in.readString();
        cardUrl = in.readString();
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(title);
        dest.writeString(company);
        dest.writeString(cardUrl);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * The platform looks up this static field by name to rebuild instances. newArray only
     * allocates, leaving every slot null.
     */
    public static final Creator<CardMessage> CREATOR = new Creator<CardMessage>() {
        @Override
        public CardMessage createFromParcel(android.os.Parcel in) {
            return new CardMessage(in);
        }

        @Override
        public CardMessage[] newArray(int size) {
            return new CardMessage[size];
        }
    };
}
