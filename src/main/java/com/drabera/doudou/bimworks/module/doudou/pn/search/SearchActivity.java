/*
 * Search screen for public numbers. Each text change or search key press cancels any queued query,
 * and after 200 ms with no newer input SearchHandler calls PublicNumberActions.search with the
 * trimmed keyword. An EVENT_LIST event with action ACTION_SEARCH then replaces dataItems, while
 * pulling up from the end asks for more and appends the EVENT_MORE results. dataItems holds
 * everything fetched for the current query, and displayItems, the adapter's list, is refilled from
 * it on each change.
 */
package com.drabera.doudou.bimworks.module.doudou.pn.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.base.BaseActivity;
import com.drabera.doudou.bimworks.module.doudou.pn.biz.PublicNumberActions;
import com.drabera.doudou.bimworks.module.doudou.pn.biz.beans.PublicNumberBean;
import com.drabera.doudou.bimworks.module.doudou.pn.biz.events.PublicNumberEvent;
import com.drabera.doudou.bimworks.module.doudou.widget.refreshandload.MaterialRefreshLayout;
import com.drabera.doudou.bimworks.module.doudou.widget.refreshandload.MaterialRefreshListener;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class SearchActivity extends BaseActivity
{

    public static void start(Context context)
    {
        Intent intent = new Intent(context, SearchActivity.class);
        context.startActivity(intent);
    }

    /**
     * Trimmed current query; it feeds load-more requests and the no-result message, and is empty
     * whenever the box is empty.
     */
    private String keyword = "";

    private InputMethodManager inputMethodManager;
    
    @BindView(R.id.et_search_input) EditText searchEditText;
    @BindView(R.id.tv_search_cancel) TextView mCancelTv;
    @BindView(R.id.search_no_result) TextView noResultTv;
    @BindView(R.id.search_rv) RecyclerView mSearchRv;
    @BindView(R.id.refresh_layout) MaterialRefreshLayout mRefreshLayout;
    @BindView(R.id.ll_empty_layout) LinearLayout mEmptyView;

    private MultiTypeAdapter adapter;
    private PnSearchItemBinder binder;
    /**
     * displayItems is the list the adapter reads, and it is only changed together with a
     * notifyDataSetChanged call.
     */
    private final Items displayItems = new Items();
    /**
     * dataItems holds every result fetched for the current query; refreshDisplay copies it into
     * displayItems.
     */
    private final Items dataItems = new Items();
    /**
     * Built with the activity, so the handler uses the looper of the thread that creates the
     * activity and runs queued searches on it.
     */
    private final SearchHandler handler = new SearchHandler();

    private void initViews()
    {
        bindClicks(mCancelTv);

        adapter = new MultiTypeAdapter();
        binder = new PnSearchItemBinder();
        adapter.register(PublicNumberBean.class, binder);
        adapter.setItems(displayItems);

        mSearchRv.setLayoutManager(new LinearLayoutManager(this));
        mSearchRv.setAdapter(adapter);
        ((SimpleItemAnimator)mSearchRv.getItemAnimator()).setSupportsChangeAnimations(false);

        mRefreshLayout.setLoadNoFull(true);
        mRefreshLayout.setMode(MaterialRefreshLayout.Mode.PULL_FROM_END);
        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout refreshLayout)
            {
                // There is nothing to reload from the top, so a refresh is ended at once.
                refreshLayout.finishRefresh();
            }

            @Override
            public void onLoadMore(MaterialRefreshLayout refreshLayout)
            {
                // The offset is the number of results already held and the page size is 10: with
                // 10 rows loaded the request starts at offset 10, and after one more full page it
                // starts at 20.
                PublicNumberActions.loadMoreSearch(keyword, dataItems.size(), 10);
            }
        });

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override public void afterTextChanged(Editable s)
            {
                // Dropping the queued search keeps only the latest input: typing "a" then "b"
                // within 200 ms removes the search for "a" and queues one for "ab".
                handler.cancelPending();
                mRefreshLayout.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.GONE);
                keyword = searchEditText.getText().toString().trim();
                if (!TextUtils.isEmpty(keyword))
                {
                    handler.sendSearch(keyword);
                }
                else
                {
                    keyword = "";
                    // An empty box clears both lists, and no request is sent.
                    clearItems();
                }
            }
        });
        
        searchEditText.setOnEditorActionListener((v, actionId, event) -> {
            // The search key runs the same steps as a text change and also hides the keyboard; the
            // request still waits out the 200 ms delay.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                handler.cancelPending();
                mRefreshLayout.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.GONE);
                keyword = searchEditText.getText().toString().trim();
                if (!TextUtils.isEmpty(keyword))
                {
                    inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
                    handler.sendSearch(keyword);
                }
                else
                {
                    keyword = "";
                    clearItems();
                }
                
                // Returning true consumes the search action; other actions return false and keep
                // their default handling.
                return true;
            }
            return false;
        });
    }

    private void clearItems()
    {
        displayItems.clear();
        dataItems.clear();
        adapter.notifyDataSetChanged();
    }

    private void refreshDisplay()
    {
        // Rebuilds the shown list from dataItems in full and redraws every row, since the whole
        // list may have changed.
        displayItems.clear();
        displayItems.addAll(dataItems);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onViewClick(View v)
    {
        if (v == mCancelTv)
        {
            inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
            finish();
        }
    }

    /**
     * Runs on the main thread for events tagged EVENT_LIST, as built by PublicNumberEvent.ofList;
     * only the ACTION_SEARCH action is handled, and other actions are ignored.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "EVENT_LIST")
    public void onPublicNumberListEvent(PublicNumberEvent event)
    {
        String action = event.getAction();
        switch (action)
        {
            case "ACTION_SEARCH":
                List<PublicNumberBean> list = event.getList();
                // An empty result shows the no-result message with the keyword filled in and hides
                // the list; dataItems keeps its earlier contents, which stay hidden until the next
                // input makes the list visible again.
                if (list.isEmpty())
                {
                    String string = getString(R.string.search_no_result);
                    string = String.format(string, keyword);
                    noResultTv.setText(string);
                    mRefreshLayout.setVisibility(View.GONE);
                    mEmptyView.setVisibility(View.VISIBLE);
                }
                else
                {
                    // A non-empty result replaces the held results rather than extending them, so
                    // later load-more offsets count from this result only.
                    dataItems.clear();
                    dataItems.addAll(list);
                    refreshDisplay();
                }
                break;
        }
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "EVENT_MORE")
    public void onPublicNumberMoreEvent(final PublicNumberEvent event)
    {
        // Ends the load-more indicator, then appends the page whatever its action, so the next
        // offset grows by the number of rows returned.
        mRefreshLayout.finishLoadMore();
        dataItems.addAll(event.getList());
        refreshDisplay();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        // Order matters: the layout must be set before ButterKnife binds its views, and the input
        // manager is fetched before initViews sets up the listeners that use it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_search);
        ButterKnife.bind(this);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        PublicNumberActions.flux(this);
        initViews();
    }

    /**
     * Delays search requests so that only the last input within 200 ms is sent.
     */
    private static class SearchHandler extends Handler {

        private static final int WHAT_SEARCH = 0x0001;

        @Override public void handleMessage(Message msg)
        {
            if (msg.what == WHAT_SEARCH)
            {
                // msg.obj holds the keyword as it was when the search was queued.
                PublicNumberActions.search((String)msg.obj);
            }
        }

        public void cancelPending()
        {
            // Removes every queued search message, not just the most recent one.
            removeMessages(WHAT_SEARCH);
        }

        public void sendSearch(String input)
        {
            // Message.obtain reuses a pooled message aimed at this handler and carries the keyword
            // in obj.
            Message message = Message.obtain(this, WHAT_SEARCH, input);
            sendMessageDelayed(message, 200);
        }
    }
}
