/*
 * Shows one image file full-screen, either straight from a device path or after fetching a full
 * copy while its preview URL fills the view. `onActivityCreated` reads the arguments, sets up the
 * toolbar and presenter, then goes through the permission dispatcher, which calls `showPicture`
 * now or after the user grants storage access. `showPicture` picks one of three sources: a local
 * path, a cached copy whose path was recorded by an earlier download, or a new download. Presenter
 * callbacks update the progress views and the `downloading` flag, which back, cancel and lifecycle
 * handlers check before pausing. The "more" menu, opened from the toolbar or by long-pressing a
 * loaded image, sends its item position to `performAction`.
 */
package com.drabera.doudou.bimworks.module.file.filepreview;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.PhotoView;
import com.drabera.doudou.bimworks.BimApp;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.data.Message;
import com.drabera.doudou.bimworks.module.file.bean.FileModel;
import com.drabera.doudou.bimworks.module.file.bean.FolderModel;
import com.drabera.doudou.bimworks.module.file.ui.FileShowMoreDialog;
import com.drabera.doudou.bimworks.module.file.util.FileUtil;
import com.drabera.doudou.bimworks.util.ImageLoader;
import com.drabera.doudou.bimworks.util.ToastUtil;
import com.drabera.doudou.bimworks.widget.OnItemClickListener;
import com.drabera.doudou.bimworks.widget.ToolbarUI;
import com.drabera.hnaresearch.BaseFragment;

import java.io.File;
import java.io.FileNotFoundException;

import org.parceler.Parcels;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 文件详情<br/>
 * 图片
 */
