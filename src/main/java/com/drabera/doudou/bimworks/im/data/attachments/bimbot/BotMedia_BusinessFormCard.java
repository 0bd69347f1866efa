/*
 * Business form card media with an int state, a nickname and a title, parcelled as an int followed
 * by two Strings. writeToParcel and the Parcel constructor use that same positional order. CREATOR
 * lets readParcelable rebuild this subclass, for instance as an element of a reply's media list.
 */
package com.drabera.doudou.bimworks.im.data.attachments.bimbot;

import android.os.Parcel;
import android.os.Parcelable;

import com.drabera.doudou.bimworks.NotProguard;

@NotProguard
public class BotMedia_BusinessFormCard extends BimbotMedia implements Parcelable {

    public int state;
    public String nickName;
    public String title;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // state is a primitive, so an unset card parcels it as 0; the Strings may be null and
        // round-trip as null.
        dest.writeInt(this.state);
        dest.writeString(this.nickName);
        dest.writeString(this.title);
    }

    public BotMedia_BusinessFormCard() {
    }

    /**
     * Must mirror the order in writeToParcel; a reordered read would put the title into nickName.
     */
    protected BotMedia_BusinessFormCard(Parcel in) {
        this.state = in.readInt();
        this.nickName = in.readString();
        this.title = in.readString();
    }

    public static final Creator<BotMedia_BusinessFormCard> CREATOR = new Creator<BotMedia_BusinessFormCard>() {
        @Override
        public BotMedia_BusinessFormCard createFromParcel(Parcel source) {
            return new BotMedia_BusinessFormCard(source);
        }

        @Override
        public BotMedia_BusinessFormCard[] newArray(int size) {
            return new BotMedia_BusinessFormCard[size];
        }
    };
}
