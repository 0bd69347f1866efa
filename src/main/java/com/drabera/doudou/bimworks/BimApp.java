package com.drabera.doudou.bimworks;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.drabera.datacollection.sdk.Countly;
import com.drabera.doudou.bimworks.common.GsonProvider;
import com.drabera.doudou.bimworks.im.DataSync;
import com.drabera.doudou.bimworks.im.MessageService;
import com.drabera.doudou.bimworks.im.Messenger;
import com.drabera.doudou.bimworks.im.cache.TeamCache;
import com.drabera.doudou.bimworks.im.manager.ContactManager;
import com.drabera.doudou.bimworks.im.manager.MessageSetManager;
import com.drabera.doudou.bimworks.im.manager.NotificationSetManager;
import com.drabera.doudou.bimworks.im.manager.SessionManager;
import com.drabera.doudou.bimworks.im.manager.SessionSettingManager;
import com.drabera.doudou.bimworks.search.SearchEngine;
import com.drabera.doudou.bimworks.util.PrefUtil;
import com.drabera.doudou.bimworks.module.doudou.utils.LightUIUtil;
import com.drabera.hnaresearch.CommonProvider;
import com.evdalix.android.phone.framework.net.util.DFrameworkNetConfig;

/**
 * The application: holds the Dagger component, the encrypted preferences and the foreground state.
 */
public class BimApp extends Application {

    private static BimApp instance;

    private BimComponent component;

    private PrefUtil prefUtil;

    private int startedActivities;

    public static BimApp getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        com.evdalix.android.ekingutils.ToastUtil.init(this);
        PrefUtil.setGson(GsonProvider.getGson());
        prefUtil = PrefUtil.create(this);
        // the light-app and document screens toast through ekingutils' ToastUtil, which holds this context
        com.evdalix.android.ekingutils.ToastUtil.init(this);
        // the analytics collector and the platform gateway (web sign-in, light apps): placeholder addresses
        Countly.sharedInstance().init(this, "https://collector.example");
        DFrameworkNetConfig.getInstance().setBaseUrl("https://platform.example");
        resetComponent();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedActivities++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivities--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public PrefUtil getPrefUtil() {
        return prefUtil;
    }

    public BimComponent getComponent() {
        return component;
    }

    public BimComponent getAppComponent() {
        return component;
    }

    /**
     * The storages are singletons of the component and the database is named after the account,
     * so a new account needs a new component.
     */
    public void resetComponent() {
        component = DaggerBimComponent.builder().build();
        component.inject(CommonProvider.getInstance());
    }

    /**
     * Drops the per-account singletons after a logout, so the next account starts clean.
     */
    public void clearUserData() {
        MessageService.close(this);
        AppManager.resetInstance();
        DataSync.resetInstance();
        SessionManager.clearInstance();
        SessionSettingManager.reset();
        ContactManager.clearInstance();
        MessageSetManager.clearInstance();
        NotificationSetManager.clearInstance();
        Messenger.clearInstance();
        SearchEngine.resetInstance();
        TeamCache.getInstance().clear();
        LightUIUtil.clearActionTimes();
        DFrameworkNetConfig.getInstance().setInitInfo(null);
        resetComponent();
    }

    public void logout(Context context) {
        logout(context, null);
    }

    /**
     * Signs out of the IM service; its listener opens the sign-in screen and then runs done.
     */
    public void logout(Context context, Runnable done) {
        AppManager.getInstance().signOut(context, done);
    }

    public boolean isInForeground() {
        return startedActivities > 0;
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }
}
