/*
 * Opens connections for ConnectionFactory through plain URL.openConnection. Because of the cast,
 * only https URLs work, and an http one throws ClassCastException.
 */
package com.drabera.sdk.core.rest.http;

import android.content.Context;

import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

class HttpsUrlConnectionFactory implements ConnectionFactory {

	@Override
	public HttpURLConnection openConnection(Context ctx, String url) throws Exception {
		return (HttpsURLConnection) new URL(url).openConnection();
	}
}
