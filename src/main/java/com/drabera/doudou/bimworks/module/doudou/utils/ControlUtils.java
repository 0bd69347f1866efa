/*
 * Stores six user profile values. Each goes into a field of the shared EKNetWorkConstant and under
 * an "HNA" prefixed key in CordovaCacheUtil, so the network layer and later cache reads see the
 * same text. Every setter treats null and empty alike and writes an empty string to both places.
 */
package com.drabera.doudou.bimworks.module.doudou.utils;

import android.content.Context;
import android.text.TextUtils;

import com.evdalix.cordova.util.CordovaCacheUtil;
import com.evdalix.cordova.util.EKNetWorkConstant;

public class ControlUtils {
    /**
     * 账号
     * @param context
     */
    public static void setAccount(Context context,String account){
        // A null or empty account clears both places. Otherwise the account text itself becomes
        // the base URL.
        if (TextUtils.isEmpty(account)){
            EKNetWorkConstant.getInstance().setBaseUrl("");
            CordovaCacheUtil.putString(context,"HNAAccount","");
        }else {
            EKNetWorkConstant.getInstance().setBaseUrl(account);
            CordovaCacheUtil.putString(context,"HNAAccount",account);
        }
    }

    /**
     * 姓名
     * @param c
     * @param name
     */
    public static void setName(Context c,String name){
        // The name is written as the network token.
        if (TextUtils.isEmpty(name)){
            EKNetWorkConstant.getInstance().setToken("");
            CordovaCacheUtil.putString(c,"HNAName","");
        }else {
            EKNetWorkConstant.getInstance().setToken(name);
            CordovaCacheUtil.putString(c,"HNAName",name);
        }
    }

    /**
     * 工号
     * @param c
     * @param number
     */
    public static void setNumber(Context c,String number){
        // The number is written as the user id.
        if (TextUtils.isEmpty(number)){
            EKNetWorkConstant.getInstance().setUserId("");
            CordovaCacheUtil.putString(c,"HNANumber","");
        }else {
            EKNetWorkConstant.getInstance().setUserId(number);
            CordovaCacheUtil.putString(c,"HNANumber",number);
        }
    }

    /**
     * 单位
     * @param c
     * @param organFullName
     */
    public static void setOrganFullName(Context c,String organFullName){
        // The organisation name is written as the session id.
        if (TextUtils.isEmpty(organFullName)){
            EKNetWorkConstant.getInstance().setSessionId("");
            CordovaCacheUtil.putString(c,"HNAOrganFullName","");
        }else {
            EKNetWorkConstant.getInstance().setSessionId(organFullName);
            CordovaCacheUtil.putString(c,"HNAOrganFullName",organFullName);
        }
    }
    /**
     * 电话号
     * @param c
     * @param mobilePhone
     */
    public static void setTel(Context c,String mobilePhone){
        // The phone number is written as the app version.
        if (TextUtils.isEmpty(mobilePhone)){
            EKNetWorkConstant.getInstance().setAppVersion("");
            CordovaCacheUtil.putString(c,"HNATel","");
        }else {
            EKNetWorkConstant.getInstance().setAppVersion(mobilePhone);
            CordovaCacheUtil.putString(c,"HNATel",mobilePhone);
        }
    }
    /**
     * logintoken
     * @param c
     * @param loginToken
     */
    public static void setLoginToken(Context c,String loginToken){
        // The login token is written as the app name.
        if (TextUtils.isEmpty(loginToken)){
            EKNetWorkConstant.getInstance().setAppName("");
            CordovaCacheUtil.putString(c,"HNALoginToken","");
        }else {
            EKNetWorkConstant.getInstance().setAppName(loginToken);
            CordovaCacheUtil.putString(c,"HNALoginToken",loginToken);
        }
    }
}
