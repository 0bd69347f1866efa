/*
 * Read-only detail view of a single feedback entry. start() wraps a FeedbackBean with Parceler
 * into the Intent under "feedBackBean". onCreate unwraps it and fills the name, avatar, time,
 * issue and suggestion views. An empty issue or suggestion is shown as a blank line, and a
 * non-empty one gets a localized label prefix.
 */
package com.drabera.doudou.bimworks.module.mine.feedback.feedbacklist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.base.BaseActivity;
import com.drabera.doudou.bimworks.module.mine.feedback.data.FeedbackBean;
import com.drabera.doudou.bimworks.util.ImageLoader;

import org.parceler.Parcels;

public class FeedBackDetailActivity extends BaseActivity {
    @BindView(R.id.suggest_time)
    TextView mSuggestTime;
    @BindView(R.id.suggest_suggestion)
    TextView mSuggestion;
    @BindView(R.id.suggest_issue)
    TextView mSuggestIssue;
    @BindView(R.id.iv_toolbar_back)
    ImageView mBack;
    @BindView(R.id.suggest_name)
    TextView mSuggestName;
    @BindView(R.id.suggest_img)
    ImageView mSuggestImg;
    @BindView(R.id.tv_toolbar_title)
    TextView mTitle;

    private FeedbackBean feedback;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivity_feedback_suggest_detail);
        ButterKnife.bind(this);
        // loadFeedback must run before bindFeedback, since bindFeedback reads the feedback field
        // it sets.
        loadFeedback();
        initToolbar();
        bindFeedback(feedback);
    }

    private void loadFeedback() {
        Intent intent = getIntent();
        // The extra key must match the one used in start(); if it is missing, the unwrapped bean
        // is null and bindFeedback leaves the views as they are.
        feedback = Parcels.unwrap(
                intent.getParcelableExtra("feedBackBean"));
    }

    public void initToolbar() {
        bindClicks(mBack);
        mBack.setVisibility(View.VISIBLE);
        mTitle.setText(getString(R.string.feedback_detail));
    }

    private void bindFeedback(FeedbackBean bean) {
        // A null bean leaves every view with its layout defaults.
        if (bean != null) {
            String name = bean.getFeedbacker().getName();
            String avatar = bean.getFeedbacker().getAvatarUrl();
            mSuggestName.setText(name);
            ImageLoader.loadAvatar(avatar, mSuggestImg,name);
            mSuggestTime.setText((bean.getCreatedAt()));
            // With an issue "X", the text becomes the problem label string followed by "X"; with
            // an empty issue, the text is "".
            mSuggestIssue.setText(TextUtils.isEmpty(bean.getIssue()) ?
                    "" : getString(R.string.problem)+bean.getIssue());
            if (TextUtils.isEmpty(bean.getSuggest())) {
                mSuggestion.setText("");
            } else {
                mSuggestion.setText(getString(R.string.proposal)+bean.getSuggest());
            }
        }
    }

    @Override
    public void onViewClick(View view) {
        super.onViewClick(view);
        if (view == mBack) {
            finish();
        }
    }

    /**
     * Parcels.wrap makes the bean Parcelable so it can travel in the Intent extra that
     * loadFeedback reads back.
     */
    public static void start(Context context, FeedbackBean bean) {
        Intent intent = new Intent(context, FeedBackDetailActivity.class);
        intent.putExtra("feedBackBean", Parcels.wrap(bean));
        context.startActivity(intent);
    }
}
