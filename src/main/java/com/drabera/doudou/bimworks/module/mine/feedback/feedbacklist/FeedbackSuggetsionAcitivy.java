/*
 * Shows the user's submitted feedback as a vertical list and opens a detail screen for the tapped
 * entry. onCreate binds the toolbar and list views, then initData creates the presenter with this
 * activity as its view and asks it to load. The presenter answers through the view callbacks, and
 * showFeedbackList passes the feedbacks to the adapter. Row taps come back through onItemClick,
 * and the toolbar back icon finishes the activity.
 */
package com.drabera.doudou.bimworks.module.mine.feedback.feedbacklist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.base.BaseActivity;
import com.drabera.doudou.bimworks.module.mine.feedback.data.FeedbackBean;
import com.drabera.doudou.bimworks.module.mine.feedback.data.FeedbackListData;

public class FeedbackSuggetsionAcitivy extends BaseActivity implements FeedBackSugestAdapter.SuggestItemListener, FeedbackListContract.View {
    @BindView(R.id.iv_toolbar_back)
    ImageView mBack;
    @BindView(R.id.tv_toolbar_title)
    TextView mTitle;
    @BindView(R.id.rv_issue_suggest)
    RecyclerView mSuggestRv;
    private FeedBackSugestAdapter adapter;
    private FeedbackListPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_suggest);
        // Must run after setContentView because binding looks the ids up in the inflated layout;
        // the bound fields stay null until this call.
        ButterKnife.bind(this);
        initViews();
        initData();
    }

    private void initViews() {
        bindClicks(mBack);
        mBack.setVisibility(View.VISIBLE);
        mTitle.setText(getString(R.string.feedback));
    }

    private void initData() {
        // The adapter and its listener are created before loadFeedbackList, so a callback into
        // showFeedbackList finds a non-null adapter.
        presenter = new FeedbackListPresenter(this);
        adapter = new FeedBackSugestAdapter(this);
        adapter.setListener(this);
        presenter.loadFeedbackList();
        mSuggestRv.setAdapter(adapter);
        mSuggestRv.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void onViewClick(View view) {
        super.onViewClick(view);
        if (view == mBack) {
            finish();
        }
    }

    @Override
    public void hideLoading() {
        showLoading();
    }

    @Override
    public void refresh() {
        dismissLoading();
    }

    @Override
    public void showFeedbackList(FeedbackListData data) {
        // Replaces the adapter's items with the feedbacks from this load result.
        adapter.setItems(data.getFeedbacks());
    }

    @Override
    public void showLoadError() {

    }

    @Override
    public void onItemClick(FeedbackBean bean) {
        FeedBackDetailActivity.start(this, bean);
    }

    /**
     * Entry point for other screens; no extras are passed, so the list is loaded anew on every
     * launch.
     */
    public static void  start(Context context) {
        Intent intent = new Intent(context,FeedbackSuggetsionAcitivy.class);
        context.startActivity(intent);
    }

}
