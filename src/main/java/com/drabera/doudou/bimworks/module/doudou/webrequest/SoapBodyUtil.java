/*
 * Builds SoapBody instances for the three encode modes, with each Context overload ignoring its
 * context and delegating. keys and values must be non-null and values at least as long as keys,
 * because each loop indexes both by keys.length.
 */
package com.drabera.doudou.bimworks.module.doudou.webrequest;

import android.content.Context;
import android.text.TextUtils;

import com.drabera.doudou.bimworks.AppManager;

/**
 * 封装创建对应SoapBody的方法
 */
public class SoapBodyUtil {

    public static SoapBody createPlainBody(Context context, String routeName, String[] keys, String[] values) {
        return createPlainBody(routeName, keys, values);
    }

    public static SoapBody createPlainBody(String routeName, String[] keys, String[] values) {
        SoapBody body = new SoapBody();
        for (int i = 0; i < keys.length; i++) {
            body.addParam(keys[i], values[i], "");
        }
        body.setMethodName(routeName);
        body.setRouteName(routeName);

        return body;
    }

    public static SoapBody createKeyConvertBody(Context context, String routeName, String[] keys, String[] values) {
        return createKeyConvertBody(routeName, keys, values);
    }

    /**
     * The returned body wraps the call: RouteName, the app account (empty when unset) and the
     * parameters from toParametersXml, all as keyConvert values.
     */
    public static SoapBody createKeyConvertBody(String routeName, String[] keys, String[] values) {
        SoapBody parametersBody = new SoapBody();
        for (int i = 0; i < keys.length; i++) {
            parametersBody.addParam(keys[i], values[i], "keyConvert");
        }
        parametersBody.setMethodName(routeName);
        parametersBody.setRouteName(routeName);

        SoapBody lastBody = new SoapBody();
        lastBody.addParam("RouteName", parametersBody.getRouteName(), "keyConvert");
        String userAccount = AppManager.getInstance().getAccount();
        userAccount = TextUtils.isEmpty(userAccount) ? "" : userAccount;
        lastBody.addParam("UserAccount", userAccount, "keyConvert");
        lastBody.addParam("Parameters", parametersBody.toParametersXml(), "keyConvert");
        // The outer route becomes Call, so the original route travels only in the RouteName
        // parameter.
        lastBody.setMethodName("Call");
        lastBody.setRouteName("Call");

        return lastBody;
    }

    /**
     * 创建不带encode的parameters键值对
     */
    public static SoapBody createNoEncodeBody(Context context, String routeName, String[] keys, String[] values) {
        return createNoEncodeBody(routeName, keys, values);
    }

    /**
     * 创建不带encode的parameters键值对，把cdata标签包裹装进parameters
     */
    public static SoapBody createNoEncodeBody(String routeName, String[] keys, String[] values) {
        SoapBody parametersBody = new SoapBody();
        for (int i = 0; i < keys.length; i++) {
            parametersBody.addParam(keys[i], values[i], "DEFAULT_NOENCODE_KEY");
        }
        parametersBody.setMethodName(routeName);
        parametersBody.setRouteName(routeName);

        SoapBody lastBody = new SoapBody();
        // Inner values are written raw and the result is wrapped by BaseRequest.wrapCdata; the
        // non-empty mode keeps the wrapped text unescaped.
        lastBody.addParam("Parameters", BaseRequest.wrapCdata(parametersBody.toXml()), "DEFAULT_NOENCODE_KEY");
        lastBody.setMethodName(routeName);
        lastBody.setRouteName(routeName);

        return lastBody;
    }
}
