/*
 * Small file helpers for the app: an extension check that decides whether a path names a picture,
 * a per-app folder that is created on demand, a file or content uri turned into a filesystem path,
 * and the size and deletion of a folder tree. getDirSizeText and deleteDir both walk the tree
 * depth first through listFiles, where a folder that cannot be listed counts as empty. Every
 * method is static and keeps no state.
 */
package com.drabera.doudou.bimworks.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.math.BigDecimal;
import java.util.Locale;

public class FileUtil {

    /**
     * isImageFile compares these against the lower-cased extension, so entries must stay lower
     * case.
     */
    private static final String[] IMAGE_EXTENSIONS = {"jpg", "jpeg", "png", "gif", "bmp", "webp"};

    /**
     * The part of the name after its last dot, or "" when it has none.
     */
    public static String getExtension(String name) {
        if (name == null) {
            return "";
        }
        int dot = name.lastIndexOf('.');
        int slash = name.lastIndexOf(File.separatorChar);
        // The dot must come after the last separator, so "a.b/c" gives "" rather than "b/c". It
        // must not be the last char either, so "photo." gives "". A leading dot counts, so
        // ".nomedia" gives "nomedia".
        return dot > slash && dot < name.length() - 1 ? name.substring(dot + 1) : "";
    }

    /**
     * Lower-cases with Locale.ROOT so "IMG.JPG" matches under any device language. A null path
     * yields "" and so false.
     */
    public static boolean isImageFile(String path) {
        String extension = getExtension(path).toLowerCase(Locale.ROOT);
        for (String image : IMAGE_EXTENSIONS) {
            if (image.equals(extension)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isImage(String path) {
        return isImageFile(path);
    }

    /**
     * A folder of that name in the app's external files (its internal files without storage),
     * made if missing.
     */
    public static String getDirPath(String name, Context context) {
        // getExternalFilesDir returns null when shared storage is not available, hence the
        // fallback under getFilesDir.
        File dir = context.getExternalFilesDir(name);
        if (dir == null) {
            dir = new File(context.getFilesDir(), name);
        }
        if (!dir.exists()) {
            // mkdirs creates any missing parent folders as well.
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * The file path behind a file: or content: uri, or null when it has none.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            Cursor cursor = null;
            try {
                // Asks only for the DATA column. A provider that does not expose it leaves the
                // index at -1, which returns null below.
                cursor = context.getContentResolver().query(uri, new String[] {MediaStore.MediaColumns.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    return index < 0 ? null : cursor.getString(index);
                }
            } catch (Exception e) {
                // Any failure of the query, such as one thrown for a missing permission, is
                // reported as no path.
                return null;
            } finally {
                // Runs on every return path, including the returns inside the try.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return null;
    }

    /**
     * Sums file lengths depth first. A missing file, or a folder that listFiles cannot read, adds
     * 0.
     */
    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /**
     * The size of everything in the folder, as "12.5MB" with the given number of decimals.
     */
    public static String getDirSizeText(File dir, int scale) {
        double size = sizeOf(dir);
        String[] units = {"B", "KB", "MB", "GB"};
        int unit = 0;
        // Divides by 1024 until the size is below 1024 or the unit is GB. For example, 13107200
        // bytes gives 12800 and then 12.5, so the unit is MB and scale 1 prints "12.5MB". Sizes
        // past 1024 GB stay in GB.
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        // new BigDecimal(double) keeps the exact binary value, and HALF_UP rounding is applied to
        // that value at the given scale.
        return new BigDecimal(size).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit];
    }

    /**
     * Deletes the folder with everything in it.
     */
    public static boolean deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            return true;
        }
        // Children go first because File.delete only removes an empty folder. Their results are
        // ignored, so the answer is whether the folder itself went away. A folder that is already
        // missing counts as deleted.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        return dir.delete();
    }
}
