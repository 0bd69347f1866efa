/*
 * Shows public-number messages in a RecyclerView held inside a SmartRefreshLayout. The constructor
 * binds both views from the activity behind the session, then builds the adapter from the binders
 * a subclass returns in createBinders. The binders are keyed by class name, and PnChatRowLinker
 * routes each item to one of them. Paging runs through a scroll listener that starts refresh or
 * load-more by hand when the list comes to rest. The refresh listeners forward each request, with
 * the current item count, to the action handler. Message calls delegate to PnMessageAdapter.
 */
package com.drabera.doudou.bimworks.module.doudou.pn.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.doudou.pn.biz.beans.PublicNumberBean;
import com.drabera.doudou.bimworks.module.doudou.pn.biz.beans.PublicNumberMsgEntity;
import com.drabera.doudou.bimworks.module.doudou.pn.ui.utils.IActionHandler;
import com.drabera.doudou.bimworks.module.doudou.pn.widgets.PnChatRowLinker;
import com.drabera.doudou.bimworks.module.doudou.pn.widgets.PnMessageAdapter;
import com.drabera.doudou.bimworks.module.doudou.pn.widgets.row.PnMessageRow;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.ItemViewBinder;

public abstract class PnBaseChatUI extends BaseChatUI<PublicNumberMsgEntity, PnBaseChatUI.Session> {

    protected Session session;
    protected IActionHandler actionHandler;

    /**
     * Keyed by binder class name, so it holds at most one binder per class; a second instance of
     * the same class replaces the first.
     */
    private final Map<String, ItemViewBinder<PublicNumberMsgEntity, ? extends RecyclerView.ViewHolder>> binderMap = new HashMap<>();
    private Config config;
    private PnMessageAdapter messageAdapter;
    /**
     * Both flags are taken from the layout's initial settings in initView, before the layout's own
     * gestures are switched off. The scroll listener reads these flags, not the layout's.
     */
    private boolean loadPreviousEnabled;
    private boolean loadNextEnabled;
    private LinearLayoutManager layoutManager;

    @BindView(R.id.rv_chat_list)
    RecyclerView mMessageList;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;


    /**
     * Order matters here. The adapter must exist and ButterKnife.bind must fill mMessageList and
     * mRefreshLayout before initView touches them. The session's base context must be an Activity,
     * or the cast throws ClassCastException. createBinders runs from here, before any subclass
     * constructor body or field initializer, so it can rely only on fields set above, such as
     * actionHandler.
     */
    public PnBaseChatUI(Session session, @NonNull IActionHandler actionHandler, Config config) {
        super(session);
        this.session = session;
        this.actionHandler = actionHandler;
        this.config = config;
        messageAdapter = new PnMessageAdapter();
        ButterKnife.bind(this, (Activity) this.session.getBaseContext());
        initView();
    }

