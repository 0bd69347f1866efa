/*
 * Wraps the inherited HTTP plumbing with the app's business calls. Each public operation builds an
 * XML `<Params>` fragment and sends it by route name through `commonInvoke`. Every `commonInvoke`
 * overload funnels into the string form, which adapts an `OnResultCallback` to an
 * `HNARequestCallBack`. `initialize` starts a chain: the city-number request stores a city code in
 * `GKAppConstant`. Then `addRecord` posts check info, runs any returned commands (a device-info
 * query or a version-upgrade dialog) and finally updates the device push token. Shared state lives
 * in singletons such as `GKAppConstant` and `AddressManager`, which the visit and login calls
 * read; `with` and `getInstance` lazily create one static instance, while `newBuild` returns a
 * fresh one.
 */
package com.drabera.mobile.android.frameworks.service;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Process;
import android.text.TextUtils;
import android.view.WindowManager;

import com.evdalix.android.ekingutils.DebugLog;
import com.evdalix.httplibrary.callback.AHNAHttpCallBackImpl;
import com.evdalix.httplibrary.callback.HNARequestCallBack;
import com.evdalix.httplibrary.callback.OnResultCallback;
import com.evdalix.httplibrary.request.RequestParam;
import com.evdalix.httplibrary.respone.HNARespone;
import com.evdalix.httplibrary.util.ErrorThrowable;
import com.evdalix.httplibrary.util.FrameworkNetAppInfo;
import com.evdalix.httplibrary.util.FrameworkNetUtil;
import com.drabera.mobile.android.frameworks.service.bean.Command;
import com.drabera.mobile.android.frameworks.service.httpimpl.GKHttpImpl;
import com.drabera.mobile.android.frameworks.service.request.HNARequest;
import com.drabera.mobile.android.frameworks.service.request.PostBody;
import com.drabera.mobile.android.frameworks.service.request.RequestBodyUtil;
import com.drabera.mobile.android.frameworks.service.statistic.ActivityStatisticManager;
import com.drabera.mobile.android.frameworks.service.statistic.AddressManager;
import com.drabera.mobile.android.frameworks.service.statistic.DeviceMapAddressBean;
import com.drabera.mobile.android.frameworks.service.statistic.DeviceWebAddressBean;
import com.drabera.mobile.android.frameworks.service.statistic.LoginRecordStatistic;
import com.drabera.mobile.android.frameworks.service.util.GKAppConstant;
import com.drabera.mobile.android.frameworks.service.util.Language;
import com.drabera.mobile.android.frameworks.service.util.XmlParserUtil;

import java.io.IOException;
import java.io.StringReader;
import java.util.List;

import okhttp3.Call;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 业务逻辑工具类
 */

public class GKNetWorkUtil extends GKHttpImpl {
    /**
     * Shared instance behind `with` and `getInstance`; it is built on the first call with that
     * call's context, and the contexts passed on later calls are ignored.
     */
    private static GKNetWorkUtil ins;
    /**
     * Receives the login id from `LoginRecord`; only the single-Context constructor gives it a
     * context.
     */
    private ActivityStatisticManager mStatisticManager = new ActivityStatisticManager();

    /**
     * Only this constructor registers the login-record statistic as an address listener and
     * initialises the statistic manager; the two timeout constructors skip both steps.
     */
    public GKNetWorkUtil(Context ctx) {
        super(ctx);
        AddressManager.INSTANCE.addAddressChangeListener(LoginRecordStatistic.INSTANCE);
        mStatisticManager.initContext(ctx);
    }

    public GKNetWorkUtil(Context context, long connectTimeoutSecond) {
        super(context, connectTimeoutSecond);
    }

    public GKNetWorkUtil(Context context, long readTimeoutSecond, long writeTimeoutSecond, long connectTimeoutSecond) {
        super(context, readTimeoutSecond, writeTimeoutSecond, connectTimeoutSecond);
    }

    /**
     * Behaves exactly like `getInstance`.
     */
    public static GKNetWorkUtil with(Context ctx) {
        if (ins == null) {
            ins = new GKNetWorkUtil(ctx);
        }
        return ins;
    }

    public static GKNetWorkUtil getInstance(Context ctx) {
        if (ins == null) {
            ins = new GKNetWorkUtil(ctx);
        }
        return ins;
    }

