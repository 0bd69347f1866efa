package com.drabera.doudou.bimworks.im.data.attachments;

import com.drabera.doudou.bimworks.NotProguard;
import com.drabera.doudou.bimworks.im.data.InfoType;

import org.parceler.Parcel;

/**
 * A conference notice; text is the InfoType placeholder, from which the deserializer sets type.
 */
@Parcel
@NotProguard
public class ConferenceData {

    public String text;
    public InfoType type;
    public Info cinfo;

    /**
     * The conference the notice is about. stime and etime are epoch milliseconds as text for a call and
     * ISO-8601 text for a booked meeting; state "1" while the call runs.
     */
    @Parcel
    @NotProguard
    public static class Info {

        public String id;
        public String bid;
        public String cid;
        public String state;
        public String owner;
        public String ctype;
        public String conftp;
        public String site;
        public String stime;
        public String etime;
        public String count;
        public String cause;
        public String updateStatus;
        public String cardid;
        public String cardtp;

        public String getId() {
            return id;
        }

        public String getBid() {
            return bid;
        }

        public String getCid() {
            return cid;
        }

        public String getState() {
            return state;
        }

        public String getOwner() {
            return owner;
        }

        public String getCause() {
            return cause;
        }

        public String getUpdateStatus() {
            return updateStatus;
        }

        public String getCardid() {
            return cardid;
        }

        public String getCardtp() {
            return cardtp;
        }
    }
}
