/*
 * Sets a new password after verification and then signs the user in. The session id and phone come
 * from the launching intent; the two entries are checked locally, and the MD5 hash of the new
 * password is sent with the session id through the presenter. On success it signs in with the
 * phone and a hash of the field text, then opens HomeActivity. A loading message is shown before
 * each presenter call and dismissed in each view callback.
 */
package com.drabera.doudou.bimworks.module.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.base.BaseActivity;
import com.drabera.doudou.bimworks.module.home.HomeActivity;
import com.drabera.doudou.bimworks.module.login.data.ResetRequest;
import com.drabera.doudou.bimworks.util.NetWorkUtil;
import com.drabera.doudou.bimworks.util.ToastUtil;
import com.drabera.doudou.bimworks.widget.ToolbarUI;

import de.greenrobot.common.StringUtils;

public class ResetPasswordActivity extends BaseActivity implements ResetPwdContract.View {

    @BindView(R.id.et_user_new_password_repeat)
    EditText etRePassword;
    @BindView(R.id.bt_next)
    Button mNextBT;
    @BindView(R.id.et_user_new_password)
    EditText etPassword;

    /**
     * Used as the login account for the automatic sign-in after the reset succeeds.
     */
    private String phone;
    private String sessionId;
    private ResetPwdContract.Presenter presenter;
    ToolbarUI toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        ButterKnife.bind(this);
        initView();
        afterInit();
    }

    /**
     * The extra keys must match the ones read in initView.
     */
    public static void start(Context context, String sessionId, String phone) {
        Intent intent = new Intent(context, ResetPasswordActivity.class);
        intent.putExtra("sessionId", sessionId);
        intent.putExtra("phone", phone);
        context.startActivity(intent);
    }

    private void afterInit() {

    }

    private void initView() {
        sessionId = getIntent().getStringExtra("sessionId");
        phone = getIntent().getStringExtra("phone");
        presenter = new ResetPwdPresenter(this);
        toolbar = new ToolbarUI();
        toolbar.bindToActivity(this);
        // The back arrow is hidden but still bound; if made visible, a click on it finishes the
        // screen.
        toolbar.setBackVisibility(View.GONE);
        toolbar.setTitle("");
        bindClicks(toolbar.getBackImageView(), mNextBT);

        etRePassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit of the repeat field enables the button, and nothing here disables it
                // again; its starting state comes from the layout.
                mNextBT.setEnabled(true);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onViewClick(View v) {
        if (v == toolbar.getBackImageView()) {
            finish();
        }
        // Checked separately from the back arrow, and the network check runs before any
        // validation.
        if (v == mNextBT) {
            if (NetWorkUtil.isNetworkConnected(this)) {
                submitNewPassword();
            } else {
                ToastUtil.showShort(this, getString(R.string.check_network_connect));
            }
        }
    }

    private void submitNewPassword() {
        // The first entry is trimmed but the repeat is not, so "abc123" against "abc123 " gives
        // the mismatch error.
        String password1 = etPassword.getText().toString().trim();
        String password2 = etRePassword.getText().toString();
        // Holds a string resource id for the toast; every branch that does not submit sets it.
        int error = 0;
        if (TextUtils.isEmpty(password1)) {
            error = R.string.please_input_password;
        } else if (password1.length() < 6) {
            error = R.string.pwd_less_6;
        } else if (password1.length() > 36) {
            error = R.string.pwd_over_36;
        } else if (!password1.equals(password2)) {
            error = R.string.make_sure_password_consistent_twice;
        } else {
            ResetRequest req = new ResetRequest();
            // The trimmed text is hashed, so the server receives the hash and not the typed
            // password.
            String password = StringUtils.generateMD5String(password1);
            req.setPassword(password);
            req.setSessionId(sessionId);
            showLoadingWithMessage(getString(R.string.change_password_ing));
            presenter.resetPassword(req);
            // Returns early so the error toast below is only shown for a failed check.
            return;
        }
        ToastUtil.showShort(this, getString(error));
    }

    @Override
    public void onResetSuccess() {
        dismissLoading();
        ToastUtil.showShort(this, getString(R.string.password_reset_complete));
        // Reads the field again and hashes it for the automatic sign-in with the stored phone.
        String password = etPassword.getText().toString();
        showLoadingWithMessage(getString(R.string.login_for_wait));
        presenter.signInAfterReset(phone, StringUtils.generateMD5String(password));
    }

    @Override
    public void showError(String msg) {
        dismissLoading();
        ToastUtil.showShort(this, msg);
    }

    @Override
    public void onLoginSuccess() {
        dismissLoading();
        HomeActivity.start(this);
        finish();
    }

    @Override
    public void onLoginFailed(String errorMessage) {
        dismissLoading();
        // Stays on this screen and shows a fixed failure string instead of the given message.
        ToastUtil.showShort(this, getString(R.string.login_fail));
    }

    /**
     * Called by the presenter when each request terminates; nothing is refreshed here.
     */
    @Override
    public void refresh() {

    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }
}