    /**
     * Creates a new instance on each call and does not store it in `ins`, so the static shared
     * instance is unaffected.
     */
    public static GKNetWorkUtil newBuild(Context ctx) {
        return new GKNetWorkUtil(ctx);
    }

    public ActivityStatisticManager getStatisticManager() {
        return mStatisticManager;
    }

    public void setStatisticManager(ActivityStatisticManager statisticManager) {
        mStatisticManager = statisticManager;
    }

    /**
     * Starts the chain: city code, then check info and commands, then the token update.
     */
    public void initialize() {
        getCityCode();
    }

    /**
     * 城市号
     *
     */
    private void getCityCode() {
        // When the network is unavailable, only an error is logged, so no city code is stored and
        // `addRecord` is never reached on this path.
        if (isNetWorkAvailable(mCtx, null)) {
            // The post body carries the method name `GetCityNum` and an empty parameter string.
            PostBody pbody = RequestBodyUtil.getPostBody(mCtx, config, appInfo, "GetCityNum", "");

            HNARequestCallBack hnaRequestCallBack = new HNARequestCallBack() {
                @Override
                public void onSuccess(HNARespone hnaRespone) {
                    // The message here is already unescaped by `decodeResult` below, so the tag
                    // extraction can match the element literally; an empty message leaves the city
                    // code as "".
                    String result = hnaRespone.getMessage();
                    String cityCode = "";
                    if (!TextUtils.isEmpty(result)){
                        cityCode = FrameworkNetUtil.extractXmlTagWithEndTag(result, "int xmlns=\"http://tempuri.org/\"", "int");
                    }
                    // Success and failure both store a city code (empty on failure) and then call
                    // `addRecord(false)`, so the check-info request and its command handling run
                    // either way.
                    GKAppConstant.getIns().setCityCode(cityCode);
                    addRecord(false);
                }

                @Override
                public void onFailure(HNARespone hnaRespone) {
                    GKAppConstant.getIns().setCityCode("");
                    addRecord(false);
                }
            };

            // This request goes to a fixed endpoint instead of a route name through
            // `commonInvoke`, so it supplies its own `decodeResult`.
            HNARequest request = new HNARequest("http://mdmservice.example:81/GetCityNumBridge.asmx/GetCityNum", pbody);
            doRequest(request, new AHNAHttpCallBackImpl(hnaRequestCallBack) {
                @Override
                protected void decodeResult(String responText) {
                    // Empty response text becomes a failure with an error code and message;
                    // otherwise XML entities are unescaped and the result is delivered as a
                    // success.
                    HNARespone respone = new HNARespone();
                    respone.setResponseText(responText);

                    if (TextUtils.isEmpty(responText)) {
                        respone.setErrorCode("ERROR_INTERFACE_RESULT_NULL");
                        respone.setErrorMsg("业务接口无返回数据");
                        hnaRequestCallBack.postFailure(respone);
                        return;
                    }

                    responText = FrameworkNetUtil.unescapeXml(responText);
                    respone.setMessage(responText);

                    hnaRequestCallBack.postSuccess(respone);
                }
            });
        } else {
            DebugLog.logError("网络连接失败");
        }
    }

