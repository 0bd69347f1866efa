/*
 * Picks a connection factory by URL scheme and opens the connection through it, returning it
 * unconnected to the caller.
 */
package com.drabera.sdk.core.rest.http;

import android.content.Context;

import java.net.HttpURLConnection;

import standin.Backend;

public class HttpClientManager {

	/**
	 * 根据url(http或https)得到{@link HttpURLConnection}
	 * 
	 * @param url http或https
	 */
	public static HttpURLConnection getHttpUrlConnection(Context ctx,String url) throws Exception {
		
		url = Backend.url(url);
		ConnectionFactory factory;
		
		// The scheme is checked on the URL returned by Backend.url, not the caller's argument, and
		// the check is case-sensitive, so an uppercase HTTPS prefix takes the plain factory.
		if (url.startsWith("https")) {
			factory = new HttpsUrlConnectionFactory();
		} else {
			factory = new UrlConnectionFactory();
		}
		
		return factory.openConnection(ctx,url);
		
	}
}
