/*
 * Runs the chat input bar: a text field with emoji and @-mention handling, a hold-to-record voice
 * button, a panel of attachment menu items, an emoji panel, a snapchat mode and a form mode. The
 * constructor only stores the activity and callback, so setupListeners, which reads the bound
 * views, must run after they are bound, and one of the setupXxxMenu methods fills the menu grid.
 * Keyboard and panel switching go through KPSwitchConflictUtil on mPanelRoot, and several methods
 * recompute whether the send or the menu button shows from the text length. User choices reach
 * UICallback, and release unsubscribes the click streams.
 */
package com.drabera.doudou.bimworks.im.chat;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.event.EventManager;
import com.drabera.doudou.bimworks.event.ScrollToBottomEvent;
import com.drabera.doudou.bimworks.im.chat.widget.ImageDetector;
import com.drabera.doudou.bimworks.im.chat.widget.ImagePopup;
import com.drabera.doudou.bimworks.im.chat.widget.keyboard.util.KPSwitchConflictUtil;
import com.drabera.doudou.bimworks.im.chat.widget.keyboard.util.KeyboardUtil;
import com.drabera.doudou.bimworks.im.chat.widget.keyboard.widget.KPSwitchPanelLinearLayout;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.im.utils.MessageFormatter;
import com.drabera.doudou.bimworks.module.formbot.FormBotActivity;
import com.drabera.doudou.bimworks.module.formbot.list.FormListActivity;
import com.drabera.doudou.bimworks.util.CollectionApiUtil;
import com.drabera.doudou.bimworks.widget.RecordButton;
import com.drabera.doudou.bimworks.widget.span.MentionSpan;
import com.drabera.hnaresearch.BaseUI;
import com.jakewharton.rxbinding.view.RxView;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;

import java.text.MessageFormat;
import java.util.List;
import java.util.regex.Pattern;

import rx.subscriptions.CompositeSubscription;

/**
 * Implements the menu listener so taps on the grid built by the setupXxxMenu methods come back to
 * onItemClick.
 */
public class InputUI extends BaseUI implements MenuAdapter.OnMenuItemClickListener {
    @BindView(R.id.vg_chat_input) ViewGroup rootView;
    @BindView(R.id.panel_root) KPSwitchPanelLinearLayout mPanelRoot;
    @BindView(R.id.et_chat_input) EmojiconEditText etInput;
    @BindView(R.id.vg_normal_input) LinearLayout normalInput;
    @BindView(R.id.ll_formbot_input) LinearLayout formInput;
    @BindView(R.id.view_chat_send) TextView btnSend;
    @BindView(R.id.imgbtn_chat_menu) ImageButton btnMenu;
    @BindView(R.id.menu_panel) FrameLayout menuPanel;
    @BindView(R.id.emoji_panel) FrameLayout emojiPanel;
    @BindView(R.id.rv_chat_send_menu) RecyclerView rvMenu;
    @BindView(R.id.fragment_emojicons) View fragmentEmoji;
    @BindView(R.id.ll_chat_qa_list) public LinearLayout llQAList;
    @BindView(R.id.tv_form_create) TextView formbotCreateTextView;
    @BindView(R.id.tv_formbot_list) TextView formbotListTextView;
    @BindView(R.id.iv_keyboard) ImageView keyboardImageView;
    @BindView(R.id.rb_chat_voiceinput) RecordButton rbVoiceRecord;
    @BindView(R.id.ib_chat_record) ImageButton ibVoiceInput;
    @BindView(R.id.ib_chat_snapchat) ImageButton ibSnapchat;
    @BindView(R.id.ib_chat_emoji_keyboard) ImageButton ibEmoji;
    @BindView(R.id.formbot_back) ImageView cbFormbotBack;
    /**
     * Receives sends, menu choices, mention triggers and snapchat changes; bindSendButton and
     * onItemClick check it for null before use.
     */
    public UICallback callback;
    protected Activity activity;
    protected InputMethodManager inputMethodManager;
    private CompositeSubscription subscriptions;
    /**
     * Read by enterSnapchatMode, exitSnapchatMode and setupFullMenu, so setSnapchatEnabled must
     * run before setupFullMenu for the menu to match.
     */
    private boolean snapchatEnabled = true;
    /**
     * Gates showVoiceRecordButton, showTextInput and the voice button shown in exitSnapchatMode.
     */
    private boolean voiceEnabled = true;
    /**
     * Target of the record button forwarding set up in setupListeners; null until
     * setRecordButtonCallback is called, in which case record events are dropped.
     */
    private RecordButton.ButtonClickCallback buttonClickCallback;
    private ImagePopup imagePopup;
    private ImageDetector imageDetector;
    /**
     * Set by the ImageDetector listener and read once in onMenuPanelShown, which clears it after
     * showing the popup.
     */
    private String pendingPath;

