/*
 * Screen where a user enters a phone number and a verification code, then moves on to
 * ResetPasswordActivity. Clicks go through onViewClick: the code button validates the phone and
 * asks VerifyCodePresenter to send a code, and Next validates both fields and asks it to verify.
 * The presenter answers through the show* callbacks. showCodeSent stores verifyCodeId, which
 * submitVerifyCode later sends back with the code. showVerifySuccess hands the session id and
 * phone to the reset screen and closes this one.
 */
package com.drabera.doudou.bimworks.module.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.base.BaseActivity;
import com.drabera.doudou.bimworks.module.login.data.UserRequestData;
import com.drabera.doudou.bimworks.module.login.data.VerifycodeResult;
import com.drabera.doudou.bimworks.util.NetWorkUtil;
import com.drabera.doudou.bimworks.util.StringUtil;
import com.drabera.doudou.bimworks.util.ToastUtil;
import com.drabera.doudou.bimworks.widget.ToolbarUI;
import com.drabera.doudou.bimworks.widget.ValidateCodeButton;

public class VerifyCodeActivity extends BaseActivity implements VerifyCodeContract.View {

    @BindView(R.id.et_verify_code)
    EditText mVerifyCodeET;

    @BindView(R.id.et_user_phone)
    EditText mUserPhoneET;

    @BindView(R.id.wcb_validate_button)
    ValidateCodeButton mValidateCodeButton;

    @BindView(R.id.bt_next)
    Button mNextBT;
    /**
     * Not bound by ButterKnife; it is created in setupViews and compared against in onViewClick to
     * detect back clicks.
     */
    ToolbarUI toolbar;

    private VerifyCodeContract.Presenter presenter;
    /**
     * Null until a code has been sent during this screen's lifetime; submitVerifyCode passes
     * whatever it holds, null included.
     */
    private String verifyCodeId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find);
        ButterKnife.bind(this);
        setupViews();
        initListeners();
    }

    private void setupViews() {
        // An optional "phone" extra pre-fills the number field; without it, the field keeps the
        // layout's content.
        String phone = getIntent().getStringExtra("phone");
        if (phone != null)
            mUserPhoneET.setText(phone);
        // The toolbar must exist before bindClicks, which takes its back view.
        presenter = new VerifyCodePresenter(this);
        toolbar = new ToolbarUI();
        toolbar.bindToActivity(this);
        bindClicks(mValidateCodeButton, mNextBT, toolbar.getBackImageView());

        toolbar.setTitle(getString(R.string.find_pwd));
        toolbar.setBackVisibility(View.VISIBLE);
        // "Next" is enabled only with a valid phone number and a code of at least 6 characters.
        mVerifyCodeET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String phone = mUserPhoneET.getText().toString();
                // Both watchers apply the same rule from opposite sides, because a change to
                // either field alone can make the pair valid or invalid. Example: with a valid
                // phone, the code "12345" keeps Next disabled, and typing a sixth digit enables
                // it.
                if (s != null && s.length() >= 6 && StringUtil.isPhoneNumber(phone)) {
                    mNextBT.setEnabled(true);
                } else {
                    mNextBT.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mUserPhoneET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String verifyCode = mVerifyCodeET.getText().toString();
                if (s != null && StringUtil.isPhoneNumber(s.toString()) && verifyCode != null && verifyCode.length() >= 6) {
                    mNextBT.setEnabled(true);
                } else {
                    mNextBT.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onViewClick(View view) {
        if (view == mNextBT) {
            submitVerifyCode();
        }

        if(view == mValidateCodeButton){
            // The network check guards only sending a code; submitting a code has no such check
            // here.
            if (NetWorkUtil.isNetworkConnected(this)) {
                requestVerifyCode();
            } else {
                ToastUtil.showShortRes(this, R.string.connect_failed);
            }
        }

        if (view == toolbar.getBackImageView()){
            finish();
        }
    }

    private void submitVerifyCode() {
        String phone = mUserPhoneET.getText().toString();
        String verifyCode = mVerifyCodeET.getText().toString();
        // Holds the string resource of the first failed check. The toast after the chain is
        // reached only when validation fails, because the success branch returns early.
        int message;
        if (StringUtil.isBlank(phone)) {
            message = (R.string.please_input_phone);
        } else if (!StringUtil.isPhoneNumber(phone)) {
            message = (R.string.please_input_correct_phone);
        } else if (StringUtil.isBlank(verifyCode)) {
            message = (R.string.please_input_verify_code);
        } else {
            UserRequestData accountInfo = new UserRequestData();
            accountInfo.setVerifyCodeId(verifyCodeId);
            accountInfo.setVerifyCode(verifyCode);
            // Account is sent as an empty string; the request carries the phone, the code and
            // verifyCodeId.
            accountInfo.setAccount("");
            accountInfo.setPhone(phone);
            // The loading view is closed by refresh() or by the show* callbacks, which all call
            // dismissLoading().
            showLoadingWithMessage(getString(R.string.codes_verifying));
            presenter.verifyCode(accountInfo);
            return;
        }
        ToastUtil.showShortRes(this, message);
    }

    private void requestVerifyCode() {
        String phone = mUserPhoneET.getText().toString();
        int message;
        if (StringUtil.isBlank(phone)) {
            message = R.string.please_input_phone;
        } else if (!StringUtil.isPhoneNumber(phone)) {
            message = R.string.please_input_correct_phone;
        } else {
            showLoadingWithMessage(getString(R.string.codes_receiving));
            presenter.sendCode(phone);
            return;
        }
        ToastUtil.showShortRes(this, message);
    }

    @Override
    public void showCodeSent(UserRequestData data) {
        dismissLoading();
        verifyCodeId = data.getVerifyCodeId();
        mValidateCodeButton.startCountDown();
    }

    @Override
    public void showSendError(String msg) {
        dismissLoading();
        ToastUtil.showShort(this, getString(R.string.code_receive_failed));
    }

    @Override
    public void showVerifySuccess(VerifycodeResult data) {
        dismissLoading();
        String phone = mUserPhoneET.getText().toString();
        // The reset screen receives the session id from verification rather than the code. finish
        // then removes this screen from the back stack.
        ResetPasswordActivity.start(this, data.getSessionId(), phone);
        finish();
    }

    @Override
    public void showVerifyError(String msg) {
        dismissLoading();
        ToastUtil.showShort(this, getString(R.string.code_error));
    }

    @Override
    public void showPhoneNotRegistered() {
        dismissLoading();
        ToastUtil.showShort(this, getString(R.string.phone_not_registered));
    }

    /**
     * Left empty. This screen closes its loading view through dismissLoading() instead.
     */
    @Override
    public void hideLoading() {
    }

    @Override
    public void refresh() {
        dismissLoading();
    }

    private void initListeners() {
    }
}
