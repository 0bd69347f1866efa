package com.drabera.doudou.bimworks.im.chat;

import com.drabera.doudou.bimworks.base.BasePresenter;
import com.drabera.doudou.bimworks.base.BaseView;
import com.drabera.doudou.bimworks.im.data.Message;
import com.drabera.doudou.bimworks.im.data.NewComerBean;
import com.drabera.doudou.bimworks.module.team.data.Room;

import java.io.File;
import java.util.List;

public interface ChatContract {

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
        abstract void requestHistory(final String roomId);

        /**
         * 继续加载后续的记录
         */
        abstract void loadMessagesFrom(String sessionId, long fromTime);

        /**
         * 加载最近的记录
         */
        abstract void loadLatestMessages(String sessionId);

        /**
         * 发送文本消息
         */
        abstract void sendText(final String roomId, final String text);

        abstract void sendFile(File file);

        abstract void sendMessage(Message message);

        abstract boolean isValidInput(String roomId);
        /**
         * 检查指定权限
         */
        abstract boolean checkPermissions(String method, String[] params);

        /**
         * 重新发送不成功的消息
         */
        abstract void resendMessage(Message message);


        /**
         * 删除消息
         */
        abstract void deleteMessage(Message message);

        /**
         * 撤回消息
         */
        abstract void recallMessage(Message message);

        /**
         * 清除未读消息
         */
        abstract void markAsRead(String roomId);

        /**
         * 查询聊天组信息
         */
        abstract void fetchRoomInfo(String roomId);

        /**
         * 开始下载文件
         */
        abstract void downloadFile(File file);
        /**
         * 缓存文件
         */
        abstract void cacheFile(File file);

        abstract void uploadFile(File file);


    }

}
