/*
 * Downloads a remote file in 1 MiB blocks and appends each block to localPath. startDownload
 * resets the byte count and requests the first block. Each good reply is Base64-decoded, appended
 * and reported as progress. It then either ends the download or requests the next block at the new
 * offset, so blocks are fetched one at a time, in order. A bad reply, a network error or an
 * exception reports onDownloadFail and stops the chain.
 */
package com.drabera.doudou.bimworks.module.doudou.zj.utils;

import android.content.Context;
import android.util.Base64;

import com.evdalix.android.ekingutils.DebugLog;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.doudou.webrequest.AbstractRequest;
import com.drabera.doudou.bimworks.module.doudou.webrequest.SoapAsyncTask;
import com.drabera.doudou.bimworks.module.doudou.zj.bean.ZJDownloadBean;
import com.drabera.doudou.bimworks.module.doudou.zj.request.ZJPT_DownLoadFileRequest;

import java.io.FileOutputStream;
import java.io.IOException;

public class ZJDownLoadHelper {
    private Context context;
    private String localPath = "";
    /**
     * Kept as a string and parsed on every block. A non-numeric value throws inside the try, which
     * ends the download as a failure after the first block has been written.
     */
    private String totalSize = "0";
    private String fileId = "";
    private String fileToken = "";
    private OnZJGetFileListener listener;
    /**
     * Holds both the offset of the next block and the running total. It only grows during one
     * download.
     */
    private int downloadedBytes = 0;
    private OnDownloadZJOneBlockListener blockListener = new OnDownloadZJOneBlockListener() {
        @Override
        public void onBlockReceived(ZJDownloadBean data) {
            if(null != data
                    && "1".equals(data.getReturnCode())){
                FileOutputStream out = null;
                try {
                    byte[] source = Base64.decode(data.getFileContent(),Base64.DEFAULT);
                    // The file is opened in append mode, so it must be empty or absent at the
                    // start for the offsets to match the bytes on disk. startDownload does not
                    // truncate it.
                    out = new FileOutputStream(localPath,true);
                    out.write(source);
                    downloadedBytes += source.length;
                    int totalSizeInt = Integer.parseInt(totalSize);
                    if (null != listener){
                        listener.onDownloadProgress(downloadedBytes,totalSizeInt);
                    }
                    // Example: a totalSize of "2500000" takes three blocks. After 1048576 and then
                    // 2097152 bytes, the next request starts at that offset. The third reply of
                    // 402848 bytes reaches 2500000 and ends the download. A short block just moves
                    // the next offset forward by less.
                    if (downloadedBytes >= totalSizeInt) {
                        // 完全下载成功
                        if (null != listener){
                            listener.onDownloadSuccess();
                        }
                    } else {
                        requestBlock(downloadedBytes, 1 * 1024 * 1024,blockListener);
                    }
                    // The return skips the failure report, and the finally block still closes the
                    // stream first.
                    return;
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                } finally {
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }
            DebugLog.logDebug(null == data?"----下载返回内容为空":("----" + data.getReturnMsg()));
            if (null != listener){
                listener.onDownloadFail(context.getString(R.string.zj_download_fail));
            }
        }
        @Override
        public void onBlockError(String msg) {
            if (null != listener){
                listener.onDownloadFail(msg);
            }
        }
    };

    private interface OnDownloadZJOneBlockListener{
        void onBlockReceived(ZJDownloadBean data);
        void onBlockError(String msg);
    }

    public ZJDownLoadHelper(Context context,
                            String fileId,
                            String fileToken,
                            String localPath,
                            String totalSize,
                            OnZJGetFileListener listener) {
        this.context = context;
        this.fileId = fileId;
        this.fileToken = fileToken;
        this.localPath = localPath;
        this.totalSize = totalSize;
        this.listener = listener;
    }

    public void startDownload(){
        downloadedBytes = 0;
        if (null != listener){
            listener.onDownloadStart();
        }
        requestBlock(downloadedBytes, 1 * 1024 * 1024,blockListener);
    }

    /**
     * Each call builds one request for length bytes at startIndex and runs it through
     * SoapAsyncTask. The reply, a reply of an unexpected request type, and both error callbacks
     * are all passed to callback.
     */
    private void requestBlock(int startIndex, int length, OnDownloadZJOneBlockListener callback) {
        ZJPT_DownLoadFileRequest request = ZJPT_DownLoadFileRequest.create(context, fileId, fileToken, startIndex, length);
        new SoapAsyncTask(context, new SoapAsyncTask.OnUICallback(){
            @Override
            public void onSuccess(AbstractRequest request) {
                if (null != request && request instanceof ZJPT_DownLoadFileRequest) {
                    ZJDownloadBean data = ((ZJPT_DownLoadFileRequest) request).data;
                    if (null != callback) {
                        callback.onBlockReceived(data);
                    }
                } else {
                    if (null != callback){
                        callback.onBlockError(context.getString(R.string.zj_download_fail));
                    }
                }
            }

            @Override
            public void onResponseError() {
                if (null != callback){
                    callback.onBlockError(context.getString(R.string.zj_download_fail));
                }
            }

            @Override
            public void onNetworkError() {
                if (null != callback){
                    callback.onBlockError(context.getString(R.string.zj_download_fail));
                }
            }
        }).execute(request);
    }
}
