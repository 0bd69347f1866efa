/*
 * Shows one file's name, size and icon, and lets the user download it, open it or save it to the
 * cloud. Arguments supply the FileModel, an optional Message and an isLocal flag. After the
 * activity is created, the toolbar is set up and setupFileView runs once storage permissions are
 * held. setupFileView creates the DownloadFilePresenter, which reports back through this
 * fragment's DownloadListener methods; these swap the progress layout and the open/download button
 * and maintain the downloading flag used to pause when leaving. Choices from the more menu arrive
 * through onItemClick.
 */
package com.drabera.doudou.bimworks.module.file.filepreview;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.drabera.doudou.bimworks.BimApp;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.data.Message;
import com.drabera.doudou.bimworks.module.file.bean.FileModel;
import com.drabera.doudou.bimworks.module.file.bean.FolderModel;
import com.drabera.doudou.bimworks.module.file.ui.FileShowMoreDialog;
import com.drabera.doudou.bimworks.module.file.util.FileUtil;
import com.drabera.doudou.bimworks.util.Connectivity;
import com.drabera.doudou.bimworks.util.MaterialDialogUtil;
import com.drabera.doudou.bimworks.util.ToastUtil;
import com.drabera.doudou.bimworks.widget.OnItemClickListener;
import com.drabera.doudou.bimworks.widget.ToolbarUI;
import com.drabera.hnaresearch.BaseFragment;

import java.io.File;

import org.parceler.Parcels;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

/**
 * 文件预览
 */
@RuntimePermissions
public class FileShowFragment extends BaseFragment implements DownloadListener, OnItemClickListener {

    /**
     * Argument keys shared with FilePreviewActivity, which also puts a boolean under "isLocal".
     */
    public static final String EXTRA_FILE = "com.pactera.hnabim.module.team.ui.fileModel.show.fileModel";

    public static final String EXTRA_MESSAGE = "com.pactera.hnabim.module.team.ui.fileModel.show.MESSAGE";

    private ToolbarUI toolbar;
    private FileModel fileModel;
    private Message message;
    private FileShowMoreDialog moreDialog;
    /**
     * Set by the first progress callback and cleared on success, failure or stop. Back navigation,
     * onStop and onDestroyView pause the download only while it is true.
     */
    private boolean downloading = false;
    /**
     * From the isLocal argument; when true, the preview URL is opened directly as a file path and
     * cloud save is refused.
     */
    private boolean localFile = false;
    /**
     * Created in setupFileView, so it stays null until storage permissions are held.
     */
    private DownloadFilePresenter presenter;

