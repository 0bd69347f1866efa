/*
 * Plain bean for a meeting room: an id, a topic and a group id, lists of files, members, ivrids
 * and records, and a filesnum count. Its Parcelable companion writes and reads all eight fields
 * through these accessors.
 */
package com.drabera.doudou.bimworks.module.meet.data;

import com.drabera.doudou.bimworks.NotProguard;

import java.util.List;

import org.parceler.Parcel;

@Parcel
@NotProguard
public class MeetRoom {

    private String id;
    private String topic;
    private String groupId;
    private List<MeetFile> files;
    private List<MeetMember> members;
    private List<MeetData> ivrids;
    private List<MeetRecord> records;
    /**
     * Stored separately from files; nothing here keeps it equal to files.size().
     */
    private int filesnum;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * Getters return the stored lists themselves and setters keep the caller's list, so changes on
     * either side show up in the room.
     */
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

    public List<MeetData> getIvrids() {
        return ivrids;
    }

    public void setIvrids(List<MeetData> ivrids) {
        this.ivrids = ivrids;
    }

    public List<MeetRecord> getRecords() {
        return records;
    }

    public void setRecords(List<MeetRecord> records) {
        this.records = records;
    }

    public int getFilesnum() {
        return filesnum;
    }

    public void setFilesnum(int filesnum) {
        this.filesnum = filesnum;
    }
}
