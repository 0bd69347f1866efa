/*
 * Checks a remote version list for a newer app build and announces it over EventBus. Each start
 * reads the manual flag and downloads the list. It schedules the next automatic check with
 * AlarmManager when the list gives an interval, spreads forced updates, and examines only the
 * first version. If that version is newer and, for gray releases, lists the user, its update
 * details are fetched, cached through UpdateUtil and posted either as a manual result or as a
 * sticky AppUpdateEvent. Automatic checks skip versions at or below the one the user chose to
 * ignore.
 */
package com.drabera.doudou.bimworks.update;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.BimApp;
import com.drabera.doudou.bimworks.common.EmptyAction;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.util.DeviceUtil;

import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import standin.Backend;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.observables.SyncOnSubscribe;
import rx.schedulers.Schedulers;

public class UpdateService extends Service {
    /**
     * Overwritten on every start and read only when results arrive, so it reflects the latest
     * start rather than the one that began the check; onDestroy resets it.
     */
    private boolean manualUpdate = false;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            // A null intent carries no request to serve, so the service stops itself.
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }
        manualUpdate = intent.getBooleanExtra("manual_update", false);
        // The timestamp query makes each request URL distinct, so a cached response for an earlier
        // URL cannot be reused.
        checkUpdate("https://update-cdn.example/versions_v3.json" + "?v=" + System.currentTimeMillis());
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        manualUpdate = false;
    }

    private void checkUpdate(String url) {
        fetchVersions(url).flatMap(versions -> {
            // The interval is in seconds (see scheduleCheck); zero or less sets no alarm.
            if (versions.getRefreshInternal() > 0) {
                scheduleCheck(versions.getRefreshInternal());
            }
            if (versions.getVersions().size() > 0) {
                // Only index 0 is examined after force flags are spread; markForceUpdates treats
                // lower indexes as later versions.
                Versions.Version nextVersion = markForceUpdates(versions).getVersions().get(0);
                int ignoredVersion = BimApp.getInstance().getPrefUtil().getInt("update_no_remind", 0);
                // Example: the user ignored 305 and the top entry is 305, so an automatic check
                // emits nothing, while a manual check still proceeds.
                if (manualUpdate == false && ignoredVersion >= nextVersion.getVersionCode()) {
                    return Observable.empty();
                }

                if (needUpdate(nextVersion)) {
                    // The version entry's force flag is passed on and applied to the fetched
                    // Update.
                    return fetchUpdate(nextVersion.getVersionCode(), nextVersion.isForceUpdate());
                } else  if (manualUpdate) {
                    //通知检查到最新版了
                    EventBus.getDefault().post(new AppUpdateManualEvent(null, 200));
                }
            }
            // Nothing newer: the stream completes without an item, so the subscriber's onNext, and
            // its stopSelf, do not run.
            return Observable.empty();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(update -> {
                    // Cached before posting, so receivers can also read it back through
                    // UpdateUtil.loadNewVersion.
                    UpdateUtil.cacheNewVersion(update);
                    // Manual checks always receive the update. Automatic ones announce only
                    // non-silent updates, posted sticky so a later subscriber still receives the
                    // event.
                    if (manualUpdate) {
                        EventBus.getDefault().post(new AppUpdateManualEvent(update, 200));
                    } else if (!update.isSilent()){
                        //有新版本
                        EventBus.getDefault().postSticky(new AppUpdateEvent(update));
                    }
                    stopSelf();
                }, new EmptyAction());
    }

    private Versions markForceUpdates(Versions versions) {
        int currentVersionCode = DeviceUtil.getVersionCode(getApplicationContext());
        boolean forceBehind = false;
        // Walks from the last index to the first. Example with current code 10 and codes [13, 12
        // forced, 11]: 11 changes nothing, 12 sets forceBehind, then 13 is marked forced. Any
        // entry that is not itself a newer forced version and sits before one becomes forced,
        // older ones included.
        for (int i = versions.getVersions().size() - 1; i >= 0; i--) {
            final Versions.Version version = versions.getVersions().get(i);
            if (currentVersionCode < version.getVersionCode() && version.isForceUpdate()) {
                forceBehind = true;
            } else if (forceBehind){
                // 当前版本之后的版本中存在有强制更新, 所以此版本必须强制更新
                version.setForceUpdate(true);
            }
        }
        return versions;
    }

    private boolean needUpdate(Versions.Version version) {
        int currentVersionCode = DeviceUtil.getVersionCode(getApplicationContext());
        // For a gray release the result is true only when the user's account, or the email if the
        // account is empty, equals an entry of the gray list; a missing user or list means no
        // update.
        if (currentVersionCode < version.getVersionCode()) {
            if (!version.isGray()) {
                //无灰度发布 需要更新
                return true;
            }
            // 灰度发布 先确定是不是在灰度列表里
            List<String> grayList = version.getGrayList();
            User u = AppManager.getInstance().getUser();
            if (u == null || grayList == null) {
                return false;
            }
            String account = u.getAccount();
            if (TextUtils.isEmpty(account)) {
                account = u.getEmail();
            }

            for (String gray : grayList) {
                if (TextUtils.equals(gray, account)) {
                    return true;
                }
            }
        }
        return false;
    }

    private Observable<Versions> fetchVersions(String url) {
        return Observable.create(SyncOnSubscribe.createStateless(
                observer -> {
                    // Runs synchronously on the calling thread, which checkUpdate sets to io; each
                    // generator call emits at most one Versions and then completes or errors.
                    OkHttpClient okHttpClient = new OkHttpClient();
                    Request request = new Request.Builder().url(Backend.url(url)).build();
                    try {
                        Response resp = okHttpClient.newCall(request).execute();
                        // Only status 200 is parsed. Any other status posts a 404 manual event,
                        // whether or not the check is manual, and the stream completes empty.
                        if (resp.code() == 200) {
                            String content = resp.body().string();
                            Versions versions = new Gson().fromJson(content, Versions.class);
                            observer.onNext(versions);
                        } else {
                            //此时请求出现问题
                            EventBus.getDefault().post(new AppUpdateManualEvent(null, 404));
                        }
                        observer.onCompleted();
                    } catch (Exception e) {
                        e.printStackTrace();
                        observer.onError(e);
                    }
                }
        ));
    }

    private Observable<Update> fetchUpdate(int versionCode, boolean force) {
        return Observable.create(
                SyncOnSubscribe.createStateless(
                        observer -> {
                            OkHttpClient okHttpClient = new OkHttpClient();
                            Request request = new Request.Builder().url(Backend.url(buildUpdateUrl(versionCode))).build();
                            try {
                                Response resp = okHttpClient.newCall(request).execute();
                                // Any 2xx status is accepted here, unlike the exact 200 required
                                // for the version list; any other status errors the stream with
                                // the version code in the message.
                                if (resp.isSuccessful()) {
                                    String content = resp.body().string();
                                    Update update = new Gson().fromJson(content, Update.class);
                                    if (force) {
                                        update.setForceUpdate(true);
                                    }
                                    observer.onNext(update);
                                    observer.onCompleted();
                                } else {
                                    observer.onError(new IllegalStateException(String.format("Update %s not found", versionCode)));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                observer.onError(e);
                            }
                        }
                )
        );
    }

    private String buildUpdateUrl(int version) {
        // Example: version 305 gives bimandroid_305.json?v= followed by the current time in
        // milliseconds, unique per request.
        return "https://update-cdn.example/" + String.format("bimandroid_%d.json?v=%d", version, System.currentTimeMillis());
    }

    private void scheduleCheck(long seconds) {
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so each new schedule
        // replaces the earlier alarm instead of adding another.
        PendingIntent pendingIntent = PendingIntent.getService(this, 0, createCheckIntent(this), PendingIntent.FLAG_UPDATE_CURRENT);
        // ELAPSED_REALTIME counts from boot and does not wake the device; an interval of 3600
        // seconds gives an alarm 3,600,000 ms later.
        alarmManager.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + seconds * 1000, pendingIntent);
    }

    /**
     * Carries no manual_update extra, so alarm-triggered runs are automatic checks.
     */
    public static Intent createCheckIntent(Context context) {
        Intent intent = new Intent(context, UpdateService.class);
        intent.setAction("com.pactera.hnabim.UPDATE");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        return intent;
    }

    /**
     * Same action and category as the check intent, plus the extra that makes onStartCommand treat
     * the run as manual.
     */
    public static Intent createManualIntent(Context context) {
        Intent intent = new Intent(context, UpdateService.class);
        intent.putExtra("manual_update", true);
        intent.setAction("com.pactera.hnabim.UPDATE");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        return intent;
    }
}
