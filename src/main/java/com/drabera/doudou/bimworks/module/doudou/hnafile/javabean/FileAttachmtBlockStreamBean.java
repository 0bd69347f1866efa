/*
 * Holds one stored block of an attachment: the attachment id and name, a stream id, size, path and
 * hash, each kept as a string.
 */
package com.drabera.doudou.bimworks.module.doudou.hnafile.javabean;

public class FileAttachmtBlockStreamBean {
    /**
     * Only attachmentId and size can be read back through getters; the other four fields are only
     * set from outside.
     */
    private String attachmentId;
    private String attachmentName;
    private String streamId;
    /**
     * Size is text, so callers needing a number must parse it.
     */
    private String size;
    private String path;
    private String hash;

    public String getAttachmentId() {
        return attachmentId;
    }

    public void setAttachmentId(String attachmentId) {
        this.attachmentId = attachmentId;
    }

    public void setAttachmentName(String attachmentName) {
        this.attachmentName = attachmentName;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }
}
