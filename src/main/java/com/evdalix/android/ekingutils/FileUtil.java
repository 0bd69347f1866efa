/*
 * Wraps java.io.File for common storage tasks: creating files and directory chains, checking
 * existence, deleting files and whole directory trees, reading files as bytes or text, splitting
 * names from extensions, and picking an app storage directory. deleteDirectory removes plain files
 * through deleteFile and recurses into subdirectories. getExternalDir builds each candidate
 * directory with createDirectorySafe.
 */
package com.evdalix.android.ekingutils;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件存储工具类
 */
public class FileUtil {

    /**
     * 创建文件
     *
     * @param path
     */
    public static File createFile(String path) throws IOException {
        File file = new File(path);

        if (!file.exists()) {
            // An existing file is left untouched, and the File is returned whether or not
            // createNewFile reported creating it.
            file.createNewFile();
        }

        return file;
    }

    /**
     * 创建目录（可递归）
     *
     * @param dirAbsolutePath 绝对路径
     */
    public static File createDirectory(String dirAbsolutePath) {
        File file = new File(dirAbsolutePath);
        if (!file.exists()) {
            // Missing ancestors are created first by recursion; createDirectorySafe is the variant
            // that copes with a path that has no parent.
            File parentFile = file.getParentFile();
            if (!parentFile.exists()) {
                createDirectory(parentFile.getAbsolutePath());
            }
            file.mkdirs();
        }

        return file;
    }

    /**
     * 创建目录（可递归），没有父目录时不再向上递归
     *
     * @param dirPath
     */
    public static File createDirectorySafe(String dirPath) {
        File file = new File(dirPath);
        if (!file.exists()) {
            File parentFile = file.getParentFile();
            // A null parent, as for a bare name like logs, ends the recursion, and mkdirs then
            // creates that single level.
            if (parentFile != null && !parentFile.exists()) {
                createDirectorySafe(parentFile.getPath());
            }
            file.mkdirs();
        }

        return file;
    }

    /**
     * 判断文件是否存在
     *
     * @param filePath 路径
     */
    public static Boolean fileExists(String filePath) {
        try {
            // A null or empty path, or any exception, reports false.
            if (!TextUtils.isEmpty(filePath)) {
                File file = new File(filePath);
                return file.exists();
            }
        } catch (Exception ex) {
            ThrowableExtension.printStackTrace(ex);
        }

        return false;
    }

    /**
     * 删除指定文件
     *
     * @param filePath
     */
    public static boolean deleteFile(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            // Only regular files count, so a directory path returns false; true means a file was
            // found and delete was called.
            if (file != null && file.isFile() && file.exists()) {
                file.delete();

                return true;
            }
        }

