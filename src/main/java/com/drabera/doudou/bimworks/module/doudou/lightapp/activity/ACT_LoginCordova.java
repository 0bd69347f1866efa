/*
 * Provides a login screen for the Cordova light-app section. It prefills the account and password
 * from WebAppUtils, checks that both fields are filled, and runs the login through
 * CordovaLoginHelper, whose success or failure callback completes the flow. The loginInProgress
 * flag is set when an attempt starts and cleared on empty input or in either callback, so extra
 * taps or Enter presses during a pending request are ignored. On success it stores the user
 * record, sets the in-memory login user and loginFlag, starts the web app, saves the credentials
 * and closes the screen. On failure it only shows a toast and stores a record without a password.
 */
package com.drabera.doudou.bimworks.module.doudou.lightapp.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.evdalix.android.ekingutils.ToastUtil;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.doudou.base.ACT_Base;
import com.drabera.doudou.bimworks.module.doudou.lightapp.cordovautils.CordovaApplication;
import com.drabera.doudou.bimworks.module.doudou.lightapp.cordovautils.CordovaLoginHelper;
import com.drabera.doudou.bimworks.module.doudou.lightapp.cordovautils.CordovaUserInfoUtils;
import com.drabera.doudou.bimworks.module.doudou.lightapp.cordovautils.LoginUser;
import com.drabera.doudou.bimworks.module.doudou.lightapp.cordovautils.WebAppUtils;
import com.drabera.doudou.bimworks.widget.ToolbarUI;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ACT_LoginCordova extends ACT_Base implements View.OnClickListener {

  private ToolbarUI toolbar;
  /**
   * Only attemptLogin sets this flag, and every path that ends an attempt (either empty field,
   * success or failure) clears it again.
   */
  private boolean loginInProgress = false;

  @BindView(R.id.progress_login) ProgressBar progress_login;
  @BindView(R.id.btn_cordova_login) Button btn_login;
  @BindView(R.id.edit_cordova_p) EditText edit_p;
  @BindView(R.id.edit_cordova_name) AutoCompleteTextView edit_account;

  @Override protected void initViews() {
    edit_p.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Action id 888 or IME_NULL, which the framework reports for the Enter key, counts as a
        // submit, and returning true consumes the event. Any other action returns false and gets
        // default handling.
        if (actionId == 888 || actionId == EditorInfo.IME_NULL) {
          attemptLogin();
          return true;
        }
        return false;
      }
    });

    btn_login.setOnClickListener(this);

    toolbar = new ToolbarUI();
    toolbar.bindToActivity(this);
    toolbar.setupBackButton(this);
    toolbar.setTitle(getString(R.string.cordova_title));
  }

  @Override protected void loadData() {
    setTitle(getString(R.string.cordova_title));
    edit_account.setText(WebAppUtils.getCordovaAccount(this));
    edit_p.setText(WebAppUtils.getCordovaPassword(this));
  }

  @Override protected void bindEvents() {

  }

  /**
   * Both inputs are trimmed, and the account is checked before the password, so with both blank
   * only the account hint appears. The flag is reset on each early exit so the user can try again.
   */
  private void attemptLogin() {
    if (loginInProgress) {
      return;
    }

    loginInProgress = true;
    String account = edit_account.getText().toString().trim();
    if(TextUtils.isEmpty(account)){
      loginInProgress = false;
      ToastUtil.getInstance().showShort(getString(R.string.login_hint_account));
    } else {
      String password = edit_p.getText().toString().trim();
      if(TextUtils.isEmpty(password)){
        loginInProgress = false;
        ToastUtil.getInstance().showShort(getString(R.string.login_hint_password));
      } else {
        doLogin(account, password);
      }
    }
  }

  /**
   * The callbacks are registered before login is called, and both of them hide the progress bar
   * before passing control on.
   */
  private void doLogin(final String account, final String password) {
    CordovaLoginHelper loginHelper = new CordovaLoginHelper(this);
    loginHelper.setListener(new CordovaLoginHelper.OnLoginListener() {
      @Override public void onSuccess() {
        progress_login.setVisibility(View.GONE);
        onLoginSuccess(account, password);
      }

      @Override public void onFailure(String errorInfo) {
        progress_login.setVisibility(View.GONE);
        onLoginFailed(account, errorInfo);
      }
    });
    loginHelper.login(account, password);
    progress_login.setVisibility(View.VISIBLE);
  }

  /**
   * The record is saved while its password is still empty. The password is set on the same object
   * only afterwards, for the in-memory login user. The web app is opened with the account before
   * the credentials are saved and the screen finishes.
   */
  private void onLoginSuccess(String account, String password) {
    loginInProgress = false;
    LoginUser loginUser = new LoginUser();
    loginUser.setUserId(account);
    loginUser.setPassword("");
    loginUser.setLastLoginTime(getCurrentTimeString());
    CordovaApplication.getInstance().getDbManager().saveUser(loginUser);
    loginUser.setPassword(password);
    CordovaUserInfoUtils.setLoginUser(loginUser);
    CordovaApplication.getInstance().loginFlag = true;

    WebAppUtils.startWebApp(this, account);
    WebAppUtils.saveCordovaCredentials(this, account, password);

    finish();
  }

  /**
   * Unlike the success path, this leaves loginFlag untouched, and the in-memory login user keeps
   * an empty password.
   */
  private void onLoginFailed(String account, String errorInfo) {
    Toast.makeText(this, errorInfo, Toast.LENGTH_LONG).show();
    loginInProgress = false;
    LoginUser loginUser = new LoginUser();
    loginUser.setUserId(account);
    loginUser.setPassword("");
    loginUser.setLastLoginTime(getCurrentTimeString());
    CordovaApplication.getInstance().getDbManager().saveUser(loginUser);
    CordovaUserInfoUtils.setLoginUser(loginUser);
  }

  /**
   * Builds a new formatter on each call. The result is year, month and day marked with Chinese
   * unit characters, then two spaces, then 24-hour time in the device's default time zone.
   */
  public static String getCurrentTimeString() {
    SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日  HH:mm:ss");
    return format.format(new Date(System.currentTimeMillis()));
  }

  /**
   * The title-left id closes the screen, and the login button runs the same path as the Enter key.
   */
  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.layout_title_left: {
        finish();
        break;
      }
      case R.id.btn_cordova_login: {
        attemptLogin();
        break;
      }
    }
  }

  @Override protected int getLayoutId() {
    return R.layout.ui_cordova_login;
  }
}
