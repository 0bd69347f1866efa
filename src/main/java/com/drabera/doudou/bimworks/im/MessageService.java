/*
 * Receives instant-messaging events as started-service intents and turns them into local storage
 * writes, session updates and app-wide events. Each static entry point wraps its payload with
 * Parceler under an extra key that usually equals the intent action, and onStartCommand reads the
 * action back to pick exactly one handler. Incoming chat messages go through storeMessage,
 * resolveSender, resolveRoom and updateSession, which saves the refreshed session, posts it and
 * may raise a notification. The injected storages are filled only when a "start" intent reaches
 * this service instance, so every other action relies on an earlier start. Session
 * read-modify-write work is serialized on a private single-thread scheduler, while several other
 * chains go through RxUtil.applySchedulers.
 */
package com.drabera.doudou.bimworks.im;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.BimApp;
import com.drabera.doudou.bimworks.common.EmptyAction;
import com.drabera.doudou.bimworks.event.EventManager;
import com.drabera.doudou.bimworks.http.Result;
import com.drabera.doudou.bimworks.http.api.FileRepo;
import com.drabera.doudou.bimworks.http.api.UserRepo;
import com.drabera.doudou.bimworks.http.payload.UserDetailData;
import com.drabera.doudou.bimworks.im.data.Extra;
import com.drabera.doudou.bimworks.im.data.HistoryMessage;
import com.drabera.doudou.bimworks.im.data.Message;
import com.drabera.doudou.bimworks.im.data.RoomNotify;
import com.drabera.doudou.bimworks.im.data.Session;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.im.data.attachments.CmdData;
import com.drabera.doudou.bimworks.im.data.extra.VoiceExtra;
import com.drabera.doudou.bimworks.im.manager.SessionManager;
import com.drabera.doudou.bimworks.im.storage.MessageStorage;
import com.drabera.doudou.bimworks.im.storage.RoomStorage;
import com.drabera.doudou.bimworks.im.storage.SessionStorage;
import com.drabera.doudou.bimworks.im.storage.TeamStorage;
import com.drabera.doudou.bimworks.im.storage.UserStorage;
import com.drabera.doudou.bimworks.im.utils.IMHelper;
import com.drabera.doudou.bimworks.im.utils.SessionHelper;
import com.drabera.doudou.bimworks.module.doudou.message.DDMessageHelper;
import com.drabera.doudou.bimworks.module.doudou.message.javabean.userdata.ChatAttachMentUserData;
import com.drabera.doudou.bimworks.module.doudou.message.manager.ChatAttachmentManager;
import com.drabera.doudou.bimworks.module.doudou.zj.manager.ZJPTImageDownloader;
import com.drabera.doudou.bimworks.module.team.data.Room;
import com.drabera.doudou.bimworks.service.ConfOrderCheckService;
import com.drabera.doudou.bimworks.util.RxUtil;
import com.yuntongxun.ecsdk.ECChatManager;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECMessage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executors;

import javax.inject.Inject;

import org.parceler.Parcels;

import rx.Observable;
import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * onBind returns null, so nothing can bind to this service; every operation arrives through
 * startService and is handled on its own by onStartCommand.
 */
public class MessageService extends Service {


    /**
     * Set from Connector.getInstance in onCreate. It is released when the account is empty or a
     * "close" intent arrives, and told to connect on "start" or on a null or unrecognised intent.
     */
    private Connector connector;
    /**
     * Wraps one dedicated thread created in onCreate, so the session lookup, update and save in
     * updateSession run one after another and never interleave.
     */
    Scheduler scheduler;
    /**
     * The storages below stay null until the "start" branch of onStartCommand runs the component
     * injection; any handler that touches them depends on that branch having run first in this
     * instance.
     */
    @Inject
    MessageStorage messageStorage;
    @Inject
    TeamStorage teamStorage;
    @Inject
    SessionStorage sessionStorage;
    @Inject
    RoomStorage roomStorage;
    @Inject
    UserStorage userStorage;

    /**
     * Forces a log-out: the handler shows the given text as a long toast, posts a kick-out event
     * and logs the app out, without touching the connector first.
     */
    public static void kick(Context context, String message) {
        Intent intent = new Intent(context, MessageService.class);
        intent.setAction("kick");
        intent.putExtra("error_message", message);
        context.startService(intent);
    }

    /**
     * The only action whose intent the system is asked to redeliver, and the one that injects the
     * storages before connecting.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MessageService.class);
        intent.setAction("start");
        context.startService(intent);
    }

    /**
     * Releases the connector and stops the service; later intents would create a fresh instance
     * through onCreate again.
     */
    public static void close(Context context) {
        Intent intent = new Intent(context, MessageService.class);
        intent.setAction("close");
        context.startService(intent);
    }

