/*
 * Holds the meeting files that Gson reads from a JSON object's "files" key.
 */
package com.drabera.doudou.bimworks.module.meet.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MeetRoomUpdatedData {
    @SerializedName("files")
    List<MeetFile> files;

    public List<MeetFile> getFiles() {
        return files;
    }
}
