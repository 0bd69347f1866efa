/*
 * Specializes the chat screen for the bot session. It supplies bot input and chat views and wires
 * a bot presenter that sends a welcome and loads help items, ads and question-answer suggestions.
 * Text typed in the input bar reaches onTextSubmitted, and its search results come back through
 * showQAResults to the QA helper. A header message is prepended to the first appended batch of a
 * bot session and deleted once history loading completes. On destroy the session's unread count,
 * snippet and draft are reset and the session is posted as an event.
 */
package com.drabera.doudou.bimworks.im.chat;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.common.Constants;
import com.drabera.doudou.bimworks.event.EventManager;
import com.drabera.doudou.bimworks.event.HelpMessageEvent;
import com.drabera.doudou.bimworks.event.LoadHistoryCompleteEvent;
import com.drabera.doudou.bimworks.im.chat.bot.BimbotAdItemBean;
import com.drabera.doudou.bimworks.im.chat.bot.BimbotChatContract;
import com.drabera.doudou.bimworks.im.chat.bot.BimbotChatPresenter;
import com.drabera.doudou.bimworks.im.chat.bot.BimbotHelpBody;
import com.drabera.doudou.bimworks.im.chat.bot.BimbotHelpItemBean;
import com.drabera.doudou.bimworks.im.chat.bot.BimbotQABean;
import com.drabera.doudou.bimworks.im.chat.message.BimbotMessageCallback;
import com.drabera.doudou.bimworks.im.chat.widget.BotAdHelper;
import com.drabera.doudou.bimworks.im.chat.widget.BotQAHelper;
import com.drabera.doudou.bimworks.im.chat.widget.SpeechRecorderManager;
import com.drabera.doudou.bimworks.im.data.Message;
import com.drabera.doudou.bimworks.im.utils.IMHelper;
import com.drabera.doudou.bimworks.util.CollectionApiUtil;
import com.drabera.doudou.bimworks.util.DateUtil;
import com.drabera.doudou.bimworks.util.PrefUtil;

