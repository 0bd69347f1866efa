/*
 * Turns a downloaded light-app zip into a running web page. unzipAndLaunch derives an extraction
 * folder next to the archive. If the requested page is already there it reuses it; otherwise it
 * unzips on the download executor and checks again. startWebApp reports the launch and starts
 * ACT_WebApp, or ACT_WebAppSoftware for ids listed in a resource array, passing the page path and
 * app metadata as extras. cleanupArchive removes a zip and its folder in the background, and
 * openLightApp wraps OpenLightAppHelper with dialogs enabled.
 */
package com.drabera.doudou.bimworks.module.doudou.lightapp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.evdalix.cordova.anima.AnimationType;
import com.evdalix.cordova.anima.IntentAnimUtil;
import com.evdalix.cordova.util.ZipUtil;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.doudou.lightapp.activity.ACT_WebApp;
import com.drabera.doudou.bimworks.module.doudou.lightapp.activity.ACT_WebAppSoftware;
import com.drabera.doudou.bimworks.module.doudou.lightapp.xutilsdownload.DownloadManagerFractory;
import com.drabera.doudou.bimworks.module.doudou.utils.LightFileUtil;
import com.drabera.doudou.bimworks.util.CollectionApiUtil;

import java.io.File;

public class WebAppUtil {

    /**
     * 加载当前可用轻应用
     */
    public static void launch(Context context, String localPath, String pagePath, String pageparams, String pageAppID, String pageAppVersionNo, String lightAppName, onLoadWebAPP listener) {
        // Uses a slide-right animation when the caller gives none.
        unzipAndLaunch(context, localPath, pagePath, pageparams, true, pageAppID, pageAppVersionNo, lightAppName, AnimationType.SILDE_RIGHT, listener);
    }

    public static void launch(Context context, String localPath, String pagePath, String pageparams, String pageAppID, String pageAppVersionNo, String lightAppName, AnimationType type, onLoadWebAPP listener) {
        unzipAndLaunch(context, localPath, pagePath, pageparams, true, pageAppID, pageAppVersionNo, lightAppName, type, listener);
    }

