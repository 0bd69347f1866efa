/*
 * Carries an error code and message, a description and a response body for one request. Its
 * setters turn null into an empty string, so the getters never return null. Once a request is
 * attached through setRequest, logSuccess and logFailure compute elapsed time from that request's
 * start time and log the route, parameters and result, unless a registered hook claims the event.
 * Both log methods catch every exception, so without an attached request the attempt ends inside
 * the catch.
 */
package com.evdalix.httplibrary.respone;

import android.text.TextUtils;

import com.evdalix.android.ekingutils.DebugLog;
import com.evdalix.httplibrary.callback.IRequestCallBack;
import com.evdalix.httplibrary.request.AHNARequest;
import com.evdalix.httplibrary.util.RequestLogSetting;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

/**
 * 请求回复
 */
public class HNARespone {

	private String errorMsg = "";
	  
	private String errorCode = "";
    /* 描述 **/
	private String message = "";

	/* 回复正文 */
	private String responseText = "";
    
	/**
	 * Source of the route name, parameters and start time for both log methods; it must be set
	 * before they are called.
	 */
	private AHNARequest request;
	public HNARespone() { 
	}
	/**
	 * Used for locally produced failures, e.g. ("ERROR_NETWORK_NULL", ...) posted by
	 * EvdalixHttpImpl when offline.
	 */
	public HNARespone(String errorCode, String errorMsg){
		this.setErrorCode(errorCode);
		this.setErrorMsg(errorMsg);
	}
	
	public void setRequest(AHNARequest request) {
		this.request = request;
	}


	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg == null ? "" : errorMsg;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode == null ? "" : errorCode;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message == null ? "" : message;
	}

	public void setResponseText(String responseText) {
		this.responseText = responseText == null ? "" : responseText;
	}

	public void logSuccess() {
		try {
			IRequestCallBack callback = RequestLogSetting.getRequestCallBack();
			if(callback != null && callback.handleResponse(this)) {
				return;
			}
			// Body logging gates the whole message, while response logging only adds the parameter
			// line; with a start time of 1000 and a current time of 1250, the text reports 250 ms.
			if(RequestLogSetting.getBodyLogEnabled()) {
				String txt = "请求方法：" + request.getRouteName() + "完成，用时" +
						(System.currentTimeMillis() - request.getBeginTime()) + "毫秒\n";
				if(RequestLogSetting.getResponseLogEnabled()) {
					txt += "请求参数：" ;
					if(RequestLogSetting.getHeaderLogEnabled()){
						txt += this.request.getParameters() ;
					}else{
						txt += this.request.getSrcParameters() ;
					}
					txt += "\n";
				}
				txt += "返回成功：" + this.responseText;
				DebugLog.logError(txt);
			}
		} catch (Exception e) {
			// Success-log errors are printed, whereas logFailure discards them silently.
			ThrowableExtension.printStackTrace(e);
		}
	}
	public void logFailure() {
		try {
			IRequestCallBack callback = RequestLogSetting.getRequestCallBack();
			if(callback != null && callback.handleError(this)) {
				return;
			}
			if(RequestLogSetting.getBodyLogEnabled()) {
				String txt = "请求方法：" + request.getRouteName() + "完成，用时" + 
						(System.currentTimeMillis() - request.getBeginTime()) + "毫秒\n";
				if(RequestLogSetting.getResponseLogEnabled()) {
					txt += "请求参数：";
					if(RequestLogSetting.getHeaderLogEnabled()){
						txt += this.request.getParameters() ;
					}else{
						txt += this.request.getSrcParameters() ;
					}
					txt += "\n";
				}
				txt += "返回错误码：" + this.errorCode + "\n";
				txt += "返回失败：" + this.errorMsg + "\n";
				// The body line appears only for non-empty text; because the setter maps null to
				// "", an unset body is omitted.
				if(!TextUtils.isEmpty(this.responseText)) {
					txt += "返回报文：" + this.responseText + "\n";
				}
				DebugLog.logError(txt);
			}
		} catch (Exception e) {
			//Ignore any error.
		}
	}
	
}