@RuntimePermissions
public class FileShowPicFragment extends BaseFragment implements RequestListener,
        DownloadListener, OnItemClickListener {


    /**
     * Reset to the "to download" text when a download fails or stops.
     */
    @BindView(R.id.tv_download_state)
    TextView downloadStatTextView;

    /**
     * Start/retry control: shown when a download fails, stops or is cancelled, and hidden once the
     * image is on disk.
     */
    @BindView(R.id.button_layout)
    LinearLayout button;

    @BindView(R.id.file_size_progress)
    TextView fileSizeProgress;

    @BindView(R.id.file_progress)
    ProgressBar fileProgress;

    /**
     * Created lazily and shared by the toolbar "more" click and the image long-press; its
     * arguments are replaced on each show.
     */
    private FileShowMoreDialog moreDialog;

    @BindView(R.id.loading)
    ProgressBar progressBar;

    /**
     * Set true by the first `onProgress` callback and cleared by the succeeded, failed and stopped
     * callbacks; `pause()` is only called while it is true.
     */
    private boolean downloading = false;

    private DownloadFilePresenter downloadPresenter;

    @BindView(R.id.file_download_cancel)
    ImageView fileCancel;

    private ToolbarUI toolbar;
    @BindView(R.id.file_icon)
    PhotoView fileIcon;
    @BindView(R.id.progress_layout)
    LinearLayout progressLayout;
    private FileModel fileModel;
    /**
     * Optional; when null, "save to cloud" does nothing and the long-press menu is told to hide
     * the cloud entry.
     */
    private Message message;
    /**
     * True when `previewUrl` holds a path on the device rather than a remote address; `getBoolean`
     * yields false when the key is absent.
     */
    private boolean local = false;

    public static FileShowPicFragment newInstance(Bundle args) {
        FileShowPicFragment fragment = new FileShowPicFragment();
        // A null argument becomes an empty Bundle, so `getArguments()` is non-null when
        // `readArguments` runs.
        fragment.setArguments(args == null ? new Bundle() : args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The order matters: `initViews` reads `fileModel` for the title, and `showPicture` needs
        // the toolbar that `initViews` builds.
        readArguments();
        initViews();
        // Runs `showPicture` at once if storage access is held; otherwise `showPicture` may run
        // later from `onRequestPermissionsResult`.
        FileShowPicFragmentPermissionsDispatcher.showPictureWithPermissionCheck(this);
    }

    private void readArguments() {
        fileModel = Parcels.unwrap(getArguments()
                .getParcelable("com.pactera.hnabim.module.team.ui.fileModel.show.fileModel"));
        local = getArguments().getBoolean("isLocal");
        // The message is optional, so it is unwrapped only when its key is present.
        if (getArguments().getParcelable("com.pactera.hnabim.module.team.ui.fileModel.show.MESSAGE") != null) {
            message = Parcels.unwrap(getArguments()
                    .getParcelable("com.pactera.hnabim.module.team.ui.fileModel.show.MESSAGE"));
        }
    }

    private void initViews() {
        // The fragment is passed as the `DownloadListener` that receives progress, result and
        // cloud-save callbacks.
        downloadPresenter = new DownloadFilePresenter(this);
        fileProgress.setProgress(0);
        toolbar = new ToolbarUI();
        toolbar.bindToActivity(getActivity());
        toolbar.setTitle(fileModel.getName());
        toolbar.setBackVisibility(View.VISIBLE);
        toolbar.setRightImageResource(R.drawable.icon_more);
    }

    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void showPicture() {
        // Registers these views for clicks; `onViewClick` tells them apart by identity.
        bindClicks(toolbar.getBackImageView(), toolbar.getRightImageView(),
                fileCancel, button);
        // The "more" icon is shown only when an image file is on disk, because the menu's gallery
        // save reads the downloaded local path.
        if (local) {
            ImageLoader.loadFile(new File(fileModel.getPreviewUrl()), fileIcon, this);
            progressLayout.setVisibility(View.GONE);
            button.setVisibility(View.GONE);
            toolbar.getRightImageView().setVisibility(View.VISIBLE);
        } else {
            // A null result means no path was recorded for this URL; `onDownloadSucceeded` records
            // one.
            if (FileUtil.getLocalPath(getActivity(), fileModel.getUrl()) == null) {
                toolbar.getRightImageView().setVisibility(View.GONE);
                downloadFile();
            } else {
                File file = new File(FileUtil.getLocalPath(getActivity(), fileModel.getUrl()));
                // The recorded path can outlive the file it names; if the file is gone, the image
                // is downloaded again.
                if (!file.exists()) {
                    toolbar.getRightImageView().setVisibility(View.GONE);
                    downloadFile();
                } else {
                    ImageLoader.loadFile(file, fileIcon, this);
                    progressLayout.setVisibility(View.GONE);
                    button.setVisibility(View.GONE);
                    toolbar.getRightImageView().setVisibility(View.VISIBLE);
                }
            }
        }

        // Tapping anywhere on the image acts as a back press.
        fileIcon.setOnViewTapListener((view, x, y) -> {
            getActivity().onBackPressed();
        });
    }

    private void downloadFile() {
        // The preview URL fills the view while the full file downloads; the progress text starts
        // at "0k" of the model's formatted size.
        ImageLoader.loadUrl(fileModel.getPreviewUrl(), fileIcon);
        fileSizeProgress.setText(
                getString(R.string.file_show_downloading, "0k", FileUtil.formatFileSize(fileModel.getSize())));
        downloadPresenter.download(getActivity(), fileModel.getUrl(), fileModel.getName());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pic_file_show;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to the dispatcher, which acts only on its own request code.
        FileShowPicFragmentPermissionsDispatcher.onPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onViewClick(View v) {
        if (v == toolbar.getBackImageView()) {
            if (downloading) {
                // Pauses the transfer before the activity finishes.
                downloadPresenter.pause();
            }
            getActivity().finish();
        } else if (v == toolbar.getRightImageView()) {
            if (moreDialog == null) {
                moreDialog = new FileShowMoreDialog();
                moreDialog.setListener(this);
            }
            Bundle bundle = new Bundle();
            // Unlike the long-press path, no "showYunPan" flag is put into these arguments.
            bundle.putString("type", "com.pactera.hnabim.module.team.ui.file.showmore.IMAGE");
            moreDialog.setArguments(bundle);
            moreDialog.show(getFragmentManager(), "filemore");
        } else if (v == fileCancel) {
            // Cancel hides the progress row and brings back the start button; it pauses only if a
            // transfer is active.
            progressLayout.setVisibility(View.GONE);
            button.setVisibility(View.VISIBLE);
            if (downloading) {
                downloadPresenter.pause();
            }
        } else if (v == button) {
            progressLayout.setVisibility(View.VISIBLE);
            button.setVisibility(View.GONE);
            // Restarts with the same URL and name; `downloading` becomes true again only when
            // progress arrives.
            downloadPresenter.download(getActivity(), fileModel.getUrl(), fileModel.getName());
        }
    }

    @Override
    public void onItemClick(Object object, int position) {
        // The cast assumes the menu delivers String items.
        performAction((String) object, position);
    }

    public void performAction(String itemString, int position) {
        // Only the position selects the action: 0 opens the file, 1 saves to cloud, 2 saves to the
        // gallery; `itemString` is not read.
        switch (position) {
            case 0:
                FileUtil.openFileModel(getContext(), fileModel);
                break;
            case 1://保存到云盘
                // A local file gets a toast instead of a cloud request.
                if (local) {
                    ToastUtil.showShortRes(BimApp.getInstance(), R.string.file_has_save_to_cloud);
                } else {
                    if (message != null) {
                        downloadPresenter.saveToCloud(message);
                    }
                }
                break;
            case 2://保存手机
                try {
                    ToastUtil.showShortRes(BimApp.getInstance(), R.string.file_has_save_to_gallery);
                    if (!local) {
                        // Remote files only: inserts the downloaded copy into MediaStore with the
                        // file name as title and description, then broadcasts a media scan of that
                        // file. A missing file raises `FileNotFoundException`, which is caught and
                        // printed.
                        MediaStore.Images.Media.insertImage(getActivity().getContentResolver(),
                                FileUtil.getLocalPath(getActivity(), fileModel.getUrl()), fileModel.getName(), fileModel.getName());
                        getActivity().sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE",
                                Uri.fromFile(new File(FileUtil.getLocalPath(getActivity(), fileModel.getUrl())))));
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Long clicks on menu items are accepted and ignored.
     */
    public void onItemLongClickAction(String object, int position) {

    }

    @Override
    public void onItemLongClick(Object object, int position) {
        onItemLongClickAction((String) object, position);
    }

    @Override
    public void onStop() {
        // `onStop` and `onDestroyView` both pause only while `downloading` is true.
        if (downloading) {
            downloadPresenter.pause();
        }
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        if (downloading) {
            downloadPresenter.pause();
        }
        super.onDestroyView();
    }

    /**
     * The dialog cannot be dismissed without a choice: accept calls `proceed()` to ask the system
     * again, and reject calls `cancel()`.
     */
    @OnShowRationale({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    void showRationale(final PermissionRequest request) {
        //弹窗 权限说明
        new AlertDialog.Builder(getActivity())
                .setPositiveButton(R.string.file_rw_premiss_accepte,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                request.proceed();
                            }
                        })
                .setNegativeButton(R.string.file_rw_premiss_reject,
                        new DialogInterface.OnClickListener() {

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
    public void onProgress(long completed, long total) {
        // The flag is set before the attach check, so it is true even when the view is not
        // updated.
        downloading = true;
        String cs = FileUtil.formatFileSize(completed);
        String ts = FileUtil.formatFileSize(total);
        // Callbacks can arrive after the fragment is detached; the views are then left alone.
        if (getActivity() != null) {
            fileSizeProgress.setText(getActivity().getString(R.string.file_show_downloading, cs, ts));
            // The percentage is computed in long arithmetic before the int cast, e.g. completed
            // 512000 of total 2048000 gives 51200000 / 2048000 = 25. The `total > 0` check avoids
            // division by zero.
            if (fileModel.getSize() > 0 && total > 0) {
                int progress = (int) (completed * 100 / total);
                fileProgress.setProgress(progress);
            }
        }
    }

    @Override
    public void onDownloadFailed(String reason) {
        // Only an attached fragment resets the flag and views here.
        if (getActivity() != null) {
            downloading = false;
            progressLayout.setVisibility(View.GONE);
            button.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            downloadStatTextView.setText(R.string.file_to_download);
        }
    }

    @Override
    public void onDownloadSucceeded(String localPath) {
        downloading = false;
        if (getActivity() != null) {
            // Records the path so the next open of this URL loads the cached copy in
            // `showPicture`.
            FileUtil.saveLocalPath(getActivity(), fileModel.getUrl(), localPath);
            ImageLoader.loadFile(new File(localPath), fileIcon, this);
            progressBar.setVisibility(View.GONE);
            progressLayout.setVisibility(View.GONE);
            button.setVisibility(View.GONE);
            // Fills the bar and disables the start button, since the file is now present.
            fileProgress.setProgress(100);
            button.setEnabled(false);
            toolbar.getRightImageView().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDownloadStopped() {
        if (getActivity() != null) {
            downloading = false;
            progressLayout.setVisibility(View.GONE);
            button.setVisibility(View.VISIBLE);
            downloadStatTextView.setText(R.string.file_to_download);
        }
    }

    @Override
    public void onCloudSaveSucceeded(FolderModel item) {
        ToastUtil.showShortRes(getContext(), R.string.file_save_cloud_succ);
    }

    @Override
    public void onCloudSaveFailed(String reason) {
        // This exact reason text marks a file already in the cloud and gets its own message.
        if ("You Already Have This File!".equals(reason)) {
            ToastUtil.showShortRes(getContext(), R.string.file_exist_in_cloud);
        } else {
            ToastUtil.showShortRes(getContext(), R.string.file_save_cloud_fail);
        }
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
        // Returning false lets Glide go on with its normal failure handling on the target.
        progressBar.setVisibility(View.GONE);

        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        // The cast assumes Drawable requests, which the loaders used here must produce.
        return onImageReady((Drawable) resource, model, target, dataSource, isFirstResource);
    }

    public boolean onImageReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // The long-press menu is attached only after an image has loaded.
        progressBar.setVisibility(View.GONE);
        //图片加载完成 可点击 长按事件
        fileIcon.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (moreDialog == null) {
                    moreDialog = new FileShowMoreDialog();
                    moreDialog.setListener(FileShowPicFragment.this);
                }
                Bundle bundle = new Bundle();
                // The cloud entry is offered only with a message, because `saveToCloud` is sent
                // that message.
                if (message != null) {
                    bundle.putBoolean("showYunPan", true);
                } else {
                    bundle.putBoolean("showYunPan", false);
                }
                bundle.putString("type", "com.pactera.hnabim.module.team.ui.file.showmore.IMAGE");
                moreDialog.setArguments(bundle);
                moreDialog.show(getFragmentManager(), "filemore");
                // Returning false leaves the long click unconsumed.
                return false;
            }
        });
        // Returning false lets Glide put the image into the target.
        return false;
    }
}
