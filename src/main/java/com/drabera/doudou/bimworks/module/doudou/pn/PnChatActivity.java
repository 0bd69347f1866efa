/*
 * Runs a chat screen for one public number account, which arrives as a Parceler-wrapped extra. The
 * activity builds a session around that account. It wires an emoji input bar, a menu bar and a
 * chat list as lifecycle components, then asks PublicNumberActions to load the account, its menu
 * and the newest stored messages. Results come back through event-bus subscribers, selected by tag
 * and action name, which update the session, switch the bottom bar between input and menu, and
 * add, replace or remove messages. The UI pieces call back into executeWithArgs to page history,
 * send text or images, copy, forward or start speech input.
 */
package com.drabera.doudou.bimworks.module.doudou.pn;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.evdalix.android.ekingutils.ToastUtil;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.chat.widget.SpeechDialogManager;
import com.drabera.doudou.bimworks.im.data.Message;
import com.drabera.doudou.bimworks.im.data.attachments.PnImgTxtData;
import com.drabera.doudou.bimworks.im.data.extra.ImageExtra;
import com.drabera.doudou.bimworks.im.utils.MessageBuilder;
import com.drabera.doudou.bimworks.module.contact.forwardchoosmember.ForwardChooseMemberActivity;
import com.drabera.doudou.bimworks.module.doudou.pn.biz.PublicNumberActions;
import com.drabera.doudou.bimworks.module.doudou.pn.biz.PublicNumberDao;
import com.drabera.doudou.bimworks.module.doudou.pn.biz.PublicNumberMsgNotify;
import com.drabera.doudou.bimworks.module.doudou.pn.biz.beans.PublicNumberBean;
import com.drabera.doudou.bimworks.module.doudou.pn.biz.beans.PublicNumberMenuBean;
import com.drabera.doudou.bimworks.module.doudou.pn.biz.beans.PublicNumberMsgEntity;
import com.drabera.doudou.bimworks.module.doudou.pn.biz.events.PublicNumberEvent;
import com.drabera.doudou.bimworks.module.doudou.pn.biz.events.PublicNumberMenuEvent;
import com.drabera.doudou.bimworks.module.doudou.pn.biz.events.PublicNumberMsgEvent;
import com.drabera.doudou.bimworks.module.doudou.pn.biz.events.ResponseEvent;
import com.drabera.doudou.bimworks.module.doudou.pn.ui.BaseChatUI;
import com.drabera.doudou.bimworks.module.doudou.pn.ui.BaseEmojiInputUI;
import com.drabera.doudou.bimworks.module.doudou.pn.ui.BaseMenuBarUI;
import com.drabera.doudou.bimworks.module.doudou.pn.ui.BottomBarSwitcher;
import com.drabera.doudou.bimworks.module.doudou.pn.ui.PnBaseChatUI;
import com.drabera.doudou.bimworks.module.doudou.pn.ui.PnChatUI;
import com.drabera.doudou.bimworks.module.doudou.pn.ui.PnInputUI;
import com.drabera.doudou.bimworks.module.doudou.pn.ui.PnMenuBarUI;
import com.drabera.doudou.bimworks.module.doudou.pn.ui.utils.IActionHandler;
import com.drabera.doudou.bimworks.util.AndroidUtils;
import com.drabera.doudou.bimworks.widget.CustomDialog;
import com.drabera.doudou.bimworks.widget.ToolbarUI;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;

import org.parceler.Parcels;
import org.simple.eventbus.Subscriber;

/**
 * Serves as the action handler for its own UI pieces and as the emoji grid's click and backspace
 * listener, passing both emoji callbacks straight to the input UI.
 */