    /**
     * @param onlyRecord 是否只是记录掉用
     */
    public void addRecord(final boolean onlyRecord) {
        // Builds the check-info parameters: `AppDownload` only on first login, the managed flag
        // only when a specific control package is installed, and `CityNum` always. For example, a
        // first login with the package absent and city code "12" gives
        // `<Params><AppDownload>AppDownload</AppDownload><CityNum>12</CityNum></Params>`.
        StringBuilder params = new StringBuilder();
        params.append("<Params>");
        if (GKAppConstant.getIns().isFirstLogin()) {
            params.append("<AppDownload>AppDownload</AppDownload>");
        }
        if (FrameworkNetUtil.isPackageInstalled(mCtx, "com.evdalix.andoird.control")) {
            params.append("<MDMManagedFlag>MDMManaged</MDMManagedFlag>");
        }
        params.append("<CityNum>").append(GKAppConstant.getIns().getCityCode()).append("</CityNum>");
        params.append("</Params>");
        commonInvoke("checkInfo", params.toString(), new OnResultCallback() {
            @Override
            public void resultCallback(String result) {
                if (!TextUtils.isEmpty(result)){
                    // `extractXmlTag` yields only the inner content, so it is wrapped again in a
                    // `Commands` root before parsing.
                    String commandValue = FrameworkNetUtil.extractXmlTag(result, "Commands");
                    if (!TextUtils.isEmpty(commandValue)) {
                        Command command = XmlParserUtil.parserCommand("<Commands>" + commandValue + "</Commands>");
                        // With `onlyRecord` true, commands are parsed but not executed; an
                        // exception from `doCommands` is printed so the token update below still
                        // runs.
                        try {
                            if (!onlyRecord) {
                                doCommands(command);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // The token update runs even when the result is empty or has no commands; the
                // failure callback below does nothing, so a failed check-info request triggers no
                // token update.
                if (!onlyRecord) {
                    // 添加完指令后，更新Token
                    updateDeviceAppToken(null);
                }
            }

            @Override
            public void resultCodeCallback(String code, String message, String extra) {
            }
        });
    }

    private void doCommands(Command command) throws Exception {
        // The query-device-name value is itself used as the route name, and device info XML is
        // sent to it; the response is ignored.
        if (!TextUtils.isEmpty(command.getQueryDevcieName())) {
            String query = command.getQueryDevcieName();
            StringBuilder param = new StringBuilder();
            param.append("<Params>").append(FrameworkNetUtil.getDeviceInfoXml(mCtx)).append("</Params>");
            commonInvoke(query, param.toString(), new OnResultCallback() {
                @Override
                public void resultCallback(String result) {
                    // 暂不处理返回结果
                }

                @Override
                public void resultCodeCallback(String code, String message, String extra) {
                    // 暂不处理错误回调
                }
            });

        }
        // 版本更新
        if (command.getCheckVersion() != null) {
            // Only "2" and "3" open the dialog, so `parseInt` only ever sees those strings; any
            // other value, including null, is ignored.
            String verUpgradeId = command.getCheckVersion().getVerUpgradeId();
            if ("2".equals(verUpgradeId) || "3".equals(verUpgradeId)) {
                showDialog(Integer.parseInt(verUpgradeId), command);
            }
        }

    }


    /**
     * @param key     2 可以忽略、更新    3 强制更新
     */
    private void showDialog(int key, final Command command) {
        // The icon is found by scanning installed packages for this app's package name, compared
        // case-insensitively, and stays null if none matches. A Chinese language setting chooses
        // the CN description, and any other setting chooses EN. Key 2 gives a negative button that
        // only dismisses; key 3's negative button sends the user home and ends the process.
        String mTitle = "";
        String mMessage = "";
        String mPositiveContent = "";
        String mNegativeContent = "";
        String packageName = mCtx.getPackageName();
        Drawable icon = null;
        //已安装的包
        List<PackageInfo> packageInfos = mCtx.getPackageManager().getInstalledPackages(0);
        // The loop stops at the first match.
        for (int i = 0; i < packageInfos.size(); i++) {
            String packName = packageInfos.get(i).packageName;
            if (packName.equalsIgnoreCase(packageName)) {
                icon = packageInfos.get(i).applicationInfo.loadIcon(mCtx.getPackageManager());
                break;
            }
        }

        if (config.getLanguage().equalsIgnoreCase(Language.CHINESE)) {
            mTitle = "发现新版本";
            mMessage = "V " + command.getCheckVersion().getVerNumber() + " 发布了\n" + command.getCheckVersion().getVerDesc_CN();
            mPositiveContent = "立即升级";
            if (key == 2) {
                mNegativeContent = "以后再说";
            } else if (key == 3) {
                mNegativeContent = "取消";
            }
        } else {
            mTitle = "New Version";
            mMessage = "V " + command.getCheckVersion().getVerNumber() + " released\n" + command.getCheckVersion().getVerDesc_EN();
            mPositiveContent = "Upgrade Now";
            if (key == 2) {
                mNegativeContent = "Later";
            } else if (key == 3) {
                mNegativeContent = "Cancel";
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(mCtx);
        builder.setMessage(mMessage).setTitle(mTitle);
        builder.setIcon(icon);

        builder.setPositiveButton(mPositiveContent, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //启动新的意图
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(command.getCheckVersion().getVerUrl()));
                // `NEW_TASK` is required when `mCtx` is not an Activity. The stock browser
                // component is tried first; if it is absent, a copy with the component cleared
                // lets the system pick any `VIEW` handler for the URL.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
                try {
                    mCtx.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Intent fallback = new Intent(intent);
                    fallback.setComponent(null);
                    mCtx.startActivity(fallback);
                }
                mCtx.stopService(intent);
            }
        }).setNegativeButton(mNegativeContent, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (key == 3) {
                    //回到系统桌面
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    // Home is launched before the process is killed, so the user lands on the
                    // launcher instead of a dead screen.
                    intent.addCategory(Intent.CATEGORY_HOME);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mCtx.startActivity(intent);
                    //结束进程
                    Process.killProcess(Process.myPid());
                }
            }
        });
        AlertDialog updateDialog = builder.create();
        // The second `setType` call replaces the first, so the window is shown as a system alert,
        // which lets a dialog built from a non-Activity context appear.
        updateDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_DIALOG);
        updateDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        // Touching outside does not dismiss the dialog, so the user has to choose a button.
        updateDialog.setCanceledOnTouchOutside(false);
        updateDialog.show();
    }

