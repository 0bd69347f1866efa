/*
 * Reports app and module visits to the service and buffers per-module tick records for batch
 * upload. Screens call onResume and onPause with a module name. onPause schedules
 * appRecordRunnable after CHECK_APP_STATUS_UPDATE_TIME; if the app is then in the background, it
 * reports the visit time, closes the paused module's record and flushes ticks. The next onResume
 * cancels the check and, after a background period, starts a new visit record. addModuleTick
 * writes XML Info entries through a RecordModuleTickCallback, and flush uploads them on a new
 * thread. Writing, uploading and stream release all synchronize on this instance.
 */
package com.drabera.mobile.android.frameworks.service.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.evdalix.android.ekingutils.ContextUtils;
import com.evdalix.android.ekingutils.DebugLog;
import com.evdalix.httplibrary.callback.OnResultCallback;
import com.evdalix.httplibrary.httpimpl.InternalHandler;
import com.evdalix.httplibrary.util.ErrorThrowable;
import com.evdalix.httplibrary.util.FrameworkNetAppInfo;
import com.evdalix.httplibrary.util.FrameworkNetUtil;
import com.drabera.mobile.android.frameworks.service.GKNetWorkUtil;
import com.drabera.mobile.android.frameworks.service.GKRequest;
import com.drabera.mobile.android.frameworks.service.callback.RecordModuleTickCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class RecordInfoUtils {
    private static RecordInfoUtils instance;
    private Context mContext = null;
    private RecordModuleTickCallback mModuleTickCallback;
    /**
     * Set only by appRecordRunnable and cleared by updateVisitTimeResume, so it means the last
     * delayed check found the app in the background.
     */
    private boolean mIsBackGroup = false;
    /**
     * lastMoudleName is the module recorded most recently and still shown. lastPauseMoudleName is
     * the module paused most recently whose record the background check has not yet closed.
     * Together they prevent repeat records for the same screen.
     */
    private String lastMoudleName = "";
    private String lastPauseMoudleName = "";
    /**
     * Delay in milliseconds between a pause and the background check; 10 * 60 * 1000 gives 600000
     * by default.
     */
    public static int CHECK_APP_STATUS_UPDATE_TIME = 10 * 60 * 1000;
    public Handler mUihandler;
    private Runnable appRecordRunnable = new Runnable() {
        @Override
        public void run() {
            mIsBackGroup = !isRunningForeground(mContext);
            if (mIsBackGroup) {
                updateVisitTime();
                if (!TextUtils.isEmpty(lastPauseMoudleName)) {
                    updateMoudleRecordTime(lastPauseMoudleName);
                    lastPauseMoudleName = "";
                }
                // false uploads only when at least 50 records are pending.
                RecordInfoUtils.this.flush(false);
            }
        }
    };
    private SimpleDateFormat fullFormatter = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");

    private RecordInfoUtils(Context context) {
        mContext = context;
        mModuleTickCallback = new DefaultRecordModuleTickCallback(mContext);
        mUihandler = new InternalHandler();
    }

    public static RecordInfoUtils with(Context context) {
        if (instance == null) {
            // Keeps the application context so that the singleton holds no Activity. The context
            // from the first call is used for every later call.
            instance = new RecordInfoUtils(context.getApplicationContext());
        }
        return instance;
    }

    public static void setCheckAppStatusUpdateTime(int checkAppStatusUpdateTime) {
        // Affects only checks scheduled after the change; a check already posted keeps its old
        // delay.
        CHECK_APP_STATUS_UPDATE_TIME = checkAppStatusUpdateTime;
    }

    public void onResume(String moudleName) {
        if (!TextUtils.isEmpty(moudleName)) {
            // A module is recorded only when it differs from both the last paused name and the
            // last recorded name. Example: onPause("A") then onResume("A") records nothing. If the
            // background check ran in between, it cleared lastPauseMoudleName, so A gets a new
            // record.
            if (!moudleName.equals(lastPauseMoudleName) && !moudleName.equals(lastMoudleName)) {
                addMoudleRecoder(moudleName);
                lastMoudleName = moudleName;
            }
            // Cleared here so that the background check does not close this module's record again.
            lastPauseMoudleName = "";
        }
        updateVisitTimeResume();
    }

    public void onPause(String moudleName) {
        if (!TextUtils.isEmpty(moudleName)) {
            // Sends the module's end time right away. The name is kept so the background check can
            // send it again if the app stays in the background.
            updateMoudleRecordTime(moudleName);
            lastMoudleName = "";
            lastPauseMoudleName = moudleName;
        }
        updateVisitTimePause();
    }

    public void addMoudleRecoderByTitle(String moudleName) {
        if (!TextUtils.isEmpty(moudleName) && !moudleName.equals(lastMoudleName)) {
            // Unlike onResume, this ignores lastPauseMoudleName.
            addMoudleRecoder(moudleName);
            lastMoudleName = moudleName;
        }
    }

    public void updateVisitTimePause() {
        // Removing first keeps at most one pending check, so the delay always counts from the
        // latest pause.
        mUihandler.removeCallbacks(appRecordRunnable);
        mUihandler.postDelayed(appRecordRunnable, CHECK_APP_STATUS_UPDATE_TIME);
    }

    public void updateVisitTimeResume() {
        mUihandler.removeCallbacks(appRecordRunnable);
        // Resuming counts as a new visit only after the background check has fired; a short pause
        // just cancels the check.
        if (mIsBackGroup) {
            addRecord();
            mIsBackGroup = false;
        }
    }

    public void checkAppInfo(String appID, String appver) {
        GKNetWorkUtil.with(mContext).checkAppInfo(appID, appver,
                new OnResultCallback() {
                    @Override
                    public void resultCodeCallback(String sResult, String msg,
                                                   String data) {
                        DebugLog.logError("resultCodeCallback:" + sResult
                                + "-" + msg + "-" + data);
                    }

                    @Override
                    public void resultCallback(String decryptData) {
                        DebugLog.logError("resultCallback:" + decryptData);
                    }
                });
    }

    public void addRecord() {
        try {
            GKNetWorkUtil.with(mContext).addRecord(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateVisitTime() {
        try {
            GKNetWorkUtil.with(mContext).updateVisitTime(
                    new OnResultCallback() {
                        @Override
                        public void resultCodeCallback(String sResult,
                                                       String msg, String data) {
                        }

                        @Override
                        public void resultCallback(String decryptData) {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void addMoudleRecoder(String GK_ModuleName) {
        OnResultCallback onResultCallback = new OnResultCallback() {
            @Override
            public void resultCodeCallback(String sResult, String msg, String data) {
            }

            @Override
            public void resultCallback(String decryptData) {
            }
        };
        try {
            GKNetWorkUtil.with(mContext).addVisitModuleRecord(GK_ModuleName, onResultCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateMoudleRecordTime(String GK_ModuleName) {
        try {
            GKNetWorkUtil.with(mContext).updateModuleVisitTime(GK_ModuleName,
                    new OnResultCallback() {
                        @Override
                        public void resultCodeCallback(String sResult,
                                                       String msg, String data) {
                        }

                        @Override
                        public void resultCallback(String decryptData) {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 判断程序是否在前台运行
     */
    public static boolean isRunningForeground(Context mContext) {
        return !isBackground(mContext);
    }

    /**
     * 判断程序是否在后台运行
     */
    public static boolean isBackground(Context context) {
        // Activity管理器
        ActivityManager am = (ActivityManager) ContextUtils
                .getSystemServiceByName(context, Context.ACTIVITY_SERVICE);
        if (am != null) {
            // app进程的集合
            List<ActivityManager.RunningAppProcessInfo> appProcesses = am
                    .getRunningAppProcesses();
            // Only the process named like the package is checked. The method returns false
            // (foreground) when no process matches or no ActivityManager is available.
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                // 获取包名相同的进程，并判断他的运行状态
                if (appProcess.processName.equals(context.getPackageName())) {
                    // Any importance other than IMPORTANCE_FOREGROUND counts as background.
                    if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        Log.i(context.getPackageName(), "处于后台"
                                + appProcess.processName);
                        return true;
                    } else {
                        Log.i(context.getPackageName(), "处于前台"
                                + appProcess.processName);
                        return false;
                    }
                }
            }
        }
        return false;
    }

    public void addModuleTick(String accountid, String moduleName) {
        String appID = FrameworkNetAppInfo.getInstance().getPackageName(
                mContext);
        String appver = FrameworkNetAppInfo.getInstance().getNetworkType(
                mContext);
        addModuleTick(accountid, appID, appver, moduleName);
    }

    public void addModuleTick(String accountid, String appID, String appver,
                              String moduleName) {
        // The time comes from ServerTimeUtils, so it follows server time once initTime has
        // finished and device time before that.
        addModuleTick(accountid, appID, appver, moduleName,
                fullFormatter.format(new Date(ServerTimeUtils.getIns()
                        .getCurTime())));

    }

    public void addModuleTick(String accountid, String appID, String appver,
                              String moduleName, String writeTime) {
        // Holding the lock keeps a write from landing between flushAsync reading the file and
        // clearing it, so no tick is deleted without being uploaded.
        synchronized (this) {
            StringBuilder builder = new StringBuilder();
            // Values are inserted as given, and entries are concatenated with no separator between
            // them.
            builder.append("<Info>");

            builder.append("<AppID>");
            builder.append(appID);
            builder.append("</AppID>");

            builder.append("<Appver>");
            builder.append(appver);
            builder.append("</Appver>");

            builder.append("<ModuleName>");
            builder.append(moduleName);
            builder.append("</ModuleName>");

            builder.append("<VisitTime>");
            builder.append(writeTime);
            builder.append("</VisitTime>");

            builder.append("<CreateAccount>");
            builder.append(accountid);
            builder.append("</CreateAccount>");

            builder.append("</Info>");
            if (mModuleTickCallback != null) {
                mModuleTickCallback.writeRecord(builder.toString());
                mModuleTickCallback.addRecordNum(1);
            }

        }
    }

    // Uploads on a background thread when forced or once 50 records are pending.
    public void flush(boolean ignoreRecordNum) {

        // Reaching 50 pending records forces an upload even when the caller did not ask for one.
        if (!ignoreRecordNum) {
            if (mModuleTickCallback != null
                    && mModuleTickCallback.getRecordNum() >= 50) {
                ignoreRecordNum = true;
            }
        }
        if (ignoreRecordNum) {
            // Each upload runs on its own thread so that the network call does not block the
            // caller; overlapping uploads wait on the lock in flushAsync.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    flushAsync();
                }
            }).start();
        }
    }

    public void flushAsync() {
        synchronized (this) {
            if (mModuleTickCallback != null) {
                String list = mModuleTickCallback.getRecordContent();
                int recordNum = mModuleTickCallback.getRecordNum();
                // A count with no file content is reset so that nothing empty is sent.
                if (TextUtils.isEmpty(list)) {
                    mModuleTickCallback.clearRecordNum();
                    recordNum = 0;
                }
                if (recordNum > 0) {
                    try {
                        GKRequest r = GKRequest.of("AddVisitModuleRecordList")
                                .with("List", list);
                        String result = r.invoke(mContext, false);
                        if (!TextUtils.isEmpty(result)) {
                            String srspone = FrameworkNetUtil.extractXmlTag(
                                    result, "VisitRecordID");
                            if (!TextUtils.isEmpty(srspone)) {
                                int visitID = Integer.parseInt(srspone);
                                // File and count are cleared only when VisitRecordID parses to a
                                // positive number or equals the count. Otherwise they stay and are
                                // sent again on a later flush.
                                if (visitID == recordNum || visitID > 0) {
                                    mModuleTickCallback.clearRecordContent();
                                    mModuleTickCallback.clearRecordNum();
                                }
                            }
                        }
                    } catch (ErrorThrowable e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    }

    public void releaseStream() {
        synchronized (this) {
            if (mModuleTickCallback != null) {
                // Takes the lock so the stream is not closed in the middle of a write or an
                // upload.
                mModuleTickCallback.releaseRecordStream();
            }
        }
    }

    public RecordModuleTickCallback getModuleTickCallback() {
        return mModuleTickCallback;
    }

    public void setModuleTickCallback(
            RecordModuleTickCallback moduleTickCallback) {
        this.mModuleTickCallback = moduleTickCallback;
    }
}
