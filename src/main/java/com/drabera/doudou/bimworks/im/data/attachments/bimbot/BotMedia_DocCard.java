/*
 * Holds a document card sent as bot media. It has twelve strings about a document and the person
 * behind it, an object id, two small nested records (leader and reimburse) and a list of
 * destination strings, each reachable through a public field and most through getter/setter pairs.
 * To pass between Android components it is a Parcelable: writeToParcel flattens the fields in a
 * fixed sequence, and the Parcel constructor, reached through CREATOR, reads them back in that
 * same sequence. Each nested record writes and reads itself when the card calls writeParcelable or
 * readParcelable on it. That shared sequence is the only contract between writer and reader, so
 * any added or moved field must change both methods identically.
 */
package com.drabera.doudou.bimworks.im.data.attachments.bimbot;

import android.os.Parcel;
import android.os.Parcelable;

import com.drabera.doudou.bimworks.NotProguard;

import java.util.List;

@NotProguard
public class BotMedia_DocCard extends BimbotMedia implements Parcelable {

    /**
     * Unlike the other fields it has no getter or setter, so code reaches it through the public
     * field; both parcel methods handle it first.
     */
    public IdBean id;
    public String userName;
    public String nickName;
    public String docNo;
    public String subject;
    public String departure;
    public String endDate;
    public String beginDate;
    public String content;
    public String status;
    public String pushFlag;
    public String submitTime;
    public String createTime;
    public LeaderBean leader;
    public ReimburseBean reimburse;
    /**
     * May be null: writeStringList then stores a null marker and createStringArrayList returns
     * null, so a missing list comes back as null rather than as an empty list.
     */
    public List<String> destinationList;

