/*
 * Runs one chat screen for a one-to-one, group or room conversation. It turns a launch intent into
 * a Session and drives an input bar, a message list view and a presenter. The launch helpers put a
 * Session, User or Room extra under a matching intent action, and onCreate and onNewIntent then
 * call setUpSession. setUpSession resolves the session, builds a new ChatPresenter and sets up the
 * toolbar, input menus, message loading and the voice media helper. Input bar and message list
 * actions reach the activity through callback interfaces and go on to the presenter, or to pickers
 * whose results return through onActivityResult. EventBus subscribers keep title, room and meeting
 * state current, and lifecycle methods save the draft, clear unread counts and release media
 * resources.
 */
package com.drabera.doudou.bimworks.im.chat;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.base.BaseActivity;
import com.drabera.doudou.bimworks.common.Constants;
import com.drabera.doudou.bimworks.event.EventManager;
import com.drabera.doudou.bimworks.event.MeetInfoEvent;
import com.drabera.doudou.bimworks.event.RoomEvent;
import com.drabera.doudou.bimworks.event.RoomNotifyEvent;
import com.drabera.doudou.bimworks.event.SessionDeleteEvent;
import com.drabera.doudou.bimworks.event.SpeechEditEvent;
import com.drabera.doudou.bimworks.event.TeamEvent;
import com.drabera.doudou.bimworks.im.MessageReadPool;
import com.drabera.doudou.bimworks.im.MessageService;
import com.drabera.doudou.bimworks.im.Messenger;
import com.drabera.doudou.bimworks.im.NotificationHelper;
import com.drabera.doudou.bimworks.im.chat.message.MessageCallback;
import com.drabera.doudou.bimworks.im.chat.widget.SpeechDialogManager;
import com.drabera.doudou.bimworks.im.chat.widget.SpeechRecorderManager;
import com.drabera.doudou.bimworks.im.data.Extra;
import com.drabera.doudou.bimworks.im.data.Message;
import com.drabera.doudou.bimworks.im.data.NewComerBean;
import com.drabera.doudou.bimworks.im.data.Session;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.im.data.extra.VoiceExtra;
import com.drabera.doudou.bimworks.im.manager.MessageSetManager;
import com.drabera.doudou.bimworks.im.manager.SessionManager;
import com.drabera.doudou.bimworks.im.utils.IMHelper;
import com.drabera.doudou.bimworks.im.utils.MessageFormatter;
import com.drabera.doudou.bimworks.im.utils.SessionHelper;
import com.drabera.doudou.bimworks.module.card.list.CardListActivity;
import com.drabera.doudou.bimworks.module.contact.appoint.ChatMentionActivity;
import com.drabera.doudou.bimworks.module.contact.forwardchoosmember.ForwardChooseMemberActivity;
import com.drabera.doudou.bimworks.module.doudou.utils.LightFileUtil;
import com.drabera.doudou.bimworks.module.file.FileActivity;
import com.drabera.doudou.bimworks.module.file.bean.FileModel;
import com.drabera.doudou.bimworks.module.home.HomeActivity;
import com.drabera.doudou.bimworks.module.meet.MeetUtil;
import com.drabera.doudou.bimworks.module.meet.meetService.MeetManager;
import com.drabera.doudou.bimworks.module.team.TeamMainActivity;
import com.drabera.doudou.bimworks.module.team.data.Room;
import com.drabera.doudou.bimworks.module.team.ui.TeamActivity;
import com.drabera.doudou.bimworks.module.videoconferencing.ConferenceService;
import com.drabera.doudou.bimworks.util.AndroidUtils;
import com.drabera.doudou.bimworks.util.CollectionApiUtil;
import com.drabera.doudou.bimworks.util.ColorUtil;
import com.drabera.doudou.bimworks.util.Connectivity;
import com.drabera.doudou.bimworks.util.FileUtil;
import com.drabera.doudou.bimworks.util.ListUtil;
import com.drabera.doudou.bimworks.util.MaterialDialogUtil;
import com.drabera.doudou.bimworks.util.RxUtil;
import com.drabera.doudou.bimworks.util.ToastUtil;
import com.drabera.doudou.bimworks.util.msgmedia.MsgMediaHelper;
import com.drabera.doudou.bimworks.util.msgmedia.MsgMediaPlayModeHelper;
import com.drabera.doudou.bimworks.util.msgmedia.MsgRecordHelper;
import com.drabera.doudou.bimworks.util.msgmedia.MsgTransHelper;
import com.drabera.doudou.bimworks.util.msgmedia.MsgTransManagerHelper;
import com.drabera.doudou.bimworks.widget.CustomDialog;
import com.drabera.doudou.bimworks.widget.RecordButton;
import com.drabera.doudou.bimworks.widget.ToolbarUI;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.pavlospt.rxfile.RxFile;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;

import java.io.File;
import java.util.List;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.parceler.Parcels;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;
import permissions.dispatcher.RuntimePermissions;

/**
 * The RuntimePermissions annotation pairs with the NeedsPermission, OnShowRationale,
 * OnPermissionDenied and OnNeverAskAgain methods near the end of the class.
 * ChatActivityPermissionsDispatcher is the entry point used from onRequestPermissionsResult and
 * from the record button's long press.
 */
