/*
 * Builds SOAP request bodies for the app market service: recommended, ranked and per-category app
 * lists, category list, app details, add/delete, carousel data and purchase check. Each method
 * passes SoapBodyUtil.createPlainBody a method name plus two parallel arrays of parameter names
 * and values; nothing is sent here.
 */
package com.drabera.doudou.bimworks.module.doudou.lightapp.webserver;

import android.content.Context;

import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.module.doudou.webrequest.SoapBody;
import com.drabera.doudou.bimworks.module.doudou.webrequest.SoapBodyUtil;

/**
 * AppMarket接口
 */

public class AppMarketWebService {

    /**
     * 推荐应用列表
     */
    public static SoapBody getExcellentAppList(Context context, String currentAccount, String appIndex/*应用索引*/, String pageSize/*分页大小*/)  {
        // Names and values pair by index, so "startIndex" gets appIndex and "PageSize" gets
        // pageSize; both arrays must keep the same order and length.
        return SoapBodyUtil.createPlainBody(context,"getExcellentAppList"
                ,new String[]{"userAccount", "startIndex", "PageSize"}
                ,new String[]{currentAccount, appIndex, pageSize});
    }

    /**
     * 分类列表
     */
    public static SoapBody getKindList(Context context) {
        // A request with no parameters still passes two empty arrays of equal length.
        return SoapBodyUtil.createPlainBody(context,"getKindList"
                ,new String[]{}
                ,new String[]{});
    }


    /**
     * 应用分类列表
     */
    public static SoapBody getKindListById(Context context, String currentAccount, String kindID/*分类id*/, String appIndex/*应用索引*/, String pageSize/*分页大小*/) {
        return SoapBodyUtil.createPlainBody(context,"getKindListByID"
                ,new String[]{"userAccount", "kindID", "startIndex", "PageSize"}
                ,new String[]{currentAccount, kindID, appIndex, pageSize});
    }

    /**
     * 排行榜服务列表
     */
    public static SoapBody getRankAppList(Context context, String currentAccount, String appIndex/*应用索引*/, String pageSize/*分页大小*/) {
        return SoapBodyUtil.createPlainBody(context,"getRankAppList"
                ,new String[]{"userAccount", "startIndex", "PageSize"}
                ,new String[]{currentAccount, appIndex, pageSize});
    }

    /**
     * 详情
     */
    public static SoapBody getDetailByAppId(Context context, String appid/*appId*/) {
        return SoapBodyUtil.createPlainBody(context,"getDetailByAppID"
                ,new String[]{"AppID"}
                ,new String[]{appid});
    }

    /**
     * 添加
     */
    public static SoapBody addApp(Context context, String currentAccount, String appid/*appId*/) {
        return SoapBodyUtil.createPlainBody(context,"AddApp"
                ,new String[]{"userAccount", "AppID"}
                ,new String[]{currentAccount, appid});
    }

    /**
     * 删除
     */
    public static SoapBody delApp(Context context, String currentAccount, String appid/*appId*/) {
        return SoapBodyUtil.createPlainBody(context,"DelApp"
                ,new String[]{"userAccount", "AppID"}
                ,new String[]{currentAccount, appid});
    }


    /**
     * 获取轮播图数据
     */
    public static SoapBody getAdListByAccount(Context context) {
        // The account is read from AppManager at call time rather than passed in, as it also is in
        // getAppByIdAndAccount.
        return SoapBodyUtil.createPlainBody(context,"GetADListByAccount"
                ,new String[]{"account"}
                ,new String[]{AppManager.getInstance().getAccount()});
    }
    /**
     * 判断是否购买
     */
    public static SoapBody getAppByIdAndAccount(Context context,String appId ) {
        return SoapBodyUtil.createPlainBody(context,"GetAppByIdAndAccount"
                ,new String[]{"account","appId"}
                ,new String[]{AppManager.getInstance().getAccount(),appId});
    }

    /**
     * 根据应用id列表获取应用详情列表
     */
    public static SoapBody getDetailListByAppIds(Context context, String appIdList) {
        // appIdList goes through as one string; LightAppUpdateHelper passes a single id.
        return SoapBodyUtil.createPlainBody(context,"GetDetailListByAppIds"
                ,new String[]{"appIdList"}
                ,new String[]{appIdList});
    }




}
