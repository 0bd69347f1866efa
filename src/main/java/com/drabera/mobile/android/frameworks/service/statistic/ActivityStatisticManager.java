/*
 * Turns activity lifecycle calls and web page notifications into PageStatisticManager page enter,
 * exit and event records, adding the current user account from DGKNetConfig. Resume, pause and
 * event calls are deferred by CHECK_DELAY milliseconds on mUihandler. A pause that leaves the app
 * in the background is held for a further RecordInfoUtils.CHECK_APP_STATUS_UPDATE_TIME, so a quick
 * return to the same activity cancels it and records neither exit nor enter. Pages are identified
 * through getPageId, and activities implementing IStatisticActivity can veto the automatic
 * records. Activity records carry "1" and web pages "2" in the pageContent argument.
 */
package com.drabera.mobile.android.frameworks.service.statistic;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.evdalix.httplibrary.httpimpl.InternalHandler;
import com.drabera.mobile.android.frameworks.service.util.DGKNetConfig;
import com.drabera.mobile.android.frameworks.service.util.RecordInfoUtils;

import org.json.JSONObject;

public class ActivityStatisticManager extends PageStatisticManager {

    /**
     * Deferred exit record for a background pause. The exit is stamped with the time of the pause,
     * not the time the runnable runs.
     */
    private class ActivityPauseRunnable implements Runnable {

        private long timeTicker;
        private Activity activity;

        public ActivityPauseRunnable(Activity activity, long timeTicker) {
            this.activity = activity;
            this.timeTicker = timeTicker;
        }

        @Override
        public void run() {

            // A true return from the activity's hook suppresses the exit record.
            if (activity instanceof IStatisticActivity) {
                if (((IStatisticActivity) activity).onActivityPause())
                    return;
            }
            exitActivityPage(activity, "", "1", "", "", timeTicker);
        }
    }

    /**
     * 延时处理
     *
     */
    public static final int CHECK_DELAY = 800;

    /**
     * State of the last background pause, read by onActivityResume to cancel the pending exit. It
     * is only touched inside runnables posted to mUihandler, so all access happens on that
     * handler's thread.
     */
    private Activity lastPauseActivity = null;
    private long lastPauseTimeTicker = 0;
    private ActivityPauseRunnable lastActivityPauseRunnable = null;

    public Handler mUihandler = new InternalHandler();

    public ActivityStatisticManager() {

    }

