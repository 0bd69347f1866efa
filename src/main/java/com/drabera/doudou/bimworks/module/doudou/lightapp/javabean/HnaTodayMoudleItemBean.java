/*
 * Supplies the single built-in entry with the fixed id HnaToday, made lazily under a class lock
 * and given the built-in type. It counts as ready with no package download, and open hands an
 * Activity to FileModuleUtil.openFileActivityTwo.
 */
package com.drabera.doudou.bimworks.module.doudou.lightapp.javabean;

import android.app.Activity;
import android.content.Context;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.doudou.hnafile.utils.FileModuleUtil;

/**
 * The built-in entry of today's news.
 */
public class HnaTodayMoudleItemBean extends MoudleItemBean {

    public static final String ID = "HnaToday";
    private static HnaTodayMoudleItemBean instance;

    public static synchronized HnaTodayMoudleItemBean getInstance(Context context) {
        if (instance == null) {
            // The application context is used, so the long-lived singleton holds no screen, and
            // its name string is read only at creation.
            instance = new HnaTodayMoudleItemBean(context.getApplicationContext());
        }
        return instance;
    }

    private HnaTodayMoudleItemBean(Context context) {
        itemDbBean.setId(ID);
        itemDbBean.setName(context.getString(R.string.file_today_name));
        itemDbBean.setType(MoudleItemDbBean.TYPE_BUILT_IN);
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public boolean open(Context context) {
        // Returns false for a context that is not an Activity, and nothing opens.
        if (context instanceof Activity) {
            FileModuleUtil.openFileActivityTwo((Activity) context);
            return true;
        }
        return false;
    }
}
