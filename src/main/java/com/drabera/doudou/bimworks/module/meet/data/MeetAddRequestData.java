/*
 * Holds a meeting id, a list of file strings and two separate MeetMember lists, filled only
 * through setters; Gson writes them under the JSON keys id, files, members and newMembers rather
 * than the Java field names.
 */
package com.drabera.doudou.bimworks.module.meet.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MeetAddRequestData {

    @SerializedName("id")
    String meetingId;
    @SerializedName("files")
    List<String> files;
    @SerializedName("members")
    List<MeetMember> members;
    @SerializedName("newMembers")
    List<MeetMember> newMembers;


    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }

    public void setFiles(List<String> files) {
        this.files = files;
    }

    public void setMembers(List<MeetMember> members) {
        this.members = members;
    }

    public void setNewMembers(List<MeetMember> newMembers) {
        this.newMembers = newMembers;
    }
}
