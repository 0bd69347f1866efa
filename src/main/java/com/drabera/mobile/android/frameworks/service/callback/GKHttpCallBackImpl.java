/*
 * Turns the raw text of an asynchronous business response into a success or a failure delivered to
 * the wrapped HNARequestCallBack. Transport sentinel strings are rejected first; the rest is
 * XML-unescaped, the payload inside the tempuri string element is extracted, and ResultCode
 * decides the path. On a success code the EncodeResult tag is decrypted by RequestBodyUtil using
 * the GKHttpImpl config, and the decrypted XML is checked again the same way. Message and detail
 * text follow the config language, and each path ends in exactly one postSuccess or postFailure.
 */
package com.drabera.mobile.android.frameworks.service.callback;

import android.text.TextUtils;

import com.evdalix.android.ekingutils.DebugLog;
import com.evdalix.httplibrary.callback.AHNAHttpCallBackImpl;
import com.evdalix.httplibrary.callback.HNARequestCallBack;
import com.evdalix.httplibrary.respone.HNARespone;
import com.evdalix.httplibrary.util.FrameworkNetUtil;
import com.drabera.mobile.android.frameworks.service.httpimpl.GKHttpImpl;
import com.drabera.mobile.android.frameworks.service.request.RequestBodyUtil;
import com.drabera.mobile.android.frameworks.service.util.Language;

public class GKHttpCallBackImpl extends AHNAHttpCallBackImpl {

	/**
	 * XML tag names read from responses; GKHttpImpl's synchronous path reuses them.
	 */
	public static final String RESULT_CODE = "ResultCode";
	public static final String MESSAGE_CN = "MessageCN";
	public static final String MESSAGE_EN = "MessageEN";
	public static final String DETAIL_CN = "DetailCN";
	public static final String DETAIL_EN = "DetailEN";
	public static final String ENCODE_RESULT = "EncodeResult";
	public static final String RESULT = "Result";
	private GKHttpImpl mHNAHttp;

	public GKHttpCallBackImpl(GKHttpImpl hnaHttp,
			HNARequestCallBack hnaRequestCallBack) {
		super(hnaRequestCallBack);
		this.mHNAHttp = hnaHttp;
	}

	@Override
	public void decodeResult(String result) {
		HNARespone response = new HNARespone();
		response.setResponseText(result);

		if (TextUtils.isEmpty(result)) {
			response.setErrorCode("ERROR_INTERFACE_RESULT_NULL");
			response.setErrorMsg("业务接口无返回数据");
			hnaRequestCallBack.postFailure(response);
			return;
		} else if (result.equals("ERROR_INVOKE_CONNECT") || result.equals("ERROR_INVOKE_SOCKET")) {
			response.setErrorCode("ERROR_INVOKE_CONNECT");
			response.setErrorMsg("您的网速不太给力噢!");
			hnaRequestCallBack.postFailure(response);
			return;
		}else if(result.startsWith("ERROR_INTERFACE")){
			response.setErrorCode("ERROR_INTERFACE");
			response.setErrorMsg("接口异常");
			hnaRequestCallBack.postFailure(response);
			return ;
		}
		String srcResult = FrameworkNetUtil.unescapeXml(result);
		
		// If the tempuri string wrapper is absent the extract is empty and the call fails here,
		// whereas the synchronous path in GKHttpImpl keeps the whole text.
		srcResult = FrameworkNetUtil.extractXmlTagWithEndTag(srcResult, "string xmlns=\"http://tempuri.org/\"", "string");
		if(TextUtils.isEmpty(srcResult)){
			response.setErrorCode("ERROR_INTERFACE_RESULT_NULL");
			response.setErrorMsg("业务接口无返回数据");
			hnaRequestCallBack.postFailure(response);
			return ;
		}
		// 解析resultCode
		String resultCode = FrameworkNetUtil.extractXmlTag(srcResult,
				RESULT_CODE);
		// The message is read before the success check so that a non-success outer code is
		// reported with its own message and no decryption is attempted.
		String errorMsg;
		// 构建错误信息
		if (mHNAHttp.getConfig().getLanguage()
				.equalsIgnoreCase(Language.CHINESE)) {
			errorMsg = FrameworkNetUtil.extractXmlTag(srcResult, MESSAGE_CN);
		} else {
			errorMsg = FrameworkNetUtil.extractXmlTag(srcResult, MESSAGE_EN);
		}
		// An absent ResultCode counts as success, so a payload with no code still goes on to
		// EncodeResult decryption.
		if (TextUtils.isEmpty(resultCode) || "0".equals(resultCode) || "Suc-A-001-0001".equals(resultCode) || "Success".equals(resultCode)) {
			// 返回结果是加密的，需要解析encodeResult
			String encodeResult = FrameworkNetUtil.extractXmlTag(srcResult,
					ENCODE_RESULT);

			if (TextUtils.isEmpty(encodeResult)) {
				response.setErrorCode("ERROR_INTERFACE_RESULT_NULL");
				response.setErrorMsg("业务接口无返回数据");

				hnaRequestCallBack.postFailure(response);
				return;
			}

			// 解密加密数据

			String xmlResult = RequestBodyUtil.decryptParams(hnaRequestCallBack
					.getHnaHttp().getContext(), mHNAHttp.getConfig(),
					encodeResult);
			if (TextUtils.isEmpty(xmlResult)) {
				response.setErrorCode("UN_KNOW");
				response.setErrorMsg("未知错误");

				hnaRequestCallBack.postFailure(response);
				return;
			}
			// Replacing srcResult makes the detail log at the end read the decrypted XML; for
			// example, an inner ResultCode that is not a success code falls through and is
			// reported with the inner message.
			srcResult = xmlResult;
			response.setResponseText(xmlResult);

			resultCode = FrameworkNetUtil.extractXmlTag(xmlResult, RESULT_CODE);
			// 重新构建错误信息
			if (mHNAHttp.getConfig().getLanguage()
					.equalsIgnoreCase(Language.CHINESE)) {
				errorMsg = FrameworkNetUtil.extractXmlTag(xmlResult, MESSAGE_CN);
			} else {
				errorMsg = FrameworkNetUtil.extractXmlTag(xmlResult, MESSAGE_EN);
			}
			if (TextUtils.isEmpty(resultCode) || "0".equals(resultCode)
					|| "Suc-A-001-0001".equals(resultCode) || "Success".equals(resultCode)) {
				// On success the message handed to the caller is the decrypted XML, not the outer
				// envelope.
				response.setMessage(xmlResult);
				hnaRequestCallBack.postSuccess(response);
				return;
			}
		}
		// Defaults keep the failure response from carrying a null code or message when tag
		// extraction yields null.
		if (errorMsg == null) {
			errorMsg = "未知错误";
		}
		if (resultCode == null) {
			resultCode = "UN_KNOW";
		}
		response.setErrorCode(resultCode);
		response.setErrorMsg(errorMsg);
		hnaRequestCallBack.postFailure(response);
		// Detail text is only logged, after the failure is posted, and is never placed on the
		// response.
		DebugLog.logError(mHNAHttp.getConfig().getLanguage()
				.equalsIgnoreCase(Language.CHINESE) ? FrameworkNetUtil
				.extractXmlTag(srcResult, DETAIL_CN) : FrameworkNetUtil
				.extractXmlTag(srcResult, DETAIL_EN));
	}
}
