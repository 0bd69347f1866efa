/*
 * Builds the encrypted PostBody for each route and provides the matching field encryption and
 * decryption. The key depends on the route: "Init" uses the config's HNAKey, whose stored key part
 * is first AES-decrypted and whose request or response type picks the cipher. Every other route
 * uses the c2s or s2c key and type from the stored InitializationInfo. The cipher is then chosen
 * by the type "3DES" or "AES" (any case), and any other type gives an empty string. Exceptions are
 * caught and printed, and the caller gets an empty string or a fixed XML error fragment.
 */
package com.evdalix.android.phone.framework.net.request;

import android.content.Context;
import android.text.TextUtils;

import com.evdalix.android.phone.framework.net.javabean.InitializationInfo;
import com.evdalix.android.phone.framework.net.util.FrameworkNetConfig;
import com.evdalix.httplibrary.base.AESHelper;
import com.evdalix.httplibrary.base.DES3Helper;
import com.evdalix.httplibrary.request.RequestParam;
import com.evdalix.httplibrary.util.FrameworkNetAppInfo;
import com.evdalix.httplibrary.util.FrameworkNetUtil;
import com.evdalix.httplibrary.util.HNAKey;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.List;
import java.util.UUID;

public class RequestBodyUtil
{
    public static PostBody buildPostBody(Context context, FrameworkNetConfig config, FrameworkNetAppInfo appInfo, String action, String responseType, String params)
    {
        PostBody body = new PostBody();

        // Initialization uses a fresh session ID, later requests reuse the one from initialization
        String sessionId = "";
        if ("Init".equals(action))
            sessionId = UUID.randomUUID().toString();
        else {
            // getInitInfo() is dereferenced directly, so non-Init routes need stored init info.
            // HNAHttpImpl.postRequest checks this before calling.
            sessionId = config.getInitInfo().getSessionID();
        }

        // The session ID is always encrypted with the "Init" key, whatever the action. The tags
        // are added even when the ID is empty, giving "<SessionID></SessionID>".
        body.setSessionId("<SessionID>" + (TextUtils.isEmpty(sessionId) ? "" : encryptField(context, config, "Init", sessionId)) + "</SessionID>");
        body.setRouteName(action);
        body.setUserAccount(config.getDomain());
        body.setAppId(appInfo.getPackageName(context));
        body.setResponseType(responseType);
        String appInfoXml = appInfo.buildAppInfoXml(context);
        // App info and params use the action's key: the HNAKey for "Init", the c2s key from init
        // info for anything else.
        body.setAppInfo(TextUtils.isEmpty(appInfoXml) ? "" : encryptField(context, config, action, appInfoXml));
        body.setParameters(TextUtils.isEmpty(params) ? "" : encryptField(context, config, action, params));
        body.setSrcParameters(TextUtils.isEmpty(params) ? "" : params);
        return body;
    }

    /**
     * Example: one param named id with value a&b and enc true gives "<Params><id>" followed by the
     * escaped a&b and "</id></Params>". Values starting with a CDATA marker are appended raw, and
     * a null or empty list gives "<Params></Params>".
     */
    public static String buildParams(List<RequestParam> params, boolean enc) {
        StringBuilder builder = new StringBuilder("<Params>");
        if ((params != null) && (!params.isEmpty())) {
            for (RequestParam param : params) {
                builder.append("<").append(param.getName()).append(">");
                // String.valueOf turns a null value into "null" for the CDATA check, so that check
                // itself cannot fail on null.
                builder.append(enc && !String.valueOf(param.getValue()).startsWith("<![CDATA[") ? FrameworkNetUtil.escapeXml(param.getValue()) : param.getValue());
                builder.append("</").append(param.getName()).append(">");
            }
        }
        builder.append("</Params>");
        return builder.toString();
    }

    /**
     * Returns an empty string when a non-Init key finds no init info, when the type matches no
     * cipher, or when any exception occurs.
     */
    public static String encryptField(Context context, FrameworkNetConfig config, String key, String field) {
        String result = "";
        try {
            String publicKey = "";
            String requestType = "";
            if ("Init".equals(key)) {
                HNAKey nativeKey = config.getKey(context);
                // An empty stored key part leaves publicKey as an empty string instead of
                // decrypting it.
                publicKey = TextUtils.isEmpty(nativeKey.getPublicKey1()) ? "" : AESHelper.decrypt(nativeKey.getPublicKey1(), "KEY_PASSWORD_PLACEHOLDER");
                requestType = nativeKey.getRequestType();
            } else {
                InitializationInfo initinfo = config.getInitInfo();
                if (initinfo == null)
                    return "";
                publicKey = initinfo.getC2sKey();
                requestType = initinfo.getC2sType();
            }
            result = encryptWith(requestType, publicKey, field);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return result;
    }

    /**
     * The two helpers take their arguments in different orders: key before text for 3DES, text
     * before key for AES. A 3DES failure returns a fixed ReturnMsg fragment, and encryptField
     * sends that fragment in place of ciphertext.
     */
    private static String encryptWith(String encType, String publicKey, String field) {
        String result = "";
        if (encType.equalsIgnoreCase("3DES")) {
            try {
                result = DES3Helper.encrypt3DES(publicKey, field);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
                result = "<ReturnMsg>密钥异常</ReturnMsg>";
            }
        }
        else if (encType.equalsIgnoreCase("AES")) {
            result = AESHelper.encrypt(field, publicKey);
        }
        return result;
    }

    /**
     * Mirrors encryptField with the private and s2c key parts. An empty result, or the literal
     * "null" in any case, becomes an empty string, as do missing init info and any exception.
     */
    public static String decryptField(Context context, FrameworkNetConfig config, String key, String result) {
        try {
            String privateKey = "";
            String responseType = "";
            if ("Init".equals(key)) {
                HNAKey nativeKey = config.getKey(context);
                privateKey = TextUtils.isEmpty(nativeKey.getPrivateKey1()) ? "" : AESHelper.decrypt(nativeKey.getPrivateKey1(), "KEY_PASSWORD_PLACEHOLDER");
                responseType = nativeKey.getResponseType();
            }
            else {
                InitializationInfo initinfo = config.getInitInfo();
                if (initinfo == null)
                    return "";
                privateKey = initinfo.getS2cKey();
                responseType = initinfo.getS2cType();
            }
            result = decryptWith(responseType, privateKey, result);

            if ((!TextUtils.isEmpty(result)) && (!result.equalsIgnoreCase("null")))
                return result;
        }
        catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }return "";
    }

    /**
     * A 3DES failure returns an XML fragment with ReturnCode ERROR_KEY. Because that fragment is
     * non-empty, decryptField passes it on as if it were the decrypted reply.
     */
    private static String decryptWith(String reqType, String privateKey, String result) {
        if (reqType.equalsIgnoreCase("3DES")) {
            try {
                return DES3Helper.decrypt3DES(privateKey, result);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
                return "<ReturnCode>ERROR_KEY</ReturnCode><ReturnMsg>密钥异常</ReturnMsg>";
            }
        }if (reqType.equalsIgnoreCase("AES"))
            return AESHelper.decrypt(result, privateKey);
        return "";
    }
}
