/*
 * Reads and writes two persisted first-run booleans through ProjectSharedPreSetUtil, one for the
 * file list and one for focusing an organisation. Both read as true until a setter stores a value.
 */
package com.drabera.doudou.bimworks.module.doudou.hnafile.utils;

import android.content.Context;

import com.drabera.doudou.bimworks.module.doudou.utils.ProjectSharedPreSetUtil;

public class FileSetting {
  public static boolean isFirstStartFileList(Context context){
    // The key string identifies the stored flag, so changing it makes every install read the
    // default true again.
    return ProjectSharedPreSetUtil.getBoolean(context, "IS_FIRST_START_FILE_LIST_20170525", true);
  }
  public static boolean isFirstFocusOrg(Context context){
    return ProjectSharedPreSetUtil.getBoolean(context, "IS_FIRST_FOCUS_ORG_20170525", true);
  }
  public static void setFirstStartFileList(Context context, boolean isFirst){
    ProjectSharedPreSetUtil.putBooleanValue(context, "IS_FIRST_START_FILE_LIST_20170525", isFirst);
  }
  public static void setFirstFocusOrg(Context context, boolean isFirst){
    ProjectSharedPreSetUtil.putBooleanValue(context, "IS_FIRST_FOCUS_ORG_20170525", isFirst);
  }
}
