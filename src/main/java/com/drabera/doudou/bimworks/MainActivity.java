/*
 * Drives the launch screen: on a first run it hands off to the guide screen, otherwise it starts
 * an update check and, 500 ms later, the permission check in MainActivityPermissionsDispatcher.
 * Once permissions pass, a logged-in user goes through an optional timed advertisement and then a
 * fingerprint check before HomeActivity, while a logged-out user is sent to LoginActivity. One
 * Handler carries every delayed step, so a forced update can cancel them all at once. The
 * countdown subscription is shared between the ad timer and the ad's click and skip listeners,
 * which cancel it before leaving. Startup commands queued in AppManager carry the launch intent on
 * to the next screen.
 */
package com.drabera.doudou.bimworks;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evdalix.cordova.util.IntentUtil;
import com.drabera.doudou.bimworks.base.BaseActivity;
import com.drabera.doudou.bimworks.im.DataSync;
import com.drabera.doudou.bimworks.im.MessageService;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.module.advertisement.AdImageData;
import com.drabera.doudou.bimworks.module.advertisement.AdvertisementData;
import com.drabera.doudou.bimworks.module.advertisement.AdvertisementManager;
import com.drabera.doudou.bimworks.module.doudou.base.ACT_Base;
import com.drabera.doudou.bimworks.module.doudou.lightapp.activity.ACT_OpenWebUrl;
import com.drabera.doudou.bimworks.module.doudou.service.InitService;
import com.drabera.doudou.bimworks.module.fingerprint.FingerPrintFragment;
import com.drabera.doudou.bimworks.module.fingerprint.FingerPrintManager;
import com.drabera.doudou.bimworks.module.guide.GuideActivity;
import com.drabera.doudou.bimworks.module.home.HomeActivity;
import com.drabera.doudou.bimworks.module.home.command.CommandFactory;
import com.drabera.doudou.bimworks.module.location.LocationPermissionManager;
import com.drabera.doudou.bimworks.module.location.LocationPermissionUtil;
import com.drabera.doudou.bimworks.module.login.LoginActivity;
import com.drabera.doudou.bimworks.module.meet.meetIncome.MeetComeActivity;
import com.drabera.doudou.bimworks.update.AppUpdateEvent;
import com.drabera.doudou.bimworks.update.UpdateService;
import com.drabera.doudou.bimworks.util.ImageLoader;
import com.drabera.doudou.bimworks.util.PrefUtil;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

@RuntimePermissions
public class MainActivity extends BaseActivity {
    @BindView(R.id.ad_content)
    ViewGroup content;
    @BindView(R.id.ad_layout)
    RelativeLayout adLayout;
    @BindView(R.id.ad_iv)
    ImageView advertisementIV;
    @BindView(R.id.jump_finish)
    View mJumpFinishTv;
    /**
     * Runs every delayed step of the launch flow (permission check, login hand-off, ad decision,
     * fingerprint dialog), so clearing it in onUpdate stops them all.
     */
    Handler handler;
    AdvertisementManager advertisementManager;
    /**
     * Set only when the ad countdown starts and null before that, which is why the click and skip
     * listeners null-check it before unsubscribing.
     */
    private Subscription countdownSubscription;
    /**
     * Read once in checkFirstLaunch and reused by startCountdownAdvertisement to decide whether
     * the ad shows and for how many seconds.
     */
    private AdvertisementData advertisement;

