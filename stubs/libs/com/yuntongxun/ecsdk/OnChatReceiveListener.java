/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: what the IM
 * connection delivers to the app (ECDevice.setOnChatReceiveListener). Calls come on the main thread.
 */
package com.yuntongxun.ecsdk;

import com.yuntongxun.ecsdk.im.ECMessageNotify;
import com.yuntongxun.ecsdk.im.group.ECGroupNoticeMessage;

import java.util.List;

public interface OnChatReceiveListener {

    /** A message that arrived while signed in. */
    void OnReceivedMessage(ECMessage message);

    void OnReceiveGroupNoticeMessage(ECGroupNoticeMessage notice);

    /** Asked before the messages held while signed out are fetched; how many to take, -1 for all. */
    int onGetOfflineMessage();

    void onReceiveOfflineMessage(List<ECMessage> messages);

    void onReceiveOfflineMessageCompletion();

    void onOfflineMessageCount(int count);

    /** A message of a customer-service desk. */
    void onReceiveDeskMessage(ECMessage message);

    void onReceiveMessageNotify(ECMessageNotify notify);

    void onSoftVersion(String version, int mode);

    void onServicePersonVersion(int version);
}