    @BindView(R.id.progress_layout)
    LinearLayout progressLayout;
    @BindView(R.id.file_size_progress)
    TextView fileSizeProgress;
    @BindView(R.id.file_progress)
    ProgressBar fileProgress;
    @BindView(R.id.tv_file_download_state)
    TextView downloadStateTextView;
    @BindView(R.id.file_size)
    TextView fileSize;
    @BindView(R.id.file_name)
    TextView fileName;
    @BindView(R.id.file_download_cancel)
    ImageView fileCancel;
    @BindView(R.id.button_layout)
    LinearLayout button;
    @BindView(R.id.file_icon)
    ImageView fileIcon;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_file_show;
    }

    /**
     * Selections from the more dialog; the item is cast to String and the position chooses the
     * action.
     */
    @Override
    public void onItemClick(Object item, int position) {
        onMoreAction((String) item, position);
    }

    @Override
    public void onItemLongClick(Object item, int position) {
        onPreviewAction((String) item, position);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        readArguments();
        initToolbar();
        // The dispatcher calls setupFileView immediately when permissions are held, otherwise
        // after the permission request result.
        FileShowFragmentPermissionsDispatcher.showFileWithPermissionCheck(this);
    }

    public static FileShowFragment newInstance(Bundle bundle) {
        FileShowFragment fileShowFragment = new FileShowFragment();
        // A null bundle becomes an empty one, so readArguments can read from getArguments()
        // directly.
        fileShowFragment.setArguments(bundle == null ? new Bundle() : bundle);
        return fileShowFragment;
    }

    private void readArguments() {
        fileModel = (FileModel) Parcels.unwrap(getArguments().getParcelable(EXTRA_FILE));
        // A missing key reads as false, as happens for FileModel arguments sent from
        // FilePreviewActivity.
        localFile = getArguments().getBoolean("isLocal");
        if (getArguments().getParcelable(EXTRA_MESSAGE) != null) {
            message = (Message) Parcels.unwrap(getArguments().getParcelable(EXTRA_MESSAGE));
        }
    }

    private void initToolbar() {
        toolbar = new ToolbarUI();
        toolbar.bindToActivity(getActivity());
        toolbar.setTitle(fileModel.getName());
        toolbar.setBackVisibility(View.VISIBLE);
        toolbar.setRightImageResource(R.drawable.icon_more_blue);
        // The more button is visible at first only for local files; remote ones gain it after a
        // download or once a copy is found on disk.
        if (localFile) {
            toolbar.getRightImageView().setVisibility(View.VISIBLE);
        } else {
            toolbar.getRightImageView().setVisibility(View.GONE);
        }
    }

    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void setupFileView() {
        presenter = new DownloadFilePresenter(this);
        // Views are bound for clicks only here, after the presenter has been created.
        bindClicks(toolbar.getBackImageView(), toolbar.getRightImageView(), fileCancel, button);
        fileName.setText(fileModel.getName());
        fileSize.setText(FileUtil.formatFileSize(fileModel.getSize()));
        fileIcon.setImageResource(FileUtil.getFileIcon(fileModel.getName()));
        // Three cases: a local file is ready to open; with no saved download path the user is
        // asked and the download starts; with a saved path, the file is ready if it still exists,
        // or downloaded again if it has vanished.
        if (localFile) {
            downloadStateTextView.setText(R.string.file_show_to_click);
            progressLayout.setVisibility(View.GONE);
            button.setVisibility(View.VISIBLE);
            toolbar.getRightImageView().setVisibility(View.VISIBLE);
        } else if (FileUtil.getLocalPath(getActivity(), fileModel.getUrl()) == null) { // 没有下载地址
            toolbar.getRightImageView().setVisibility(View.GONE);
            confirmAndDownload();
        } else {
            // Repeats the lookup from the condition above, whose result is known to be non-null
            // here.
            String path = FileUtil.getLocalPath(getActivity(), fileModel.getUrl());
            if (new File(path).exists()) {
                toolbar.getRightImageView().setVisibility(View.VISIBLE);
                downloadStateTextView.setText(R.string.file_show_to_click);
                progressLayout.setVisibility(View.GONE);
                button.setVisibility(View.VISIBLE);
            } else {
                confirmAndDownload();
                toolbar.getRightImageView().setVisibility(View.GONE);
            }
        }
    }

    private void confirmAndDownload() {
        // On Wi-Fi only files over 20 MB ask first; size is bytes divided by 1024 twice, so
        // 31457280 bytes gives 30.0 and prompts, while 10485760 gives 10.0 and downloads at once.
        // Off Wi-Fi every download asks first. Declining closes the activity.
        if (Connectivity.isWifi(getActivity())) {
            double size = fileModel.getSize() / 1024.0 / 1024.0;
            if (size > 20) {
                MaterialDialogUtil.createThemedDialogBuilder(getActivity()).content(R.string.file_large_hint).positiveText(R.string.team_detail_yes).negativeText(R.string.team_detail_no).onPositive((dialog, which) -> {
                    dialog.dismiss();
                    startDownload(fileModel.getUrl(), fileModel.getName());
                }).cancelable(false).onNegative((dialog, which) -> {
                    getActivity().finish();
                }).show();
            } else {
                startDownload(fileModel.getUrl(), fileModel.getName());
            }
        } else {
            MaterialDialogUtil.createThemedDialogBuilder(getActivity()).content(R.string.file_download_4g_hint).positiveText(R.string.team_detail_yes).negativeText(R.string.team_detail_no).onPositive((dialog, which) -> {
                dialog.dismiss();
                startDownload(fileModel.getUrl(), fileModel.getName());
            }).onNegative((dialog, which) -> {
                getActivity().finish();
            }).show();
        }
    }

    private void startDownload(String url, String filename) {
        // Resets the progress text to zero and the bar to 0 out of 100, the scale onProgress uses
        // for its percentage.
        fileSizeProgress.setText(getString(R.string.file_show_downloading, "0k", FileUtil.formatFileSize(fileModel.getSize())));
        fileProgress.setProgress(0);
        fileProgress.setMax(100);
        presenter.download(getActivity(), url, filename);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so the dispatcher can run setupFileView when request code 20 comes back
        // granted.
        FileShowFragmentPermissionsDispatcher.onPermissionResult(FileShowFragment.this, requestCode, grantResults);
    }

    @Override
    public void onViewClick(View view) {
        // Back pauses an active download before closing the activity.
        if (view == toolbar.getBackImageView()) {
            if (downloading) {
                presenter.pause();
            }
            getActivity().finish();
        } else if (view == toolbar.getRightImageView()) {
            showMoreDialog();
        } else if (view == this.fileCancel) {
            this.progressLayout.setVisibility(View.GONE);
            this.button.setVisibility(View.VISIBLE);
            this.presenter.cancel();
        } else if (view == this.button) {
            if (localFile) { // 本地文件直接打开
                openFile(new File(fileModel.getPreviewUrl()));
            } else {
                // For a remote file, the progress text is reset to zero of zero. A copy is opened
                // if its saved path still exists; otherwise the download restarts with the
                // progress layout shown.
                fileSizeProgress.setText(getString(R.string.file_show_downloading, FileUtil.formatFileSize(0L), FileUtil.formatFileSize(0L)));
                String path = FileUtil.getLocalPath(getActivity(), fileModel.getUrl());
                if (path == null) { // 没有下载地址
                    this.progressLayout.setVisibility(View.VISIBLE);
                    this.button.setVisibility(View.GONE);
                    startDownload(fileModel.getUrl(), fileModel.getName());
                } else {
                    File file = new File(path);
                    if (file.exists()) {
                        openFile(file);
                    } else {
                        this.progressLayout.setVisibility(View.VISIBLE);
                        this.button.setVisibility(View.GONE);
                        startDownload(fileModel.getUrl(), fileModel.getName());
                    }
                }
            }
        }
    }

    private void openFile(File file) {
        FileUtil.openFile(getActivity(), file, fileModel.getName());
    }

    private void showMoreDialog() {
        // The dialog is created once and reused; its arguments are rebuilt on every show.
        if (moreDialog == null) {
            moreDialog = new FileShowMoreDialog();
            moreDialog.setListener(this);
        }
        Bundle bundle = new Bundle();
        bundle.putString("type", "com.pactera.hnabim.module.team.ui.file.showmore.FILE");
        // The cloud-save option is offered only when a message exists, since saveToCloud needs the
        // message.
        bundle.putBoolean("showYunPan", message != null);
        moreDialog.setArguments(bundle);
        moreDialog.show(getFragmentManager(), "filemore");
    }

    public void onMoreAction(String type, int position) {
        // Position 0 opens the file. Position 1 saves to the cloud: local files only get an
        // already-saved toast, and without a message nothing happens.
        switch (position) {
            case 0:
                FileUtil.openFileModel(getContext(), fileModel);
                break;
            case 1:
                if (localFile) {
                    ToastUtil.showShortRes(BimApp.getInstance(), R.string.file_has_save_to_cloud);
                    return;
                }
                if (message != null) {
                    presenter.saveToCloud(message);
                    return;
                }
                break;
        }
    }

    public void onPreviewAction(String type, int position) {
    }

    @Override
    public void onStop() {
        // Pauses an active download when the screen leaves the foreground.
        if (downloading) {
            presenter.pause();
        }
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        if (downloading) {
            presenter.pause();
        }
        super.onDestroyView();
    }

    @Override
    public void onProgress(long current, long total) {
        // Marks the download as active even when no activity is attached.
        downloading = true;
        if (getActivity() != null) {
            String format = getActivity().getString(R.string.file_show_downloading, FileUtil.formatFileSize(current), FileUtil.formatFileSize(total));
            fileSizeProgress.setText(format);
            // 进度条
            if (fileModel.getSize() > 0 && total > 0) {
                int progress = (int) (current * 100 / total);
                fileProgress.setProgress(progress);
            }
        }
    }

    @Override
    public void onDownloadFailed(String msg) {
        // Callbacks can arrive after the fragment is detached, so views are touched only while an
        // activity is present.
        if (getActivity() != null) {
            downloading = false;
            this.progressLayout.setVisibility(View.GONE);
            this.button.setVisibility(View.VISIBLE);
            downloadStateTextView.setText(R.string.file_to_download);
        }
    }

    @Override
    public void onDownloadSucceeded(String localPath) {
        downloading = false;
        if (getActivity() != null) {
            // Records the URL-to-path mapping that setupFileView and the open button look up next
            // time.
            FileUtil.saveLocalPath(getActivity(), fileModel.getUrl(), localPath);
            this.progressLayout.setVisibility(View.GONE);
            this.button.setVisibility(View.VISIBLE);
            fileProgress.setProgress(100);
            downloadStateTextView.setText(R.string.file_show_to_click);
            toolbar.getRightImageView().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDownloadStopped() {
        if (getActivity() != null) {
            downloading = false;
            this.progressLayout.setVisibility(View.GONE);
            this.button.setVisibility(View.VISIBLE);
            downloadStateTextView.setText(R.string.file_to_download);
        }
    }

    @Override
    public void onCloudSaveSucceeded(FolderModel folderModel) {
        ToastUtil.showShortRes(getContext(), R.string.file_save_cloud_succ);
    }

    @Override
    public void onCloudSaveFailed(String errorMsg) {
        // The server's error text is matched exactly to show the already-in-cloud toast; any other
        // message gets the generic failure toast.
        if ("You Already Have This File!".equals(errorMsg)) {
            ToastUtil.showShortRes(getContext(), R.string.file_exist_in_cloud);
        } else {
            ToastUtil.showShortRes(getContext(), R.string.file_save_cloud_fail);
        }
    }
}