    /**
     * 更新设备的device Token
     */
    private void updateDeviceAppToken(OnResultCallback callback) {
        // Language is "EN" only when the config language equals `ENGLISH` exactly (case-sensitive,
        // unlike `showDialog`); anything else sends "CN". The token joins device id and package
        // name, e.g. "abc" and "p.q" give "abc_p.q".
        String language = "CN";
        if(config.getLanguage().equals(Language.ENGLISH)){
            language = "EN";
        }
        String tokenValue = appInfo.getDeviceId(mCtx) + "_" + appInfo.getPackageName(mCtx);
        StringBuilder params = new StringBuilder();
        params.append("<Params>");
        params.append("<TokenValue>");
        params.append(tokenValue);
        params.append("</TokenValue >");
        params.append("<PushLanguage>");
        params.append(language);
        params.append("</PushLanguage>");
        params.append("</Params>");
        commonInvoke("UpdateDeviceAppToken", params.toString(), callback);
    }

    /**
     * 记录登录日志
     */
    public void LoginRecord(String account, final boolean isLoginSuccess, String loginCode, String loginResult, String platform, final OnResultCallback resultCallback) {
        // A non-empty account is stored in config before sending, so later calls such as
        // `AddException` report it. Values are appended as given, and a null String appends the
        // text "null".
        StringBuilder params = new StringBuilder();
        params.append("<Params>");
        params.append("<LoginCode>");
        params.append(loginCode);
        params.append("</LoginCode>");
        params.append("<LoginResult>");
        params.append(loginResult);
        params.append("</LoginResult>");
        params.append("<Platform>");
        params.append(platform);
        params.append("</Platform>");
        params.append("</Params>");
        if (!TextUtils.isEmpty(account)) {
            config.setUserAccount(account);
        }
        commonInvoke("LoginRecord", params.toString(), new OnResultCallback() {
            @Override
            public void resultCallback(String result) {
                String loginId = null;
                if (!TextUtils.isEmpty(result)) {
                    // The `LoginRecord` element of the response is the login id; the statistic
                    // manager keeps it only for successful logins, but it is always added to
                    // `LoginRecordStatistic`.
                    loginId = FrameworkNetUtil.extractXmlTag(result, "LoginRecord");
                    if (!TextUtils.isEmpty(loginId)) {
                        if (isLoginSuccess) {
                            mStatisticManager.setLoginId(loginId);
                        }
                        LoginRecordStatistic.INSTANCE.addRecordId(mCtx, loginId);
                    }
                }
                // The caller's callback is optional; both the result and error callbacks are
                // forwarded only when it is non-null.
                if (resultCallback != null) {
                    resultCallback.resultCallback(result);
                }
            }

            @Override
            public void resultCodeCallback(String code, String message, String extra) {
                if (resultCallback != null) {
                    resultCallback.resultCodeCallback(code, message, extra);
                }
            }
        });
    }

