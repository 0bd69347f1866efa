/*
 * Finds the newest image in the device's external media store and reports its file path to a
 * listener, but only when it was added within the last 30 seconds and has not been reported
 * before. checkLatestImage queries the store. isRecentlyAdded filters by a stored watermark time
 * and the time window, addIfAbsent drops paths already seen, and notifyImageAdded hands what
 * remains to the listener set by setListener. The list of seen paths is static, so every detector
 * made through create shares it for the life of the process.
 */
package com.drabera.doudou.bimworks.im.chat.widget;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.provider.MediaStore;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.drabera.doudou.bimworks.util.PrefUtil;

import java.util.ArrayList;
import java.util.List;

public class ImageDetector {
    private Context context;
    private OnContentObserverListener listener;
    /**
     * Shared by all instances and created only once, by whichever constructor runs first.
     */
    private static List<String> addedPaths;

    public interface OnContentObserverListener{
        void onImageAdded(String path);
    }

    private ImageDetector(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("The context must not be null.");
        }
        this.context = context;
        if (addedPaths == null) {
            addedPaths = new ArrayList<>();
        }
    }
    

    public static ImageDetector create(Context context) {
        return new ImageDetector(context);
    }

    public void setListener(OnContentObserverListener listener) {
        this.listener = listener;
    }

    /**
     * Content observer whose change callback asks the detector held in its field for a fresh
     * check.
     */
    private class ImagesContentObserver extends ContentObserver {

        ImageDetector detector;

        protected ImagesContentObserver() {
            super(null);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            detector.checkLatestImage();
        }

    }

    /**
     * Keeps the largest add time seen so far in preferences as a watermark. An older time is
     * rejected without touching the watermark. An equal or newer time replaces it before the
     * window test, even if that test then fails. Example: addTime 1000 s and now 1,020,000 ms give
     * a gap of 20,000 ms, under 30,000, so it returns true; 40 seconds later the same image fails.
     */
    private boolean isRecentlyAdded(long addTime) {
        long lastTime = PrefUtil.create(context).getLong("detector_add_time");
        if (addTime < lastTime) {
            return false;
        } else {
            PrefUtil.create(context).putLong("detector_add_time", addTime);
        }
        long currentTime = System.currentTimeMillis();
        // date_added is in seconds
        return currentTime - addTime * 1000 < 30 * 1000;
    }

    /**
     * Returns true only the first time a path is seen; a duplicate returns false, so an image is
     * reported at most once.
     */
    private boolean addIfAbsent(String path) {
        if (addedPaths.contains(path)) {
            return false;
        } else {
            addedPaths.add(path);
            return true;
        }
    }

    public void checkLatestImage() {
        Cursor cursor = null;
        // DATE_ADDED feeds the age test and DATA supplies the file path.
        String[] columns = {MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media.DATA};
        try {
            cursor = context.getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    columns,
                    null,
                    null,
                    MediaStore.Images.Media.DATE_MODIFIED + " desc"
            );
            // Only the first row, the most recently modified image, is examined; a null cursor or
            // an empty store ends the check with nothing reported.
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                long addTime = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED));
                if (isRecentlyAdded(addTime)) {
                    if (addIfAbsent(path)) {
                        notifyImageAdded(path);
                    }
                }
            }
        } catch (Exception e) {
            // Query or column errors are only logged, so callers never see an exception and
            // nothing is reported.
            ThrowableExtension.printStackTrace(e);
        } finally {
            // The cursor is closed on every path, including after an exception.
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }
    }

    private void notifyImageAdded(String path) {
        if (listener != null) {
            listener.onImageAdded(path);
        }
    }
}
