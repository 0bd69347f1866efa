/*
 * Sends business requests to the configured request URL, building each post body through
 * RequestBodyUtil from the GKNetConfig and app info. commonInvoke sends asynchronously through the
 * inherited machinery, wrapping the caller's callback in GKHttpCallBackImpl for response decoding.
 * commonInvokeSync blocks, then decodes in getResultSync with nearly the same rules, and throws
 * ErrorThrowable on any failure. Every constructor, and setAppInfo, runs init, which registers the
 * package name with GKAppConstant and sets its first-login flag from a stored preference
 * comparison.
 */
package com.drabera.mobile.android.frameworks.service.httpimpl;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;

import com.evdalix.android.ekingutils.DebugLog;
import com.evdalix.httplibrary.callback.AHNAHttpCallBackImpl;
import com.evdalix.httplibrary.callback.HNARequestCallBack;
import com.evdalix.httplibrary.httpimpl.EvdalixHttpImpl;
import com.evdalix.httplibrary.request.AHNARequest;
import com.evdalix.httplibrary.respone.HNARespone;
import com.evdalix.httplibrary.util.ErrorThrowable;
import com.evdalix.httplibrary.util.FrameworkNetAppInfo;
import com.evdalix.httplibrary.util.FrameworkNetUtil;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.drabera.mobile.android.frameworks.service.callback.GKHttpCallBackImpl;
import com.drabera.mobile.android.frameworks.service.request.HNARequest;
import com.drabera.mobile.android.frameworks.service.request.PostBody;
import com.drabera.mobile.android.frameworks.service.request.RequestBodyUtil;
import com.drabera.mobile.android.frameworks.service.util.DGKNetConfig;
import com.drabera.mobile.android.frameworks.service.util.GKAppConstant;
import com.drabera.mobile.android.frameworks.service.util.GKNetConfig;
import com.drabera.mobile.android.frameworks.service.util.Language;
import com.drabera.mobile.android.frameworks.service.util.SharedPreferencesUtil;

import okhttp3.Call;
import okhttp3.Response;

public class GKHttpImpl extends EvdalixHttpImpl {

	/**
	 * Defaults to the shared DGKNetConfig instance; replacing it through setConfig also changes
	 * the language and decryption settings that GKHttpCallBackImpl reads through getConfig.
	 */
	protected GKNetConfig config = DGKNetConfig.getIns();

	public GKHttpImpl(Context mCtx) {
		// Delegates with a timeout of 30000, which the next constructor's comment gives as 30
		// seconds.
		this(mCtx, 30000);	
	}

	/**
	 * 超时时间，默认使用30秒
	 * 
	 * @param ctx
	 * @param timeout
	 */
	public GKHttpImpl(Context ctx, long timeout) {
		super(ctx,null,null, timeout);
		init();
	}
	
	/**
	 * Separate connect, read and write timeouts are passed straight to the superclass.
	 */
	public GKHttpImpl(Context ctx, long connectTimeout, long readTimeout, long writeTimeout) {
		super(ctx,null,null,connectTimeout,readTimeout,writeTimeout);
		init();
	}

	@Override
	public Handler getHandler() {
		return this.handler;
	}

	public GKNetConfig getConfig() {
		return config;
	}

	public void setConfig(GKNetConfig config) {
		this.config = config;
	}

	public FrameworkNetAppInfo getAppInfo() {
		return appInfo;
	}

	/**
	 * init is re-run so that the package name and the stored-value comparison use the new app
	 * info.
	 */
	public void setAppInfo(FrameworkNetAppInfo appInfo) {
		this.appInfo = appInfo;
		init();
	}

	/**
	 * Although it is declared after the constructors, this initializer runs before any constructor
	 * body, so appInfo is already set when the constructors call init.
	 */
	protected FrameworkNetAppInfo appInfo = FrameworkNetAppInfo.getInstance();

	/**
	 * 获取上下文变量
	 * 
	 * @return 上下文变量
	 */
	@Override
	public Context getContext() {
		return this.mCtx;
	}
	
	/**
	 * Compares the string stored under KEY_APP_VERSION in PRE_APP_GKCONFIG with
	 * appInfo.getNetworkType, ignoring case. When they differ it stores the current value, and it
	 * passes the comparison result to GKAppConstant.setFirstLogin.
	 */
	private void init(){
		GKAppConstant.getIns().initHHTApp(appInfo.getPackageName(mCtx));
		final String prefsName = "PRE_APP_GKCONFIG";
		String savedVersion = (String) SharedPreferencesUtil.getPerferences(mCtx, prefsName,
				"KEY_APP_VERSION", "String");
		boolean isAppNewVersion = !appInfo.getNetworkType(mCtx).equalsIgnoreCase(savedVersion);

		// 版本变化时记录当前版本
		if (isAppNewVersion) {
			SharedPreferences.Editor edit = SharedPreferencesUtil.getSp(mCtx, prefsName).edit();
			edit.putString("KEY_APP_VERSION", appInfo.getNetworkType(mCtx));
			// commit writes synchronously, so the new value is stored before setFirstLogin runs.
			edit.commit();
		}
		GKAppConstant.getIns().setFirstLogin(isAppNewVersion);
		
	}

