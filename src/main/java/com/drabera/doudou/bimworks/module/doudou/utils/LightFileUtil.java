/*
 * Static file helpers: folder creation, deletion, existence and length checks, name and extension
 * parsing from paths or URLs, Base64 encoding of file contents, and lookup of app cache and files
 * folders. The two folder lookups try platform locations first and fall back step by step. They
 * call ensureDirectoryWithParent at each step, so the returned folder normally exists.
 */
package com.drabera.doudou.bimworks.module.doudou.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.URLUtil;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class LightFileUtil {
    /**
     * 获取外部存储
     */
    public static String getExternalStoragePath() {
        // Returns an empty string, not null, when external storage is not mounted.
        String path = "";
        boolean sdCardExist = Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            path = Environment.getExternalStorageDirectory().toString();
        }
        return path;
    }

    /**
     * Creates missing ancestors by recursion before calling mkdirs on the target. The File is
     * returned whether or not creation succeeded, so callers check exists() themselves.
     */
    public static File ensureDirectory(String dir) {
        File targetFile = new File(dir);
        if (!targetFile.exists()) {
            File parentFile = targetFile.getParentFile();

            //父目录不存在的话，递归调ensureDirectory
            if (!parentFile.exists()) {
                ensureDirectory(parentFile.getAbsolutePath());
            }
            targetFile.mkdirs();
        }
        return targetFile;
    }

    /**
     * Like ensureDirectory, but stops climbing when getParentFile returns null, as it does at the
     * root or for a bare relative name.
     */
    public static File ensureDirectoryWithParent(String dir) {
        File targetFile = new File(dir);
        if (!targetFile.exists()) {
            File parentFile = targetFile.getParentFile();

            //父目录不存在的话，递归调ensureDirectoryWithParent
            if (null != parentFile && !parentFile.exists()) {
                ensureDirectoryWithParent(parentFile.getPath());
            }
            targetFile.mkdirs();
        }
        return targetFile;
    }

    /**
     * 判断文件是否存在
     */
    public static Boolean fileExists(String filePath) {
        // Returns false for null or empty paths and for any exception raised while checking.
        try {
            if (!TextUtils.isEmpty(filePath)) {
                return new File(filePath).exists();
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return false;
    }


    /**
     * 删除文件
     */
    public static boolean deleteFile(String filePath) {
        // Only regular files are handled; a folder, a missing path or empty input returns false.
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file != null && file.isFile() && file.exists()) {
                file.delete();
                return true;
            }
        }
        return false;
    }

    /**
     * 删除文件夹
     */
    public static boolean deleteDirectory(String dir) {
        // Adds a trailing separator, then deletes depth-first: files through deleteFile,
        // subfolders recursively. The first failure stops the loop and returns false, leaving the
        // rest in place. The folder itself is removed last, once its contents are gone.
        String dirPath = dir;
        if (!dir.endsWith(File.separator))
            dirPath = dir + File.separator;
        File file = new File(dirPath);
        if (!file.exists() || !file.isDirectory())
            return false;
        boolean flag = true;
        File[] files = file.listFiles();
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                flag = deleteFile(files[i].getAbsolutePath());
                if (!flag)
                    break;
            } else {
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag)
                    break;
            }
        }
        if (!flag)
            return false;
        return file.delete();
    }

    /**
     * 从文件编码bas64字符串
     */
    public static String encodeFileToBase64(String filePath) {
        // Reads the whole file into memory in 1024-byte chunks; any error, such as a missing file,
        // gives an empty string. Base64.DEFAULT inserts line breaks into the output.
        try (InputStream fileInput = new FileInputStream(filePath)) {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            int buf = 1024;
            byte[] buffer = new byte[buf];
            int readCount = 0;

            while ((readCount = fileInput.read(buffer)) >= 0) {
                output.write(buffer, 0, readCount);
            }
            return Base64.encodeToString(output.toByteArray(),
                    Base64.DEFAULT);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return "";
        }
    }

    /**
     * 通过文件路径分离文件名字
     */
    public static String getFileName(String filePath) {
        try {
            // For "a/b/c.txt" this gives "c.txt". For "a/b/", split drops the trailing empty part
            // and gives "b". A null path throws inside the try and returns an empty string.
            String[] arr = filePath.split("/");
            return arr[arr.length - 1];
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return "";
    }

    /**
     * 从URL获取文件名字
     */
    public static String getNameFromUrl(String URL) {
        if(URLUtil.isNetworkUrl(URL)) {
            Uri uri = Uri.parse(URL);
            String last = uri.getLastPathSegment();
            if(!TextUtils.isEmpty(last)) {
                return last;
            }
        }

        int slashIndex = URL.lastIndexOf("/");
        if(slashIndex != -1) {
            return URL.substring(slashIndex + 1, URL.length());
        } else {
            return URL;
        }
    }

    /**
     * Only paths containing a slash are trimmed. "dir/a.tar.gz" gives "a.tar"; "dir/a." keeps "a."
     * because a final dot is ignored; "a.txt" without a slash comes back unchanged.
     */
    public static String getFileNameWithoutExtension(String filePath) {
        int slashIndex = filePath.lastIndexOf("/");
        if(slashIndex != -1) {
            int dotIndex = filePath.lastIndexOf('.');
            return dotIndex>slashIndex&&dotIndex<filePath.length()-1?filePath.substring(slashIndex + 1, dotIndex):filePath.substring(slashIndex + 1, filePath.length());
        } else {
            return filePath;
        }
    }

    /**
     * Returns the text after the last dot: "a.tar.gz" gives "gz", and no dot or a trailing dot
     * gives an empty string. A dot in a folder name also counts, so "d.x/name" gives "x/name".
     */
    public static String getFileExtension(String filePath) {
        if(filePath != null && filePath.length()>0) {
            int dotIndex = filePath.lastIndexOf('.');
            return dotIndex>-1&&dotIndex<filePath.length()-1?filePath.substring(dotIndex+1):"";
        } else {
            return "";
        }
    }

    public static long getFileLength(String filePath) {
        // Gives 0 alike for empty input, a missing file or an empty file.
        long length = 0L;
        if(!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if(file.exists()) {
                length = file.length();
            }
        }

        return length;
    }

    /**
     {@link Context#getExternalCacheDir()}
     */
    @TargetApi(Build.VERSION_CODES.FROYO)
    public static File getExternalCacheDir(Context context) {
        // Three tiers: the first external cache folder from ContextCompat, then the internal cache
        // folder, then a path built by hand under external storage. A tier is tried only when the
        // previous one gave null or a folder that does not exist. The last tier is returned even
        // if it could not be created.
        File dir = null;
        try {
            File[] dirs = ContextCompat.getExternalCacheDirs(context);

            if (dirs == null || dirs.length == 0) {
                dir = null;
            } else {
                dir = dirs[0];

                if (dir != null) {
                    LightFileUtil.ensureDirectoryWithParent(dir.getAbsolutePath());
                }
            }
        } catch (Exception ex) {
            ThrowableExtension.printStackTrace(ex);
        }
        if (null == dir || !dir.exists()) {
            dir = context.getCacheDir();

            if (dir != null) {
                LightFileUtil.ensureDirectoryWithParent(dir.getAbsolutePath());
            }
        }
        if (null == dir || !dir.exists()) {
            String cacheDir = "/Android/data/" + context.getPackageName() + "/cache/";

            dir = new File(Environment.getExternalStorageDirectory().getPath() + cacheDir);

            LightFileUtil.ensureDirectoryWithParent(dir.getAbsolutePath());
        }

        return dir;
    }


    /**
     * {@link Context#getExternalFilesDir(String)}
     */
    @TargetApi(Build.VERSION_CODES.FROYO)
    public static File getExternalFilesDir(Context context, String path) {
        // Same three tiers as getExternalCacheDir, with path appended as a subfolder at each tier.
        // LightAppSaveFileUtils passes an account id plus a subfolder here.
        File dir = null;
        try {
            File[] dirs = ContextCompat.getExternalFilesDirs(context, path);

            if (dirs == null || dirs.length == 0) {
                dir = null;
            } else {
                dir = dirs[0];

                if (dir != null) {
                    LightFileUtil.ensureDirectoryWithParent(dir.getAbsolutePath());
                }
            }
        } catch (Exception ex) {
            ThrowableExtension.printStackTrace(ex);
        }

        if (null == dir || !dir.exists()) {
            File file = context.getFilesDir();

            if (file != null) {
                String cacheDir = File.separator + path;

                dir = new File(file.getAbsoluteFile() + cacheDir);

                LightFileUtil.ensureDirectoryWithParent(dir.getAbsolutePath());
            }
        }

        if (null == dir || !dir.exists()) {
            String cacheDir = "/Android/data/" + context.getPackageName() + "/files/" + path;

            dir = new File(Environment.getExternalStorageDirectory().getPath() + cacheDir);

            LightFileUtil.ensureDirectoryWithParent(dir.getAbsolutePath());
        }

        return dir;
    }

    /**
     * 将文件转换为base64（可抛异常）
     */
    public static String encodeFileBase64OrThrow(String filePath) throws Exception{
        // Sizes the buffer to the file length and lets any I/O error propagate to the caller,
        // unlike encodeFileToBase64.
        String base64 = "";
        File file = new File(filePath);
        FileInputStream inputFile = new FileInputStream(file);
        byte[] buffer = new byte[(int)file.length()];
        inputFile.read(buffer);
        inputFile.close();
        base64 = Base64.encodeToString(buffer, Base64.DEFAULT);
        return base64;
    }
}
