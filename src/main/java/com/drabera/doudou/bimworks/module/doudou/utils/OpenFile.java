/*
 * Turns a file path or URI string into an ACTION_VIEW intent and starts it, and separately maps an
 * extension to a file-type icon. openFile asks getIntentForFile for an intent. That method picks a
 * builder by the lowercased extension after the last dot, and hands any other extension to
 * getOpenFileIntent, where MimeTypeMap supplies the type. Every builder and the fallback turn the
 * path into a Uri through toUri, so a leading slash means a local file and anything else is parsed
 * as a URI. getFileIconRes shares no state with the launch path.
 */
package com.drabera.doudou.bimworks.module.doudou.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.evdalix.cordova.anima.IntentAnimUtil;
import com.evdalix.cordova.util.CordovaFileUtil;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.util.ToastUtil;

import java.io.File;
import java.util.Arrays;

/**
 * 打开各类文件
 *
 */
public class OpenFile {

    /**
     * 根据文件路径获取intent
     * 
     * @param param
     *            String
     */
    public static Intent getOpenFileIntent(String param) {

        Intent intent = null;

        // 设置intent的file与MimeType
        String fileExtension = CordovaFileUtil.getFileExtension(param);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension);

        // When MimeTypeMap has no type for the extension, the intent carries only the Uri, and
        // handlers are matched on it alone; a null or empty path gives a null Uri here.
        if(TextUtils.isEmpty(type)) {
            intent = new Intent(android.content.Intent.ACTION_VIEW, toUri(param));
        }
        else {
            intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(android.content.Intent.ACTION_VIEW);
            // Data and type are set in one call because setData and setType each clear the other
            // on an Intent.
            intent.setDataAndType(toUri(param), type);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;

    }

    /**
     * 通过本地文件打开文件
     */
    public static void openFile(Context context, String filePath) {
        String tips;
        Intent i = getIntentForFile(context, filePath);
        if (i != null) {
            // The opening toast is shown before the launch, so a failed launch shows it followed
            // by the not-found toast.
            ToastUtil.showShort(context, context.getString(R.string.file_opening));
            try {
                // Any exception thrown while starting the activity is printed and reported as not
                // found instead of reaching the caller.
                IntentAnimUtil.startActivityWithAnimation(context, i);
            } catch (Exception e) {
                e.printStackTrace();

                tips = context.getString(R.string.file_open_no_found);
                ToastUtil.showShort(context, tips);
            }
            return;
        }

        tips = context.getString(R.string.file_open_no_found);
        ToastUtil.showShort(context, tips);
    }

    /**
     * 通过文件路径打开文件的intent
     *
     * @return Intent
     */
    public static Intent getIntentForFile(Context context, String filePath) {
        String extention = "";
        if (!TextUtils.isEmpty(filePath)) {
            // The extension is everything after the last dot, lowercased: '/docs/Plan.PDF' gives
            // 'pdf'. With no dot, lastIndexOf returns -1, so substring(0) keeps the whole path;
            // that matches no branch below and goes to the fallback, as does the empty extension
            // kept for a null or empty path.
            extention = filePath.substring(filePath.lastIndexOf(".") + 1).toLowerCase();
        }

        // Only the listed extensions get a fixed MIME type; others, such as 'jpeg' or 'mp4', take
        // the MimeTypeMap route in getOpenFileIntent.
        if (extention.equalsIgnoreCase("jpg") || extention.equalsIgnoreCase("gif") || extention.equalsIgnoreCase("png")) {
            return buildImageIntent(filePath);
        }
        else if (extention.equalsIgnoreCase("pdf")) {
            return buildPdfIntent(filePath);
        }
        else if (extention.equalsIgnoreCase("txt")) {
            return buildTextIntent(filePath);
        }
        else if (extention.equalsIgnoreCase("mp3")) {
            return buildAudioIntent(filePath);
        }
        else if (extention.equalsIgnoreCase("avi")) {
            return buildVideoIntent(filePath);
        }
        else if (extention.equalsIgnoreCase("chm")) {
            return buildChmIntent(filePath);
        }
        else if (extention.equalsIgnoreCase("doc") || extention.equalsIgnoreCase("docx")) {
            // docx, xlsx and pptx share the doc, xls and ppt MIME types chosen in the builders.
            return buildWordIntent(filePath);
        }
        else if (extention.equalsIgnoreCase("xls") || extention.equalsIgnoreCase("xlsx")) {
            return buildExcelIntent(filePath);
        }
        else if (extention.equalsIgnoreCase("ppt") || extention.equalsIgnoreCase("pptx")) {
            return buildPptIntent(filePath);
        }
        else {
            return getOpenFileIntent(filePath);
        }
    }

