/*
 * Drives one chat screen: it turns text, image, voice and file input into messages for either a
 * single user or a room, hands them to the Messenger singleton, and loads stored or remote history
 * back into the view. The chat target is fixed by the constructor, and wherever both targets are
 * handled the user is checked before the room. Storage fields are filled by dependency injection
 * inside the constructor, so storage is usable only after it returns. Most storage and network
 * work is composed with RxUtil.applySchedulers and ends in a view callback, often with EmptyAction
 * as the error handler. Sessions that IMHelper.isTalkAiId recognises have each stored message
 * passed through BotMessageBuilder before display.
 */
package com.drabera.doudou.bimworks.im.chat;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.drabera.doudou.bimworks.BimApp;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.common.Constants;
import com.drabera.doudou.bimworks.common.EmptyAction;
import com.drabera.doudou.bimworks.event.EventManager;
import com.drabera.doudou.bimworks.http.ApiException;
import com.drabera.doudou.bimworks.http.ApiSubscriber;
import com.drabera.doudou.bimworks.http.Result;
import com.drabera.doudou.bimworks.http.api.FavoriteRepo;
import com.drabera.doudou.bimworks.http.api.FileRepo;
import com.drabera.doudou.bimworks.http.api.HistoryMsgRepo;
import com.drabera.doudou.bimworks.http.api.TeamRepo;
import com.drabera.doudou.bimworks.http.api.TranslateRepo;
import com.drabera.doudou.bimworks.im.MessageService;
import com.drabera.doudou.bimworks.im.Messenger;
import com.drabera.doudou.bimworks.im.chat.bot.BimbotMessageResult;
import com.drabera.doudou.bimworks.im.chat.bot.BimbotRepo;
import com.drabera.doudou.bimworks.im.chat.bot.BotMessageBuilder;
import com.drabera.doudou.bimworks.im.data.HistoryMsgResult;
import com.drabera.doudou.bimworks.im.data.Message;
import com.drabera.doudou.bimworks.im.data.NewComerBean;
import com.drabera.doudou.bimworks.im.data.TranslationResult;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.im.data.attachments.bimbot.BimBotMsg;
import com.drabera.doudou.bimworks.im.storage.MessageStorage;
import com.drabera.doudou.bimworks.im.storage.RoomStorage;
import com.drabera.doudou.bimworks.im.storage.SessionStorage;
import com.drabera.doudou.bimworks.im.utils.IMHelper;
import com.drabera.doudou.bimworks.im.utils.MessageFormatter;
import com.drabera.doudou.bimworks.module.doudou.message.javabean.userdata.ChatAttachMentUserData;
import com.drabera.doudou.bimworks.module.doudou.message.manager.ChatAttachmentManager;
import com.drabera.doudou.bimworks.module.favorite.data.FavoriteData;
import com.drabera.doudou.bimworks.module.file.bean.FileModel;
import com.drabera.doudou.bimworks.module.file.util.CloudNoSpaceDialog;
import com.drabera.doudou.bimworks.module.team.data.Room;
import com.drabera.doudou.bimworks.module.team.data.RoomMeta;
import com.drabera.doudou.bimworks.util.CollectionApiUtil;
import com.drabera.doudou.bimworks.util.ListUtil;
import com.drabera.doudou.bimworks.util.NetWorkUtil;
import com.drabera.doudou.bimworks.util.RxUtil;
import com.drabera.doudou.bimworks.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import rx.Emitter;
import rx.Observable;
import rx.Single;
import rx.SingleSubscriber;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ChatPresenter extends ChatContract.Presenter {

    /**
     * Set by the inject call at the end of the constructor, like the other two storage fields;
     * null until that call returns.
     */
    @Inject
    MessageStorage messageStorage;

    @Inject
    SessionStorage sessionStorage;

    @Inject
    RoomStorage roomStorage;

    ChatContract.View view;

    /**
     * Target of one-to-one sends; checked before room in every send method that handles both.
     */
    User user;

    Room room;

    /**
     * Used only to build the no-space dialog in saveToCloud; the toasts use the application
     * instance instead.
     */
    Context context;

    public ChatPresenter(ChatContract.View view, User user, Room room, Context context) {
        this.view = view;
        this.user = user;
        this.room = room;
        this.context = context;
        // Fills messageStorage, sessionStorage and roomStorage; any storage call made before this
        // line would see null fields.
        BimApp.getInstance().getAppComponent().inject(this);
    }

    @Override
    void saveDraft(String sessionId, String text) {
        // The event goes out synchronously before the storage write, so listeners see the draft
        // without waiting for the background update.
        EventManager.postSessionDraft(sessionId, text);
        // The emitter never emits or completes; the observable exists only to run the storage
        // update through the shared schedulers.
        Observable.create(emitter -> {
            sessionStorage.updateSessionDraft(sessionId, text);
        }, Emitter.BackpressureMode.NONE).compose(RxUtil.applySchedulers()).subscribe(new EmptyAction(), new EmptyAction());
    }

    @Override
    boolean sendSnapchatText(String text) {
        boolean valid = false;
        if (text.length() > 1000) {
            ToastUtil.showShort(BimApp.getInstance(), "文本过长，请不要超过1000字");
        } else if (user != null) {
            Message message = com.drabera.doudou.bimworks.im.utils.MessageBuilder.buildTextMessage(user, text, null);
            Messenger.getInstance().sendMessageByType(message);
            valid = true;
        }
        return valid;
    }

    @Override
    void sendImage(File file) {
        if (user != null) {
            Message message = com.drabera.doudou.bimworks.im.utils.MessageBuilder.buildImageMessage(user, file);
            Messenger.getInstance().sendMessage(message);
        } else if (room != null) {
            Message message = com.drabera.doudou.bimworks.im.utils.MessageBuilder.buildImageMessage(room, file);
            Messenger.getInstance().sendMessage(message);
        }

        CollectionApiUtil.reportEvent("picture message");
    }

    @Override
    void sendVoice(File file) {
        if (user != null) {
            Message message = com.drabera.doudou.bimworks.im.utils.MessageBuilder.buildVoiceMessage(user, file);
            Messenger.getInstance().sendMessage(message);
        } else if (room != null) {
            Message message = com.drabera.doudou.bimworks.im.utils.MessageBuilder.buildVoiceMessage(room, file);
            Messenger.getInstance().sendMessage(message);
        }
        CollectionApiUtil.reportEvent("voice message");
    }

    @Override
    void sendSnapchatImage(File file) {
        if (user != null) {
            Message message = com.drabera.doudou.bimworks.im.utils.MessageBuilder.buildImageMessage(user, file);
            Messenger.getInstance().sendMessageByType(message);
        }
    }

    @Override
    void sendFile(File file) {
        if (user != null) {
            Message message = com.drabera.doudou.bimworks.im.utils.MessageBuilder.buildFileMessage(user, file);
            Messenger.getInstance().sendMessage(message);
        } else if (room != null) {
            Message message = com.drabera.doudou.bimworks.im.utils.MessageBuilder.buildFileMessage(room, file);
            Messenger.getInstance().sendMessage(message);
        }

        CollectionApiUtil.reportEvent("file message");
    }

    @Override
    void resendMessage(Message message) {
        if (user != null) {
            message.setUser(user);
            if (user.isRobot()) {
                BimBotMsg msg = new BimBotMsg();
                msg.msgReceiver = new ArrayList<>();
                msg.msgReceiver.add(user.getAccount());
                msg.msgContent = message.getBody();
                BimbotRepo.getInstance().sendBotMessage(msg).compose(RxUtil.applySchedulers()).subscribe(new EmptyAction(), new EmptyAction());
            }
        } else if (room != null) {
            message.setRoom(room);
        }

        // The order matters: the delete event goes out first, then storeMessage inserts the
        // message into storage again, then it is sent by type. The return skips forwardMessage.
        if (IMHelper.isSnapchatMessage(message)) {
            EventManager.postMessageDelete(message);
            storeMessage(message);
            Messenger.getInstance().sendMessageByType(message);
            return;
        }

        Messenger.getInstance().forwardMessage(message);
    }

    @Override
    void loadAllMessages(String sessionId) {
        if (IMHelper.isTalkAiId(sessionId)) {
            // Collections.reverse changes the emitted list in place, so the map step already sees
            // the reversed order.
            messageStorage.observeAllMessages(sessionId).doOnNext(messages -> Collections.reverse(messages)).map(messages -> {
                List<Message> output = new ArrayList<>();
                for (Message message : messages) {
                    BimbotMessageResult result = BotMessageBuilder.buildResult(message, false);
                    if (result.textMessage != null) output.add(result.textMessage);
                    if (!result.consumed) output.add(message);
                }
                return output;
            }).compose(RxUtil.applySchedulers()).subscribe(
                    messages -> view.appendMessages(messages),
                    new EmptyAction()
            );
            return;
        }

        messageStorage.observeAllMessages(sessionId)
                .doOnNext(messages -> Collections.reverse(messages))
                .compose(RxUtil.applySchedulers())
                .subscribe(
                        messages -> view.appendMessages(messages),
                        new EmptyAction()
                );
    }

    @Override
    void loadLatestMessages(String sessionId) {
        // At most Constants.Chat.maxChatCount messages are loaded. They are prepended, unlike
        // loadAllMessages, which appends.
        messageStorage.loadRecentMessages(sessionId, Constants.Chat.maxChatCount)
                .doOnNext(messages -> Collections.reverse(messages))
                .compose(RxUtil.applySchedulers())
                .subscribe(
                        messages -> view.prependMessages(messages),
                        new EmptyAction()
                );
    }

    @Override
    void storeMessage(Message message) {
        messageStorage.insertMessage(message);
        if (message.getMessageType() == Message.Type.DOUDOU_ZJGK) {
            ChatAttachMentUserData data = (ChatAttachMentUserData) message.getMessageUserData().getAttachment().data;
            ChatAttachmentManager.getInstance().remove(data, message.getMessageId());
        }
    }

    @Override
    void clearMessages(String sessionId) {
        messageStorage.clearSession(sessionId);
    }

    @Override
    boolean sendText(String content, String[] mentions) {
        return sendTextMessage(content, mentions, false);
    }

    /**
     * 发送普通消息
     */

    boolean sendTextMessage(String content, String[] mentions, boolean shouldGenerate) {
        // Returns true once a message is handed off. The limit uses String.length, so it counts
        // UTF-16 units: 1000 passes, 1001 shows a toast and returns false. shouldGenerate reaches
        // only the one-to-one path; rooms use buildRoomTextMessage and sendMessage.
        boolean sent = false;
        if (content.length() <= 1000) {
            if (user != null) {
                Message message = com.drabera.doudou.bimworks.im.utils.MessageBuilder.buildTextMessage(user, content, mentions);

                // A robot user gets the raw content through the bot API as well as the regular
                // dispatch below.
                if (user.isRobot()) {
                    BimBotMsg msg = new BimBotMsg();
                    msg.msgReceiver = new ArrayList<>();
                    msg.msgReceiver.add(user.getAccount());
                    msg.msgContent = content;
                    BimbotRepo.getInstance().sendBotMessage(msg).compose(RxUtil.applySchedulers()).subscribe(new EmptyAction(), new EmptyAction());
                }
                Messenger.getInstance().dispatchMessage(message, shouldGenerate);
            } else if (room != null) {
                Message message = com.drabera.doudou.bimworks.im.utils.MessageBuilder.buildRoomTextMessage(room, content, mentions);
                Messenger.getInstance().sendMessage(message);
            } else {
                // Returning here skips both the sent flag and the analytics event.
                return false;
            }
            sent = true;
            CollectionApiUtil.reportEvent("text message");
        } else {
            ToastUtil.showShort(BimApp.getInstance(), "文本过长，请不要超过1000字");
        }
        return sent;
    }

    @Override
    void favoriteMessage(Message message) {
        // checkNetwork returns true when offline, so a missing connection ends the call after its
        // toast.
        if (checkNetwork()) return;
        FavoriteData data = new FavoriteData(message);
        FavoriteRepo.getInstance().addFavorite(data).subscribe(new ApiSubscriber<Object>() {
            @Override
            protected void onSuccess(Object data) {
                BimApp.getInstance().showToast("收藏成功");
            }
        });
    }

    /**
     * Returns true for the error case, meaning no connection; callers return early on true.
     */
    private boolean checkNetwork() {
        boolean isError = false;
        if (!NetWorkUtil.isConnected(BimApp.getInstance().getApplicationContext())) {//检测网络是否连接
            isError = true;
            ToastUtil.showShort(BimApp.getInstance().getApplicationContext(), BimApp.getInstance().getBaseContext().getResources().getString(R.string.network_is_error));
        }
        return isError;
    }


    @Override
    void saveToCloud(Message message) {
        FileRepo.getInstance().createFileFromMessageNoGroup(message).subscribe(new ApiSubscriber<FileModel>() {
            @Override
            protected void onSuccess(FileModel data) {
                BimApp.getInstance().showToast("存云盘成功");
            }

            @Override
            protected void onApiError(ApiException e) {
                // 237: no space left in the cloud drive, 100: file already exists
                if (e.getError() != null && e.getError().getCode() == 237) {
                    // Needs the constructor's context because a dialog is shown rather than a
                    // toast.
                    CloudNoSpaceDialog.Companion.createDialog(context).show();
                } else {
                    // Any other API error shows the exception message.
                    Toast.makeText(BimApp.getInstance(), e.getError() != null && e.getError().getCode() == 100 ? "文件已存在" : e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Not an override, so it is only reachable through the concrete type. It pages messages older
     * than fromId, and the view refreshes instead of appending.
     */
    void loadMessagesFrom(String sessionId, long fromId) {
        if (IMHelper.isTalkAiId(sessionId)) {
            // Same as loadAllMessages, but only messages before fromId, and the view refreshes
            // instead of appending.
            messageStorage.loadMessagesBefore(sessionId, fromId)
                    .doOnNext(messages -> Collections.reverse(messages))
                    .map(messages -> {
                        List<Message> output = new ArrayList<>();
                        for (Message message : messages) {
                            BimbotMessageResult result = BotMessageBuilder.buildResult(message, false);
                            if (result.textMessage != null) output.add(result.textMessage);
                            if (!result.consumed) output.add(message);
                        }
                        return output;
                    }).compose(RxUtil.applySchedulers())
                    .subscribe(
                            messages -> view.refreshMessages(messages),
                            new EmptyAction()
                    );
            return;
        }
        messageStorage.loadMessagesBefore(sessionId, fromId)
                .doOnNext(messages -> Collections.reverse(messages))
                .compose(RxUtil.applySchedulers())
                .subscribe(
                        messages -> view.refreshMessages(messages),
                        new EmptyAction()
                );
    }

    @Override
    void loadRoom(Room room) {
        Observable<Room> localObservable = roomStorage
                .observeRoom(room.getId())
                .filter(room1 -> !room1.isEmpty());

        Observable<Room> remoteObservable =
                TeamRepo
                        .getInstance()
                        .getRoom(room.getId())
                        .map(result -> {
                            if (result == null
                                    || !result.success()
                                    || result.getData() == null) {
                                // The null is removed by the filter after the merge, so a failed
                                // remote call simply leaves the local result to win.
                                return null;
                            }
                            return result.getData().room;
                        });

        Observable.merge(localObservable, remoteObservable)
                .filter(it -> it != null)
                .first()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(roomValue -> {
                    if (roomValue != null) {
                        RoomMeta meta = roomValue.getMeta();
                        if (meta != null &&
                                TextUtils.equals(meta.getType(), "TASK") &&
                                TextUtils.equals(meta.getPlatform(), "QUAN_JING")) {
                            view.scrollToBottom();
                        }
                    }
                }, new EmptyAction());
    }

    /**
     * The body is flattened through MessageFormatter to plain text before sending. The message is
     * written to storage inside doOnNext even when no translation comes back. Both success and
     * failure refresh the row with the same message object, and the analytics event fires at once,
     * before any result arrives.
     */
    public void translateMessage(Message message) {
        TranslateRepo.getInstance()
                .translate(MessageFormatter.toSpannable(message.getBody()).toString(), message.getMessageId())
                .map(result -> result.getData())
                .doOnNext(result -> {
                    if (result != null) {
                        message.setTranslation(result.dst);
                    }
                    messageStorage.updateMessage(message);
                })
                .compose(RxUtil.applySchedulers())
                .subscribe(new Subscriber<TranslationResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ThrowableExtension.printStackTrace(e);
                        ToastUtil.showShortRes(BimApp.getInstance(), R.string.translate_failed);
                        view.updateMessage(message);
                    }

                    @Override
                    public void onNext(TranslationResult translationResult) {
                        view.updateMessage(message);
                    }
                });
        CollectionApiUtil.reportEvent("translate message");
    }


    /**
     * Clears the translating flag and text, then persists on the io scheduler. view.removeMessage
     * runs on the main thread only after the write succeeds; a failed write is only printed.
     */
    public void cancelTranslation(Message message) {
        Single.create(new Single.OnSubscribe<Message>() {
            @Override
            public void call(SingleSubscriber<? super Message> singleSubscriber) {
                try {
                    message.setTranslating(false);
                    message.setTranslation("");
                    messageStorage.updateMessage(message);
                    singleSubscriber.onSuccess(message);
                } catch (Exception e) {
                    singleSubscriber.onError(e);
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<Message>() {
                    @Override
                    public void onSuccess(Message message) {
                        view.removeMessage(message);
                    }

                    @Override
                    public void onError(Throwable error) {
                        ThrowableExtension.printStackTrace(error);
                    }
                });
    }

    public void loadOlderHistory(String sessionId, long date) {
        // A zero or negative date means "start from now", so the first page begins at the current
        // time.
        long beginTime = date <= 0 ? System.currentTimeMillis() : date;
        HistoryMsgRepo
                .getInstance()
                .getHistoryMessages(sessionId, beginTime, 20)
                .doOnNext(new Action1<Result<HistoryMsgResult>>() {
                    @Override
                    public void call(Result<HistoryMsgResult> result) {
                        onHistoryLoaded(result);
                    }

                    void onHistoryLoaded(Result<HistoryMsgResult> result) {
                        // The completion event is posted before the page is saved, and on every
                        // page, whether empty or not.
                        EventManager.postLoadHistoryComplete();
                        saveHistory(result);
                    }
                }).compose(RxUtil.applySchedulers())
                .subscribe(new Subscriber<Result<HistoryMsgResult>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.setLoading(false);
                        ThrowableExtension.printStackTrace(e);
                    }

                    @Override
                    public void onNext(Result<HistoryMsgResult> historyMsgResultResult) {
                        onHistoryReceived(historyMsgResultResult);
                    }

                    void onHistoryReceived(Result<HistoryMsgResult> result) {
                        // Assumes getData() is non-null. Only an empty page or an error clears
                        // loading here; a non-empty page leaves that state unchanged.
                        if (ListUtil.isEmpty(result.getData().messages)) {
                            view.setLoading(false);
                        }
                    }
                });
    }

    public void loadNewerHistory(String sessionId, long date) {
        // Same start-time rule as loadOlderHistory, but the repo call gets no page size and no
        // completion event is posted.
        long beginTime = date <= 0 ? System.currentTimeMillis() : date;
        HistoryMsgRepo
                .getInstance()
                .getHistoryMessages(sessionId, beginTime)
                .doOnNext(new Action1<Result<HistoryMsgResult>>() {
                    @Override
                    public void call(Result<HistoryMsgResult> result) {
                        onHistoryLoaded(result);
                    }

                    void onHistoryLoaded(Result<HistoryMsgResult> result) {
                        saveHistory(result);
                    }
                })
                .compose(RxUtil.applySchedulers())
                .subscribe(new Subscriber<Result<HistoryMsgResult>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.setLoading(false);
                        ThrowableExtension.printStackTrace(e);
                    }

                    @Override
                    public void onNext(Result<HistoryMsgResult> historyMsgResultResult) {
                        onHistoryReceived(historyMsgResultResult);
                    }

                    void onHistoryReceived(Result<HistoryMsgResult> result) {
                        // Same empty-page rule as loadOlderHistory.
                        if (ListUtil.isEmpty(result.getData().messages)) {
                            view.setLoading(false);
                        }
                    }
                });
    }

    /**
     * Sorts the page oldest first, in place, before passing it to MessageService; a null or empty
     * list does nothing.
     */
    private void saveHistory(Result<HistoryMsgResult> result) {
        if (!ListUtil.isEmpty(result.getData().messages)) {
            Collections.sort(result.getData().messages, (o1, o2) -> {
                // Comparing the sign of the long difference avoids int overflow from a cast. For
                // example, created times 5000 and 3000 give diff 2000, which returns 1, so the
                // 3000 message comes first.
                long diff = o1.getMsgDateCreated() - o2.getMsgDateCreated();
                return diff > 0 ? 1 : (diff < 0 ? -1 : 0);
            });

            MessageService.sendHistoryMessages(result.getData().messages);
        }
    }

    /**
     * Sets the stored unread count of the session to 0 and tells the conversation list.
     */
    void clearUnread(String sessionId) {
        // The event goes out first so the list shows zero at once. The stored session is rewritten
        // on the io scheduler only when it exists and has a count above zero.
        EventManager.postSessionUnread(sessionId, 0);
        Observable.just(sessionId)
                .map(id -> sessionStorage.getSession(id))
                .filter(session -> !session.isEmpty() && session.getUnreadCount() > 0)
                .subscribeOn(Schedulers.io())
                .subscribe(session -> {
                    session.setUnreadCount(0);
                    sessionStorage.saveSession(session);
                }, new EmptyAction());
    }

    @Override
    void loadNewComer(String sessionId) {
        TeamRepo.getInstance().getNewComers(sessionId).subscribe(new ApiSubscriber<NewComerBean>() {
            @Override
            protected void onSuccess(NewComerBean data) {
                if (data != null && data.isNewComer()) {
                    view.showNewComer(data);
                }
            }
        });
    }
}
