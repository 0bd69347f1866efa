/*
 * Drives the chat text-input bar: a text field with a send button, an emoji panel and an
 * attachment menu panel that share one panel root with the soft keyboard. The constructor binds
 * the views and then runs init, which wires panel switching, the send click, the menu grid and an
 * image detector. User actions leave only through actionHandler as IActionHandler actions.
 * pendingImagePath carries the detector's latest image from its listener to showMenuPanel. A
 * BottomBarSwitcher attaches this bar and selects or deselects it, which shows or hides the whole
 * input row.
 */
package com.drabera.doudou.bimworks.module.doudou.pn.ui;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.chat.MenuAdapter;
import com.drabera.doudou.bimworks.im.chat.widget.ImageDetector;
import com.drabera.doudou.bimworks.im.chat.widget.ImagePopup;
import com.drabera.doudou.bimworks.im.chat.widget.keyboard.util.KPSwitchConflictUtil;
import com.drabera.doudou.bimworks.im.chat.widget.keyboard.util.KeyboardUtil;
import com.drabera.doudou.bimworks.im.chat.widget.keyboard.widget.KPSwitchPanelLinearLayout;
import com.drabera.doudou.bimworks.im.utils.MessageFormatter;
import com.drabera.doudou.bimworks.module.doudou.pn.ui.utils.ChatCallbackAdapter;
import com.drabera.doudou.bimworks.module.doudou.pn.ui.utils.IActionHandler;
import com.jakewharton.rxbinding.view.RxView;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;