    /**
     * Document builders add CATEGORY_DEFAULT and FLAG_ACTIVITY_NEW_TASK; the flag lets the intent
     * be started from a Context that is not an Activity.
     */
    private static Intent buildImageIntent(String filePath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(toUri(filePath), "image/*");
        return intent;
    }

    private static Intent buildPdfIntent(String filePath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(toUri(filePath), "application/pdf");
        return intent;
    }

    private static Intent buildTextIntent(String filePath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(toUri(filePath), "text/plain");
        return intent;
    }

    // 音频用隐式intent.
    private static Intent buildAudioIntent(String filePath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The audio and video builders use FLAG_ACTIVITY_CLEAR_TOP instead of NEW_TASK and add no
        // category. They pass 'oneshot' and 'configchange' extras as 0, which matter only to a
        // receiving app that reads them.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("oneshot", 0);
        intent.putExtra("configchange", 0);
        intent.setDataAndType(toUri(filePath), "audio/*");
        return intent;
    }

    private static Intent buildVideoIntent(String filePath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("oneshot", 0);
        intent.putExtra("configchange", 0);
        intent.setDataAndType(toUri(filePath), "video/*");
        return intent;
    }

    private static Intent buildChmIntent(String filePath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(toUri(filePath), "application/x-chm");
        return intent;
    }

    private static Intent buildWordIntent(String filePath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(toUri(filePath), "application/msword");

        return intent;
    }

    private static Intent buildExcelIntent(String filePath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(toUri(filePath), "application/vnd.ms-excel");

        return intent;
    }

    private static Intent buildPptIntent(String filePath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(toUri(filePath), "application/vnd.ms-powerpoint");

        return intent;
    }

    /**
     * 根据文件扩展名返回对应文件类型图标的资源 id.
     *
     * @param filePath 文件扩展名
     * @return 图标的 drawable 资源 id
     */
    public static int getFileIconRes(String filePath) {
        // The argument is looked up as a bare extension after lowercasing, so 'PNG' finds the same
        // type as 'png'; when MimeTypeMap returns no type, the unknown icon stays.
        String extension = filePath.toLowerCase();
        String mimetype = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        int iconResId = R.drawable.icon_file_unknow;
        if (!TextUtils.isEmpty(mimetype)) {
            String[] type = mimetype.split("/");
            // The major type before the slash picks the image, audio, video and text icons. Other
            // major types fall to the default branch, where subtype 'pdf' is checked first and the
            // extension lists after. Example: 'pdf' maps to application/pdf and gets the PDF icon.
            switch (type[0]) {
            case "image":
                iconResId = R.drawable.icon_file_image;
                break;
            case "audio":
                iconResId = R.drawable.icon_file_audio;
                break;
            case "video":
                iconResId = R.drawable.icon_file_video;
                break;
            case "text":
                iconResId = R.drawable.icon_file_text;
                break;
            default:
                if (type[1].equals( "pdf")) {
                    iconResId = R.drawable.icon_file_pdf;
                }
                else if (Arrays.asList("et", "ett", "xls", "xlt", "xlsx").contains(extension)) {
                    iconResId = R.drawable.icon_file_excel;
                }
                else if (Arrays.asList("wps", "wpt", "doc", "dot", "docx").contains(extension)) {
                    iconResId = R.drawable.icon_file_word;
                }
                else if (Arrays.asList("dps", "dpt", "pptx", "ppt", "pot", "pps").contains(extension)) {
                    iconResId = R.drawable.icon_file_ppt;
                }
                else if (Arrays.asList("zip", "7z", "gz", "tar", "lzh",
                        "rar").contains(extension)) {
                    iconResId = R.drawable.icon_file_zip;
                }
                break;
            }

        }
        return iconResId;
    }

    public static Uri toUri(String param) {
        if (TextUtils.isEmpty(param))
            return null;

        if (param.startsWith("/"))
            return Uri.fromFile(new File(param));
        else
            return Uri.parse(param);
    }

}
