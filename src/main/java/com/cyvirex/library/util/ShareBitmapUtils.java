/*
 * Turns drawables into bitmaps and writes bitmaps as PNG files into a share_images folder under
 * the app's cache directory. saveBitmap returns the saved file's path, and clearCache deletes the
 * files in that folder once a share is over.
 */
package com.cyvirex.library.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** The images of a share, kept as files in a cache folder until the share ends. */
public class ShareBitmapUtils {
    private static final String CACHE_DIR = "share_images";

    private static File cacheDir(Context context) {
        return new File(context.getCacheDir(), CACHE_DIR);
    }

    /** Saves the bitmap as a PNG; its path, or "" when it could not be saved. */
    public static String saveBitmap(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        File dir = cacheDir(context);
        // The result of mkdirs is not checked; if the folder can't be made, opening the stream
        // below throws and the method returns "".
        dir.mkdirs();
        // The file name is the current time in milliseconds followed by .png.
        File file = new File(dir, System.currentTimeMillis() + ".png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                // PNG is lossless, so the quality of 100 has no effect; the finally block closes
                // the stream even when compress throws.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        // A BitmapDrawable's own bitmap is returned as it is, not copied, so the caller shares it
        // with the drawable.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // A drawable with no intrinsic size reports -1, so each side is clamped to at least 1
        // pixel; a plain colour drawable therefore becomes a 1x1 bitmap.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    public static Drawable loadDrawable(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }

    public static Drawable loadImage(Context context, int resId) {
        return loadDrawable(context, resId);
    }

    public static void clearCache(Context context) {
        // listFiles gives null when the folder doesn't exist yet, for example before any save;
        // files are then deleted one at a time.
        File[] files = cacheDir(context).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
