/*
 * Static helpers for local files and hashing: existence checks, reading a whole file as Base64,
 * deleting files, recursive directory creation, locating an external cache directory, extracting
 * extensions and producing an uppercase MD5 hex digest.
 */
package com.evdalix.cordova.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

public class CordovaFileUtil {

    public static Boolean fileExists(String urlString) {
        try {
            File file = new File(urlString);
            return file.exists();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static String readFileAsBase64(String localPath) throws Exception {
        File file = new File(localPath);
        FileInputStream inStream = new FileInputStream(file);
        // The buffer is sized to the full file length and filled by one read call, so the whole
        // file has to fit in memory and its length in an int.
        byte[] buffer = new byte[(int) file.length()];
        inStream.read(buffer);
        inStream.close();
        return Base64.encodeToString(buffer, Base64.DEFAULT);
    }

    /**
     * Returns true only when the path names an existing regular file; directories and missing
     * paths give false.
     */
    public static boolean deleteFile(String path) {
        File file = new File(path);
        if (file.isFile() && file.exists()) {
            file.delete();
            return true;
        }
        return false;
    }

    /**
     * Creates missing ancestors by recursion before calling mkdirs. The same File is returned
     * whether or not it now exists.
     */
    public static File createDirectory(String path) {
        File directoryFile = new File(path);
        if (!directoryFile.exists()) {
            File parent = directoryFile.getParentFile();
            if (parent != null && !parent.exists()) {
                createDirectory(parent.getPath());
            }
            directoryFile.mkdirs();
        }
        return directoryFile;
    }

    @TargetApi(8)
    public static File getCacheDirectory(Context cx) {
        File fileDir = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                fileDir = cx.getExternalCacheDir();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // When no external cache directory is reported, the path is built by hand as
        // /Android/data/<package>/cache/ under external storage.
        if (fileDir == null) {
            String cacheDirPath = "/Android/data/" + cx.getPackageName() + "/cache/";
            fileDir = new File(Environment.getExternalStorageDirectory().getPath() + cacheDirPath);
        }

        if (fileDir != null) {
            createDirectory(fileDir.getAbsolutePath());
        }

        return fileDir;
    }

    public static String getFileExtension(String fileName) {
        String result = "";
        if (fileName != null && fileName.length() > 0) {
            int pos = fileName.lastIndexOf('.');
            // No dot, or a dot as the last character, leaves the result empty; for "photo.tar.gz"
            // pos is 9 and the result is "gz".
            if (pos > -1 && pos < fileName.length() - 1) {
                result = fileName.substring(pos + 1);
            }
        }
        return result;
    }

    /**
     * Hashes the bytes in the platform default charset; if hashing throws, the input is returned
     * unchanged.
     */
    public static String md5String(String value) {
        String sig = value;
        try {
            sig = computeMd5Hex(value.getBytes());
        } catch (Exception e) {
        }
        return sig;
    }

    public static String computeMd5Hex(byte[] contentbytes) throws Exception {
        MessageDigest md;
        byte[] digest;
        try {
            md = MessageDigest.getInstance("MD5");
            digest = md.digest(contentbytes);
        } catch (Exception e) {
            throw e;
        }
        // bytesToHex emits lowercase, so the result is uppercased: 16 digest bytes become 32
        // characters.
        return bytesToHex(digest).toUpperCase();
    }

    /**
     * Lowercase hex characters, indexed by a 4-bit value from 0 to 15.
     */
    private static final char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7',
        '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * Null input yields the empty string.
     */
    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) return "";
        StringBuilder r = new StringBuilder(bytes.length * 2);
        // The mask matters because bytes are signed: for 0xFF (-1), b >> 4 sign-extends to -1 and
        // & 0x0f turns it into 15, giving "ff".
        for (byte b : bytes) {
            // 先取高4位，再取低4位，各映射为一个16进制字符
            r.append(hexDigits[(b >> 4) & 0x0f]);
            r.append(hexDigits[b & 0x0f]);
        }

        return r.toString();
    }

}