    /**
     * Retargets the caller's intent instead of building a new one, so its extras reach getIntent()
     * here, where they feed the incoming-call check and the startup commands.
     */
    public static void start(Context context, Intent intent) {
        intent.setClass(context, MainActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Immersive fullscreen hides the status and navigation bars on the launch screen;
            // these flags need API 19, hence the version check.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
        setContentView(R.layout.activity_launch);
        // Startup commands left from an earlier run are dropped so only those queued during this
        // launch are used.
        AppManager.getInstance().clearStartupCommands();
        // Binding must follow setContentView because the bound views are looked up in
        // activity_launch.
        ButterKnife.bind(this);
        registerEventBus();
        checkFirstLaunch();
    }

    private void checkFirstLaunch() {
        // The flag defaults to true, so a fresh install shows the guide; it is then stored as
        // false so later launches skip it.
        boolean shouldGuide = PrefUtil.create(this).getBooleanOrDefault("first", true);
        if (!shouldGuide) {
            startUpdateAndRequestPermissions();
        } else {
            GuideActivity.start(this, IntentUtil.getIntentData(getIntent()));
            PrefUtil.create(this).putBoolean("first", false);
            finish();
        }
        // Runs on both branches: the stored advertisement is bound to the views now, and a fetch
        // is started to refresh it.
        advertisementManager = new AdvertisementManager();
        advertisement = advertisementManager.getAdvertisement();
        setupAdvertisement(advertisement);
        advertisementManager.fetchAdvertisement();
    }


    private void startUpdateAndRequestPermissions() {
        startService(UpdateService.createCheckIntent(this));
        // The permission check runs 500 ms after the update service starts; a forced update
        // removes this post through onUpdate.
        handler.postDelayed(() -> MainActivityPermissionsDispatcher.checkAndRequestPermissions(this), 500);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 1001 is the location request made in startAfterPermissionGranted; every result must be
        // granted to continue, otherwise the location prompt is shown. Example: grantResults
        // {GRANTED, DENIED} breaks at the second entry with permitted false.
        if (requestCode == 1001) {
            boolean permitted = true;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    permitted = false;
                    break;
                }
            }
            if (!permitted) {
                LocationPermissionManager locationPermissionManager = new LocationPermissionManager();
                locationPermissionManager.showLocationPermissionPrompt(this);
            } else {
                startAfterPermissionGranted();
            }
        } else {
            // Any other request code, including 28 from the dispatcher, continues into
            // startAfterPermissionGranted without reading the grant results.
            startAfterPermissionGranted();
        }
    }

    @Override
    protected boolean needLocationPermission() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1002 is the code the ad web page is opened with, so returning from it goes straight to
        // the fingerprint check without the slide animation.
        if (requestCode == 1002) {
            checkFingerPrintAndEnter(false);
        }
    }

    @Override
    @Subscribe
    public void onUpdate(AppUpdateEvent event) {
        super.onUpdate(event);
        // A forced update removes every pending callback on handler, so no delayed permission
        // check or navigation runs behind the update screen.
        if (event.update.isForceUpdate()) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @NeedsPermission({"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE", "android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS"})
    public void startAfterPermissionGranted() {
        // Initialisation starts before the login branch, so it runs for logged-in and logged-out
        // users alike.
        InitService.startOnce(BimApp.getInstance());
        User loginUser = AppManager.getInstance().getUser();
        if (loginUser != null) {
            //新版本首次体验快速登陆
            boolean isFirst = PrefUtil.create(this).getBooleanOrDefault("new_version_first_quick_login", true);
            if (isFirst) {
                PrefUtil.create(this).putBoolean("new_version_first_quick_login", true);
            }

            // Ad users must also hold location permission before the message service starts;
            // without it, location is requested with code 1001 and the flow resumes in
            // onRequestPermissionsResult.
            if (!loginUser.isAd() || LocationPermissionUtil.hasLocationPermission(this)) {
                MessageService.start(this);
                Bundle bundle = getIntent().getExtras();
                // An intent carrying a non-empty call id opens the incoming meeting screen and
                // skips both the advertisement and the fingerprint check.
                if (bundle != null && !TextUtils.isEmpty(bundle.getString("com.ccp.phone.callId"))) {
                    MeetComeActivity.start(this, getIntent().getExtras());
                    finish();
                } else {
                    startCountdownAdvertisement();
                }

            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    String[] permissions = new String[]{
                            "android.permission.ACCESS_COARSE_LOCATION",
                            "android.permission.ACCESS_FINE_LOCATION"
                    };
                    this.requestPermissions(permissions, 1001);
                }
            }
        } else {
            // With no logged-in user, login opens after 200 ms and the launch intent is queued as
            // a startup command for the screens after login.
            handler.postDelayed(() -> {
                LoginActivity.start(MainActivity.this);
                AppManager.getInstance().addStartupCommand(CommandFactory.createCommand(this, getIntent(), false));
                finish();
            }, 200);
        }
    }


    private void startCountdownAdvertisement() {
        DataSync.getInstance().refreshToken();
        DataSync.getInstance().syncMe();

        handler.postDelayed(() -> {
            // A command is built from the launch intent only if none is pending, so one queued
            // earlier in this launch is kept.
            if (AppManager.getInstance().peekStartupCommand() == null) {
                AppManager.getInstance().addStartupCommand(CommandFactory.createCommand(this, getIntent()));
            }
            // When the ad is due, its show time is recorded and a one-shot timer of
            // advertisement.duration seconds starts; with a duration of 3, onNext fires once with
            // 0 after 3 seconds and enters with the slide animation.
            if (advertisementManager.isDueForShow(advertisement)) {
                advertisementManager.recordShowTime();
                adLayout.setVisibility(View.VISIBLE);
                advertisementManager.trackShow(advertisement);
                countdownSubscription = Observable.timer(advertisement.duration, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Long>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // A timer error ends the countdown the same way as a normal
                                // expiry, again only while the window has focus.
                                if (isWindowFocused()) {
                                    checkFingerPrintAndEnter(true);
                                }
                            }

                            @Override
                            public void onNext(Long aLong) {
                                onAdTimerFired(aLong);
                            }

                            public void onAdTimerFired(Long aLong) {
                                if (isWindowFocused()) {
                                    checkFingerPrintAndEnter(true);
                                }
                            }
                        });
            } else {
                // No ad to show: enter directly, without the slide, and only while the window has
                // focus.
                if (isWindowFocused()) {
                    checkFingerPrintAndEnter(false);
                }
            }
        }, 500);
    }

    private void checkFingerPrintAndEnter(boolean isShowAdvertisement) {
        FingerPrintManager helper = new FingerPrintManager(this);
        // Without fingerprint hardware, or with fingerprint login off for the current user,
        // HomeActivity opens at once and no dialog is shown.
        if (!helper.isHardwareSupported() || !helper.isCurrentUserFingerprintEnabled()) {
            HomeActivity.start(this);
            finish();
            return;
        }
        if (isShowAdvertisement) {
            // Slides the ad content left by its own full width over 400 ms; the fingerprint dialog
            // is posted with the same 400 ms delay so it appears as the slide ends.
            Animation transAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1.0f,
                    Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
            transAnimation.setDuration(400);
            handler.postDelayed(() -> showFingerPrintFragment(AppManager.getInstance().isAd()), 400);
            content.setEnabled(false);
            content.startAnimation(transAnimation);
            content.setVisibility(View.GONE);
        } else {
            // Without the ad the content is hidden at once and the dialog follows after a short 50
            // ms delay.
            content.setVisibility(View.GONE);
            handler.postDelayed(() -> showFingerPrintFragment(AppManager.getInstance().isAd()), 50);
        }
    }

    private void showFingerPrintFragment(boolean isAd) {
        // Success opens HomeActivity and closes this screen; onFailure and onResult both restart
        // HomeActivity and log the user out.
        FingerPrintFragment.UICallback callback = new FingerPrintFragment.UICallback() {
            @Override
            public void onSuccess() {
                HomeActivity.start(MainActivity.this);
                MainActivity.this.finish();
            }

            @Override
            public void onFailure() {
                HomeActivity.restart(MainActivity.this);
                BimApp.getInstance().logout(MainActivity.this);
            }

            @Override
            public void onResult(boolean value) {
                HomeActivity.restart(MainActivity.this);
                BimApp.getInstance().logout(MainActivity.this);
            }
        };
        FingerPrintFragment fragment = FingerPrintFragment.newInstance(isAd, true);
        fragment.setUiCallback(callback);
        // This runs from a delayed post, so the activity may already be destroyed; in that case
        // the dialog is not shown.
        if (!isDestroyed()) {
            fragment.show(getSupportFragmentManager(), "FINGERPRINT_FRAGMENT");
        }
    }


    /**
     * Binds only the first resource image and wires its click; the image's own link takes priority
     * over the advertisement's link, and with neither link the image is clickable but gets no
     * listener.
     */
    private void setupAdvertisement(AdvertisementData data) {
        if(data == null){
            return;
        }
        List<AdImageData> resources = data.resources;
        if (resources != null && !resources.isEmpty()) {
            final AdImageData adImageData = resources.get(0);
            advertisementIV.setClickable(true);
            if (adImageData != null && !TextUtils.isEmpty(adImageData.url)) {
                ImageLoader.loadImage(adImageData.url, advertisementIV);
                if (!TextUtils.isEmpty(adImageData.link)) {
                    advertisementIV.setOnClickListener(view -> {
                        // Cancelling the countdown first keeps the timer from also entering while
                        // the web page is open; the page comes back through onActivityResult with
                        // code 1002.
                        if (countdownSubscription != null && !countdownSubscription.isUnsubscribed()) {
                            countdownSubscription.unsubscribe();
                        }
                        ACT_OpenWebUrl.open(MainActivity.this, adImageData.link.trim(), true,
                                ACT_Base.OrientationType.PORTRAIT, false, true, true, 1002);
                        advertisementManager.trackClick(data);
                    });
                } else if (!TextUtils.isEmpty(data.link)) {
                    advertisementIV.setOnClickListener(view -> {
                        if (countdownSubscription != null && !countdownSubscription.isUnsubscribed()) {
                            countdownSubscription.unsubscribe();
                        }
                        ACT_OpenWebUrl.open(MainActivity.this, data.link.trim(), true,
                                ACT_Base.OrientationType.PORTRAIT, false, true, true, 1002);
                        advertisementManager.trackClick(data);
                    });
                }
            }
        }
        // Skipping cancels the countdown and enters with the slide animation, just as an expiring
        // timer would.
        mJumpFinishTv.setOnClickListener(view -> {
            if (countdownSubscription != null && !countdownSubscription.isUnsubscribed()) {
                countdownSubscription.unsubscribe();
            }
            checkFingerPrintAndEnter(true);
        });
    }
}
