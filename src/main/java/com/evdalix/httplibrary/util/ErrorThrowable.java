/*
 * Throwable carrying an error code and message. Its toString returns the explicit message when one
 * is set. Otherwise it returns a lookup of the code in a static Properties table, then the code
 * itself, and finally a default text when both are empty.
 */
package com.evdalix.httplibrary.util;

import android.text.TextUtils;

import java.util.Properties;

public class ErrorThrowable extends Throwable {

    private static final long serialVersionUID = 1L;
    
    private static String defaultErrorMessage = "未知错误";

    private static Properties errorMessages;
    
    private String errorCode;
    
    private String errorMsg;
    
    /**
     * For example, with an empty errorMsg and code "E01" that has no table entry, this returns
     * "E01"; when both are empty it returns the default, and the table is consulted only when it
     * is non-null.
     */
    private String resolveMessage(String errorCode){
    	if(!TextUtils.isEmpty(errorMsg)){
    		return errorMsg;
    	}
    	if(TextUtils.isEmpty(errorCode)){
    		return defaultErrorMessage;
    	}
    	if(errorMessages != null && errorMessages.containsKey(errorCode)){
    		return errorMessages.getProperty(errorCode);
    	}
    	return errorCode;
    }
    
    @Override
    public String toString() {
    	if (TextUtils.isEmpty(errorMsg)){
    		return resolveMessage(errorCode);
    	}
    	return errorMsg;
    }

    public ErrorThrowable(String errorCode,String errorMsg) {
    	this.errorCode = errorCode;
    	this.errorMsg = errorMsg;
    }

	public String getErrorCode() {
		return errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}
   

}