@RuntimePermissions
public class ChatActivity extends BaseActivity implements ChatContract.View
        , InputUI.UICallback, MessageCallback, MsgMediaPlayModeHelper.OnSpeakerListener
        , EmojiconGridFragment.OnEmojiconClickedListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener {

    //ui
    ToolbarUI toolbar;
    /**
     * Protected so a subclass can reach it. It is built by createInputBar before chatView, because
     * createChatView hands this instance to the ChatUI constructor.
     */
    protected InputUI inputBar;
    ChatUI chatView;

    //data
    ChatPresenter presenter;
    /**
     * Set only in resolveSession. Most methods below dereference it directly, so it must be filled
     * before any event or lifecycle callback after onCreate uses it.
     */
    Session session;

    /**
     * Read again from the "start_from_team" extra on every setUpSession. When true, exitChat only
     * finishes this screen; otherwise it opens HomeActivity first.
     */
    private boolean startFromTeam;

    /**
     * Red-theme flag written by applyRedTheme. sendMessage and sendFile read it to pick the
     * snapchat send paths and the large-image refusal.
     */
    private boolean highlighted = false;
    /**
     * Only ever set to true, in scrollToBottom. updateInputState passes it to setupGroupMenu when
     * it rebuilds the menu of a group session.
     */
    private boolean inputPinned = false;
    private int mode = 0;

    /**
     * A new instance is created on each startSpeechDialog. onSpeechEdit and the request code 7
     * result both act on the most recent one.
     */
    private SpeechDialogManager speechDialog;

    /**
     * When it is showing, exitChat only dismisses it instead of leaving. startRecording shows it
     * only when it is non-null.
     */
    public SpeechRecorderManager speechRecorder;
    private MsgMediaHelper mediaHelper;
    /**
     * Message count taken in onPause. onResume compares it with the current list size: 40 at pause
     * and 42 at resume triggers notifyDataChanged, while equal counts skip the refresh.
     */
    private int lastMessageCount;
    /**
     * Receives finished recordings from mediaHelper, which registers it in initMediaHelper. The
     * duration argument is not read; only the file's existence decides between sending and a
     * failure toast.
     */
    private MsgRecordHelper.OnRecordListener recordListener = new MsgRecordHelper.SimpleOnRecordListener() {
        @Override
        public void onRecordFinished(String path, int dtime) {
            if (LightFileUtil.fileExists(path)) {
                presenter.sendVoice(new File(path));
            } else {
                ToastUtil.showShortRes(ChatActivity.this, R.string.chat_record_fail);
            }
        }
    };

    /**
     * The "session" action tells resolveSession to unwrap the Session extra stored under the same
     * key. Parcels.wrap is needed because Session is passed as a Parceler-wrapped Parcelable.
     */
    public static void launchSession(Context context, Session session) {
        Intent intent = createSessionIntent(context, session);
        intent.setAction("session");
        intent.putExtra("session", Parcels.wrap(session));
        context.startActivity(intent);
    }

    /**
     * Same as launchSession, plus the start_from_team flag, so leaving the chat returns to the
     * caller without opening HomeActivity.
     */
    public static void launchSessionFromTeam(Context context, Session session) {
        Intent intent = createSessionIntent(context, session);
        intent.setAction("session");
        intent.setAction("session");
        intent.putExtra("session", Parcels.wrap(session));
        intent.putExtra("start_from_team", true);
        context.startActivity(intent);
    }

    /**
     * resolveSession builds the Session from this User through
     * SessionHelper.createSessionFromUser. Bimbot users are routed to BimbotChatActivity by
     * createUserIntent.
     */
    public static void launchUser(Context context, User user) {
        Intent intent = createUserIntent(context, user);
        intent.setAction("user");
        intent.putExtra("user", Parcels.wrap(user));
        context.startActivity(intent);
    }

    /**
     * Always targets ChatActivity. Room launches skip the bimbot routing that session and user
     * launches go through.
     */
    public static void launchRoom(Context context, Room room) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.setAction("room");
        intent.putExtra("room", Parcels.wrap(room));
        context.startActivity(intent);
    }

    public static void launchRoomFromTeam(Context context, Room room) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.setAction("room");
        intent.putExtra("room", Parcels.wrap(room));
        intent.putExtra("start_from_team", true);
        context.startActivity(intent);
    }

    /**
     * Picks the target activity class. A session that IMHelper reports as a bimbot session opens
     * BimbotChatActivity; every other session opens this class.
     */
    private static Intent createSessionIntent(Context context, Session session) {
        if (IMHelper.isBimbotSession(session)) {
            return new Intent(context, BimbotChatActivity.class);
        } else {
            return new Intent(context, ChatActivity.class);
        }
    }

    private static Intent createUserIntent(Context context, User user) {
        if (IMHelper.isBimbotUser(user)) {
            return new Intent(context, BimbotChatActivity.class);
        } else {
            return new Intent(context, ChatActivity.class);
        }
    }

    /**
     * The key must match the one used in launchSession and launchSessionFromTeam; the same rule
     * holds for the user and room helpers below.
     */
    private static Session getSessionExtra(Intent intent) {
        return Parcels.unwrap(intent.getParcelableExtra("session"));
    }

    private static User getUserExtra(Intent intent) {
        return Parcels.unwrap(intent.getParcelableExtra("user"));
    }

    private static Room getRoomExtra(Intent intent) {
        return Parcels.unwrap(intent.getParcelableExtra("room"));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);

        // The bus is registered before the views exist. Events must not arrive before setUpSession
        // sets session, because the subscribers dereference it.
        registerEventBus();

        // Views must exist before setUpSession, which sets the toolbar title, input state and
        // message list for the resolved session.
        initViews();

        setUpSession();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, setUpSession would read the old intent's action and extras through
        // getIntent().
        setIntent(intent);
        setUpSession();
    }

    private void initViews() {
        //header
        toolbar = new ToolbarUI();
        // Attaches the toolbar to this activity's layout so the title, back and right images can
        // be read back through its getters.
        toolbar.bindToActivity(this);
        toolbar.setBackVisibility(View.VISIBLE);

        //chat
        inputBar = createInputBar();
        // createChatView receives inputBar, so this call has to follow createInputBar.
        chatView = createChatView();
        // ButterKnife fills the annotated view fields of inputBar and chatView from this
        // activity's layout. setupListeners runs afterwards so that those fields are already set.
        ButterKnife.bind(inputBar, this);
        ButterKnife.bind(chatView, this);
        inputBar.setupListeners();

        // Keyboard open and close are routed to the two protected hooks so that a subclass can
        // change the reaction.
        KeyboardVisibilityEvent.setEventListener(this, isOpen -> {
            if (isOpen) {
                onKeyboardShown();
            } else {
                onKeyboardHidden();
            }
        });

        // Safe to call here because the toolbar was created above; updateEarIcon returns early if
        // the toolbar or its title view is missing.
        updateEarIcon();

        // Clicks on these two images arrive in onViewClick, which tells them apart by comparing
        // against the same toolbar getters.
        bindClicks(toolbar.getBackImageView(), toolbar.getRightImageView());
    }

    /**
     * Protected factory so a subclass can supply its own InputUI; the result is bound with
     * ButterKnife in initViews.
     */
    protected InputUI createInputBar() {
        return new InputUI(this, this);
    }

    protected ChatUI createChatView() {
        return new ChatUI(this, this, inputBar);
    }

    /**
     * Scrolls so the newest message stays visible above the keyboard and makes sure the input root
     * is shown.
     */
    protected void onKeyboardShown() {
        chatView.scrollToLatest();
        inputBar.showInput();
        if (inputBar.rootView != null && inputBar.rootView.getVisibility() != View.VISIBLE) {
            inputBar.rootView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The input root is made visible unconditionally here, unlike onKeyboardShown, which checks
     * rootView for null first.
     */
    protected void onKeyboardHidden() {
        inputBar.rootView.setVisibility(View.VISIBLE);
        chatView.scrollToLatest();
    }

    private void setUpSession() {
        // Re-read on every call so that a new intent delivered through onNewIntent can change
        // where the chat exits to.
        startFromTeam = getIntent().getBooleanExtra("start_from_team", false);
        // When resolution fails, exitChat either dismisses a showing recorder or finishes the
        // screen, and none of the setup below runs.
        if (!resolveSession()) {
            exitChat();
            return;
        }

        // Only group session ids ask the presenter for new-comer data.
        if (IMHelper.isGroupId(session.getSessionId())) {
            presenter.loadNewComer(session.getSessionId());
        }

        toolbar.setTitle(session.getName());
        updateInputState();
        chatView.openSession(session.getSessionId());
        // Group ids and sessions without a user use the room branch: with a room the right icon
        // becomes the team icon and the room is reloaded, and without one the icon is hidden.
        // One-to-one sessions go through updateUserToolbar instead.
        if (IMHelper.isGroupId(session.getSessionId()) || session.getUser() == null) {
            if (session.getRoom() != null) {
                toolbar.setRightImageResource(R.drawable.team_blue);
                inputBar.showInput();
                presenter.loadRoom(session.getRoom());
            } else {
                toolbar.getRightImageView().setVisibility(View.GONE);
                inputBar.showInput();
            }
        } else {
            updateUserToolbar();
        }

        // Loads the stored messages and removes any system notification for this session, since
        // its messages are now on screen.
        presenter.loadAllMessages(session.getSessionId());
        NotificationHelper.getInstance().clearNotification(session.getSessionId());

        // Runs last because it needs the resolved session id, the record button and the recycler
        // view.
        initMediaHelper();
    }

    private void initMediaHelper() {
        // 消息语音播放模式相关处理
        mediaHelper = MsgMediaHelper.getInstance(this);
        // Hands the session id, the input bar's record button and the message recycler view to the
        // shared helper, which getInstance returns.
        mediaHelper.startRecord(session.getSessionId(), inputBar.getRecordButton(), chatView.getRecyclerView());
        mediaHelper.setRecordListener(recordListener);
        mediaHelper.setSpeakerListener(this);
        // The record button's touch callbacks go to TouchButtonCallBack, which forwards them to
        // mediaHelper.
        inputBar.setRecordButtonCallback(new TouchButtonCallBack());
    }

    /**
     * Fills session from the extra named by the intent action and builds a new presenter for it.
     * Returns false for an empty or unknown action. It also returns false when the session id
     * equals AppManager's getInitializeId(), though the presenter has already been replaced by
     * then.
     */
    private boolean resolveSession() {
        // An empty or missing action means the intent did not come from one of the launch helpers,
        // so resolution fails.
        String action = getIntent().getAction();
        if (TextUtils.isEmpty(action)) {
            return false;
        }

        switch (action) {
            case "session":
                session = getSessionExtra(getIntent());
                break;
            case "user":
                User user = getUserExtra(getIntent());
                session = SessionHelper.createSessionFromUser(user);
                break;
            case "room":
                Room room = getRoomExtra(getIntent());
                session = SessionHelper.createSessionFromRoom(room);
                break;
            default:
                return false;
        }

        // The presenter takes the session's user and room; for a given session one of them may be
        // null, and onViewClick, onMentionTriggered and the room events read presenter.user and
        // presenter.room to decide what to do.
        presenter = new ChatPresenter(this, session.getUser(), session.getRoom(), this);
        return !TextUtils.equals(AppManager.getInstance().getInitializeId(), session.getSessionId());
    }

    /**
     * Robot sessions hide the right icon with INVISIBLE, which keeps its space, and show the
     * input. Compact-menu sessions hide the icon without calling showInput. All other one-to-one
     * sessions get the user "more" icon.
     */
    protected void updateUserToolbar() {
        if (IMHelper.isRobotSession(session)) {
            toolbar.getRightImageView().setVisibility(View.INVISIBLE);
            inputBar.showInput();
        } else if (IMHelper.isCompactMenuSession(session)) {
            toolbar.getRightImageView().setVisibility(View.INVISIBLE);
        } else {
            toolbar.setRightImageResource(R.drawable.btn_more_user_blue);
            inputBar.showInput();
        }
    }

    /**
     * Called from setUpSession, scrollToBottom and applyRedTheme(false); it rebuilds the input
     * mode, snapchat toggle, menu and draft text for the current session.
     */
    private void updateInputState() {
        if (session == null) {
            return;
        }
        // Robot sessions turn both form-mode flags on; every other session turns both off.
        boolean isRobot = IMHelper.isRobotSession(session);
        if (!isRobot) {
            inputBar.setFormMode(false, false);
        } else {
            inputBar.setFormMode(true, true);
        }
        // Snapchat is offered only when the session has a user and that user is not a robot, so
        // group and room sessions never get it.
        inputBar.setSnapchatEnabled(session.getUser() != null && !session.getUser().isRobot());
        // Group ids always take the group menu; one-to-one sessions are checked for the full menu
        // first, then the compact one, and fall back to the basic menu.
        if (IMHelper.isGroupId(session.getSessionId())) {
            inputBar.setupGroupMenu(inputPinned);
        } else {
            if (IMHelper.isFullMenuSession(session)) {
                inputBar.setupFullMenu();
            } else if (IMHelper.isCompactMenuSession(session)) {
                inputBar.setupCompactMenu();
            } else {
                inputBar.setupBasicMenu();
            }
        }
        // Restores the session's saved draft into the text field.
        inputBar.setInputText(session.getDraft());
    }

    @Override
    public void onViewClick(View view) {
        // Panels are closed before onBackPressed, which goes through exitChat.
        if (view == toolbar.getBackImageView()) {
            inputBar.dismissPanels();
            onBackPressed();
        } else if (view == toolbar.getRightImageView()) {
            // The analytics event is reported before navigating. A user session opens the user
            // detail page; otherwise a room session opens the room detail page, and a session with
            // neither does nothing.
            CollectionApiUtil.reportEvent("click_mes-chatset");
            if (presenter.user != null) {
                TeamActivity.startDiscussDetailForUser(this, presenter.user);
            } else if (presenter.room != null) {
                TeamActivity.startDiscussDetail(this, null, presenter.room);
            }
        }
    }

    @Override
    public void onEmojiconBackspaceClicked(View v) {
        inputBar.backspaceEmoji();
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        inputBar.insertEmoji(emojicon);
    }

    /**
     * Runs on the main thread because exitChat may start HomeActivity and finish this screen. Only
     * a deletion of the session shown here closes the chat.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSessionEvent(SessionDeleteEvent event) {
        if (TextUtils.equals(event.sessionId, session.getSessionId())) {
            exitChat();
        }
    }

    /**
     * Ignores events for other rooms, compared by room id, and replaces presenter.room so later
     * clicks and conference launches use the updated room.
     */
    @Subscribe
    public void onRoomEvent(RoomEvent event) {
        if (presenter.room == null || !TextUtils.equals(event.room.getId(), presenter.room.getId())) {
            return;
        }

        presenter.room = event.room;
        toolbar.setTitle(event.room.getName());
    }

    /**
     * Matches the team by its group id against the session id, then updates the stored team, the
     * session name and the toolbar title.
     */
    @Subscribe
    public void onTeamEvent(TeamEvent event) {
        if (!TextUtils.equals(session.getSessionId(), event.team.getGroupId())) {
            return;
        }

        session.setTeam(event.team);
        session.setName(event.team.getName());
        toolbar.setTitle(session.getName());
    }

    /**
     * Unlike onRoomEvent, the match here is against the room's group id, not its room id.
     */
    @Subscribe
    public void onRoomNotifyEvent(RoomNotifyEvent event) {
        if (presenter.room == null || !TextUtils.equals(event.roomId, presenter.room.getGroupId())) {
            return;
        }
        // Chooses the label text for the dialog from the session kind; any kind not matched above
        // falls back to the same label as a plain group.
        String name;
        if (IMHelper.isTeamContactSession(session)) {
            name = "团队";
        } else if (IMHelper.isPlainGroupSession(session)) {
            name = "群聊";
        } else if (IMHelper.isTeamGroupSession(session)) {
            name = "讨论组";
        } else {
            name = "群聊";
        }
        // Quit and dismiss notices take the same path and differ only in the message text; notices
        // that are neither are ignored.
        if (event.notify.isQuit()) {
            // The dialog is posted 500 ms later, and the isDestroyed check stops it from being
            // built on an activity that has gone away in that interval.
            getWindow().getDecorView().postDelayed(() -> {
                if (isDestroyed()) {
                    return;
                }
                // autoDismiss(false) and canceledOnTouchOutside(false) keep the dialog up until
                // the button is pressed. Both the button and any dismissal finish this screen; the
                // button also opens the home or team screen for plain groups and team contacts.
                MaterialDialogUtil.createThemedDialogBuilder(this)
                        .content(String.format("您已退出当前%s", name))
                        .autoDismiss(false)
                        .canceledOnTouchOutside(false)
                        .dismissListener((DialogInterface.OnDismissListener) dialog -> finish())
                        .onPositive((dialog, which) -> {
                            finish();
                            if (IMHelper.isPlainGroupSession(session)) {
                                HomeActivity.start(this);
                            } else if (IMHelper.isTeamContactSession(session)) {
                                TeamMainActivity.start(this);
                            }
                        })
                        .positiveText("我知道了")
                        .build()
                        .show();
                // Unregistering right after showing the dialog stops further events from reaching
                // a chat whose room the user no longer belongs to.
                unregisterEventBus();
            }, 500L);
        } else if (event.notify.isDismiss()) {
            // Same flow as the quit branch, with the disbanded message.
            getWindow().getDecorView().postDelayed(() -> {
                if (isDestroyed()) {
                    return;
                }
                MaterialDialogUtil.createThemedDialogBuilder(this)
                        .content(String.format("当前%s已解散", name))
                        .positiveText("我知道了")
                        .canceledOnTouchOutside(false)
                        .autoDismiss(false)
                        .dismissListener((DialogInterface.OnDismissListener) dialog -> finish())
                        .onPositive((dialog, which) -> {
                            finish();
                            if (IMHelper.isPlainGroupSession(session)) {
                                HomeActivity.start(this);
                            } else if (IMHelper.isTeamContactSession(session)) {
                                TeamMainActivity.start(this);
                            }
                        })
                        .build()
                        .show();
                unregisterEventBus();
            }, 500L);
        }
    }

    /**
     * The list is refreshed only when its size changed while the screen was paused; see
     * lastMessageCount.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (lastMessageCount != chatView.getMessages().size()) {
            chatView.notifyDataChanged();
        }
        // Marks this session as the active one for NotificationHelper until onStop clears it.
        NotificationHelper.getInstance().setActiveSessionId(session.getSessionId());
    }

    /**
     * Pending read receipts are flushed before the unread count is cleared, and the active session
     * id is cleared so notifications for this session are shown again while the screen is stopped.
     */
    @Override
    protected void onStop() {
        super.onStop();
        MessageReadPool.getInstance().flush();
        presenter.clearUnread(session.getSessionId());
        NotificationHelper.getInstance().clearActiveSessionId();
        // The trimmed input text is saved as the draft; updateInputState later puts
        // session.getDraft() back in the input field.
        presenter.saveDraft(session.getSessionId(), inputBar.getInputText().trim());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Records the message count for the comparison in onResume.
        lastMessageCount = chatView.getMessages().size();
        // Playback is stopped whenever the screen leaves the foreground.
        mediaHelper.stopPlayback(false);
    }

    /**
     * While the recorder is showing, only the recorder is dismissed. Otherwise the list view's bus
     * registration, the input bar, the media helper with its record listener and the shared
     * transcription jobs are released.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (speechRecorder != null && speechRecorder.isShowing()) {
            speechRecorder.dismiss();
        } else {
            chatView.unregisterEventBus();
            inputBar.release();
            if (mediaHelper != null) {
                mediaHelper.release();
                mediaHelper.setRecordListener((MsgRecordHelper.OnRecordListener) null);
            }
            MsgTransManagerHelper.getInstance().clear();
        }
    }

    /**
     * Turning the theme on keeps the minimal menu and paints the status bar, toolbar background,
     * title and icons in the highlight color; turning it off rebuilds the normal menu and restores
     * the default colors and blue icons.
     */
    private void applyRedTheme(boolean enabled) {
        highlighted = enabled;
        if (highlighted) {
            inputBar.setupMinimalMenu();
            // setStatusBarColor exists only from Lollipop, so earlier versions keep their status
            // bar color.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(Color.parseColor("#E85656"));
            }
            toolbar.getConnectionContainer().setBackgroundColor(Color.parseColor("#E85656"));
            toolbar.getTitleTextView().setTextColor(Color.WHITE);
            toolbar.setRightImageResource(R.drawable.btn_more_user_white);
            toolbar.getBackImageView().setImageResource(R.drawable.icon_back_white);
        } else {
            // Rebuilds the session's usual menu and draft instead of keeping the minimal menu.
            updateInputState();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(ColorUtil.getColor(this, R.color.picture_white));
            }
            toolbar.getTitleTextView().setTextColor(getResources().getColor(R.color.gray_22));
            toolbar.getConnectionContainer().setBackgroundResource(R.drawable.rectangle_primary_bottom_line);
            toolbar.setRightImageResource(R.drawable.btn_more_user_blue);
            toolbar.getBackImageView().setImageResource(R.drawable.icon_back_blue);
        }
    }

    /**
     * Sets the pinned flag and rebuilds the input state, so a group menu is set up again with
     * inputPinned true.
     */
    @Override
    public void scrollToBottom() {
        inputPinned = true;
        updateInputState();
    }

    /**
     * The input bar's snapchat toggle switches the red theme and, through highlighted, the send
     * paths.
     */
    @Override
    public void setSnapchatMode(boolean enabled) {
        applyRedTheme(enabled);
    }

    /**
     * Called by the input bar and by the speech dialog, which passes null uids.
     */
    @Override
    public boolean sendMessage(String text, String[] uids) {
        // Empty text returns false. In red-theme mode the text goes out through sendSnapchatText,
        // otherwise through sendText.
        if (!TextUtils.isEmpty(text)) {
            if (highlighted) {
                return presenter.sendSnapchatText(text);
            } else {
                return presenter.sendText(text, uids);
            }
        }
        return false;
    }

    /**
     * Called from onImageDetected, from the gallery and camera results, and from dispatchFile for
     * image files.
     */
    public void sendFile(File file) {
        // 3145728 bytes is 3 × 1024 × 1024 = 3 MiB. Smaller files go as snapchat images in red-theme mode or
        // sent otherwise. Files of 3 MiB or more go through presenter.sendFile, or are refused
        // with a toast in red-theme mode.
        if (file.length() < 3145728L) {
            if (highlighted) {
                presenter.sendSnapchatImage(file);
            } else {
                presenter.sendImage(file);
            }
        } else {
            if (!highlighted) {
                presenter.sendFile(file);
            } else {
                ToastUtil.showShortRes(this, R.string.image_file_tool_large);
            }
        }
    }

    /**
     * Opens the gallery for multiple images without a camera tile, compressing them into the cache
     * directory. The selection returns with request code 188 in onActivityResult.
     */
    @Override
    public void onImageSelected() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageSpanCount(3)
                .theme(R.style.SelectPictureStyle)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .compress(true)
                .compressSavePath(getCacheDir().getPath())
                .minimumCompressSize(100)
                .isCamera(false)
                .enableCrop(false)
                .freeStyleCropEnabled(false)
                .showCropFrame(false)
                .showCropGrid(false)
                .rotateEnabled(false)
                .scaleEnabled(true)
                .withAspectRatio(1, 1)
                .hideBottomControls(true)
                .forResult(188);
    }

    /**
     * Opens the camera with the same compression and crop settings as the gallery picker; the
     * result returns with request code 909.
     */
    @Override
    public void onCameraSelected() {
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .imageSpanCount(3)
                .theme(R.style.SelectPictureStyle)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .isCamera(true)
                .enableCrop(false)
                .freeStyleCropEnabled(false)
                .showCropFrame(false)
                .compress(true)
                .compressSavePath(getCacheDir().getPath())
                .minimumCompressSize(100)
                .showCropGrid(false)
                .rotateEnabled(false)
                .scaleEnabled(true)
                .withAspectRatio(1, 1)
                .hideBottomControls(true)
                .forResult(909);
    }

    /**
     * Asks any app that can supply an openable local file of any type, through a chooser. The
     * result returns with request code 2 and is resolved to a path or copied in onActivityResult.
     */
    @Override
    public void onFileSelected() {
        Intent chooseIntent = new Intent(Intent.ACTION_GET_CONTENT);
        chooseIntent.setType("*/*");
        chooseIntent.addCategory(Intent.CATEGORY_OPENABLE);
        chooseIntent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        Intent list = Intent.createChooser(chooseIntent, getString(R.string.choose_text));
        startActivityForResult(list, 2);
    }

    /**
     * Opens the cloud file picker with request code 6; the chosen FileModel list comes back in
     * onActivityResult and each file is sent to this session.
     */
    @Override
    public void onYunpanSelected() {
        FileActivity.startFileSelect(this, 6);
    }

    /**
     * Reports the analytics event and asks ConferenceService to check for a meeting in progress.
     */
    @Override
    public void onConferenceSelected() {
        CollectionApiUtil.reportEvent("click_chat-instant");
        ConferenceService.checkMeetInTalk(this);
    }

    /**
     * Meeting state changes toggle MeetUtil's permission flag, which onSpeechSelected checks to
     * refuse speech input during a meeting.
     */
    @Subscribe
    public void onMeetInfoEvent(MeetInfoEvent event) {
        switch (event.state) {
            case MEET_IS_INTALK: {
                // Only the chat window that has focus reacts, so a chat screen in the background
                // does not start a meeting or call.
                if (!hasWindowFocus()) {
                    return;
                }
                // Group sessions join the meeting with request code 4, which onActivityResult
                // later handles with launchRoomConference; one-to-one sessions call the session's
                // user instead.
                if (IMHelper.isGroupId(session.getSessionId())) {
                    event.joinMeet(this, session.getSessionId(), 4);
                } else {
                    // 单聊邀请好友进入会议
                    event.callUser(this, session.getUser());
                }
            }
            break;

            case ANSWER_CALL_SUCCESS:
            // A successful answer or join sets the flag; any of the three quit outcomes clears it.
            case JOIN_MEET_SUCCESS: {
                MeetUtil.setMeetPermissionFlag(true);
            }
            break;

            case QUIT_ME_MEET_SUCCESS:
            case QUIT_ME_MEET_FAIL:
            case COME_ME_QUIT_MEET: {
                MeetUtil.setMeetPermissionFlag(false);
            }

            break;

            default:
                break;
        }
    }

    /**
     * Mentions need a room and a group id; the picker returns with request code 3 and the chosen
     * users are inserted by onActivityResult.
     */
    @Override
    public void onMentionTriggered() {
        if (presenter.room == null) {
            return;
        }

        if (IMHelper.isGroupId(session.getSessionId())) {
            ChatMentionActivity.start(this, session.getSessionId(), 3);
        }
    }

    /**
     * Sends the detected image through the size and theme rules in sendFile, then scrolls to it
     * and closes the panels.
     */
    @Override
    public void onImageDetected(String path) {
        sendFile(new File(path));
        chatView.scrollToLatest();
        inputBar.dismissPanels();
    }

    /**
     * Speech input is refused while the meeting flag is set or while the transcription manager
     * reports too many jobs; otherwise the audio permission is checked before the dialog opens.
     */
    @Override
    public void onSpeechSelected() {
        if (MeetUtil.getMeetPermissionFlag()) {
            ToastUtil.showShort(this, getString(R.string.meeting_not_speech));
            return;
        }
        //转写任务数数量是否正在转写超过限制
        if (MsgTransManagerHelper.getInstance().isOverLimit()) {
            ToastUtil.showShort(ChatActivity.this, getString(R.string.chat_traning_failforvoiceinput));
        } else {
            requestSpeechInput();
        }
    }

    /**
     * On Android M and later the audio permission is checked at runtime. With a rationale pending
     * the user is sent to a settings dialog; otherwise the permission is requested with code 102,
     * and a grant resumes in onRequestPermissionsResult. Before M the permission is granted at
     * install, so recording starts directly.
     */
    @Override
    public void onVoiceInputStarted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
                    showPermissionSettingsDialog();
                } else {
                    requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 102);
                }
            } else {
                startRecording();
            }
        } else {
            startRecording();
        }
    }

    /**
     * Opens the card list for this session with request code 2.
     */
    @Override
    public void onBusinessCardSelected() {
        CardListActivity.startWithSession(this, 2, session);
    }

    /**
     * The dialog's result text is sent as an ordinary message with no mention uids, then the list
     * scrolls to it and the panels close.
     */
    private void startSpeechDialog() {
        speechDialog = new SpeechDialogManager(this);
        speechDialog.setListener(data -> sendMessage(data, null));
        speechDialog.show();
        chatView.scrollToLatest();
        inputBar.dismissPanels();
    }

    /**
     * Does nothing while speechRecorder is null.
     */
    public void startRecording() {
        if (speechRecorder != null) {
            speechRecorder.show();
        }
    }

    /**
     * Receives the edited text, closes the current speech dialog and sends the text as a normal
     * message.
     */
    @Subscribe
    public void onSpeechEdit(SpeechEditEvent event) {
        speechDialog.dismiss();
        sendMessage(event.text, null);
        chatView.scrollToLatest();
        inputBar.dismissPanels();
    }

    /**
     * Same permission flow as onVoiceInputStarted but with request code 101, which leads to
     * startSpeechDialog on a grant.
     */
    void requestSpeechInput() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
                    showPermissionSettingsDialog();
                } else {
                    requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 101);
                }
            } else {
                startSpeechDialog();
            }
        } else {
            startSpeechDialog();
        }
    }

    /**
     * Used when the system reports that a rationale should be shown; instead of asking again it
     * offers to open the app's settings page.
     */
    private void showPermissionSettingsDialog() {
        CustomDialog dialog = new CustomDialog(ChatActivity.this);
        dialog.setTitle(getString(R.string.common_notice_title));
        dialog.setMessage(getString(R.string.need_autio_permission));
        dialog.setNegativeButton(R.string.cancle, v -> dialog.dismiss());
        dialog.setPositiveButton(R.string.sure, v -> {
            // A "package:" URI with this app's package name opens the app's own details page in
            // system settings.
            Uri packageURI = Uri.parse("package:" + getPackageName());
            startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI));
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Codes 101 and 102 act only on a grant of the first permission. Any other code, and a denied
     * 101 or 102, goes to ChatActivityPermissionsDispatcher, which calls the annotated rationale,
     * denied or never-ask handlers.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 101 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startSpeechDialog();
        } else if (requestCode == 102 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startRecording();
        } else if (requestCode == 909) {
            ChatActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
        } else {
            ChatActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers and failed results are ignored entirely.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Gallery picks: each picked image is sent in order, then the list scrolls once
                // and the panels close.
                case 188: {
                    List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                    if (list != null && !list.isEmpty()) {
                        for (LocalMedia media : list) {
                            // The compressed copy is preferred; images below the compression
                            // threshold have no compress path, so the original path is used.
                            String path = media.getCompressPath();
                            if (TextUtils.isEmpty(path)) {
                                path = media.getPath();
                            }
                            sendFile(new File(path));
                        }
                    }

                    chatView.scrollToLatest();
                    inputBar.dismissPanels();

                    break;
                }
                // Camera results are handled exactly like gallery results.
                case 909:
                    List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                    if (list != null && !list.isEmpty()) {
                        for (LocalMedia media : list) {
                            String path = media.getCompressPath();
                            if (TextUtils.isEmpty(path)) {
                                path = media.getPath();
                            }
                            sendFile(new File(path));
                        }
                    }

                    chatView.scrollToLatest();
                    inputBar.dismissPanels();

                    break;
                // Inserts the picked users, or an all-members mention, into the input for this
                // session.
                case 3: {
                    List<User> users = ChatMentionActivity.getSelectedUsers(data);
                    boolean mentionAll = ChatMentionActivity.isSelectAll(data);
                    inputBar.insertMentions(session.getSessionId(), users, mentionAll);
                    break;
                }
                // Request code 4 comes from the joinMeet call in onMeetInfoEvent; the result data
                // and the current room start the room conference.
                case 4: {
                    MeetUtil.launchRoomConference(this, data, presenter.room);
                    break;
                }
                case 6: {
                    // The file list is read from a Parceler-wrapped extra under this exact key,
                    // which must match the key the file picker writes.
                    List<FileModel> fileList = Parcels.unwrap(data.getParcelableExtra("com.pactera.hnabim.module.team.ui.fileselect.files"));
                    // A missing list ends the method here.
                    if (fileList == null) {
                        return;
                    }
                    for (FileModel file : fileList) {
                        Messenger.getInstance().sendFileToSession(session, file, "");
                    }
                    break;
                }
                // The edited speech text replaces the converted text in the open speech dialog.
                case 7: {
                    String result = data.getStringExtra("edit_speech");
                    speechDialog.setConvertedText(result);
                    break;
                }
                // A resolvable path goes to onFilePathSelected. A null URI with no path shows the
                // unreadable toast. A URI that cannot be resolved to a path is copied into a File
                // by RxFile off the main thread and then sent with confirmAndSendFile.
                case 2:
                    // 选择文件1
                    Uri uri = data.getData();
                    String selectPath = FileUtil.getPathFromUri(ChatActivity.this, uri);
                    // For example, a content URI from a cloud provider often yields no path, so
                    // the RxFile branch is taken; a local file URI yields a path and takes the
                    // first branch.
                    if ((!TextUtils.isEmpty(selectPath) || null == uri)) {
                        if (!TextUtils.isEmpty(selectPath)) {
                            onFilePathSelected(selectPath);
                        } else {
                            Toast.makeText(ChatActivity.this, getString(R.string.file_not_can_read), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // 选择文件2
                        RxFile.createFileFromUri(ChatActivity.this, uri).compose(RxUtil.applySchedulers()).subscribe(file -> confirmAndSendFile(file), error -> Toast.makeText(ChatActivity.this, getString(R.string.file_not_can_read), Toast.LENGTH_SHORT).show());
                    }
                    break;
            }
        }
    }

    //输入了路径
    private void onFilePathSelected(String path) {
        // Only absolute paths are accepted; any other path string shows the protected-path toast.
        if (path.startsWith("/")) {
            File file = new File(path);
            // 1024 × 1024 × 100 is 104857600 bytes, or 100 MiB. A larger existing file is refused.
            // A missing file is passed on, and confirmAndSendFile then reports it.
            if (file.exists() && file.length() > 1024 * 1024 * 100) {
                ToastUtil.showShort(this, getString(R.string.file_size_exceed_limit));
            } else {
                confirmAndSendFile(file);
            }
        } else {
            ToastUtil.showShort(this, getString(R.string.file_path_protected));
        }
    }

    /**
     * Missing files are reported. Files over 20 MiB while not on Wi-Fi need confirmation before
     * dispatchFile.
     */
    private void confirmAndSendFile(File file) {
        if (!file.exists()) {
            Toast.makeText(this, getString(R.string.file_not_read_or_not_exist), Toast.LENGTH_SHORT).show();
        } else {
            // For example, a 25 MiB file on mobile data gives 25.0 > 20 and shows the dialog,
            // while exactly 20 MiB gives 20.0, which is not greater than 20, and is sent at once.
            // On Wi-Fi no size prompts.
            if (!Connectivity.isWifiConnected(ChatActivity.this) && (file.length() / 1024.0 / 1024.0 > 20)) {
                MaterialDialogUtil.createThemedDialogBuilder(this)
                        .content(getString(R.string.file_size_big))
                        .positiveText(getString(R.string.yes))
                        .negativeText(getString(R.string.no))
                        .onPositive((dialog, which) -> {
                            dialog.dismiss();
                            dispatchFile(file);
                        })
                        .show();
            } else {
                dispatchFile(file);
            }
        }
    }

    /**
     * Both branches scroll to the newest message and close the panels afterwards.
     */
    private void dispatchFile(File file) {
        // Images follow the 3 MiB rule in sendFile; every other file goes to
        // presenter.sendFile.
        if (FileUtil.isImageFile(file.getPath())) {
            sendFile(file);
        } else {
            presenter.sendFile(file);
        }
        chatView.scrollToLatest();
        inputBar.dismissPanels();
    }

    @Override
    public void deleteMessage(Message message) {
        chatView.removeMessage(message.getMessageId());
        MessageService.deleteMessage(message);
    }


    @Override
    public void copyText(CharSequence text) {
        AndroidUtils.copyToClipboard(this, text);
    }

    @Override
    public void forwardMessage(Message message) {
        ForwardChooseMemberActivity.startWithMessage(this, message);
    }

    @Override
    public void favoriteMessage(Message message) {
        presenter.favoriteMessage(message);
    }

    @Override
    public void favoriteToCloud(Message message) {
        presenter.saveToCloud(message);
    }

    @Override
    public void resendMessage(Message message) {
        presenter.resendMessage(message);
    }

    /**
     * Back always goes through exitChat, so it first closes a showing recorder and otherwise
     * leaves to HomeActivity or the caller.
     */
    @Override
    public void onBackPressed() {
        exitChat();
    }

    /**
     * Also used when session resolution fails and when the session is deleted.
     */
    private void exitChat() {
        //录音中返回隐藏dialog
        if (speechRecorder != null && speechRecorder.isShowing()) {
            speechRecorder.dismiss();
        } else {
            // Chats opened from the team screen only finish, so the team screen below shows again;
            // all others open HomeActivity first.
            if (!startFromTeam) {
                HomeActivity.start(this);
                finish();
            } else {
                finish();
            }
        }
    }

    /**
     * Auto-plays the next voice message. It only acts when continuous is true, the chat view
     * exists, the list is non-empty and currentMsgId is found.
     */
    @Override
    public void playNextVoice(String currentMsgId, boolean continuous) {
        if (!continuous) {
            return;
        }
        if (chatView == null) {
            return;
        }
        List<Message> messages = chatView.getMessages();
        if (messages == null || messages.isEmpty()) {
            return;
        }
        // The search runs from the end, because the message that just played is usually near the
        // bottom of the list.
        int current = -1;
        for (int i = messages.size() - 1; i >= 0; i--) {
            Message message = messages.get(i);
            if (message != null && TextUtils.equals(message.getMessageId(), currentMsgId)) {
                current = i;
                break;
            }
        }
        if (current <= -1) {
            return;
        }
        // play the next voice message that has not been played yet
        if ((current + 1) < messages.size()) {
            // For example, with [text, voice A (current), image, voice B (played), voice C
            // (unplayed)], the loop skips the image and B and starts C; with nothing unplayed
            // after A, nothing plays.
            for (int j = (current + 1); j < messages.size(); j++) {
                Message message = messages.get(j);
                if (message == null) {
                    continue;
                }
                Extra tempExtra = message.getExtraBody();
                if (message.getMessageType() == Message.Type.VOICE && tempExtra != null && tempExtra instanceof VoiceExtra) {
                    VoiceExtra voiceExtra = (VoiceExtra) tempExtra;
                    // The played mark is set and stored before playback starts, so C will not be
                    // chosen again when its own playback ends.
                    if (!voiceExtra.isPlay()) {
                        voiceExtra.setPlay(true);
                        message.setExtraBody(tempExtra);
                        MessageService.updateMessageExtra(message.getSessionId(), message.getMessageId(), message.getExtra());
                        if (chatView != null) {
                            chatView.indexOfMessage(message);
                        }
                        if (mediaHelper != null) {
                            // Playback is started with true for the second argument.
                            mediaHelper.startPlayback(message, true);
                        }
                        break;
                    } else {
                        continue;
                    }
                }
            }
        }
    }

    /**
     * The flag itself is not read here. The ear icon reads the headphone setting from
     * MessageSetManager, and mediaHelper recomputes the play mode.
     */
    @Override
    public void setHeadphoneMode(boolean headphone) {
        updateEarIcon();
        mediaHelper.updatePlayMode();
    }

    /**
     * Only voice messages with a VoiceExtra are handled, and a transcript already shown is left
     * alone. A stored state of 2 with a non-empty result is shown again without a new job;
     * anything else starts a job in the shared transcription manager.
     */
    @Override
    public void transcribeMessage(Message message) {
        if (message == null) {
            return;
        }
        Extra tempExtra = message.getExtraBody();
        if (Message.Type.VOICE == message.getMessageType() && tempExtra != null && tempExtra instanceof VoiceExtra) {
            VoiceExtra voiceExtra = (VoiceExtra) tempExtra;
            if (voiceExtra.isTrans()) {
                return;
            }
            // Reusing the stored result sets the shown flag and persists the extra without a
            // network job.
            if (voiceExtra.getTransState() == 2 && !TextUtils.isEmpty(voiceExtra.getTransResult())) {
                voiceExtra.setTrans(true);
                message.setExtraBody(tempExtra);
                MessageService.updateMessageExtra(message.getSessionId(), message.getMessageId(), message.getExtra());
                if (chatView != null) {
                    chatView.indexOfMessage(message);
                }
            } else {
                // The listener runs after the job changes state, and its callbacks update the
                // message's row through chatView.
                MsgTransManagerHelper.getInstance().startTrans(message, new MsgTransHelper.OnTransListener() {
                    @Override
                    public void onTransStarted(Message message) {
                        if (chatView != null) {
                            chatView.indexOfMessage(message);
                        }
                    }

                    @Override
                    public void onTransSucceeded(Message message, String content) {
                        // Completion callbacks can arrive after the screen starts finishing, so
                        // they return early to avoid touching views or showing toasts then.
                        if (isFinishing()) {
                            return;
                        }
                        if (chatView != null) {
                            int index = chatView.indexOfMessage(message);
                            chatView.smoothScrollToPositionIfNeeded(index);
                        }
                    }

                    @Override
                    public void onTransFailed(Message message) {
                        if (isFinishing()) {
                            return;
                        }
                        if (chatView != null) {
                            chatView.indexOfMessage(message);
                        }
                        ToastUtil.showShort(ChatActivity.this, getString(R.string.chat_trans_fail));
                    }

                    @Override
                    public void onTransCancelled(Message message) {
                        if (isFinishing()) {
                            return;
                        }
                        if (chatView != null) {
                            chatView.indexOfMessage(message);
                        }
                    }
                });
            }
        }
    }

    /**
     * Hides a shown transcript, stores the cleared flag and removes the message's job from the
     * transcription manager; a transcript that is not shown is left as is.
     */
    @Override
    public void packUpTranscript(Message message) {
        if (message == null) {
            return;
        }
        Extra tempExtra = message.getExtraBody();
        if (Message.Type.VOICE == message.getMessageType() && tempExtra != null && tempExtra instanceof VoiceExtra) {
            VoiceExtra voiceExtra = (VoiceExtra) tempExtra;
            if (voiceExtra.isTrans()) {
                voiceExtra.setTrans(false);
                message.setExtraBody(tempExtra);
                MessageService.updateMessageExtra(message.getSessionId(), message.getMessageId(), message.getExtra());
                MsgTransManagerHelper.getInstance().removeTrans(message);
                if (chatView != null) {
                    chatView.indexOfMessage(message);
                }
            }
        }
    }

    /**
     * Installs the given messages as the initial list with 20 as the second argument, then scrolls
     * to the newest.
     */
    @Override
    public void appendMessages(List<Message> messages) {
        showHelpItems(messages);
        chatView.setInitialMessages(messages, 20);
        chatView.scrollToLatest();
    }


    @Override
    public void prependMessages(List<Message> messages) {
        showHelpItems(messages);
        // A history tip row is inserted at position 0, so the passed list must allow add; the list
        // is then installed using Constants.Chat.maxChatCount and shown from the top.
        messages.add(0,Message.newBuilder().messageType(Message.Type.HISTORY_LOAD_TIP).build());
        chatView.setInitialMessages(messages, Constants.Chat.maxChatCount);
        chatView.scrollToTop();
    }

    /**
     * Newer messages are added through chatView.prependMessages after the session snippet is
     * updated if the list was empty.
     */
    @Override
    public void refreshMessages(List<Message> newer) {
        showHelpItems(newer);
        chatView.prependMessages(newer);
    }

    /**
     * Only when messages arrive for a list still empty on screen: the last message becomes the
     * session snippet, the session is saved, and a session event is posted so other screens update
     * the preview.
     */
    private void showHelpItems(List<Message> messages) {
        if (!ListUtil.isEmpty(messages)
                && chatView.isMessageListEmpty()) {
            session.setSnippet(MessageFormatter.formatMessageForNotification(messages.get(messages.size() - 1)));
            SessionManager.getInstance().saveSession(session);
            EventManager.postSession(session);
        }
    }

    @Override
    public void refresh() {
    }

    /**
     * The bean is not read; any new-comer result loads newer history from time 0 and marks the
     * bottom of the list as loading.
     */
    @Override
    public void showNewComer(NewComerBean newComerBean) {
        presenter.loadNewerHistory(session.getSessionId(), 0L);
        chatView.setBottomLoadPending(true);
    }

    @Override
    public void onRouteChanged(boolean isSpeakerMode) {
    }

    /**
     * Sets which stream the hardware volume keys control: the voice call stream in speaker mode,
     * the music stream otherwise.
     */
    @Override
    public void onRouteApplied(boolean isSpeakerMode) {
        setVolumeControlStream(isSpeakerMode ? AudioManager.STREAM_VOICE_CALL : AudioManager.STREAM_MUSIC);
    }

    @Override
    public void hideLoading() {

    }

    /**
     * Proceeds at once, so the system permission request is shown without an extra explanation.
     */
    @OnShowRationale(Manifest.permission.RECORD_AUDIO)
    void showAudioRationale(PermissionRequest request) {
        request.proceed();
    }

    /**
     * Both a denial and a permanent denial show the same missing-permission toast.
     */
    @OnPermissionDenied(Manifest.permission.RECORD_AUDIO)
    void onAudioPermissionDenied() {
        ToastUtil.showShortRes(this, R.string.permission_miss_audiopermisson);
    }

    @OnNeverAskAgain(Manifest.permission.RECORD_AUDIO)
    void onAudioPermissionNeverAsk() {
        ToastUtil.showShortRes(this, R.string.permission_miss_audiopermisson);
    }

    /**
     * Guards against a toolbar or title view that is not ready; in headphone mode the ear drawable
     * sits at the end of the title, otherwise the compound drawables are cleared.
     */
    private void updateEarIcon() {
        if (toolbar == null) {
            return;
        }
        TextView titleView = toolbar.getTitleTextView();
        if (titleView == null) {
            return;
        }
        if (MessageSetManager.getInstance().isMediaHeadphone()) {
            titleView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    ContextCompat.getDrawable(this, R.drawable.icon_ear_new), null);
        } else {
            titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    /**
     * With an empty list the full local load is used; otherwise only messages from the given time
     * are loaded.
     */
    @Override
    public void loadMessagesBefore(String sessionId, long time) {
        if (chatView.isMessageListEmpty()) {
            presenter.loadAllMessages(sessionId);
        } else {
            presenter.loadMessagesFrom(sessionId, time);
        }
    }

    /**
     * Server history older than the given time is requested for this session.
     */
    @Override
    public void loadServerHistory(long time) {
        String sessionId = session.getSessionId();
        presenter.loadOlderHistory(sessionId, time);
    }

    @Override
    public void loadLatestMessages() {
        presenter.loadLatestMessages(session.getSessionId());
    }

    /**
     * Shows or hides the loading state at the top of the list.
     */
    @Override
    public void setLoading(boolean loading) {
        chatView.setTopLoadPending(loading);
    }

    /**
     * The translating flag is set before the scroll so the row is shown in its translating state,
     * then the presenter requests the translation.
     */
    @Override
    public void translateMessage(Message message) {
        message.setTranslating(true);
        chatView.smoothScrollToPositionIfNeeded(chatView.indexOfMessage(message));
        presenter.translateMessage(message);
    }

    @Override
    public void showOriginalText(Message message) {
        message.setTranslating(false);
        chatView.smoothScrollToPositionIfNeeded(chatView.indexOfMessage(message));
    }

    /**
     * Posts an update event instead of changing the list directly.
     */
    @Override
    public void updateMessage(Message message) {
        EventManager.postUpdateMessage(message);
    }

    @Override
    public void removeMessage(Message message) {
        chatView.indexOfMessage(message);
    }

    /**
     * The input bar gets the first chance at each key event, so it can close its panels on back
     * before the activity handles the key.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (inputBar.handleBackKey(event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * The record button's long press reaches this method through
     * ChatActivityPermissionsDispatcher.showRecordAudioWithPermissionCheck when RECORD_AUDIO is
     * missing.
     */
    @NeedsPermission(Manifest.permission.RECORD_AUDIO)
    public void recordAudioWithPermission() {
    }

    /**
     * Forwards the record button's touch gestures to mediaHelper; the finished recording then
     * reaches recordListener, which sends it or shows the failure toast.
     */
    private class TouchButtonCallBack implements RecordButton.ButtonClickCallback {

        @Override
        public void onRecordStart() {
            // Shows the recording hint as soon as a press begins.
            mediaHelper.showRecordingHint();
        }

        @Override
        public void onRecordStop() {
            // A long press goes on to onRecordFinish, which sends or drops the recording.
        }

        @Override
        public void onSlideToCancelZone() {
            // Sliding into the cancel zone shows the cancel state, and sliding back shows the
            // recording state again.
            mediaHelper.showCancelState();
        }

        @Override
        public void onSlideBackFromCancelZone() {
            mediaHelper.showAddRecordState();
        }

        @Override
        public void onLongPress() {
            // Recording is refused during a VoIP call, because the call is using the audio input.
            if (MeetManager.isInVoipCall()) {
                ToastUtil.showShortRes(ChatActivity.this, R.string.chat_record_fail_call);
                return;
            }
            try {
                // Without RECORD_AUDIO the permission flow starts instead of recording; exceptions
                // from the check or from starting the recorder are printed and not rethrown.
                if (!PermissionUtils.hasSelfPermissions(ChatActivity.this, new String[]{Manifest.permission.RECORD_AUDIO})) {
                    ChatActivityPermissionsDispatcher.showRecordAudioWithPermissionCheck(ChatActivity.this);
                } else {
                    try {
                        mediaHelper.startRecording();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * A cancel discards the recording; otherwise finishRecording completes it so the record
         * listener can send the file.
         */
        @Override
        public void onRecordFinish(boolean isCanceled) {
            if (isCanceled) {
                mediaHelper.cancelRecording();
            } else {
                mediaHelper.finishRecording();
            }
        }
    }
}
