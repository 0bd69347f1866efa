/*
 * Login screen that collects a username, a password and a code shown as an image. It checks the
 * code locally, then runs the CommonApi login flow and reports the ticket or error to a
 * LoginResultListener. A separate button starts SSO login directly, and an app-not-found SSO error
 * opens a download prompt instead of reporting failure. It also watches layout changes to tell
 * when the soft keyboard opens or closes, scrolls the form to match, and moves focus between the
 * three fields on Next and Done. Views are bound in onActivityCreated, and the handlers assume
 * that has happened.
 */
package com.drabera.sdk.biz.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.drabera.sdk.R;
import com.drabera.sdk.biz.common.CommonApi;
import com.drabera.sdk.biz.listener.LoginCallback;
import com.drabera.sdk.biz.listener.LoginResultListener;
import com.drabera.sdk.biz.util.Code;
import com.drabera.sdk.biz.util.ToastUtil;
import com.drabera.sdk.biz.util.dialog.DialogManager;
import com.drabera.sdk.biz.util.dialog.IOnExecuteListener;
import com.drabera.sdk.biz.view.CircleImageView;
import com.drabera.sdk.core.error.SDKError;
import com.drabera.sdk.core.utils.AppUtils;
import com.drabera.sdk.sso.SsoErrorCode;
import com.drabera.sdk.user.params.UserLoginParam;

/**
 * Description: 应用登录界面
 */
public final class LoginFragment extends Fragment implements View.OnClickListener, View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener, TextView.OnEditorActionListener {

    private EditText mUserName;
    private EditText mPassword;
    private EditText mPhoneCode;

    private ImageView mSearchPwd;

    private Button mLogin;

    private CircleImageView mSSOLogin;

    private ScrollView mSVContent;

    private ImageView mShowCode;

    private View mRootView;

    private Dialog mLoadingDialog;

    /**
     * Covered height seen on the previous layout pass, which onGlobalLayout compares with the new
     * value.
     */
    private int mKeyboardHeight;

    /**
     * True until the first layout pass, which only records the baseline covered height.
     */
    private boolean mFirstLoad = true;

    private boolean mIsShowingPassword;

    /**
     * Lower-cased text of the code image currently shown, compared with the typed code in doLogin.
     */
    private String realCode;

    /**
     * Set in onAttach and used for dialogs, toasts and API calls.
     */
    private Context mContext;

    /**
     * Optional; when it is unset, login results only affect the loading dialog.
     */
    private LoginResultListener loginResultListener;


    public void setLoginResultListener(LoginResultListener loginResultListener) {
        this.loginResultListener = loginResultListener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so layout params on the layout's root element are not applied.
        mRootView = inflater.inflate(R.layout.hna_fragment_login, null);
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run before initListener, because the listeners are attached to the views
        // it looks up.
        initView();
        initListener();
    }

    private void initListener(){
        mLogin.setOnClickListener(this);
        mSSOLogin.setOnClickListener(this);
        mSearchPwd.setOnClickListener(this);
        mShowCode.setOnClickListener(this);
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        mUserName.setOnTouchListener(this);
        mPassword.setOnTouchListener(this);
        mPhoneCode.setOnTouchListener(this);
        mUserName.setOnEditorActionListener(this);
        mPassword.setOnEditorActionListener(this);
        mPhoneCode.setOnEditorActionListener(this);

    }