import java.text.ParseException;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BimbotChatActivity extends ChatActivity implements BimbotInputUI.BimbotUICallback,
        BimbotChatContract.View,
        BimbotMessageCallback {
    private BimbotInputUI inputUI;
    private BimbotChatPresenter presenter2;
    private BotAdHelper adHelper;

    /**
     * headerPending stays true until the header has been deleted once after history loads, and
     * headerAdded stops a second header from being inserted.
     */
    private boolean headerPending = true;
    private boolean headerAdded;
    private Message headerMessage;
    private BotQAHelper qaHelper;

    @NonNull
    @Override
    protected InputUI createInputBar() {
        // This is kept in a field because createChatView and the later callbacks use the same
        // instance.
        inputUI = new BimbotInputUI(this, this);
        return (inputUI);
    }

    @Override
    protected ChatUI createChatView() {
        // This relies on createInputBar having run first, otherwise a null input bar is passed
        // here.
        return new BimbotChatUI(this, this, inputUI);
    }

    @Override
    protected void onKeyboardHidden() {
        // When the keyboard closes, the bot input layout is restored and the regular input row is
        // hidden.
        inputUI.addInputWatcher();
        chatView.scrollToLatest();
        inputUI.rootView.setVisibility(View.GONE);
    }

    @Override
    protected void updateUserToolbar() {
        // The recorder is built with the chat root view and the input field, so chatView and
        // inputUI must already exist.
        speechRecorder = new SpeechRecorderManager(this, inputUI, chatView.rlChatRoot, inputUI.etInput);

        toolbar.getRightImageView().setVisibility(View.INVISIBLE);
        CollectionApiUtil.reportEvent("bimbot");

        inputUI.addInputWatcher();
        // onTextSubmitted and initMediaHelper both use presenter2, which exists only after this
        // line runs.
        presenter2 = new BimbotChatPresenter(this);
        presenter2.sendWelcome(AppManager.getInstance().getAccount());

        initMediaHelper();
        presenter2.loadHelpItems(new BimbotHelpBody(AppManager.getInstance().getAccount()));
        qaHelper = new BotQAHelper(this, inputUI);
    }

    private void initMediaHelper() {
        try {
            // Ads load on the first open of a new day. If this account's stored date isn't today,
            // ads load, the show flag is set to true and today's date is stored. On later opens
            // the same day, ads load only while the show flag is still true, which is also its
            // default. The read key account + "_" + adDateKey equals the resolveSession() +
            // adDateKey key used for the write.
            if (!DateUtil.isToday(PrefUtil.create(this).getStringOrDefault(AppManager.getInstance().getAccount() + "_" + Constants.BimbotKeys.adDateKey, ""))) {
                presenter2.loadAdItems();
                PrefUtil.create(this).putBoolean(resolveSession() + Constants.BimbotKeys.showAdKey, true);
                PrefUtil.create(this).putString(resolveSession() + Constants.BimbotKeys.adDateKey, DateUtil.formatMillisAsDate(System.currentTimeMillis()));
            } else if (PrefUtil.create(this).getBooleanOrDefault(resolveSession() + Constants.BimbotKeys.showAdKey, true)) {
                presenter2.loadAdItems();
            }
        } catch (ParseException e) {
            // If the stored date fails to parse, the stack trace is printed and no ads load on
            // this open.
            e.printStackTrace();
        }


    }

    private String resolveSession() {
        return AppManager.getInstance().getAccount() + "_";
    }

    @Override
    public void onTextSubmitted(String pendingText) {
        // This is called from the input bar's delayed submit, and the results arrive in
        // showQAResults.
        presenter2.searchQA(pendingText);
    }

    @Override
    public void showHelpItems(List<BimbotHelpItemBean> dataList) {
        // An empty list leaves the popup's current items in place.
        if (dataList.isEmpty()) return;
        inputUI.helpPopupHelper.setHelpItems(dataList);
    }

    @Override
    public void showAdItems(List<BimbotAdItemBean> dataList) {
        if (dataList.isEmpty()) return;
        // The helper attaches to the chat parent layout, and onDestroy tears down the last one
        // created.
        adHelper = new BotAdHelper(this, chatView.llChatParent, dataList);
        adHelper.show();
    }

    @Override
    public void showQAResults(String question, List<BimbotQABean> dataList) {
        // Results that arrive after the input was cleared are dropped, so stale suggestions do not
        // reappear.
        if (TextUtils.isEmpty(inputUI.etInput.getText())) return;
        if (dataList == null || dataList.isEmpty()) {
            // When there are no matches, any suggestions left from an earlier query are hidden.
            qaHelper.hide();
            return;
        }
        qaHelper.showResults(question, dataList);

    }

    @Override
    public void showHelpError(String msg) {

    }

    @Override
    public void showQAError(String msg) {

    }

    public void initViews() {
        // The input bar calls this when the text becomes empty, to hide the suggestions.
        qaHelper.hide();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showHelpMsgInfo(HelpMessageEvent event) {
        // A tapped help item fills the input, closes the popup and focuses the field for editing.
        inputUI.etInput.setText(event.getContent());
        inputUI.helpPopupHelper.dismiss();
        inputUI.focusInputForEdit();
    }

    @Override
    public void onBotReply(String msg) {
        if (presenter != null) {
            // Bot replies go out through the base chat presenter as ordinary text messages.
            presenter.sendTextMessage(msg, null, true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        inputUI.helpPopupHelper.dismiss();

        // After the base teardown, unread is cleared, the snippet is emptied and the trimmed input
        // text is saved as the draft. The session is then posted so listeners see the update.
        presenter.clearUnread(session.getSessionId());
        session.setSnippet("");
        session.setDraft(inputBar.getInputText().trim());
        session.setUnreadCount(0);
        EventManager.postSession(session);
        if (adHelper != null)
            adHelper.destroy();
    }

    @Override
    public void appendMessages(List<Message> model) {
        super.appendMessages(addBimbotHeader(model));
    }

    private List<Message> addBimbotHeader(final List<Message> message) {
        // Only the first append for a bot session gets the header, and non-bot sessions and later
        // batches pass through unchanged. The list is changed in place, so it must be mutable.
        if (session == null || !IMHelper.isTalkAiSession(session) || headerAdded) return message;
        headerMessage = Message.buildBimbotHeaderMsg();
        headerMessage.setBody("");
        message.add(0, headerMessage);
        headerAdded = true;
        return message;
    }

    @Override
    public void setLoading(boolean isLoading) {
        ((BimbotChatUI) chatView).pendingReload = false;
    }

    @Override
    public void onBotReset() {
        // Pull-to-refresh is enabled only to start autoRefresh with no delay, and is then disabled
        // so the user cannot pull it by hand.
        chatView.mRefreshLayout.setEnableRefresh(true);
        chatView.mRefreshLayout.autoRefresh(0);
        chatView.mRefreshLayout.setEnableRefresh(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loadHistoryComplete(LoadHistoryCompleteEvent event) {
        // The header is deleted once, on the first history completion after it was added, and
        // later completions find headerPending false.
        if (headerPending && headerMessage != null) {
            deleteMessage(headerMessage);
            headerPending = false;
            headerMessage = null;
        }
    }
}