	/**
	 * 业务接口请求，返回网络请求任务对象，此对象可用于完成网络请求超时后取消该请求
	 * 
	 * @param passcode
	 *            接口名
	 * @param params
	 *            接口入参
	 * @param callBack
	 *            接口请求的回调函数
	 */
	public Call commonInvoke(String passcode, String params,
			HNARequestCallBack callBack) {
		// The callback must reference this instance, because GKHttpCallBackImpl.decodeResult takes
		// the Context for decryption from callBack.getHnaHttp().
		if (callBack != null) {
			callBack.setHnaHttp(this);
		}
		Call call = null;
		// When no network is available, nothing is sent and null is returned, so callers must
		// handle a null Call.
		boolean isNetWorkAvailable = isNetWorkAvailable(mCtx, callBack);
		if (isNetWorkAvailable) {
			PostBody postBody = RequestBodyUtil.getPostBody(mCtx, config,
					appInfo, passcode, params);
			HNARequest request = new HNARequest(config.getRequestURL(),
					postBody);
			call = doRequest(request, callBack);
		}
		return call;
	}

	/**
	 * 发送请求,HNAHttp扩展eking方法
	 */
	public Call doRequest(AHNARequest request, HNARequestCallBack callBack) {
		// The wrapper places GKHttpCallBackImpl between the transport and the caller, so sentinel,
		// ResultCode and decryption handling happen before the caller sees a result.
		AHNAHttpCallBackImpl gkReqCallBack = new GKHttpCallBackImpl(this,
				callBack);

		// The wrapper, typed as AHNAHttpCallBackImpl, goes to the inherited doRequest overload
		// rather than back into this method.
		return doRequest(request, gkReqCallBack);
	}


	/**
	 * 业务接口请求，返回网络同步请求结果
	 * 
	 * @param passcode
	 *            接口名
	 * @param params
	 *            接口入参
	 */
	public String commonInvokeSync(String passcode, String params)
			throws ErrorThrowable {

		// Failing here avoids building a post body while offline; doRequestSync repeats the same
		// check.
		if (!FrameworkNetUtil.isNetworkAvailable(mCtx)) {
			throw new ErrorThrowable("ERROR_NETWORK_NULL", "网络不通,请设置网络后重试");
		}
		PostBody postBody = RequestBodyUtil.getPostBody(mCtx, config, appInfo,
				passcode, params);
		HNARequest request = new HNARequest(config.getRequestURL(), postBody);
		HNARespone response = new HNARespone();
		response.setRequest(request);
		String resultMessage;
		try {
			resultMessage = doRequestSync(request, response);
			response.setMessage(resultMessage);
			response.logSuccess();
		} catch (ErrorThrowable e) {
			// Recording the failure is guarded separately, so an exception while logging cannot
			// replace the original ErrorThrowable that is rethrown below.
			try {
				response.setErrorCode(e.getErrorCode());
				response.setErrorMsg(e.getErrorMsg());
				response.logFailure();
			} catch (Exception e2) {
			}
			throw e;
		}
		return resultMessage;
	}

	/**
	 * 发送同步请求
	 * 
	 * @throws ErrorThrowable
	 */
	private String doRequestSync(HNARequest request, HNARespone response)
			throws ErrorThrowable {
		if (!FrameworkNetUtil.isNetworkAvailable(mCtx)) {
			throw new ErrorThrowable("ERROR_NETWORK_NULL", "网络不通,请设置网络后重试");
		}
		// Only a non-null request whose type is 3 is sent synchronously; anything else is reported
		// as ERROR_INTERFACE.
		if (request == null || request.getType() != 3) {
			throw new ErrorThrowable("ERROR_INTERFACE", "接口异常");
		}
		try {
			Response okhttpResponse = requestSync(request);
			if (okhttpResponse == null) {
				throw new ErrorThrowable("ERROR_INTERFACE", "接口异常");
			}
			// A status outside 200–299 becomes an ErrorThrowable whose code is the status as text,
			// so a 500 gives code "500" with the HTTP reason message.
			if (!okhttpResponse.isSuccessful()) {
				throw new ErrorThrowable(okhttpResponse.code() + "",
						okhttpResponse.message());
			}

			// The raw body is stored first so the response keeps it even if decoding throws; the
			// decoded text replaces it only when that text is non-empty.
			String result = okhttpResponse.body().string();
			if (response != null) {
				response.setResponseText(result);
			}

			result = getResultSync(mCtx, result);
			if (response != null && !TextUtils.isEmpty(result)) {
				response.setResponseText(result);
			}
			return result;
		} catch (ErrorThrowable e) {
			ThrowableExtension.printStackTrace(e);
			throw e;
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
			throw new ErrorThrowable("UN_KNOW", "未知错误");
		}
	}