    /**
     * 上传登录信息，位置信息等
     */
    public void UpdateLoginInfo(String loginRecordid, String country, String province, String city, String longitude, String latitude, String networkType, OnResultCallback resultCallback) {
        // Wraps the location fields in an `Info` element inside `Params`; each argument is
        // appended as given, so a null becomes the text "null".
        StringBuilder params = new StringBuilder();
        params.append("<Params>");
        params.append("<Info>");
        params.append("<LoginRecordID>");
        params.append(loginRecordid);
        params.append("</LoginRecordID>");
        params.append("<Country>");
        params.append(country);
        params.append("</Country>");
        params.append("<Province>");
        params.append(province);
        params.append("</Province>");
        params.append("<City>");
        params.append(city);
        params.append("</City>");
        params.append("<Longitude>");
        params.append(longitude);
        params.append("</Longitude>");
        params.append("<Latitude>");
        params.append(latitude);
        params.append("</Latitude>");
        params.append("<NetworkType>");
        params.append(networkType);
        params.append("</NetworkType>");
        params.append("</Info>");
        params.append("</Params>");
        commonInvoke("UpdateLoginInfo", params.toString(), resultCallback);
    }

    /**
     * 转换消息推送帐号
     */
    public void updatePushReceiveAccount(String receiveAccount, OnResultCallback resultCallback) {
        // Config is updated only for a non-empty account, but the `UseAccount` element is sent
        // regardless, alongside the device id.
        if (!TextUtils.isEmpty(receiveAccount)) {
            config.setUserAccount(receiveAccount);
        }
        StringBuilder params = new StringBuilder();
        params.append("<Params>");
        params.append("<UseAccount>");
        params.append(receiveAccount);
        params.append("</UseAccount>");
        params.append("<DeviceId>");
        params.append(appInfo.getDeviceId(mCtx));
        params.append("</DeviceId>");
        params.append("</Params>");

        commonInvoke("ChangeDevAccountBind", params.toString(), resultCallback);
    }

    /**
     * 更新访问结束时间
     */
    public void updateVisitTime(OnResultCallback callback) {
        // The map address takes priority, then the web address (sent with empty `Longitude` and
        // `Latitude`). With neither set, only `VisitRecordID` is sent.
        String params = "<Params><VisitRecordID>" + GKAppConstant.getIns().getVisitRecordID() + "</VisitRecordID></Params>";
        DeviceMapAddressBean mapAddressBean = AddressManager.INSTANCE.getMapAddressBean();
        DeviceWebAddressBean webAddressBean = AddressManager.INSTANCE.getWebAddressBean();
        if (mapAddressBean != null){
            params = "<Params><VisitRecordID>" +
                    GKAppConstant.getIns().getVisitRecordID() +
                    "</VisitRecordID><Country>" +
                    mapAddressBean.getCountry() +
                    "</Country><Province>" +
                    mapAddressBean.getProvince() +
                    "</Province><City>" +
                    mapAddressBean.getCity() +
                    "</City><Longitude>" +
                    mapAddressBean.getLongitude() +
                    "</Longitude><Latitude>" +
                    mapAddressBean.getLatitude() +
                    "</Latitude></Params>";
        } else if (webAddressBean != null) {
            params = "<Params><VisitRecordID>" +
                    GKAppConstant.getIns().getVisitRecordID() +
                    "</VisitRecordID><Country>" +
                    webAddressBean.getCountry() +
                    "</Country><Province>" +
                    webAddressBean.getProvince() +
                    "</Province><City>" +
                    webAddressBean.getCity() +
                    "</City><Longitude></Longitude><Latitude></Latitude></Params>";
        }
        commonInvoke("UpdateVisitTime", params, callback);
    }

    /**
     * The city code comes from the `initialize` chain and is empty if that request failed or has
     * not finished.
     */
    public void checkAppInfo(String appID, String appVer, OnResultCallback callback) {
        StringBuilder params = new StringBuilder();
        params.append("<Params><AppID>");
        params.append(appID);
        params.append("</AppID><AppVer>");
        params.append(appVer);
        params.append("</AppVer><CityNum>");
        params.append(GKAppConstant.getIns().getCityCode());
        params.append("</CityNum></Params>");
        commonInvoke("CheckAppInfo", params.toString(), callback);
    }

