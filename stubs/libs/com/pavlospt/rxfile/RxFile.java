/*
 * Stand-in for pavlospt's RxFile (RxJava 1): createFileFromUri copies what a content Uri points to into a
 * file of the same name in the app's cache folder.
 */
package com.pavlospt.rxfile;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import rx.Observable;

/**
 * The copy runs only when the Observable is subscribed. The file is named after the provider's
 * display name, cut to its last path part, so picking two files with the same name overwrites the
 * first.
 */
public final class RxFile {
    private RxFile() {
    }

    public static Observable<File> createFileFromUri(final Context context, final Uri data) {
        return Observable.fromCallable(() -> {
            File file = new File(context.getCacheDir(), fileName(context, data));
            InputStream in = context.getContentResolver().openInputStream(data);
            if (in == null) {
                throw new FileNotFoundException(String.valueOf(data));
            }
            try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = input.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            }
            return file;
        });
    }

    /** The name the provider gives (OpenableColumns.DISPLAY_NAME), else the Uri's last path segment. */
    private static String fileName(Context context, Uri data) throws IOException {
        Cursor cursor = context.getContentResolver().query(data, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
        String name = null;
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    name = cursor.getString(0);
                }
            } finally {
                cursor.close();
            }
        }
        if (name == null) {
            name = data.getLastPathSegment();
        }
        if (name == null) {
            throw new IOException("no file name for " + data);
        }
        return new File(name).getName();
    }
}