    /**
     * Sends an incoming message down the full store, resolve and session-update path. Uses the
     * application context, so no Activity is needed; any exception from startService is printed
     * and swallowed, and the caller never learns the message was not delivered.
     */
    public static void dispatchMessage(Message message) {
        Context applicationContext = BimApp.getInstance();
        Intent intent = new Intent(applicationContext, MessageService.class);
        intent.setAction("message");
        intent.putExtra("message", Parcels.wrap(message));
        try {
            applicationContext.startService(intent);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

    }

    /**
     * Stores a message and nothing more: no sender or room lookup, no session update and no
     * events. Start failures are printed and swallowed as in dispatchMessage.
     */
    public static void saveMessageOnly(Message message) {
        Context applicationContext = BimApp.getInstance();
        Intent intent = new Intent(applicationContext, MessageService.class);
        intent.setAction("message_save_only");
        intent.putExtra("message_save_only", Parcels.wrap(message));
        try {
            applicationContext.startService(intent);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

    }

    /**
     * Only refreshes the session from an outgoing message; this action does not write the message
     * itself to storage.
     */
    public static void sendMessage(Message message) {
        Context applicationContext = BimApp.getInstance();
        Intent intent = new Intent(applicationContext, MessageService.class);
        intent.setAction("message_send");
        intent.putExtra("message_send", Parcels.wrap(message));
        applicationContext.startService(intent);
    }

    /**
     * Carries the final send status; on success, group file and image messages are also registered
     * through FileRepo by the handler.
     */
    public static void notifySendResult(Message message) {
        Context applicationContext = BimApp.getInstance();
        Intent intent = new Intent(applicationContext, MessageService.class);
        intent.setAction("message_send_result");
        intent.putExtra("message_send_result", Parcels.wrap(message));
        applicationContext.startService(intent);
    }


    /**
     * 删除本地消息
     */
    public static void deleteMessage(Message msg) {
        // Besides removing the stored row, the handler re-saves attachment data and asks the SDK
        // chat manager to delete the message, then posts a delete event.
        Context applicationContext = BimApp.getInstance();
        Intent intent = new Intent(applicationContext, MessageService.class);
        intent.setAction("message_delete");
        intent.putExtra("message_delete", Parcels.wrap(msg));
        applicationContext.startService(intent);
    }


    /**
     * 删除远程消息
     */
    public static void notifyMessageDeleted(String sessionid, String messageId) {
        // Only ids travel in the intent; the handler loads the stored message itself before
        // deleting it.
        Context applicationContext = BimApp.getInstance();
        Intent intent = new Intent(applicationContext, MessageService.class);
        intent.setAction("message_delete_notify");
        intent.putExtra("message_delete_notify", messageId);
        intent.putExtra("session_id", sessionid);
        applicationContext.startService(intent);
    }

    /**
     * The handler saves the room, builds a session from it and posts both the session and the
     * room.
     */
    public static void notifyNewRoom(Room room) {
        Context applicationContext = BimApp.getInstance();
        Intent intent = new Intent(applicationContext, MessageService.class);
        intent.setAction("new_room");
        intent.putExtra("new_room", Parcels.wrap(room));
        applicationContext.startService(intent);
    }

    /**
     * The handler acts only when the notice concerns the whole group or the current user, so other
     * membership changes are dropped.
     */
    public static void notifyRoom(@NonNull RoomNotify roomNotify) {
        Context applicationContext = BimApp.getInstance();
        Intent intent = new Intent(applicationContext, MessageService.class);
        intent.setAction("room_notify");
        intent.putExtra("room_notify", Parcels.wrap(roomNotify));
        applicationContext.startService(intent);
    }

    /**
     * The handler first moves conference-order messages to a per-account session id so they can be
     * picked out again after insertion. Start failures are printed and swallowed.
     */
    public static void sendOfflineMessages(ArrayList<Message> messages) {
        Context applicationContext = BimApp.getInstance();
        Intent intent = new Intent(applicationContext, MessageService.class);
        intent.setAction("message_offline");
        intent.putExtra("message_offline", Parcels.wrap(messages));
        try {
            applicationContext.startService(intent);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * The whole list travels as one payload; an empty list still ends in an empty history event.
     */
    public static void sendHistoryMessages(List<HistoryMessage> messages) {
        Context applicationContext = BimApp.getInstance();
        Intent intent = new Intent(applicationContext, MessageService.class);
        intent.setAction("message_history");
        intent.putExtra("message_history", Parcels.wrap(messages));
        applicationContext.startService(intent);
    }


    /**
     * Marks the given ids read in storage; no event is posted afterwards.
     */
    public static void markMessagesRead(String sessionId, List<String> messageIds) {
        Context applicationContext = BimApp.getInstance();
        Intent intent = new Intent(applicationContext, MessageService.class);
        intent.setAction("message_read");
        intent.putExtra("message_read", Parcels.wrap(messageIds));
        intent.putExtra("session_id", sessionId);
        applicationContext.startService(intent);
    }

    /**
     * The action is "message_play", but the extra string can be anything; the handler passes it
     * unchanged to updateExtra.
     */
    public static void updateMessageExtra(String sessionId, String messageId, String extra) {
        Context applicationContext = BimApp.getInstance();
        Intent intent = new Intent(applicationContext, MessageService.class);
        intent.setAction("message_play");
        intent.putExtra("message_play", messageId);
        intent.putExtra("session_id", sessionId);
        intent.putExtra("message_extra", extra);
        applicationContext.startService(intent);
    }

    /**
     * Used for every action whose payload key is the action name itself, so the action string
     * doubles as the extra key.
     */
    private Message getMessageExtra(Intent intent, String action) {

        return Parcels.unwrap(intent.getParcelableExtra(action));
    }

    /**
     * The "session_id" key is shared by the delete-notify, read and extra-update actions.
     */
    private String getSessionId(Intent intent) {
        return intent.getStringExtra("session_id");
    }

    private String getStringExtra(Intent intent, String key) {
        return intent.getStringExtra(key);

    }

    /**
     * The list comes back exactly as Parceler restores it; the offline branch then edits session
     * ids on its elements in place.
     */
    private ArrayList<Message> getMessageList(Intent intent, String action) {
        return Parcels.unwrap(intent.getParcelableExtra(action));
    }

    private ArrayList<HistoryMessage> getHistoryMessageList(Intent intent, String action) {
        return Parcels.unwrap(intent.getParcelableExtra(action));
    }

    private List<String> getStringList(Intent intent, String action) {
        return Parcels.unwrap(intent.getParcelableExtra(action));
    }

    private Room getNewRoom(Intent intent) {
        return Parcels.unwrap(intent.getParcelableExtra("new_room"));
    }

    private RoomNotify getRoomNotify(Intent intent) {
        return Parcels.unwrap(intent.getParcelableExtra("room_notify"));
    }

    /**
     * Runs once per instance before any onStartCommand. The storages are not injected here, only
     * in the "start" branch.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        connector = Connector.getInstance();
        // A single-thread executor gives updateSession an ordered queue of session updates that is
        // separate from the main thread.
        scheduler = Schedulers.from(Executors.newSingleThreadExecutor());
    }

    /**
     * The account check runs before the action is read: with an empty account the connector is
     * released, the service stops and the intent is ignored. Each recognised action returns on its
     * own, and only a null intent or an unknown action falls through to connect().
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (TextUtils.isEmpty(AppManager.getInstance().getAccount())) {
            connector.release();
            stopSelf();
        } else {
            if ((intent != null)) {
                String action = intent.getAction();
                if (TextUtils.equals("kick", action)) {
                    // The toast is shown from the service, with its application as context, before
                    // logging out, so the user sees the reason even with no screen open.
                    Toast.makeText(this, intent.getStringExtra("error_message"), Toast.LENGTH_LONG).show();
                    EventManager.postKickOut();
                    BimApp.getInstance().logout(this);
                    return START_NOT_STICKY;
                } else if (TextUtils.equals("start", action)) {
                    // Injection must come before any handler that uses the storages; it runs again
                    // on every "start" intent.
                    BimApp.getInstance().getComponent().inject(this);
                    connect();
                    // If the process dies after this returns, the system restarts the service and
                    // redelivers this same "start" intent, which injects and connects again.
                    return START_REDELIVER_INTENT;
                } else if (TextUtils.equals("close", action)) {
                    connector.release();
                    stopSelf();
                    return START_NOT_STICKY;
                } else if (TextUtils.equals("message", action)) {
                    // A null or wrongly typed payload makes getMessageType throw inside the try,
                    // where the error is only printed.
                    final Message message = getMessageExtra(intent, action);
                    try {
                        // Command messages update team, room or user records and are never saved
                        // as chat messages.
                        if (message.getMessageType() == Message.Type.CMD) {
                            handleCmd(message);
                            return START_NOT_STICKY;
                        }
                        Observable<Message> messageObservable = storeMessage(message);
                        // Passed to processMessage so the voice download starts only after
                        // updateSession has saved and posted the session on the main thread.
                        Action0 action0 = new Action0() {
                            @Override
                            public void call() {
                                if (message
                                        .getMessageType() == Message.Type.VOICE) {
                                    MessageMediaDownloadManager
                                            .getInstance().download(message, null);
                                }
                            }
                        };
                        processMessage(messageObservable, action0);
                        return START_NOT_STICKY;
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                        return START_NOT_STICKY;
                    }
                } else if (TextUtils.equals("message_send", action)) {
                    // Outgoing messages skip storing and resolving here; only the session preview,
                    // the event and possibly a notification follow.
                    Message message = getMessageExtra(intent, action);
                    updateSession(message, null);
                    return START_NOT_STICKY;
                } else if (TextUtils.equals("message_send_result", action)) {
                    Message message = getMessageExtra(intent, action);
                    handleSendResult(message);
                    return START_NOT_STICKY;
                } else if (TextUtils.equals("message_delete", action)) {
                    Message message = getMessageExtra(intent, action);
                    handleDelete(message);
                    return START_NOT_STICKY;
                } else if (TextUtils.equals("message_delete_notify", action)) {
                    String messageid = getStringExtra(intent, action);
                    handleDeleteNotify(getSessionId(intent), messageid);
                    return START_NOT_STICKY;
                } else if (TextUtils.equals("new_room", action)) {
                    Room room = getNewRoom(intent);
                    handleNewRoom(room);
                    return START_NOT_STICKY;
                } else if (TextUtils.equals("room_notify", action)) {
                    RoomNotify roomNotify = getRoomNotify(intent);
                    handleRoomNotify(roomNotify);
                    return START_NOT_STICKY;
                } else if (TextUtils.equals("message_offline", action)) {
                    ArrayList<Message> messages = getMessageList(intent, action);
                    // Each message flagged by isConfOrderMsg gets session id "conf_order_" plus
                    // the account, which handleOfflineMessages later matches to remove it after
                    // insertion.
                    for (Message message : messages) {
                        if (Message.isConfOrderMsg(message)) {
                            message.setSessionId("conf_order_" + AppManager.getInstance().getAccount());
                        }
                    }
                    handleOfflineMessages(messages);
                    return START_NOT_STICKY;
                } else if (TextUtils.equals("message_history", action)) {
                    handleHistoryMessages(getHistoryMessageList(intent, action));
                    return START_NOT_STICKY;
                } else if (TextUtils.equals("message_read", action)) {
                    handleRead(getSessionId(intent), getStringList(intent, action));
                    return START_NOT_STICKY;
                } else if (TextUtils.equals("message_play", action)) {
                    // The message id travels under the action key "message_play", and the new
                    // value under "message_extra".
                    handleUpdateExtra(getSessionId(intent), intent.getStringExtra(action), intent.getStringExtra("message_extra"));
                    return START_NOT_STICKY;
                } else if (TextUtils.equals("message_save_only", action)) {
                    Message message = getMessageExtra(intent, action);
                    try {
                        saveMessage(message);
                        return START_NOT_STICKY;
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                        return START_NOT_STICKY;
                    }
                }
            }
            // Reached when the intent is null or its action matches none of the branches above;
            // the service then just (re)connects.
            connect();
        }

        return Service.START_NOT_STICKY;
    }


    /**
     * Each connector callback is forwarded as a connection-state event; the service itself keeps
     * no connection state.
     */
    public void connect() {
        connector.connect(this, new Connector.ConnectListener() {
            @Override
            public void onConnected() {
                EventManager.postConnect(Connector.State.CONNECT_SUCCESS);
            }

            @Override
            public void onConnecting() {
                EventManager.postConnect(Connector.State.CONNECTING);
            }

            @Override
            public void onFailed() {
                EventManager.postConnect(Connector.State.CONNECT_FAILED);
            }
        });
    }

    /**
     * The type is checked again even though onStartCommand already did. The attachment data is
     * cast to CmdData, so a different type throws ClassCastException, and a null event throws
     * NullPointerException in the enum switch; both reach the catch in onStartCommand. Events
     * other than the five listed are ignored.
     */
    private void handleCmd(Message message) {
        if (message.getMessageType() == Message.Type.CMD) {
            if (message.getMessageUserData() == null) {
                return;
            }
            CmdData cmdData = (CmdData) message.getMessageUserData().attachment.data;
            if (cmdData.data == null) {
                return;
            }
            switch (cmdData.event) {
                case TEAM_CREATE:
                case TEAM_UPDATE:
                    // Each case acts only when its own field in the payload is set; a team event
                    // carrying only a room does nothing.
                    if (cmdData.data.team != null) {
                        DataSync.getInstance()
                                .saveTeam(cmdData.data.team);
                    }
                    break;
                case ROOM_CREATE:
                case ROOM_UPDATE:
                    if (cmdData.data.room != null) {
                        DataSync.getInstance()
                                .saveRoom(cmdData.data.room);
                    }
                    break;
                case USER_UPDATE:
                    if (cmdData.data.user != null) {
                        DataSync.getInstance()
                                .saveUser(cmdData.data.user);
                    }
                    break;
            }
        }
    }

    /**
     * Each stored message is resolved for its sender, then for its room, and after applySchedulers
     * a new-message event is posted before updateSession runs with the given follow-up action. An
     * error at any step ends in EmptyAction, so no event, session update or follow-up happens.
     */
    private void processMessage(Observable<Message> messageObservable, Action0 action) {
        messageObservable.flatMap(new Func1<Message, Observable<Message>>() {
            @Override
            public Observable<Message> call(Message message) {
                // Direct messages get a user attached here; group messages pass through unchanged
                // and are handled by resolveRoom.
                return resolveSender(message);
            }
        }).flatMap(new Func1<Message, Observable<Message>>() {
            @Override
            public Observable<Message> call(Message message) {
                return resolveRoom(message);
            }
        }).compose(RxUtil.applySchedulers())
                .map(new Func1<Message, Message>() {
                    @Override
                    public Message call(Message message) {
                        // Posted after both resolve steps, so listeners already see the sender and
                        // room on the message.
                        EventManager.postNewMessage(message);
                        return message;
                    }
                })
                .subscribe(new Action1<Message>() {
                               @Override
                               public void call(Message message) {
                                   updateSession(message, action);

                               }
                           },
                        new EmptyAction());
    }

    /**
     * For DOUDOU_ZJGK messages, the attachment data is saved under the message id before the
     * message save observable is built; a failed cast or save is printed and the message is still
     * passed to saveMessageAsync.
     */
    private Observable<Message> storeMessage(Message message) {

        if (message.getMessageType() == Message.Type.DOUDOU_ZJGK) {
            try {
                ChatAttachMentUserData messageUserData = (ChatAttachMentUserData) message.getMessageUserData()
                        .attachment.data;
                //保存附件信息
                ChatAttachmentManager.getInstance().save(messageUserData, message.getMessageId());
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        return messageStorage.saveMessageAsync(message);
    }

    /**
     * Group messages pass through. For others, the sender is looked up by sender id; a known user
     * is attached, and an unknown one is either fetched remotely or built from the message's user
     * data.
     */
    private Observable<Message> resolveSender(Message message) {
        if (IMHelper.isGroupMessage(message)) {
            return Observable.just(message);
        }
        return userStorage.observeUserById(message.getSenderId())
                .flatMap(new Func1<User, Observable<Message>>() {
                    @Override
                    public Observable<Message> call(User user) {
                        if (user.isEmpty()) {
                            User.Builder builder = User.newBuilder();
                            String account = message.getMessageUserData().getAccount();
                            String userId = message.getMessageUserData().getUserId();
                            // For a message this user sent, the session id is used as the user
                            // code for a remote lookup; on failure, missing data or a missing
                            // user, the message is still emitted, just without a user attached.
                            if (IMHelper.isSentBySelf(message)) {
                                return
                                        UserRepo.getInstance().getUserDetailByCode(message
                                                .getSessionId())
                                                .flatMap(new Func1<Result<UserDetailData>, Observable<Message>>() {
                                                    @Override
                                                    public Observable<Message> call(
                                                            Result<UserDetailData> userDetailDataResult) {
                                                        if (userDetailDataResult != null && userDetailDataResult.success() &&
                                                                userDetailDataResult.getData() != null && userDetailDataResult.getData().user != null) {
                                                            message.setUser(userDetailDataResult.getData().user);
                                                        }
                                                        return Observable.just(message);
                                                    }
                                                });
                            }
                            String name = message.getMessageUserData().getName();
                            // The account fills in an empty name: an empty name with account
                            // "u100" gives name "u100"; if both are empty, the name stays empty.
                            if (TextUtils.isEmpty(name) && !TextUtils.isEmpty(account)) {
                                name = account;
                            }
                            String avatarUrl = message.getMessageUserData().getAvatarUrl();
                            builder.initializeId(message.getSenderId())
                                    .id(userId)
                            .avatarUrl(avatarUrl)
                                    .account(account)
                                    .name(name);
                            User newUser = builder.build();
                            // The user built from the message data is saved locally and attached
                            // at once, then syncUser is asked to refresh it by account.
                            userStorage.saveUser(newUser);
                            message.setUser(newUser);
                            DataSync.getInstance().syncUser(account);
                        } else {
                            message.setUser(user);
                        }
                        return Observable.just(message);
                    }
                });

    }

    /**
     * Only group messages with a non-empty room id are resolved; others pass through unchanged. A
     * known room is attached, and an unknown one is built from the message's user data and saved.
     */
    private Observable<Message> resolveRoom(final Message message) {
        if (!IMHelper.isGroupMessage(message)) {
            return Observable.just(message);
        }
        final String roomId = message.getMessageUserData().getRoomId();
        if (TextUtils.isEmpty(roomId)) {
            return Observable.just(message);
        }
        return roomStorage.observeRoom(roomId)
                .flatMap(new Func1<Room, Observable<Message>>() {
                    @Override
                    public Observable<Message> call(Room room) {
                        if (room.isEmpty()) {
                            String id = message.getMessageUserData().getRoomId();
                            String name = message.getMessageUserData().getRoomName();
                            String sessionId = message.getSessionId();
                            // When the message has no room name, the session id is used as the
                            // name instead.
                            if (TextUtils.isEmpty(name) && !TextUtils.isEmpty(sessionId)) {
                                name = sessionId;
                            }
                            String teamId = message.getMessageUserData().getTeamId();
                            Room.Type type;
                            // An empty team id gives GROUP and any other value gives DISCUSSION;
                            // for example, team id "t1" makes the new room a DISCUSSION.
                            if (TextUtils.isEmpty(teamId)) {
                                type = Room.Type.GROUP;
                            } else {
                                type = Room.Type.DISCUSSION;
                            }
                            Room newRoom = Room.newBuilder()
                                    .groupId(message.getReceiver())
                                    .id(id).name(name)
                                    .type(type)
                                    .teamId(message.getMessageUserData().getTeamId()).build();
                            boolean result = roomStorage.saveRoom(newRoom);
                            // The room is attached only when the save reports success; the message
                            // is emitted either way.
                            if (result) {
                                message.setRoom(newRoom);
                            }
                            // When the room id equals the team id, the record is synced as a team,
                            // otherwise as a room; for example, id "t1" with team id "t1" calls
                            // syncTeam("t1").
                            if (TextUtils.equals(id, teamId)) {
                                DataSync.getInstance().syncTeam(id);
                            } else {
                                DataSync.getInstance().syncRoom(id);
                            }
                        } else {
                            message.setRoom(room);
                        }
                        return Observable.just(message);
                    }
                });

    }

    /**
     * A successful send first registers group files and images, then marks any voice extra as
     * played before the status is written, so the stored row and the update event both carry the
     * played flag.
     */
    private void handleSendResult(Message message) {
        if (message.getSendStatus() == Message.SendStatus.SUCCESS) {
            downloadFile(message);
        }
        Extra extra = message.getExtraBody();
        if (extra != null && extra instanceof VoiceExtra) {
            VoiceExtra voiceExtra = (VoiceExtra) extra;
            voiceExtra.setPlay(true);
            message.setExtraBody(voiceExtra);
        }
        if (!IMHelper.isSystemMessage(message)) {
            // The update event is posted only after updateSendStatusAsync emits; a failure ends in
            // EmptyAction and posts nothing.
            messageStorage.updateSendStatusAsync(message).compose(RxUtil.applySchedulers())
                    .subscribe(new Action1<Message>() {
                                   @Override
                                   public void call(Message message) {
                                       EventManager.postUpdateMessage(message);
                                   }
                               },
                            new EmptyAction());
        } else {
            messageStorage.updateSendStatusAsync(message).compose(RxUtil.applySchedulers())
                    .subscribe(new Action1<Message>() {
                                   @Override
                                   public void call(Message message) {
                                       EventManager.postUpdateMessage(message);
                                   }
                               },
                            new EmptyAction());
        }

    }

    /**
     * No scheduler is applied, so the local delete, attachment save and SDK delete run on the
     * thread that called onStartCommand, which is the main thread.
     */
    private void handleDelete(Message msg) {
        Observable.just(msg).map(new Func1<Message, Message>() {
            @Override
            public Message call(Message message) {
                messageStorage.deleteMessage(msg.getSessionId(), msg.getMessageId());
                //修改附件信息
                uploadAttachment(msg);
                // The SDK listener is empty, so the SDK's delete result is ignored and the delete
                // event is posted either way.
                ECDevice.getECChatManager().deleteMessage(IMHelper.toECMessage(msg), new ECChatManager.OnDeleteMessageListener() {
                    @Override
                    public void onDeleteMessage(ECError ecError, ECMessage ecMessage) {
                    }
                });
                return msg;
            }
        }).subscribe(new Action1<Message>() {
            @Override
            public void call(Message message) {
                EventManager.postMessageDelete(message);
            }
        }, new EmptyAction());
    }

    /**
     * Like handleDelete, this runs on the calling thread. The stored message is read first so its
     * attachment data reaches uploadAttachment before the row is deleted.
     */
    private void handleDeleteNotify(final String sessionid, final String messageId) {
        Observable.just(sessionid)
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        uploadAttachment(messageStorage.getMessage(sessionid, messageId));
                        messageStorage.deleteMessage(sessionid, messageId);
                        // The emitted value is not used; the subscriber only needs the emission to
                        // post the notify event.
                        return "";
                    }
                }).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                EventManager.postMessageDeleteNotify(sessionid, messageId);
            }
        }, new EmptyAction());
    }