    public void addVisitModuleRecord(String moduleName, final OnResultCallback resultCallback) {
        // Builds the device and package identity from the shared `FrameworkNetAppInfo` instance
        // plus the module name.
        StringBuilder params = new StringBuilder();
        params.append("<Params><DevID>");
        params.append(FrameworkNetAppInfo.getInstance().getDeviceId(mCtx));
        params.append("</DevID><AppID>");
        params.append(FrameworkNetAppInfo.getInstance().getPackageName(mCtx));
        params.append("</AppID><Appver>");
        params.append(appInfo.getNetworkType(mCtx));
        params.append("</Appver><ModuleName>");
        params.append(moduleName);
        params.append("</ModuleName></Params>");

        commonInvoke("AddVisitModuleRecord", params.toString(), new OnResultCallback() {
            @Override
            public void resultCallback(String result) {
                try {
                    // Pull-parses the response; the text of each `VisitRecordID` start tag is
                    // stored under this module name, which `updateModuleVisitTime` later reads.
                    // Parse errors are printed, and the caller's callback still receives the raw
                    // result.
                    XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                    factory.setNamespaceAware(true);
                    XmlPullParser xmlPullParser = factory.newPullParser();
                    xmlPullParser.setInput(new StringReader(result));
                    int eventType = xmlPullParser.getEventType();
                    while (eventType != XmlPullParser.END_DOCUMENT) {
                        switch (eventType) {
                            case XmlPullParser.START_TAG:
                                String nodeName = xmlPullParser.getName();
                                if (nodeName.equals("VisitRecordID")) {
                                    String moduleId = xmlPullParser.nextText();
                                    GKAppConstant.getIns().addVisitModuleRecordID(moduleName, moduleId);
                                }
                                break;
                            default:
                                break;
                        }
                        eventType = xmlPullParser.next();
                    }
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                resultCallback.resultCallback(result);
            }

            @Override
            public void resultCodeCallback(String code, String message, String extra) {
                resultCallback.resultCodeCallback(code, message, extra);
            }
        });
    }

    public void updateModuleVisitTime(String moduleName, OnResultCallback callback) {
        // When no record id is stored for the module, nothing is sent and the callback is never
        // invoked.
        String recordId = GKAppConstant.getIns().getVisitModuleRecordID(moduleName);
        if (!TextUtils.isEmpty(recordId)) {
            commonInvoke("UpdateModuleVisitTime", "<Params><VisitModuleRecordID>" + recordId + "</VisitModuleRecordID></Params>", callback);
        }
    }

    /**
     * 记录日志信息
     */
    public void AddException(String strException, OnResultCallback callback) {
        // The account is whatever `LoginRecord` or `updatePushReceiveAccount` last stored in
        // config.
        StringBuilder params = new StringBuilder();
        params.append("<Params>");
        params.append("<Account>");
        params.append(config.getUserAccount());
        params.append("</Account>");
        params.append("<DevID>");
        params.append(appInfo.getDeviceId(mCtx));
        params.append("</DevID>");
        params.append("<AppID>");
        params.append(appInfo.getPackageName(mCtx));
        params.append("</AppID>");
        params.append("<Appver>");
        params.append(appInfo.getNetworkType(mCtx));
        params.append("</Appver>");
        params.append("<strException>");
        params.append(strException);
        params.append("</strException>");
        params.append("</Params>");

        commonInvoke("AddException", params.toString(), callback);
    }

    public void setAddress(String country, String province, String city, String longitude, String latitude, boolean success) {
        // Both setters only hand the bean to `AddressManager`, which `updateVisitTime` reads; a
        // map address takes precedence there over a web address.
        setAddress(new DeviceMapAddressBean(country, province, city, longitude, latitude, success));
    }

    public void setAddress(DeviceMapAddressBean mapAddressBean) {
        AddressManager.INSTANCE.setMapAddressBean(mapAddressBean);
    }

    public void setWebAddress(String country, String province, String city, String longitude, String latitude, String webIP, String url, boolean isChineseIPAddress) {
        setWebAddress(new DeviceWebAddressBean(country, province, city, longitude, latitude, webIP, url, isChineseIPAddress));
    }

    public void setWebAddress(DeviceWebAddressBean webAddressBean) {
        AddressManager.INSTANCE.setWebAddressBean(webAddressBean);
    }

    /**
     * 调用业务接口
     *
     * @param routeName     接口的方法名
     * @param parameterList 实际的业务参数
     */
    public Call commonInvoke(final String routeName, String parameterList, final OnResultCallback callback) {
        // Every other overload ends here. The inherited string-parameter call delivers
        // `HNARespone` objects, and a null callback silently drops both outcomes; on success, only
        // the response message is forwarded.
        return commonInvoke(routeName, parameterList, new HNARequestCallBack() {
            @Override
            public void onSuccess(HNARespone hnaRespone) {
                if (callback != null) {
                    callback.resultCallback(hnaRespone.getMessage());
                }
            }

            @Override
            public void onFailure(HNARespone hnaRespone) {
                if (callback != null) {
                    callback.resultCodeCallback(hnaRespone.getErrorCode(), hnaRespone.getErrorCode(), hnaRespone.getErrorMsg());
                }
            }
        });
    }

    /**
     * 调用业务接口
     *
     * @param routeName     接口的方法名
     * @param pareamStr     请求参数
     * @param paramStrValue 请求参数值
     * @param encode        请求是否编码
     */
    public Call commonInvoke(String routeName, String[] pareamStr, String[] paramStrValue, boolean encode, final OnResultCallback callback) {
        // Names and values are turned into the parameter string by `RequestBodyUtil` with the
        // given encode flag.
        String params = RequestBodyUtil.getParameters(pareamStr, paramStrValue, encode);
        return commonInvoke(routeName, params, callback);
    }

    /**
     * 调用业务接口
     *
     * @param routeName     接口的方法名
     * @param pareamStr     请求参数
     * @param paramStrValue 请求参数值
     */
    public Call commonInvoke(String routeName, String[] pareamStr, String[] paramStrValue, final OnResultCallback callback) {
        // Defaults to encoding the parameters.
        return commonInvoke(routeName, pareamStr, paramStrValue, true, callback);
    }

    /**
     * 调用业务接口
     *
     * @param routeName        接口的方法名
     * @param parameterParList 实际的业务参数
     */
    public Call commonInvoke(final String routeName, List<RequestParam> parameterParList, OnResultCallback callback) {
        // Defaults to encoding the parameters.
        return commonInvoke(routeName, parameterParList, true, callback);
    }

    /**
     * 调用业务接口
     *
     * @param routeName        接口的方法名
     * @param parameterParList 实际的业务参数
     * @param encode           是否进行编码
     */
    public Call commonInvoke(final String routeName, List<RequestParam> parameterParList, boolean encode, OnResultCallback callback) {
        String params = RequestBodyUtil.getParameters(parameterParList, encode);
        return commonInvoke(routeName, params, callback);
    }

    /**
     * 同步调用业务接口
     *
     * @param routeName 接口的方法名
     * @param pareamStr 实际的业务参数
     */
    public String commonInvokeSync(String routeName, String[] pareamStr, String[] paramStrValue) throws ErrorThrowable {
        // The synchronous forms default to encoding and reduce to the inherited string-parameter
        // `commonInvokeSync`, which returns the text or throws `ErrorThrowable`.
        return commonInvokeSync(routeName, pareamStr, paramStrValue, true);
    }

    /**
     * 同步调用业务接口
     *
     * @param routeName 接口的方法名
     * @param pareamStr 实际的业务参数
     * @param encode    是否进行编码
     */
    public String commonInvokeSync(String routeName, String[] pareamStr, String[] paramStrValue, boolean encode) throws ErrorThrowable {
        String params = RequestBodyUtil.getParameters(pareamStr, paramStrValue, encode);
        return commonInvokeSync(routeName, params);
    }

    /**
     * 同步调用业务接口
     *
     * @param routeName         接口的方法名
     * @param parameterParList  请求参数
     */
    public String commonInvokeSync(final String routeName, List<RequestParam> parameterParList) throws ErrorThrowable {
        return commonInvokeSync(routeName, parameterParList, true);
    }

    /**
     * 同步调用业务接口
     *
     * @param routeName        接口的方法名
     * @param parameterParList 请求参数
     * @param encode           是否进行编码
     */
    public String commonInvokeSync(final String routeName, List<RequestParam> parameterParList, boolean encode) throws ErrorThrowable {
        // The list is converted just as in the asynchronous list overload.
        String params = RequestBodyUtil.getParameters(parameterParList, encode);
        return commonInvokeSync(routeName, params);
    }

}
