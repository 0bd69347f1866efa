/*
 * Confirms a login started by a scanned code. It reads a guid from the launching intent and shows
 * a screen with one confirm button; a tap sends a ConfirmLogin request carrying that guid and the
 * current account. A loading dialog covers the request. Success shows a toast and closes the
 * screen, while any other outcome shows a failure toast and leaves the screen open so the user can
 * tap again. ScanActivity opens this screen with the guid extra after its own ScanCode request
 * succeeds.
 */
package com.drabera.doudou.bimworks.module.scan;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evdalix.android.ekingutils.DebugLog;
import com.evdalix.android.ekingutils.ToastUtil;
import com.evdalix.android.phone.framework.net.WPTRequest;
import com.evdalix.httplibrary.callback.OnResultCallback;
import com.evdalix.httplibrary.util.FrameworkNetUtil;
import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.doudou.base.ACT_Base;
import com.drabera.doudou.bimworks.module.doudou.utils.DialogUtil;
import com.drabera.doudou.bimworks.widget.ToolbarUI;

public class ACT_AuthLogin extends ACT_Base implements View.OnClickListener {

    private ToolbarUI toolbar;
    private TextView loginLabel;
    private Button scanLoginButton;

    /**
     * 获取传过来的guid
     */
    private String guid = "";

    @Override
    protected int getLayoutId() {
        return R.layout.ui_qr_scan_login;
    }

    @Override
    protected void initViews() {

        guid = getIntent().getStringExtra("guid");

        scanLoginButton = (Button)findViewById(R.id.btn_qr_scan_login);
        loginLabel = (TextView)findViewById(R.id.text_login_label);

        // The window title, the on-screen label and the toolbar all show the same title_authlogin
        // string.
        setTitle(getString(R.string.title_authlogin));

        loginLabel.setText(getString(R.string.title_authlogin));

        // 初始化toolbar
        toolbar = new ToolbarUI();
        toolbar.bindToActivity(this);
        toolbar.setupBackButton(this);
        toolbar.setTitle(getString(R.string.title_authlogin));

    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void bindEvents() {
        scanLoginButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_qr_scan_login:

                // 行为，扫码登陆
                if (!TextUtils.isEmpty(guid)) {
                    requestLogin(guid);
                }

                break;
            // Handles the toolbar's left control by its id and goes back the way the system back
            // key would.
            case R.id.layout_title_left:
                onBackPressed();
                break;
        }
    }

    // 确认扫码登陆
    private void requestLogin(String guid) {
        DialogUtil.showLoadingDefault(this, getString(R.string.authlogin_begin));
        // Parallel arrays: each name in params pairs with the value at the same index, so Guid
        // gets the scanned guid and Account gets the logged-in account from AppManager.
        String params[] = {"Guid", "Account"};
        String values[] = {guid, AppManager.getInstance().getAccount()};

        WPTRequest.create("ConfirmLogin")
                .addParams(params, values)
                .execute(this, new OnResultCallback() {
                    @Override
                    public void resultCallback(String result) {

                        DialogUtil.dismissLoading();

                        if (!TextUtils.isEmpty(result)) {
                            // The reply is XML; only an ErrorCode of exactly "0" counts as
                            // success, and the Message tag is read just to log it on failure.
                            String resultCode = FrameworkNetUtil.extractXmlTag(result, "ErrorCode");
                            String resultMsg = FrameworkNetUtil.extractXmlTag(result, "Message");
                            if (resultCode.equals("0")) {
                                ToastUtil.getInstance().showShort(getString(R.string.authlogin_success));
                                // Closing only on success keeps the screen open after a failure,
                                // so the confirm button can be tapped again.
                                finish();
                            } else {
                                DebugLog.logError(resultMsg);
                                ToastUtil.getInstance().showShort(getString(R.string.authlogin_fail));
                            }
                        } else {
                            ToastUtil.getInstance().showShort(getString(R.string.authlogin_fail));
                        }
                    }

                    @Override
                    public void resultCodeCallback(String code, String message, String jsonArray) {
                        // Error path of the request: the code and message are not shown, only the
                        // generic failure toast.
                        DialogUtil.dismissLoading();
                        ToastUtil.getInstance().showShort(getString(R.string.authlogin_fail));
                    }
                });
    }
}
