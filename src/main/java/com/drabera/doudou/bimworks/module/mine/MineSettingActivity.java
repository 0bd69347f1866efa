/*
 * Runs the account settings screen, where each row's click goes through one onViewClick dispatcher
 * to another screen, a dialog or an action. onCreate binds the views, wires the clicks, registers
 * for events and measures the cache. onResume refreshes state that can change while the screen is
 * away: the fingerprint row, the new-version badge, the voice switch and the debug row. An update
 * check either shows a stored Update at once or starts a manual service check, whose result comes
 * back as an AppUpdateManualEvent in onUpdate. Directory work on the cache runs on an IO thread,
 * and its results are applied on the main thread.
 */
package com.drabera.doudou.bimworks.module.mine;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.BimApp;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.base.BaseActivity;
import com.drabera.doudou.bimworks.common.EmptyAction;
import com.drabera.doudou.bimworks.http.api.UserRepo;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.im.manager.MessageSetManager;
import com.drabera.doudou.bimworks.module.doudou.lightapp.activity.ACT_LoginCordova;
import com.drabera.doudou.bimworks.module.doudou.lightapp.activity.ACT_OpenWebUrl;
import com.drabera.doudou.bimworks.module.fingerprint.FingerPrintManager;
import com.drabera.doudou.bimworks.module.mine.feedback.feedbacklist.FeedbackSuggetsionAcitivy;
import com.drabera.doudou.bimworks.module.mine.hotline.HotlineDialog;
import com.drabera.doudou.bimworks.module.mine.message.MessageSettingActivity;
import com.drabera.doudou.bimworks.update.AppUpdateManualEvent;
import com.drabera.doudou.bimworks.update.Update;
import com.drabera.doudou.bimworks.update.UpdateService;
import com.drabera.doudou.bimworks.update.UpdateUtil;
import com.drabera.doudou.bimworks.util.DeviceUtil;
import com.drabera.doudou.bimworks.util.FileUtil;
import com.drabera.doudou.bimworks.util.MaterialDialogUtil;
import com.drabera.doudou.bimworks.util.PrefUtil;
import com.drabera.doudou.bimworks.util.ToastUtil;
import com.drabera.doudou.bimworks.widget.CustomDialog;
import com.drabera.doudou.bimworks.widget.ToolbarUI;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.Arrays;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import zlc.season.rxdownload3.RxDownload;

public class MineSettingActivity extends BaseActivity {

  private ToolbarUI        toolbar;
  private Dialog           updateDialog;
  private MaterialDialog   logoutDialog;

  private FingerPrintManager fingerprintManager;

  /**
   * Accounts that are shown the feedback row in setupFeedbackAndCache; each is matched by exact
   * string equality against the current user's account through List.contains.
   */
  private String[] whitelistAccounts = {
      "user01", "user02", "user03", "user04", "user05", "user06", "user07", "user08", "user09", "13800000001",
      "tester1", "tester2", "tester3", "13800000002", "13800000003", "user10", "13800000004"
  };

  private String apkDownloadUrl = "http://cdn.example/app-v2-latest.apk";

  @BindView(R.id.update_item_layout) RelativeLayout mUpdate;
  @BindView(R.id.update_item_new_version_view) TextView mNewVersionView;

  @BindView(R.id.feedback_rl) RelativeLayout mFeedBack;
  @BindView(R.id.fingerprint_item_layout) RelativeLayout mFingerprint; // 指纹解锁
  /**
   * This switch only reaches onViewClick after checkFingerprint has bound its click, which happens
   * only when fingerprint hardware is found.
   */
  @BindView(R.id.fingerprint_switch) Switch mSwitchFingerprint;


  @BindView(R.id.edit_person_info) RelativeLayout mPersonInfoRl;
  @BindView(R.id.mine_logout) RelativeLayout mLogout;
  @BindView(R.id.message_setting_layout) RelativeLayout mSettingMessageLayout;
  @BindView(R.id.mine_hotline) RelativeLayout mHotline;
  @BindView(R.id.voice_switch_item_layout) ViewGroup mVgVoice;
  @BindView(R.id.voice_switch) Switch mSwitchVoice;
  @BindView(R.id.debug_item_layout) RelativeLayout mDebugMode;
  @BindView(R.id.rl_clean_test) RelativeLayout mCleanLayout;
  @BindView(R.id.tv_cache_size) TextView mCacheSize;
  @BindView(R.id.setting_about_item) RelativeLayout mAboutLayout;