    private void initView(){
        mUserName = (EditText) mRootView.findViewById(R.id.et_username);
        mPassword = (EditText) mRootView.findViewById(R.id.et_password);
        mPhoneCode = (EditText) mRootView.findViewById(R.id.et_phoneCodes);
        mSearchPwd = (ImageView) mRootView.findViewById(R.id.iv_password_search);
        mLogin = (Button) mRootView.findViewById(R.id.btn_login);
        mSSOLogin = (CircleImageView) mRootView.findViewById(R.id.iv_sso);
        mSVContent = (ScrollView) mRootView.findViewById(R.id.sv_content);
        mShowCode = (ImageView) mRootView.findViewById(R.id.iv_showCode);
        // The loading dialog is built once here and reused by showDialog and dismissDialog.
        mLoadingDialog = DialogManager.getInstance().getWaittingDialog(mContext,getString(R.string.hint_loadingInfo));
        mPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
                | InputType.TYPE_CLASS_TEXT);
        // Setting the password input type can change the field's typeface, so it is reset to the
        // default.
        mPassword.setTypeface(Typeface.DEFAULT);
        // Draws the first code so realCode is set before any login attempt.
        doChangeCode();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if(v == mLogin){
            doLogin(CommonApi.TYPE_MFA);
        }else if(v == mSSOLogin){
            doSsoLogin(CommonApi.TYPE_SSO);
        }else if(v == mSearchPwd){
            doChangePasswordStatus();
        }else if(v == mShowCode){
            doChangeCode();
        }
    }

    private void doChangeCode() {
        mShowCode.setImageBitmap(Code.getInstance().createBitmap());
        // Both this value and the typed code are lower-cased, so case is ignored: "aB3x" and
        // "AB3X" both match "ab3x".
        realCode = Code.getInstance().getCode().toLowerCase();
    }

    private void doChangePasswordStatus(){
        // Toggles between masked and visible password, moving the cursor to the end after each
        // change and swapping the icon.
        if(mIsShowingPassword){
            mPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
                    | InputType.TYPE_CLASS_TEXT);
            mPassword.setTypeface(Typeface.DEFAULT);
            Editable ea = mPassword.getText();
            Selection.setSelection(ea, ea.length());
            mIsShowingPassword = false;
            mSearchPwd.setImageResource(R.drawable.hna_ic_password_hidden);
        }else{
            mPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                    | InputType.TYPE_CLASS_TEXT);
            // 将光标移到文本末尾
            Editable ea = mPassword.getText();
            Selection.setSelection(ea, ea.length());
            mIsShowingPassword = true;
            mSearchPwd.setImageResource(R.drawable.hna_ic_password_show);

        }
    }

    private void doSsoLogin(String loginType){
        // SSO starts with an empty username, unlike the chained path in CommonApi.login, which
        // passes the typed one.
        CommonApi.ssoLogin(mContext,"",loginType, new LoginCallback() {
            @Override
            public void onSuccess(String ticket) {
                onLoginSuccess(ticket);
            }
            @Override
            public void onFail(SDKError e) {
                dismissDialog();
                // Identity comparison: only the exact APP_NOTFOUND instance triggers the download
                // prompt.
                if(e == SsoErrorCode.APP_NOTFOUND){
                    showDownloadDialog(loginType);
                }else{
                    onLoginFail(e);
                }
            }
        });
    }


    /**
     * The message text depends on loginType, and confirming the dialog calls AppUtils.download.
     */
    private void showDownloadDialog(String loginType){
        String message;
        if(CommonApi.TYPE_SSO.equals(loginType)){
            message = getString(R.string.hint_download_message_sso);
        }else{
            message = getString(R.string.hint_download_message_mfa);
        }
        Dialog downloadDialog = DialogManager.getInstance().getConfirmDialog(mContext, R.string.hint_download_title, message, Gravity.CENTER, false, new IOnExecuteListener() {
            @Override
            public void execute() {
                AppUtils.download(mContext);
            }
        });
        downloadDialog.show();
    }

    /**
     * Checks username, then password, then code, and toasts on the first one that is empty. Values
     * are trimmed, so input of only whitespace counts as empty.
     */
    private void doLogin(String loginType){
        String username = mUserName.getText().toString().trim();
        String password = mPassword.getText().toString().trim();
        String code = mPhoneCode.getText().toString().trim();
        String msg = "";
        if(TextUtils.isEmpty(username)){
            msg = getString(R.string.hint_not_null_username);
        }else if(TextUtils.isEmpty(password)){
            msg = getString(R.string.hint_not_null_password);
        }else if(TextUtils.isEmpty(code)){
            msg = getString(R.string.hint_not_null_code);
        }else{
            // A code mismatch draws a new code image and shows an error without contacting the
            // server.
            if(realCode.equals(code.toLowerCase())){
                showDialog();
                final UserLoginParam param = new UserLoginParam();
                param.setUsername(username);
                param.setPassword(password);
                CommonApi.login(mContext, param, loginType, new LoginCallback() {
                    @Override
                    public void onSuccess(String ticket) {
                        onLoginSuccess(ticket);
                    }

                    @Override
                    public void onFail(SDKError e) {
                        // A new code is drawn after any failure, so the user must type the new one
                        // for the next attempt.
                        doChangeCode();
                        dismissDialog();
                        if(e == SsoErrorCode.APP_NOTFOUND){
                            showDownloadDialog(loginType);
                        }else{
                            onLoginFail(e);
                        }
                    }

                    @Override
                    public void onCancel() {
                        dismissDialog();
                    }
                });
                // Returns early so the toast below is shown only for validation errors.
                return;
            }else{
                doChangeCode();
                msg = getString(R.string.hint_verify_code_fail);
            }
        }
        showTip(msg);
    }


    /**
     * The listener is notified before the loading dialog is dismissed.
     */
    private void onLoginSuccess(String ticket) {
        if(loginResultListener != null){
            loginResultListener.onLoginSuccess(ticket);
        }
        dismissDialog();
    }

    /**
     * Unlike success, this does not dismiss the dialog; callers in this class dismiss it before
     * calling.
     */
    private void onLoginFail(SDKError e) {
        if(loginResultListener != null){
            loginResultListener.onLoginFail(e);
        }
    }

    public void showTip(String msg) {
        ToastUtil.showToast(mContext, msg);
    }

    public void dismissDialog() {
        if (mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    public void showDialog() {
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    private void showKeyboard() {
        // Posted to a Handler on the calling thread's looper, so the scroll runs after the current
        // layout pass finishes.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                mSVContent.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }

    private void hiddenKeyboard() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                mSVContent.fullScroll(ScrollView.FOCUS_UP);
            }
        });
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        mRootView.getWindowVisibleDisplayFrame(r);
        // Covered height is the root view's height minus the visible window frame's height. For
        // example, a 1920-pixel root with a frame from 0 to 1080 gives 840.
        int mConvertHeight = mRootView.getRootView().getHeight() - (r.bottom - r.top);
        // The first pass only stores the baseline and does not scroll.
        if (mFirstLoad) {
            mFirstLoad = false;
            mKeyboardHeight = mConvertHeight;
            return;
        }

        // 比较上次和本次被遮挡的高度
        if (mConvertHeight > mKeyboardHeight) {
            // 显示输入法
            showKeyboard();
        } else if (mConvertHeight < 100) {
            // 隐藏输入法
            hiddenKeyboard();
        } else {
            //显示输入法
            showKeyboard();
        }
        // Becomes the baseline for the next pass. The branches above scroll to the bottom when the
        // covered height grew or is at least 100 pixels, and to the top otherwise. So 840 followed
        // by 0 scrolls up, and 0 followed by 840 scrolls down.
        mKeyboardHeight = mConvertHeight;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the touched field stays focusable in touch mode, so focus cannot jump to the other
        // two. Returning false lets the touch go on to the field's own handling.
        if(v == mUserName){
            mUserName.setFocusableInTouchMode(true);
            mPassword.setFocusableInTouchMode(false);
            mPhoneCode.setFocusableInTouchMode(false);
        }else if(v == mPassword){
            mPassword.setFocusableInTouchMode(true);
            mUserName.setFocusableInTouchMode(false);
            mPhoneCode.setFocusableInTouchMode(false);
        }else if(v == mPhoneCode){
            mPhoneCode.setFocusableInTouchMode(true);
            mUserName.setFocusableInTouchMode(false);
            mPassword.setFocusableInTouchMode(false);
        }else{
            return false;
        }
        return false;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Next or Done moves touch focusability from username to password to code, and on the code
        // field submits an MFA login. Returning false keeps the keyboard's default action.
        if(actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE ){
            if(v == mUserName){
                mPassword.setFocusableInTouchMode(true);
                mUserName.setFocusableInTouchMode(false);
                mPhoneCode.setFocusableInTouchMode(false);
            }else if(v == mPassword){
                mPhoneCode.setFocusableInTouchMode(true);
                mUserName.setFocusableInTouchMode(false);
                mPassword.setFocusableInTouchMode(false);
            }else if(v == mPhoneCode){
                doLogin(CommonApi.TYPE_MFA);
            }
        }

        return false;
    }

}
