/*
 * Turns page event data into StatisticBean records passed to insertStatisticBean. The short
 * insertEvent supplies an empty msgId, the package name as devType, the network type as version
 * and a formatted time, then calls the long form. The long form base64-encodes openType before
 * building the bean. Subclasses that override the long form therefore also see every call made
 * through the short form.
 */
package com.drabera.mobile.android.frameworks.service.statistic;

import android.text.TextUtils;

import com.evdalix.httplibrary.base.Base64Util;
import com.evdalix.httplibrary.util.FrameworkNetAppInfo;
import com.drabera.mobile.android.frameworks.service.bean.StatisticBean;
import com.drabera.mobile.android.frameworks.service.util.ServerTimeUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class EventStatisticManager extends StatisticManager {
    /**
     * 保存时间格式化(yyyy-MM-dd HH:mm:ss)
     */
    private SimpleDateFormat fullFormatter = null;

    public EventStatisticManager() {
        // The pattern carries no zone, so times are formatted in the device's default time zone.
        fullFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    public void insertEvent(String userAccount, String sessionId,
                            String appLoginID, String odTicket, String pageId,
                            String paPageId, String eventName, String openType,
                            String hybridId, String hybridVersion, String eventContent,
                            long timeTicker) {
        // timeTicker is read as epoch milliseconds, e.g. 0 formats as 1970-01-01 00:00:00 on a
        // device set to UTC.
        insertEvent("", FrameworkNetAppInfo.getInstance().getPackageName(getMContext()),
                FrameworkNetAppInfo.getInstance().getNetworkType(getMContext()), userAccount,
                sessionId, appLoginID, fullFormatter
                        .format(new Date(timeTicker)), odTicket, pageId,
                paPageId, eventName, openType, hybridId, hybridVersion, eventContent);
    }

    public void insertEvent(String msgId, String devType, String version,
                            String userAccount, String sessionId, String appLoginID,
                            String odTime, String odTicket, String pageId,
                            String paPageId, String eventName, String openType,
                            String hybridId, String hybridVersion, String eventContent) {
        insertStatisticBean(new StatisticBean(msgId, devType, version,
                userAccount, sessionId, appLoginID, odTime, odTicket, pageId,
                paPageId, eventName, encodeParams(openType), hybridId,
                hybridVersion, eventContent));
    }

    /**
     * Empty or null openType is returned unchanged; otherwise its bytes in the platform charset
     * are base64-encoded.
     */
    private String encodeParams(String openType) {
        if (!TextUtils.isEmpty(openType)) {
            openType = Base64Util.encode(openType.getBytes());
        }
        return openType;
    }

    /**
     * Current time from ServerTimeUtils, used as the default event time.
     */
    public long getTimeTicker() {
        return ServerTimeUtils.getIns().getCurTime();
    }
}
