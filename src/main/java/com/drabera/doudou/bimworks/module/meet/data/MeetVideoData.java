/*
 * Plain mutable holder for one meeting's settings and participants, carried between screens by
 * MeetVideoData$$Parcelable, which reads and writes every field through these getters and setters.
 * Each getter returns the stored value and each setter replaces it; the list getters hand out the
 * stored list itself, so a caller who changes it changes this object.
 */
package com.drabera.doudou.bimworks.module.meet.data;

import com.drabera.doudou.bimworks.NotProguard;
import com.drabera.doudou.bimworks.im.data.User;

import java.util.List;

import org.parceler.Parcel;

/**
 * The reader builds instances with new MeetVideoData(), so the class must keep a no-argument
 * constructor; adding any other constructor means declaring that one explicitly.
 */
@Parcel
@NotProguard
public class MeetVideoData {

    // #会议类型
    private int meetType;
    // #会议Id
    private String meetRoomId;
    // #是否为会议讨论组
    private boolean isSwitch = false;
    /**
     * Read by isNotification and set by setNotification; unlike the other booleans it has no
     * explicit initializer, which for a boolean field means false.
     */
    private boolean isNotification;
    //关联会议厅数据
    // #会议厅Id
    private String roomId;
    // #团队Id
    private String teamId;
    // #讨论组Id
    private String groupId;
    // #由保密会议跳来邀请Id
    private String voiptoconfid;
    // #时间
    private long time = -1;
    // #会议预约人
    private String orderMeetId;
    /**
     * Participants as User objects; a null list and an empty list survive parceling as different
     * values, because the count written first is -1 or 0.
     */
    private List<User> users;
    /**
     * Each MeetMember can carry a User, which MeetActiveUserAdapter reads for the name and avatar.
     */
    private List<MeetMember> meetMembers;
    /**
     * File ids are parcelled as a count followed by one string each, in list order.
     */
    private List<String> orderMeetfileIds;
    // #是否为主持人
    private boolean isSpeaker = false;
    /**
     * Written first in the parcel, ahead of meetState.
     */
    private String creator;//创建人
    // 会议是否公开
    private boolean isPublish = false;
    // 会议状态
    private int meetState;
    //参会人状态验证
    private List<String> meetStatusInfos;

    public int getMeetState() {
        return meetState;
    }

    public void setMeetState(int meetState) {
        this.meetState = meetState;
    }

    public boolean isNotification() {
        return isNotification;
    }

    public void setNotification(boolean notification) {
        isNotification = notification;
    }

    public List<User> getUsers() {
        return users;
    }

    public void setUsers(List<User> users) {
        this.users = users;
    }

    public List<MeetMember> getMeetMembers() {
        return meetMembers;
    }

    public void setMeetMembers(List<MeetMember> meetMembers) {
        this.meetMembers = meetMembers;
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

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getVoiptoconfid() {
        return voiptoconfid;
    }

    public void setVoiptoconfid(String voiptoconfid) {
        this.voiptoconfid = voiptoconfid;
    }

    public int getMeetType() {
        return meetType;
    }

    public void setMeetType(int meetType) {
        this.meetType = meetType;
    }

    public String getMeetRoomId() {
        return meetRoomId;
    }

    public void setMeetRoomId(String meetRoomId) {
        this.meetRoomId = meetRoomId;
    }

    public boolean isSwitch() {
        return isSwitch;
    }

    public void setSwitch(boolean aSwitch) {
        isSwitch = aSwitch;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean isSpeaker() {
        return isSpeaker;
    }

    public void setSpeaker(boolean speaker) {
        isSpeaker = speaker;
    }

    public boolean isPublish() {
        return isPublish;
    }

    public void setPublish(boolean publish) {
        isPublish = publish;
    }

    public List<String> getMeetStatusInfos() {
        return meetStatusInfos;
    }

    /**
     * Stores the caller's list reference, not a copy; the same holds for the other list setters.
     */
    public void setMeetStatusInfos(List<String> meetStatusInfos) {
        this.meetStatusInfos = meetStatusInfos;
    }

    public List<String> getOrderMeetfileIds() {
        return orderMeetfileIds;
    }

    public void setOrderMeetfileIds(List<String> orderMeetfileIds) {
        this.orderMeetfileIds = orderMeetfileIds;
    }

    public String getOrderMeetId() {
        return orderMeetId;
    }

    public void setOrderMeetId(String orderMeetId) {
        this.orderMeetId = orderMeetId;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }
}
