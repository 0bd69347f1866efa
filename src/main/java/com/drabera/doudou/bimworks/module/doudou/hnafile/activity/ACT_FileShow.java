/*
 * Shows one attachment passed in the "File_Attach" extra, downloads it block by block, and opens
 * it. initViews unwraps the attachment and loadData requests storage permission, after which
 * refreshFileState sets the icon, name and label from any saved local path. A tap on the progress
 * bar opens an existing file (pictures through ACT_PicShow) or starts a download, first asking for
 * confirmation when not on wifi. downloadChunk and writeChunk then alternate, one block at a time,
 * until the last block is written. Results reach the UI as handler messages 1 to 4. The fields
 * downloading, cancelled, localFilePath and downloadTask are shared with the cleanup run on back,
 * onStop and onDestroy, which deletes a partial file.
 */
package com.drabera.doudou.bimworks.module.doudou.hnafile.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.doudou.base.ACT_Base;
import com.drabera.doudou.bimworks.module.doudou.hnafile.javabean.FileAttachmtBean;
import com.drabera.doudou.bimworks.module.doudou.hnafile.javabean.FileAttachmtBlockStreamBean;
import com.drabera.doudou.bimworks.module.doudou.hnafile.utils.FileRequsetUtils;
import com.drabera.doudou.bimworks.module.doudou.webrequest.SoapAsyncTask;
import com.drabera.doudou.bimworks.module.file.util.FileDownloader;
import com.drabera.doudou.bimworks.module.file.util.FileUtil;
import com.drabera.doudou.bimworks.util.Connectivity;
import com.drabera.doudou.bimworks.util.MaterialDialogUtil;
import com.drabera.doudou.bimworks.util.ToastUtil;
import com.drabera.doudou.bimworks.widget.ToolbarUI;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.parceler.Parcels;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class ACT_FileShow extends ACT_Base {

    private ToolbarUI toolbar;
    private FileAttachmtBean attachment;

    @BindView(R.id.tv_file_download_state)
    TextView downloadStateTextView;
    @BindView(R.id.file_progress)
    ProgressBar fileProgress;
    @BindView(R.id.file_icon)
    ImageView fileIcon;
    @BindView(R.id.file_name)
    TextView fileName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_file_show;
    }

    @Override
    protected void initViews() {
        // A missing or unreadable extra unwraps to null; the screen then shows an error and
        // closes, and the return keeps the toolbar from reading a null attachment.
        attachment = Parcels.unwrap(getIntent().getParcelableExtra("File_Attach"));
        if(attachment == null) {
            ToastUtil.showShortRes(this, R.string.lightapp_params_error);
            finish();
            return;
        }

        toolbar = new ToolbarUI();
        toolbar.bindToActivity(this);
        toolbar.setupBackButton(this);
        // The title drops the extension, while refreshFileState shows the full name under the
        // icon.
        toolbar.setTitle(FileUtil.getFileNameWithoutExtension(attachment.getAttachmtName()));
    }

    @Override
    protected void loadData() {
        // Any file-state refresh happens only once storage permission is held, either at once or
        // after the permission result.
        checkStoragePermission();
    }

    @Override
    protected void bindEvents() {
        bindClicks(fileProgress);
    }

    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE})
    public void refreshFileState(){
        fileName.setText(attachment.getAttachmtName());

        fileIcon.setImageResource(FileUtil.getFileIcon(attachment.getType()));//获取图标
        // The bar stays unclickable until one of the branches below decides its state.
        fileProgress.setEnabled(false);
        //判断是否有已下载文件的记录
        String localPath = FileUtil.getLocalPath(this, attachment.getAttachmtID());

        if (localPath == null) {
            //设置进度
            fileProgress.setProgress(100);
            fileProgress.setEnabled(true);
            //设置状态[未下载]
            downloadStateTextView.setText(R.string.file_to_download);
        }else{
            String localPath1 = FileUtil.getLocalPath(this, attachment.getAttachmtID());
            File file = new File(localPath1);
            if(file.exists()){
                //设置进度
                fileProgress.setProgress(100);
                fileProgress.setEnabled(true);
                //设置状态[已下载]
                downloadStateTextView.setText(R.string.third_app_open);
            } else {
                //设置进度
                fileProgress.setProgress(100);
                fileProgress.setEnabled(true);
                //设置状态[未下载]
                downloadStateTextView.setText(R.string.file_to_download);
            }
        }
    }

    /**
     * Without an attachment ID there is nothing to look up or download, so the screen closes with
     * an error instead of requesting permission.
     */
    public void checkStoragePermission(){
        if(!TextUtils.isEmpty(attachment.getAttachmtID())){
            ACT_FileShowPermissionsDispatcher.requestStoragePermissions(this);
        }else{
            ToastUtil.showShortRes(this, R.string.lightapp_params_error);
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ACT_FileShowPermissionsDispatcher.dispatchPermissionResult(this, requestCode, grantResults);
    }

    @Override
    public void onViewClick(View v) {
        // Leaving during a download sets cancelled so no further block is requested, cancels the
        // request in flight, and deletes the partial file.
        if (v == toolbar.getBackImageView()) {
            if (downloading) {
                cancelled = true;
                if(downloadTask != null){
                    downloadTask.cancel();
                }
                if (!TextUtils.isEmpty(localFilePath)) {
                    File removeFile = new File(localFilePath);
                    if (removeFile != null && removeFile.exists() && removeFile.isFile()) {
                        removeFile.delete();
                    }
                    localFilePath = null;
                }
            }
            finish();
        } else if (v == fileProgress) {
            //判断有无文件的本地路径
            String path = FileUtil.getLocalPath(this, attachment.getAttachmtID());
            //文件路径不存在
            if (path == null) {
                //询问是否下载
                confirmDownloadOn4g();
                return;
            }
            //文件路径存在
            File file = new File(path);
            //文件存在
            if (file.exists()) {
                //判断是否图片
                if(FileUtil.getFileType(attachment.getType()).equalsIgnoreCase("pic")){
                    ACT_PicShow.start(this, attachment);
                }else{
                    openFile(file);
                }
            } else { //文件不存在
                confirmDownloadOn4g();
            }
        }
    }

    private void openFile(File file) {
        //调用打开方法
        FileUtil.openFile(this, file, attachment.getAttachmtName());
    }

    private void startDownload(){
        // Disabling the bar stops clicks on it, so a second download cannot start until a handler
        // message re-enables it.
        fileProgress.setEnabled(false);
        downloadStateTextView.setText("");
        fileProgress.setProgress(0);
        fileProgress.setMax(100);
        downloading = true;
        // Reset here, because a cancel on an earlier download would otherwise block every chunk of
        // this one.
        cancelled = false;
        // Only the last path component of the attachment name is used. String.valueOf turns a null
        // name into the text "null" instead of failing.
        localFilePath = FileDownloader.buildFilePath(new File(String.valueOf(attachment.getAttachmtName())).getName());
        // Block indexes start at 0, and writeChunk opens the first block in overwrite mode.
        downloadChunk(localFilePath, 0);
    }

    /**
     * Always holds the latest block request, so cancel reaches the one currently in flight.
     */
    private SoapAsyncTask downloadTask;
    /**
     * 524288 bytes per block, sent as text with every block request.
     */
    private static final int blockSize = 1024*512;
    private String localFilePath;
    /**
     * Set by startDownload and cleared by handler messages 2, 3 and 4. The back, onStop and
     * onDestroy cleanup runs only while it is true.
     */
    private boolean downloading = false;
    /**
     * Cleared when a new download starts; while set, no more chunks are requested.
     */
    private boolean cancelled = false;
    /**
     * Created without a Looper, so it binds to the thread that builds the activity and runs each
     * message on the UI thread. Message 1 is progress (arg1 blocks done, arg2 total), 2 is success
     * and 3 is failure (both carry the file path in obj), and 4 resets after a decline or cancel.
     */
    private Handler handler = new Handler(){//接收消息
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    //设置进度条
                    int percent = msg.arg1 * 100 / msg.arg2;
                    fileProgress.setProgress(percent);
                    break;
                }
                case 2: {
                    downloading = false;
                    String path = (String) msg.obj;
                    // Recording the path is what lets refreshFileState and later taps find the
                    // downloaded file.
                    FileUtil.saveLocalPath(ACT_FileShow.this, attachment.getAttachmtID(), path);//保存文件路径
                    fileProgress.setProgress(100);
                    fileProgress.setEnabled(true);
                    if(FileUtil.getFileType(attachment.getType()).equalsIgnoreCase("pic")){
                        downloadStateTextView.setText(R.string.pic_show);
                    }else{
                        downloadStateTextView.setText(R.string.third_app_open);
                    }
                    break;
                }
                case 3: {
                    downloading = false;
                    fileProgress.setProgress(100);
                    fileProgress.setEnabled(true);
                    downloadStateTextView.setText(R.string.file_to_download);
                    // 如果下载失败,删除下载的文件
                    if (msg.obj != null) {
                        String path = String.valueOf(msg.obj);
                        File removeFile = new File(path);
                        if (removeFile != null && removeFile.exists() && removeFile.isFile()) {
                            removeFile.delete();
                        }
                        localFilePath = null;
                    }
                    break;
                }
                // Resets the UI without touching any file; used when mobile data is declined and
                // by onStop.
                case 4: {
                    downloading = false;
                    fileProgress.setProgress(100);
                    fileProgress.setEnabled(true);
                    downloadStateTextView.setText(R.string.file_to_download);
                    break;
                }
            }
        }
    };

    /**
     * On wifi the download starts at once. Otherwise a yes in the dialog starts it, and a no posts
     * message 4 to restore the bar and label.
     */
    private void confirmDownloadOn4g() {
        if (Connectivity.isConnectedWifi(this)) {
            startDownload();
        } else {
            MaterialDialogUtil.createThemedDialogBuilder(this).content(R.string.file_download_4g_hint).positiveText(R.string.team_detail_yes).negativeText(R.string.team_detail_no).onPositive((dialog, which) -> {
                dialog.dismiss();
                startDownload();
            }).onNegative((dialog, which) -> {
                handler.sendEmptyMessage(4);
            }).show();
        }
    }

    private void downloadChunk(String localFilePath, int index){//下载
        // Once cancelled is set, the chain of block requests ends here silently, and the
        // cancelling code resets the UI itself.
        if(!cancelled) {
            try {

                // The next block is requested only from the previous block's success callback, so
                // blocks are written one at a time and in order.
                downloadTask = FileRequsetUtils.loadAttachmentBlockStream(this, attachment.getAttachmtID(), String.valueOf(blockSize), String.valueOf(index), new FileRequsetUtils.GetFileAttachmtBlockStreamListener() {
                    @Override
                    public void onSuccess(FileAttachmtBlockStreamBean fileAttachmtList) {
                        writeChunk(localFilePath, index, fileAttachmtList);
                    }

                    @Override
                    public void onFailure() {
                        ToastUtil.showShortRes(ACT_FileShow.this, R.string.lightapp_download_fail);
                        handler.obtainMessage(3, localFilePath).sendToTarget();
                    }
                });

            } catch (OutOfMemoryError ee) {
                System.gc();
                System.runFinalization();// 调用GC
                ToastUtil.showShortRes(this, R.string.lightapp_download_fail);
                //下载失败
                handler.obtainMessage(3, localFilePath).sendToTarget();
            }
        }
    }
    public void writeChunk(String localFilePath, int index, FileAttachmtBlockStreamBean blockStreamBean){

        // An empty payload counts as a failed download, and the partial file is deleted through
        // message 3.
        if(TextUtils.isEmpty(blockStreamBean.getAttachmentId())){
            ToastUtil.showShortRes(this, R.string.lightapp_download_fail);
            //下载失败
            handler.obtainMessage(3, localFilePath).sendToTarget();
            return;
        }

        // The block arrives as Base64 text in this field and is decoded with flag 0
        // (Base64.DEFAULT) into the raw bytes to write.
        byte[] data = Base64.decode(blockStreamBean.getAttachmentId(), 0);

        FileOutputStream fos = null;
        try {
            // The first chunk replaces any existing file; append mode makes later chunks follow
            // the previous one in the same file.
            fos = new FileOutputStream(localFilePath, index > 0);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            ToastUtil.showShortRes(this, R.string.lightapp_download_fail);
            //下载失败
            handler.obtainMessage(3, localFilePath).sendToTarget();
            return;
        }

        // Any write error aborts the whole download through message 3 before the next block is
        // requested.
        if(fos != null){
            //保存数据
            try{
                fos.write(data);
                fos.close();
            }catch (Exception e){
                e.printStackTrace();
                ToastUtil.showShortRes(this, R.string.lightapp_download_fail);
                //下载失败
                handler.obtainMessage(3, localFilePath).sendToTarget();
                return;
            }finally {
                try{
                    if(fos != null){
                        fos.close();
                    }
                }catch (IOException e){   }
            }
        }

        //下载下一块
        if(index < Integer.parseInt(blockStreamBean.getSize()) -1 ){
            //发送下载消息，更新进度
            handler.obtainMessage(1, index+1, Integer.parseInt(blockStreamBean.getSize())).sendToTarget();
            downloadChunk(localFilePath, index + 1);
        }else{
            //表示下载完成
            handler.obtainMessage(2, localFilePath).sendToTarget();
        }
    }


    @Override
    public void onStop() {
        // Downloads do not survive leaving the screen: the same cancel-and-delete as the back
        // button runs, and message 4 restores the bar so a return shows the download label.
        if (downloading) {
            cancelled = true;
            if(downloadTask != null){
                downloadTask.cancel();
            }
            if (!TextUtils.isEmpty(localFilePath)) {
                File removeFile = new File(localFilePath);
                if (removeFile != null && removeFile.exists() && removeFile.isFile()) {
                    removeFile.delete();
                }
                localFilePath = null;
            }
            handler.sendEmptyMessage(4);
        }
        super.onStop();
    }

    @Override
    public void onDestroy(){
        // Same cleanup as onStop but without resetting the UI, which is being torn down.
        if (downloading) {
            cancelled = true;
            if(downloadTask != null){
                downloadTask.cancel();
            }
            if (!TextUtils.isEmpty(localFilePath)) {
                File removeFile = new File(localFilePath);
                if (removeFile != null && removeFile.exists() && removeFile.isFile()) {
                    removeFile.delete();
                }
                localFilePath = null;
            }
        }
        super.onDestroy();
    }

    /**
     * Wraps the bean with Parceler under the "File_Attach" key that initViews unwraps.
     */
    public static void start(Activity activity, FileAttachmtBean attachmt) {
        Intent i = new Intent(activity, ACT_FileShow.class);
        i.putExtra("File_Attach", Parcels.wrap(attachmt));
        activity.startActivity(i);
    }
}