        return false;
    }

    /**
     * 删除指定目录（可递归）
     *
     * @param dirPath
     */
    public static boolean deleteDirectory(String dirPath) {
        // A trailing separator is added first, so /a/b becomes /a/b/, and only then is the path
        // checked to be an existing directory.
        if (!dirPath.endsWith(File.separator)) {
            dirPath += File.separator;
        }
        File dirFile = new File(dirPath);
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }
        boolean ret = true;
        File[] files = dirFile.listFiles();
        // Children are removed depth-first and the loop stops at the first failure. The directory
        // itself is deleted only when every child was removed.
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                ret = deleteFile(files[i].getAbsolutePath());

                if (!ret) {
                    break;
                }
            } else {
                ret = deleteDirectory(files[i].getAbsolutePath());
                if (!ret) {
                    break;
                }
            }
        }

        if (ret) {
            ret = dirFile.delete();
        }

        return ret;
    }

    /**
     * 读取文件为byte数组(在末尾添加附加内容，比如0x00, 0x00, 0x00, 0x00)
     *
     * @param filePath
     * @param attach
     */
    public static byte[] readFileBytes(String filePath, byte[] attach) {
        try {
            File file = new File(filePath);

            InputStream inputStream = null;
            inputStream = new FileInputStream(filePath);

            ByteArrayOutputStream outStream = new ByteArrayOutputStream();

            file.length();
            byte buffer[] = new byte[1024];
            int len = 0;
            // read returns -1 at end of stream, which ends the loop; a 3-byte file with a 4-byte
            // attach gives a 7-byte array.
            while ((len = inputStream.read(buffer)) >= 0) {
                outStream.write(buffer, 0, len);
            }

            if (attach != null && attach.length > 0) {
                outStream.write(attach, 0, attach.length);
            }

            inputStream.close();
            outStream.close();

            return outStream.toByteArray();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        // Any failure, including a missing file, returns null rather than throwing.
        return null;
    }

    /**
     * 读取文件为字符串
     *
     * @param filePath
     */
    public static String readFileText(String filePath) {
        try {
            if (fileExists(filePath)) {
                // try-with-resources closes the stream, and toString decodes the bytes with the
                // platform default charset.
                try (InputStream inputStream = new FileInputStream(filePath)) {
                    ByteArrayOutputStream outStream = new ByteArrayOutputStream();
                    byte buffer[] = new byte[1024];
                    int len = 0;
                    while ((len = inputStream.read(buffer)) >= 0) {
                        outStream.write(buffer, 0, len);
                    }

                    return outStream.toString();
                }
            }
        } catch (Exception ex) {
            ThrowableExtension.printStackTrace(ex);
        }

        // A missing file and a read error both give an empty string, the same as an empty file.
        return "";
    }

    /**
     * 去掉路径和扩展名的文件名称（路径中没有"/"时原样返回）
     *
     * @param str
     *            路径名作为参数
     * @return 文件名 如结果为空字符串标识没有文件名
     */
    public static String getFileNameWithoutExtension(String str) {
        int index = str.lastIndexOf("/");
        if (index != -1) {
            // /x/y.tar.gz gives y.tar. /a.b/c gives c, because the dot lies before the slash.
            // /a/b. gives b. because a final dot is not an extension.
            int idx = str.lastIndexOf('.');
            // 只有文件名部分中的'.'才算扩展名
            if ((idx > index) && (idx < (str.length() - 1))) {
                return str.substring(index + 1, idx);
            }
            str = str.substring(index + 1, str.length());
        }
        return str;
    }

    /** The last part of a path without its extension: /a/b.zip gives b (the folder it unzips to). */
    public static String getFileName(String path) {
        return getFileNameWithoutExtension(path);
    }

    /**
     * 获取文件名后缀
     *
     * @param filename
     *            文件名
     * @return 扩展名，没有时返回空字符串
     */
    public static String getFileExtension(String filename) {
        if ((filename != null) && (filename.length() > 0)) {
            int i = filename.lastIndexOf('.');

            // A trailing dot gives an empty string, and a leading dot counts: .hidden gives
            // hidden, and archive.tar.gz gives gz.
            if ((i > -1) && (i < (filename.length() - 1))) {
                return filename.substring(i + 1);
            }
        }

        return "";
    }

    /**
     * 获取指定路径的工作目录。
     *
     * @param ctx
     *            App的上下文对象。
     * @param dir
     *            指定获取路径的目录名称。
     */
    @TargetApi(8)
    public static File getExternalDir(Context ctx, String dir) {
        File fileDir = null;
        try {
            // The first entry is the primary external location; it is created if needed and kept
            // only if it then exists.
            File[] appDataDirs = ContextCompat.getExternalFilesDirs(ctx, dir);
            if (appDataDirs != null && appDataDirs.length > 0) {
                fileDir = appDataDirs[0];
                if (fileDir != null) {
                    FileUtil.createDirectorySafe(fileDir.getAbsolutePath());
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        if (fileDir == null || !fileDir.exists()) {
            // Second choice is a subdirectory named dir under the app's internal files directory.
            File dataDir = ctx.getFilesDir();
            if (dataDir != null) {
                fileDir = new File(dataDir.getAbsoluteFile() + File.separator + dir);
                FileUtil.createDirectorySafe(fileDir.getAbsolutePath());
            }
        }

        if (fileDir == null || !fileDir.exists()) {
            // The last resort builds the app's external data path by hand, and it is returned
            // without checking that it exists.
            String dataPath = "/Android/data/" + ctx.getPackageName() + "/files/" + dir;
            fileDir = new File(Environment.getExternalStorageDirectory().getPath() + dataPath);
            FileUtil.createDirectorySafe(fileDir.getAbsolutePath());
        }

        return fileDir;
    }
}
