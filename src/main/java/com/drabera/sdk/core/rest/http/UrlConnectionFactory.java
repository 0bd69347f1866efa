/*
 * Opens connections directly through java.net.URL, ignoring the Context; the cast assumes the URL
 * uses an http or https scheme.
 */
package com.drabera.sdk.core.rest.http;

import android.content.Context;

import java.net.HttpURLConnection;
import java.net.URL;

class UrlConnectionFactory implements ConnectionFactory {

	@Override
	public HttpURLConnection openConnection(Context ctx,String url) throws Exception {
		
		return (HttpURLConnection) new URL(url).openConnection();
		
	}
	

}
