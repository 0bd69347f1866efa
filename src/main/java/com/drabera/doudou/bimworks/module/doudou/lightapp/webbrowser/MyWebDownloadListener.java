/*
 * Handles file downloads that the Tencent X5 WebView hands off, and keeps them in the app's own
 * download manager. onDownloadStart works out a file name and checks it against the download
 * directory. If the same URL and path are already recorded as finished, it opens the file at once.
 * Otherwise it copies the WebView's cookies for the URL into the xUtils cookie store and asks the
 * user to confirm. Confirming calls startDownload, which keeps one DownLoadHelper per URL in
 * downloadHelpers. Those helpers report to downloadViewHolder, which drives one shared progress
 * dialog and opens the file on success.
 */
package com.drabera.doudou.bimworks.module.doudou.lightapp.webbrowser;

import android.app.Activity;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.doudou.lightapp.xutilsdownload.DownLoadHelper;
import com.drabera.doudou.bimworks.module.doudou.lightapp.xutilsdownload.DownloadInfo;
import com.drabera.doudou.bimworks.module.doudou.lightapp.xutilsdownload.DownloadManagerFractory;
import com.drabera.doudou.bimworks.module.doudou.lightapp.xutilsdownload.DownloadState;
import com.drabera.doudou.bimworks.module.doudou.lightapp.xutilsdownload.DownloadViewHolder;
import com.drabera.doudou.bimworks.module.doudou.utils.LightFileUtil;
import com.drabera.doudou.bimworks.module.doudou.utils.OpenFile;
import com.drabera.doudou.bimworks.module.doudou.widget.MyProgressDialog;
import com.drabera.doudou.bimworks.util.MaterialDialogUtil;
import com.drabera.doudou.bimworks.util.ToastUtil;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpCookie;
import java.net.URI;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.cookie.DbCookieStore;

//WebViewX5 DownloadListener
// 内部WebView浏览器模块中的下载
public class MyWebDownloadListener implements DownloadListener {

    private Activity activity;
    private String downloadDir;
    private WebView webView;
    /**
     * Set only in the constructor; it picks the download directory and decides what
     * resumeAllDownloads does.
     */
    private boolean useAppCacheDir = false; //是否使用缓存目录下载

    public MyWebDownloadListener(Activity activity, WebView webView, boolean useCacheDir) {
        this.activity = activity;
        this.webView = webView;
        useAppCacheDir = useCacheDir;
        // Both branches end in a slash, so later code can build a full path by plain string
        // concatenation of this directory and a bare file name.
        downloadDir = useAppCacheDir ? LightFileUtil.getExternalCacheDir(activity) + "/FileCache/"
                : Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/";
    }

    public MyWebDownloadListener(Activity activity, WebView webView) {
        this(activity, webView, false);
    }

    /**
     * Acts on every helper in downloadHelpers. With the cache directory it calls removeAndDelete
     * on each; otherwise it stops and unregisters each one. Neither branch starts a download
     * again.
     */
    public void resumeAllDownloads() {
        if (useAppCacheDir) {
            stopAllDownloads();
        } else {
            restartAllDownloads();
        }
    }

    @Override
    public void onDownloadStart(final String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // The guessed name may still be percent-encoded. If UTF-8 decoding throws, the undecoded
        // name is kept, because the catch block is empty.
        String name = URLUtil.guessFileName(url, contentDisposition, mimetype);
        try {
            name = URLDecoder.decode(name, "utf-8");
        } catch (UnsupportedEncodingException ex) {
        }
        // Keeps only the last path segment, so a decoded name such as "a/b/report.pdf" becomes
        // "report.pdf" before the directory check.
        name = new File(name).getName();
        // Rejects names that do not resolve strictly inside downloadDir. This covers "..", and
        // also an empty name, which resolves to the directory itself.
        if (!isInDownloadDir(name)) {
            ToastUtil.showShort(activity, activity.getString(R.string.lightapp_download_fail));
            return;
        }
        String tipFormat = activity.getString(R.string.common_download_notice, name);
        // The full path is the key that isDownloadFinished looks up together with the URL. It is
        // also where the helper saves the file.
        final String absFileName = downloadDir + name;
        //判断文件是否已下载完成, 已下载完成则不需重复加载, 直接打开文件即可
        if (isDownloadFinished(url, absFileName)) {
            openDownloadedFile(absFileName);
            return;
        }
        //设置Cookies下载
        try {
            // Cookies come back as one "a=1; b=2" string. Each piece is parsed on its own and
            // stored against the download URL, so the xUtils request can send them. Any failure is
            // only logged, and the download still goes ahead without cookies.
            String cookies = CookieManager.getInstance().getCookie(url);
            if (!TextUtils.isEmpty(cookies)) {
                String[] items = TextUtils.split(cookies, ";");
                if (items != null) {
                    for (String item : items) {
                        List<HttpCookie> httpCookies = HttpCookie.parse(item);
                        if (httpCookies != null) {
                            for (HttpCookie httpCookie : httpCookies) {
                                DbCookieStore.INSTANCE.add(new URI(url), httpCookie);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //显示确认下载对话框
        MaterialDialogUtil.createThemedDialogBuilder(activity)
                .autoDismiss(true)
                .cancelable(true)
                .canceledOnTouchOutside(true)
                .title(activity.getString(R.string.common_download))
                .content(tipFormat)
                .positiveText(R.string.common_download)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The final url and absFileName are captured here, so the download starts
                        // only after the user confirms. Cancelling does nothing.
                        startDownload(url, absFileName);
                    }
                })
                .negativeText(R.string.common_cancel)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                    }
                })
                .show();
    }

