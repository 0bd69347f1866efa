/*
 * Keeps one lazily created, process-wide unbounded blocking queue of QueueMessage items. Callers
 * get it through the synchronized getInstance and add messages with enqueue, which logs each
 * message's type and, for ProductData, its payload length.
 */
package com.yuntongxun.ecsdk.core.queue;

import com.yuntongxun.ecsdk.core.log.Logger2;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class MessageQueue {
    private static final String tag = Logger2.getLogTag(MessageQueue.class);
    private static MessageQueue instance;
    BlockingQueue<QueueMessage> queue = new LinkedBlockingQueue<QueueMessage>();

    public static synchronized MessageQueue getInstance() {
        if (instance == null) {
            instance = new MessageQueue();
        }
        return instance;
    }

    public final void enqueue(QueueMessage message) {
        try {

            // The queue has no size bound, so put returns at once; if the thread is interrupted,
            // the trace is printed and the message is dropped.
            this.queue.put(message);
            Logger2.debug(tag, message.type == QueueMessage.Type.ProductData ? "put type:" + message.type + ";data length:" + message.data.length : "put type:" + message.type);
            return;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
