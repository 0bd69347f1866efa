/*
 * Opens an output-enabled connection to the request URL, applies the shared settings, and writes
 * the request body as UTF-8 JSON before execute reads the response.
 */
package com.drabera.sdk.core.rest;

import android.content.Context;

import com.google.gson.Gson;
import com.drabera.sdk.core.exception.RemoteException;
import com.drabera.sdk.core.logger.Logger;
import com.drabera.sdk.core.rest.http.HttpClientManager;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.Charset;

/**
 * POST request executor, the request body is written as json
 */
class PostRequestExecutor extends BaseRequestExecutor {

  @Override
  protected HttpURLConnection openConnection(Context context, RestRequest request)
      throws Exception {
    Logger.d("http request for: " + request.getUrl());
    HttpURLConnection urlConnection = HttpClientManager
        .getHttpUrlConnection(context, request.getUrl());
    // Output must be enabled before getOutputStream is called. The method string comes from
    // configureConnection, and RestClient routes only "POST" here.
    urlConnection.setDoOutput(true);

    super.configureConnection(urlConnection, request);

    Object body = super.getRequestBody(request);
    // A null body sends no payload. Gson serialises the whole object, so an encrypted request
    // sends its envelope and a plain request sends the raw data.
    if (body != null) {
      OutputStream out = null;
      try {
        out = urlConnection.getOutputStream();
        byte[] data = new Gson().toJson(body).getBytes(Charset.forName("UTF-8"));
        out.write(data);
        out.flush();
      } finally {
        try {
          if (out != null) {
            out.close();
          }
        } catch (IOException e) {
          throw new RemoteException(e, RemoteException.RemoteErrorCode.REQUEST_ERROR);
        }
      }
    }

    return urlConnection;
  }
}
