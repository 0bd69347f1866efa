/*
 * Defines the chat screen's view and presenter pair. The presenter loads rooms and messages, sends
 * text, image, file, voice and burn-after-reading content, and manages drafts, favorites, cloud
 * saves and history clearing. The view receives the results as list updates, loading state and
 * newcomer data. Presenter methods are package-private abstract, so implementations live in this
 * package.
 */
package com.drabera.doudou.bimworks.im.chat;

import com.drabera.doudou.bimworks.base.BasePresenter;
import com.drabera.doudou.bimworks.base.BaseView;
import com.drabera.doudou.bimworks.im.data.Message;
import com.drabera.doudou.bimworks.im.data.NewComerBean;
import com.drabera.doudou.bimworks.module.team.data.Room;

import java.io.File;
import java.util.List;

public interface ChatContract {

    /**
     * The list is updated in several ways: appended items go at the end, prepended items go at the
     * start for older history, and refreshed items replace the whole list.
     */
    interface View extends BaseView {
        void setLoading(boolean loading);

        void updateMessage(Message message);
        void removeMessage(Message message);

        void appendMessages(List<Message> messages);
        void prependMessages(List<Message> messages);
        void refreshMessages(List<Message> messages);

        void scrollToBottom();

        void showNewComer(NewComerBean newComer);
    }

    abstract class Presenter extends BasePresenter {
        /**
         * 加载聊天室
         */
        abstract void loadRoom(Room room);


        /**
         * 从头加载聊天记录
         */
        abstract void loadAllMessages(final String sessionId);

        /**
         * 继续加载后续的记录
         */
        abstract void loadMessagesFrom(String sessionId, long fromTime);

        /**
         * 加载最近的记录
         */
        abstract void loadLatestMessages(String sessionId);

        /**
         * 保存草稿
         */
        abstract void saveDraft(final String sessionId, final String text);

        abstract void sendImage(File file);

        abstract void resendMessage(Message message);

        /**
         * Text senders return a boolean to the caller; mentions passes the ids tagged in the
         * message.
         */
        abstract boolean sendSnapchatText(String text);
        /**
         * 发送文本消息
         */
        abstract boolean sendText(String content, String[] mentions);

        /**
         * 保存消息到本地
         */
        abstract void storeMessage(Message message);


        /**
         * 收藏消息
         */
        abstract void favoriteMessage(Message message);

        /**
         * 存云盘
         */
        abstract void saveToCloud(Message message);

        /**
         * 查询是否是新成员
         */
        abstract void loadNewComer(String sessionId);

        /**
         * 清空聊天记录
         */
        abstract void clearMessages(String sessionId);

        /**
         * 发送文件
         */
        abstract void sendFile(File file);
        /**
         * 发送阅后即焚图片
         */
        abstract void sendSnapchatImage(File file);

        /**
         * Voice is sent from an already recorded file, after the record-audio permission flow has
         * run.
         */
        abstract void sendVoice(File file);


    }

}
