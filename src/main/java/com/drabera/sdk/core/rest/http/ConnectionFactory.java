/*
 * Contract for opening an HttpURLConnection to a URL, given an Android Context.
 */
package com.drabera.sdk.core.rest.http;

import android.content.Context;

import java.net.HttpURLConnection;

interface ConnectionFactory {
	
	public HttpURLConnection openConnection(Context ctx,String url) throws Exception;

}
