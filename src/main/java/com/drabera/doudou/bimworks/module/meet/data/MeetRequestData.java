/*
 * Holds the fields of a meeting request and offers two ways to make one. The first is the public
 * no-argument constructor plus setters, which the Parcelable reader uses. The second is the
 * Builder, whose build passes itself to the private constructor. That constructor copies each
 * builder value, with name going to cname and type going to ctype, and it fills a zero start or
 * end time with the current clock time. card can only be set through its setter, because the
 * builder has no value for it.
 */
package com.drabera.doudou.bimworks.module.meet.data;

import android.text.TextUtils;

import com.drabera.doudou.bimworks.NotProguard;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.module.meet.MeetUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.parceler.Parcel;

@Parcel
@NotProguard
public class MeetRequestData {

    private String id;
    private String cid;
    private String bid;
    private String site;
    private int ctype;
    private String groupId;
    private long stime;
    private List<String> files;
    private List<MeetMember> members;
    private int isNotify;
    private int reserve;//是否预约
    private long etime;
    private String hoster;
    private String creator;
    private String roomId;
    private MeetWeiAppData minfo;
    private String card;
    private String cname;//会议名称

    private String teamId;

    private String updateStatus;



    /**
     * Builder values are copied once, so later builder changes do not reach this object's scalar
     * fields; the files and members lists are stored as the same references the builder holds.
     */
    private MeetRequestData(Builder builder) {
        setId(builder.id);
        setCid(builder.cid);
        setBid(builder.bid);
        setCname(builder.name);// 会议名称
        setHoster(builder.hoster);
        setCreator(builder.creator);
        setTeamId(builder.teamId);
        setRoomId(builder.roomId);
        setGroupId(builder.groupId);
        // 未设置时间时取当前时间
        long st = new Date().getTime();
        // Zero means the time was not set. A builder stime of 0 gives this object the clock time
        // at construction, and any non-zero value, even a negative one, is kept as it is.
        setStime((builder.stime) == 0 ? st : builder.stime);
        long et = new Date().getTime();
        // etime takes its own clock reading after the one for stime, so when both are defaulted
        // the two values may differ slightly.
        setEtime((builder.etime) == 0 ? et : builder.etime);
        setSite(builder.site);
        setCtype(builder.ctype);
        setFiles(builder.files);
        setMembers(builder.members);
        setReserve(builder.reserve);
        setMinfo(builder.minfo);
        setUpdateStatus(builder.updateStatus);
        setIsNotify(builder.isNotify);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Leaves every field null or 0; the Parcelable reader calls this and then fills the fields
     * through setters.
     */
    public MeetRequestData() {

    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public long getStime() {
        return stime;
    }

    public void setStime(long stime) {
        this.stime = stime;
    }

    public List<String> getFiles() {
        return files;
    }

    public void setFiles(List<String> files) {
        this.files = files;
    }

    public int getCtype() {
        return ctype;
    }

    public void setCtype(int ctype) {
        this.ctype = ctype;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this object.
     */
    public List<MeetMember> getMembers() {
        return members;
    }

    public void setMembers(List<MeetMember> members) {
        this.members = members;
    }

    public String getHoster() {
        return hoster;
    }

    public void setHoster(String hoster) {
        this.hoster = hoster;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public int getReserve() {
        return reserve;
    }

    public void setReserve(int reserve) {
        this.reserve = reserve;
    }

    public long getEtime() {
        return etime;
    }

    public void setEtime(long etime) {
        this.etime = etime;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCard() {
        return card;
    }

    public void setCard(String card) {
        this.card = card;
    }

    public MeetWeiAppData getMinfo() {
        return minfo;
    }

    public void setMinfo(MeetWeiAppData minfo) {
        this.minfo = minfo;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getUpdateStatus() {
        return updateStatus;
    }

    public void setUpdateStatus(String updateStatus) {
        this.updateStatus = updateStatus;
    }

    public int getIsNotify() {
        return isNotify;
    }

    public void setIsNotify(int isNotify) {
        this.isNotify = isNotify;
    }

    @NotProguard
    public final static class Builder {
        private String id;
        private String cid;
        private String bid;
        private String name;
        private String hoster;
        private String creator;
        private String teamId;
        private String roomId;
        private String groupId;
        private long stime;
        private long etime;
        private String site;
        private int ctype;
        private List<String> files;
        private List<MeetMember> members;
        private int reserve;// 是否预约
        private MeetWeiAppData minfo;// 微应用信息，
        private String updateStatus;
        private int isNotify;

        /**
         * Reachable only through MeetRequestData.newBuilder().
         */
        private Builder() {
        }

        public Builder id(String val) {
            id = val;
            return this;
        }

        public Builder cid(String val) {
            cid = val;
            return this;
        }

        public Builder bid(String val) {
            bid = val;
            return this;
        }

        public Builder name(String val) {
            name = val;
            return this;
        }

        public Builder hoster(String val) {
            hoster = val;
            return this;
        }

        public Builder creator(String val) {
            creator = val;
            return this;
        }

        public Builder teamId(String val) {
            teamId = val;
            return this;
        }

        public Builder roomId(String val) {
            roomId = val;
            return this;
        }

        public Builder groupId(String val) {
            groupId = val;
            return this;
        }

        public Builder stime(long val) {
            stime = val;
            return this;
        }

        public Builder etime(long val) {
            etime = val;
            return this;
        }

        public Builder site(String val) {
            site = val;
            return this;
        }

        public Builder files(List<String> val) {
            files = val;
            return this;
        }

        /**
         * Sets ctype, even though the method is named type.
         */
        public Builder type(int val) {
            ctype = val;
            return this;
        }

        /**
         * Replaces whatever members were set earlier, including by meetMembers.
         */
        public Builder members(List<User> users) {
            // The list returned by MeetUtil.toVoipMembers is stored as is, so a later meetMembers
            // call clears and refills that same list.
            members = MeetUtil.toVoipMembers(users);
            return this;
        }

        /**
         * meetMembers must be non-null because it is iterated directly. An existing member list is
         * emptied in place and reused; otherwise a new ArrayList is created.
         */
        public Builder meetMembers(List<MeetMember> meetMembers) {
            if (members == null) {
                members = new ArrayList<>();
            }
            if (members.size() > 0) {
                members.clear();
            }
            for (MeetMember meetMember : meetMembers) {

                // An entry that has a User but a null or empty account is replaced by
                // MeetUtil.toMeetMember(user), and every other entry is added unchanged. For
                // example, a member with user U and a null account becomes toMeetMember(U), while
                // one with account "a1" is kept.
                if (meetMember.getUser() != null && TextUtils.isEmpty(meetMember.getAccount())) {
                    members.add(MeetUtil.toMeetMember(meetMember.getUser()));
                } else {
                    members.add(meetMember);
                }
            }

            return this;
        }

        public Builder reserve(int val) {
            reserve = val;
            return this;
        }

        public Builder minfo(MeetWeiAppData val) {
            minfo = val;
            return this;
        }

        public Builder updateStatus(String val) {
            updateStatus = val;
            return this;
        }

        public Builder isNotify(int val) {
            isNotify = val;
            return this;
        }

        /**
         * Each call creates a new MeetRequestData, and defaulted times are read from the clock at
         * that moment, so two builds from one builder can differ in stime and etime while sharing
         * the same lists.
         */
        public MeetRequestData build() {
            return new MeetRequestData(this);
        }
    }
}
