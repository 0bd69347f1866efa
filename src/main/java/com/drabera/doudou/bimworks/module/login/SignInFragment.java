/*
 * Sign-in screen that runs in one of two modes picked by its "type" argument: "1" for phone-number
 * login and "2" for account login. It checks the fields, hashes the password where the chosen
 * route needs it and hands off to SignInPresenter. The presenter calls back through the
 * SignInContract.View methods to show or dismiss loading, show errors and report success. After
 * success a fingerprint dialog may appear before goToHome moves on, and the per-account
 * "first_time_to_login_page" preference ties onSignInSuccess and goToHome together.
 */
package com.drabera.doudou.bimworks.module.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.BimApp;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.fingerprint.FingerPrintFragment;
import com.drabera.doudou.bimworks.module.fingerprint.FingerPrintManager;
import com.drabera.doudou.bimworks.module.home.HomeActivity;
import com.drabera.doudou.bimworks.util.NetWorkUtil;
import com.drabera.doudou.bimworks.util.PrefUtil;
import com.drabera.doudou.bimworks.util.StringUtil;
import com.drabera.doudou.bimworks.util.ToastUtil;
import com.drabera.hnaresearch.BaseFragment;
import com.jakewharton.rxbinding.widget.RxTextView;

import de.greenrobot.common.StringUtils;

import rx.Observable;

public class SignInFragment extends BaseFragment implements SignInContract.View {

  @BindView(R.id.et_user_password) EditText etUserPwd;

  @BindView(R.id.btn_sign_up) TextView tvSignup;

  @BindView(R.id.et_user_name) EditText etUserName;

  @BindView(R.id.btn_sign_in) TextView tvSignIn;

  @BindView(R.id.tv_forget_password) TextView tvForgetPWd;

  /**
   * Mode from the "type" argument, read in onViewCreated; setupViews and onViewClick call equals
   * on it, so it must be set before either runs.
   */
  private String fragmentType;

    private SignInPresenter presenter;

  /**
   * True only in mode "1"; it selects phone-number checks and the signInWithPassword route in
   * submitSignIn.
   */
  boolean phoneLogin = false;

  /**
   * Stores the mode under "type", which onViewCreated reads back, so a fragment created any other
   * way has no mode in its arguments.
   */
  public static SignInFragment newInstance(String type) {
    Bundle args = new Bundle();
    args.putString("type", type);

    SignInFragment fragment = new SignInFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    fragmentType = getArguments().getString("type");

    setupViews();
    initData();
  }

    @Override public void onStart() {
        super.onStart();
    }

  private void setupViews() {
    // The presenter keeps this fragment as its view and the activity as the context the MFA route
    // needs.
    presenter = new SignInPresenter(this, getActivity());
    bindClicks(tvSignIn, tvSignup, tvForgetPWd);
    // Any type other than "1" or "2" leaves phoneLogin false and keeps the layout's own hint and
    // input type.
    if (fragmentType.equals("1")) {
      phoneLogin = true;
      etUserName.setHint(R.string.phone_num);
      etUserName.setInputType(InputType.TYPE_CLASS_PHONE);
    } else if (fragmentType.equals("2")) {
      phoneLogin = false;
      etUserName.setInputType(InputType.TYPE_CLASS_TEXT);
      etUserName.setHint(R.string.default_accout);
    }

    // The sign-in button is enabled only while both fields hold text; combineLatest emits only
    // after each field has produced an event, then recomputes on every later change to either
    // field.
    Observable.combineLatest(RxTextView.afterTextChangeEvents(etUserName), RxTextView.afterTextChangeEvents(etUserPwd),
        (userName, pwd) -> !TextUtils.isEmpty(userName.editable()) && !TextUtils.isEmpty(pwd.editable())
    ).subscribe(isValid -> tvSignIn.setEnabled(isValid));

    etUserName.requestFocus();
  }

    @Override
    public void onViewClick(View v) {
        if (v == tvSignIn) {
          // Without a connection no request is made; the user only sees a toast.
          if (NetWorkUtil.isConnected(getActivity())) {
            submitSignIn();
          } else {
            ToastUtil.showShortRes(getActivity(), R.string.connect_failed);
          }
        } else if (v == tvSignup) {
            SignUpActivity.start(getContext());
        } else if (v == tvForgetPWd) {
          // Account mode offers the password dialog; any other mode opens code verification and
          // passes whatever is in the user-name field as the phone.
          if (fragmentType.equals("2")) {
            PasswordDialogFragment passwordDialogFragment = new PasswordDialogFragment();
            passwordDialogFragment.show(getFragmentManager(), "password");
          } else {
            Intent intent = new Intent(getActivity(), VerifyCodeActivity.class);
            intent.putExtra("phone", etUserName.getText().toString());
            startActivity(intent);
          }
        }
    }