    private void initView() {
        setupMessageList();
        loadPreviousEnabled = mRefreshLayout.isEnableRefresh();
        loadNextEnabled = mRefreshLayout.isEnableLoadmore();
        // Turns off manual pulling; the flags saved just above still let the scroll listener
        // trigger paging.
        mRefreshLayout.setEnableLoadmore(false);
        mRefreshLayout.setEnableRefresh(false);
        // Asks the handler for 10 messages and passes the current item count as the first int,
        // e.g. 25 when 25 messages are shown.
        mRefreshLayout.setOnRefreshListener((OnRefreshListener) layout -> {
            // load previous message
            actionHandler.executeWithInts(IActionHandler.Action.ActionLoadPreviousMessage,
                    messageAdapter.getItemCount(), 10);
        });
        mRefreshLayout.setOnLoadmoreListener((OnLoadmoreListener) layout -> {
            // load next message
            actionHandler.executeWithInts(IActionHandler.Action.ActionLoadMoreMessage,
                    messageAdapter.getItemCount(), 10);
        });

        // Drops any earlier scroll listeners so only the one below reacts.
        mMessageList.clearOnScrollListeners();
        mMessageList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Acts only when the scroll state becomes SCROLL_STATE_IDLE, i.e. once the list
                // has come to rest.
                boolean isDragging = newState == RecyclerView.SCROLL_STATE_IDLE;

                if (isDragging) {
                    // canScrollVertically(-1) is true while content remains above, and
                    // canScrollVertically(1) is true while content remains below.
                    boolean isOnTop = recyclerView.canScrollVertically(-1);
                    boolean isOnBottom = recyclerView.canScrollVertically(1);

                    // A list too short to scroll in either direction triggers neither kind of
                    // loading.
                    if (isOnTop || isOnBottom) {

                        // Fires when earlier loading is allowed, the layout is idle and nothing
                        // remains above. Refresh is enabled just long enough for autoRefresh(0) to
                        // start it, then disabled again so a manual pull still does nothing. The
                        // return keeps load-more from starting in the same pass.
                        if (loadPreviousEnabled && mRefreshLayout.getState() == RefreshState.None && !isOnTop) {
                            mRefreshLayout.setEnableRefresh(true);
                            mRefreshLayout.autoRefresh(0);
                            mRefreshLayout.setEnableRefresh(false);
                            return;
                        }

                        // Same pattern for load-more, when later loading is allowed and nothing
                        // remains below.
                        if (loadNextEnabled && mRefreshLayout.getState() == RefreshState.None && !isOnBottom) {
                            mRefreshLayout.setEnableLoadmore(true);
                            mRefreshLayout.autoLoadmore(0);
                            mRefreshLayout.setEnableLoadmore(false);
                        }
                    }
                }
            }
        });

        // Any touch on the list asks the handler to reset the input UI. Returning false leaves the
        // event to the RecyclerView so scrolling still works.
        mMessageList.setOnTouchListener((v, event) -> {
            actionHandler.execute(IActionHandler.Action.ActionResetInputUI);
            return false;
        });

    }

    @Override
    public void setLoadPreviousEnabled(boolean enabled) {
        loadPreviousEnabled = enabled;
    }

    /**
     * Registers the subclass binders and attaches the adapter and a LinearLayoutManager, which
     * uses the session as its Context. It also turns off change animations, so a row updated in
     * place does not cross-fade; that step casts the default item animator to SimpleItemAnimator.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setupMessageList() {
        // Without a Config, rows get a default PnMessageRow config from an empty builder.
        registerBinders(createBinders(config == null ? new PnMessageRow.Config.Builder().build() : config.toRowConfig()));

        // All binders are registered for the single entity class, and PnChatRowLinker picks among
        // them for each item.
        messageAdapter.register(PublicNumberMsgEntity.class)
                .to(binderMap.values().toArray(new ItemViewBinder[binderMap.values().size()]))
                .withClassLinker(new PnChatRowLinker());
        mMessageList.setAdapter(messageAdapter);

        layoutManager = new LinearLayoutManager(session);
        mMessageList.setLayoutManager(layoutManager);

        ((SimpleItemAnimator) mMessageList.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    private void registerBinder(ItemViewBinder<PublicNumberMsgEntity, ? extends RecyclerView.ViewHolder> viewBinder) {
        // Null binders are skipped.
        if (viewBinder != null)
            binderMap.put(viewBinder.getClass().getName(), viewBinder);
    }

    @SafeVarargs
    private final void registerBinders(ItemViewBinder<PublicNumberMsgEntity, ? extends RecyclerView.ViewHolder>... viewBinders) {
        // A null array registers nothing.
        if (viewBinders == null) {
            return;
        }
        for (ItemViewBinder<PublicNumberMsgEntity, ? extends RecyclerView.ViewHolder> viewBinder : viewBinders) {
            registerBinder(viewBinder);
        }
    }

    @Override
    public void scrollToPosition(int pos) {
        // Clamps pos to the last index: with 5 items and pos 9 it scrolls to 4. An empty list does
        // nothing, and a negative pos is passed on unchanged. The scroll is posted so it runs
        // after pending layout, such as items just added.
        if (messageAdapter.getItemCount() > 0) {
            int itemCount = messageAdapter.getItemCount() - 1;
            itemCount = itemCount < pos ? itemCount : pos;
            int scrollTo = itemCount;
            mMessageList.post(() -> mMessageList.scrollToPosition(scrollTo));
        }
    }

    @Override
    public void scrollToBottom() {
        // Scrolls at once, not posted, and does nothing when the list is empty.
        if (messageAdapter.getItemCount() > 0) {
            mMessageList.scrollToPosition(messageAdapter.getItemCount() - 1);
        }
    }

    @Override
    public void finishRefresh() {
        // Ends the refresh with no delay.
        mRefreshLayout.finishRefresh(0);
    }

    @Override
    public void finishLoadMore() {
        mRefreshLayout.finishLoadmore(0);
    }

    @Override
    public int getMessageCount() {
        // Returns 0 if the adapter is not set.
        return messageAdapter != null ? messageAdapter.getItemCount() : 0;
    }

    @Override
    public void addMessage(PublicNumberMsgEntity message) {
        messageAdapter.updateItem(message);
    }

    @Override
    public void addMessages(PublicNumberMsgEntity... messages) {
        // Places the batch at the front of the adapter's list.
        messageAdapter.addItemsToFront(messages);
    }

    @Override
    public void removeMessages(PublicNumberMsgEntity... messages) {
        messageAdapter.addItemsToEnd(messages);
    }

    @Override
    public void addMessageList(List<PublicNumberMsgEntity> messages) {
        // Appends the whole list at the end.
        messageAdapter.addAllToEnd(messages);
    }

    @Override
    public void removeMessageById(String msgId) {
        messageAdapter.removeItemById(msgId);
    }

    @Override
    public void clearMessages() {
        messageAdapter.clear();
    }

    /**
     * The lifecycle hooks in this class do nothing; subclasses may override them.
     */
    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * Called once from the constructor, before subclass fields are set. Each returned binder is
     * stored under its class name.
     */
    public abstract ItemViewBinder[] createBinders(PnMessageRow.Config config);

    /**
     * Context wrapper that also carries a PublicNumberBean. The chat UI uses it as its Context
     * and, through getBaseContext, as the Activity to bind views from.
     */
    public static class Session extends ContextWrapper {
        private PublicNumberBean publicNumber;

        public Session(Context base, PublicNumberBean publicNumber) {
            super(base);
            setPublicNumber(publicNumber);
        }

        public void setPublicNumber(PublicNumberBean publicNumber) {
            this.publicNumber = publicNumber;
        }

        public PublicNumberBean getPublicNumber() {
            return publicNumber;
        }
    }

    /**
     * Row options, created only through Builder because the constructor is private.
     */
    public static class Config {

        private boolean showAvatar;

        private Config() {
        }

        /**
         * Builds a fresh PnMessageRow.Config on every call.
         */
        PnMessageRow.Config toRowConfig() {
            PnMessageRow.Config.Builder builder = new PnMessageRow.Config.Builder();
            if (showAvatar) {
                builder.enableTimestamp();
            }
            return builder.build();
        }

        /**
         * Avatar display stays off unless enableAvatar is called before build.
         */
        public static class Builder {
            private boolean avatarEnabled;

            public Builder enableAvatar() {
                avatarEnabled = true;
                return this;
            }

            public Config build() {
                Config config = new Config();
                config.showAvatar = avatarEnabled;
                return config;
            }
        }
    }
}
