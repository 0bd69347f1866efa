/*
 * Carries a bot reminder's title, sign and deadline time as strings and parcels them after the
 * BimbotMedia fields. deadlineTime is kept as text and is not parsed here.
 */
package com.drabera.doudou.bimworks.im.data.attachments.bimbot;

import android.os.Parcelable;

import com.drabera.doudou.bimworks.NotProguard;

/**
 * Bot reminder to clock in or out; sign is the kind of clocking.
 */
@NotProguard
public class BotMedia_ReminderCard extends BimbotMedia implements Parcelable {

    private String title;
    private String sign;
    private String deadlineTime;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getDeadlineTime() {
        return deadlineTime;
    }

    public void setDeadlineTime(String deadlineTime) {
        this.deadlineTime = deadlineTime;
    }

    public BotMedia_ReminderCard() {
    }

    /**
     * Order must mirror writeToParcel: super, title, sign, deadlineTime. Reading sign before title
     * would swap the two values.
     */
    protected BotMedia_ReminderCard(android.os.Parcel in) {
        super(in);
        title = in.readString();
        sign = in.readString();
        deadlineTime = in.readString();
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        // Superclass data goes first, so super(in) in the protected constructor consumes exactly
        // those values before title is read.
        super.writeToParcel(dest, flags);
        dest.writeString(title);
        dest.writeString(sign);
        dest.writeString(deadlineTime);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no flags are needed.
        return 0;
    }

    /**
     * Android looks up this exact name when the card is unparceled.
     */
    public static final Creator<BotMedia_ReminderCard> CREATOR = new Creator<BotMedia_ReminderCard>() {
        @Override
        public BotMedia_ReminderCard createFromParcel(android.os.Parcel in) {
            return new BotMedia_ReminderCard(in);
        }

        @Override
        public BotMedia_ReminderCard[] newArray(int size) {
            return new BotMedia_ReminderCard[size];
        }
    };
}
