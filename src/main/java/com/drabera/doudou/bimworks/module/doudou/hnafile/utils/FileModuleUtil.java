/*
 * Static helpers for the file module. They start its list screens and the download screen with
 * their intent extras, and map between file-class keys, type ids and type names. They also build
 * an HTML page of stacked images. The request code and module code fields are shared with the
 * calling screens and the request helpers.
 */
package com.drabera.doudou.bimworks.module.doudou.hnafile.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.evdalix.cordova.anima.IntentAnimUtil;
import com.drabera.doudou.bimworks.module.doudou.hnafile.activity.ACT_File;
import com.drabera.doudou.bimworks.module.doudou.hnafile.activity.ACT_HnaFiles;
import com.drabera.doudou.bimworks.module.doudou.hnafile.ui.TodayFile_DownloadActivity;

public class FileModuleUtil {

  public static String subModuleCode = "6";
  /**
   * Sent as the module code with every list request built in FileRequsetUtils.loadFileInfo.
   */
  public static String moduleCode = "36";
  /**
   * The request code for all three list screens started for result, so a caller's onActivityResult
   * sees 201 whichever screen returns.
   */
  public static int requestCode = 201;

  public static void setTextOrEmpty(TextView tv, String text) {
    tv.setText(TextUtils.isEmpty(text) ? "" : text);
  }

  public static void openHnaFiles(Activity activity) {
    Intent intent = new Intent(activity, ACT_HnaFiles.class);
    // The three open methods differ only in their target screen and this moduleflag string, "0",
    // "1" or "2".
    intent.putExtra("moduleflag", "0");
    IntentAnimUtil.startActivityForResultWithAnimation(activity, intent, requestCode);
  }

  public static void openFileActivityTwo(Activity activity) {
    Intent intent = new Intent(activity, ACT_File.class);
    intent.putExtra("moduleflag", "2");
    IntentAnimUtil.startActivityForResultWithAnimation(activity, intent, requestCode);
  }

  public static void openFileActivityOne(Activity activity) {
    Intent intent = new Intent(activity, ACT_File.class);
    intent.putExtra("moduleflag", "1");
    IntentAnimUtil.startActivityForResultWithAnimation(activity, intent, requestCode);
  }

  public static void startTodayFileDownload(Context context, String fileId, String fileTitle, String fileClass, String sourceKey) {
    // Passes an empty resid, so the download screen receives "" rather than no etr_file_resid
    // extra.
    startTodayFileDownloadWithResid(context, fileId, fileTitle, fileClass, sourceKey, "");
  }
  public static void startTodayFileDownloadWithResid(Context context, String fileId, String fileTitle, String fileClass, String sourceKey, String etr_file_resid) {
    Intent intent = buildDownloadIntent(context, fileId, fileTitle, fileClass, sourceKey, etr_file_resid);
    IntentAnimUtil.startActivityWithAnimation(context, intent);
  }

  public static Intent buildDownloadIntent(
    Context context, 
    String fileId, String fileTitle, String fileClass, String sourceKey, String etr_file_resid) {

    // The stored class is the mapped name, not the raw key; for example "today" becomes
    // "TodayHna".
    String strClass = toFileClassName(fileClass);

    Intent intent = new Intent(context, TodayFile_DownloadActivity.class);
    intent.putExtra("EXTRA_FILE_ID", fileId);
    intent.putExtra("EXTRA_FILE_NAME", fileTitle);
    intent.putExtra("EXTRA_FILE_CLASS", strClass);
    intent.putExtra("EXTRA_SOURCE_KEY", sourceKey);
    intent.putExtra("etr_file_resid", etr_file_resid);
    return intent;
  }

  /**
   * Matching ignores case, and unknown keys pass through unchanged, so "Rules" stays "Rules" while
   * "CompanyFile" becomes "Paper". A null key throws NullPointerException at the first
   * equalsIgnoreCase.
   */
  public static String toFileClassName(String key) {
    String ret = key;
    if (key.equalsIgnoreCase("file")) {
      ret = "Paper";
    }else if (key.equalsIgnoreCase("idea")) {
      ret = "idea";
    }else if (key.equalsIgnoreCase("today")) {
      ret = "TodayHna";
    }else if (key.equalsIgnoreCase("myattendfile")) {
      ret = "Paper";
    }else if (key.equalsIgnoreCase("organ")) {
      ret = "Notice";
    }else if (key.equalsIgnoreCase("companyorgan")) {
      ret = "Notice";
    }else if (key.equalsIgnoreCase("companyfile")) {
      ret = "Paper"; 
    }
    return ret;
  }
  /**
   * Ids 1 to 4 map to the four type names. Zero, negatives and anything above 4 fall back to
   * "Paper", the same as 1.
   */
  public static String typeIdToName(int id) {
    String str = "Paper";
    switch (id) {
      case 1:
        str = "Paper";
        break;
      case 2:
        str = "Notice";
        break;
      case 3:
        str = "TodayHna";
        break;
      case 4:
        str = "Rules";
        break;
      default:
        str = "Paper";
    }
    return str;
  }
  /**
   * The inverse of typeIdToName, returned as a string id. Matching is case-sensitive, so "paper"
   * or any unknown name gives "1", and null throws.
   */
  public static String typeNameToId(String className) {
    String str = "1";
    if (className.equals("Paper")) {
      str = "1";
    }else if (className.equals("Notice")) {
      str = "2";
    }else if (className.equals("TodayHna")) {
      str = "3";
    }else if (className.equals("Rules")) {
      str = "4";
    }else{
      str = "1";
    }
    return str;
  }

  /**
   * The pages of a document, each a Base64 PNG (with its watermark), one under the other.
   */
  public static String buildPagesHtml(String[] pages) {
    String[] urls = new String[pages.length];
    for (int i = 0; i < pages.length; i++) {
      // Each page must be bare Base64 with no data prefix of its own; two pages give two img tags
      // in page order.
      urls[i] = "data:image/png;base64," + pages[i];
    }
    return buildImageHtml(urls);
  }

  private static String imgTag(String imgUrl) {
    // The 100% width style scales every image to the page width, so pages show at the same width
    // whatever their pixel size.
    String ret = "<img src=" + "\"" + imgUrl + "\"" + " style=" + "\"width:100%;\"" + "/>";
    return ret;
  }
  public static String buildImageHtml(String[] imgUrls) {
    StringBuilder sb = new StringBuilder();
    for (String url : imgUrls) {
      String imgUrl = imgTag(url);
      sb.append(imgUrl);
    }
    // An empty array still yields a complete document with an empty centered div.
    String html = "<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0 Transitional//EN\"><HTML><HEAD></HEAD><BODY style=\"text-align:center;\"><div style=\"display: block;\">" + sb.toString() + "</div></BODY></HTML>";
    return html;
  }
}
