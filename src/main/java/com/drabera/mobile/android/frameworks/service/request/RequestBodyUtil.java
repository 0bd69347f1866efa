/*
 * Builds and encodes the payload of a routed call. getPostBody fills a PostBody from the network
 * config and app info and encrypts the parameter string through encryptParams. The getParameters
 * overloads build that string as XML elements inside a Params element, and decryptParams reverses
 * the encryption on a response. Both directions read the key and cipher type from the config's
 * HNAKey, first decrypting the stored key with AESHelper, and turn exceptions into empty strings.
 */
package com.drabera.mobile.android.frameworks.service.request;

import android.content.Context;
import android.text.TextUtils;

import com.evdalix.httplibrary.base.AESHelper;
import com.evdalix.httplibrary.base.DES3Helper;
import com.evdalix.httplibrary.request.RequestParam;
import com.evdalix.httplibrary.util.FrameworkNetAppInfo;
import com.evdalix.httplibrary.util.FrameworkNetUtil;
import com.evdalix.httplibrary.util.HNAKey;
import com.drabera.mobile.android.frameworks.service.util.GKNetConfig;

import java.util.List;
import java.util.UUID;

public class RequestBodyUtil {


    private static final int INVOKE_INIT = 1;

	public static PostBody getPostBody(Context context, GKNetConfig netConfig, FrameworkNetAppInfo appInfo, String rtNo, String params) {
        PostBody postBody = new PostBody();
        // When the config asks for a session id, each body gets a fresh random UUID wrapped in a
        // SessionID element as its WSHeader.
        if (netConfig.isHasSessionId()) {
            String sessionId = UUID.randomUUID().toString();
            postBody.setWSHeader("<SessionID>" + sessionId + "</SessionID>");
        }
        postBody.setRtNo(rtNo);
        postBody.setAppver(netConfig.getUserAccount());
        postBody.setAppID(appInfo.getPackageName(context));
        postBody.setAppver(appInfo.getNetworkType(context));
        postBody.setDevID(appInfo.getDeviceId(context));
        postBody.setAccount(netConfig.getUserAccount());
        // Empty or null params give "" for both fields; otherwise Params holds the ciphertext and
        // srcParameters the plaintext.
        postBody.setParams(TextUtils.isEmpty(params) ? "" : encryptParams(context, netConfig, rtNo, params));
        postBody.setSrcParameters(TextUtils.isEmpty(params) ? "" : params);
        return postBody;
    }

    /**
     * Pairs names and values by index, so paramValue must be at least as long as paramName. E.g.
     * names {a, b} with values {1, 2} give <Params><a>1</a><b>2</b></Params>, and null or empty
     * names give <Params></Params>. isEncode escapes values through FrameworkNetUtil.escapeXml;
     * names are never escaped.
     */
    public static String getParameters(String[] paramName, String[] paramValue, boolean isEncode) {
        StringBuilder sb = new StringBuilder("<Params>");
        if(paramName != null && paramName.length > 0) {
            for(int i = 0; i < paramName.length; ++i) {
                sb.append("<").append(paramName[i]).append(">");
                sb.append(isEncode?FrameworkNetUtil.escapeXml(paramValue[i]):paramValue[i]);
                sb.append("</").append(paramName[i]).append(">");
            }
        }

        sb.append("</Params>");
        return sb.toString();
    }

    /**
     * Same output as the array form, one element per RequestParam in list order.
     */
    public static String getParameters(List<RequestParam> params, boolean isEncode) {
        StringBuilder sb = new StringBuilder("<Params>");
        if(params != null && !params.isEmpty()) {
            for(RequestParam param : params) {
                sb.append("<").append(param.getName()).append(">");
                sb.append(isEncode ? FrameworkNetUtil.escapeXml(param.getValue()) : param.getValue());
                sb.append("</").append(param.getName()).append(">");
            }
        }

        sb.append("</Params>");
        return sb.toString();
    }

    /**
     * An empty stored public key gives an empty cipher key. Any exception, including a null
     * request type, makes the result "".
     */
    public static String encryptParams(Context context, GKNetConfig netConfig, String request, String params) {
		try {
			HNAKey key = netConfig.getHnaKey(context);
			String publickey;
            if(TextUtils.isEmpty(key.getPublicKey1())) {
                publickey = "";
            } else {
                publickey = AESHelper.decrypt(key.getPublicKey1(), "AES_KEY_PLACEHOLDER");
            }

            return encrypt(key.getRequestType(), publickey, params);
		} catch (Exception e) {
			e.printStackTrace();
		}
        return "";
    }

    /**
     * Picks the cipher by case-insensitive type name. An unknown type returns "", and a 3DES
     * failure returns a ReturnMsg error element instead of ciphertext.
     */
    private static String encrypt(String encType, String key, String sSrc) {
        String result = "";
        if(encType.equalsIgnoreCase("3DES")) {
			try {
				result = DES3Helper.encrypt3DES(key, sSrc);
			} catch (Exception e) {
				e.printStackTrace();
				result = "<ReturnMsg>密钥异常</ReturnMsg>";
			}
		} else if(encType.equalsIgnoreCase("AES")) {
            result = AESHelper.encrypt(sSrc, key);
        }

        return result;
    }

    public static String decryptParams(Context context, GKNetConfig netConfig, String params) {
		try {
			HNAKey key = netConfig.getHnaKey(context);
			String privatekey;
            if (TextUtils.isEmpty(key.getPrivateKey1())) {
				privatekey = "";
			} else {
				privatekey = AESHelper.decrypt(key.getPrivateKey1(), "AES_KEY_PLACEHOLDER");
			}
            String result = decrypt(key.getResponseType(), privatekey, params);
            // A decrypted value that is empty, or the literal text null in any letter case, is
            // returned as "".
            if(!TextUtils.isEmpty(result) && !result.equalsIgnoreCase("null")) {
                return result;
            }
            else {
                return "";
            }
		} catch (Exception e) {
			e.printStackTrace();
            return "";
		}
    }

    /**
     * Mirrors encrypt. A 3DES failure yields ReturnCode and ReturnMsg error XML, which
     * decryptParams passes on as an ordinary result.
     */
    private static String decrypt(String decType, String key, String sSrc) {
        String result = "";
        if(decType.equalsIgnoreCase("3DES")) {
            try {
                result = DES3Helper.decrypt3DES(key, sSrc);
            } catch (Exception e) {
                e.printStackTrace();
                result = "<ReturnCode>ERROR_KEY</ReturnCode><ReturnMsg>密钥异常</ReturnMsg>";
            }
        } else if(decType.equalsIgnoreCase("AES")) {
            result = AESHelper.decrypt(sSrc, key);
        }

        return result;
    }
}
