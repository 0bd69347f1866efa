/*
 * Three text fields sent together to cancel a meeting, reached only through getters and setters;
 * any unset field stays null.
 */
package com.drabera.doudou.bimworks.module.meet.data;

import com.drabera.doudou.bimworks.NotProguard;

/**
 * Body to cancel a booked meeting, with the reason.
 */
@NotProguard
public class MeetCancelRequestData {

    private String id;
    private String groupId;
    /**
     * The reason text for the cancellation.
     */
    private String content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
