/*
 * Resolves a light app by id and carries it from lookup through download, update prompt and
 * launch. openApp checks built-in modules first, then locally stored modules, and otherwise asks
 * the app market over SOAP. The SOAP and local paths end by binding the item (bindDownload) or
 * recording an error (setPendingError), and both of those open lockManager. launch re-posts itself
 * on the main looper every 50 ms until that lock is open, then shows the error, opens the app,
 * prompts for an update or starts a download. Download progress reaches currentItem through
 * downloadViewHolder. Callers chain setters, call openApp, then launch.
 */
package com.drabera.doudou.bimworks.module.doudou.lightapp.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evdalix.cordova.anima.AnimationType;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.doudou.lightapp.db.MoudleManager;
import com.drabera.doudou.bimworks.module.doudou.lightapp.javabean.AppMarKetDetailItem;
import com.drabera.doudou.bimworks.module.doudou.lightapp.javabean.MoudleItemBean;
import com.drabera.doudou.bimworks.module.doudou.lightapp.javabean.NetWorkMoudleItemBean;
import com.drabera.doudou.bimworks.module.doudou.lightapp.request.AppMarketGetDetailRequest;
import com.drabera.doudou.bimworks.module.doudou.lightapp.webserver.AppMarketWebService;
import com.drabera.doudou.bimworks.module.doudou.lightapp.widget.LightAppDownloadDialog;
import com.drabera.doudou.bimworks.module.doudou.lightapp.xutilsdownload.DownloadInfo;
import com.drabera.doudou.bimworks.module.doudou.lightapp.xutilsdownload.DownloadViewHolder;
import com.drabera.doudou.bimworks.module.doudou.utils.DialogUtil;
import com.drabera.doudou.bimworks.module.doudou.utils.LightAppDownloadManager;
import com.drabera.doudou.bimworks.module.doudou.utils.SyncLockManager;
import com.drabera.doudou.bimworks.module.doudou.webrequest.AbstractRequest;
import com.drabera.doudou.bimworks.module.doudou.webrequest.SoapAsyncTask;
import com.drabera.doudou.bimworks.module.doudou.webrequest.SoapBody;
import com.drabera.doudou.bimworks.util.MaterialDialogUtil;
import com.drabera.doudou.bimworks.util.ToastUtil;

import java.io.File;

import org.xutils.common.Callback;
import org.xutils.ex.DbException;

