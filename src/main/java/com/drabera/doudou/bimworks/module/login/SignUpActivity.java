/*
 * Registration screen for a phone account, done in two steps: request a verification code, then
 * submit the phone, code and password. requestVerifyCode remembers the phone it asked for. The
 * presenter answers through onVerifyCodeSent, which stores the server's verifyCodeId for
 * submitRegister, or through onVerifyCodeError. submitRegister sends the MD5-hashed password
 * together with that id to presenter.register. onRegisterSuccess may show a fingerprint grant
 * dialog before it opens home and finishes this activity.
 */
package com.drabera.doudou.bimworks.module.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.base.BaseActivity;
import com.drabera.doudou.bimworks.module.fingerprint.FingerPrintFragment;
import com.drabera.doudou.bimworks.module.fingerprint.FingerPrintManager;
import com.drabera.doudou.bimworks.module.home.HomeActivity;
import com.drabera.doudou.bimworks.module.login.data.UserRequestData;
import com.drabera.doudou.bimworks.util.NetWorkUtil;
import com.drabera.doudou.bimworks.util.StringUtil;
import com.drabera.doudou.bimworks.util.ToastUtil;
import com.drabera.doudou.bimworks.widget.ValidateCodeButton;

import de.greenrobot.common.StringUtils;

public class SignUpActivity extends BaseActivity implements SignUpContract.View {

    @BindView(R.id.et_verify_code) EditText editVerifyCode;

    @BindView(R.id.iv_toolbar_back) ImageView ivBack;

    @BindView(R.id.et_user_password) EditText editPwd;

    @BindView(R.id.vcb_verify_code) ValidateCodeButton btnValideCode;

    @BindView(R.id.et_user_name) EditText editPhone;

    @BindView(R.id.btn_sign_up) TextView tvSubmitReg;

    @BindView(R.id.tv_toolbar_title) TextView tvTitle;

    private SignUpContract.Presenter presenter;

    private UserRequestData requestData;
    //服务器返回值
    private String verifyCodeId;
    /**
     * Phone of the last code request, starting empty. submitRegister rejects a phone that differs
     * from it, for example when a code was requested for one number and the field was then edited
     * to another. It is set when the request is sent, not when it succeeds.
     */
    private String lastRequestedPhone = "";


