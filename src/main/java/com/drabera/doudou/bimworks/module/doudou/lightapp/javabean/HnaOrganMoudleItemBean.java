/*
 * Supplies the single built-in entry with the fixed id HnaOrgan, made lazily under a class lock
 * and given the built-in type. It counts as ready with no package download, and open hands an
 * Activity to FileModuleUtil.openFileActivityOne.
 */
package com.drabera.doudou.bimworks.module.doudou.lightapp.javabean;

import android.app.Activity;
import android.content.Context;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.doudou.hnafile.utils.FileModuleUtil;

/**
 * The built-in entry of the notices.
 */
public class HnaOrganMoudleItemBean extends MoudleItemBean {

    public static final String ID = "HnaOrgan";
    private static HnaOrganMoudleItemBean instance;

    public static synchronized HnaOrganMoudleItemBean getInstance(Context context) {
        if (instance == null) {
            // The application context is used, so the long-lived singleton holds no screen, and
            // its name string is read only at creation.
            instance = new HnaOrganMoudleItemBean(context.getApplicationContext());
        }
        return instance;
    }

    private HnaOrganMoudleItemBean(Context context) {
        itemDbBean.setId(ID);
        itemDbBean.setName(context.getString(R.string.file_notice_name));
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
            FileModuleUtil.openFileActivityOne((Activity) context);
            return true;
        }
        return false;
    }
}
