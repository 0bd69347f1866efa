/*
 * Downloads one URL into a timestamped file under the download directory on a single background
 * thread, and reports progress, success or failure to a listener on the main thread. The worker
 * writes downloadedBytes, totalBytes and filePath, then posts a message code to a Handler on the
 * main looper. DownloadCallback reads those fields when it handles each message. The volatile
 * cancelled flag is shared by both threads: the worker stops reading once it is set, and the
 * callback drops every notification once it is set. download resets the counters and the flag
 * before each run. cancel and cancelAndNotify set the flag, delete the partial file and interrupt
 * the worker.
 */
package com.drabera.doudou.bimworks.module.file.util;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.drabera.doudou.bimworks.BimApp;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.common.Constants;
import com.drabera.doudou.bimworks.module.file.filepreview.DownloadListener;

import standin.Backend;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 文件下载，一个下载对象仅能下载一个文件，且不支持文件断点下载。
 */
public class FileDownloader {

    /**
     * Bound to the main looper, so listener callbacks run on the UI thread whichever thread posts
     * the message.
     */
    private Handler handler = null;
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    private DownloadListener listener;

    /**
     * Written by the worker thread and read by the callback when it reports progress.
     */
    private long downloadedBytes = 0;
    private long totalBytes;

    private String filePath = "";

    /**
     * volatile so that a cancel from the UI thread is seen by the worker's read loop.
     */
    private volatile boolean cancelled = false;

    public FileDownloader() {
        handler = new Handler(Looper.getMainLooper(), new DownloadCallback());
    }

    /**
     * 下载文件的全路径
     */
    public static String buildFilePath(String fileName) {
        // Keeps only the last path segment of fileName and prefixes a millisecond timestamp, so
        // repeated downloads of the same name do not collide. For example, "docs/report.pdf"
        // becomes downloadDir + "/<millis>_report.pdf". A null name yields a "null" segment.
        String baseName = fileName == null ? null : new File(fileName).getName();
        return Constants.File.downloadDir + "/" + System.currentTimeMillis() + "_" + baseName;
    }

    /**
     * Does the same as cancel, and also tells the listener the download stopped. This call runs on
     * the caller's thread, not through the handler.
     */
    public void cancelAndNotify() {
        cancelled = true;
        deletePartialFile();
        executor.shutdownNow();
        if (listener != null) {
            listener.onDownloadStopped();
        }
    }

    public void cancel() {
        cancelled = true;
        deletePartialFile();
        executor.shutdownNow();
    }

    /**
     * Deletes the file at the current filePath only when it exists as a regular file, so a
     * directory is never removed.
     */
    private void deletePartialFile(){
        File file = new File(filePath);
        if (file.exists() && file.isFile()) {
            file.delete();
        }
    }

    /**
     * 下载指定路径的文件，不支持多文件下载，不支持断点下载。
     *
     * @param absoluteUrl 绝对路径
     */
    public void download(final String absoluteUrl, String name, DownloadListener listener) {
        // Resetting state first lets one instance be reused after a cancel, since cancel leaves
        // the flag set and shuts the old executor down.
        this.cancelled = false;
        this.listener = listener;
        downloadedBytes = 0;
        totalBytes = 0;

        // A new executor is needed because shutdownNow leaves the previous one unable to accept
        // tasks.
        executor = Executors.newSingleThreadExecutor();

        executor.submit(() -> {
            InputStream s = null;
            OutputStream o = null;
            try {
                // Only spaces are escaped before the URL is built; all other characters pass
                // through as given.
                String url = absoluteUrl.replace(" ", "%20");
                // 建立链接
                URL u = new URL(Backend.url(url));
                HttpURLConnection h = (HttpURLConnection) u.openConnection();
                h.setDoInput(true);
                h.setDoOutput(false);
                // 20-second connect limit. A read timeout of 0 means reads wait without limit.
                h.setConnectTimeout(20000);//连接时间设置
                h.setReadTimeout(0); //读取数据时间设置
                s = h.getInputStream();

                // 设置文件尺寸信息
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    totalBytes = h.getContentLengthLong();
                } else {
                    totalBytes = h.getContentLength();
                }

                // The path is assigned only after the connection is open, so a failure before this
                // point leaves filePath as it was.
                filePath = buildFilePath(name);
                File file = new File(filePath);
                // Parent directories are created only when the file is new. An existing file at
                // the same timestamped path is deleted and recreated empty.
                if (!file.exists()) {
                    file.getParentFile().mkdirs();
                    file.createNewFile();
                } else {
                    file.delete();//删除重建
                    file.createNewFile();
                }

                // 保存下载的文件
                o = new FileOutputStream(file);
                byte[] buffer = new byte[4096];
                int byteCount;
                // The flag is checked before each read, so a cancel takes effect after at most one
                // more 4096-byte chunk. Every chunk is flushed and posts a progress message.
                while (!cancelled && (byteCount = s.read(buffer)) != -1) {
                    downloadedBytes += byteCount;
                    o.write(buffer, 0, byteCount);
                    o.flush();

                    Message msg = handler.obtainMessage();
                    msg.what = 1; // 下载进度
                    handler.sendMessage(msg);
                }
                // A cancelled run closes the streams and deletes what was written, without posting
                // success.
                if (cancelled) {
                    o.close();
                    s.close();
                    deletePartialFile();
                    return;
                }
                o.close();
                s.close();

                Message msg = handler.obtainMessage();
                msg.what = 2; // 下载成功
                handler.sendMessage(msg);
            } catch (IOException e) {
                deletePartialFile();
                Message msg = handler.obtainMessage();
                msg.what = -1; // 下载失败
                handler.sendMessage(msg);
                e.printStackTrace();
            }
        });
    }

    /**
     * 下载回调
     */
    class DownloadCallback implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case -1:
                    if (listener != null && !cancelled) {
                        listener.onDownloadFailed(BimApp.getInstance().getString(R.string.file_download_fail));
                    }
                    break;
                case 2:
                    if (listener != null && !cancelled) {
                        listener.onDownloadSucceeded(filePath);
                    }
                    break;
                case 1:
                    if (listener != null && !cancelled) {
                        listener.onProgress(downloadedBytes, totalBytes);
                    }
                    break;
            }
            return false;
        }
    }
}
