/*
 * Lets HttpRequest open its connections through OkHttp by turning an OkHttpClient into
 * HttpURLConnection objects with OkUrlFactory.
 */
package com.evdalix.cordova.util;

import com.evdalix.cordova.plugin.CordovaHTTP.HttpRequest;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

import okhttp3.OkHttpClient;
import okhttp3.OkUrlFactory;

public class OkConnectionFactory implements HttpRequest.ConnectionFactory {
  private final OkHttpClient client;
  private final OkUrlFactory urlFactory;

  public OkConnectionFactory() {
    this(new OkHttpClient());
  }

  public OkConnectionFactory(OkHttpClient client) {
    // Rejecting null here means no later open can fail on a missing client.
    if (client == null) throw new NullPointerException("Client must not be null.");
    this.client = client;
    this.urlFactory = new OkUrlFactory(client);
  }

  @Override
  public HttpURLConnection openConnection(URL url) throws IOException {
    return urlFactory.open(url);
  }

  @Override
  public HttpURLConnection openProxyConnection(URL url, Proxy proxy) throws IOException {
    // Builds a derived client with the proxy set and a new factory on each call, leaving the
    // shared client and factory untouched.
    return new OkUrlFactory(client.newBuilder().proxy(proxy).build()).open(url);
  }

}
