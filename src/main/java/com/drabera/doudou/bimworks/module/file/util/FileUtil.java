/*
 * Classifies files by extension into the category names "DOC", "PIC", "VIDEO", "AUDIO", "ZIP",
 * "OTHERS" and "ALL", picks a drawable icon per extension, formats byte counts and hands files to
 * other apps. Category and icon lookups share the static extension arrays, which hold lowercase
 * entries, so every check lowercases its input first. Opening and sharing both build an intent and
 * go through startChooser, which lists every matching app except this one. A SharedPreferences
 * file keyed by download URL remembers where each URL was saved locally, and openFileModel uses
 * that mapping before sharing.
 */
package com.drabera.doudou.bimworks.module.file.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Parcelable;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.evdalix.cordova.util.IntentUtil;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.file.bean.FileModel;
import com.drabera.doudou.bimworks.util.ToastUtil;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 文件类型、图标、大小及打开方式相关工具
 */

public class FileUtil {

    /**
     * Lowercase extensions without the dot. The membership tests in getFileType and getFileIcon
     * depend on lowercasing their input to match.
     */
    private static String[] docExtensions = {"pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "txt", "log"};
    private static String[] picExtensions = {"jpg", "jpeg", "bmp", "png", "gif", "svg"};
    private static String[] videoExtensions = {"wmv", "asf", "asx", "rm", "rmvb", "mpg", "mpeg", "mpe", "3gp",
            "mov", "mp4", "m4v", "avi", "dat", "mkv", "flv", "vob", "avi",};
    private static String[] audioExtensions = {"mp3", "wave", "aiff", "wma", "ape", "flac"};
    private static String[] zipExtensions = {"zip", "tar", "tgz", "gz", "7z"};

    /**
     * Compares against the category strings returned by getFileType or getFileTypeName; null gives
     * false.
     */
    public static boolean isPic(String fileType) {
        return TextUtils.equals(fileType, "PIC");
    }

    /**
     * Expects a bare extension, not a file name. "JPG" lowercases to "jpg" and gives "PIC", while
     * "photo.jpg" matches no list and gives "OTHERS". Null or empty input gives "ALL". The lists
     * are checked in the order DOC, PIC, VIDEO, AUDIO, ZIP.
     */
    public static String getFileType(String extension) {
        List<String> docExtensionList = Arrays.asList(docExtensions);
        List<String> picExtensionList = Arrays.asList(picExtensions);
        List<String> videoExtensionList = Arrays.asList(videoExtensions);
        List<String> audioExtensionList = Arrays.asList(audioExtensions);
        List<String> zipExtensionList = Arrays.asList(zipExtensions);

        if (TextUtils.isEmpty(extension)) {
            return "ALL";
        }
        if (docExtensionList.contains(extension.toLowerCase())) {
            return "DOC";
        }
        if (picExtensionList.contains(extension.toLowerCase())) {
            return "PIC";
        }
        if (videoExtensionList.contains(extension.toLowerCase())) {
            return "VIDEO";
        }
        if (audioExtensionList.contains(extension.toLowerCase())) {
            return "AUDIO";
        }
        if (zipExtensionList.contains(extension.toLowerCase())) {
            return "ZIP";
        }
        return "OTHERS";
    }

    /**
     * Takes a file name and derives the extension from the text after the last dot. With no dot,
     * or a dot only at index 0, the whole name is used, so ".psd" matches nothing. Unknown
     * extensions fall back to R.drawable.bug. Example: "plan.tar.gz" yields "gz", which is in the
     * zip list, giving R.drawable.yasuo. filename must not be null.
     */
    public static int getFileIcon(String filename) {
        String extension = filename;
        int dotIndex = filename.lastIndexOf(".");
        if (dotIndex > 0) {
            extension = filename.substring(dotIndex + 1, filename.length()).toLowerCase();
        }
        List<String> docExtensionList = Arrays.asList(docExtensions);
        List<String> picExtensionList = Arrays.asList(picExtensions);
        List<String> videoExtensionList = Arrays.asList(videoExtensions);
        List<String> audioExtensionList = Arrays.asList(audioExtensions);
        List<String> zipExtensionList = Arrays.asList(zipExtensions);
        int filetype = R.drawable.bug;
        if (!TextUtils.isEmpty(extension)) {
            // Document types get one icon per format family. Every other list shares one icon
            // across its entries, and a few single extensions are matched after the lists.
            if (docExtensionList.contains(extension.toLowerCase())) {
                if (extension.toLowerCase().equalsIgnoreCase("pdf")) {
                    filetype = R.drawable.pdf;
                } else if (extension.toLowerCase().equalsIgnoreCase("doc") || extension.toLowerCase().equalsIgnoreCase("docx")) {
                    filetype = R.drawable.doc;
                } else if (extension.toLowerCase().equalsIgnoreCase("xls") || extension.toLowerCase().equalsIgnoreCase("xlsx")) {
                    filetype = R.drawable.xlsx;
                } else if (extension.toLowerCase().equalsIgnoreCase("ppt") || extension.toLowerCase().equalsIgnoreCase("pptx")) {
                    filetype = R.drawable.ppt;
                } else if (extension.toLowerCase().equalsIgnoreCase("txt") || extension.toLowerCase().equalsIgnoreCase("log")) {
                    filetype = R.drawable.txt;
                }
            } else {
                if (picExtensionList.contains(extension.toLowerCase())) {
                    filetype = R.drawable.img;
                } else if (videoExtensionList.contains(extension.toLowerCase())) {
                    filetype = R.drawable.move;
                } else if (audioExtensionList.contains(extension.toLowerCase())) {
                    filetype = R.drawable.music;
                } else if (zipExtensionList.contains(extension.toLowerCase())) {
                    filetype = R.drawable.yasuo;
                } else if (extension.toLowerCase().equalsIgnoreCase("ai")) {
                    filetype = R.drawable.ai;
                } else if (extension.toLowerCase().equalsIgnoreCase("apk")) {
                    filetype = R.drawable.android;
                } else if (extension.toLowerCase().equalsIgnoreCase("ipo")) {
                    filetype = R.drawable.ios;
                } else if (extension.toLowerCase().equalsIgnoreCase("pp")) {
                    filetype = R.drawable.pp;
                } else if (extension.toLowerCase().equalsIgnoreCase("psd")) {
                    filetype = R.drawable.ps;
                } else if (extension.toLowerCase().equalsIgnoreCase("sketch")) {
                    filetype = R.drawable.sketch;
                } else if (extension.toLowerCase().equalsIgnoreCase("v")) {
                    filetype = R.drawable.v;
                }
            }
        }
        return filetype;
    }

    /**
     * Maps a numeric category index to the same names that getFileType returns. The order here
     * differs from getFileType's checking order: ZIP is 2. Indexes outside 0 to 6 give "ALL".
     */
    public static String getFileTypeName(int fileType) {
        switch (fileType){
            case 0:
                return "ALL";
            case 1:
                return "DOC";
            case 2:
                return "ZIP";
            case 3:
                return "PIC";
            case 4:
                return "VIDEO";
            case 5:
                return "AUDIO";
            case 6:
                return "OTHERS";
                default:
                    return "ALL";
        }
    }

    /**
     * 去掉完整文件路径的后缀
     * @param filePath 文件绝对路径
     * @return 不包含后缀的文件路径，没有后缀时返回空串
     */
    public static String getFileNameWithoutExtension(String filePath){
        // Example: "/sdcard/a/report.pdf" gives "/sdcard/a/report". Both "report" and ".hidden"
        // give "", because the dot must come after index 0.
        String name = "";
        int dot = filePath.lastIndexOf(".");
        if (dot > 0) {
            name = filePath.substring(0, dot);
        }
        return name;
    }

    /**
     * 通过完整文件路径获取文件后缀
     * @param filePath 文件绝对路径
     * @return 文件后缀名
     */
    public static String getFileExtension(String filePath){
        // Returns the text after the last dot with its case kept, so "a.tar.GZ" gives "GZ". No
        // dot, or a dot only at index 0, gives "".
        String ext = "";
        int dot = filePath.lastIndexOf(".");
        if (dot > 0) {
            ext = filePath.substring(dot + 1);
        }
        return ext;
    }

    /**
     * MimeTypeMap returns null for an extension it does not know, so callers can receive null
     * here.
     */
    public static String getMimeType(String filePath) {
        String ext = getFileExtension(filePath);
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
    }


    /**
     * Prefers the local path saved for the model's URL and otherwise treats the URL itself as a
     * file path. The file then goes through shareFile, so it is offered as an ACTION_SEND share
     * rather than a view.
     */
    public static void openFileModel(Context context,FileModel fileModel){

        File file = getLocalPath(context,fileModel.getUrl())==null?new File(fileModel.getUrl()):new File(getLocalPath(context, fileModel.getUrl()));
        shareFile(context,file, fileModel.getName());
    }

    /**
     * The MIME type comes from filePath's extension, not from file, so both arguments should name
     * the same kind of file.
     */
    public static void openFile(Context context,File file, String filePath) {
        Uri uri = Uri.fromFile(file);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, FileUtil.getMimeType(filePath));
        startChooser(context, intent);
    }

