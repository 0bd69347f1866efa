package com.drabera.doudou.bimworks.module.doudou.lightapp.xutilsdownload;

import android.os.Handler;
import android.os.Looper;

import com.drabera.doudou.bimworks.BimApp;
import com.drabera.doudou.bimworks.module.doudou.utils.LightFileUtil;

import org.xutils.common.Callback;
import org.xutils.common.task.Priority;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import standin.Backend;

/**
 * Downloads files over HTTP on a small pool of threads: the packages of light apps (label = the app's id,
 * a file name under the light-app folder) and the files of web pages (label = the url, a full path).
 * A file that lies at its path and is not being downloaded counts as finished. Callbacks run on the main
 * thread.
 */
public class DownloadManagerFractory {

    private static DownloadManagerFractory instance;

    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, DownloadInfo> downloads = new LinkedHashMap<>();
    private final Map<String, List<DownloadViewHolder>> callbacks = new LinkedHashMap<>();
    private File dir;

    public static synchronized DownloadManagerFractory getInstance() {
        if (instance == null) {
            instance = new DownloadManagerFractory().init();
        }
        return instance;
    }

    /** A new manager, for the account whose database was just opened; running downloads go on. */
    public static synchronized DownloadManagerFractory resetInstance() {
        DownloadManagerFractory old = instance;
        instance = new DownloadManagerFractory();
        if (old != null) {
            instance.downloads.putAll(old.downloads);
            instance.callbacks.putAll(old.callbacks);
        }
        return instance;
    }

    public DownloadManagerFractory init() {
        dir = LightFileUtil.getExternalFilesDir(BimApp.getInstance(), "lightapp");
        return this;
    }

    /** Forgets finished and failed downloads, so their state is read from the files again. */
    public synchronized void refresh() {
        List<String> done = new ArrayList<>();
        for (Map.Entry<String, DownloadInfo> e : downloads.entrySet()) {
            DownloadState state = e.getValue().getState();
            if (state != DownloadState.WAITING && state != DownloadState.STARTED) {
                done.add(e.getKey());
            }
        }
        downloads.keySet().removeAll(done);
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    static String key(String label, String path) {
        return label + "|" + path;
    }

    private String path(String fileName) {
        if (fileName == null || fileName.startsWith(File.separator)) {
            return fileName;
        }
        if (dir == null) {
            init();
        }
        return new File(dir, fileName).getAbsolutePath();
    }

    /** The download of a file: the one known, else a finished one when the file is there, else null. */
    public synchronized DownloadInfo getDownloadInfo(String label, String fileName) {
        String path = path(fileName);
        DownloadInfo info = downloads.get(key(label, path));
        if (info == null && path != null && new File(path).isFile()) {
            info = new DownloadInfo(label, null, path);
            info.setState(DownloadState.FINISHED);
            info.setProgress(100);
        }
        return info;
    }

    public synchronized void addCallback(String label, String fileName, DownloadViewHolder holder) {
        String key = key(label, path(fileName));
        List<DownloadViewHolder> list = callbacks.get(key);
        if (list == null) {
            list = new ArrayList<>();
            callbacks.put(key, list);
        }
        if (!list.contains(holder)) {
            list.add(holder);
        }
    }

    public synchronized void removeCallback(String downloadKey, DownloadViewHolder holder) {
        List<DownloadViewHolder> list = callbacks.get(downloadKey);
        if (list != null) {
            list.remove(holder);
        }
    }

    public void startDownload(String label, String url, String fileName) {
        startDownloadWithPriority(label, url, fileName, Priority.DEFAULT);
    }

    /** Starts (again) the download of url into the file; one already under way goes on. */
    public synchronized void startDownloadWithPriority(String label, String url, String fileName, Priority priority) {
        String path = path(fileName);
        DownloadInfo running = downloads.get(key(label, path));
        if (running != null && (running.getState() == DownloadState.WAITING || running.getState() == DownloadState.STARTED)) {
            return;
        }
        final DownloadInfo info = new DownloadInfo(label, url, path);
        downloads.put(info.getDownloadKey(), info);
        tell(info, h -> h.onWaiting(info));
        executor.execute(() -> run(info));
    }

    public synchronized void stopDownload(String label, String fileName) {
        DownloadInfo info = downloads.get(key(label, path(fileName)));
        if (info != null && (info.getState() == DownloadState.WAITING || info.getState() == DownloadState.STARTED)) {
            info.setState(DownloadState.STOPPED);
        }
    }

    /** Stops and forgets every download of a label, and deletes its files. */
    public synchronized void removeDownload(String label) {
        for (DownloadInfo info : new ArrayList<>(downloads.values())) {
            if (info.getLabel().equals(label)) {
                deleteDownload(label, info.getFileSavePath());
            }
        }
        File[] files = dir == null ? null : dir.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            if (files[i].getName().startsWith(label + "_")) {
                LightFileUtil.deleteFile(files[i].getAbsolutePath());
            }
        }
    }

    /** Stops and forgets one download, and deletes its file. */
    public synchronized void deleteDownload(String label, String fileName) {
        String path = path(fileName);
        DownloadInfo info = downloads.remove(key(label, path));
        if (info != null) {
            info.setState(DownloadState.STOPPED);
        }
        if (path != null) {
            new File(path).delete();
        }
    }

    private void run(DownloadInfo info) {
        if (info.getState() == DownloadState.STOPPED) {
            tell(info, h -> h.onCancelled(info, new Callback.CancelledException("stopped")));
            return;
        }
        info.setState(DownloadState.STARTED);
        tell(info, h -> h.onStarted(info));
        File target = new File(info.getFileSavePath());
        File part = new File(target.getPath() + ".tmp");
        HttpURLConnection connection = null;
        try {
            LightFileUtil.ensureDirectory(target.getParent());
            connection = (HttpURLConnection) new URL(Backend.url(info.getUrl())).openConnection();
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            long total = connection.getContentLength();
            info.setFileLength(total);
            long current = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    if (info.getState() == DownloadState.STOPPED) {
                        throw new Callback.CancelledException("stopped");
                    }
                    out.write(buffer, 0, n);
                    current += n;
                    if (total > 0) {
                        info.setProgress((int) (current * 100 / total));
                    }
                    final long loaded = current;
                    tell(info, h -> h.onLoading(info, total, loaded));
                }
            }
            if (target.exists() && !target.delete() || !part.renameTo(target)) {
                throw new IOException("cannot save " + target);
            }
            info.setProgress(100);
            info.setState(DownloadState.FINISHED);
            tell(info, h -> h.onSuccess(info, target));
        } catch (Callback.CancelledException e) {
            synchronized (this) {
                DownloadInfo current = downloads.get(info.getDownloadKey());
                if (current != null && current != info) {
                    return;
                }
                part.delete();
            }
            tell(info, h -> h.onCancelled(info, e));
        } catch (Exception e) {
            part.delete();
            info.setState(DownloadState.ERROR);
            tell(info, h -> h.onError(info, e, false));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private interface Event {
        void tell(DownloadViewHolder holder);
    }

    private void tell(DownloadInfo info, Event event) {
        handler.post(() -> {
            List<DownloadViewHolder> list;
            synchronized (this) {
                List<DownloadViewHolder> registered = callbacks.get(info.getDownloadKey());
                list = registered == null ? new ArrayList<>() : new ArrayList<>(registered);
            }
            for (DownloadViewHolder holder : list) {
                event.tell(holder);
            }
        });
    }
}
