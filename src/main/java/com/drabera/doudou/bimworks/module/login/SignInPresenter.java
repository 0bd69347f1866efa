/*
 * Runs the three sign-in routes that SignInFragment chooses and reports back through
 * SignInContract.View. Each route calls hideLoading before its request, and calls refresh when the
 * request ends, either through doOnTerminate on the network stream or from the SDK callbacks. The
 * password route first asks UserRepo whether the account exists, then shares doLogin with the
 * phone-account route. The MFA route first gets a ticket from CommonApi.login and then logs in
 * with it. On success each route saves the login data in AppManager, syncs the user, reports user
 * data and records a login event.
 */
package com.drabera.doudou.bimworks.module.login;

import android.content.Context;
import android.text.TextUtils;

import com.drabera.datacollection.sdk.Countly;
import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.BimApp;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.http.ApiException;
import com.drabera.doudou.bimworks.http.ApiSubscriber;
import com.drabera.doudou.bimworks.http.api.UserRepo;
import com.drabera.doudou.bimworks.http.payload.LoginData;
import com.drabera.doudou.bimworks.http.payload.UserExistsData;
import com.drabera.doudou.bimworks.im.DataSync;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.util.CollectionApiUtil;
import com.drabera.doudou.bimworks.util.ToastUtil;
import com.drabera.sdk.biz.common.CommonApi;
import com.drabera.sdk.biz.listener.LoginCallback;
import com.drabera.sdk.core.error.SDKError;
import com.drabera.sdk.user.params.UserLoginParam;

import java.net.SocketTimeoutException;

public class SignInPresenter extends SignInContract.Presenter {

    private SignInContract.View view;

    /**
     * Used only by the MFA route, for CommonApi.login and for the security dialog.
     */
    private Context context;

    public SignInPresenter(SignInContract.View view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    void signInWithPassword(final String account, final String password) {
        view.hideLoading();
        UserRepo.getInstance().checkUserExists(account).doOnTerminate(() -> view.refresh())
                .subscribe(new ApiSubscriber<UserExistsData>() {
                    @Override protected void onSuccess(UserExistsData userExistsData) {
                        if (userExistsData.isExists) {
                            doLogin(account, password);
                        } else {
                            ToastUtil.showShort(BimApp.getInstance(),
                                BimApp.getInstance().getString(R.string.account_not_exist_for_register));
                        }
                    }

                    @Override protected void onApiError(ApiException e) {
                        view.showMessage(e.getError().getMessage());
                    }

                    @Override protected void onFailure(Throwable e) {
                        // Unlike the other two routes, this one also passes the failure to
                        // ApiSubscriber's own handling before it adds the timeout toast.
                        super.onFailure(e);
                        // A timeout is shown only while the app is in the foreground; other
                        // failures get nothing extra here.
                        if (e instanceof SocketTimeoutException) {
                            if (BimApp.getInstance().isInForeground()) {
                                ToastUtil.showShort(BimApp.getInstance(), "请求超时");
                            }
                        }
                    }
                });

    }

    /**
     * Shared by the password and phone-account routes; it shows loading for its own request,
     * separate from the existence check.
     */
    private void doLogin(String account, String password) {
        view.hideLoading();
        UserRepo.getInstance().login(account, password).doOnTerminate(() -> view.refresh())
                .subscribe(new ApiSubscriber<LoginData>() {
                    @Override protected void onSuccess(LoginData loginData) {
                        final User user = loginData.user;
                        // Keep this order: onSignInSuccess reads getAccount and isAd from
                        // AppManager right after.
                        AppManager.getInstance().saveLoginData(loginData);
                        view.onSignInSuccess();
                        DataSync.getInstance().syncMe();
                        CollectionApiUtil.reportUserData(user);
                        Countly.userData.loginSuccess();
                    }

                    @Override protected void onApiError(ApiException e) {
                        view.showMessage(e.getError().getMessage());
                    }

                    @Override protected void onFailure(Throwable e) {
                        if (e instanceof SocketTimeoutException) {
                            if (BimApp.getInstance().isInForeground()) {
                                ToastUtil.showShort(BimApp.getInstance(), "请求超时");
                            }
                        }
                    }
                });
    }

    /**
     * The fragment has already hashed the password, so this route skips the existence check and
     * logs in directly.
     */
    @Override void signInWithPhoneAccount(String account, String password) {
            //        doLogin正常的登录接口
            doLogin(account, password);
    }

  /**
   * The password here is as typed, not hashed, and it is sent both to the SDK login and to
   * hnaIamLogin along with the returned ticket. Without a context the method returns before any
   * SDK call.
   */
  @Override void signInWithMfa(final String account, final String password) {
    view.hideLoading();
    if (context == null) {
      return;
    }
    UserLoginParam param = new UserLoginParam();
    param.setUsername(account);
    param.setPassword(password);
    CommonApi.login(context, param, "MFA", new LoginCallback() {
      @Override public void onCancel() {
            view.refresh();
      }

      // UserRepo exchanges the ticket from the SDK login for the app's login data.
      @Override public void onSuccess(final String ticket) {
        UserRepo.getInstance()
                .hnaIamLogin(account,password, ticket)
                .doOnTerminate(() -> view.refresh())
                .subscribe(new ApiSubscriber<LoginData>() {
                  @Override protected void onSuccess(LoginData loginData) {
                    final User user = loginData.user;
                    // Here the sync and report run before onSignInSuccess, the reverse of doLogin;
                    // saveLoginData still comes first because onSignInSuccess reads AppManager.
                    AppManager.getInstance().saveLoginData(loginData);
                    DataSync.getInstance().syncMe();
                    CollectionApiUtil.reportUserData(user);
                    view.onSignInSuccess();
                    Countly.userData.loginSuccess();
                  }

                  @Override protected void onApiError(ApiException e) {
                    view.showMessage(e.getError().getMessage());
                  }

                  @Override protected void onFailure(Throwable e) {
                    if (e instanceof SocketTimeoutException) {
                      if (BimApp.getInstance().isInForeground()) {
                        ToastUtil.showShort(BimApp.getInstance(), "请求超时");
                      }
                    }
                  }
                });
      }

      @Override public void onFail(SDKError sdkError) {
        // refresh runs first so loading ends whatever the error is; a null error shows nothing
        // more.
        view.refresh();
        if (sdkError != null) {
          if (context == null) {
            return;
          }
          // This error code opens the dialog for downloading the security app; any other code
          // shows the SDK's own message.
          if (TextUtils.equals(sdkError.getCode(), "SSO-ERROR-001")) {
            LoginActivity.showDownloadSecurityDialog(context);
          } else {
            ToastUtil.showShort(BimApp.getInstance(), sdkError.getMsg());
          }
        }
      }
    });
  }
}
