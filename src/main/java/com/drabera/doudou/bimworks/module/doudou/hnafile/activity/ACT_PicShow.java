/*
 * Shows an image attachment full screen, downloading it first when no saved local copy exists.
 * Once storage permission is granted through the generated ACT_PicShowPermissionsDispatcher,
 * showPicOrDownload either loads the saved file into the PhotoView or shows a file card whose
 * progress bar doubles as the download button. A download requests numbered blocks one after
 * another, Base64-decodes each and writes it to one path, then reports to the handler with message
 * 1 for progress, 2 for done, 3 for failure and 4 for declined. The downloading and cancelled
 * flags are shared by the photo tap, onStop and onDestroy, which cancel the request and delete the
 * partial file.
 */
package com.drabera.doudou.bimworks.module.doudou.hnafile.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.PhotoView;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.doudou.base.ACT_Base;
import com.drabera.doudou.bimworks.module.doudou.hnafile.javabean.FileAttachmtBean;
import com.drabera.doudou.bimworks.module.doudou.hnafile.javabean.FileAttachmtBlockStreamBean;
import com.drabera.doudou.bimworks.module.doudou.hnafile.utils.FileRequsetUtils;
import com.drabera.doudou.bimworks.module.doudou.webrequest.SoapAsyncTask;
import com.drabera.doudou.bimworks.module.file.util.FileDownloader;
import com.drabera.doudou.bimworks.module.file.util.FileUtil;
import com.drabera.doudou.bimworks.util.Connectivity;
import com.drabera.doudou.bimworks.util.ImageLoader;
import com.drabera.doudou.bimworks.util.MaterialDialogUtil;
import com.drabera.doudou.bimworks.util.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.parceler.Parcels;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class ACT_PicShow extends ACT_Base implements RequestListener {
    @BindView(R.id.file_progress)
    ProgressBar fileProgress;
    @BindView(R.id.photo_icon)
    PhotoView photoIcon;
    @BindView(R.id.photo_layout)
    RelativeLayout photoLayout;
    @BindView(R.id.file_icon)
    ImageView fileIcon;
    @BindView(R.id.file_name)
    TextView fileName;
    @BindView(R.id.tv_download_state)
    TextView downloadStatTextView;
    @BindView(R.id.file_layout)
    LinearLayout fileLayout;
    @BindView(R.id.loading)
    ProgressBar progressBar;

    private FileAttachmtBean attachment;
    /**
     * True from startDownload until message 2, 3 or 4 arrives or onStop abandons the download. onStop, onDestroy and the photo tap
     * use it to decide whether to cancel and delete a partial file.
     */
    private boolean downloading = false;
    /**
     * Once set, it stays set until a new download starts, so a cancelled download requests no
     * further blocks.
     */
    private boolean cancelled = false;

    /**
     * The most recent block request; cancelling it stops the block in flight, while the cancelled
     * flag stops any further ones.
     */
    private SoapAsyncTask requestTask;
    /**
     * Path of the file the current download writes. It is cleared when a partial file is deleted;
     * message 2 leaves it set.
     */
    private String localFilePath;
    /**
     * Built during activity construction on the main thread, so handleMessage runs there and can
     * update the views; the download callbacks post messages here for progress and end states.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    int index = msg.arg1;
                    int size = msg.arg2;

                    // arg1 is the index of the next block and arg2 is the total block count, so
                    // the next block 3 of 8 gives 3 * 100 / 8 = 37 with integer division. Message
                    // 1 is only sent when the total is at least 2, so the divisor is never zero.
                    int progress = index * 100 / size;
                    fileProgress.setProgress(progress);
                    break;
                case 2:
                    downloading = false;
                    String filePath = (String) msg.obj;
                    // Storing the path under the attachment id makes the next open, or the next
                    // tap on the progress bar, find the file. The file card stays on screen until
                    // then.
                    FileUtil.saveLocalPath(ACT_PicShow.this, attachment.getAttachmtID(), filePath);

                    fileProgress.setProgress(100);
                    fileProgress.setEnabled(true);
                    downloadStatTextView.setText(R.string.pic_show);

                    break;
                case 3:    //文件下载错误，异常
                    downloading = false;
                    fileProgress.setProgress(100);
                    fileProgress.setEnabled(true);
                    downloadStatTextView.setText(R.string.file_to_download);

                    // Every failure sent from this class carries the download path, and the
                    // partial file there is removed so it is not mistaken for a finished image.
                    if (msg.obj != null) {
                        String errPath = (String) msg.obj;
                        File errFile = new File(errPath);
                        if (errFile != null && errFile.exists() && errFile.isFile()) {
                            errFile.delete();
                        }
                        localFilePath = null;
                    }
                    break;
                // Sent when the user declines downloading off Wi-Fi; it only restores the idle
                // file card state.
                case 4:
                    downloading = false;
                    fileProgress.setProgress(100);
                    fileProgress.setEnabled(true);

                    downloadStatTextView.setText(R.string.file_to_download);
                    break;
            }
        }
    };


    /**
     * Wraps the attachment with Parceler under "File_Attach", the key initViews unwraps.
     */
    public static void start(Activity activity, FileAttachmtBean attachment) {
        Intent intent = new Intent(activity, ACT_PicShow.class);
        intent.putExtra("File_Attach", Parcels.wrap(attachment));

        activity.startActivity(intent);
    }

    /**
     * requestWindowFeature only works before the window content is set, so the window flags are
     * applied in the method that supplies the layout.
     */
    @Override
    protected int getLayoutId() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置全屏
        return R.layout.activity_pic_show;
    }

    @Override
    protected void initViews() {
        attachment = Parcels.unwrap(getIntent().getParcelableExtra("File_Attach"));

        if (attachment == null) {
            ToastUtil.showShortRes(this, R.string.lightapp_params_error);
            finish();
        }
    }

    @Override
    protected void loadData() {
        checkPermissionAndLoad();
    }

    @Override
    protected void bindEvents() {
        bindClicks(fileProgress);
    }

    /**
     * An empty attachment id closes the screen with an error toast. Otherwise the generated
     * dispatcher calls showPicOrDownload once both storage permissions are held, showing the
     * rationale first when the system asks for it.
     */
    public void checkPermissionAndLoad() {
        if (!TextUtils.isEmpty(attachment.getAttachmtID())) {
            ACT_PicShowPermissionsDispatcher.requestStorageWithPermissionCheck(this);
        } else {
            ToastUtil.showShortRes(this, R.string.lightapp_params_error);
            finish();
        }
    }

    @NeedsPermission({"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"})
    public void showPicOrDownload() {
        // A saved path whose file no longer exists falls back to the file card, the same as having
        // no saved path.
        if (FileUtil.getLocalPath(this, attachment.getAttachmtID()) == null) {
            showFileItem();
        } else {
            String path = FileUtil.getLocalPath(this, attachment.getAttachmtID());
            File localFile = new File(path);
            if (localFile.exists()) {
                showPhotoView();
                ImageLoader.loadImage(localFile, photoIcon, this);
            } else {
                showFileItem();
            }
        }
    }

    private void showPhotoView() {
        fileLayout.setVisibility(View.GONE);
        photoLayout.setVisibility(View.VISIBLE);
        // A tap always closes the screen. If a download is still marked running, cancelled is set
        // before the request is cancelled, so a block already in flight will not chain another,
        // and the partial file is deleted.
        photoIcon.setOnViewTapListener((view, x, y) -> {
            if (downloading) {
                cancelled = true;

                if (requestTask != null) {
                    requestTask.cancel();
                }

                if (!TextUtils.isEmpty(localFilePath)) {
                    File errFile = new File(localFilePath);
                    if (errFile != null && errFile.exists() && errFile.isFile()) {
                        errFile.delete();
                    }
                    localFilePath = null;
                }
            }
            onBackPressed();
        });
    }

    private void showFileItem() {
        fileLayout.setVisibility(View.VISIBLE);
        fileName.setText(attachment.getAttachmtName());
        fileIcon.setImageResource(FileUtil.getFileIcon(attachment.getType()));
        fileProgress.setProgress(100);
        fileProgress.setEnabled(true);
        downloadStatTextView.setText(R.string.file_to_download);
        photoLayout.setVisibility(View.GONE);
    }

    /**
     * On Wi-Fi the download starts at once. Otherwise the user confirms first, and "no" posts
     * message 4 to restore the idle state.
     */
    private void confirmDownload() {
        if (Connectivity.isWifiConnected(this)) {
            startDownload();
        } else {
            MaterialDialogUtil.createThemedDialogBuilder(this)
                    .content(R.string.file_download_4g_hint)
                    .positiveText(R.string.team_detail_yes)
                    .negativeText(R.string.team_detail_no)
                    .onPositive((dialog, which) -> {
                        dialog.dismiss();
                        startDownload();
                    })
                    .onNegative((dialog, which) -> {
                        handler.sendEmptyMessage(4);
                    })
                    .show();
        }
    }

    /**
     * Disabling the progress bar blocks a second download while this one runs. Resetting cancelled
     * lets the new chain proceed after an earlier abandoned one, and the chain always starts at
     * block 0.
     */
    private void startDownload() {
        fileProgress.setEnabled(false);
        downloadStatTextView.setText("");
        fileProgress.setProgress(0);
        fileProgress.setMax(100);
        downloading = true;
        cancelled = false;

        localFilePath = FileDownloader.buildFilePath(attachment.getAttachmtName());
        downloadBlock(localFilePath, 0);
    }

    /**
     * Each call fetches one block; the success callback writes it and calls back here for the next
     * index, so blocks are requested strictly one at a time. Once cancelled is set, the chain
     * stops at the next call.
     */
    private void downloadBlock(String path, int blocID) {
        if (!cancelled) {
            try {
                // Every failure path, whether the callback reports it or an OutOfMemoryError is
                // caught while issuing the request, ends in message 3 with the path, so the
                // partial file is deleted.
                requestTask = FileRequsetUtils.loadAttachmentBlockStream(this, attachment.getAttachmtID(),
                        String.valueOf(512 * 1024), String.valueOf(blocID), new FileRequsetUtils.GetFileAttachmtBlockStreamListener() {
                            @Override
                            public void onFailure() {
                                ToastUtil.showShortRes(ACT_PicShow.this, R.string.lightapp_download_fail);
                                handler.obtainMessage(3, path).sendToTarget();
                            }

                            @Override
                            public void onSuccess(FileAttachmtBlockStreamBean fileAttachmtBlockStreamBean) {
                                writeBlock(path, blocID, fileAttachmtBlockStreamBean);
                            }
                        });
            } catch (OutOfMemoryError error) {
                System.gc();
                System.runFinalization();
                ToastUtil.showShortRes(this, R.string.lightapp_download_fail);
                handler.obtainMessage(3, path).sendToTarget();
            }
        }
    }

    // Appends the decoded block to the file, then requests the next block or reports completion
    public void writeBlock(String path, int blocID, FileAttachmtBlockStreamBean fileAttachmtBlockStreamBean) {
        // The encoded block content is read from getAttachmentId; an empty value is treated as a
        // failed download.
        if (TextUtils.isEmpty(fileAttachmtBlockStreamBean.getAttachmentId())) {
            ToastUtil.showShortRes(this, R.string.lightapp_download_fail);
            handler.obtainMessage(3, path).sendToTarget();
        } else {
            byte[] data = Base64.decode(fileAttachmtBlockStreamBean.getAttachmentId(), Base64.DEFAULT);
            FileOutputStream fos = null;

            try {
                // The first block replaces any existing file; append mode writes each later block
                // after the bytes already in the file.
                fos = new FileOutputStream(path, blocID > 0);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                ToastUtil.showShortRes(this, R.string.lightapp_download_fail);
                handler.obtainMessage(3, path).sendToTarget();
                return;
            }
            try {
                // The stream is closed here and again in finally; a second close of a
                // FileOutputStream does nothing, and any IOException from the finally close is
                // ignored.
                if (fos != null) {
                    fos.write(data);
                    fos.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showShortRes(this, R.string.lightapp_download_fail);
                handler.obtainMessage(3, path).sendToTarget();
                return;
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                    }
                }
            }


            // getSize must parse as an integer and is the total number of blocks. With a size of
            // 3, block 0 posts progress 1 of 3 and fetches block 1, block 1 posts 2 of 3 and
            // fetches block 2, and block 2 is not below 2, so message 2 reports completion. With a
            // size of 1, completion comes with no progress message.
            if (blocID < (Integer.parseInt(fileAttachmtBlockStreamBean.getSize()) - 1)) {
                handler.obtainMessage(1, blocID + 1, Integer.parseInt(fileAttachmtBlockStreamBean.getSize())).sendToTarget();
                downloadBlock(path, blocID + 1);
            } else {
                Message message = handler.obtainMessage(2, path);
                message.sendToTarget();
            }
        }

    }

    /**
     * Forwards the result to the generated dispatcher, which calls showPicOrDownload when the
     * permissions were granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ACT_PicShowPermissionsDispatcher.handlePermissionResult(this, requestCode, grantResults);
    }

    /**
     * The dialog cannot be dismissed without a choice: proceed asks the system for the permissions
     * again, and cancel ends the request without loading anything.
     */
    @OnShowRationale({"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"})
    void showRationaleDialog(final PermissionRequest request) {
        new AlertDialog.Builder(this)
                .setPositiveButton(R.string.file_rw_premiss_accepte, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setNegativeButton(R.string.file_rw_premiss_reject, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.cancel();
                    }
                })
                .setCancelable(false)
                .setMessage(R.string.file_rw_premiss_hint)
                .show();
    }

    @Override
    public void onViewClick(View v) {
        // The progress bar is disabled while a download runs, so this starts at most one download.
        // A saved path with an existing file switches the layouts inline instead of going through
        // showPhotoView, so on this route no tap-to-close listener is attached.
        if (v == fileProgress) {
            String path = FileUtil.getLocalPath(this, attachment.getAttachmtID());
            if (path == null) {
                confirmDownload();
            } else {
                File localFile = new File(path);
                if (localFile.exists()) {
                    fileLayout.setVisibility(View.GONE);
                    photoLayout.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(localFile, photoIcon, this);
                } else {
                    confirmDownload();
                }
            }
        }
    }

    /**
     * Leaving the screen abandons a running download: the request is cancelled, the partial file
     * is deleted and the idle file card returns. Clearing downloading here means a later onDestroy
     * finds nothing left to clean up.
     */
    @Override
    public void onStop() {
        if (downloading) {
            cancelled = true;
            downloading = false;
            showFileItem();
            if (requestTask != null) {
                requestTask.cancel();
            }

            if (!TextUtils.isEmpty(localFilePath)) {
                File errFile = new File(localFilePath);
                if (errFile != null && errFile.exists() && errFile.isFile()) {
                    errFile.delete();
                }
                localFilePath = null;
            }
        }
        super.onStop();
    }

    /**
     * Does the same cancel and delete as onStop for a download still marked running, but without
     * touching the views, since the activity is going away.
     */
    @Override
    public void onDestroy() {
        if (downloading) {
            cancelled = true;
            if (requestTask != null) {
                requestTask.cancel();
            }

            if (!TextUtils.isEmpty(localFilePath)) {
                File errFile = new File(localFilePath);
                if (errFile != null && errFile.exists() && errFile.isFile()) {
                    errFile.delete();
                }
                localFilePath = null;
            }
        }
        super.onDestroy();
    }

    /**
     * The raw RequestListener hands over an Object that is cast to Drawable, so the image load
     * must produce a Drawable.
     */
    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        return onImageReady((Drawable) resource, model, target, dataSource, isFirstResource);
    }

    @Override

    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
        // Returning false lets Glide go on with its default failure handling for the target; only
        // the spinner is hidden here.
        progressBar.setVisibility(View.GONE);
        return false;
    }

    /**
     * Returning false lets Glide put the image into the PhotoView itself; this only hides the
     * loading spinner.
     */
    public boolean onImageReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        progressBar.setVisibility(View.GONE);
        return false;
    }
}