    /**
     * Leaves every field null so callers can fill the card through the setters or the public
     * fields.
     */
    public BotMedia_DocCard() {
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getDocNo() {
        return docNo;
    }

    public void setDocNo(String docNo) {
        this.docNo = docNo;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getDeparture() {
        return departure;
    }

    public void setDeparture(String departure) {
        this.departure = departure;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPushFlag() {
        return pushFlag;
    }

    public void setPushFlag(String pushFlag) {
        this.pushFlag = pushFlag;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public LeaderBean getLeader() {
        return leader;
    }

    public void setLeader(LeaderBean leader) {
        this.leader = leader;
    }

    public ReimburseBean getReimburse() {
        return reimburse;
    }

    public void setReimburse(ReimburseBean reimburse) {
        this.reimburse = reimburse;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes entries changes this card's
     * contents too.
     */
    public List<String> getDestinationList() {
        return destinationList;
    }

    /**
     * Keeps the caller's list reference as given; later changes the caller makes to that list show
     * up in this card.
     */
    public void setDestinationList(List<String> destinationList) {
        this.destinationList = destinationList;
    }

    /**
     * Rebuilds the card in exactly the order writeToParcel wrote it: id, the twelve strings,
     * leader, reimburse, then the destination list. Each nested object is read with its own
     * class's loader so readParcelable can resolve that class's CREATOR, and a null that
     * writeParcelable recorded comes back as null.
     */
    protected BotMedia_DocCard(Parcel in) {
        this.id = in.readParcelable(IdBean.class.getClassLoader());
        this.userName = in.readString();
        this.nickName = in.readString();
        this.docNo = in.readString();
        this.subject = in.readString();
        this.departure = in.readString();
        // endDate comes before beginDate here and in writeToParcel; swapping them on one side only
        // would quietly exchange the two dates on every round trip.
        this.endDate = in.readString();
        this.beginDate = in.readString();
        this.content = in.readString();
        this.status = in.readString();
        this.pushFlag = in.readString();
        this.submitTime = in.readString();
        this.createTime = in.readString();
        this.leader = in.readParcelable(LeaderBean.class.getClassLoader());
        this.reimburse = in.readParcelable(ReimburseBean.class.getClassLoader());
        this.destinationList = in.createStringArrayList();
    }

    /**
     * Zero declares that the parcel holds no file descriptors; none of the fields or nested
     * objects carry any.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Passes flags on to the nested writeParcelable calls so the nested objects get the same write
     * context; the writeString and writeStringList calls take no flags.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.id, flags);
        dest.writeString(this.userName);
        dest.writeString(this.nickName);
        dest.writeString(this.docNo);
        dest.writeString(this.subject);
        dest.writeString(this.departure);
        dest.writeString(this.endDate);
        dest.writeString(this.beginDate);
        dest.writeString(this.content);
        dest.writeString(this.status);
        dest.writeString(this.pushFlag);
        dest.writeString(this.submitTime);
        dest.writeString(this.createTime);
        dest.writeParcelable(this.leader, flags);
        dest.writeParcelable(this.reimburse, flags);
        dest.writeStringList(this.destinationList);
    }

    /**
     * Android finds this field by its name when it unparcels a card; createFromParcel hands the
     * parcel to the protected constructor, and newArray returns an array of the requested size
     * filled with nulls.
     */
    public static final Parcelable.Creator<BotMedia_DocCard> CREATOR = new Parcelable.Creator<BotMedia_DocCard>() {
        @Override
        public BotMedia_DocCard createFromParcel(Parcel source) {
            return new BotMedia_DocCard(source);
        }

        @Override
        public BotMedia_DocCard[] newArray(int size) {
            return new BotMedia_DocCard[size];
        }
    };

    /**
     * Seven numeric fields, five int and two long. writeInt and writeLong store untagged
     * fixed-width values, so the reader must call readInt and readLong at the same positions;
     * reading date with readInt, for example, would shift every later field by four bytes.
     */
    @NotProguard
    public static class IdBean implements Parcelable {
        public int timestamp;
        public int machineIdentifier;
        public int processIdentifier;
        public int counter;
        public long date;
        public long time;
        public int timeSecond;

        public int getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(int timestamp) {
            this.timestamp = timestamp;
        }

        public int getMachineIdentifier() {
            return machineIdentifier;
        }

        public void setMachineIdentifier(int machineIdentifier) {
            this.machineIdentifier = machineIdentifier;
        }

        public int getProcessIdentifier() {
            return processIdentifier;
        }

        public void setProcessIdentifier(int processIdentifier) {
            this.processIdentifier = processIdentifier;
        }

        public int getCounter() {
            return counter;
        }

        public void setCounter(int counter) {
            this.counter = counter;
        }

        public long getDate() {
            return date;
        }

        public void setDate(long date) {
            this.date = date;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public int getTimeSecond() {
            return timeSecond;
        }

        public void setTimeSecond(int timeSecond) {
            this.timeSecond = timeSecond;
        }

        public IdBean() {
        }

        /**
         * Reads four ints, then date and time as longs, then timeSecond as an int, which mirrors
         * writeToParcel below.
         */
        protected IdBean(Parcel in) {
            this.timestamp = in.readInt();
            this.machineIdentifier = in.readInt();
            this.processIdentifier = in.readInt();
            this.counter = in.readInt();
            this.date = in.readLong();
            this.time = in.readLong();
            this.timeSecond = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the values in the order the Parcel constructor reads them; a field added here
         * must be added at the same place there.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.timestamp);
            dest.writeInt(this.machineIdentifier);
            dest.writeInt(this.processIdentifier);
            dest.writeInt(this.counter);
            dest.writeLong(this.date);
            dest.writeLong(this.time);
            dest.writeInt(this.timeSecond);
        }

        /**
         * Used by the outer card's readParcelable to rebuild an IdBean from the parcel.
         */
        public static final Parcelable.Creator<IdBean> CREATOR = new Parcelable.Creator<IdBean>() {
            @Override
            public IdBean createFromParcel(Parcel source) {
                return new IdBean(source);
            }

            @Override
            public IdBean[] newArray(int size) {
                return new IdBean[size];
            }
        };
    }

    /**
     * Two strings, eName then cName, written and read in that order; the getters and setters use
     * capitalised names over the same fields.
     */
    @NotProguard
    public static class LeaderBean implements Parcelable {
        public String eName;
        public String cName;

        public String getEName() {
            return eName;
        }

        public void setEName(String eName) {
            this.eName = eName;
        }

        public String getCName() {
            return cName;
        }

        public void setCName(String cName) {
            this.cName = cName;
        }

        public LeaderBean() {
        }

        /**
         * Reads eName first and cName second, matching writeToParcel; reversing either side would
         * swap the two names.
         */
        protected LeaderBean(Parcel in) {
            this.eName = in.readString();
            this.cName = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.eName);
            dest.writeString(this.cName);
        }

        /**
         * Lets the outer card's readParcelable rebuild the leader record.
         */
        public static final Parcelable.Creator<LeaderBean> CREATOR = new Parcelable.Creator<LeaderBean>() {
            @Override
            public LeaderBean createFromParcel(Parcel source) {
                return new LeaderBean(source);
            }

            @Override
            public LeaderBean[] newArray(int size) {
                return new LeaderBean[size];
            }
        };
    }

    /**
     * Two strings, department then organizationId, kept in this order by both parcel methods.
     */
    @NotProguard
    public static class ReimburseBean implements Parcelable {
        public String department;
        public String organizationId;

        public String getDepartment() {
            return department;
        }

        public void setDepartment(String department) {
            this.department = department;
        }

        public String getOrganizationId() {
            return organizationId;
        }

        public void setOrganizationId(String organizationId) {
            this.organizationId = organizationId;
        }

        public ReimburseBean() {
        }

        /**
         * Reads department before organizationId, the same order writeToParcel writes them.
         */
        protected ReimburseBean(Parcel in) {
            this.department = in.readString();
            this.organizationId = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.department);
            dest.writeString(this.organizationId);
        }

        /**
         * Lets the outer card's readParcelable rebuild the reimburse record.
         */
        public static final Parcelable.Creator<ReimburseBean> CREATOR = new Parcelable.Creator<ReimburseBean>() {
            @Override
            public ReimburseBean createFromParcel(Parcel source) {
                return new ReimburseBean(source);
            }

            @Override
            public ReimburseBean[] newArray(int size) {
                return new ReimburseBean[size];
            }
        };
    }
}
