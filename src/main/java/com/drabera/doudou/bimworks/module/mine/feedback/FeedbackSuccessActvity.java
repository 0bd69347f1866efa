/*
 * Confirmation screen shown after feedback is sent. Its toolbar gets a left-side close label, and
 * both that label and the close button in the layout finish the activity. start() launches it with
 * no extras.
 */
package com.drabera.doudou.bimworks.module.mine.feedback;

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

public class FeedbackSuccessActvity extends BaseActivity {
    @BindView(R.id.feedback_success_close_button)
    TextView mCloseButton;

    public static void start(Context context) {
        Intent intent = new Intent(context, FeedbackSuccessActvity.class);
        context.startActivity(intent);
    }

    private ToolbarUI toolbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_success);
        ButterKnife.bind(this);
        initToolbar();
    }

    private void initToolbar() {
        toolbar = new ToolbarUI();
        toolbar.bindToActivity(this);
        toolbar.setTitle(getString(R.string.feedback_text));
        // The left text view serves as the close action in place of a back arrow; it must be made
        // visible because it is set explicitly here.
        toolbar.getLeftTextView().setText(getString(R.string.close));
        toolbar.getLeftTextView().setVisibility(View.VISIBLE);
        bindClicks(
            toolbar.getLeftTextView(),
            mCloseButton
        );
    }

    @Override
    public void onViewClick(View view) {
        super.onViewClick(view);
        // Both close controls do the same thing: finish this screen and return to whatever is
        // below it on the back stack.
        if (view == toolbar.getLeftTextView()) {
            finish();
        } else if (view == mCloseButton) {
            finish();
        }
    }
}
