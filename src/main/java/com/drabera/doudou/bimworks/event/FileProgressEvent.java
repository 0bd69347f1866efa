package com.drabera.doudou.bimworks.event;

/**
 * Bytes sent or received so far for the file of a message.
 */
public class FileProgressEvent {
    public final String sessionId;
    public final String messageId;
    public final long transferredSize;
    public final long totalSize;

    public FileProgressEvent(String sessionId, String messageId, long transferredSize, long totalSize) {
        this.sessionId = sessionId;
        this.messageId = messageId;
        this.transferredSize = transferredSize;
        this.totalSize = totalSize;
    }
}
