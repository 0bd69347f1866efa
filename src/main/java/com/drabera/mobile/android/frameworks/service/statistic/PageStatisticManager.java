/*
 * Tracks the current page and the page each page was opened from, and writes enter, exit, replace
 * and event records through EventStatisticManager. Each record carries the session id, the login
 * id and an order number that grows by one with every inserted event, so a session's records are
 * numbered 1, 2, 3 in insert order. mPageParentMap maps a page's hash code to its parent page id;
 * enterPage and replacePage fill it and removePageParent clears entries. initContext or reInit
 * starts a new session and restarts the numbering.
 */
package com.drabera.mobile.android.frameworks.service.statistic;

import android.content.Context;

import com.drabera.mobile.android.frameworks.service.bean.StatisticPageId;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PageStatisticManager extends EventStatisticManager {
    /**
     * 当前页面ID
     */
    private StatisticPageId mCurStatisticPageId = null;
    /**
     * 页面的父页面ID()
     */
    private Map<String, String> mPageParentMap = new HashMap<String, String>();

    private String mLoginId = "";

    /**
     * sessionId
     */
    private String mSessionId = "";

    /**
     * 排序编号
     */
    private int mOrderTicker = 1;

    @Override
    public void initContext(Context context) {
        super.initContext(context);
        reInit();
    }

    /**
     * Resets numbering to 1 under a new random session id, then calls flushUpdate(false).
     */
    public void reInit() {
        mSessionId = UUID.randomUUID().toString();
        mOrderTicker = 1;
        flushUpdate(false);
    }

    /**
     * 描述：设置用户ID
     *
     */
    public void setLoginId(String loginId) {
        this.mLoginId = loginId;
    }

    /**
     * 描述：替换页面
     *
     */
    public void replacePage(String userAccount, Object currentView, String pageId, String pageType, String pageContent, String lightAppId, String lightAppVersion, long timeTicker) {
        if (mCurStatisticPageId != null && mCurStatisticPageId == currentView && mCurStatisticPageId.getPageId().equals(pageId)) {
            return;
        }
        String paPageId = "";
        StatisticPageId pageId_n = new StatisticPageId(currentView, pageId,
                pageContent, lightAppId, lightAppVersion);
        // 找到对应View的父页面
        paPageId = mPageParentMap
                .get("" + pageId_n.getPage().hashCode());
        // A page with no recorded parent takes the current page's place. The current page gets an
        // exit record, and its parent becomes the new page's parent, so replacing B (opened from
        // A) with C gives C the parent A.
        if (paPageId == null) {
            paPageId = "";

            if (mCurStatisticPageId != null) {

                insertEvent(userAccount, mSessionId, mLoginId,
                        "" + mOrderTicker, mCurStatisticPageId.getPageId(), "",
                        "页面退出", pageType, mCurStatisticPageId.getType(),
                        mCurStatisticPageId.getLightAppId(),
                        mCurStatisticPageId.getLightAppVersion(), timeTicker);
                paPageId = mPageParentMap.get(""
                        + mCurStatisticPageId.getPage().hashCode());
                if (paPageId == null) {
                    paPageId = "";
                }
            }
        }
        // Stored under the view's hash code before the enter is inserted, so revisiting the view
        // later finds this parent.
        mPageParentMap.put("" + currentView.hashCode(), paPageId);
        insertEvent(userAccount, mSessionId, mLoginId, "" + mOrderTicker,
                pageId, paPageId, "页面进入", pageType, pageContent, lightAppId,
                lightAppVersion, timeTicker);
        mCurStatisticPageId = new StatisticPageId(currentView, pageId,
                pageContent, lightAppId, lightAppVersion);
    }

    /**
     * 描述：统计页面进入
     *
     */
    public void enterPage(String userAccount, Object currentView, String pageId, String pageType, String pageContent, String lightAppId, String lightAppVersion, long timeTicker) {
        if (mCurStatisticPageId != null && mCurStatisticPageId == currentView && mCurStatisticPageId.getPageId().equals(pageId)) {
            return;
        }
        String paPageId = "";
        StatisticPageId pageId_n = new StatisticPageId(currentView, pageId,
                pageContent, lightAppId, lightAppVersion);
        // 找到对应View的父页面
        paPageId = mPageParentMap
                .get("" + pageId_n.getPage().hashCode());
        // A page seen for the first time gets the current page as its parent, e.g. entering Detail
        // from Main records paPageId Main. A page already in the map keeps its first parent.
        if (paPageId == null) {
            paPageId = "";
            if (mCurStatisticPageId != null) {
                paPageId = mCurStatisticPageId.getPageId();
            }
        }
        mPageParentMap.put("" + currentView.hashCode(), paPageId);
        insertEvent(userAccount, mSessionId, mLoginId, "" + mOrderTicker,
                pageId, paPageId, "页面进入", pageType, pageContent, lightAppId,
                lightAppVersion, timeTicker);
        // The new page becomes current, so later doPageEvent calls are attributed to it.
        mCurStatisticPageId = new StatisticPageId(currentView, pageId,
                pageContent, lightAppId, lightAppVersion);
    }

    /**
     * 描述：页面事件记录
     *
     */
    public void doPageEvent(String userAccount, String eventName, String eventIntent) {

        // Without a current page, the event is recorded with an empty page id and empty page data.
        String pageid = mCurStatisticPageId != null ? mCurStatisticPageId.getPageId() : "";
        String pageType = mCurStatisticPageId != null ? mCurStatisticPageId.getType() : "";
        String lightAppId = mCurStatisticPageId != null ? mCurStatisticPageId.getLightAppId() : "";
        String lightAppVersion = mCurStatisticPageId != null ? mCurStatisticPageId.getLightAppVersion() : "";
        insertEvent(userAccount, mSessionId, mLoginId,
                "" + mOrderTicker, pageid, "",
                eventName, eventIntent, pageType, lightAppId,
                lightAppVersion, getTimeTicker());
    }

    /**
     * 描述：指定页面事件记录
     *
     */
    public void doPageEvent4PageId(String userAccount, String pageId, String eventName, String eventIntent) {
        // A null pageId is sent as ""; the record uses "1" where doPageEvent uses the current
        // page's type.
        insertEvent(userAccount, mSessionId, mLoginId,
                "" + mOrderTicker, pageId != null ? pageId : "", "",
                eventName, eventIntent, "1", "", "",
                getTimeTicker());
    }

    /**
     * 描述：统计页面退出
     *
     */
    public void exitPage(String userAccount, Object currentView, String pageId, String pageType, String pageContent, String lightAppId, String lightAppVersion, long timeTicker) {
        // Records an exit without changing the current page or the parent map, always with an
        // empty parent id.
        insertEvent(userAccount, mSessionId, mLoginId, "" + mOrderTicker,
                pageId, "", "页面退出", pageType, pageContent, lightAppId,
                lightAppVersion, timeTicker);

    }

    /**
     * 描述：移除指定父ID
     *
     */
    public void removePageParent(Object currentView) {
        if (currentView != null)
            mPageParentMap.remove("" + currentView.hashCode());
    }

    @Override
    public void insertEvent(String msgId, String devType, String version, String userAccount, String sessionId, String appLoginID, String odTime, String odTicket, String pageId, String paPageId, String eventName, String openType, String hybridId, String hybridVersion, String eventContent) {
        super.insertEvent(msgId, devType, version, userAccount, sessionId, appLoginID, odTime, odTicket, pageId, paPageId, eventName, openType, hybridId, hybridVersion, eventContent);
        // The increment comes after the insert, so each record's order number is the count of
        // earlier records in the session plus one.
        mOrderTicker++;
    }
}
