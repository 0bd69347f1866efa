/*
 * Supplies the single built-in list entry for the document centre, created lazily under a class
 * lock with the fixed id HnaFile and the built-in type. It reports ready without any download and
 * opens only from an Activity.
 */
package com.drabera.doudou.bimworks.module.doudou.lightapp.javabean;

import android.app.Activity;
import android.content.Context;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.doudou.hnafile.utils.FileModuleUtil;

/**
 * The built-in entry of the document centre.
 */
public class HnaFileMoudleItemBean extends MoudleItemBean {

    public static final String ID = "HnaFile";
    private static HnaFileMoudleItemBean instance;

    public static synchronized HnaFileMoudleItemBean getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context rather than the caller's, so the cached entry holds no
            // screen, and its name is read from resources only once.
            instance = new HnaFileMoudleItemBean(context.getApplicationContext());
        }
        return instance;
    }

    private HnaFileMoudleItemBean(Context context) {
        itemDbBean.setId(ID);
        itemDbBean.setName(context.getString(R.string.file_name));
        itemDbBean.setType(MoudleItemDbBean.TYPE_BUILT_IN);
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public boolean open(Context context) {
        // Any other kind of context returns false and opens nothing.
        if (context instanceof Activity) {
            FileModuleUtil.openHnaFiles((Activity) context);
            return true;
        }
        return false;
    }
}