    /**
     * 解压压缩包，并加载轻应用
     *
     * @param localPath            压缩文件路径
     * @param pagePath             插件包路径，相对于压缩文件的路径
     * @param pageparams           轻应用界面参数
     * @param startAfterCompletion 是否解压完成后立即启动一个ACT_WebApp
     * @param pageAppID            正在使用的轻应用ID
     * @param pageAppVersionNo     轻应用版本号
     */
    private static void unzipAndLaunch(final Context context, final String localPath, final String pagePath, final String pageparams, final boolean startAfterCompletion, final String pageAppID, final String pageAppVersionNo, final String lightAppName, final AnimationType type, final onLoadWebAPP listener) {
        // Error type 1 covers a missing archive or an empty folder name.
        if (!LightFileUtil.fileExists(localPath)) {
            listener.onError(1);
            return;
        }

        String folderName = LightFileUtil.getFileNameWithoutExtension(localPath);
        if (TextUtils.isEmpty(folderName)) {
            listener.onError(1);
            return;
        }
        // Example: localPath "/data/apps/demo.zip" with folder name "demo" gives folderPath
        // "/data/apps/demo". pagePath "index.html?x=1" then gives appPath
        // "/data/apps/demo/index.html?x=1", and only "/data/apps/demo/index.html" is checked on
        // disk.
        String folderPath = localPath.substring(0, localPath.lastIndexOf("/")) + File.separator + folderName;
        final String appPath = folderPath + File.separator + pagePath;
        // Already extracted: success is reported and the activity started on the calling thread,
        // with no unzip.
        if (LightFileUtil.fileExists(stripQuery(appPath))) {
            if (!TextUtils.isEmpty(appPath)) {
                listener.onSuccess(appPath);
            }
            if (startAfterCompletion)
                startWebApp(context, appPath, pageparams, pageAppID, pageAppVersionNo, lightAppName, type);
        } else {
            new AsyncTask<String, Void, String>() {
                private int errorType;

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                }

                @Override
                protected String doInBackground(String... params) {
                    String localPath = params[0];
                    String rootPath = params[1];
                    String path = params[2];

                    // Checks again on the worker thread before unzipping into folderPath.
                    if (!LightFileUtil.fileExists(stripQuery(path))) {
                        try {
                            LightFileUtil.ensureDirectory(rootPath);
                            ZipUtil.unzip(localPath, rootPath);// 解压
                        } catch (Exception e) {
                            // Error type 1 means the unzip threw; type 2 means the archive was
                            // extracted but the page is still missing.
                            errorType = 1;
                            return null;
                        }

                        if (!LightFileUtil.fileExists(stripQuery(path))) {
                            errorType = 2;
                            return null;
                        }
                    }
                    // On this path the activity is started from the background thread, before
                    // onPostExecute reports success.
                    if (startAfterCompletion)
                        startWebApp(context, path, pageparams, pageAppID, pageAppVersionNo, lightAppName, type);
                    return path;
                }

                @Override
                protected void onPostExecute(String result) {
                    onResult(result);
                }

                protected void onResult(String result) {
                    if (!TextUtils.isEmpty(result)) {
                        listener.onSuccess(result);
                    } else if (errorType != 0) {
                        listener.onError(errorType);
                    }
                }
            }.executeOnExecutor(DownloadManagerFractory.getInstance().getExecutor(),
                    localPath, folderPath, appPath);
        }
    }

    /**
     * Removes the query part so a page path with parameters can be tested as a file; null or empty
     * input gives "".
     */
    public static String stripQuery(String path) {
        if (!TextUtils.isEmpty(path))
            return Uri.parse(path).buildUpon().clearQuery().build().toString();
        return "";
    }

    /**
     * 启动轻应用
     *
     * @param pagePath             页面文件路径
     * @param pageparams           参数
     * @param pageAppID            轻应用ID
     * @param pageAppVersionNo     轻应用版本号
     */
    private static void startWebApp(Context context, String pagePath, String pageparams, String pageAppID, String pageAppVersionNo, String lightAppName, AnimationType type) {
        // One fixed app id is reported as a document flow; any other non-empty id is reported as a
        // micro-application launch, and an empty id reports nothing.
        if ("b9d6f02a-0de6-4c3a-8fa7-9a741d10f84d".equals(pageAppID)) {
            CollectionApiUtil.reportDocumentFlow();
        } else if (!TextUtils.isEmpty(pageAppID)) {
            //这里只进行轻应用的启动上报
            CollectionApiUtil.reportMicroApplication(pageAppID, lightAppName);
        }

        Intent intent = new Intent(context, ACT_WebApp.class);
        //适配需进行强制硬件加速的appid
        String[] ids = context.getResources().getStringArray(R.array.lightapp_use_hardware_appid);
        if (ids != null) {
            for (String id : ids) {
                if (id.equals(pageAppID)) {
                    intent = new Intent(context, ACT_WebAppSoftware.class);
                    break;
                }
            }
        }

        intent.putExtra("exr_file_name", pagePath);
        intent.putExtra("Params", pageparams);
        intent.putExtra("lightAppID", TextUtils.isEmpty(pageAppID) ? "" : pageAppID);
        intent.putExtra("lightAppVersionNo", TextUtils.isEmpty(pageAppVersionNo) ? "" : pageAppVersionNo);
        if (TextUtils.isEmpty(lightAppName)) {
        }
        intent.putExtra("lightAppName", lightAppName);
        // An Activity context starts the page for a result with request code 20005; other contexts
        // start it without a result.
        if (context instanceof Activity) {
            IntentAnimUtil.startAnimatedActivityForResult((Activity) context, intent, 20005, type);
        } else {
            IntentAnimUtil.startAnimatedActivity(context, intent, type);
        }
    }

    /**
     * 清理轻应用压缩包
     *
     * @param localPath 本地压缩包路径
     */
    public static void cleanupArchive(final String localPath) {
        // Example: "/data/apps/demo.zip" gives folderName "/demo" (slash included) and folderPath
        // "/data/apps/demo". A path without ".zip" makes substring throw, which is caught and
        // printed; a missing zip deletes nothing.
        new AsyncTask<String, Void, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(String... params) {
                try {
                    String path = params[0];
                    String folderName = path.substring(path.lastIndexOf("/"), path.lastIndexOf(".zip"));
                    if (TextUtils.isEmpty(folderName)) {
                        return null;
                    }
                    if (!LightFileUtil.fileExists(path)) {
                        return null;
                    }

                    String folderPath = path.substring(0, path.lastIndexOf("/")) + folderName;
                    LightFileUtil.deleteFile(path);
                    LightFileUtil.deleteDirectory(folderPath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return "";
            }

            @Override
            protected void onPostExecute(String result) {
                onResult(result);
            }

            protected void onResult(String result) {
            }
        }.execute(localPath);
    }

    /**
     * Error types passed to onError are 1 and 2, as set in unzipAndLaunch.
     */
    public interface onLoadWebAPP {
        void onSuccess(String path);

        void onError(int type);
    }

    /**
     * 启动一个网络轻应用
     */
    public static void openLightApp(Context context, String appId, String params, String extraParams, OpenLightAppHelper.OnOpenAppListener listener) {
        // Dialogs are enabled, the plain detail request is used, the module type is 2, and the tag
        // comes from the context's class, so a repeat call from the same screen replaces the
        // earlier download listener.
        OpenLightAppHelper helper = new OpenLightAppHelper(context)
                .setShowDialog(true)
                .setAlternateFetch(false)
                .setTag(context.getClass().getSimpleName() + "loadLightApp")
                .setParams(params)
                .setExtraParams(extraParams)
                .setMoudleType(2)
                .setListener(listener);
        helper.openApp(appId);
        // Called right after openApp; launch keeps polling until the lookup opens the lock.
        helper.launch();
    }
}