    //保存三方附件信息
    private void uploadAttachment(Message msg) {
        // Null and empty messages are skipped, and only DOUDOU_ZJGK attachments are saved; unlike
        // storeMessage, any exception here is swallowed without being printed.
        if (null != msg) {
            if (msg.isEmpty()) {
                return;
            }
            if (msg.getMessageType() == Message.Type.DOUDOU_ZJGK) {
                try {
                    ChatAttachMentUserData messageUserData = (ChatAttachMentUserData) msg.getMessageUserData()
                            .attachment.data;
                    //保存附件信息
                    ChatAttachmentManager.getInstance().save(messageUserData, msg.getMessageId());
                } catch (Exception e) {
                }
            }
        }

    }

    /**
     * Loads the message's session, merges the message into it with SessionHelper and saves it on
     * the single-thread scheduler, then on the main thread attaches the message's user and room,
     * posts the session, may notify and finally runs the optional action.
     */
    private void updateSession(final Message message, final Action0 action) {
        sessionStorage.observeSession(message.getSessionId())
                .observeOn(scheduler)
                .map(new Func1<Session, Session>() {
                    @Override
                    public Session call(Session session) {
                        if (AppManager.isUserId(session.getSessionId())) { //如果从云通讯获取的sessionid是自己
                            return null;
                        }
                        // The merged session is saved before it is passed on, so listeners of the
                        // posted event read a session that is already stored.
                        Session updatedSession = SessionHelper.updateSessionFromMessage(session, message);
                        sessionStorage.saveSession(updatedSession);
                        return updatedSession;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Session>() {
                               @Override
                               public void call(Session session) {
                                   // A null here comes from the self-session check above; nothing
                                   // is posted, and the follow-up action is skipped as well.
                                   if (session == null) {
                                       return;
                                   }
                                   // User and room come from the message, not from storage, so
                                   // they are only set when resolveSender and resolveRoom ran
                                   // before; outgoing messages from the "message_send" action
                                   // carry whatever the message already held.
                                   session.setUser(message
                                           .getUser());
                                   session.setRoom(message
                                           .getRoom());
                                   EventManager.postSession(session);
                                   // No notification for messages this user sent, nor for those
                                   // isContentMessage rejects.
                                   if (IMHelper.isContentMessage(message) && !IMHelper.isSentBySelf(message)) {
                                       NotificationHelper.getInstance().notifySession(session);
                                   }
                                   // Runs last, after the session event and any notification; a
                                   // null action is simply skipped.
                                   if (action != null) {
                                       action.call();
                                   }
                               }
                           },
                        new EmptyAction());
    }

    /**
     * The room is saved and the session built inside flatMap, so both happen when the chain is
     * subscribed; the events are posted on the scheduler RxUtil.applySchedulers chooses.
     */
    private void handleNewRoom(Room room) {
        Observable.just(room).flatMap(new Func1<Room, Observable<Session>>() {
            @Override
            public Observable<Session> call(Room room) {
                roomStorage.saveRoom(room);
                Session session = SessionHelper.createSessionFromRoom(room);
                session.setRoom(room);
                return Observable.just(session);
            }
        })
                .compose(RxUtil.applySchedulers())
                .subscribe(new Action1<Session>() {
                    @Override
                    public void call(Session session) {
                        EventManager.postSession(session);
                        EventManager.postRoom(session.getRoom());
                    }
                }, new EmptyAction());
    }

    /**
     * Inserts all offline messages, drops conference-order messages from the result, then
     * downloads voice media and runs only the newest remaining message through processMessage,
     * adding the rest as unread.
     */
    private void handleOfflineMessages(List<Message> messages) {
        Observable.just(messages).map(new Func1<List<Message>, List<Message>>() {

            @Override
            public List<Message> call(List<Message> messages) {
                // The list returned by insertMessages is the one filtered below, so the later
                // steps see only what this call returns.
                return messageStorage.insertMessages(messages);
            }

        })
                .doOnNext(new Action1<List<Message>>() {
                    @Override
                    public void call(List<Message> messageList) {
                        // Removing through the iterator changes the returned list in place, which
                        // the later filter and subscriber depend on.
                        Iterator<Message> iterator = messageList.iterator();
                        boolean updateState = false;
                        while (iterator.hasNext()) {
                            Message message = iterator.next();
                            if (TextUtils.equals(message.getSessionId(), "conf_order_" + AppManager.getInstance().getAccount())) {
                                iterator.remove();
                                updateState = true;
                            }
                        }
                        // The conference-order check starts once per batch, however many such
                        // messages were removed.
                        if (updateState) {
                            ConfOrderCheckService.startCheckWithState(MessageService.this, false);
                        }
                    }
                })
                .filter(new Func1<List<Message>, Boolean>() {
                    @Override
                    public Boolean call(List<Message> messages) {
                        // Stops the chain when nothing is left, for example when every message was
                        // a conference order, so messages.get below never runs on an empty list.
                        return !messages.isEmpty();
                    }
                })
                .compose(RxUtil.applySchedulers())
                .subscribe(
                        new Action1<List<Message>>() {
                            @Override
                            public void call(List<Message> messages) {
                                for (Message message : messages) {
                                    if (message
                                            .getMessageType() == Message.Type.VOICE) {
                                        MessageMediaDownloadManager
                                                .getInstance().download(message, null);
                                    }

                                }
                                // Only the last message goes through the resolve and session path;
                                // it is taken as the newest of the batch.
                                final Message lastMsg = messages.get(messages.size() - 1);
                                processMessage(Observable.just(lastMsg), new Action0() {
                                    @Override
                                    public void call() {
                                        // The last message is counted through its own session
                                        // update, so the other messages add size minus one: five
                                        // remaining messages add 4 to the unread count of the last
                                        // message's session.
                                        int unreadCount = sessionStorage
                                                .addUnreadCount(lastMsg.getSessionId(), messages
                                                        .size() - 1);
                                        EventManager.postSessionUnread(lastMsg.getSessionId(), unreadCount);
                                    }
                                });
                            }

                        },
                        new EmptyAction());
    }

    /**
     * Converts a page of history into new local messages, stores them, refreshes the session from
     * the last one and posts them. Image data for DOUDOU_ZJGK messages is downloaded afterwards
     * and each finished message is stored again.
     */
    private void handleHistoryMessages(List<HistoryMessage> messages) {
        Observable.just(messages)
                .map(new Func1<List<HistoryMessage>, List<Message>>() {
                    @Override
                    public List<Message> call(List<HistoryMessage> historyMessages) {
                        // Returning null here is turned into an empty list in the subscriber, so
                        // an empty page still posts a history event.
                        if (historyMessages.isEmpty()) {
                            return null;
                        }
                        // The first history entry alone decides which session the local time range
                        // is read from.
                        String sessionId = IMHelper.getHistoryChatTarget(historyMessages.get(0));
                        List<Message> messageList = new ArrayList<>();
                        //查询本地最晚一条消息和最早一条消息的时间戳
                        long startImMsgTime = messageStorage.getMinCreateDate(sessionId);
                        // Together with the minimum create date above, this bounds the time range
                        // already stored locally; convertHistoryMessage drops history messages
                        // that fall inside it.
                        long endImMsgTime = messageStorage.getLastMessageTime(sessionId);
                        for (HistoryMessage historyMessage : historyMessages) {
                            //先去掉本地已经存在的消息，再决定是否存储数据库
                            Message message = convertHistoryMessage(historyMessage, startImMsgTime, endImMsgTime);
                            if (message != null) {
                                // Messages isDisplayableMessage rejects are skipped, and system messages
                                // are never added.
                                if (!IMHelper.isDisplayableMessage(message)) {
                                    continue;
                                }
                                if (!IMHelper.isSystemMessage(message)) {
                                    messageList.add(message);
                                }
                            }
                        }
                        // Any voice extra not yet marked played is set to played before insertion,
                        // and voice messages also start their media download.
                        for (Message msg : messageList) {
                            Extra extra = msg.getExtraBody();
                            if (extra != null && extra instanceof VoiceExtra) {
                                VoiceExtra voiceExtra = (VoiceExtra) extra;
                                if (!voiceExtra.isPlay()) {
                                    voiceExtra.setPlay(true);
                                    msg.setExtraBody(extra);
                                }
                            }
                            if (msg
                                    .getMessageType() == Message.Type.VOICE) {
                                MessageMediaDownloadManager
                                        .getInstance().download(msg, null);
                            }
                        }
                        List<Message> messages = messageStorage.insertMessages(messageList);
                        // The session is refreshed only from the last inserted message, with no
                        // follow-up action.
                        if (messages.size() > 0) {
                            updateSession(messages.get(messages.size() - 1), null);
                        }
                        return messages;
                    }
                })
                .compose(RxUtil.applySchedulers())
                .subscribe(
                        new Action1<List<Message>>() {
                            @Override
                            public void call(List<Message> messages) {
                                // A null list comes from the empty-input case in map.
                                if (messages == null) {
                                    messages = new ArrayList<>();
                                }
                                EventManager.postNewHistoryMessages(messages);
                                for (Message msg : messages) {
                                    if (msg.getMessageType() == Message.Type.DOUDOU_ZJGK) {
                                        // The download callback replaces the attachment data,
                                        // writes it back into the message's user data and stores
                                        // the message again, posting an update event once the save
                                        // emits.
                                        DDMessageHelper.getInstance().downloadMessageImage(msg, new ZJPTImageDownloader.Callback() {
                                            @Override
                                            public void onDownloaded(Message message, ChatAttachMentUserData rtnAttachData) {
                                                message.getMessageUserData().getAttachment().data = rtnAttachData;
                                                message.updateMessageUserData(message.getMessageUserData());
                                                storeMessage(message).subscribe(new Action1<Message>() {
                                                    @Override
                                                    public void call(Message storedMessage) {
                                                        EventManager.postUpdateMessage(storedMessage);
                                                    }
                                                }, new EmptyAction());
                                            }
                                        });
                                    }
                                }
                            }
                        }
                        ,
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {

                                // Any error in the chain still posts an empty history list, so
                                // listeners always get a history event.
                                EventManager.postNewHistoryMessages(new ArrayList<Message>());
                            }
                        }
                );
    }

    /**
     * Marks the ids read using the captured messageIds, which is the same list the map receives;
     * the result is ignored.
     */
    private void handleRead(final String sessionId, List<String> messageIds) {
        Observable.just(messageIds)
                .map(new Func1<List<String>, Void>() {
                    @Override
                    public Void call(List<String> strings) {
                        messageStorage.markRead(sessionId, messageIds);
                        return null;
                    }
                })
                .compose(RxUtil.applySchedulers())
                .subscribe(new EmptyAction(), new EmptyAction());
    }

    private void handleUpdateExtra(final String sessionId, final String messageId, String extra) {

        // Runs on the calling thread with no scheduler. The extra string is passed to updateExtra
        // as given.
        Observable.just(sessionId)
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        messageStorage.updateExtra(sessionId, messageId, extra);
                        return messageId;
                    }
                })
                .subscribe(new EmptyAction(), new EmptyAction());
    }

    /**
     * Returns null for messages already covered locally or not valid. When startImMsgTime is
     * positive, a history message timed inside the inclusive local range is dropped: with range
     * 1000 to 5000, times 3000 and 5000 are dropped while 500 and 6000 go on. When startImMsgTime
     * is not positive, no range check or null check happens here.
     */
    @Nullable
    private Message convertHistoryMessage(HistoryMessage historyMessage, long startImMsgTime, long endImMsgTime) {
        //获取云通讯的ECMessage
        ECMessage msg = IMHelper.historyToECMessage(historyMessage);

        //存在本地消息列表之中
        if (startImMsgTime > 0) {
            if (msg == null) {
                return null;
            }
            if (msg.getMsgTime() >= startImMsgTime && msg.getMsgTime() <= endImMsgTime) {
                return null;
            }
        }
        // A one-element array lets the anonymous callback hand its result back to this method.
        final Message[] msgAry = {null};
        //非云通讯消息(文件)
        if (!DDMessageHelper.getInstance().handleMessage(msg, new DDMessageHelper.DDMessageReceiveCallback() {
            @Override
            public void onDownloadStarted(ECMessage msg, ChatAttachMentUserData rtnAttachData) {
                // The result is only picked up if this callback runs before handleMessage returns;
                // otherwise the array still holds null when it is validated below.
                msgAry[0] = IMHelper.buildZjptMessage(msg, rtnAttachData);
            }

            @Override
            public void onDownloadFinished(ECMessage msg, ChatAttachMentUserData rtnAttachData) {
            }
        })) {
            // When DDMessageHelper does not take the message, the ordinary conversion is used.
            msgAry[0] = IMHelper.toMessage(msg);
        }
        if (IMHelper.isValidMessage(msgAry[0])) {
            return msgAry[0];
        }
        return null;
    }

    /**
     * Only group messages of the four file and image types are registered; direct messages and
     * other types return without doing anything.
     */
    private void downloadFile(Message message) {
        if (!IMHelper.isGroupMessage(message)) {
            return;
        }
        Message.Type type = message.getMessageType();
        if (type == Message.Type.FILE
                || type == Message.Type.IMAGE
                || type == Message.Type.FILE_TRANSFER
                || type == Message.Type.IMAGE_TRANSFER) {
            FileRepo.getInstance()
                    .createFileFromMessage(message)
                    .subscribe(new EmptyAction(), new EmptyAction());
        }
    }

    /**
     * An empty member id means the notice covers the whole group; a non-empty one is acted on only
     * when it is the current user's id. In both cases the room event is posted and the group's
     * session is deleted.
     */
    private void handleRoomNotify(@NonNull RoomNotify roomNotify) {

        //解散群
        if (TextUtils.isEmpty(roomNotify.memberId)) {
            EventManager.postRoomNotify(roomNotify.groupId, roomNotify);
            SessionManager.getInstance()
                    .deleteSessionAsync(roomNotify.groupId)
                    .subscribe(new EmptyAction(), new EmptyAction());
        } else {
            String id = roomNotify.memberId;
            if (AppManager.isUserId(id)) {
                EventManager.postRoomNotify(roomNotify.groupId, roomNotify);
                SessionManager.getInstance()
                        .deleteSessionAsync(roomNotify.groupId)
                        .subscribe(new EmptyAction(), new EmptyAction());

            }
        }
    }

    /**
     * storeMessage alone, with RxUtil.applySchedulers; success and failure both go to EmptyAction,
     * so no event is posted.
     */
    private void saveMessage(Message message) {
        storeMessage(message).compose(RxUtil.applySchedulers()).subscribe(new EmptyAction(), new EmptyAction());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returning null makes the service start-only; bindService callers cannot get an interface
     * from it.
     */
    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }
}
