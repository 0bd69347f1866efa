/*
 * Adapts a PostBody to the AHNARequest contract. The route name, parameter string and source
 * parameters are read from the post body, and toRequest turns it into an OkHttp form POST to the
 * URL resolved through Backend.url. setPostBody can swap the body at any time before toRequest,
 * which reads it afresh.
 */
package com.drabera.mobile.android.frameworks.service.request;

import android.text.TextUtils;

import com.evdalix.httplibrary.request.AHNARequest;

import okhttp3.FormBody;
import okhttp3.Request;
import standin.Backend;

public class HNARequest extends AHNARequest {
    private PostBody postBody;

    public HNARequest(String url, PostBody postBody) {
        super(url);
        this.postBody = postBody;
    }

    /**
     * 描述：返回postBody文体
     */
    public PostBody getPostBody() {
        return postBody;
    }

    /**
     * 描述：设置提交数据信息
     */
    public void setPostBody(PostBody postBody) {
        this.postBody = postBody;
    }

    @Override
	public String getRouteName() {
		// The three getters return null while no post body is set, rather than throwing.
		return postBody != null ? postBody.getRtNo() : null;
	}

	@Override
	public String getParameters() {
		return postBody != null ? postBody.getParams() : null;
	}

	@Override
	public String getSrcParameters() {
		return postBody != null ? postBody.getSrcParameters() : null;
	}
	
	@Override
	public Request toRequest() {
		// Unlike the getters above, this needs a non-null post body; its six fields go out as form
		// fields under the same names.
		Request.Builder requestBuilder = new Request.Builder().url(Backend.url(getUrl()));
		FormBody.Builder tempBuild= new FormBody.Builder();
        tempBuild.add("RtNo" , getPostBody().getRtNo());
        tempBuild.add("Account" , getPostBody().getAccount());
        tempBuild.add("DevID" , getPostBody().getDevID());
        tempBuild.add("AppID" , getPostBody().getAppID());
        tempBuild.add("Appver" , getPostBody().getAppver());
        tempBuild.add("Params" , getPostBody().getParams());
        requestBuilder.post(tempBuild.build());
        // Sent only when set, as RequestBodyUtil does when the config asks for a session id.
        if (!TextUtils.isEmpty(getPostBody().getWSHeader())) {
        	requestBuilder.addHeader("WSHeader", getPostBody().getWSHeader());
        }
        return requestBuilder.build();
	}

	
}
