/*
 * Feedback form screen that checks the two text fields, adds a device summary line to the
 * suggestion and hands both strings to FeedbackPresenter. The presenter reports back through the
 * FeedbackContract.View callbacks: hideLoading shows the progress dialog, refresh dismisses it,
 * and then onSubmitSuccess or onSubmitFailure runs. On success the fields are cleared, the success
 * screen is opened, this screen closes and an analytics event is sent. Device details are
 * requested asynchronously in onCreate, so a submit can happen before they arrive.
 */
package com.drabera.doudou.bimworks.module.mine.feedback;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.base.BaseActivity;
import com.drabera.doudou.bimworks.util.CollectionApiUtil;
import com.drabera.doudou.bimworks.util.DeviceUtil;
import com.drabera.doudou.bimworks.util.ToastUtil;
import com.drabera.doudou.bimworks.widget.ToolbarUI;
import com.drabera.hnaresearch.widget.ProgressDialog;
import com.jaredrummler.android.device.DeviceName;

import java.util.HashMap;
import java.util.Map;

public class FeedbackActivity extends BaseActivity implements FeedbackContract.View {
    @BindView(R.id.feedback_suggest_edit_text_view)
    EditText mSuggestEdit;
    @BindView(R.id.feedback_issue_edit_text_view)
    EditText mIssueEdit;
    @BindView(R.id.feedback_submit_button)
    TextView mSubmitView;
    @BindView(R.id.feedback_root_layout)
    RelativeLayout mRootLayout;

    /**
     * Opens this screen from any Context with a plain Intent carrying no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        context.startActivity(intent);
    }

    private ToolbarUI toolbar;
    private ProgressDialog progressDialog;
    private FeedbackPresenter presenter;

    /**
     * Null until the DeviceName request started in onCreate calls back; getDeviceInfo checks for
     * null and falls back to a direct lookup.
     */
    private DeviceName.DeviceInfo deviceInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        // Must run after ButterKnife.bind, because bindClicks receives mSubmitView and
        // mRootLayout, which stay null until binding fills them.
        initViews();

        //获取设备信息
        DeviceName.with(this).request((info, error) ->
                deviceInfo = info
        );
    }

    private void initViews() {
        progressDialog = new ProgressDialog(this);
        presenter = new FeedbackPresenter(this);

        toolbar = new ToolbarUI();
        toolbar.bindToActivity(this);
        toolbar.setTitle(getString(R.string.feedback_text));
        toolbar.getBackImageView().setVisibility(View.VISIBLE);
        // These three views are the ones onViewClick compares against; a view added here also
        // needs a branch there.
        bindClicks(toolbar.getBackImageView(), mSubmitView, mRootLayout);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onViewClick(View view) {
        super.onViewClick(view);
        if (view == toolbar.getBackImageView()) {
            finish();
        } else if (view == mSubmitView) {
            submitFeedback();
        } else if (view == mRootLayout) {
            // Tapping the empty background closes the soft keyboard, using that view's window
            // token.
            hideKeyboard(view);
        }
    }

    private void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Both texts are trimmed first, so input made only of spaces counts as empty. The form is
     * rejected only when both are empty; either one alone is enough to send.
     */
    private void submitFeedback() {
        String issue = mIssueEdit.getText().toString().trim();
        String suggest = mSuggestEdit.getText().toString().trim();
        if (TextUtils.isEmpty(issue) && TextUtils.isEmpty(suggest)) {
            ToastUtil.showShort(this, getString(R.string.feedback_content_empty));
            return;
        }
        // The device line is always appended, so an empty suggestion is sent as "\n" followed by
        // the device summary.
        suggest = suggest + "\n" + getDeviceInfo();
        //提交意见
        presenter.submit(issue, suggest);
    }

    /**
     * Builds a comma-separated summary; for example device name N, release 9, SDK 28 and app
     * version V give "(N, 9, 28, V".
     */
    private String getDeviceInfo() {
        StringBuilder builder = new StringBuilder();
        // If the async request has not answered yet, or answered with null, the synchronous
        // DeviceName lookup is used instead.
        String deviceName = deviceInfo != null ?
                deviceInfo.getName() : DeviceName.getDeviceName();
        builder
                .append("(")
                .append(deviceName).append(", ")
                .append(Build.VERSION.RELEASE).append(", ")
                .append(Build.VERSION.SDK_INT).append(", ")
                .append(DeviceUtil.getAppVersion(this));
        return builder.toString();
    }

    /**
     * Despite its name, this shows the progress dialog; the presenter calls it when the submit
     * subscription starts.
     */
    @Override
    public void hideLoading() {
        progressDialog.show();
    }

    /**
     * Dismisses the progress dialog; the presenter calls it before reporting either result.
     */
    @Override
    public void refresh() {
        progressDialog.dismiss();
    }

    @Override
    public void onSubmitSuccess() {
        mIssueEdit.setText(null);
        mSuggestEdit.setText(null);
        // The success screen is started before finish(), so it replaces this form on the back
        // stack.
        FeedbackSuccessActvity.start(this);
        finish();

        //数据统计
        Map<String, String> map = new HashMap<>();
        map.put("feed back success", getString(R.string.feed_back_success));
        CollectionApiUtil.reportEventWithData("help center feed back",map,1);
    }

    @Override
    public void onSubmitFailure() {
        // Only a toast is shown and the form keeps its text, so the user can retry.
        ToastUtil.showShort(this, getString(R.string.submit_feedback_fail));
    }
}
