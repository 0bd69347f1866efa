/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: an item of the
 * SDK's message queue (core.queue.MessageQueue).
 */
package com.yuntongxun.ecsdk.core.queue;

public class QueueMessage {

    public enum Type {
        ProductData
    }

    public final Type type;
    public final byte[] data;

    public QueueMessage(Type type, byte[] data) {
        this.type = type;
        this.data = data;
    }
}
