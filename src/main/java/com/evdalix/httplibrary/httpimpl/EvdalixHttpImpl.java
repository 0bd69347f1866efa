/*
 * Wraps an OkHttp client with an Android application context and a main-looper handler, and turns
 * library request objects into OkHttp calls. Every constructor leads into the one taking
 * interceptor lists and three timeouts, and the superclass builds the client from those. doRequest
 * checks connectivity first. When there is no network or the request is null, it reports a failure
 * through the callback and returns null. Otherwise it hands off to request, which converts the
 * request, logs its start and enqueues it, then forwards the OkHttp outcome to the callback.
 * requestSync follows the same conversion and logging path but blocks and returns the response.
 */
package com.evdalix.httplibrary.httpimpl;

import android.content.Context;
import android.os.Handler;

import com.evdalix.httplibrary.callback.AHNAHttpCallBackImpl;
import com.evdalix.httplibrary.callback.HNAHttpCallBack;
import com.evdalix.httplibrary.callback.HNARequestCallBack;
import com.evdalix.httplibrary.request.AHNARequest;
import com.evdalix.httplibrary.respone.HNARespone;
import com.evdalix.httplibrary.util.FrameworkNetUtil;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class EvdalixHttpImpl extends OKHttpImpl {

	protected Context mCtx;
	protected InternalHandler handler;
	/**
	 * Uses 30 * 1000 = 30000 ms, which becomes the connect, read and write timeout alike.
	 */
	public EvdalixHttpImpl(Context ctx){
		//默认30秒超时
		this(ctx,30 * 1000);
	}
	public EvdalixHttpImpl(Context ctx,long timeOut){
		this(ctx,null,null,timeOut);
	}
	public EvdalixHttpImpl(Context ctx,long ct,long rt,long wt){
		this(ctx,null,null,ct,rt,wt);
	}
	protected EvdalixHttpImpl(Context ctx,List<Interceptor> networkInterceptors,List<Interceptor> interceptors,long timeOut){
		this(ctx,networkInterceptors,interceptors,timeOut,timeOut,timeOut);
	}
	protected EvdalixHttpImpl(Context ctx,List<Interceptor> networkInterceptors,List<Interceptor> interceptors,long ct,long rt,long wt){
		super(networkInterceptors,interceptors,ct,rt,wt);
		// The field holds the application-wide context rather than the one passed in; a null ctx
		// throws here.
		mCtx=ctx.getApplicationContext();
		handler = new InternalHandler();
	}
    public Handler getHandler(){
    	return handler;
    }
	public Context getContext() {
		return mCtx;
	}
	/*************************************************************
	 *  检查网络后发起异步请求，失败时通过回调通知
	 * @param request  AHNARequest
	 * @param callBackImpl AHNAHttpCallBackImpl
	 * @return Call
	 */
	public Call doRequest(AHNARequest request, AHNAHttpCallBackImpl callBackImpl){
		// callBack stays null when callBackImpl is null or supplies none; then the network check
		// is skipped, and a null request returns null without any notice.
		HNARequestCallBack callBack = null;
		if (callBackImpl!=null){
		    callBack = callBackImpl.getCallBack();
		}
		HNARespone respone;
		if (callBack!=null){
			callBack.setHnaHttp(this);
			callBack.setHnaRequest(request);
			// Connectivity is checked only when a callback exists; when offline it posts
			// ERROR_NETWORK_NULL and returns null without sending anything.
			if (!FrameworkNetUtil.isNetworkAvailable(mCtx)) {
				respone =new HNARespone("ERROR_NETWORK_NULL", "网络不通,请设置网络后重试");
				callBack.postFailure(respone);
				return null;
			}
		}
		if(request!=null){
			return request(request,callBackImpl);
		}
		else{
			if (callBack==null){
				return null;
			}else{
				respone = new HNARespone("ERROR_INTERFACE","接口异常");
				callBack.postFailure(respone);
				return  null;
			}
		}
	}

	/**
	 * Returns null when request or its converted Request is null, and then no callback ever fires;
	 * otherwise callBack is invoked later on OkHttp's background thread, not the main looper.
	 */
	public Call request(AHNARequest request, final HNAHttpCallBack callBack){
		Call call = null;
		if(request!=null){
			Request req=request.toRequest();
			if (req!=null){
				// Stamps the start time that HNARespone later subtracts from the current time to
				// report elapsed milliseconds.
				request.logBegin();
				
			 	call=request(req,new Callback() {
					
					@Override
					public void onResponse(Call currentCall, Response response) throws IOException {
						if(callBack!=null){
							callBack.onResponse(response);
						}
					}
					
					@Override
					public void onFailure(Call currentCall, IOException e) {
						if(callBack!=null){
							callBack.onFailure(currentCall,e);
						}
					}
				});
			}
		}
		return call;
		
	}
	/**
	 * Same null handling as request, returning null without any network call; an IOException from
	 * the blocking call propagates to the caller.
	 */
	public Response requestSync(AHNARequest request) throws IOException{
		Response response=null;
		if(request!=null){
			Request req=request.toRequest();
			if (req!=null){
				request.logBegin();
				response=requestsync(req);
			}
		}
		return response;
		
	}
    /**
     * Static form of the check in doRequest: it posts the same failure only when callBack is
     * non-null, but returns false whenever the network is unavailable.
     */
    protected static Boolean isNetWorkAvailable(Context ctx,HNARequestCallBack callBack){
    	
    	if (!FrameworkNetUtil.isNetworkAvailable(ctx)) {
    		if(callBack!=null){
    			HNARespone err = new HNARespone("ERROR_NETWORK_NULL", "网络不通,请设置网络后重试");
    			callBack.postFailure(err);
    		}
    		return false;
    	}
    	return true;
    }

}
