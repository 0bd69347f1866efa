/*
 * Extends the chat input bar with a bot layout of help, keyboard and voice buttons, and keeps the
 * menu and emoji controls hidden. Typed text is debounced: each change reschedules a one-second
 * task that strips spaces and passes the result to the callback's onTextSubmitted. Clearing the
 * field tells the activity to hide its suggestions. addInputWatcher switches from the regular
 * input row back to the bot layout.
 */
package com.drabera.doudou.bimworks.im.chat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.chat.widget.HelpPopDialogHelper;
import com.drabera.doudou.bimworks.util.CollectionApiUtil;

public class BimbotInputUI extends InputUI {
    @BindView(R.id.iv_bot_help)
    ImageView ivBotHelp;
    @BindView(R.id.iv_bot_keyboard)
    ImageView ivBotKeyboard;
    @BindView(R.id.iv_bot_voice)
    ImageView ivBotVoice;
    @BindView(R.id.vg_bimbot_input_layout)
    FrameLayout vgBimbotInput;

    /**
     * The activity reads this directly to fill and dismiss the help popup, and it exists only
     * after setupListeners has run.
     */
    HelpPopDialogHelper helpPopupHelper;

    BimbotInputUI(Activity activity, BimbotUICallback callback) {
        super(activity, callback);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    void setupListeners() {
        super.setupListeners();
        helpPopupHelper = new HelpPopDialogHelper(activity, this);
        ivBotKeyboard.setOnClickListener(v -> focusInputForEdit());
        ivBotVoice.setOnTouchListener(new ButtonListener());
        ivBotHelp.setOnClickListener(v -> {
            CollectionApiUtil.reportEvent("bimbot help");
            helpPopupHelper.showAt(ivBotHelp);
        });
    }

    @Override
    public void showInput() {
        // The bot layout is hidden before the regular input is shown.
        vgBimbotInput.setVisibility(View.GONE);
        super.showInput();
    }

    @Override
    protected void switchToVoiceInput() {
        // The keyboard is hidden, the bot layout restored and the activity's speech recorder
        // shown, and the cast assumes a ChatActivity host.
        inputMethodManager.hideSoftInputFromWindow(etInput.getWindowToken(), 0); //隐藏键盘
        addInputWatcher();
        ((ChatActivity) activity).speechRecorder.showReady();
    }

    @Override
    protected void updateButtons() {
        super.updateButtons();
        btnMenu.setVisibility(View.GONE);
    }

    @Override
    protected void showTextInput() {
        super.showTextInput();
        btnMenu.setVisibility(View.GONE);
    }

    void addInputWatcher() {
        vgBimbotInput.setVisibility(View.VISIBLE);
        rootView.setVisibility(View.GONE);
        showTextInput();
        // Emoji and menu are hidden after showTextInput runs, so its visibility changes do not
        // stay in effect.
        ibEmoji.setVisibility(View.GONE);
        btnMenu.setVisibility(View.GONE);
    }

    @Override
    protected void updateButtonsForText(Editable s) {
        if (s.length() > 0) {
            btnSend.setVisibility(View.VISIBLE);
            btnMenu.setVisibility(View.GONE);
            // Any pending submit is cancelled and rescheduled, so only text left unchanged for
            // 1000 ms is submitted. For example, three characters typed 300 ms apart are submitted
            // once, 1000 ms after the last.
            if (textSubmitRunnable != null) etInput.removeCallbacks(textSubmitRunnable);
            pendingText = s.toString();
            etInput.postDelayed(textSubmitRunnable, 1000L);
        } else {
            // For empty text, the cast assumes a BimbotChatActivity host and hides the QA
            // suggestions.
            btnMenu.setVisibility(View.GONE);
            ((BimbotChatActivity) activity).initViews();
        }
    }

    private String pendingText;

    private Runnable textSubmitRunnable = new Runnable() {
        @Override
        public void run() {
            // Only a bot callback has onTextSubmitted.
            if (!(callback instanceof BimbotUICallback)) return;
            if (!TextUtils.isEmpty(pendingText)) {
                // For example, " a b " trims to "a b" and then becomes "ab", since only plain
                // spaces are removed inside the text.
                pendingText = pendingText.trim();
                if (pendingText.contains(" ")) {
                    pendingText = pendingText.replaceAll(" ", "");
                }
                // Text that was only whitespace ends up empty and is not submitted.
                if (pendingText.length() > 0)
                    ((BimbotUICallback) callback).onTextSubmitted(pendingText);
            }
        }
    };

    /**
     * Adds the hook through which debounced text reaches the activity.
     */
    public interface BimbotUICallback extends UICallback {
        void onTextSubmitted(String pendingText);
    }
}
