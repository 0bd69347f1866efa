/*
 * Runs one HTTP exchange for a RestRequest and turns the reply into a RestResponse that holds the
 * status code and the UTF-8 body text. execute asks the subclass's openConnection for a
 * connection, which subclasses build with configureConnection and getRequestBody. It then reads
 * the success or the error stream and, in finally, closes and disconnects whatever was opened.
 * Failures other than RemoteException are wrapped as RemoteException, with a no-network code when
 * the device reports no connectivity.
 */
package com.drabera.sdk.core.rest;

import android.content.Context;

import com.drabera.sdk.core.exception.RemoteException;
import com.drabera.sdk.core.logger.Logger;
import com.drabera.sdk.core.utils.HardwareUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.util.Map;
import java.util.Set;

/**
 * the base class of the request executor
 *
 */
abstract class BaseRequestExecutor implements RequestExecutor {

  @Override
  public RestResponse execute(Context context, RestRequest request) {
    InputStream inputStream = null;
    HttpURLConnection urlConnection = null;
    try {
      int statusCode;
      String body;

      // openConnection has already written any POST body, and getResponseCode below performs the
      // exchange if it has not happened yet.
      urlConnection = openConnection(context, request);

      statusCode = urlConnection.getResponseCode();
      // Error-status bodies are read from the error stream so error payloads still reach parseResponse.
      if (statusCode < HttpURLConnection.HTTP_BAD_REQUEST) {
        inputStream = urlConnection.getInputStream();
      } else {
        inputStream = urlConnection.getErrorStream();
      }

      // getErrorStream can return null, for example when the server sent no body, so a null stream
      // yields an empty body string instead of failing.
      byte[] buffer = inputStream == null ? new byte[0] : readStream(inputStream);

      body = new String(buffer, "UTF-8");

      Logger.d("http request result: " + body);

      return new RestResponse(statusCode, body);
    } catch (RemoteException e) {
      // A RemoteException from openConnection, such as a failed close of the POST stream, is
      // rethrown unchanged so its error code is kept.
      throw e;
    } catch (Exception e) {
      // Any other failure is classified by the network state at the moment of the catch:
      // REQUEST_NO_NET when no network is available, REQUEST_ERROR otherwise.
      if (!HardwareUtils.isNetworkAvailable(context)) {
        throw new RemoteException(e, RemoteException.RemoteErrorCode.REQUEST_NO_NET);
      }
      throw new RemoteException(e, RemoteException.RemoteErrorCode.REQUEST_ERROR);
    } finally {
      try {
        if (inputStream != null) {
          inputStream.close();
        }
      } catch (IOException e) {
        throw new RemoteException(e, RemoteException.RemoteErrorCode.REQUEST_ERROR);
      }
      if (urlConnection != null) {
        urlConnection.disconnect();
      }
    }
  }

  protected abstract HttpURLConnection openConnection(Context context, RestRequest request)
      throws Exception;

  protected void configureConnection(HttpURLConnection urlConnection, RestRequest request)
      throws ProtocolException {
    urlConnection.setRequestMethod(request.getMethod());
    // A chunk length of 0 means the default chunk size, so a POST body is streamed in chunks
    // instead of being buffered to compute Content-Length.
    urlConnection.setChunkedStreamingMode(0);
    urlConnection.setReadTimeout(request.getReadTimeOut());
    urlConnection.setConnectTimeout(request.getConnectTimeOut());
    Map<String, String> headers = request.getHeaders();

    // A null or empty header map leaves only the connection's default request properties.
    if (headers != null && !headers.isEmpty()) {
      Set<String> keySet = headers.keySet();
      for (String key : keySet) {
        urlConnection.setRequestProperty(key, headers.get(key));
      }
    }
  }

  protected Object getRequestBody(RestRequest request) {
    Object body;
    // Only RestClient's encrypted requests carry a source key, and their body is the wrapped
    // envelope; without a key, the raw unencrypted data is used.
    if (request.getSourceKey() == null) {
      body = request.getBodyUnEncrypt();
    } else {
      body = request.getBody();
    }
    return body;
  }

  /**
   * Copies the stream into memory in 8192-byte reads until read stops returning bytes; the caller
   * decodes the result as UTF-8.
   */
  private byte[] readStream(InputStream inputStream) throws IOException {
    BufferedInputStream bufInputStream = new BufferedInputStream(inputStream);
    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
    BufferedOutputStream bufOutputStream = new BufferedOutputStream(byteArrayOutputStream);
    try {
      int l;
      byte[] tmp = new byte[8192];
      while ((l = bufInputStream.read(tmp)) > 0) {
        bufOutputStream.write(tmp, 0, l);
      }
      // BufferedOutputStream holds bytes until its buffer fills, so without this flush toByteArray
      // could miss the tail of the body.
      bufOutputStream.flush();
      return byteArrayOutputStream.toByteArray();
    } finally {
      try {
        bufOutputStream.close();
      } catch (IOException e) {
        throw e;
      }
      try {
        bufInputStream.close();
      } catch (IOException e) {
        throw e;
      }
    }
  }
}
