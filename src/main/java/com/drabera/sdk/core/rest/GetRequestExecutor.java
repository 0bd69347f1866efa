/*
 * Appends the request body to the URL as encoded query parameters, opens a connection to that URL
 * through HttpClientManager, and applies the shared method, timeout and header settings. No body
 * is written, so all of the data travels in the URL.
 */
package com.drabera.sdk.core.rest;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.drabera.sdk.core.logger.Logger;
import com.drabera.sdk.core.rest.http.HttpClientManager;
import com.drabera.sdk.core.utils.CollectionUtils;
import com.drabera.sdk.core.utils.GsonUtils;

import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;

/**
 * GET request executor, the request body is appended to the url as query params
 *
 */
class GetRequestExecutor extends BaseRequestExecutor {

  @Override
  protected HttpURLConnection openConnection(Context context, RestRequest request)
      throws Exception {
    String urlPath = buildGetUrl(request);
    // Only the base URL is logged, not the one that carries the query string.
    Logger.d("http request for: " + request.getUrl());

    HttpURLConnection urlConnection = HttpClientManager.getHttpUrlConnection(context, urlPath);

    super.configureConnection(urlConnection, request);

    return urlConnection;
  }

  private String buildGetUrl(RestRequest request) throws Exception {
    Object body = super.getRequestBody(request);

    final String url = request.getUrl();
    if (body == null) {
      return url;
    }

    Map<String, Object> paramMap;
    if (body instanceof Map) {
      paramMap = (Map) body;
    } else {
      paramMap = GsonUtils.fromJson(body, new TypeToken<Map<String, Object>>() {
      });
    }

    if (CollectionUtils.isEmpty(paramMap)) {
      return url;
    }

    StringBuilder sb = new StringBuilder();
    sb.append(url);
    //check url query param
    sb.append(url.contains("?") ? "&" : "?");
    Set<String> keySet = paramMap.keySet();
    // Keys and values are url encoded: strings as is, null as "null", others as json.
    for (String key : keySet) {
      sb.append(URLEncoder.encode(key, "UTF-8"));
      sb.append("=");
      Object value = paramMap.get(key);
      if (value == null) {
        sb.append(URLEncoder.encode(String.valueOf(value), "UTF-8"));
      } else if (value instanceof String) {
        sb.append(URLEncoder.encode(value.toString(), "UTF-8"));
      } else {
        String encoded;
        try {
          encoded = GsonUtils.toJson(value);
        } catch (Exception e) {
          encoded = value.toString();
        }
        sb.append(URLEncoder.encode(encoded, "UTF-8"));
      }
      sb.append("&");
    }

    //delete the last &
    String result = sb.toString();
    // Every pair ends in &, so the trailing one is removed; the map is non-empty here, so the
    // check holds.
    if (result.endsWith("&")) {
      result = result.substring(0, result.length() - 1);
    }

    return result;
  }


}