public class PnChatActivity extends BaseActivity implements IActionHandler,
        EmojiconGridFragment.OnEmojiconClickedListener,
        EmojiconsFragment.OnEmojiconBackspaceClickedListener {

    /**
     * Source-only marker put on the int parameters of the flag helpers; it declares no members, so
     * it does not limit which ints can be passed.
     */
    @Retention(RetentionPolicy.SOURCE)
    private @interface ActionFlag {
    }

    /**
     * Stays null until initSession finds a valid extra; afterwards it holds the current account
     * bean, which ACTION_LOAD_ITEM replaces with the freshly loaded one.
     */
    private PnBaseChatUI.Session session = null;

    private ToolbarUI toolbar;
    private BaseEmojiInputUI emojiInputUI;
    private BaseMenuBarUI<PublicNumberMenuBean> menuBarUI;
    private BaseChatUI<PublicNumberMsgEntity, PnBaseChatUI.Session> chatUI;

    /**
     * Shows either the emoji input or the menu bar; both are registered as targets only when the
     * account has menu items.
     */
    private BottomBarSwitcher bottomBarSwitcher = new BottomBarSwitcher();
    /**
     * Null until startSpeechDialog runs, and replaced by a new manager each time speech input
     * starts.
     */
    private SpeechDialogManager speechDialogManager;

    /**
     * Bit mask of screen states; bit 1 is set from onResume until onPause, and hasFlag reads it to
     * filter history-load events.
     */
    private int uiFlags = 0;

    /**
     * The bean is wrapped under "KEY_PN", the same key initSession checks and unwraps, so both
     * sides must agree on it.
     */
    public static void start(Context context, PublicNumberBean pn) {
        Intent intent = new Intent(context, PnChatActivity.class);

        Parcelable wrapped = Parcels.wrap(pn);
        intent.putExtra("KEY_PN", wrapped);

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle b) {
        // The layout is set before initSession so the toolbar and UI pieces it creates work on the
        // inflated views.
        super.onCreate(b);
        setContentView(R.layout.pn_chat);

        initSession();
    }

    @Override
    protected void onNewIntent(Intent i) {
        super.onNewIntent(i);
        // initSession reads getIntent(), so the new intent must be stored first; otherwise the
        // previous account's extra would be read again.
        setIntent(i);
        // Re-running setup rebuilds the views and reloads data for whichever account the new
        // intent carries.
        initSession();
    }

    /**
     * Finishes the activity when the extra is absent or unwraps to null. Otherwise it creates the
     * session before the views and the loads, because both read the account from the session.
     */
    private void initSession() {
        Intent intent = getIntent();
        PublicNumberBean pn = null;
        if (intent != null && intent.hasExtra("KEY_PN")) {
            pn = Parcels.unwrap(intent.getParcelableExtra("KEY_PN"));
        }
        if (pn == null) {
            finish();
            return;
        }

        session = new PnBaseChatUI.Session(PnChatActivity.this, pn);
        initViews();
        loadInitialData();
    }

    /**
     * Each UI piece receives this activity as its action handler, so their user actions arrive at
     * executeWithArgs. The chat list is configured to show avatars. addLifecycles ties the three
     * pieces to this activity.
     */
    private void initViews() {
        initToolbar();
        emojiInputUI = new PnInputUI(this, PnChatActivity.this);
        menuBarUI = new PnMenuBarUI(PnChatActivity.this, PnChatActivity.this);

        PnBaseChatUI.Config.Builder builder =
            new PnBaseChatUI.Config.Builder();
        builder.enableAvatar();
        PnBaseChatUI.Config config =
            builder.build();
        chatUI = new PnChatUI(session, PnChatActivity.this, config);

        addLifecycles(emojiInputUI, menuBarUI, chatUI);

        // Whether the keyboard opens or closes, the chat scrolls to its last message, because
        // either change resizes the list.
        KeyboardVisibilityEvent.setEventListener(
                PnChatActivity.this,
                isOpen -> {
                    if (isOpen) {
                        onKeyboardShown();
                    } else {
                        onKeyboardHidden();
                    }
                }
        );

        // The toolbar exists here because initToolbar ran first; its back and more buttons are
        // routed to onViewClick.
        bindClicks(toolbar.getBackImageView(), toolbar.getRightImageView());
    }

    /**
     * Titles the toolbar with the account's name; the right image serves as the more button that
     * opens the account info screen.
     */
    private void initToolbar() {
        toolbar = new ToolbarUI();
        toolbar.bindToActivity(this);
        toolbar.setTitle(session.getPublicNumber().getPublicNumName());
        toolbar.setRightImageResource(R.drawable.btn_more_user_blue);
    }

    /**
     * Fires four asynchronous loads: the account item, its menu, the first page of stored messages
     * (offset 0, count 10), and marking its messages read. Their results reach the subscribers
     * below by action name.
     */
    private void loadInitialData() {
        final PublicNumberBean pn = session.getPublicNumber();
        PublicNumberActions.flux(this)
                .setPaused(true);
        PublicNumberActions.loadItem(pn.getPublicNumID());
        PublicNumberActions.loadMenu(pn.getPublicNumID());

        PublicNumberActions.loadLocalMsgList(pn.getPublicNumID(), 0, 10);
        PublicNumberActions.markMsgAsRead(pn.getPublicNumID());
    }

    @Override
    public void onViewClick(View v) {
        // The input is reset before leaving so no half-typed text or open panel remains.
        if (v == toolbar.getBackImageView()) {
            emojiInputUI.resetInput();
            onBackPressed();
            return;
        }
        if (v == toolbar.getRightImageView()) {
            // Opens the account info screen for the current session account.
            ACT_PublicNumberInfo.start(PnChatActivity.this, session.getPublicNumber());
            return;
        }

    }


    /**
     * Keeps the newest message visible once the keyboard shrinks the list.
     */
    protected void onKeyboardShown() {
        chatUI.scrollToBottom();
    }

    protected void onKeyboardHidden() {
        chatUI.scrollToBottom();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // flag 1: the chat screen is in the foreground
        addFlag(1);
        // Notifications for this account stay muted while the chat is visible. onPause unmutes
        // every account, not just this one.
        PublicNumberMsgNotify.getInstance()
                .muteAccount(session.getPublicNumber().getLoginAccount());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing bit 1 makes later history-load events be ignored while the screen is in the
        // background.
        removeFlag(1);
        PublicNumberMsgNotify.getInstance()
                .unmuteAll();
    }

    @Override
    protected void onDestroy() {
        // Unmutes notifications before the base class tears down, so no account stays muted after
        // the screen is gone.
        PublicNumberMsgNotify.getInstance()
                .unmuteAll();
        super.onDestroy();
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        emojiInputUI.insertEmoji(emojicon);
    }

    @Override
    public void onEmojiconBackspaceClicked(View view) {
        emojiInputUI.deleteEmoji();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Result of chooseImage, which requests 188; each chosen image is sent as its own
            // message.
            case 188:
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(intent);

                if (selectList != null && !selectList.isEmpty()) {
                    for (LocalMedia localMedia : selectList) {
                        // The compressed copy is preferred; when no compressed path is set, the
                        // original file path is used instead.
                        String path = localMedia.getCompressPath();

                        if (TextUtils.isEmpty(path)) {
                            path = localMedia.getPath();
                        }
                        sendImageFile(path);
                    }
                }
                // The list scrolls and the input resets even when the selection came back empty.
                chatUI.scrollToBottom();
                emojiInputUI.resetInput();
                break;
            // Result of takePicture, which requests 909; handled the same way as the gallery
            // result.
            case 909:
                List<LocalMedia> selectLists = PictureSelector.obtainMultipleResult(intent);

                if (selectLists != null && !selectLists.isEmpty()) {
                    for (LocalMedia localMedia : selectLists) {
                        String path = localMedia.getCompressPath();

                        if (TextUtils.isEmpty(path)) {
                            path = localMedia.getPath();
                        }
                        sendImageFile(path);
                    }
                }
                chatUI.scrollToBottom();
                emojiInputUI.resetInput();
                break;
            // Carries edited speech text under "edit_speech" back into the current speech dialog.
            case 7:
                String text = intent.getStringExtra("edit_speech");
                speechDialogManager.setConvertedText(text);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first grant result is checked because startSpeech requests a single permission;
        // a denial does nothing.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 101: record audio permission request
        if (requestCode == 101 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startSpeechDialog();
        }
    }

    @Override
    public Object executeWithArgs(Action action, int offset, int count, Object... args) {
        switch (action) {
            case ActionLoadPreviousMessage: {
                // The offset and count come from the chat UI unchanged, so the chat UI decides
                // where the next page starts.
                PublicNumberActions.loadLocalMsgList(
                        session.getPublicNumber().getPublicNumID(),offset, count);
                return null;
            }
            case ActionDeleteMessage: {
                PublicNumberActions.deleteMsg(offset);
                return null;
            }
            case ActionScrollToBottom: {
                chatUI.scrollToBottom();
                return null;
            }
            case ActionTakePicture: {
                takePicture();
                return null;
            }
            case ActionChooseImage: {
                chooseImage();
                return null;
            }
            case ActionSendDetectImage: {
                sendImageFile((String) args[0]);
                chatUI.scrollToBottom();
                emojiInputUI.resetInput();
                return null;
            }
            case ActionSend: {
                // args[0] is converted with toString; sendText then drops empty text.
                sendText(args[0].toString());
                return null;
            }
            case ActionResetInputUI: {
                emojiInputUI.resetInput();
                return null;
            }
            case ActionDelete: {
                PublicNumberActions.deleteMsg(
                        ((PublicNumberMsgEntity) args[0]).getId());
                return null;
            }
            case ActionCopy: {
                PublicNumberMsgEntity message = (PublicNumberMsgEntity) args[0];
                int sub = (Integer) args[1];
                final String content = message.getContent();
                // Server messages hold a list of items, and the sub index picks one; for example,
                // sub 1 copies the second item's content. Other messages copy their own content.
                AndroidUtils.copyToClipboard(this,
                        message.isFromServer()
                                ? message.getItemList().get(sub).getContent()
                                : content);
                return null;
            }
            case ActionForward: {
                PublicNumberMsgEntity message = (PublicNumberMsgEntity) args[0];
                int sub = (Integer) args[1];
                final String type = message.getMsgType();
                Intent intent = null;
                // The message type selects how it is forwarded. Types 2, 6 and 7 and type 3 build
                // an intent that is started below. Type 1 opens the forward screen directly and
                // leaves intent null. Any other type forwards nothing.
                switch (type) {
                    // forwarded as plain text
                    case "2":
                    case "6":
                    case "7": {
                        final String content = message.getContent();
                        intent = ForwardChooseMemberActivity.createMessageIntent(this,
                                MessageBuilder.buildSimpleTextMessage(
                                        message.isFromServer()
                                                ? message.getItemList().get(sub).getContent()
                                                : content));
                        break;
                    }
                    // image-text article
                    case "1": {
                        // Builds forwardable article data from the chosen sub-item only, so the
                        // account id is filled in from the message on the next line.
                        PnImgTxtData data = PnImgTxtData.buildFrom(
                                message.getItemList().get(sub));
                        data.pubID = message.getPublicNumberId();
                        ForwardChooseMemberActivity.startWithMessage(this,
                                MessageBuilder.buildPnImgTxtMessage(data));
                        break;
                    }
                    // picture
                    case "3": {
                        // A picture is forwarded only when its extra object is present.
                        ImageExtra imgEx = (ImageExtra) message.getExtraObj();
                        if (imgEx != null) {
                            intent = ForwardChooseMemberActivity.createMessageIntent(this,
                                    Message.newBuilder()
                                            .messageType(Message.Type.IMAGE_TRANSFER)
                                            .body("[图片]")
                                            .extra(imgEx)
                                            .build());
                        }
                        break;
                    }
                }
                if (intent != null) {
                    startActivity(intent);
                }
                return null;
            }
            case ActionMenuSendMessage: {
                String json = (String) args[0];
                // The menu title shows a pulling message until the ACTION_SEND_MENU_EVENT response
                // refreshes the menu.
                menuBarUI.setTitle(getString(R.string.pn_msg_pulling));
                PublicNumberActions.sendMenuEvent(session.getPublicNumber().getPublicNumID(), json);
                return null;
            }
            case ActionMenuGotoURL: {
                String url = (String) args[0];
                // The menu's URL opens in the message viewer, together with the current account.
                ACT_PublicNumberMsgViewer.startFromPublicNumber(this, session.getPublicNumber(), url);
                return null;
            }
            case ActionMenuStartApp: {
                return null;
            }

            case ActionStartSpeech:
                startSpeech();
                return null;
            default:
                return null;
        }
    }

    /**
     * Null or empty text is dropped. Both typed input and recognised speech come through here.
     */
    private void sendText(String content) {
        if (!TextUtils.isEmpty(content)) {
            PublicNumberActions.sendTextMsg(session.getPublicNumber().getPublicNumID(), content);
        }
    }

    /**
     * A path that points to no existing file is skipped without notice.
     */
    private void sendImageFile(String path) {
        if (new File(path).exists()) {
            PublicNumberActions.sendImageMsg(session.getPublicNumber().getPublicNumID(), path);
        }
    }

    private void chooseImage() {
        // Opens the image gallery with multiple selection in three columns and no cropping. Picks
        // are compressed into the app cache directory, and the result returns under request 188.
        PictureSelector.create(PnChatActivity.this)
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

    private void takePicture() {
        // Opens the camera for an image with the same compression settings as the gallery; the
        // result returns under request 909.
        PictureSelector.create(PnChatActivity.this)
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
     * Before Android M, permissions are granted at install, so the dialog starts at once. From M
     * on, a missing grant either shows the settings dialog, when a rationale should be shown, or
     * requests the permission with code 101. That path returns without starting;
     * onRequestPermissionsResult starts the dialog after a grant.
     */
    public void startSpeech() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //检查录音权限
            int hasAudio = checkSelfPermission(Manifest.permission.RECORD_AUDIO);
            if (hasAudio != PackageManager.PERMISSION_GRANTED) {
                //检查是否曾拒绝过该权限
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
                    showAudioPermissionDialog();
                } else {
                    requestPermissions(
                            new String[]{Manifest.permission.RECORD_AUDIO},
                            101);
                }
                return;
            }
            startSpeechDialog();
        } else {
            startSpeechDialog();
        }
    }

    /**
     * Both buttons dismiss the dialog; the positive one also opens this app's details page in
     * system settings, built from a package URI.
     */
    private void showAudioPermissionDialog() {
        CustomDialog dialog = new CustomDialog(this);
        dialog.setTitle(getString(R.string.common_notice_title));
        dialog.setMessage(getString(R.string.need_autio_permission));
        dialog.setNegativeButton(R.string.cancle,view-> dialog.dismiss());
        dialog.setPositiveButton(R.string.sure,view->{
            Uri packageURI = Uri.parse("package:" + getPackageName());
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
            startActivity(intent);
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * The recognised text goes through sendText, so empty results send nothing; the list scrolls
     * and the input resets once the dialog shows.
     */
    private void startSpeechDialog() {
        speechDialogManager = new SpeechDialogManager(this);
        speechDialogManager.setListener(text -> {
            sendText(text);
        });
        speechDialogManager.show();
        chatUI.scrollToBottom();
        emojiInputUI.resetInput();
    }

    private void addFlag(@ActionFlag int f) {
        // OR sets the bits of f: for example, 0 | 1 gives 1.
        uiFlags |= f;
    }

    private void removeFlag(@ActionFlag int f) {
        // AND with the complement clears only the bits of f: for example, 3 & ~1 gives 2.
        uiFlags &= (~f);
    }

    /**
     * Only history-load events are gated, by the foreground bit; every other type returns true.
     */
    private boolean shouldHandleAction(String type) {
        switch (type) {
            case "ACTION_LOAD_LOCAL_MSG_LIST":
                // only while the chat screen is in the foreground
                return hasFlag(1);
            default:
                return true;
        }
    }

    private boolean hasFlag(@ActionFlag int f) {
        // True only when all bits of f are set: for example, with uiFlags 3, hasFlag(1) gives (3 &
        // 1) == 1, which is true.
        return f == (uiFlags & f);
    }

    /**
     * Shares the EVENT_ITEM tag with onPublicNumberEvent but takes a PublicNumberMsgEvent. It
     * handles echoes of sent text or image messages and incoming push messages.
     */
    @Subscriber(tag = "EVENT_ITEM")
    public void onPublicNumberMsgEvent(PublicNumberMsgEvent event) {
        switch (event.getAction()) {
            case "ACTION_SEND_TEXT_MSG":
            case "ACTION_SEND_IMAGE_MSG":
                PublicNumberMsgEntity data = event.getItem();
                // Logs the send status of each echoed message at error level.
                Log.e("xxx", "onPublicNumberMsgEvent: " + data.getSendStatus());
                // A send status of 2 (sending) appends the message to the end (removeMessages
                // appends), then scrolls. Any other status updates the shown message in place.
                if (data.getSendStatus() == 2) {
                    PublicNumberMsgEntity[] messages = {event.getItem()};
                    chatUI.removeMessages(messages);
                    chatUI.scrollToBottom();
                    return;
                }
                // Every status other than 2 goes through addMessage, which the existing comment
                // above describes as an in-place update of the message already shown.
                chatUI.addMessage(data);
                break;
            case "ACTION_HANDLE_PUSH_MSG": {
                final PublicNumberBean cur = session.getPublicNumber();

                // Push messages for other accounts are ignored; ones for this account are shown
                // and then marked read immediately, whether or not the screen is in the
                // foreground.
                if (event.getItem().getPublicNumberAccount().equals(cur.getLoginAccount())) {
                    PublicNumberMsgEntity[] messages = {event.getItem()};
                    chatUI.removeMessages(messages);
                    chatUI.scrollToBottom();
                    PublicNumberActions.markMsgAsRead(cur.getPublicNumID());
                }
                break;
            }
            default:
                break;
        }

    }

    /**
     * Handles the reply to loadItem, which replaces the session bean with the freshly loaded
     * account.
     */
    @Subscriber(tag = "EVENT_ITEM")
    public void onPublicNumberEvent(PublicNumberEvent event) {
        switch (event.getAction()) {
            case "ACTION_LOAD_ITEM":
                PublicNumberBean pn = event.getItem();

                session.setPublicNumber(pn);
                // An account without authorization is locked to the input bar, and its targets are
                // detached so the menu cannot be switched to.
                if (!pn.isAuthorization()) {
                    bottomBarSwitcher.switchTo(emojiInputUI);
                    bottomBarSwitcher.detachTargets();
                }

                // The refreshed bean's login account is muted here as well, since onResume muted
                // the account of the bean passed in.
                PublicNumberMsgNotify.getInstance()
                        .muteAccount(pn.getLoginAccount());
                break;
            default:
                break;
        }
    }

    /**
     * A non-empty menu registers both bars and shows the menu first; a null or empty menu leaves
     * only the input bar.
     */
    @Subscriber(tag = "EVENT_LIST")
    public void onPublicNumberMenuListEvent(PublicNumberMenuEvent event) {
        switch (event.getAction()) {
            case "ACTION_LOAD_MENU":
                List<PublicNumberMenuBean> items = event.getList();

                if (items != null && items.size() > 0) {
                    menuBarUI.setMenuItems(items);
                    bottomBarSwitcher.addTargets(emojiInputUI, menuBarUI);
                    bottomBarSwitcher.switchTo(menuBarUI);
                } else {
                    bottomBarSwitcher.switchTo(emojiInputUI);
                    bottomBarSwitcher.detachTargets();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Handles the reply to loadLocalMsgList. While the screen is in the background the whole event
     * is skipped, including finishRefresh; onResponseEvent also finishes the refresh for this
     * action.
     */
    @Subscriber(tag = "EVENT_MORE")
    public void onPublicNumberMsgListEvent(PublicNumberMsgEvent event) {
        switch (event.getAction()) {
            case "ACTION_LOAD_LOCAL_MSG_LIST": {
                if (shouldHandleAction("ACTION_LOAD_LOCAL_MSG_LIST")) {
                    List<PublicNumberMsgEntity> items = event.getList();
                    if (items != null && !items.isEmpty()) {
                        chatUI.addMessages(items.toArray(new PublicNumberMsgEntity[items.size()]));
                        if (!items.isEmpty()) {
                            // Scrolls to the position equal to the page size, for example position
                            // 10 after a page of 10 messages.
                            chatUI.scrollToPosition(items.size());
                        }

                        // Probes storage for one more message past those already shown; for
                        // example, with 25 shown it asks for 1 at offset 25. If none comes back,
                        // loading earlier messages is turned off.
                        List<PublicNumberMsgEntity> local = PublicNumberDao.loadMessageList(
                                session.getPublicNumber().getPublicNumID(), chatUI.getMessageCount(), 1);
                        if (local == null || local.isEmpty()) {
                            chatUI.setLoadPreviousEnabled(false);
                        }

                    }
                    chatUI.finishRefresh();
                }
                break;
            }
            default:
                break;
        }
    }

    @Subscriber(tag = "EVENT_RESPONSE")
    public void onResponseEvent(ResponseEvent event) {
        // Reacts to completion responses by action name. An unsubscribe or clear applies only when
        // its "id" parameter equals the current account id.
        switch (event.getEventName()) {
            case "ACTION_LOAD_LOCAL_MSG_LIST":
                chatUI.finishRefresh();
                break;
            case "ACTION_UNSUBSCRIBE":
                if (event.isSuccess()) {
                    String accountId = (String) event.getParam("id");
                    if (session.getPublicNumber().getPublicNumID().equals(accountId)) {
                        // A successful unsubscribe of this account closes the chat.
                        finish();
                    }
                }
                break;
            case "ACTION_CLEAR_MSG":
                if (event.isSuccess()) {
                    String accountId = (String) event.getParam("id");
                    if (session.getPublicNumber().getPublicNumID().equals(accountId)) {
                        chatUI.clearMessages();
                    }
                }
                break;
            case "ACTION_DELETE_MSG":
                try {
                    // The id parameter is read as an Integer and turned into a string for removal
                    // by id; a success toast follows only when the response reports success.
                    int id = (Integer) event.getParam("id");
                    if (event.isSuccess()) {
                        chatUI.removeMessageById(String.valueOf(id));
                        ToastUtil.getInstance().showShort(getString(R.string.delete_success));
                    }
                } catch (Exception e) {
                    // a missing or malformed id is ignored
                }
                break;
            case "ACTION_SEND_MENU_EVENT":
                // Refreshing the menu also replaces the pulling title set by
                // ActionMenuSendMessage.
                menuBarUI.refreshMenu();
                break;
        }
    }


}