    public void onActivityResume(final Activity activity) {
        mUihandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                final long timeTicker = getTimeTicker();
                // If the same activity resumes within CHECK_APP_STATUS_UPDATE_TIME of its
                // background pause, the pending exit is removed and no new enter is recorded,
                // because the page never left.
                if ((timeTicker - lastPauseTimeTicker) < RecordInfoUtils.CHECK_APP_STATUS_UPDATE_TIME
                        && lastPauseActivity == activity) {
                    mUihandler.removeCallbacks(lastActivityPauseRunnable);
                } else {
                    if (activity instanceof IStatisticActivity) {
                        if (((IStatisticActivity) activity)
                                .onActivityResume()) {
                            return;
                        }
                    }
                    // The activity's parameter JSON goes in the pageType slot and "1" in
                    // pageContent; EventStatisticManager later base64-encodes pageType as
                    // openType.
                    enterActivityPage(activity, getActivityParams(activity), "1", "", "",
                            timeTicker);
                }
            }
        }, CHECK_DELAY);
    }

    public void onActivityPause(final Activity activity) {
        mUihandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean isBackground = RecordInfoUtils
                        .isBackground(activity);
                // When RecordInfoUtils reports the app in the background, the exit waits for the
                // status window so that a resume can cancel it. Otherwise it is recorded now,
                // still subject to the activity's veto.
                if (isBackground) {
                    lastPauseActivity = activity;
                    lastPauseTimeTicker = getTimeTicker();
                    lastActivityPauseRunnable = new ActivityPauseRunnable(
                            lastPauseActivity, lastPauseTimeTicker);

                    mUihandler.postDelayed(
                            lastActivityPauseRunnable,
                            RecordInfoUtils.CHECK_APP_STATUS_UPDATE_TIME);

                } else {
                    if (activity instanceof IStatisticActivity) {
                        if (((IStatisticActivity) activity)
                                .onActivityPause()) {
                            return;
                        }
                    }
                    exitActivityPage(activity, "", "1", "", "", getTimeTicker());
                }
            }
        }, CHECK_DELAY);
    }

    /**
     * 延时记录页面事件
     *
     */
    public void onActivityEvent(final String eventName,
                               final String eventParams) {
        // Uses the same CHECK_DELAY as resume, so an event posted after onActivityResume runs
        // after that resume's enter record and is tied to that page.
        mUihandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                doPageEvent(eventName, eventParams);
            }
        }, CHECK_DELAY);
    }

    public void replaceActivityPage(Activity activity) {
        replaceActivityPage(activity, getActivityParams(activity), "1", "", "", getTimeTicker());
    }

    /**
     * Forgets the activity's parent page, so the parent map drops the entry for an activity that
     * is gone.
     */
    public void onActivityDestory(Activity activity) {
        removePageParent(activity);
    }

    /**
     * Web pages pass their own id and params directly, with "2" as pageContent, and skip both
     * getPageId and the CHECK_DELAY deferral.
     */
    public void onWebPageIn(Object page, String pageId, String pageParams, String lightAppId, String lightAppVersion) {
        enterPage(DGKNetConfig.getIns().getUserAccount(), page, pageId, pageParams, "2", lightAppId, lightAppVersion, getTimeTicker());
    }

    public void onWebPageOut(Object page, String pageId, String lightAppId, String lightAppVersion) {
        exitPage(DGKNetConfig.getIns().getUserAccount(), page, pageId, "", "2", lightAppId, lightAppVersion, getTimeTicker());

    }

    public void onWebPageDestory(Object page) {
        removePageParent(page);
    }

    /**
     * These overloads only add the current account from DGKNetConfig.
     */
    public void replaceActivityPage(Object object, String pageType, String pageContent, String lightAppId, String lightAppVersion, long timeTicker) {
        replaceActivityPage(DGKNetConfig.getIns().getUserAccount(), object, pageType, pageContent, lightAppId, lightAppVersion, timeTicker);
    }

    public void enterActivityPage(Object object, String pageType, String pageContent, String lightAppId, String lightAppVersion, long timeTicker) {
        enterActivityPage(DGKNetConfig.getIns().getUserAccount(), object, pageType, pageContent, lightAppId, lightAppVersion, timeTicker);
    }

    public void exitActivityPage(Object object, String pageType, String pageContent, String lightAppId, String lightAppVersion, long timeTicker) {
        exitActivityPage(DGKNetConfig.getIns().getUserAccount(), object, pageType, pageContent, lightAppId, lightAppVersion, timeTicker);
    }

    /**
     * An object whose page id resolves to empty, such as null, records nothing.
     */
    public void replaceActivityPage(String account, Object object, String pageType, String pageContent, String lightAppId, String lightAppVersion, long timeTicker) {
        String pageId = getPageId(object);
        if (!TextUtils.isEmpty(pageId)) {
            replacePage(account, object, pageId, pageType, pageContent, lightAppId, lightAppVersion, timeTicker);
        }
    }

    public void enterActivityPage(String account, Object object, String pageType, String pageContent, String lightAppId, String lightAppVersion, long timeTicker) {
        String pageId = getPageId(object);
        if (!TextUtils.isEmpty(pageId)) {
            enterPage(account, object, pageId, pageType, pageContent, lightAppId, lightAppVersion, timeTicker);
        }

    }

    public void exitActivityPage(String account, Object object, String pageType, String pageContent, String lightAppId, String lightAppVersion, long timeTicker) {
        String pageId = getPageId(object);
        if (!TextUtils.isEmpty(pageId)) {
            exitPage(account, object, pageId, pageType, pageContent, lightAppId, lightAppVersion, timeTicker);
        }
    }

    public void doPageEvent(String eventName, String eventParams) {
        super.doPageEvent(DGKNetConfig.getIns().getUserAccount(), eventName, eventParams);
    }

    public void doPageEvent4PageId(String eventName, String eventParams, String pageId) {
        super.doPageEvent4PageId(DGKNetConfig.getIns().getUserAccount(), pageId, eventName, eventParams);
    }

    /**
     * Prefers IStatisticPage.getPageId and falls back to the simple class name when that id is
     * empty. So an activity class MainActivity without the interface is recorded as
     * "MainActivity", and a null page gives "".
     */
    public String getPageId(Object page) {
        String pageId = "";
        if (page != null) {
            if (page instanceof IStatisticPage) {
                pageId = ((IStatisticPage) page).getPageId();
            }
            if (TextUtils.isEmpty(pageId)) {
                pageId = page.getClass().getSimpleName();
            }
        }
        return pageId;
    }

    /**
     * Other activities report their intent extras as a JSON object, e.g. an extra id=5 gives
     * {"id":5}. Any exception, including one from a null activity, keeps the object as built so
     * far, at worst {}.
     */
    public String getActivityParams(Activity activity) {
        if (activity instanceof IStatisticPage) {
            return ((IStatisticPage) activity).getParams();
        } else {
            JSONObject jsonObject_Params = new JSONObject();
            try {
                if (activity.getIntent() != null) {
                    Bundle bundle = activity.getIntent().getExtras();
                    if (bundle != null) {
                        for (String key : bundle.keySet()) {
                            jsonObject_Params.put(key, bundle.get(key));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return jsonObject_Params.toString();
        }
    }
}
