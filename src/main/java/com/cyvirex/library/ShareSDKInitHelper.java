/*
 * Registers ShareSDK with the app key and then supplies configuration maps for short message,
 * WeChat friends and moments, QQ, QZone and email. initSdk calls ShareSDK.initSDK first, then each
 * private helper builds a HashMap of string settings and passes it to ShareSDK.setPlatformDevInfo,
 * keyed by that platform's NAME constant.
 */
package com.cyvirex.library;

import android.content.Context;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;

public class ShareSDKInitHelper {
    /**
     * ShareSDK.initSDK is called before any platform settings are passed, and the platforms are
     * configured in a fixed order.
     */
    public static void initSdk(Context context, String shareAppId, String wxAppId, String wxAppSecret, String qqAppId, String qqAppKey) {
        ShareSDK.initSDK(context, shareAppId);

        initShortMessage();
        initWechat(wxAppId, wxAppSecret);
        initQq(qqAppId, qqAppKey);
        initEmail();
    }

    private static void initShortMessage() {
        HashMap<String, Object> smsMap = new HashMap<>();
        // Every value, including booleans such as "true", is stored as a String. Id and SortId
        // carry the same number for each platform.
        smsMap.put("Id", "1");
        smsMap.put("SortId", "1");
        smsMap.put("Enable", "true");
        ShareSDK.setPlatformDevInfo(ShortMessage.NAME, smsMap);
    }

    private static void initWechat(String appId, String appSecret) {
        HashMap<String, Object> wechatMap = new HashMap<>();
        wechatMap.put("Id", "2");
        wechatMap.put("SortId", "2");
        // WeChat friends and WeChat moments receive the same AppId and AppSecret, so one pair of
        // credentials configures both.
        wechatMap.put("AppId", appId);
        wechatMap.put("AppSecret", appSecret);
        wechatMap.put("ShareByAppClient", "true");
        wechatMap.put("BypassApproval", "false");
        wechatMap.put("Enable", "true");
        ShareSDK.setPlatformDevInfo(Wechat.NAME, wechatMap);

        // The moments map repeats the friends settings under Id 3.
        HashMap<String, Object> wechatMomentsMap = new HashMap<>();
        wechatMomentsMap.put("Id", "3");
        wechatMomentsMap.put("SortId", "3");
        wechatMomentsMap.put("AppId", appId);
        wechatMomentsMap.put("AppSecret", appSecret);
        wechatMomentsMap.put("ShareByAppClient", "true");
        wechatMomentsMap.put("BypassApproval", "false");
        wechatMomentsMap.put("Enable", "true");
        ShareSDK.setPlatformDevInfo(WechatMoments.NAME, wechatMomentsMap);
    }

    private static void initQq(String appId, String appKey) {
        HashMap<String, Object> qqMap = new HashMap<>();
        qqMap.put("Id", "4");
        qqMap.put("SortId", "4");
        // QQ and QZone share the same AppId and AppKey. Unlike the WeChat maps, these maps set no
        // BypassApproval entry.
        qqMap.put("AppId", appId);
        qqMap.put("AppKey", appKey);
        qqMap.put("ShareByAppClient", "true");
        qqMap.put("Enable", "true");
        ShareSDK.setPlatformDevInfo(QQ.NAME, qqMap);

        HashMap<String, Object> qzoneMap = new HashMap<>();
        qzoneMap.put("Id", "5");
        qzoneMap.put("SortId", "5");
        qzoneMap.put("AppId", appId);
        qzoneMap.put("AppKey", appKey);
        qzoneMap.put("ShareByAppClient", "true");
        qzoneMap.put("Enable", "true");
        ShareSDK.setPlatformDevInfo(QZone.NAME, qzoneMap);
    }

    private static void initEmail() {
        HashMap<String, Object> emailMap = new HashMap<>();
        // Email takes Id and SortId 7, and like short message it needs no credentials.
        emailMap.put("Id", "7");
        emailMap.put("SortId", "7");
        emailMap.put("Enable", "true");
        ShareSDK.setPlatformDevInfo(Email.NAME, emailMap);
    }
}