  @BindView(R.id.notify_setting_layout)
  RelativeLayout mNotifySettingRl;



  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_mine_setting);
    // Binding has to come before initViews, because bindClicks reads these fields and they are
    // null until ButterKnife fills them.
    ButterKnife.bind(this);
    initViews();
    // Registration lets onUpdate receive the result of a manual update check that the update row
    // can start.
    registerEventBus();
    setupFeedbackAndCache();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The row is hidden first, and only checkFingerprint on API 23 and later can show it again, so
    // older devices never see it.
    mFingerprint.setVisibility(View.GONE);

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      checkFingerprint();
    }

    // The badge shows only for a stored version strictly newer than the installed one; for
    // example, stored 42 against installed 42 clears the stored record and hides the badge.
    Update update = UpdateUtil.loadNewVersion();
    if (update != null) {
      if (update.getVersionCode() > DeviceUtil.getVersionCode(this)) {
        mNewVersionView.setVisibility(View.VISIBLE);
      } else {
        UpdateUtil.clearNewVersion();
        mNewVersionView.setVisibility(View.GONE);
      }
    } else {
      mNewVersionView.setVisibility(View.GONE);
    }

    // This is read again on each resume, so the switch matches the stored setting after returning
    // from other screens.
    mSwitchVoice.setChecked(MessageSetManager.getInstance().isMediaHeadphone());

    PrefUtil pref = PrefUtil.create(this);

    // The debug row appears only when the "mode_debug" preference is true, and a missing key
    // counts as false.
    if (pref.getBooleanOrDefault("mode_debug", false)) {
      mDebugMode.setVisibility(View.VISIBLE);
    } else {
      mDebugMode.setVisibility(View.GONE);
    }
  }


  /**
   * Every row and the toolbar back icon route to onViewClick through bindClicks; the fingerprint
   * switch is left out here and is bound in checkFingerprint instead.
   */
  private void initViews() {
    bindClicks(mPersonInfoRl); // 个人信息
    bindClicks(mLogout); // 注销
    bindClicks(mAboutLayout); // 关于
    bindClicks(mFeedBack); // 意见反馈
    bindClicks(mUpdate); // 更新
    bindClicks(mHotline); // 联系热线
    bindClicks(mSettingMessageLayout); // 消息设置
    bindClicks(mSwitchVoice); // 媒体设置音量
    bindClicks(mCleanLayout); // 清理缓存
    bindClicks(mNotifySettingRl); // 通知提醒说明
    bindClicks(mDebugMode);

    // toolbar
    this.toolbar = new ToolbarUI();
    // onViewClick compares the clicked view with toolbar.getBackImageView(), so this same toolbar
    // instance must be kept in the field.
    toolbar.bindToActivity(this);
    toolbar.setTitle(getString(R.string.setting));
    toolbar.getBackImageView().setVisibility(View.VISIBLE);
    bindClicks(toolbar.getBackImageView());
  }

  /**
   * Starts this screen from any context without extras.
   */
  public static void start(Context context) {
    Intent intent = new Intent(context, MineSettingActivity.class);
    context.startActivity(intent);
  }


  /**
   * Feedback is shown only to a logged-in user whose account is in whitelistAccounts, and a null
   * user hides it.
   */
  public void setupFeedbackAndCache() {

    User user = AppManager.getInstance().getUser();

    if (user == null) {
      mFeedBack.setVisibility(View.GONE);
    } else if (Arrays.asList(whitelistAccounts).contains(user.getAccount())) {
      mFeedBack.setVisibility(View.VISIBLE);
    } else {
      mFeedBack.setVisibility(View.GONE);
    }


    // Measuring walks the whole cache directory, so it runs on the IO scheduler, and the text is
    // set back on the main thread; any error shows the unknown-size text instead.
    Observable.just(getExternalCacheDir()) // 获取缓存大小
        .map(file -> FileUtil.getDirSizeText(file, 1)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
          @Override
          public void onCompleted() {

          }

          @Override
          public void onError(Throwable e) {
            mCacheSize.setText(getString(R.string.unknown_size));
          }

          @Override
          public void onNext(Object o) {
            // The Subscriber is raw, so the item arrives as Object and is cast back to the String
            // produced by the map step.
            setCacheSize((String)o);
          }

          public void setCacheSize(String cacheSize) {
            mCacheSize.setText(cacheSize);
          }
        });
  }

  @Override
  public void onViewClick(View v) {
    super.onViewClick(v);

    // Views are compared by identity, so a click runs at most one branch.
    if (v == mPersonInfoRl) {

      MineInfoActivity.start(this, AppManager.getInstance().getUser());
    } else if (v == mLogout) {
      // 注销
      showLogoutDialog();
    } else if (v == mAboutLayout) {
      AboutActivity.start(this);
    } else if (v == toolbar.getBackImageView()) {
      finish();
    } else if (v == mFeedBack) {
      FeedbackSuggetsionAcitivy.start(this);
    } else if (v == mUpdate) {
      // A newer version already stored opens its dialog directly, and any earlier dialog is
      // dismissed first so two are never stacked; otherwise a toast is shown and the service check
      // starts, with its answer arriving in onUpdate.
      Update update = UpdateUtil.loadNewVersion();
      if (update != null) {
        if (updateDialog != null) {
          updateDialog.dismiss();
        }
        updateDialog = UpdateUtil.createUpdateDialog(this, update, false);
      } else {
        BimApp.getInstance().showToast(getString(R.string.check_new_version));
        startService(UpdateService.createManualIntent(this));
      }
    } else if (v == mSwitchFingerprint) {
      // On older versions the switch is never bound, and FingerPrintManager's calls are made only
      // on API 23 and later.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        toggleFingerprint();
      }
    } else if (v == mHotline) {
      callHotline();
    } else if (v == mSettingMessageLayout) {
      startActivity(new Intent(this, MessageSettingActivity.class));
    } else if (v == mSwitchVoice) {
      // A Switch toggles its checked state before the click listener runs, so isChecked here is
      // already the new value.
      MessageSetManager.getInstance().setMediaHeadphone(mSwitchVoice.isChecked());
    } else if (v == mCleanLayout) {
      clearCache();
    } else if (v == mNotifySettingRl) {
      openNotifyNotice();
    } else if (v == mDebugMode) {
      startActivity(new Intent(this, ACT_LoginCordova.class));
    }
  }

  private void checkFingerprint() {
    // A new manager is created on every resume, and it is the instance that toggleFingerprint uses
    // later.
    fingerprintManager = new FingerPrintManager(this);

    if (!fingerprintManager.isHardwareSupported()) {
      // 如果设备不支持指纹，就不显示
      mFingerprint.setVisibility(View.GONE);
      return;
    }

    try {
      // 如果设备支持指纹，就显示
      mFingerprint.setVisibility(View.VISIBLE);

      fingerprintManager.checkFingerprintAvailable();
      mSwitchFingerprint.setChecked(fingerprintManager.isCurrentUserFingerprintEnabled());
    } catch (FingerPrintManager.FingerprintUtilException e) {
      mSwitchFingerprint.setChecked(false);
      fingerprintManager.setFingerprintEnabled(false);
      e.printStackTrace();
    }

    bindClicks(mSwitchFingerprint);
  }

  /**
   * The stored flag is flipped and then read back into the switch, so the switch shows what was
   * actually stored and not just the tap.
   */
  private void toggleFingerprint() {
    try {
      fingerprintManager.checkFingerprintAvailable();
      fingerprintManager.setFingerprintEnabled(!fingerprintManager.isCurrentUserFingerprintEnabled());
      mSwitchFingerprint.setChecked(fingerprintManager.isCurrentUserFingerprintEnabled());
    } catch (FingerPrintManager.FingerprintUtilException e) {
      // On failure the switch keeps its tapped position for one second while it cannot be clicked,
      // then goes back to off and becomes clickable; a toast shows the exception message.
      fingerprintManager.setFingerprintEnabled(false);
      mSwitchFingerprint.setClickable(false);
      mSwitchFingerprint.postDelayed(
          () -> {
            mSwitchFingerprint.setChecked(false);
            mSwitchFingerprint.setClickable(true);
          }, 1000);
      Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
      e.printStackTrace();
    }
  }


  private void showLogoutDialog() {
    // The dialog is built once and reused; confirming calls logout, and cancelling dismisses it.
    if (logoutDialog == null) {
      logoutDialog = MaterialDialogUtil.createThemedDialogBuilder(this).content(getString(R.string.sure_eixt))
          .positiveText(getString(R.string.sure)).negativeText(getString(R.string.cancle)).cancelListener(di -> logoutDialog.dismiss()).onPositive((dialog, which) -> logout()).build();
    }
    logoutDialog.show();
  }

  /**
   * 呼叫热线
   */
  private void callHotline() {
    checkCallPermission();
  }


  private void showHotlineDialog() {
    new HotlineDialog(this).show();
  }

  void checkCallPermission() {
    // Below API 23 the permission is granted at install time, so the hotline dialog opens
    // directly.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      if (checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
        // When the user has refused before, the rationale dialog sends them to settings instead of
        // asking again; otherwise the request uses code 201, and its answer arrives in
        // onRequestPermissionsResult.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)) {
          showPermissionRationale();
        } else {
          requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 201);
        }
      } else {
        showHotlineDialog();
      }
    } else {
      showHotlineDialog();
    }
  }

  private void showPermissionRationale() {
    CustomDialog dialog = new CustomDialog(this);
    dialog.setTitle(getString(R.string.common_notice_title));
    dialog.setMessage(getString(R.string.need_phone_permission));
    dialog.setNegativeButton(R.string.cancle, v -> {
      dialog.dismiss();
    });
    dialog.setPositiveButton(R.string.sure, v -> {
      // The package URI opens this app's own details page in system settings, where the phone
      // permission can be granted by hand.
      Uri packageURI = Uri.parse("package:" + getPackageName());
      Intent permissionsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
      startActivity(permissionsIntent);
      dialog.dismiss();
    });
    dialog.show();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    // 201 matches the request made in checkCallPermission. Only one permission is asked for, so
    // only the first result is checked, and an empty result array opens nothing.
    if (requestCode == 201) {
      if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        showHotlineDialog();
      }
    }
  }

  private void logout() {
    showLoadingWithMessage("正在退出");
    // doOnTerminate runs on both success and error, so the local logout happens even when the
    // server call fails; the loading view is dismissed in the callback given to BimApp.
    UserRepo.getInstance().logout().doOnTerminate(() -> {
      BimApp.getInstance().logout(this, () -> {
        this.dismissLoading();
      });
      AppManager.getInstance().logout();
    }).subscribe(new EmptyAction(), new EmptyAction());
  }


  /**
   * MAIN thread mode is needed because the handler creates dialogs and toasts. With no update, a
   * result code of 200 means there is no newer version, and any other code means the check failed.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onUpdate(AppUpdateManualEvent event) {
    if (event.update != null) {
      if (updateDialog != null) {
        updateDialog.dismiss();
      }
      updateDialog = UpdateUtil.createUpdateDialog(this, event.update, false);
    } else {
      ToastUtil.showShortRes(this, event.resultCode == HttpURLConnection.HTTP_OK ? R.string.not_new_version : R.string.check_new_version_fail);
    }
  }

  private void clearCache() {
    // 清理所有缓存
    RxDownload.INSTANCE.deleteAll(true).subscribe();

    final File file = getExternalCacheDir();
    // Deleting runs on the IO scheduler and the subscriber runs on the main thread, which Glide's
    // clearMemory requires.
    Observable.create(subscriber -> {
          subscriber.onStart();
          FileUtil.deleteDir(file);
          subscriber.onNext(file);
          subscriber.onCompleted();
        }
    ).subscribeOn(Schedulers.io()) // 此方法将会使订阅发生在 IO线程中
        .observeOn(AndroidSchedulers.mainThread()) // 回调在主线程执行
        .subscribe(new Subscriber() {
          @Override
          public void onStart() {
            super.onStart();
            // The loading view shown here is dismissed on completion or on error, so a failed
            // delete does not leave it on screen.
            showLoading();
          }

          @Override
          public void onCompleted() {
            dismissLoading();
          }

          @Override
          public void onError(Throwable e) {
            dismissLoading();
          }

          @Override
          public void onNext(Object o) {
            onCacheCleared((File) o);
          }

          public void onCacheCleared(File f) {
            // 更新视图
            mCacheSize.setText("0K");

            // 清缓存
            Glide.get(getApplicationContext()).clearMemory();
          }
        });
  }


  /**
   * Opens the notification notice page in the app's web screen, with the notice text as its title.
   */
  private void openNotifyNotice() {
    ACT_OpenWebUrl.open(this, "https://notice.example/static/mobilePhone/index.html", getString(R.string.notify_notice_text), true,
        false);
  }

}
