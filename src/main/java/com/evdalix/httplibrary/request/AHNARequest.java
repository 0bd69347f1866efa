/*
 * Abstract base for a request description. Subclasses supply the route name, parameter strings and
 * the OkHttp Request, while this class keeps the URL, a type code defaulting to POST and the start
 * time. logBegin records that time before sending, then either hands the request to a registered
 * hook or writes a debug log entry.
 */
package com.evdalix.httplibrary.request;

import com.evdalix.android.ekingutils.DebugLog;
import com.evdalix.httplibrary.callback.IRequestCallBack;
import com.evdalix.httplibrary.util.RequestLogSetting;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import okhttp3.Request;

public abstract class AHNARequest {
	/**
	 * Type codes for setType; the constructor always starts a request as REQ_POST.
	 */
	public final static int REQ_Get = 0;
	public final static int REQ_STREAM = 1;
	public final static int REQ_SOAP = 2;
	public final static int REQ_POST = 3;
    protected int type = REQ_POST;
    protected long requestBeginTime = 0;
  	protected String url;
  	
  	
  	public AHNARequest(String url){
  		this.url = url ;
  		this.type = REQ_POST;
  	}
  	
  	

  	public String getUrl() {
  		return url;
  	}

  	public void setUrl(String url) {
  		this.url = url;
  	}

  	public int getType() {
  		return type;
	}
	
	public void setType(int type) {
		this.type = type;
	}

	public long getBeginTime() {
		return requestBeginTime;
	}
	
	public abstract String getParameters() ;
	
	public abstract String getSrcParameters() ;
    
    public abstract String getRouteName() ;
    
    
    public abstract Request toRequest() ;
    
    public void logBegin() {
     	requestBeginTime = System.currentTimeMillis();
     	try {
     		IRequestCallBack callback = RequestLogSetting.getRequestCallBack();
	    	// A registered hook that returns true takes over and suppresses the default log text;
	    	// the start time is recorded before this either way.
	    	if(callback != null && callback.handleRequest(this)) {
	    		return;
	    	}
	    	if(RequestLogSetting.getRequestLogEnabled()) {
	    		String txt = "开始请求方法：" + this.getRouteName() ;
	    		txt += "\n请求参数：" ;
	    		// With header logging on, the log shows getParameters; otherwise it shows
	    		// getSrcParameters.
	    		if(RequestLogSetting.getHeaderLogEnabled()){
	    			txt += this.getParameters() ;
	    		}else{
	    			txt += this.getSrcParameters() ;
	    		}
	    		DebugLog.logError(txt);
	    	}
     	} catch (Exception e) {
     		// Any exception from the hook or a subclass method is printed and swallowed, so
     		// logging never prevents the request from being sent.
     		ThrowableExtension.printStackTrace(e);
		}
     }
}
