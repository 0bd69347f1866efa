/*
 * Drives a chat screen's message list: it binds a RecyclerView inside a refresh layout to a
 * MessageAdapter, registers a row binder per message kind, and keeps the list in step with
 * EventBus events for the open session. The view fields must be filled first (see
 * ChatUI_ViewBinding), because openSession builds the layout manager and adapter on them and
 * registers with the bus; unregisterEventBus undoes that registration. Older pages are requested
 * through the MessageCallback when the list idles at its top, and the answers come back through
 * setInitialMessages, prependMessages or the pending setters, which reset hasMore and close the
 * refresh spinner. Event handlers drop events whose session id differs from the current one.
 */
package com.drabera.doudou.bimworks.im.chat;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.event.FileProgressEvent;
import com.drabera.doudou.bimworks.event.MessageDeleteEvent;
import com.drabera.doudou.bimworks.event.MessageDeleteNotifyEvent;
import com.drabera.doudou.bimworks.event.NewHistoryMessageEvent;
import com.drabera.doudou.bimworks.event.NewMessageEvent;
import com.drabera.doudou.bimworks.event.ReplaceMessageEvent;
import com.drabera.doudou.bimworks.event.ScrollToBottomEvent;
import com.drabera.doudou.bimworks.event.SessionClearEvent;
import com.drabera.doudou.bimworks.event.UpdateMessageEvent;
import com.drabera.doudou.bimworks.event.UpdateMessageSendStatusEvent;
import com.drabera.doudou.bimworks.im.MessageReadPool;
import com.drabera.doudou.bimworks.im.chat.message.MessageAdapter;
import com.drabera.doudou.bimworks.im.chat.message.MessageCallback;
import com.drabera.doudou.bimworks.im.chat.row.ActionReceiver;
import com.drabera.doudou.bimworks.im.chat.row.ActionSender;
import com.drabera.doudou.bimworks.im.chat.row.BatchBusinessCardReceiver;
import com.drabera.doudou.bimworks.im.chat.row.BatchBusinessCardSender;
import com.drabera.doudou.bimworks.im.chat.row.BusinessCardReceiver;
import com.drabera.doudou.bimworks.im.chat.row.BusinessCardSender;
import com.drabera.doudou.bimworks.im.chat.row.ChatRowLinker;
import com.drabera.doudou.bimworks.im.chat.row.ConfRowReceiver;
import com.drabera.doudou.bimworks.im.chat.row.ConfRowSender;
import com.drabera.doudou.bimworks.im.chat.row.FileRowReceiver;
import com.drabera.doudou.bimworks.im.chat.row.FileRowSender;
import com.drabera.doudou.bimworks.im.chat.row.FormbotRow;
import com.drabera.doudou.bimworks.im.chat.row.HistoryTipRow;
import com.drabera.doudou.bimworks.im.chat.row.ImageRowReceiver;
import com.drabera.doudou.bimworks.im.chat.row.ImageRowSender;
import com.drabera.doudou.bimworks.im.chat.row.LightAppRowReceiver;
import com.drabera.doudou.bimworks.im.chat.row.LightAppRowSender;
import com.drabera.doudou.bimworks.im.chat.row.OrderConfRowReceiver;
import com.drabera.doudou.bimworks.im.chat.row.OrderConfRowSender;
import com.drabera.doudou.bimworks.im.chat.row.PnCardRowReceiver;
import com.drabera.doudou.bimworks.im.chat.row.PnCardRowSender;
import com.drabera.doudou.bimworks.im.chat.row.PnImgTxtRowReceiver;
import com.drabera.doudou.bimworks.im.chat.row.PnImgTxtRowSender;
import com.drabera.doudou.bimworks.im.chat.row.SnapchatRow;
import com.drabera.doudou.bimworks.im.chat.row.SnapchatSenderRow;
import com.drabera.doudou.bimworks.im.chat.row.SystemRow;
import com.drabera.doudou.bimworks.im.chat.row.TextRowReceiver;
import com.drabera.doudou.bimworks.im.chat.row.TextRowSender;
import com.drabera.doudou.bimworks.im.chat.row.VoiceRowReceiver;
import com.drabera.doudou.bimworks.im.chat.row.VoiceRowSender;
import com.drabera.doudou.bimworks.im.chat.row.ZJGKRow;
import com.drabera.doudou.bimworks.im.chat.widget.keyboard.widget.KPSwitchRootLinearLayout;
import com.drabera.doudou.bimworks.im.data.Message;
import com.drabera.doudou.bimworks.util.ListUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.ItemViewBinder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatUI implements MessageReadPool.MessageReadListener{
    /**
     * Replaced by a fresh adapter on every openSessionWithRefresh, so rows never carry over
     * between sessions.
     */
    MessageAdapter adapter;

    String sessionId;

    protected LinearLayoutManager layoutManager;

    @BindView(R.id.rv_chat_list)
    RecyclerView recyclerView;

    @BindView(R.id.rootView)
    RelativeLayout rlChatRoot;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.ll_chat_parent)
    KPSwitchRootLinearLayout llChatParent;

    private boolean topLoadPending = false;
    private boolean bottomLoadPending = false;
    protected boolean hasMore;

    private Activity activity;

    MessageCallback callback;

    InputUI inputUI;

    /**
     * Keyed by binder class name, so two instances of one class keep a single entry, the last one
     * registered; FormbotRow is passed twice below and yields one entry. The map survives
     * re-opening, so each open overwrites the same keys.
     */
    private Map<String, ItemViewBinder<Message, ? extends RecyclerView.ViewHolder>> binders;

    /**
     * Subclasses return additional binders here; null, the default, adds nothing, and null
     * elements are skipped by registerBinder.
     */
    @Nullable
    protected ItemViewBinder<Message, ? extends RecyclerView.ViewHolder>[] createExtraBinders() {
        return null;
    }

    ChatUI(Activity activity, MessageCallback callback, InputUI inputUI) {
        this.activity = activity;
        this.callback = callback;
        this.inputUI = inputUI;
        binders = new HashMap<>();
        adapter = new MessageAdapter();
    }

    public void openSession(String sessionId) {
        openSessionWithRefresh(sessionId, true);
    }

    /**
     * With allowsRefresh false no scroll listener is installed, so older history is never
     * requested automatically. The isRegistered check matters because EventBus throws when the
     * same subscriber registers twice, which would happen when a second session is opened on this
     * object.
     */
    public void openSessionWithRefresh(String sessionId, boolean allowsRefresh) {
        this.sessionId = sessionId;

        adapter = new MessageAdapter();

        setupList(allowsRefresh);

        setupAdapter();

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Both pull-to-refresh and load-more stay disabled; refresh is switched on only for an instant
     * by the scroll listener so a load can be triggered programmatically.
     */
    private void setupList(boolean allowsRefresh) {
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        mRefreshLayout.setEnableLoadmore(false);
        mRefreshLayout.setEnableRefresh(false);

        if (allowsRefresh) {
            setupRefreshAndScroll();
        }

        // Returning false lets the touch continue to the list, so it still scrolls while the input
        // panels close.
        recyclerView.setOnTouchListener((v, event) -> {
            inputUI.dismissPanels();
            return false;
        });
    }

    private void setupAdapter() {
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        registerBinders(
                new TextRowSender(callback),
                new TextRowReceiver(callback),
                new ImageRowReceiver(callback),
                new ImageRowSender(callback),
                new FileRowReceiver(callback),
                new FileRowSender(callback),
                new SystemRow(),
                new FormbotRow(callback),
                new SnapchatRow(callback),
                new SnapchatSenderRow(callback),
                new FormbotRow(callback),
                new ConfRowSender(callback),
                new ConfRowReceiver(callback),
                new VoiceRowSender(callback),
                new VoiceRowReceiver(callback),
                new ActionReceiver(callback),
                new ActionSender(callback),
                new OrderConfRowSender(callback),
                new OrderConfRowReceiver(callback),
                new BusinessCardSender(callback),
                new BusinessCardReceiver(callback),
                new BatchBusinessCardReceiver(callback),
                new BatchBusinessCardSender(callback),
                new LightAppRowSender(callback),
                new LightAppRowReceiver(callback),
                new ZJGKRow(callback),
                new HistoryTipRow(),
                new PnCardRowSender(callback),
                new PnCardRowReceiver(callback),
                new PnImgTxtRowReceiver(callback),
                new PnImgTxtRowSender(callback));
        registerBinders(createExtraBinders());

        // All binders serve the single Message class, and the linker picks one per item; the array
        // order comes from HashMap iteration, not the order of registration.
        adapter.register(Message.class)
                .to(binders.values().toArray(new ItemViewBinder[binders.values().size()]))
                .withClassLinker(new ChatRowLinker());

        recyclerView.setAdapter(adapter);
    }

    /**
     * Asks for messages older than the adapter's oldest timestamp; the result is expected back
     * through prependMessages or setTopLoadPending, which also stop the spinner.
     */
    protected void onRefreshLoad(RefreshLayout refreshLayout) {
        if (callback == null)
            return;
        if (hasMore) {
            callback.loadMessagesBefore(sessionId, adapter.getOldestMessageTime());
        }
    }

    protected boolean canLoadMore() {
        return hasMore;
    }

    private void setupRefreshAndScroll() {
        mRefreshLayout.setOnRefreshListener((OnRefreshListener) refreshLayout -> onRefreshLoad(refreshLayout));
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Fires only when scrolling has stopped, more history may exist, the refresh
                // layout is not already busy, and the list cannot scroll further up, i.e. its
                // first row is at the top.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && canLoadMore()
                        && mRefreshLayout.getState() == RefreshState.None
                        && !recyclerView.canScrollVertically(-1)) {

                    // idle at the top of the list: let the refresh layout trigger a load once
                    mRefreshLayout.setEnableRefresh(true);
                    // A zero delay starts the refresh at once, which calls onRefreshLoad through
                    // the listener set above.
                    mRefreshLayout.autoRefresh(0);
                    // Disabling again keeps manual pulling off while the started refresh waits for
                    // finishRefresh.
                    mRefreshLayout.setEnableRefresh(false);
                }
            }
        });
    }

    /**
     * Null binders are ignored; a binder of an already registered class replaces the earlier one.
     */
    private void registerBinder(ItemViewBinder<Message, ? extends RecyclerView.ViewHolder> binder) {
        if (binder == null) {
            return;
        }

        binders.put(binder.getClass().getName(), binder);
    }

    /**
     * 注册多个消息的展示及操作binder
     */
    private void registerBinders(ItemViewBinder<Message, ? extends RecyclerView.ViewHolder>... binders) {
        // A null array comes from the default createExtraBinders.
        if (binders == null) {
            return;
        }

        for (ItemViewBinder<Message, ? extends RecyclerView.ViewHolder> item : binders) {
            registerBinder(item);
        }
    }


    public void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void notifyDataChanged() {
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSessionClear(SessionClearEvent event) {
        if (!isCurrentSession(event.sessionId)) {
            return;
        }
        if (adapter != null) {
            adapter.clear();
        }

    }

    @Subscribe
    public void onNewMessage(NewMessageEvent event) {
        if (!isCurrentSession(event.message.getSessionId())) {
            return;
        }
        if (adapter != null) {
            // The new message is added and the list jumps to the last row without animation.
            adapter.addMessage(event.message);
            scrollToLatest();
        }
    }

    @Subscribe
    public void onReplaceMessage(ReplaceMessageEvent event) {
        if (!isCurrentSession(event.oldMessage.getSessionId())) {
            return;
        }
        if (adapter != null) {
            adapter.replaceMessage(event.oldMessage, event.newMessage);
        }
    }

    @Subscribe
    public void onDeleteMessage(MessageDeleteEvent event) {
        if (!isCurrentSession(event.message.getSessionId())) {
            return;
        }
        if (adapter != null) {
            adapter.removeMessageById(event.message.getMessageId());
        }
    }

    /**
     * Overload for deletions that carry only the session and message ids rather than a Message.
     */
    @Subscribe
    public void onDeleteMessage(MessageDeleteNotifyEvent event) {
        if (!isCurrentSession(event.sessionId)) {
            return;
        }
        if (adapter != null) {
            adapter.removeMessageById(event.messageId);
        }
    }

    @Subscribe
    public void onFileProgressEvent(FileProgressEvent event) {
        if (!isCurrentSession(event.sessionId)) {
            return;
        }
        String total = Formatter.formatFileSize(activity, event.totalSize);
        String current = Formatter.formatFileSize(activity, event.transferredSize);
        // Multiplying by 100L before dividing keeps integer precision and long arithmetic; e.g.
        // 512000 of 1024000 bytes gives 51200000 / 1024000 = 50 percent, shown beside
        // "current/total" sizes.
        adapter.updateProgress(event.messageId, String.format("%s/%s", current, total), (int) ((event.transferredSize * 100L) / event.totalSize));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateMessage(UpdateMessageEvent event) {
        if (!isCurrentSession(event.message.getSessionId())) {
            return;
        }
        adapter.updateMessage(event.message);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateMessage(UpdateMessageSendStatusEvent event) {
        if (!isCurrentSession(event.message.getSessionId())) {
            return;
        }
        adapter.updateSendStatus(event.message);
    }

    void removeMessage(String messageId) {
        adapter.removeMessageById(messageId);
    }

    void scrollToLatest() {
        scrollToBottom(false);
    }

    /**
     * The count check avoids asking for position -1 when the list is empty.
     */
    void scrollToBottom(boolean animate) {
        if (adapter.getItemCount() > 0) {
            if (animate) {
                recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
            } else {
                recyclerView.scrollToPosition(adapter.getItemCount() - 1);
            }
        }
    }

    /**
     * Posted so the jump happens after any pending layout pass, such as one caused by newly set
     * messages.
     */
    void scrollToTop() {
        recyclerView.post(() -> {
            if (adapter.getItemCount() > 0) {
                recyclerView.scrollToPosition(0);
            }
        });
    }

    /**
     * Counts both finished images and images still being transferred.
     */
    private int countImages(List<Message> list) {
        int count = 0;
        for (Message m : list) {
            if (m.getMessageType() == Message.Type.IMAGE || m.getMessageType() == Message.Type.IMAGE_TRANSFER) {
                count++;
            }
        }
        return count;
    }

    /**
     * TextUtils.equals treats two nulls as equal, so before any session is opened, events with a
     * null session id also match.
     */
    private boolean isCurrentSession(String sessionId) {
        return TextUtils.equals(sessionId, this.sessionId);
    }

    void setInitialMessages(List<Message> messages, int limit) {
        mRefreshLayout.finishRefresh(0);
        // A full page implies more may exist: with limit 20, 20 messages gives true and 19 gives
        // false.
        hasMore = messages.size() >= limit;
        // Stacking from the end starts the view at the newest message when the page is long or
        // image-heavy; e.g. 6 messages with 5 images stacks from the end, while 8 text messages
        // fill from the top.
        if (messages.size() > 8 || countImages(messages) >= 5) {
            ((LinearLayoutManager) recyclerView.getLayoutManager()).setStackFromEnd(true);
        } else {
            ((LinearLayoutManager) recyclerView.getLayoutManager()).setStackFromEnd(false);
        }
        adapter.setMessages(messages);
    }

    void prependMessages(List<Message> value) {
        // Uses a fixed page size of 20, independent of the limit given to setInitialMessages.
        hasMore = value.size() >= 20;
        mRefreshLayout.finishRefresh(0);
        adapter.prependMessages(value);
    }

    /**
     * Clearing hasMore stops the scroll trigger and onRefreshLoad until history arrives and
     * onServerHistoryMessage decides again.
     */
    public void setTopLoadPending(boolean topLoadPending) {
        mRefreshLayout.finishRefresh(0);
        this.topLoadPending = topLoadPending;
        this.hasMore = false;
    }

    /**
     * bottomLoadPending is read in onServerHistoryMessage to reload the latest messages instead of
     * older ones.
     */
    public void setBottomLoadPending(boolean bottomLoadPending) {
        mRefreshLayout.finishRefresh(0);
        this.bottomLoadPending = bottomLoadPending;
        this.hasMore = false;
    }

    /**
     * Not filtered by session. When the top row is fully visible, or none is (-1), older messages
     * are requested at once; otherwise hasMore is set from whether the event carried messages so
     * the next idle-at-top triggers the load.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onServerHistoryMessage(NewHistoryMessageEvent event) {
        if (bottomLoadPending) {
            callback.loadLatestMessages();
        } else {
            if (layoutManager.findFirstCompletelyVisibleItemPosition() <= 0) {
                callback.loadMessagesBefore(sessionId, adapter.getOldestMessageTime());
            } else {
                hasMore = ListUtil.size(event.messages) > 0;
            }
        }
    }

    /**
     * A null adapter is reported as not empty.
     */
    public boolean isMessageListEmpty() {
        boolean empty = false;
        if (adapter != null && adapter.getItemCount() <= 0) {
            empty = true;
        }
        return empty;
    }

    public View getRecyclerView() {
        return recyclerView;
    }

    public List<Message> getMessages() {
        return adapter != null ? adapter.getMessageList() : null;
    }

    public int indexOfMessage(Message message) {
        return adapter != null ? adapter.getPosition(message) : -1;
    }

    /**
     * The two flags are equal only when both are true, so the scroll happens only for an index
     * inside the visible range; e.g. with rows 3 to 10 visible, index 5 scrolls while 2 or 12 do
     * not.
     */
    public void smoothScrollToPositionIfNeeded(int index) {
        if (index >= 0) {
            boolean atOrAfterFirst = index >= layoutManager.findFirstVisibleItemPosition();
            boolean atOrBeforeLast = index <= layoutManager.findLastVisibleItemPosition();
            if (atOrAfterFirst == atOrBeforeLast) {
                recyclerView.smoothScrollToPosition(index);
            }
        }
    }

    /**
     * Reacts to every ScrollToBottomEvent regardless of session, jumping to the last row without
     * animation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void scrollRvToBottom(ScrollToBottomEvent event) {
        if (recyclerView != null && adapter != null) {
            recyclerView.scrollToPosition(adapter.getItemCount() - 1);
        }
    }
}
