/*
 * Common base for the app's screens: it reports start and stop to Countly, and on resume it checks
 * for a saved app update and asks ConfOrderCheckService to check state. It may also prompt for
 * location permission after a short delay. Methods marked @Subscribe handle greenrobot EventBus
 * events: a kick-out finishes the screen, an update event replaces the update dialog, and meeting
 * reminders act only while the screen is resumed. onDestroy cancels the pending prompt and
 * dismisses the update dialog.
 */
package com.drabera.doudou.bimworks.base;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.drabera.datacollection.sdk.Countly;
import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.event.KickOutEvent;
import com.drabera.doudou.bimworks.event.MeetRemindEvent;
import com.drabera.doudou.bimworks.event.OrderMeetingRemindEvent;
import com.drabera.doudou.bimworks.im.data.InfoType;
import com.drabera.doudou.bimworks.module.location.LocationPermissionManager;
import com.drabera.doudou.bimworks.module.location.LocationPermissionUtil;
import com.drabera.doudou.bimworks.module.meet.order.OrderMeetNotice;
import com.drabera.doudou.bimworks.module.meet.order.OrderMeetNoticeActivity;
import com.drabera.doudou.bimworks.service.ConfOrderCheckService;
import com.drabera.doudou.bimworks.update.AppUpdateEvent;
import com.drabera.doudou.bimworks.update.Update;
import com.drabera.doudou.bimworks.update.UpdateUtil;
import com.drabera.doudou.bimworks.util.AndroidUtils;
import com.drabera.doudou.bimworks.util.DeviceUtil;
import com.drabera.hnaresearch.HnaActivity;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;

public abstract class BaseActivity extends HnaActivity {

  /**
   * Holds the delayed location-prompt subscription; created in onCreate, which always runs before
   * onResume and onDestroy use it.
   */
  private CompositeDisposable disposables;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    disposables = new CompositeDisposable();
    AndroidUtils.setStatusBarDarkMode(true, this);
  }

  @Subscribe
  public void kickOut(KickOutEvent kickOutEvent) {
    finish();
  }

  private Dialog updateDialog;

  @Subscribe
  public void onUpdate(final AppUpdateEvent appUpdateEvent) {
    // Only one update dialog is kept: an earlier one is dismissed before the one UpdateUtil builds
    // takes its place in the field.
    if (updateDialog != null) {
      updateDialog.dismiss();
    }
    updateDialog = UpdateUtil.createUpdateDialog(this, appUpdateEvent.update, true);
  }

  @Override
  protected void onStart() {
    // Countly calls pair up across the lifecycle: onStart here, onStop below, each made before the
    // framework's own method.
    Countly.sharedInstance().onStart(this);
    super.onStart();
  }

  @Override
  protected void onStop() {
    Countly.sharedInstance().onStop();
    super.onStop();
  }

  @Override protected void onResume() {
    super.onResume();

    Update update = UpdateUtil.loadUpdate();
    if (update != null) {
      // A saved update whose version code is not above the installed one (saved 12, installed 12)
      // is already applied and is cleared; a higher one (13) shows the dialog unless it is marked
      // silent.
      if (update.getVersionCode() <= DeviceUtil.getAppVersionCode(this)) {
        // already updated
        UpdateUtil.clearUpdate();
      } else {
        if (!update.isSilent()) {
          onUpdate(new AppUpdateEvent(update));
        }
      }
    }

    ConfOrderCheckService.requestCheckState(this);

    // ask for the location permission after a short delay
    if (AppManager.getInstance().isAd() && needLocationPermission()) {
      // The prompt needs all three: the isAd flag, a subclass that wants it, and the permission
      // still missing.
      if (!LocationPermissionUtil.hasLocationPermission(this)) {
        // Flowable.delay runs on a background scheduler, so the result is moved back to the main
        // thread before the prompt is shown. The Disposable is kept so that onDestroy can cancel a
        // prompt that is still pending.
        disposables.add(Flowable.just(true)
            .delay(200, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe((aBoolean) -> new LocationPermissionManager().showLocationPermissionPrompt(this)));
      }
    }
  }

  @Override protected void onDestroy() {
    // Set before super.onDestroy so that the isDestroyed override below reports true as soon as
    // teardown starts.
    destroyed = true;
    if (!disposables.isDisposed()) {
      disposables.dispose();
    }
    disposables.clear();
    unregisterEventBus();
    // Dismissing a dialog that is still showing keeps it from outliving the activity's window.
    if (updateDialog != null && updateDialog.isShowing()) {
      updateDialog.dismiss();
    }
    super.onDestroy();
  }

  private boolean destroyed;

  @Override public boolean isDestroyed() {
    return destroyed;
  }

  @Subscribe
  public void onMeetRemindEvent(MeetRemindEvent event) {
    if (event != null) {
      // Only the resumed screen acts on a reminder, so activities in the background ignore the
      // event.
      if (isResumed()) {
        switch (event.state) {
          case MEET_NEED_REMIND:
            // meetId is parsed as a boolean: only the text "true" in any case counts as already in
            // a meeting, and any other value, null included, starts the order check.
            boolean isJoinMeet = Boolean.parseBoolean(event.meetId);
            if (!isJoinMeet) {
              ConfOrderCheckService.startCheck(this);
            }
            break;
        }
      }
    }
  }

  /**
   * A booked meeting about to start, while the app is in front: the screen on top shows the notice.
   */
  @Subscribe
  public void onOrderMeetingRemindEvent(OrderMeetingRemindEvent event) {
    // Ignored unless this screen is resumed and the event carries meeting info.
    if (isResumed() && event.info != null) {
      OrderMeetNoticeActivity.launch(this, new OrderMeetNotice(event.info, InfoType.CONF_ORDER_STATUS));
    }
  }

  /**
   * Subclasses return false to opt out of the location prompt in onResume.
   */
  protected boolean needLocationPermission() {
    return true;
  }
}
