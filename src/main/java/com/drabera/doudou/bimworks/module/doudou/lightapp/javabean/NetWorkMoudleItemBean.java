package com.drabera.doudou.bimworks.module.doudou.lightapp.javabean;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.drabera.doudou.bimworks.module.doudou.lightapp.activity.ACT_OpenWebUrl;

/**
 * A light app from the app market.
 */
public class NetWorkMoudleItemBean extends MoudleItemBean {

    private MarketInfo marketInfo = new MarketInfo();

    public NetWorkMoudleItemBean() {
    }

    public MarketInfo getMarketInfo() {
        return marketInfo;
    }

    /** The "new" mark follows the unread count. */
    public void refreshUnreadNum() {
        itemDbBean.setShowNew(itemDbBean.getUnReadCount() > 0);
    }

    /**
     * An app that needs no package starts at once: by its Android scheme when a handler exists,
     * else its jump address or start path in the web view. A package app returns false.
     */
    @Override
    public boolean open(Context context) {
        if (!itemDbBean.isNativeApp()) {
            return false;
        }
        String scheme = itemDbBean.getAndroidStartScheme();
        if (!TextUtils.isEmpty(scheme)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(scheme)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
                return true;
            }
        }
        String url = TextUtils.isEmpty(itemDbBean.getAndroidJumpUrl()) ? getEffectiveStartPath() : itemDbBean.getAndroidJumpUrl();
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        ACT_OpenWebUrl.open(context, url, true);
        return true;
    }

    /** Market figures of an app as the market sends them. */
    public static class MarketInfo {
        private String row;
        private String userAccount;
        private String appKindId;
        private String appRating;
        private String appSort;
        private String appCreatTime;
        private String isExcellent;
        private String isFixed;

        public void setRow(String row) {
            this.row = row;
        }

        public void setUserAccount(String userAccount) {
            this.userAccount = userAccount;
        }

        public void setAppKindId(String appKindId) {
            this.appKindId = appKindId;
        }

        public void setAppRating(String appRating) {
            this.appRating = appRating;
        }

        public String getRating() {
            return appRating;
        }

        public void setAppSort(String appSort) {
            this.appSort = appSort;
        }

        public void setAppCreatTime(String appCreatTime) {
            this.appCreatTime = appCreatTime;
        }

        public void setIsExcellent(String isExcellent) {
            this.isExcellent = isExcellent;
        }

        public void setIsFixed(String isFixed) {
            this.isFixed = isFixed;
        }
    }
}