public class PnInputUI extends BaseEmojiInputUI implements
        TextWatcher,
        MenuAdapter.OnMenuItemClickListener,
        IEmoji{

    private Activity activity;

    /**
     * Latest image path reported by imageDetector; showMenuPanel consumes it and resets it to
     * null, so one path is offered at most once per report.
     */
    private String pendingImagePath;
    /**
     * Kept after showing so resetInput can dismiss a popup that is still open.
     */
    private ImagePopup imagePopup;

    private IActionHandler actionHandler;

    private InputMethodManager inputMethodManager;

    @BindView(R.id.menu_panel)
    FrameLayout mMenuPanel;

    @BindView(R.id.emoji_panel)
    FrameLayout mEmojiPanel;

    @BindView(R.id.imgbtn_chat_menu)
    ImageButton mMenuBtn;

    @BindView(R.id.et_chat_input)
    EmojiconEditText mInput;

    @BindView(R.id.fragment_emojicons)
    View mEmojiKeyboard;

    @BindView(R.id.panel_root)
    KPSwitchPanelLinearLayout mPanelRoot;

    @BindView(R.id.ib_chat_emoji_keyboard)
    ImageButton mEmojiBtn;

    @BindView(R.id.view_chat_send)
    TextView mSendBtn;

    @BindView(R.id.vg_chat_input)
    ViewGroup mInputRoot;

    @BindView(R.id.rv_chat_send_menu)
    RecyclerView mMenu;

    @BindView(R.id.menu_switch)
    View mMenuSwitcher;

    private ImageDetector imageDetector;

    /**
     * Wraps actionHandler so ImagePopup can report back through the same handler.
     */
    private ChatCallbackAdapter callbackAdapter;

    public PnInputUI(Activity activity, @NonNull IActionHandler actionHandler) {
        // Binding must come first: every @BindView field is null until this call, and init uses
        // them.
        ButterKnife.bind(this, activity);
        this.activity = activity;
        this.actionHandler = actionHandler;
        this.callbackAdapter = new ChatCallbackAdapter(actionHandler);
        this.inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        init();
    }

    /**
     * Order matters only in that the bound views must exist; mEmojiKeyboard is made visible up
     * front so the emoji panel has content whenever it opens.
     */
    void init() {
        setupKeyboardPanel();
        addInputWatcher();
        setupSendButton();
        initMenu();
        showEmojiKeyboard();
        initImageDetector();
    }

    private void setupKeyboardPanel() {
        // Each time the listener reports visible, the emoji button icon and the send/menu buttons
        // are reset from the current text.
        KeyboardUtil.attach(activity, mPanelRoot, visible -> {
            if (visible) {
                refreshInputButtons();
            }
        });

        // 处理切换输入键盘
        KPSwitchConflictUtil.attach(mPanelRoot, mInput,
                (switchToPanel, visibility) -> {
                    // While a panel is visible the text field gives up focus, and it takes focus
                    // back when the keyboard returns.
                    if (visibility) {
                        mInput.clearFocus();
                    } else {
                        mInput.requestFocus();
                    }
                },
                switchToPanel -> {
                    // Dispatches on the panel being switched to; the trigger array pairs
                    // mEmojiPanel with mEmojiBtn and mMenuPanel with mMenuBtn, and any other panel
                    // changes nothing here.
                    if (switchToPanel == mEmojiPanel) {
                        showEmojiPanel();
                        onEmojiPanelOpened();
                    } else if (switchToPanel == mMenuPanel) {
                        resetEmojiButton();
                        showMenuPanel();
                    }
                },
                new KPSwitchConflictUtil.SubPanelAndTrigger[]{
                        new KPSwitchConflictUtil.SubPanelAndTrigger(mEmojiPanel, mEmojiBtn),
                        new KPSwitchConflictUtil.SubPanelAndTrigger(mMenuPanel, mMenuBtn)
                }
        );
    }

    private void addInputWatcher(){
        // The watcher is attached one second later, so text changes in that first second do not
        // reach afterTextChanged.
        mInput.postDelayed(() -> mInput.addTextChangedListener(this), 1000);
    }

    private void setupSendButton(){
        // The click subscription is handed to addSubscription rather than kept here.
        addSubscription(RxView.clicks(mSendBtn).subscribe(click -> {
            if (actionHandler != null) {
                // Whitespace-only text such as "   " trims to empty, gets a toast and is left in
                // the field unsent.
                if(TextUtils.isEmpty(mInput.getText().toString().trim())){
                    Toast.makeText(activity, activity.getString(R.string.send_content_not_allow_empty), Toast.LENGTH_SHORT).show();

                } else {
                    // The editable, which may hold emoji spans, is turned into plain text before
                    // it is sent as the single vararg of ActionSend.
                    String plainText = MessageFormatter.toPlainText(mInput.getText());

                    actionHandler.executeWithVarargs(
                            IActionHandler.Action.ActionSend,
                            plainText
                    );
                    // Clearing the field fires afterTextChanged once the watcher is attached,
                    // which hides the send button and shows the menu button again.
                    mInput.setText("");
                }
            }
        }));
    }


    private void showEmojiKeyboard(){
        mEmojiKeyboard.setVisibility(View.VISIBLE);
    }

    private void initImageDetector() {
        imageDetector = ImageDetector.create(activity);
        // The detector only stores the path here; nothing is shown until the menu panel opens.
        imageDetector.setListener(this::setPendingImagePath);
    }

    private void initMenu() {
        // The three items map one-to-one onto the cases handled in onItemClick.
        mMenu.setAdapter(new MenuAdapter(activity, this,
                MenuAdapter.MenuType.IMAGE,
                MenuAdapter.MenuType.CAMERA,
                MenuAdapter.MenuType.SPEECH
        ));
        // Four columns for three items, so the menu is a single row with one empty cell.
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 4);
        mMenu.setLayoutManager(layoutManager);
    }

    /**
     * Any text, even only spaces, shows the send button in place of the menu button; sending still
     * rejects blank text.
     */
    private void refreshInputButtons() {
        mEmojiBtn.setBackgroundResource(R.drawable.selector_imagebutton_emoji);
        if(mInput.getText().length() > 0){
            mSendBtn.setVisibility(View.VISIBLE);
            mMenuBtn.setVisibility(View.GONE);
        }
        else{
            mSendBtn.setVisibility(View.GONE);
            mMenuBtn.setVisibility(View.VISIBLE);
        }
    }

    private void onEmojiPanelOpened() {
    }

    private void showEmojiPanel() {
        mEmojiKeyboard.setVisibility(View.VISIBLE);

        // Posting with zero delay runs the scroll after the current layout pass, once the panel
        // has taken its space.
        mEmojiPanel.postDelayed(() -> actionHandler.execute(IActionHandler.Action.ActionScrollToBottom), 0);
        // While the emoji panel is open the emoji button shows the keyboard drawable;
        // resetEmojiButton, showMenuPanel, refreshInputButtons and resetInput put the emoji
        // drawable back.
        mEmojiBtn.setBackgroundResource(R.drawable.selector_chat_keyboard);
        mInput.setVisibility(View.VISIBLE);

        if (mInput.getText().length() > 0) {
            mSendBtn.setVisibility(View.VISIBLE);
            mMenuBtn.setVisibility(View.GONE);
        } else {
            mSendBtn.setVisibility(View.GONE);
            mMenuBtn.setVisibility(View.VISIBLE);
        }
        // The field keeps focus while emoji are picked so insertEmoji and deleteEmoji act at its
        // cursor.
        mInput.requestFocus();
    }

    private void resetEmojiButton() {
        mEmojiBtn.setBackgroundResource(R.drawable.selector_imagebutton_emoji);
    }

    private void showMenuPanel() {
        mInput.setVisibility(View.VISIBLE);
        mEmojiBtn.setBackgroundResource(R.drawable.selector_imagebutton_emoji);
        // Asks the detector for a recent image; a path then set in pendingImagePath is offered in
        // a popup anchored on the menu button.
        imageDetector.checkLatestImage();
        if(!TextUtils.isEmpty(pendingImagePath)) {
            imagePopup = new ImagePopup(activity);
            imagePopup.show(pendingImagePath, mMenuBtn, callbackAdapter);
            // Cleared so reopening the menu does not show the same image again.
            pendingImagePath = null;
        }
        actionHandler.execute(IActionHandler.Action.ActionScrollToBottom);
    }

    private void setPendingImagePath(String pendingImagePath) {
        this.pendingImagePath = pendingImagePath;
    }

    @Override
    public void resetInput() {
        // Dismissed only when shown, so a null or closed popup is skipped.
        if (imagePopup != null && imagePopup.isShowing()) {
            imagePopup.dismiss();
        }
        mEmojiBtn.setBackgroundResource(R.drawable.selector_imagebutton_emoji);
        // Closes any open panel and the keyboard together.
        KPSwitchConflictUtil.hidePanelAndKeyboard(mPanelRoot);
    }

    @Override
    public void insertEmoji(Emojicon emojicon) {
        EmojiconsFragment.input(mInput, emojicon);
    }

    @Override
    public void deleteEmoji() {
        EmojiconsFragment.backspace(mInput);
    }


    @Override
    public void onDestroy() {
        release();
    }

    @Override
    public void onItemClick(int pos, MenuAdapter.MenuType type) {
        // Each menu type triggers one handler action; types not listed do nothing.
        switch (type) {
            case IMAGE:
                actionHandler.execute(IActionHandler.Action.ActionChooseImage);
                break;
            case CAMERA:
                actionHandler.execute(IActionHandler.Action.ActionTakePicture);
                break;
            case SPEECH:
                actionHandler.execute(IActionHandler.Action.ActionStartSpeech);
                break;
            default:
                break;
        }
    }

    @Override
    public void onAttached(@NonNull BottomBarSwitcher switcher) {
        mMenuSwitcher.setVisibility(View.VISIBLE);
        // Tapping the switcher asks the switcher to move to its next bar.
        mMenuSwitcher.setOnClickListener(v -> switcher.switchNext());
    }

    @Override
    public void onDetached() {
        mMenuSwitcher.setVisibility(View.GONE);
        // Clearing the listener drops the reference to the switcher captured in onAttached.
        mMenuSwitcher.setOnClickListener(null);
    }

    @Override
    public void onSelected() {
        mInputRoot.setVisibility(View.VISIBLE);
        // Selecting the bar opens the soft keyboard straight away on the text field.
        KPSwitchConflictUtil.showKeyboard(mPanelRoot, mInput);
    }

    @Override
    public void onDeselected() {
        // Panels, keyboard and popup are closed first, before the row that holds them is hidden.
        resetInput();
        mInputRoot.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Same rule as refreshInputButtons: non-empty text shows send, empty text shows the menu
        // button.
        if (editable.length() > 0) {
            mSendBtn.setVisibility(View.VISIBLE);
            mMenuBtn.setVisibility(View.GONE);
        } else {
            mSendBtn.setVisibility(View.GONE);
            mMenuBtn.setVisibility(View.VISIBLE);
        }
    }
}
