/*
 * Picks the workbench item matching the given file type and zeroes both its unread count and its
 * new flag, so both indicators are cleared together.
 */
package com.drabera.doudou.bimworks.module.doudou.hnafile.utils;

import android.content.Context;

import com.drabera.doudou.bimworks.module.doudou.lightapp.javabean.HnaFileMoudleItemBean;
import com.drabera.doudou.bimworks.module.doudou.lightapp.javabean.HnaOrganMoudleItemBean;
import com.drabera.doudou.bimworks.module.doudou.lightapp.javabean.HnaTodayMoudleItemBean;
import com.drabera.doudou.bimworks.module.doudou.lightapp.javabean.MoudleItemDbBean;

/**
 * Clears the unread mark of the workbench entry that opens a file type ("File", "Organ", "Today").
 */
public class UnReadCountUtil {

    public static void setFileRead(Context context, String fileType) {
        MoudleItemDbBean item;
        // equals is called on the constant, so a null fileType does not throw.
        if ("Organ".equals(fileType)) {
            item = HnaOrganMoudleItemBean.getInstance(context).getItemDbBean();
        } else if ("Today".equals(fileType)) {
            item = HnaTodayMoudleItemBean.getInstance(context).getItemDbBean();
        } else {
            item = HnaFileMoudleItemBean.getInstance(context).getItemDbBean();
        }
        item.setUnReadCount(0);
        item.setShowNew(false);
    }
}