  //提交登录
    private void submitSignIn() {
        // The account is trimmed but the password is not, so spaces count toward the 6 to 36
        // character limit in phone mode.
        String account = etUserName.getText().toString().trim();
 	 		String password = etUserPwd.getText().toString();

	    //验证登录前的信息
		  if(phoneLogin){
		    if (StringUtil.isBlank(account)) {
		      ToastUtil.showShortRes(getActivity(), R.string.please_input_phone);
		      return;
		    } else if (!StringUtil.isPhoneNumber(account)) {
		      ToastUtil.showShortRes(getActivity(), R.string.please_input_correct_phone);
		      return;
		    }

		    if (StringUtil.isBlank(password)) {
		      ToastUtil.showShort(getActivity(), getString(R.string.please_input_pwd));
		      return;
		    } else if (password.length() < 6) {
		      ToastUtil.showShortRes(getActivity(), R.string.pwd_less_6);
		      return;
		    } else if(password.length()> 36){
		      ToastUtil.showShortRes(getActivity(), R.string.pwd_over_36);
		      return;
		    }
		  } else {
		    if(StringUtil.isBlank(account)){
		      ToastUtil.showShort(getActivity(),getString(R.string.please_input_user_account));
		      return;
		    }

		    if(StringUtil.isBlank(password)){
          ToastUtil.showShortRes(getActivity(), R.string.please_input_pwd);
		      return;
		    }
		  }

	    //执行登录动作
		  if (phoneLogin) {
		      presenter.signInWithPassword(account, StringUtils.generateMD5String(password));
		  } else if (StringUtil.isPhoneNumber(account)) {
		    presenter.signInWithPhoneAccount(account, StringUtils.generateMD5String(password));
		  } else {
		    presenter.signInWithMfa(account, password);
		  }
  	}

  /**
   * The presenter calls this after AppManager has saved the login data, so getAccount and isAd
   * here describe the user who just signed in.
   */
  @Override public void onSignInSuccess() {
    dismissLoading();
    // An account with no stored flag counts as a first login; only the non-isAd branch of goToHome
    // stores false for it.
    final boolean firstTime =
        PrefUtil.create(getContext()).getBooleanOrDefault("first_time_to_login_page" +
            AppManager.getInstance().getAccount(), true);
    final boolean isAd = AppManager.getInstance().isAd();

    // Without fingerprint hardware, or when no prompt is due, the user goes straight to goToHome.
    FingerPrintManager fpm = new FingerPrintManager(getActivity());
    if(fpm.isHardwareSupported()) {
      // When isAd is set, prompt on the first login or while fingerprint is enabled. Otherwise
      // prompt only if this user was never asked.
      if(isAd) {
        if(firstTime || fpm.isCurrentUserFingerprintEnabled()) {
          showFingerprint(isAd);
          return;
        }
      } else {
        if(!fpm.hasAskedCurrentUser()) {
          showFingerprint(isAd);
          return;
        }
      }
    }
    goToHome();
  }

  /**
   * Shows the fingerprint dialog as a child fragment, and its callback decides whether to leave
   * this screen; a successful check goes to goToHome.
   */
  private void showFingerprint(boolean isAd) {
    final FingerPrintFragment.UICallback uiCallback = new FingerPrintFragment.UICallback() {
      @Override public void onSuccess() {
        goToHome();
      }

      // A cancel continues to home only when not isAd. With isAd set, the dialog is dismissed
      // and the user stays on this screen.
      @Override public void onResult(boolean isCancel) {
        if(isCancel && !isAd) {
          goToHome();
        }
      }

      @Override public void onFailure() {

      }
    };
    FingerPrintFragment fpFragment = FingerPrintFragment.newInstance(isAd, false);
    fpFragment.setUiCallback(uiCallback);
    fpFragment.show(getChildFragmentManager(), "FINGERPRINT_FRAGMENT");
  }

  /**
   * A null message still dismisses loading but shows no toast.
   */
  @Override public void showMessage(String message) {
    dismissLoading();
    if (message != null) {
      ToastUtil.showShort(getActivity(), message);
    }
  }

  /**
   * The presenter calls this at the start of each request; it shows the loading dialog with the
   * login-in-progress text, and refresh dismisses it.
   */
  @Override public void hideLoading() {
    showLoadingWithMessage(getString(R.string.login_ing));
  }

  @Override public void refresh() {
    dismissLoading();
  }

  /**
   * When isAd is set, the host must be a LoginActivity, because the cast fails otherwise; it
   * continues through checkLocationPermission and the first-login flag is not touched. Otherwise
   * the flag is stored as false for the current account, home opens and the host activity
   * finishes.
   */
  public void goToHome() {
    if(AppManager.getInstance().isAd()) {
      ((LoginActivity)getActivity()).checkLocationPermission();
    } else {
      PrefUtil.create(BimApp.getInstance())
          .putBoolean("first_time_to_login_page" +
                  AppManager
              .getInstance()
              .getAccount(),
              false);
      HomeActivity.start(getActivity());
      getActivity().finish();
    }
  }

  @Override public int getLayoutId() {
    return R.layout.fragment_signin;
  }

  private void initData() {
  }
}