    //文件下载进度对话框
    private MyProgressDialog progressDialog;

    /**
     * Creates the dialog once and reuses it for later downloads. Cancelling it pauses every
     * helper, not only the current one.
     */
    public void showProgressDialog(String msg) {
        if (progressDialog == null) {
            progressDialog = new MyProgressDialog(
                    activity, msg, null, 0, "yes", false, true) {
                @Override
                public void cancel() {
                    pauseAllDownloads();
                }
            };
            // Progress values from DownloadInfo are shown on a 0–100 scale.
            progressDialog.setMax(100);
        }
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public void updateProgress(int progress) {
        if (progressDialog != null) {
            progressDialog.setProgress(progress);
        }
    }

    /**
     * Keyed by download URL. Entries are never removed here, so a repeated URL reuses its first
     * helper and that helper's first save path.
     */
    private HashMap<String, DownLoadHelper> downloadHelpers = new HashMap<>();

    /**
     * Compares canonical paths, so symbolic links and ".." segments are resolved before the prefix
     * test. Adding the separator stops a sibling such as "Download2" from matching "Download". Any
     * IOException counts as outside.
     */
    private boolean isInDownloadDir(String fileName) {
        try {
            String base = new File(downloadDir).getCanonicalPath();
            String target = new File(downloadDir, fileName).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    //判断文件是否已下载完成
    private boolean isDownloadFinished(String url, String fileSavePath) {
        // Looks up by both URL and path, so the same URL saved under another name is not treated
        // as finished.
        DownloadInfo downloadInfo = DownloadManagerFractory.getInstance().getDownloadInfo(url, fileSavePath);
        if (downloadInfo != null && downloadInfo.getState() == DownloadState.FINISHED) {
            File file = new File(downloadInfo.getFileSavePath());
            if (file != null && file.exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shared by every helper. Start and wait events set the progress and show the dialog, loading
     * events only update it, and success, error and cancel events all close it.
     */
    private DownloadViewHolder downloadViewHolder = new DownloadViewHolder() {
        @Override
        public void onStarted(DownloadInfo downloadInfo) {
            // Progress is set before show(). On the first event the dialog does not exist yet, so
            // updateProgress does nothing until a later loading event.
            updateProgress(downloadInfo.getProgress());
            showProgressDialog(activity.getString(R.string.file_progress));
        }

        @Override
        public void onWaiting(DownloadInfo downloadInfo) {
            updateProgress(downloadInfo.getProgress());
            showProgressDialog(activity.getString(R.string.file_progress));
        }

        @Override
        public void onLoading(DownloadInfo downloadInfo, long total, long current) {
            updateProgress(downloadInfo.getProgress());
        }

        // Opens the file from the path the download actually wrote, not from the path that was
        // asked for.
        @Override
        public void onSuccess(DownloadInfo downloadInfo, File file) {
            dismissProgressDialog();
            openDownloadedFile(file.getAbsolutePath());
        }

        @Override
        public void onError(DownloadInfo downloadInfo, Throwable throwable, boolean b) {
            dismissProgressDialog();
            ToastUtil.showShort(activity, activity.getString(R.string.lightapp_download_fail));
        }

        @Override
        public void onCancelled(DownloadInfo downloadInfo, Callback.CancelledException e) {
            dismissProgressDialog();
        }
    };

    //开始下载
    public void startDownload(String url, String fileSavePath) {
        // Calling this again for a URL that already has a helper reuses it, and fileSavePath is
        // then ignored.
        DownLoadHelper helper = downloadHelpers.get(url);
        if (helper == null) {
            helper = new DownLoadHelper(url, url, fileSavePath);
            helper.setDelegate(downloadViewHolder);
            downloadHelpers.put(url, helper);
        }
        helper.start();
    }

    //暂停所有下载项
    private void pauseAllDownloads() {
        // Each stop runs in its own try, so one failing helper does not keep the others from being
        // paused.
        if (downloadHelpers != null && downloadHelpers.size() > 0) {
            for (Map.Entry<String, DownLoadHelper> entry : downloadHelpers.entrySet()) {
                try {
                    entry.getValue().stop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    //停止所有下载项并注销
    private void restartAllDownloads() {
        if (downloadHelpers != null && downloadHelpers.size() > 0) {
            for (Map.Entry<String, DownLoadHelper> entry : downloadHelpers.entrySet()) {
                try {
                    entry.getValue().stop();
                    entry.getValue().unregister();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Each helper is asked to remove and delete its download. The map entries stay in place
     * afterwards.
     */
    private void stopAllDownloads() {
        if (downloadHelpers != null && downloadHelpers.size() > 0) {
            for (Map.Entry<String, DownLoadHelper> entry : downloadHelpers.entrySet()) {
                try {
                    entry.getValue().removeAndDelete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    //打开下载后的文件
    private void openDownloadedFile(String fileSavePath) {
        if (!TextUtils.isEmpty(fileSavePath)) {
            if (fileSavePath.toLowerCase().endsWith("htm")
                    || fileSavePath.toLowerCase().endsWith("html") || fileSavePath.toLowerCase().endsWith("mht")) {
                String fUrl = "file://" + fileSavePath;
                webView.loadUrl(fUrl);
            } else {
                OpenFile.openFile(activity, fileSavePath);
            }
        }
    }

}
