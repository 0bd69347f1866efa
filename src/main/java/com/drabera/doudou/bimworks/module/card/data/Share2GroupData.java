/*
 * Holds the name, group id, media type and content sent to share a card into a group chat.
 */
package com.drabera.doudou.bimworks.module.card.data;

import com.drabera.doudou.bimworks.NotProguard;

/**
 * Body to share a card into a group chat.
 */
@NotProguard
public class Share2GroupData {

    private String name;
    private String groupId;
    private String mediaType;
    private String content;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Stores all four values as given, without checks. There is no no-argument constructor, so in
     * code an instance is made only through this one.
     */
    public Share2GroupData(String name, String groupId, String mediaType, String content) {
        this.name = name;
        this.groupId = groupId;
        this.mediaType = mediaType;
        this.content = content;
    }
}
