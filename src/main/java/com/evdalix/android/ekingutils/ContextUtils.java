/*
 * Looks up an Android system service by name. It returns null for a null context, an empty name,
 * or any exception from the lookup.
 */
package com.evdalix.android.ekingutils;

import android.content.Context;
import android.text.TextUtils;

/**
 * 上下文工具类
 */
public class ContextUtils {
    /**
     * 通过系统服务名称获取系统服务对象
     */
    public static Object getSystemServiceByName(Context ctx, String name) {
        try {
            if (ctx == null || TextUtils.isEmpty(name)) {
                return null;
            }
            return ctx.getSystemService(name);
        } catch (Exception e) {

        }
        return null;
    }

}