    /**
     * The MIME type is chosen from the URI's suffix, case-sensitively. ".gz" is sent as gzip and
     * ".txt" as plain text; everything else, including ".TXT", is sent as octet-stream.
     */
    public static void shareFile(Context context,File file, String filePath) {
        Uri shareUri = Uri.fromFile(file);
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.addCategory(Intent.CATEGORY_DEFAULT);
        shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
        String MIME = "application/octet-stream";
        if (shareUri.toString().endsWith(".gz")) {
            MIME = "application/x-gzip";
        } else if (shareUri.toString().endsWith(".txt")) {
            MIME = "text/plain";
        }
        shareIntent.setType(MIME);
        startChooser(context, shareIntent);
    }

    /**
     * Builds one explicit intent per matching activity, skipping this app's own package, then
     * shows a chooser. The first target becomes the chooser's base intent and the rest are added
     * as extra entries. Example: three matches, one of them from this app, give two targets; one
     * becomes the chooser intent and the other goes into EXTRA_INITIAL_INTENTS. With no match, or
     * only this app, a toast is shown instead.
     */
    private static void startChooser(final Context context, final Intent intent) {
        List<ResolveInfo> resInfo = context.getPackageManager().queryIntentActivities(intent, 0);
        if (resInfo != null && resInfo.size() > 0) {
            List<Intent> targetIntents = new ArrayList<Intent>();
            for (ResolveInfo resolveInfo : resInfo) {
                ActivityInfo info = resolveInfo.activityInfo;
                if (info.packageName.equals(context.getPackageName()))
                    continue;
                // Each copy is pinned to a single activity, so the chooser lists exactly these
                // targets.
                Intent target = IntentUtil.copyIntent(intent);
                target.setClassName(info.packageName, info.name);
                targetIntents.add(target);
            }
            if (targetIntents.size() > 0) {
                context.startActivity(Intent.createChooser(targetIntents.remove(0), context.getString(R.string.please_choose)).putExtra(Intent.EXTRA_INITIAL_INTENTS, targetIntents.toArray(new Parcelable[]{})));
            } else {
                ToastUtil.showShortRes(context, R.string.file_open_no_app);
            }
        } else {
            ToastUtil.showShortRes(context, R.string.file_open_no_app);
        }
    }

