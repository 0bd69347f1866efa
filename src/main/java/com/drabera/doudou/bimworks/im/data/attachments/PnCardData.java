/*
 * Carries a public-number card as four strings: type, id, name and head image URL. It implements
 * Parcelable by hand and also implements Extra. buildFrom copies the values from a
 * PublicNumberBean and sets type to "1", and the Parcel constructor reads the strings in the order
 * writeToParcel writes them.
 */
package com.drabera.doudou.bimworks.im.data.attachments;

import android.os.Parcel;
import android.os.Parcelable;

import com.drabera.doudou.bimworks.NotProguard;
import com.drabera.doudou.bimworks.im.data.Extra;
import com.drabera.doudou.bimworks.module.doudou.pn.biz.beans.PublicNumberBean;

/**
 * Public Number card message data
 * Support message type 1
 */
@NotProguard
public class PnCardData implements Parcelable, Extra {

    public String type;
    public String pubID;
    public String pubName;
    public String pubHeadUrl;

    /**
     * The read order type, pubID, pubName, pubHeadUrl must match writeToParcel exactly; because
     * every field is a String, swapping two lines would silently exchange their values instead of
     * failing.
     */
    protected PnCardData(Parcel in) {
        type = in.readString();
        pubID = in.readString();
        pubName = in.readString();
        pubHeadUrl = in.readString();
    }

    public static final Creator<PnCardData> CREATOR = new Creator<PnCardData>() {
        @Override
        public PnCardData createFromParcel(Parcel in) {
            return new PnCardData(in);
        }

        @Override
        public PnCardData[] newArray(int size) {
            return new PnCardData[size];
        }
    };


    public static PnCardData buildFrom(PublicNumberBean bean){
        PnCardData data  = new PnCardData();
        // "1" is the message type the class comment gives for this card.
        data.type = "1";
        data.pubName = bean.getPublicNumName();
        data.pubID = bean.getPublicNumID();
        data.pubHeadUrl = bean.getPicUrl();
        return data;
    }

    public PnCardData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(pubID);
        dest.writeString(pubName);
        dest.writeString(pubHeadUrl);
    }
}
