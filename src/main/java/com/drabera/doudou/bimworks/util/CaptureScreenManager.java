/*
 * Captures a window's decor view, writes it as a PNG under BimWorks/ScreenShot on external
 * storage, and passes the path to an optional listener. captureScreen wraps saveScreenshot in an
 * Observable whose one emission is that path, and its subscriber forwards it through
 * notifyPathSaved. Set the listener before capturing, or the path is dropped; failures are only
 * logged.
 */
package com.drabera.doudou.bimworks.util;

import android.graphics.Bitmap;
import android.os.Environment;
import android.view.Display;
import android.view.View;
import android.view.Window;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.File;
import java.io.FileOutputStream;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.observables.SyncOnSubscribe;

public class CaptureScreenManager {
    private Window window;
    /**
     * May be null; notifyPathSaved checks it before calling.
     */
    private CaptureScreenPathListener pathListener;

    public interface CaptureScreenPathListener {
        void onScreenshotSaved(String path);
    }

    public CaptureScreenManager(Window window) {
        this.window = window;
    }

    public void setPathListener(CaptureScreenPathListener listener) {
        this.pathListener = listener;
    }

    public void captureScreen() {
        // The capture and file write run on the main thread, since the decor view is read. The
        // path is delivered on the main thread.
        Observable.create(SyncOnSubscribe.createStateless(this::saveScreenshot))
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber<Object>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                   ThrowableExtension.printStackTrace(e);
                }

                @Override
                public void onNext(Object s) {
                    // saveScreenshot only emits a String, so the cast holds.
                    notifyPathSaved((String) s);
                }

            });
    }

    /**
     * 保存截屏, 截完之后, 通过listener返回文件路径
     */
    private void saveScreenshot(Observer observer) {
        Display display = window.getWindowManager().getDefaultDisplay();

        Bitmap tempBitmap = Bitmap.createBitmap(display.getWidth(),display.getHeight(),Bitmap.Config.ARGB_8888);

        //设置是否可以进行绘图缓存
        View view = window.getDecorView();
        // With the cache on, getDrawingCache renders the current view tree into the bitmap that is
        // saved.
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = view.getDrawingCache();
        String imagePath = "";
        // 图片文件路径
        String filePath = getExternalStorageDir() + "/BimWorks/ScreenShot";
        try{
            File file = new File(filePath);
            // The current time in milliseconds makes each name distinct, e.g.
            // ScreenShot_<millis>.png.
            String compatFilePath = filePath + "/ScreenShot_" + System.currentTimeMillis() + ".png";
            File newFile = new File(compatFilePath);
            // The folder must exist first, since createNewFile fails without its parent directory.
            if (!file.exists()) {
                file.mkdirs();
            }
            if (!newFile.exists()) {
                newFile.createNewFile();
            }
            imagePath = compatFilePath;
            FileOutputStream os = new FileOutputStream(newFile);
            if (null != os)
            {
                // PNG is lossless, so the quality value is ignored.
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, os);
                os.flush();
                os.close();
            }
            // Emitted only after the stream is closed, so the listener gets a complete file.
            observer.onNext(imagePath);
            observer.onCompleted();
        }catch (Exception e){
            ThrowableExtension.printStackTrace(e);
            observer.onError(e);
        }
    }

    private String getExternalStorageDir() {
        String status = Environment.getExternalStorageState();
        File f = null;
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            f = Environment.getExternalStorageDirectory();
        }
        return f.toString();
    }

    /**
     * Runs on the main thread, since captureScreen observes there, so the listener may touch
     * views.
     */
    private void notifyPathSaved(String path) {
        if (pathListener != null) {
            pathListener.onScreenshotSaved(path);
        }
    }
}
