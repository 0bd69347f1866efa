/*
 * Wraps two EC SDK calls. The first pushes the user's name and initialize id as person info. The
 * second asks which mentioned members have read a message and sends the answer back through
 * MessageReadMemberListener.
 */
package com.drabera.doudou.bimworks.im.utils;

import com.drabera.doudou.bimworks.im.data.Message;
import com.drabera.doudou.bimworks.im.data.User;
import com.yuntongxun.ecsdk.ECChatManager;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.ECReadMessageMember;
import com.yuntongxun.ecsdk.PersonInfo;

import java.util.ArrayList;

public class ECHelper {

    public static void updatePersonInfo(User user) {
        PersonInfo info = new PersonInfo();
        info.setNickName(user.getName());
        info.setUserId(user.getInitializeId());
        ECDevice.setPersonInfo(info, new ECChatManager.OnSetPersonInfoListener() {
            @Override
            public void onSetPersonInfoComplete(ECError ecError, int i) {
                int errorCode = ecError.errorCode;
            }
        });
    }

    public static void queryReadMembers(Message message, MessageReadMemberListener listener) {
        ECMessage ecMessage = IMHelper.toECMessage(message);
        // Returns without ever calling the listener when the message can't be converted or has no
        // mentions, whether the array is null or empty.
        if (ecMessage == null || message.getMentions() == null) {
            return;
        }
        if (message.getMentions().length == 0) {
            return;
        }
        ecMessage.setMsgStatus(ECMessage.MessageStatus.SUCCESS);
        ECDevice.getECChatManager().queryMessageReadStatus(ecMessage, (ecError, readMembers, unreadMembers) -> {
            // The listener is called only when the SDK reports error code 200; on a null error or
            // any other code it is never called. Both lists keep only mentioned accounts. For
            // example, three readers of whom one was mentioned give a read list of one.
            if (ecError != null && ecError.errorCode == 200 && listener != null) {
                ArrayList<String> readAccounts = new ArrayList<>();
                ArrayList<String> unreadAccounts = new ArrayList<>();
                if (readMembers != null) {
                    for (ECReadMessageMember member : readMembers) {
                        if (IMHelper.isMentioned(message, member.getAccount())) {
                            readAccounts.add(member.getAccount());
                        }
                    }
                }
                if (unreadMembers != null) {
                    for (ECReadMessageMember member : unreadMembers) {
                        if (IMHelper.isMentioned(message, member.getAccount())) {
                            unreadAccounts.add(member.getAccount());
                        }
                    }
                }
                listener.onReadMembers(readAccounts, unreadAccounts);
            }
        });
    }

    public interface MessageReadMemberListener {

        /**
         * Both lists are non-null but may be empty.
         */
        void onReadMembers(ArrayList<String> read, ArrayList<String> unread);
    }
}