    /**
     * Touches no bound view, so it is fine to construct before binding; only the input method
     * service is fetched here.
     */
    InputUI(Activity activity, UICallback callback) {
        this.activity = activity;
        this.callback = callback;

        subscriptions = new CompositeSubscription();

        inputMethodManager = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);


    }

    void setupListeners() {
        // Each time the soft keyboard becomes visible the emoji and voice icons are reset and
        // send/menu visibility is recomputed from the text.
        KeyboardUtil.attach(activity, mPanelRoot, isVisible -> {
            if (isVisible) {
                updateButtons();
            }
        });

        // 用于处理输入框与切换面板之间的切换
        KPSwitchConflictUtil.attach(mPanelRoot,
                etInput,
                (switchView, openOrClose) -> {
                    // Opening a panel drops focus from the text field so the keyboard does not
                    // reopen over the panel; closing it refocuses the field to resume typing.
                    if (openOrClose) {
                        // 打开面板
                        etInput.clearFocus();
                    } else {
                        etInput.requestFocus();
                    }
                },
                view -> {
                    // The emoji panel turns the emoji trigger into a keyboard icon, while the menu
                    // panel restores the emoji icon and looks for a recently taken image to offer.
                    if (view == emojiPanel) {
                        onEmojiPanelShown();
                        onPanelClosed();
                    } else if (view == menuPanel) {
                        resetEmojiButton();
                        onMenuPanelShown();
                    }

                }, new KPSwitchConflictUtil.SubPanelAndTrigger(emojiPanel, ibEmoji),
                new KPSwitchConflictUtil.SubPanelAndTrigger(menuPanel, btnMenu));

        // The watcher is attached after a delay, so text set during setup does not run the mention
        // logic.
        addInputWatcher();
        bindSendButton();
        showEmojiFragment();

        initImageDetector();

        // The keyboard icon in form mode returns to normal typing with the form back button
        // visible.
        keyboardImageView.setOnClickListener(v -> {
            setFormMode(false, true);
        });

        formbotCreateTextView.setOnClickListener(v -> {
            CollectionApiUtil.reportEvent("formbot create form");
            FormBotActivity.launch(activity);
        });

        formbotListTextView.setOnClickListener(v -> {
            CollectionApiUtil.reportEvent("formbot");
            FormListActivity.start(activity);
        });

        // The back button returns to form mode, which also hides itself again.
        cbFormbotBack.setOnClickListener(v -> {
            setFormMode(true, false);
        });

        addSubscription(RxView.clicks(ibSnapchat)
                .subscribe(aVoid -> {
                    exitSnapchatMode();
                }));

        addSubscription(RxView.clicks(ibVoiceInput)
                .subscribe(aVoid -> {
                    // The voice button toggles: when the record button is showing it goes back to
                    // text, pops the keyboard and puts the caret at the end; otherwise it switches
                    // to recording.
                    if (rbVoiceRecord.getVisibility() == View.VISIBLE) {
                        showTextInput();
                        inputMethodManager.toggleSoftInputFromWindow(etInput.getWindowToken(), 0, 0);
                        etInput.setSelection(etInput.getText().length());
                        etInput.requestFocus();
                    } else {
                        switchToVoiceInput();
                    }
                }));

        // Forwards every record button event to buttonClickCallback with a null check, so
        // setRecordButtonCallback can be called before or after this setup.
        rbVoiceRecord.setButtonClickListener(new RecordButton.ButtonClickCallback() {
            @Override
            public void onRecordStart() {
                if (buttonClickCallback != null) {
                    buttonClickCallback.onRecordStart();
                }
            }

            @Override
            public void onRecordStop() {
                if (buttonClickCallback != null) {
                    buttonClickCallback.onRecordStop();
                }
            }

            @Override
            public void onSlideToCancelZone() {
                if (buttonClickCallback != null) {
                    buttonClickCallback.onSlideToCancelZone();
                }
            }

            @Override
            public void onSlideBackFromCancelZone() {
                if (buttonClickCallback != null) {
                    buttonClickCallback.onSlideBackFromCancelZone();
                }
            }

            @Override
            public void onLongPress() {
                if (buttonClickCallback != null) {
                    buttonClickCallback.onLongPress();
                }
            }

            @Override
            public void onRecordFinish(boolean inCancelZone) {
                if (buttonClickCallback != null) {
                    buttonClickCallback.onRecordFinish(inCancelZone);
                }
            }
        });
    }

    /**
     * Protected so a subclass can change what the voice toggle does.
     */
    protected void switchToVoiceInput() {
        showVoiceRecordButton();
    }

    /**
     * Makes the whole bar visible and, when voice is enabled, swaps the record button back for the
     * text field.
     */
    public void showInput() {
        rootView.setVisibility(View.VISIBLE);
        showTextInput();
    }

    void setRecordButtonCallback(RecordButton.ButtonClickCallback buttonClickCallback) {
        this.buttonClickCallback = buttonClickCallback;
    }

    void setSnapchatEnabled(boolean enabled) {
        this.snapchatEnabled = enabled;
    }

    /**
     * Replaces the field's content with the old text plus mention text and a space for each user.
     * With text "hi @" and two selected users, the trailing "@" typed to open the picker is
     * dropped and two mentions follow "hi ". When isAll is true, one mention-all text built from
     * name is added and selected is not read.
     */
    void insertMentions(String name, List<User> selected, boolean isAll) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        String originalText = etInput.getText().toString();
        boolean removesLast = originalText.endsWith("@");
        // subSequence of the Editable keeps existing spans, so mentions already in the text
        // survive the setText below.
        ssb.append(removesLast ? etInput.getText().subSequence(0, originalText.length() - 1) : etInput.getText());
        if (isAll) {
            ssb.append(MessageFormatter.createMentionAllText(name));
            ssb.append(" ");
        } else {
            for (int i = 0; i < selected.size(); i++) {
                ssb.append(MessageFormatter.createMentionText(selected.get(i)));
                ssb.append(" ");
            }
        }

        // setText runs the InputWatcher once it is attached, then the caret is moved to the end.
        etInput.setText(ssb);
        etInput.setSelection(etInput.getText().length());
        etInput.requestFocus();
    }

    private void addInputWatcher() {
        // Edits made within the first second after setup, including setText calls, do not reach
        // the watcher.
        etInput.postDelayed(() -> etInput.addTextChangedListener(new InputWatcher()), 1000);
    }

    /**
     * Form mode hides panels and keyboard, shows the form row and hides the normal row, back
     * button and voice button. Leaving form mode opens the keyboard, shows the normal row and sets
     * the back button from shouldShowFormback.
     */
    public void setFormMode(boolean isFormMode, boolean shouldShowFormback) {
        if (isFormMode) {
            KPSwitchConflictUtil.hidePanelAndKeyboard(mPanelRoot);
            formInput.setVisibility(View.VISIBLE);
            normalInput.setVisibility(View.GONE);
            cbFormbotBack.setVisibility(View.GONE);
            ibVoiceInput.setVisibility(View.GONE);
        } else {
            formInput.setVisibility(View.GONE);
            KPSwitchConflictUtil.showKeyboard(mPanelRoot, etInput);
            if (shouldShowFormback) {
                cbFormbotBack.setVisibility(View.VISIBLE);
            } else {
                cbFormbotBack.setVisibility(View.GONE);
            }

            normalInput.setVisibility(View.VISIBLE);
        }

    }

    private void bindSendButton() {
        addSubscription(
                RxView.clicks(btnSend)
                        .subscribe(aVoid -> {
                            if (callback != null) {
                                // Whitespace-only text counts as empty: a toast is shown and
                                // nothing is sent.
                                if (TextUtils.isEmpty(etInput.getText().toString().trim())) {
                                    Toast.makeText(activity,
                                            activity.getString(R.string.send_content_not_allow_empty),
                                            Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                // Mentioned user ids are read from the spans before the text is
                                // flattened. The field is cleared only when sendMessage returns
                                // true, so a refused send keeps the draft.
                                String[] mentions = MessageFormatter.getMentionedUserIds(etInput.getText());
                                String plainText = MessageFormatter.toPlainText(etInput.getText());
                                if (callback.sendMessage(plainText, mentions)) {
                                    etInput.setText("");
                                }
                            }
                        }));
    }

    String getInputText() {
        return etInput.getText().toString();
    }

    public void clearInput() {
        etInput.setText("");
    }

    private void showEmojiFragment() {
        fragmentEmoji.setVisibility(View.VISIBLE);
    }

    public RecordButton getRecordButton() {
        return rbVoiceRecord;
    }

    /**
     * Closes the image popup if open, resets both icons and hides panel and keyboard; used by the
     * back key handling.
     */
    public void dismissPanels() {
        if (imagePopup != null && imagePopup.isShowing()) {
            imagePopup.dismiss();
        }

        ibVoiceInput.setBackgroundResource(R.drawable.selector_imagebutton_record);
        ibEmoji.setBackgroundResource(R.drawable.selector_imagebutton_emoji);
        KPSwitchConflictUtil.hidePanelAndKeyboard(mPanelRoot);
    }

    /**
     * Does nothing when snapchat is disabled. It hides the voice button, sets send or menu from
     * the text, closes panels and keyboard, and reports the mode to the callback.
     */
    public void enterSnapchatMode() {
        if (!snapchatEnabled) {
            return;
        }

        ibSnapchat.setVisibility(View.VISIBLE);

        ibVoiceInput.setVisibility(View.GONE);
        if (etInput.getText().length() > 0) {
            btnSend.setVisibility(View.VISIBLE);
            btnMenu.setVisibility(View.GONE);
        } else {
            btnSend.setVisibility(View.GONE);
            btnMenu.setVisibility(View.VISIBLE);
        }
        ibEmoji.setBackgroundResource(R.drawable.selector_imagebutton_emoji);
        KPSwitchConflictUtil.hidePanelAndKeyboard(mPanelRoot);

        callback.setSnapchatMode(true);
    }

    /**
     * Reverses enterSnapchatMode; the voice button comes back only when voice is enabled.
     */
    public void exitSnapchatMode() {
        if (!snapchatEnabled) {
            return;
        }

        ibSnapchat.setVisibility(View.GONE);

        if (voiceEnabled) {
            ibVoiceInput.setVisibility(View.VISIBLE);
            ibVoiceInput.setBackgroundResource(R.drawable.selector_imagebutton_record);
        }

        callback.setSnapchatMode(false);
    }

    /**
     * Called when the keyboard appears, so both triggers lose their keyboard icon and the send
     * button shows exactly when there is text.
     */
    protected void updateButtons() {
        ibVoiceInput.setBackgroundResource(R.drawable.selector_imagebutton_record);
        ibEmoji.setBackgroundResource(R.drawable.selector_imagebutton_emoji);

        if (etInput.getText().length() > 0) {
            btnSend.setVisibility(View.VISIBLE);
            btnMenu.setVisibility(View.GONE);
        } else {
            btnSend.setVisibility(View.GONE);
            btnMenu.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the keyboard both directly and through the panel util, then shows the record button in
     * place of the text field. The voice icon becomes a keyboard icon, meaning the next tap
     * returns to text, and menu replaces send because nothing typed can be sent from here.
     */
    private void showVoiceRecordButton() {
        if (!voiceEnabled) {
            return;
        }

        inputMethodManager.hideSoftInputFromWindow(etInput.getWindowToken(), 0);
        ibEmoji.setBackgroundResource(R.drawable.selector_imagebutton_emoji);
        KPSwitchConflictUtil.hidePanelAndKeyboard(mPanelRoot);

        ibVoiceInput.setBackgroundResource(R.drawable.selector_chat_keyboard);
        rbVoiceRecord.setVisibility(View.VISIBLE);
        etInput.setVisibility(View.GONE);
        btnSend.setVisibility(View.GONE);
        btnMenu.setVisibility(View.VISIBLE);
    }

    /**
     * Undoes showVoiceRecordButton and picks send or menu from the text, as updateButtons does.
     */
    protected void showTextInput() {
        if (!voiceEnabled) {
            return;
        }

        ibVoiceInput.setBackgroundResource(R.drawable.selector_imagebutton_record);
        rbVoiceRecord.setVisibility(View.GONE);
        etInput.setVisibility(View.VISIBLE);

        if (etInput.getText().length() > 0) {
            btnSend.setVisibility(View.VISIBLE);
            btnMenu.setVisibility(View.GONE);
        } else {
            btnSend.setVisibility(View.GONE);
            btnMenu.setVisibility(View.VISIBLE);
        }

    }

    private void onPanelClosed() {
    }

    /**
     * Leaves voice mode, then asks the detector for the latest image. If the listener has stored a
     * path by the time of the check, a popup anchored at the menu button offers it and the path is
     * cleared so the same image is offered once.
     */
    private void onMenuPanelShown() {
        ibVoiceInput.setBackgroundResource(R.drawable.selector_imagebutton_record);
        rbVoiceRecord.setVisibility(View.GONE);
        etInput.setVisibility(View.VISIBLE);

        ibEmoji.setBackgroundResource(R.drawable.selector_imagebutton_emoji);

        imageDetector.checkLatestImage();
        if (!TextUtils.isEmpty(pendingPath)) {
            imagePopup = new ImagePopup(activity);
            imagePopup.show(pendingPath, btnMenu, callback);
            pendingPath = null;
        }

        // Scrolls the message list to the bottom so the last messages stay visible above the
        // opened panel.
        EventManager.postScrollToBottom(new ScrollToBottomEvent());
    }

    private void onEmojiPanelShown() {
        fragmentEmoji.setVisibility(View.VISIBLE);
        // Posting with no delay runs the scroll later on the UI thread, after the current panel
        // switch has been handled.
        emojiPanel.postDelayed(() -> {
            EventManager.postScrollToBottom(new ScrollToBottomEvent());
        }, 0);

        ibEmoji.setBackgroundResource(R.drawable.selector_chat_keyboard);

        ibVoiceInput.setBackgroundResource(R.drawable.selector_imagebutton_record);
        rbVoiceRecord.setVisibility(View.GONE);
        etInput.setVisibility(View.VISIBLE);

        if (etInput.getText().length() > 0) {
            btnSend.setVisibility(View.VISIBLE);
            btnMenu.setVisibility(View.GONE);
        } else {
            btnSend.setVisibility(View.GONE);
            btnMenu.setVisibility(View.VISIBLE);
        }

        // Keeps focus on the field so emoji inserts go to the caret even though the keyboard is
        // hidden.
        etInput.requestFocus();
    }

    private void resetEmojiButton() {
        ibEmoji.setBackgroundResource(R.drawable.selector_imagebutton_emoji);
    }

    /**
     * Eight items when snapchat is enabled, seven without the snapchat entry.
     */
    void setupFullMenu() {
        if (snapchatEnabled) {
            rvMenu.setAdapter(new MenuAdapter(activity,
                    this,
                    MenuAdapter.MenuType.IMAGE,
                    MenuAdapter.MenuType.CAMERA,
                    MenuAdapter.MenuType.FILE,
                    MenuAdapter.MenuType.YUNPAN,
                    MenuAdapter.MenuType.SPEECH,
                    MenuAdapter.MenuType.CONFERENCE,
                    MenuAdapter.MenuType.SNAPCHAT,
                    MenuAdapter.MenuType.BUSINESS_CARD));
        } else {
            rvMenu.setAdapter(
                    new MenuAdapter(activity,
                            this,
                            MenuAdapter.MenuType.IMAGE,
                            MenuAdapter.MenuType.CAMERA,
                            MenuAdapter.MenuType.FILE,
                            MenuAdapter.MenuType.YUNPAN,
                            MenuAdapter.MenuType.SPEECH,
                            MenuAdapter.MenuType.BUSINESS_CARD));
        }

        setupMenuLayoutManager();
    }

    /**
     * Each of the three small layouts offers image, camera and speech.
     */
    void setupCompactMenu() {
        rvMenu.setAdapter(
                new MenuAdapter(activity,
                        this,
                        MenuAdapter.MenuType.IMAGE,
                        MenuAdapter.MenuType.CAMERA,
                        MenuAdapter.MenuType.SPEECH));

        setupMenuLayoutManager();
    }

    void setupMinimalMenu() {
        rvMenu.setAdapter(
                new MenuAdapter(activity,
                        this,
                        MenuAdapter.MenuType.IMAGE,
                        MenuAdapter.MenuType.CAMERA,
                        MenuAdapter.MenuType.SPEECH));

        setupMenuLayoutManager();
    }

    void setupBasicMenu() {
        rvMenu.setAdapter(
                new MenuAdapter(activity,
                        this,
                        MenuAdapter.MenuType.IMAGE,
                        MenuAdapter.MenuType.CAMERA,
                        MenuAdapter.MenuType.SPEECH));

        setupMenuLayoutManager();
    }

    /**
     * Group chats add file, YUNPAN and conference entries to the image, camera and speech items.
     */
    void setupGroupMenu(boolean onConference) {
        if (onConference) {
            rvMenu.setAdapter(
                    new MenuAdapter(activity,
                            this,
                            MenuAdapter.MenuType.IMAGE,
                            MenuAdapter.MenuType.CAMERA,
                            MenuAdapter.MenuType.FILE,
                            MenuAdapter.MenuType.YUNPAN,
                            MenuAdapter.MenuType.CONFERENCE,
                            MenuAdapter.MenuType.SPEECH));
        } else {
            rvMenu.setAdapter(
                    new MenuAdapter(activity,
                            this,
                            MenuAdapter.MenuType.IMAGE,
                            MenuAdapter.MenuType.CAMERA,
                            MenuAdapter.MenuType.FILE,
                            MenuAdapter.MenuType.YUNPAN,
                            MenuAdapter.MenuType.CONFERENCE,
                            MenuAdapter.MenuType.SPEECH));
        }

        setupMenuLayoutManager();
    }

    private void setPendingPath(String pendingPath) {
        this.pendingPath = pendingPath;
    }

    private void initImageDetector() {
        imageDetector = ImageDetector.create(activity);
        imageDetector.setListener(this::setPendingPath);
    }

    /**
     * Four columns, so the eight-item full menu fills two rows. Each setup call replaces both
     * adapter and layout manager.
     */
    private void setupMenuLayoutManager() {
        GridLayoutManager layoutManager =
                new GridLayoutManager(activity, 4);
        rvMenu.setLayoutManager(layoutManager);
    }

    void insertEmoji(Emojicon emoji) {
        EmojiconsFragment.input(etInput, emoji);
    }

    /**
     * Null is ignored. The text is rebuilt as a plain String, so any mention spans already in the
     * field are not carried over.
     */
    void appendText(String text) {
        if (text == null) {
            return;
        }
        etInput.setText(MessageFormat.format("{0}{1}", etInput.getText().toString(), text));
    }

    void backspaceEmoji() {
        EmojiconsFragment.backspace(etInput);
    }

    @Override
    public void onItemClick(int position, MenuAdapter.MenuType menuType) {
        if (callback == null) {
            return;
        }

        switch (menuType) {
            case FILE:
                callback.onFileSelected();
                break;

            case IMAGE:
                callback.onImageSelected();
                break;

            case SPEECH:
                callback.onSpeechSelected();
                break;

            case SNAPCHAT:
                enterSnapchatMode();
                break;

            case CONFERENCE:
                callback.onConferenceSelected();
                break;

            case CAMERA:
                callback.onCameraSelected();
                break;

            case BUSINESS_CARD:
                callback.onBusinessCardSelected();
                break;

            case YUNPAN:
                callback.onYunpanSelected();
                break;

            default:
                break;
        }
    }

    @Override
    public void release() {
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
    }

    /**
     * Implemented by the chat screen; sendMessage's return value decides whether the input is
     * cleared.
     */
    public interface UICallback {
        void onFileSelected();

        void onImageSelected();

        void onSpeechSelected();

        void onConferenceSelected();

        void onCameraSelected();

        void onYunpanSelected();

        boolean sendMessage(String text, String[] mentions);

        void setSnapchatMode(boolean onSnapchatMode);

        void onImageDetected(String path);

        void onMentionTriggered();

        void onVoiceInputStarted();

        void onBusinessCardSelected();
    }

    /**
     * Same send/menu rule as updateButtons, but reads the Editable passed to the watcher.
     */
    protected void updateButtonsForText(Editable editable) {
        if (editable.length() > 0) {
            btnSend.setVisibility(View.VISIBLE);
            btnMenu.setVisibility(View.GONE);

        } else {
            btnSend.setVisibility(View.GONE);
            btnMenu.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Consumes only the back key release while a panel is open and closes it; the key-down and all
     * other cases return false for normal handling.
     */
    boolean handleBackKey(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && mPanelRoot.getVisibility() == View.VISIBLE) {
            dismissPanels();
            return true;
        }

        return false;
    }
    /**
     * SHOW_FORCED raises the keyboard even when it was not requested by a touch on the field, with
     * the caret placed at the end.
     */
    public void focusInputForEdit() {
        showInput();

        etInput.setSelection(etInput.getText().length());
        etInput.requestFocus();
        inputMethodManager.showSoftInput(etInput, InputMethodManager.SHOW_FORCED);
    }

    /**
     * setText runs the watcher, so mention spans are rebuilt before the field gets focus.
     */
    public void setInputText(String text) {
        etInput.setText(text);
        focusInputForEdit();
    }

    /**
     * Remembers the text before each edit, measures how much was deleted, then in afterTextChanged
     * updates the send button, deletes a trailing mention as a whole, opens the mention picker on
     * a typed "@" and re-applies mention spans.
     */
    private class InputWatcher implements TextWatcher {

        /**
         * Shared across the three callbacks of one edit; previousText is a String copy, so later
         * changes to the Editable do not alter it.
         */
        CharSequence previousText;
        boolean isDeleting;
        boolean textAdded;
        int deletedCount;
        /**
         * Matches a single ASCII letter or digit, used on the one character before "@".
         */
        Pattern alnumPattern = Pattern.compile("[A-Z0-9a-z]"); // 判断一个字符串是否是数字或者字母

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            previousText = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            textAdded = count > 0;
            // Deletion is judged by total length, so replacing "abc" with "a" counts as deleting,
            // with deletedCount 2.
            isDeleting = previousText.length() > s.length();
            if (isDeleting) {
                deletedCount = previousText.length() - s.length();
            }
        }

        /**
         * 判断@字符前面是否数字或者字母
         *
         * @param str 输入的文字内容
         */
        private boolean isPrecededByWordChar(String str) {
            // For "mail a@" the character before the last "@" is "a", so this returns true and no
            // picker opens, as for an email address. "@" at the start or no "@" returns false.
            int index = str.lastIndexOf("@");
            if (index <= 0) return false;
            String charBeforeAt = str.substring(index - 1, index);
            return alnumPattern.matcher(charBeforeAt).matches();
        }

        @Override
        public void afterTextChanged(Editable editable) {

            updateButtonsForText(editable);

            MentionSpan[] spans = MessageFormatter.getMentionSpans(editable);

            try {
                if (isDeleting) {
                    if (deletedCount > 0 && spans.length > 0) {
                        // Once everything is deleted, leftover spans are removed so none stay
                        // attached to an empty field.
                        if (editable.length() <= 0) {
                            for (MentionSpan span : spans) {
                                editable.removeSpan(span);
                            }
                        } else {
                            // Only the last span is checked, as the candidate for a deletion at
                            // the end of the text.
                            MentionSpan lastSpan = spans[spans.length - 1];
                            String name = lastSpan.getName();
                            // 找到以这串字符结尾的，如果删除之前的字符相符的话，删除前面相等长度的字符以及 editable 删除这串字符
                            String previousString = previousText.toString();
                            // Runs only when the text before the deletion ended with the last
                            // span's name and the characters were removed from its end, so
                            // deletions elsewhere in the text leave mentions alone.
                            if (previousString.endsWith(name) && editable.toString().equals(
                                    previousString.substring(0, previousString.length() - deletedCount))) {
                                // Example: name "Tom", previous text "hi @Tom", one character
                                // deleted gives "hi @To"; suffix is "To", its last occurrence
                                // starts at 4, so "To" is deleted, leaving "hi @". A deletedCount
                                // larger than the name makes substring throw, which the catch
                                // below absorbs.
                                String suffix = name.substring(0, name.length() - deletedCount);
                                // Changing the Editable inside afterTextChanged calls this watcher
                                // again for the new text.
                                editable.delete(editable.toString().lastIndexOf(suffix),
                                        editable.length());
                                editable.removeSpan(lastSpan);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // A failure in the mention deletion is logged and the remaining steps still run.
                e.printStackTrace();
            }

            // Only the last character of the whole text is tested, and the picker opens only while
            // the text has no mentions yet.
            if (textAdded && editable.length() > 0) {
                String lastChar = String.valueOf(editable.charAt(editable.length() - 1));
                // 最后输入的字符是 @，而且输入字符串没有 mention
                if ("@".equals(lastChar) && !MessageFormatter.hasMentions(editable)
                        && !isPrecededByWordChar(editable.toString())) {
                    // 应该触发选用联系人的界面
                    callback.onMentionTriggered();
                }
            }

            // When formatting changes the text, existing MentionSpans are moved onto the first
            // place their name appears in the formatted text and the field is replaced by it. The
            // follow-up watcher pass stops at this check once toSpannable returns the same text.
            Spannable spannable = MessageFormatter.toSpannable(editable.toString());
            if (spannable != null && !TextUtils.equals(spannable.toString(), editable.toString())) {
                try {
                    MentionSpan[] mentionSpans = MessageFormatter.getMentionSpans(editable);
                    for (MentionSpan span : mentionSpans) {
                        String name = span.getName();
                        // indexOf finds the first occurrence, so two mentions with the same name
                        // are both placed on that first match.
                        int nameIndex = spannable.toString().indexOf(name);
                        if (nameIndex != -1) {
                            int end = nameIndex + name.length();
                            spannable.removeSpan(span);
                            spannable.setSpan(span, nameIndex, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                etInput.setText(spannable);
                // setText would put the caret elsewhere, so it is moved to the end.
                etInput.setSelection(spannable.length());
            }
        }
    }

    /**
     * Handles touches on the view with id iv_bot_voice: press reports a voice input start to the
     * callback, release stops the recorder of the hosting activity, which the cast requires to be
     * a ChatActivity. It returns true for every touch, so the view gets no other touch handling.
     */
    class ButtonListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View btn, MotionEvent event) {
            if (btn.getId() == R.id.iv_bot_voice) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        callback.onVoiceInputStarted();
                        break;

                    case MotionEvent.ACTION_UP:
                        ((ChatActivity) activity).speechRecorder.stopRecording();
                        break;
                }
            }

            return true;
        }
    }
}
