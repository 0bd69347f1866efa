/*
 * Shows a fixed informational screen whose toolbar keeps only a left text action. That action goes
 * through normal back handling, and the confirm view finishes the activity.
 */
package com.drabera.doudou.bimworks.module.card;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.base.BaseActivity;
import com.drabera.doudou.bimworks.widget.ToolbarUI;

public class CardSdkExpiredActivity extends BaseActivity {
    /**
     * Not bound by ButterKnife; setupToolbar creates it.
     */
    ToolbarUI toolbar;
    @BindView(R.id.tv_sdk_expired_confirm)
    TextView confirm;

    public static void start(Context context) {
        Intent intent = new Intent(context, CardSdkExpiredActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_card_sdk_expired);
        // Binding must happen before setupToolbar because it sets a click listener on confirm.
        ButterKnife.bind(this);
        setupToolbar();
    }

    private void setupToolbar() {
        // The null guard keeps a single ToolbarUI per activity instance.
        if (toolbar == null) {
            toolbar = new ToolbarUI();
            toolbar.bindToActivity(this);
            toolbar.setTitleRes(R.string.card_sdk_expired_title);
            toolbar.getLeftTextView().setText(R.string.card_cancel);
            toolbar.getLeftTextView().setVisibility(View.VISIBLE);
            // Hides the back, arrow and right views so the left text is the only toolbar action.
            toolbar.getBackImageView().setVisibility(View.GONE);
            toolbar.getArrowImageView().setVisibility(View.GONE);
            toolbar.getRightTextView().setVisibility(View.GONE);
            toolbar.getRightImageView().setVisibility(View.GONE);
            toolbar.getRightImageView1().setVisibility(View.GONE);
            toolbar.getLeftTextView().setOnClickListener(view -> onBackPressed());
        }

        confirm.setOnClickListener(view -> finish());
    }
}
