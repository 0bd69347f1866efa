/*
 * Turns raw response text into an HNARespone and reports it through hnaRequestCallBack. Checks run
 * in order: empty text, connect or socket sentinels, the ERROR_INTERFACE prefix, extraction of the
 * string element, decryption through RequestBodyUtil.decryptField with the route name and config,
 * and finally ReturnCode. Each branch posts exactly one success or failure and returns.
 */
package com.evdalix.android.phone.framework.net.callback;

import android.text.TextUtils;

import com.evdalix.android.phone.framework.net.httpimpl.HNAHttpImpl;
import com.evdalix.android.phone.framework.net.request.RequestBodyUtil;
import com.evdalix.httplibrary.callback.AHNAHttpCallBackImpl;
import com.evdalix.httplibrary.callback.HNARequestCallBack;
import com.evdalix.httplibrary.respone.HNARespone;
import com.evdalix.httplibrary.util.FrameworkNetUtil;

public class HNAHttpCallBackImpl extends AHNAHttpCallBackImpl {

    private HNAHttpImpl httpImpl = null;

    public HNAHttpCallBackImpl(HNAHttpImpl http, HNARequestCallBack callBack)
    {
        super(callBack);
        this.httpImpl = http;
    }

    @Override
    public void decodeResult(String resultXml) {
        HNARespone respone = new HNARespone();
        // The raw text is stored first so failures before decryption still carry it; a successful
        // decryption replaces it below.
        respone.setResponseText(resultXml);

        if (TextUtils.isEmpty(resultXml)) {

            respone.setErrorCode("ERROR_INTERFACE_RESULT_NULL");
            respone.setErrorMsg("业务接口无返回数据");
            hnaRequestCallBack.postFailure(respone);
            return;
        }

        // 业务接口调用异常
        if (resultXml.equals("ERROR_INVOKE_CONNECT")
                || resultXml.equals("ERROR_INVOKE_SOCKET")) {

            // Both connection sentinels map to the same error code and message.
            respone.setErrorCode("ERROR_INVOKE_CONNECT");
            respone.setErrorMsg("您的网速不太给力噢!");
            hnaRequestCallBack.postFailure(respone);
            return;
        }

        if (resultXml.startsWith("ERROR_INTERFACE")) {

            respone.setErrorCode("ERROR_INTERFACE");
            // The message is the text between the first and second line breaks;
            // "ERROR_INTERFACE\nTimeout" yields "Timeout".
            respone.setErrorMsg(resultXml.split("\n")[1]);
            hnaRequestCallBack.postFailure(respone);
            return;
        }

        // Unescaping first turns escaped inner markup into real tags, so the content of the
        // tempuri string element can be extracted.
        String encryptSm4 = FrameworkNetUtil.extractXmlTagWithEndTag(
                FrameworkNetUtil
                        .unescapeXml(resultXml),
                "string xmlns=\"http://tempuri.org/\"", "string");
        if (TextUtils.isEmpty(encryptSm4)) {

            respone.setErrorCode("ERROR_INTERFACE_RESULT_NULL");
            respone.setErrorMsg("业务接口无返回数据");
            hnaRequestCallBack.postFailure(respone);
            return;
        }

        // Decryption is keyed by the request's context, the HTTP config and the route name; an
        // empty result is reported as unknown.
        String result = RequestBodyUtil.decryptField(hnaRequestCallBack.getHnaHttp().getContext(), httpImpl.getConfig(),
                hnaRequestCallBack.getHnaRequest().getRouteName(),
                encryptSm4);
        if (TextUtils.isEmpty(result)) {

            respone.setErrorCode("UN_KNOW");
            respone.setErrorMsg("未知错误");
            hnaRequestCallBack.postFailure(respone);
            return;
        }

        respone.setResponseText(result);

        String returnCode = FrameworkNetUtil.extractXmlTag(result, "ReturnCode");
        String returnMsg = FrameworkNetUtil.extractXmlTag(result, "ReturnMsg");
        // Missing tags fall back to the unknown code and message, so a reply without ReturnCode is
        // reported as a failure.
        returnCode = returnCode == null ? "UN_KNOW" : returnCode;
        returnMsg = returnMsg == null ? "未知错误" : returnMsg;

        // Only the exact code "0" counts as success, and the decrypted text becomes the message.
        if ("0".equals(returnCode)) {
            // 成功
            respone.setMessage(result);
            hnaRequestCallBack.postSuccess(respone);
            return;
        }
        // 业务异常
        respone.setErrorCode(returnCode);
        respone.setErrorMsg(returnMsg);
        hnaRequestCallBack.postFailure(respone);
    }
}