    //将byte转换成合适的单位
    public static String formatFileSize(long size) {
        // Uses the largest unit whose value is strictly above 1, with two decimals if the value is
        // fractional and none otherwise. Examples: 1536 gives kb 1.5 and prints "1.50KB"; 2048
        // prints "2KB". 1024 gives kb of exactly 1, which is not above 1, so it prints "1024B".
        // 1048576 likewise prints "1024KB". Zero prints "0B".
        double kb = size / 1024d;
        double mb = kb / 1024;
        double gb = mb / 1024;
        double tb = gb / 1024;

        DecimalFormat dff = new DecimalFormat("0.00");
        DecimalFormat df = new DecimalFormat("0");

        String sizeFormatString = "";
        if (tb > 1) {
            if (isFractional(tb)) {
                sizeFormatString = dff.format(tb);
            } else {
                sizeFormatString = df.format(tb);
            }
            sizeFormatString += "TB";
        } else if (gb > 1) {
            if (isFractional(gb)) {
                sizeFormatString = dff.format(gb);
            } else {
                sizeFormatString = df.format(gb);
            }
            sizeFormatString += "GB";
        } else if (mb > 1) {
            if (isFractional(mb)) {
                sizeFormatString = dff.format(mb);
            } else {
                sizeFormatString = df.format(mb);
            }
            sizeFormatString += "MB";
        } else if (kb > 1) {
            if (isFractional(kb)) {
                sizeFormatString = dff.format(kb);
            } else {
                sizeFormatString = df.format(kb);
            }
            sizeFormatString += "KB";
        } else {
            // size is a whole number of bytes, so this branch always formats without decimals.
            if (isFractional(size)) {
                sizeFormatString = dff.format(size);
            } else {
                sizeFormatString = df.format(size);
            }
            sizeFormatString += "B";
        }

        return sizeFormatString;
    }

    /**
     * True when the value has a non-zero part after the decimal point; for example, 1.5 % 1.0 is
     * 0.5.
     */
    private static boolean isFractional(double value) {
        return value % 1.0 != 0;
    }
    /**
     * Stores, under the URL as key, the local path the file was saved to. commit writes
     * synchronously, and a later save for the same URL replaces the earlier path.
     */
    public static void saveLocalPath(Context context,String url, String locaPath) {
        SharedPreferences prefs = context.getSharedPreferences("file_download_key", Context.MODE_APPEND);
        prefs.edit().putString(url, locaPath).commit();

    }

    /**
     * Returns the path last saved for url, or null if none was saved.
     */
    public static String getLocalPath(Context context,String url) {
        SharedPreferences prefs = context.getSharedPreferences("file_download_key", Context.MODE_APPEND);
        return prefs.getString(url, null);

    }

}
