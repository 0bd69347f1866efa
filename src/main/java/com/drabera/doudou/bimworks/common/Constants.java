/*
 * Holds app-wide constants in nested classes: chat and download limits, folder paths on external
 * storage, and ad-related key strings for the bot.
 */
package com.drabera.doudou.bimworks.common;

import android.os.Environment;

/**
 * to store constants
 */

public class Constants {

  public static class Chat {
    public static int maxChatCount = 100;
  }

  public static class DownLoadConfig  {
    public static int maxDownloadCount = 30;
  }

  public static class Prefs {

  }

  public static class PersonInfoEdit {

  }

  public static class File {
    /**
     * Read once, when File is first loaded. Every folder below is a fixed subfolder of BimWorks
     * under this external storage root, for example rootDir plus "/BimWorks/cache".
     */
    public static final String rootDir = Environment.getExternalStorageDirectory().getAbsolutePath();
    public static final String downloadDir = rootDir + "/BimWorks/download";
    public static final String cacheDir = rootDir + "/BimWorks/cache";
    public static final String compressedDir = rootDir + "/BimWorks/compressed";
    public static final String audioDir = rootDir + "/BimWorks/audio";
    public static final String cameraTakenDir = rootDir + "/BimWorks/camera_taken";
  }

  public static class Forward {

  }

  public static class Share {

  }

  public static class BimbotKeys {
    public static String showAdKey = "bot_show_ad";
    public static String adDateKey = "bot_ad_date";
  }

  public static class Update {

  }

  public static class Hotline {

  }

  public static class NotificationSet {

  }

  public static class MessageSet {

  }

  public static class DebugCode {

  }

  public static class Advertisement {
  }

  public static class WorkLightApp {
  }
}
