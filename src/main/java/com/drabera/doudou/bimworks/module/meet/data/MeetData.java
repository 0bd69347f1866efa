package com.drabera.doudou.bimworks.module.meet.data;

import android.text.TextUtils;

import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.NotProguard;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import org.parceler.Parcel;

import java.util.ArrayList;
import java.util.List;

/**
 * A meeting: a booked one (topic, site, stime/etime as ISO-8601 text) or a call in progress
 * (voiptoconfid). state is "1" while the call runs, "2" once it ended and "3" when the booking was
 * cancelled; ctype is the MeetType number as text; creator and host are user ids.
 */
@Parcel
@NotProguard
public class MeetData implements Cloneable {

    private String id;
    private String cid;
    private String confid;
    private String groupId;
    private String teamId;
    private String creator;
    private String host;
    private String ctype;
    private String state;
    private String topic;
    private String site;
    private String stime;
    private String etime;
    private List<MeetFile> files;
    private List<MeetMember> members;
    private MeetWeiAppData minfo;
    private String voiptoconfid;
    private String meetroomId;
    private long serialVersion;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getConfid() {
        return confid;
    }

    public void setConfid(String confid) {
        this.confid = confid;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getCtype() {
        return ctype;
    }

    public void setCtype(String ctype) {
        this.ctype = ctype;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public String getStime() {
        return stime;
    }

    public void setStime(String stime) {
        this.stime = stime;
    }

    public String getEtime() {
        return etime;
    }

    public void setEtime(String etime) {
        this.etime = etime;
    }

    public List<MeetFile> getFiles() {
        return files;
    }

    public void setFiles(List<MeetFile> files) {
        this.files = files;
    }

    public List<MeetMember> getMembers() {
        return members;
    }

    public void setMembers(List<MeetMember> members) {
        this.members = members;
    }

    public MeetWeiAppData getMinfo() {
        return minfo;
    }

    public void setMinfo(MeetWeiAppData minfo) {
        this.minfo = minfo;
    }

    public String getVoiptoconfid() {
        return voiptoconfid;
    }

    public void setVoiptoconfid(String voiptoconfid) {
        this.voiptoconfid = voiptoconfid;
    }

    public String getMeetroomId() {
        return meetroomId;
    }

    public void setMeetroomId(String meetroomId) {
        this.meetroomId = meetroomId;
    }

    public long getSerialVersion() {
        return serialVersion;
    }

    public void setSerialVersion(long serialVersion) {
        this.serialVersion = serialVersion;
    }

    /**
     * A snapshot for the screens: the member list is copied, its members are shared.
     */
    @Override
    public MeetData clone() throws CloneNotSupportedException {
        MeetData copy = (MeetData) super.clone();
        if (members != null) {
            copy.members = new ArrayList<>(members);
        }
        return copy;
    }

    public static final String STATE_ONGOING = "1";
    public static final String STATE_FINISHED = "2";
    public static final String STATE_CANCELED = "3";
    /** A booked meeting counts as about to start this long before its start. */
    private static final long TO_START_MILLIS = 15 * 60 * 1000L;

    /** The state of a meeting, or of the current user's answer to it. */
    public enum MeetState {
        MEMBER_TO_BE_CONFIRMED, MEMBER_JOINED, MEMBER_REJECTED, MEMBER_NOT_DECIDE,
        MEET_BEFORE_START, MEET_TO_START, MEET_ONGOING, MEET_FINISH, MEET_CANCELED, NONE
    }

    public DateTime getStart() {
        return TextUtils.isEmpty(stime) ? null : DateTime.parse(stime).withZone(DateTimeZone.getDefault());
    }

    public DateTime getEnd() {
        return TextUtils.isEmpty(etime) ? null : DateTime.parse(etime).withZone(DateTimeZone.getDefault());
    }

    public boolean isMeCreator() {
        return creator != null && AppManager.isUserId(creator);
    }

    /** The current user among the members, or null. */
    public MeetMember findMe() {
        if (members != null) {
            for (MeetMember member : members) {
                if (member.isMe()) {
                    return member;
                }
            }
        }
        return null;
    }

    /** Cancelled, finished, ongoing, about to start or before its start, by state and time. */
    public MeetState meetTimeState() {
        if (STATE_CANCELED.equals(state)) {
            return MeetState.MEET_CANCELED;
        }
        if (STATE_FINISHED.equals(state)) {
            return MeetState.MEET_FINISH;
        }
        if (STATE_ONGOING.equals(state)) {
            return MeetState.MEET_ONGOING;
        }
        DateTime start = getStart();
        DateTime end = getEnd();
        long now = System.currentTimeMillis();
        if (end != null && now > end.getMillis()) {
            return MeetState.MEET_FINISH;
        }
        if (start != null && now >= start.getMillis()) {
            return MeetState.MEET_ONGOING;
        }
        if (start != null && start.getMillis() - now <= TO_START_MILLIS) {
            return MeetState.MEET_TO_START;
        }
        return MeetState.MEET_BEFORE_START;
    }

    /**
     * What the current user sees: the meeting's own state once it is ongoing, finished or
     * cancelled, the time state for its creator, else the user's answer (NONE for a non-member).
     */
    public MeetState meetState() {
        MeetState timeState = meetTimeState();
        if (timeState == MeetState.MEET_ONGOING || timeState == MeetState.MEET_FINISH
                || timeState == MeetState.MEET_CANCELED || isMeCreator()) {
            return timeState;
        }
        MeetMember me = findMe();
        return me == null ? MeetState.NONE : me.meetMemberState();
    }
}
