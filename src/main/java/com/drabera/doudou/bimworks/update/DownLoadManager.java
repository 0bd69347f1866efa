/*
 * Downloads an update APK with RxDownload behind a progress dialog, then launches the package
 * installer. startDownload derives the file name from the version code and installs at once if
 * that file already exists in the app's apk directory. Otherwise it shows the dialog, looks up the
 * first stored download mission, and reuses it, replaces it when its URL differs, or creates a new
 * one. Status updates from the mission drive the dialog's views and close the dialog on success or
 * failure. The dialog and its bound views are rebuilt after each dismissal.
 */
package com.drabera.doudou.bimworks.update;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.util.FileUtil;
import com.drabera.doudou.bimworks.util.ListUtil;
import com.drabera.doudou.bimworks.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;

import zlc.season.rxdownload3.RxDownload;
import zlc.season.rxdownload3.core.Failed;
import zlc.season.rxdownload3.core.Mission;
import zlc.season.rxdownload3.core.Status;
import zlc.season.rxdownload3.core.Succeed;

import standin.Backend;

public class DownLoadManager {
    /**
     * Set to null by the dismiss listener; startDownload rebuilds it when it is null.
     */
    private Dialog progressDialog;

    private Context context;
    /**
     * Shared by startDownload, the mission builders and handleStatus, which looks for the same
     * file after success.
     */
    private String apkName;

    @BindView(R.id.download_cancel_button)
    TextView mCancelButton;
    @BindView(R.id.download_progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.download_percent_text_view)
    TextView mPercentView;
    @BindView(R.id.download_size_text_view)
    TextView mSizeView;

    /**
     * The mission last started, kept so the cancel button can stop it; null until a download
     * starts.
     */
    private Mission mission;

    DownLoadManager(Context context) {
        this.context = context;
        initDialog();
    }

    private void initDialog() {
        progressDialog = new Dialog(context, R.style.DownLoadDialogStyle);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_download_layout, null);
        progressDialog.setContentView(contentView);
        WindowManager.LayoutParams layoutParams = progressDialog.getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        progressDialog.getWindow().setAttributes(layoutParams);
        progressDialog.getWindow().setGravity(Gravity.CENTER);
        // Binding against each new content view points the view fields at the current dialog's
        // widgets.
        ButterKnife.bind(this, contentView);
        progressDialog.setOnDismissListener(dialogInterface -> progressDialog = null);
    }

    public void startDownload(Update update) {
        // The URL goes through Backend.url first; an empty result aborts before any dialog
        // appears.
        String downloadUrl = Backend.url(update.getDownloadRealUrl());
        if (TextUtils.isEmpty(downloadUrl)) {
            return;
        }

        String versionCode = String.valueOf(update.getVersionCode());
        if (!TextUtils.isEmpty(versionCode)) {
            // Example: version code 305 is formatted into the download_apk_name string, and the
            // same name is reused to find the finished file.
            apkName = context.getString(R.string.download_apk_name, versionCode);
        } else {
            apkName = "doudou-v3-latest.apk";
        }
        File apkFile = new File(FileUtil.getDirPath("apk", context), apkName);
        // An existing file with this name is installed directly, with no download.
        if (apkFile.exists()) {
            installApk(apkFile);
        } else {
            if (progressDialog == null) {
                initDialog();
            }
            progressDialog.show();
            // Only the first stored mission is considered; an empty list yields null.
            RxDownload.INSTANCE.getAllMission()
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(missions -> {
                Mission mission;
                if (!ListUtil.isEmpty(missions)) {
                    mission = missions.get(0);
                } else {
                    mission = null;
                }
                resolveMission(mission, downloadUrl);
            });
        }
    }

    //解析任务
    private void resolveMission(Mission mission, String downloadUrl) {
        // Three cases: with no mission, one is created that saves apkName in the apk directory; a
        // mission for another URL is deleted first; a mission for the same URL is started again as
        // it is.
        if (mission == null) {
            startRxDownload(new Mission(downloadUrl, apkName, FileUtil.getDirPath("apk", context)));
        } else if (!TextUtils.equals(downloadUrl, mission.getUrl())) {
            recreateMission(mission, downloadUrl);
        } else {
            startRxDownload(mission);
        }
    }

    //开始rxDownload下载
    private void startRxDownload(Mission mission) {
        // Status is observed on the main thread because each update touches the dialog's views;
        // the subscription is made before start is requested.
        RxDownload.INSTANCE.create(mission).observeOn(AndroidSchedulers.mainThread())
                .subscribe(status -> {
                    updateProgress(status);
                    handleStatus(status);
                });
        startMissionTask(mission);
    }

    //重建任务
    private void recreateMission(Mission mission, String downloadUrl) {
        // The true flag asks RxDownload to delete the mission's file as well. Errors are logged
        // and turned into a value, so the new mission is still created.
        RxDownload.INSTANCE.delete(mission, true)
                .onErrorReturn(e -> {
                    e.printStackTrace();
                    return new Object();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    Mission newMission = new Mission(downloadUrl, apkName, FileUtil.getDirPath("apk", context));
                    startRxDownload(newMission);
                });
    }

    //开始任务
    private void startMissionTask(Mission mission) {
        this.mission = mission;
        // Only starts the mission; progress arrives through the create subscription.
        RxDownload.INSTANCE.start(this.mission).subscribe();
    }

    //取消按钮
    @OnClick(R.id.download_cancel_button)
    void onCancel() {
        // Stops the running mission, if there is one, before closing the dialog.
        if (mission != null) {
            RxDownload.INSTANCE.stop(mission).subscribe();
        }
        progressDialog.dismiss();
    }

    //更新UI
    private void updateProgress(Status status) {
        mPercentView.setText(status.percent());
        mSizeView.setText(status.formatString());
        // The byte counts are long while ProgressBar takes int, so both are cast, and max and
        // progress stay in the same unit.
        mProgressBar.setMax((int) status.getTotalSize());
        mProgressBar.setProgress((int) status.getDownloadSize());
    }

    private void handleStatus(Status status) {
        // Statuses other than Succeed and Failed only update the progress views.
        if (status instanceof Succeed) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            File apkFile = new File(FileUtil.getDirPath("apk", context), apkName);
            // If no file is at the expected path after success, a toast is shown instead of
            // installing.
            if (apkFile.exists()) {
                installApk(apkFile);
            } else {
                ToastUtil.showShortRes(context, R.string.update_reload);
            }
        } else if (status instanceof Failed) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            ToastUtil.showShortRes(context, R.string.file_download_fail);
        }
    }

    //安装APK文件
    private void installApk(File apkFile) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // A file Uri with the APK MIME type lets the system package installer handle the view.
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        // Needed because the context may not be an Activity, and starting an activity from a
        // non-Activity context requires a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