    public static void start(Context context) {
        Intent intent = new Intent(context, SignUpActivity.class);
        context.startActivity(intent);
    }


    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_signup);
        ButterKnife.bind(this);

        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setText(R.string.label_register);

        presenter = new SignUpPresenter(this);
        bindClicks(ivBack,btnValideCode, tvSubmitReg);
    }

    @Override public void onViewClick(View v) {
        super.onViewClick(v);
        if (v == ivBack) {
            this.finish();
        } else if (v == btnValideCode) {
            if (NetWorkUtil.isConnected(this)) {
                requestVerifyCode();
            } else {
                ToastUtil.showShortRes(this, R.string.connect_failed);
            }
        } else if (v == tvSubmitReg) {
            if (NetWorkUtil.isConnected(this)) {
                submitRegister();
            } else {
                ToastUtil.showShortRes(this, R.string.connect_failed);
            }
        }
    }

    /**
     * The button stays disabled while the request is out; onVerifyCodeError enables it again, and
     * onVerifyCodeSent starts its countdown instead.
     */
    private void requestVerifyCode() {
        String phone = editPhone.getText().toString();
        String report = null;
        if (StringUtil.isBlank(phone)) {
            report = getString(R.string.please_input_phone);
        } else if (!StringUtil.isPhoneNumber(phone)) {
            report = getString(R.string.please_input_correct_phone);
        }

        if (report != null) {
            ToastUtil.showShort(this, report);
        } else {
            btnValideCode.setEnabled(false);
            showLoadingWithMessage(getString(R.string.codes_receiving));
            presenter.requestVerifyCode(phone);
            lastRequestedPhone = phone;
        }
    }

    /**
     * The checks run in order and the first failure chooses the only message shown, so a blank
     * phone hides every later error. The value 0 means no error, since Android resource ids are
     * never 0. The code must be exactly 6 characters, and the password must be 6 to 36 characters
     * with no double-byte characters.
     */
    private void submitRegister() {
        String phone = editPhone.getText().toString();
        String verifyCode = editVerifyCode.getText().toString();
        String pwd = editPwd.getText().toString();

        int errMsgId = 0;
        if (StringUtil.isBlank(phone)) {
            errMsgId = R.string.please_input_phone;
        } else if (!StringUtil.isPhoneNumber(phone)) {
            errMsgId = R.string.please_input_correct_phone;
        } else if (StringUtil.isBlank(verifyCode)) {
            errMsgId = R.string.please_input_verify_code;
        } else if (verifyCode.length() != 6) {
            errMsgId = R.string.verify_code_err;
        } else if (StringUtil.isBlank(pwd)) {
            errMsgId = R.string.please_input_pwd;
        } else if(StringUtil.containsDoubleByte(pwd)) {
            errMsgId = R.string.password_can_not_include_invalid_char;
        } else if (pwd.length() < 6) {
            errMsgId = R.string.pwd_less_6;
        } else if(pwd.length() > 36) {
            errMsgId = R.string.pwd_over_36;
        } else if (!lastRequestedPhone.equals(phone)) {
            errMsgId = R.string.phone_codes_not_match;
        }

        if (errMsgId != 0) {
            ToastUtil.showShortRes(this, errMsgId);
        } else {
            requestData = new UserRequestData();
            requestData.setAccount(phone);
            // Only the MD5 hash of the password is sent. verifyCodeId stays null until
            // onVerifyCodeSent sets it.
            requestData.setPassword(StringUtils.generateMD5String(pwd));
            requestData.setVerifyCodeId(verifyCodeId);//服务器返回的值
            requestData.setVerifyCode(verifyCode);
            requestData.setPhone(phone);
            requestData.setAccount(phone);
            showLoadingWithMessage(getString(R.string.sign_up_ing));
            presenter.register(requestData);
        }
    }

    /**
     * Presenter hook that shows the plain loading dialog; refresh hides it again.
     */
    @Override public void hideLoading() {
        showLoading();
    }

    @Override public void refresh() {
        dismissLoading();
    }

    /**
     * With fingerprint hardware, the grant dialog decides when to leave this screen; without it,
     * home opens at once.
     */
    @Override public void onRegisterSuccess() {
        dismissLoading();
        FingerPrintManager fpm = new FingerPrintManager(this);
        if(fpm.isHardwareSupported()) {
            showFingerprintGuide();
            return;
        }
        goToHome();
    }

    @Override public void onRegisterError(String message) {
        dismissLoading();
        ToastUtil.showShort(this, message);
    }

    /**
     * Keeps the id the server returned with the code, because submitRegister sends it back
     * together with the typed code.
     */
    @Override public void onVerifyCodeSent(UserRequestData requestData) {
        dismissLoading();
        btnValideCode.startCountDown();
        verifyCodeId = requestData.getVerifyCodeId();
    }

    @Override public void onVerifyCodeError(String message) {
        dismissLoading();
        btnValideCode.setEnabled(true);
        ToastUtil.showShort(this, message);
    }

    /**
     * The dialog runs in GRANT mode, and both a successful check and a cancel lead to goToHome.
     */
    private void showFingerprintGuide() {
        final FingerPrintFragment.UICallback uiCallback = new FingerPrintFragment.UICallback() {
            @Override public void onSuccess() {
                goToHome();
            }

            @Override public void onResult(boolean isCancel) {
                if(isCancel) {
                    goToHome();
                }
            }

            @Override public void onFailure() {

            }
        };
        FingerPrintFragment fpFragment = new FingerPrintFragment();
        fpFragment.setAction(FingerPrintFragment.Action.GRANT);
        fpFragment.setUiCallback(uiCallback);
        fpFragment.show(getSupportFragmentManager(), "FINGERPRINT_FRAGMENT");
    }

    /**
     * Finishing removes the sign-up screen, so going back from home does not return to it.
     */
    private void goToHome() {
        HomeActivity.start(SignUpActivity.this);
        SignUpActivity.this.finish();
    }
}