	/**
	 * Mirrors GKHttpCallBackImpl.decodeResult but returns the decrypted XML or throws instead of
	 * posting to a callback; an empty input here gives ERROR_INVOKE_RESULT_NULL rather than
	 * ERROR_INTERFACE_RESULT_NULL.
	 */
	private String getResultSync(Context context, String result)
			throws ErrorThrowable {
		if (TextUtils.isEmpty(result)) {
			throw new ErrorThrowable("ERROR_INVOKE_RESULT_NULL", "返回值为空");
		} else if (result.equals("ERROR_INVOKE_CONNECT") || result.equals("ERROR_INVOKE_SOCKET")) {
			throw new ErrorThrowable("ERROR_INVOKE_CONNECT", "您的网速不太给力噢!");
		} else if (result.startsWith("ERROR_INTERFACE")) {
			throw new ErrorThrowable("ERROR_INTERFACE", "接口异常");
		}
		result = FrameworkNetUtil.unescapeXml(result);
		String srcResult = FrameworkNetUtil
				.extractXmlTagWithEndTag(result,
						"string xmlns=\"http://tempuri.org/\"", "string");
		// Unlike the asynchronous path, text without the tempuri string wrapper is kept whole and
		// parsed as it stands.
		result = TextUtils.isEmpty(srcResult) ? result : srcResult;

		if (TextUtils.isEmpty(result)) {
			throw new ErrorThrowable("ERROR_INTERFACE_RESULT_NULL",
					"业务接口无返回数据");
		}
		// 解析resultCode
		String resultCode = FrameworkNetUtil.extractXmlTag(result,
				GKHttpCallBackImpl.RESULT_CODE);
		String errorMsg;
		// 构建错误信息
		if (config.getLanguage().equalsIgnoreCase(Language.CHINESE)) {
			errorMsg = FrameworkNetUtil.extractXmlTag(result,
					GKHttpCallBackImpl.MESSAGE_CN);
		} else {
			errorMsg = FrameworkNetUtil.extractXmlTag(result,
					GKHttpCallBackImpl.MESSAGE_EN);
		}
		// A non-success outer code skips decryption and is thrown with the outer message; an outer
		// code "0" with an EncodeResult tag leads to decryption and a second check on the inner
		// code.
		if (TextUtils.isEmpty(resultCode)
				|| "0".equals(resultCode)
				|| "Suc-A-001-0001".equals(resultCode) || "Success".equals(resultCode)) {
			// 返回结果是加密的，需要解析encodeResult
			String encodeResult = FrameworkNetUtil.extractXmlTag(result,
					GKHttpCallBackImpl.ENCODE_RESULT);

			if (TextUtils.isEmpty(encodeResult)) {
				throw new ErrorThrowable("ERROR_INTERFACE_RESULT_NULL",
						"业务接口无返回数据");
			}

			// 解密加密数据
			String xmlResult = RequestBodyUtil.decryptParams(context, config,
					encodeResult);
			if (TextUtils.isEmpty(xmlResult)) {
				throw new ErrorThrowable("UN_KNOW", "未知错误");
			}
			result = xmlResult;
			resultCode = FrameworkNetUtil.extractXmlTag(result,
					GKHttpCallBackImpl.RESULT_CODE);
			// 重新构建错误信息
			if (config.getLanguage().equalsIgnoreCase(Language.CHINESE)) {
				errorMsg = FrameworkNetUtil.extractXmlTag(result,
						GKHttpCallBackImpl.MESSAGE_CN);
			} else {
				errorMsg = FrameworkNetUtil.extractXmlTag(result,
						GKHttpCallBackImpl.MESSAGE_EN);
			}
			// The inner check accepts the same four cases as the outer check, split across two
			// conditions.
			if (TextUtils.isEmpty(resultCode) || "0".equals(resultCode)
					|| "Suc-A-001-0001".equals(resultCode)) {
				return result;
			}
			if ("Success".equals(resultCode)) {
				return result;
			}
		}
		if (errorMsg == null) {
			errorMsg = "未知错误";
		}
		if (resultCode == null) {
			resultCode = "UN_KNOW";
		}
		// Only the detail text for the configured language is logged; the thrown error carries the
		// code and message, which default to UN_KNOW and the unknown-error text when missing.
		DebugLog.logError(config.getLanguage().equalsIgnoreCase(Language.CHINESE) ? FrameworkNetUtil
				.extractXmlTag(result, GKHttpCallBackImpl.DETAIL_CN)
				: FrameworkNetUtil.extractXmlTag(result,
						GKHttpCallBackImpl.DETAIL_EN));
		throw new ErrorThrowable(resultCode, errorMsg);
	}
}
