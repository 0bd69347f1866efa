/*
 * Gives per-account storage folders for files and voice under the app's external files area, plus
 * a fixed image folder and a timestamp name. The two folder getters share lastUserId. Whichever
 * runs first after the account changes rebuilds both paths and creates both folders; the other
 * then returns its cached value. An account that is null, or whose lookup throws, is treated as an
 * empty id, so the paths fall back to the subfolder with no account prefix.
 */
package com.drabera.doudou.bimworks.module.doudou.utils;

import android.os.Environment;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.BimApp;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 按当前用户区分的文件与语音保存地址
 * userid/ECSDK_Demo/file
 * userid/ECSDK_Demo/voice
 */

public class LightAppSaveFileUtils {
    /**
     * 文件夹名称
     */
    public static String fileDirName = "/ECSDK_Demo/file";

    /**
     * 当前用户存储地址
     */
    private String fileDirPath = "";

    /**
     * 上次生成目录时的用户id
     */
    private String lastUserId = null;

    /**
     * Created lazily on the first getInstance call; the cached paths and lastUserId live on this
     * one object.
     */
    private static LightAppSaveFileUtils instance;

    public static LightAppSaveFileUtils getInstance() {
        if (null == instance) {
            instance = new LightAppSaveFileUtils();
        }

        return instance;
    }

    /**
     * 获取当前用户的文件存储地址
     */
    public String getFileDirPath() {
        String userId = "";
        try {
            userId = AppManager.getInstance().getAccount();
        } catch (Exception ex) {
            ThrowableExtension.printStackTrace(ex);
        }
        // An empty id still differs from the initial null lastUserId under TextUtils.equals, so
        // the first call always builds the paths.
        if (userId == null) {
            userId = "";
        }
        //如果记录文件存放目录的userid和当前userid不一致 刷新目录
        if (!TextUtils.equals(lastUserId, userId)) {
            lastUserId = userId;
            // Both paths are rebuilt together, so they always belong to the same account.
            voiceDirPath = LightFileUtil.getExternalFilesDir(BimApp.getInstance(), lastUserId + voiceDirName).getAbsolutePath();
            fileDirPath = LightFileUtil.getExternalFilesDir(BimApp.getInstance(), lastUserId + fileDirName).getAbsolutePath();
            LightFileUtil.ensureDirectoryWithParent(voiceDirPath);
            LightFileUtil.ensureDirectoryWithParent(fileDirPath);

        }
        return fileDirPath;
    }

    /**
     * 语音文件夹名称
     */
    private static String voiceDirName = "/ECSDK_Demo/voice";

    /**
     * 当前用户语音存储地址
     */
    private String voiceDirPath = "";

    /**
     * 获取语音文件夹地址
     */
    public String getVoiceDirPath() {
        String userId = "";
        try {
            userId = AppManager.getInstance().getAccount();
        } catch (Exception ex) {
            ThrowableExtension.printStackTrace(ex);
        }
        if (userId == null) {
            userId = "";
        }
        //如果记录文件存放目录的userid和当前userid不一致 刷新目录
        if (!TextUtils.equals(lastUserId, userId)) {
            lastUserId = userId;
            voiceDirPath = LightFileUtil.getExternalFilesDir(BimApp.getInstance(), lastUserId + voiceDirName).getAbsolutePath();
            fileDirPath = LightFileUtil.getExternalFilesDir(BimApp.getInstance(), lastUserId + fileDirName).getAbsolutePath();
            LightFileUtil.ensureDirectoryWithParent(voiceDirPath);
            LightFileUtil.ensureDirectoryWithParent(fileDirPath);

        }
        return voiceDirPath;
    }

    /**
     * 图片保存位置
     */
    public static String getImageSaveDir() {

        // Fixed folder under the external storage root. Unlike the other paths, it is not split by
        // account and is not created here.
        return Environment.getExternalStorageDirectory()
                .toString() + "/DCIM/Ekinglink/SaveImage/";
    }

    /**
     * 生成yyyyMMddHHmmss格式的命名
     */
    public static String generateTimestampName() {

        // Formats with separators, then copies the characters at indices 0-3, 5-6, 8-9, 11-12,
        // 14-15 and 17-18. The result is a 14-digit yyyyMMddHHmmss string in the device's default
        // time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = null;
        date = sdf.format(new Date(System.currentTimeMillis()));

        if (date != null) {
            StringBuilder sb = new StringBuilder();
            sb.append(date.substring(0, 4));
            sb.append(date.substring(5, 7));
            sb.append(date.substring(8, 10));
            sb.append(date.substring(11, 13));
            sb.append(date.substring(14, 16));
            sb.append(date.substring(17, 19));
            return sb.toString();
        }

        return "";
    }


}
