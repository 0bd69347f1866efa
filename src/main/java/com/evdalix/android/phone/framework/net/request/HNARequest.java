/*
 * Adapts a PostBody to the HTTP library's request type. The route and parameter getters delegate
 * to the body and return null when there is none, and toRequest turns the body into an okhttp form
 * POST.
 */
package com.evdalix.android.phone.framework.net.request;

import android.text.TextUtils;

import com.evdalix.httplibrary.request.AHNARequest;

import okhttp3.FormBody;
import okhttp3.Request;
import standin.Backend;

public class HNARequest
        extends AHNARequest
{
    private PostBody body;

    public HNARequest(String url, PostBody body)
    {
        super(url);
        this.body = body;
    }

    public PostBody getBody() {
        return this.body;
    }

    @Override
    public String getRouteName()
    {
        return this.body != null ? this.body.getRouteName() : null;
    }

    @Override
    public String getParameters() {
        return this.body != null ? this.body.getParameters() : null;
    }

    @Override
    public String getSrcParameters() {
        return this.body != null ? this.body.getSrcParameters() : null;
    }

    /**
     * Copies six body fields into form fields. getBody() is dereferenced directly here, so unlike
     * the getters above this needs a non-null body.
     */
    @Override
    public Request toRequest()
    {
        // The URL is passed through Backend.url before the builder uses it.
        Request.Builder builder = new Request.Builder().url(Backend.url(getUrl()));

        FormBody.Builder fboby = new FormBody.Builder();
        fboby.add("RouteName", getBody().getRouteName());
        fboby.add("UserAccount", getBody().getUserAccount());
        fboby.add("AppID", getBody().getAppId());
        fboby.add("ResponseType", getBody().getResponseType());
        fboby.add("AppInfo", getBody().getAppInfo());
        fboby.add("Parameters", getBody().getParameters());
        builder.post(fboby.build());

        // The session ID field already holds the complete <SessionID> element
        if (!TextUtils.isEmpty(getBody().getSessionId())) {
            // The header is skipped only for an empty value. Bodies from RequestBodyUtil always
            // hold at least "<SessionID></SessionID>", so for them the header is always sent.
            builder.addHeader("WSHeader", getBody().getSessionId());
        }

        return builder.build();
    }
}
