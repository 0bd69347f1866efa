/*
 * Gson request body carrying a meeting id under the JSON key id and a MeetMember list under
 * members, both set only through setters.
 */
package com.drabera.doudou.bimworks.module.meet.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MeetDropRequestData {

    @SerializedName("id")
    String meetingId;
    @SerializedName("members")
    List<MeetMember> members;

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }

    public void setMembers(List<MeetMember> members) {
        this.members = members;
    }
}