public class OpenLightAppHelper {
    private Context context;
    private Handler handler;
    private MoudleItemBean currentItem;
    private SyncLockManager lockManager;
    private LightAppDownloadDialog downloadDialog;
    private OnOpenAppListener listener;
    /**
     * Written onto items fetched from the market; any value other than 2 also makes a dismissed,
     * unfinished download report an uninstall.
     */
    private int moudleType = 2;
    private String tag = getClass().getSimpleName();
    /**
     * When true, a successful download launches the new version straight from the download
     * callback.
     */
    private boolean openWhenDone = true;
    /**
     * When true, and the id is not a preset or life app, the account-scoped market request
     * replaces the plain detail request.
     */
    private boolean alternateFetch = true;
    /**
     * A non-empty value makes launch show this message instead of opening anything; openApp clears
     * it at the start of each call.
     */
    private String pendingError = "";
    private boolean showDialog = false;
    /**
     * Checked together with showDialog before the download dialog is shown; nothing in this class
     * changes it.
     */
    private boolean showDownloadDialog = true;
    /**
     * Holds only the optional-update dialog, so launchWebApp can dismiss it if the app opens by
     * another route.
     */
    private MaterialDialog updateDialog = null;
    /**
     * While paused, progress refreshes during a download are not forwarded; pendingRefresh records
     * that one was skipped so resume can replay it.
     */
    private boolean paused = false;
    private boolean pendingRefresh = false;
    private String params = "";
    private String extraParams = "";
    private AnimationType animationType = AnimationType.SILDE_RIGHT;
    /**
     * Posted by launch while the lock is still closed, so launch keeps polling until the lookup
     * finishes.
     */
    private Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            launch();
        }
    };
    /**
     * Each callback copies the latest DownloadInfo into currentItem before refreshItem, so the
     * dialog and listener read current progress; the null checks cover callbacks that arrive
     * before an item is resolved.
     */
    private DownloadViewHolder downloadViewHolder = new DownloadViewHolder() {
        @Override
        public void onStarted(DownloadInfo info) {
            if (currentItem != null) {
                currentItem.setNewDownloadInfo(info);
                refreshItem();
            }
        }

        @Override
        public void onWaiting(DownloadInfo info) {
            if (currentItem != null) {
                currentItem.setNewDownloadInfo(info);
                refreshItem();
            }
        }

        @Override
        public void onLoading(DownloadInfo info, long total, long current) {
            if (currentItem != null) {
                currentItem.setNewDownloadInfo(info);
                refreshItem();
            }
        }

        @Override
        public void onSuccess(DownloadInfo info, File file) {
            if (currentItem != null) {
                currentItem.setNewDownloadInfo(info);
                // Promotes the downloaded files to the current version only if the item reports
                // ready and is flagged as having a new version, before the refresh and optional
                // launch.
                if (currentItem.isReady() && currentItem.getItemDbBean().isHasNewVersion())
                    currentItem.applyNewVersion();
                refreshItem();
                if (openWhenDone)
                    launchWebApp(currentItem, true);
            }
        }

        @Override
        public void onError(DownloadInfo info, Throwable ex, boolean isOnCallback) {
            if (currentItem != null) {
                currentItem.setNewDownloadInfo(info);
                refreshItem();
            }
            // The failure is reported even when no item is resolved, so the listener always hears
            // about it.
            showError(context.getString(R.string.lightapp_download_fail));
        }

        @Override
        public void onCancelled(DownloadInfo info, Callback.CancelledException ex) {
            if (currentItem != null) {
                currentItem.setNewDownloadInfo(info);
                refreshItem();
            }
            showError(context.getString(R.string.lightapp_download_cancal));
        }
    };

    /**
     * The handler uses the main looper, so launch retries run on the UI thread; each helper owns
     * its own lock.
     */
    public OpenLightAppHelper(Context context) {
        this.context = context;
        handler = new Handler(Looper.getMainLooper());
        lockManager = SyncLockManager.newInstance();
    }

    public OpenLightAppHelper setListener(OnOpenAppListener listener) {
        this.listener = listener;
        return this;
    }

    public OpenLightAppHelper setMoudleType(int moudleType) {
        this.moudleType = moudleType;
        return this;
    }

    public OpenLightAppHelper setShowDialog(boolean showDialog) {
        this.showDialog = showDialog;
        return this;
    }

    /**
     * An empty tag is ignored and the class simple name is kept; the tag is the key used to
     * register and unregister download listeners.
     */
    public OpenLightAppHelper setTag(String tag) {
        if (!TextUtils.isEmpty(tag))
            this.tag = tag;
        return this;
    }

    public OpenLightAppHelper setOpenWhenDone(boolean openWhenDone) {
        this.openWhenDone = openWhenDone;
        return this;
    }

    public OpenLightAppHelper setAlternateFetch(boolean alternateFetch) {
        this.alternateFetch = alternateFetch;
        return this;
    }

    public OpenLightAppHelper setParams(String params) {
        this.params = params;
        return this;
    }

    public OpenLightAppHelper setExtraParams(String extraParams) {
        this.extraParams = extraParams;
        return this;
    }

    public OpenLightAppHelper setAnimationType(AnimationType animType) {
        this.animationType = animType;
        return this;
    }

    /**
     * On return the item is either bound, being fetched asynchronously, or an error is recorded;
     * launch is what acts on the result.
     */
    public void openApp(String appId) {
        pendingError = "";
        if (TextUtils.isEmpty(appId) || context == null) {
            setPendingError(context.getString(R.string.lightapp_params_error));
            return;
        }
        // Asking again for the app already loaded returns at once, leaving the bound item and the
        // lock as they are.
        if (currentItem != null && currentItem.getItemDbBean().getId().equals(appId)) return;
        // A built-in module returns here without waiting on or closing the lock.
        currentItem = MoudleManager.getBuiltInMoudle(appId);
        if (currentItem != null) return;
        // The lock is closed after the wait and reopened only by bindDownload or setPendingError,
        // so launch keeps retrying until this lookup settles.
        lockManager.waitFor(3500L);
        lockManager.close();
        MoudleItemBean moudleItemBean = MoudleManager.getMoudleByAccount(appId);
        if (moudleItemBean == null) {
            fetchAppDetail(appId);
        } else {
            // A locally stored item is checked for a newer version before binding, so launch can
            // choose the update path.
            moudleItemBean.checkNewVersion();
            currentItem = moudleItemBean;
            bindDownload();
        }
    }

    /**
     * Only detaches this helper's listener by tag; the item's download itself is not cancelled
     * here.
     */
    public void cancelDownload() {
        LightAppDownloadManager.getInstance().unregisterListener(tag);
    }

    /**
     * Unregisters first so listeners under the same tag do not pile up, and opens the lock last so
     * launch runs only after the item is bound.
     */
    private void bindDownload() {
        downloadViewHolder.setTag(tag);
        LightAppDownloadManager.getInstance().unregisterListener(tag);
        currentItem.bindViewHolder(downloadViewHolder);
        lockManager.open();
    }

    /**
     * Builds the plain detail request by default and swaps in the account request when
     * alternateFetch applies; a null body returns without starting a request.
     */
    private void fetchAppDetail(String appId) {
        SoapBody soapBody = AppMarketWebService.getDetailByAppId(context, appId);
        if (alternateFetch && !AppMarketUtils.isPresetOrLifeAppId(appId)) {
            soapBody = AppMarketWebService.getAppByIdAndAccount(context, appId);
        }
        if (soapBody == null) return;
        if (showDialog) {
            DialogUtil.showLoadingDefault(context, context.getString(R.string.lightapp_getappinfo));
        }
        new SoapAsyncTask(context, new SoapAsyncTask.OnUICallback() {
            @Override
            public void onSuccess(AbstractRequest request) {
                if (showDialog)
                    DialogUtil.dismissLoading();
                String error;
                if (request instanceof AppMarketGetDetailRequest) {
                    AppMarKetDetailItem detailItem = ((AppMarketGetDetailRequest) request).detailItem;
                    if (detailItem != null) {
                        // An empty authority or "1" is accepted; any other value is reported as no
                        // authority, and a missing detail item is reported as no such app.
                        if (TextUtils.isEmpty(detailItem.getAuthority()) || detailItem.getAuthority().equals("1")) {
                            // The module type is set and the download state and version are
                            // refreshed before the item becomes currentItem.
                            detailItem.getItemDbBean().setMoudletype(moudleType);
                            detailItem.refreshDownloadState();
                            detailItem.checkNewVersion();
                            currentItem = detailItem;
                            bindDownload();
                            return;
                        }
                        error = context.getString(R.string.lightapp_noauthority);
                    } else {
                        error = context.getString(R.string.lightapp_noapp);
                    }
                    setPendingError(error);
                }
            }

            @Override
            public void onResponseError() {
                if (showDialog)
                    DialogUtil.dismissLoading();
                // Both failure callbacks record the same message, and setPendingError opens the
                // lock so launch shows it.
                setPendingError(context.getString(R.string.lightapp_getappinfo_fail));
            }

            @Override
            public void onNetworkError() {
                if (showDialog)
                    DialogUtil.dismissLoading();
                setPendingError(context.getString(R.string.lightapp_getappinfo_fail));
            }
        }).execute(
                new AppMarketGetDetailRequest(soapBody, context));
    }

    /**
     * Checks run in order: lock open, pending error, then item state; with no item and no error
     * the app is reported as not found.
     */
    public void launch() {
        if (!lockManager.isOpen()) {
            handler.postDelayed(retryRunnable, 50);
            return;
        }

        String error;
        if (!TextUtils.isEmpty(pendingError)) {
            error = pendingError;
        } else {
            if (currentItem != null) {
                // Only network items go through install and version checks; other items open
                // directly.
                if (currentItem instanceof NetWorkMoudleItemBean) {
                    if (currentItem.isReady()) {
                        launchWebApp(currentItem, true);
                    } else if (currentItem.isDownloading()) {
                        // The listener may take over an in-progress download; otherwise
                        // showUpdateDialog cancels that download and asks the user.
                        if (listener == null || !listener.onOpenIntercepted(currentItem)) {
                            showUpdateDialog(currentItem);
                        }
                    } else if (currentItem.getItemDbBean().isHasNewVersion()) {
                        // promptUpdate returns true when a listener or dialog handles the choice;
                        // false starts the update at once.
                        if (!promptUpdate(currentItem))
                            updateAndLaunch();
                    } else {
                        ensureInstalled(currentItem);
                    }
                } else {
                    if (listener != null) listener.onLaunching();
                    currentItem.open(context);
                    finishLoading();
                }
                return;
            }

            error = context.getString(R.string.lightapp_nofount);
        }
        showError(error);
    }

    /**
     * Cancels the running download first. When isUpToDate is true the dialog is the forced
     * variant, and cancel only clears updateDialog; otherwise the optional variant is stored in
     * updateDialog, and cancel opens the old version.
     */
    private void showUpdateDialog(final MoudleItemBean currentItem) {
        currentItem.cancelDownload();
        if (currentItem.isUpToDate()) {
            MaterialDialogUtil.createThemedDialogBuilder(context)
                    .title(R.string.lightapp_update_notify)
                    .autoDismiss(true)
                    .content(this.context.getString(R.string.lightapp_update_content_force, currentItem.getItemDbBean().getName()))
                    .negativeText(R.string.common_cancel)
                    .negativeColorRes(R.color.cp_green).onNegative(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    updateDialog = null;
                }
            }).positiveText(R.string.lightapp_btn_update)
                    .positiveColorRes(R.color.cp_green)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            updateDialog = null;
                            showDownloadDialog(currentItem);
                            updateAndLaunch();
                        }
                    })
                    .show();
        } else {
            updateDialog = MaterialDialogUtil.createThemedDialogBuilder(context)
                    .title(R.string.lightapp_update_notify)
                    .autoDismiss(true)
                    .content(this.context.getString(R.string.lightapp_update_content, currentItem.getItemDbBean().getName()))
                    .negativeText(R.string.common_cancel)
                    .negativeColorRes(R.color.cp_green).onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            updateDialog = null;
                            launchWebApp(currentItem, false);
                        }
                    }).positiveText(R.string.lightapp_btn_update)
                    .positiveColorRes(R.color.cp_green)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            updateDialog = null;
                            showDownloadDialog(currentItem);
                            updateAndLaunch();
                        }
                    })
                    .show();
        }
    }

    /**
     * Cancels any running download, then ensureInstalled either opens the app or shows the dialog
     * and downloads again.
     */
    public void updateAndLaunch() {
        currentItem.cancelDownload();
        ensureInstalled(currentItem);
    }

    /**
     * An explicit params value wins; otherwise the item's start path is used, and null becomes "".
     * Example: params "" and start path "index.html" give "index.html".
     */
    private String getParams() {
        String startPath = params;
        if (TextUtils.isEmpty(startPath) && currentItem != null) {
            startPath = currentItem.getEffectiveStartPath();
        }
        return (startPath == null) ? "" : startPath;
    }

    private String getExtraParams() {
        String extras = extraParams;
        return (extras == null) ? "" : extras;
    }

    /**
     * Tries the item's own open first. Otherwise it unzips and starts the page from the new
     * download's path, or from the previous version's path and version when useNewVersion is
     * false.
     */
    public void launchWebApp(final MoudleItemBean currentItem, final boolean useNewVersion) {
        if (updateDialog != null) {
            updateDialog.dismiss();
            updateDialog = null;
        }
        if (listener != null) listener.onLaunching();

        // 根据类型打开
        if (currentItem.open(context)) {
            finishLoading();
            return;
        }

        String installDir = currentItem.getNewDownloadInfo().getFileSavePath();
        String version = currentItem.getItemDbBean().getNewVersion();
        if (!useNewVersion) {
            try {
                // If the previous version's info throws, the new version's path and version
                // already read are kept.
                installDir = currentItem.getLastVersionDownloadInfo().getFileSavePath();
                version = currentItem.getItemDbBean().getVersion();
            } catch (Exception e) {
                // 旧版本信息不可用时沿用已取得的值
            }
        }

        // An empty install path returns without calling the listener or showing an error.
        if (TextUtils.isEmpty(installDir)) return;
        // Any unzip or missing-page error from WebAppUtil is reported as an unzip failure; success
        // calls finishLoading.
        WebAppUtil.launch(context, installDir,
                getParams(),
                getExtraParams(),
                currentItem.getItemDbBean().getId(),
                version,
                currentItem.getItemDbBean().getName(),
                animationType,
                new WebAppUtil.onLoadWebAPP() {
                    @Override
                    public void onSuccess(String localPath) {
                        finishLoading();
                    }

                    @Override
                    public void onError(int errorType) {
                        showError(context.getString(R.string.lightapp_unzip_fail));
                    }
                });
    }

    /**
     * If the item opens, the new version is applied and loading finishes; otherwise the dialog is
     * shown and a download starts. The item is saved in both cases, and a DbException is reported
     * as a download failure.
     */
    public void ensureInstalled(final MoudleItemBean currentItem) {
        if (currentItem == null) return;
        try {
            if (currentItem.open(context)) {
                currentItem.applyNewVersion();
                finishLoading();
            } else {
                showDownloadDialog(currentItem);
                // 没安装，触发下载
                currentItem.download();
            }
            AppMarketUtils.saveMoudleItem(currentItem);

            // For ids that are not preset or life apps, the item is also passed to
            // AppMarketUtils.uninstallApp after saving.
            if (!AppMarketUtils.isPresetOrLifeAppId(currentItem.getItemDbBean().getId())) {
                AppMarketUtils.uninstallApp(context, currentItem);
            }
        } catch (DbException e) {
            e.printStackTrace();
            showError(context.getString(R.string.lightapp_download_fail));
        }
    }

    /**
     * Runs when the download dialog closes: an unfinished download is cancelled and, for module
     * types other than 2, reported to the market.
     */
    public void onDialogDismissed() {
        if (currentItem != null && !currentItem.isReady()) {
            currentItem.cancelDownload();
            if (moudleType != 2) {
                AppMarketUtils.reportAppUninstall(context, currentItem.getItemDbBean().getId());
            }
        }
    }

    /**
     * Needs a non-null currentItem; every caller in this class checks that first.
     */
    public void refreshItem() {
        if (currentItem.isDownloading() && paused) {
            pendingRefresh = true;
        } else {
            pendingRefresh = false;
            notifyReady(currentItem);
        }
    }

    public void pause() {
        paused = true;
    }

    /**
     * Replays at most one deferred refresh, using the item's current state.
     */
    public void resume() {
        paused = false;
        if (pendingRefresh) {
            pendingRefresh = false;
            notifyReady(currentItem);
        }
    }

    /**
     * Opening the lock is what lets a waiting launch stop polling and show this error.
     */
    public void setPendingError(String error) {
        this.pendingError = error;
        lockManager.open();
    }

    /**
     * The toast and dialog dismissal happen only with showDialog; the listener is told either way.
     */
    public void showError(String error) {
        if (showDialog) {
            ToastUtil.showShort(context, error);
            if (downloadDialog != null)
                downloadDialog.dismiss();
        }
        if (listener != null)
            listener.onError(error);
    }

    public void finishLoading() {
        if (showDialog && downloadDialog != null)
            downloadDialog.dismiss();
        if (listener != null)
            listener.onFinished();
    }

    /**
     * The dialog is created once and reused, so it stays bound to the first item passed; the
     * listener is told even when no dialog is shown.
     */
    public void showDownloadDialog(MoudleItemBean currentItem) {
        if (showDialog && showDownloadDialog) {
            if (downloadDialog == null) {
                downloadDialog = new LightAppDownloadDialog(context, currentItem);
                downloadDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        onDialogDismissed();
                    }
                });
            }
            downloadDialog.show();
        }
        if (listener != null) listener.onDownloadRequired(currentItem);
    }

    public void notifyReady(MoudleItemBean moudleItemBean) {
        if (showDialog && downloadDialog != null)
            downloadDialog.refreshProgress();
        if (listener != null)
            listener.onReady(moudleItemBean);
    }

    /**
     * Native apps are never prompted. A listener returning true takes over the choice. Otherwise
     * the result equals showDialog, so without dialogs launch updates immediately.
     */
    public boolean promptUpdate(final MoudleItemBean moudleItemBean) {
        if (moudleItemBean.getItemDbBean().isNativeApp()) return false;
        if (listener != null && listener.onUpdateAvailable(moudleItemBean)) return true;
        if (showDialog) {
            if (moudleItemBean.isUpToDate()) {
                MaterialDialogUtil.createThemedDialogBuilder(context)
                        .title(R.string.lightapp_update_notify)
                        .autoDismiss(true)
                        .content(this.context.getString(R.string.lightapp_update_content_force, moudleItemBean.getItemDbBean().getName()))
                        .negativeText(R.string.common_cancel)
                        .negativeColorRes(R.color.cp_green).onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    }
                }).positiveText(R.string.lightapp_btn_update)
                        .positiveColorRes(R.color.cp_green)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                updateAndLaunch();
                            }
                        })
                        .show();
            } else {
                MaterialDialogUtil.createThemedDialogBuilder(context)
                        .title(R.string.lightapp_update_notify)
                        .autoDismiss(true)
                        .content(this.context.getString(R.string.lightapp_update_content, moudleItemBean.getItemDbBean().getName()))
                        .negativeText(R.string.common_cancel)
                        .negativeColorRes(R.color.cp_green).onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        launchWebApp(moudleItemBean, false);
                    }
                }).positiveText(R.string.lightapp_btn_update)
                        .positiveColorRes(R.color.cp_green)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                updateAndLaunch();
                            }
                        })
                        .show();
            }
        }
        return showDialog;
    }

    /**
     * Every hook is a no-op by default, and the boolean hooks return false, meaning not handled.
     */
    public static abstract class OnOpenAppListener {
        public void onLaunching() {
        }

        public void onFinished() {
        }

        public void onError(String error) {
        }

        public boolean onOpenIntercepted(MoudleItemBean moudleItemBean) {
            return false;
        }

        public boolean onUpdateAvailable(MoudleItemBean moudleItemBean) {
            return false;
        }

        public void onDownloadRequired(MoudleItemBean moudleItemBean) {
        }

        public void onReady(MoudleItemBean moudleItemBean) {
        }
    }
}
