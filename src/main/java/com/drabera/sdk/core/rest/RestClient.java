/*
 * Builds requests for the server and sends them. Device and runtime profiles are gathered into a
 * header map. buildRequest either wraps that header and the data into an encrypted envelope, or
 * makes a plain request whose header entries become HTTP headers. In the envelope, the JSON of
 * both is AES-encrypted with a random key, and that key is RSA-encrypted into the signature.
 * request picks a POST or GET executor by method and sends the request; parseResponse then accepts
 * only HTTP 200 with a SUCCESS code and throws RemoteException otherwise. The URL and method must
 * be set on the request before request is called.
 */
package com.drabera.sdk.core.rest;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.drabera.sdk.core.CoreLibConfig;
import com.drabera.sdk.core.battery.BatteryManager;
import com.drabera.sdk.core.exception.RemoteException;
import com.drabera.sdk.core.logger.Logger;
import com.drabera.sdk.core.utils.CollectionUtils;
import com.drabera.sdk.core.utils.GsonUtils;
import com.drabera.sdk.core.utils.HardwareUtils;
import com.drabera.sdk.core.utils.ShellUtils;
import com.drabera.sdk.core.utils.security.SecurityManager;
import com.drabera.sdk.core.wifi.WifiInfo;
import com.drabera.sdk.core.wifi.WifiManager;

import java.net.HttpURLConnection;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * rest client for send request to server
 *
 */
public class RestClient {

  /**
   * The random AES key is drawn from these 62 letters and digits, so a 16-character key is 16
   * ASCII bytes.
   */
  private static final String KEY_CHARS =
      "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

  private static final SecureRandom KEY_RANDOM = new SecureRandom();

  private Context context;

  public RestClient(Context ctx) {
    // The application context is kept, and it outlives any activity context passed in.
    this.context = ctx.getApplicationContext();
  }

  public static String getFullUrl(String path) {
    // The path is appended to the configured server base with no separator added.
    return CoreLibConfig.HTTP_URL_SERVER.concat(path);
  }

  public Map<String, Object> getClientHeaders() {
    Map<String, Object> headers = new HashMap<String, Object>();

    // A single try covers every entry, so the first failing lookup drops that entry and all later
    // ones, while earlier entries stay in the map.
    try {
      headers.put("device", Build.MANUFACTURER + Build.MODEL);
      headers.put("imei", getDeviceFingerprint(context));
      headers.put("liscense", getLicenseHash(context));
      headers.put("os", "android");
      headers.put("osversion", Build.VERSION.RELEASE);
      headers.put("battery", String.valueOf(BatteryManager.getLevel(context)));
      headers.put("isRoot", ShellUtils.checkRootPermissionWithoutPrompt());
    } catch (Exception e) {
      Logger.d("fail to build some client header", e);
    }
    return headers;
  }

  public Map<String, Object> getRuntimeHeaders() {
    Map<String, Object> headers = new HashMap<String, Object>();

    try {
      WifiInfo wifiInfo = WifiManager.getConnectInfo(context);
      // wifi is added only when connection info with a non-empty name is found.
      if (wifiInfo != null && !TextUtils.isEmpty(wifiInfo.getName())) {
        headers.put("wifi", wifiInfo.getName());
      }
    } catch (Exception e) {
      Logger.d("fail to build some runtime header", e);
    }
    return headers;
  }

  public Map<String, Object> getHeaders() {
    return getHeaders(getClientHeaders(), getRuntimeHeaders());
  }

  public Map<String, Object> getHeaders(Map<String, Object> clientProfile,
      Map<String, Object> runtimeProfile) {
    Map<String, Object> headers = new HashMap<String, Object>();
    // A null profile omits its key, but an empty map is still included.
    if (clientProfile != null) {
      headers.put("Client-Profile", clientProfile);
    }
    if (runtimeProfile != null) {
      headers.put("Runtime-Profile", runtimeProfile);
    }
    return headers;
  }

  private String getLicenseHash(Context ctx) {
    String baseinfo = HardwareUtils.getDeviceFingerPrintFilter(ctx);
    // The license value is the MD5 of the same fingerprint lookup that is sent as imei.
    return SecurityManager.md5(baseinfo);
  }

  private String getDeviceFingerprint(Context ctx) {
    return HardwareUtils.getDeviceFingerPrintFilter(ctx);
  }

  /**
   * build a rest request
   */
  @Deprecated
  public RestRequest buildRequest(Map<String, Object> header, Object data) {
    return buildEncryptedRequest(header, data);
  }

  /**
   * build an encrypted or an unencrypted rest request
   */
  public RestRequest buildRequest(String path, Map<String, Object> header, Object data,
      String method, boolean isAesEncrypt) {
    RestRequest request;
    // Encrypted requests carry a source key and a RestRequestBody, while plain ones leave the
    // source key unset; the executors' getRequestBody uses this to choose what to send.
    if (isAesEncrypt) {
      request = buildEncryptedRequest(header, data);
    } else {
      request = buildRequestUnEncrypt(header, data);
    }
    request.setUrl(path);
    request.setMethod(method);
    return request;
  }

  /**
   * build a request whose data is aes encrypted and whose aes key is rsa encrypted
   */
  private RestRequest buildEncryptedRequest(Map<String, Object> header, Object data) {
    RestRequest.Credential credential = new RestRequest.Credential();
    credential.setId("2.0");
    credential.setType("FIDO");
    RestRequest.ClientData clientData = new RestRequest.ClientData();

    //build remote aes secret key
    String key = buildTimestampKey();
    //build authenticatorData data
    Map<String, Object> authMap = new HashMap<String, Object>();
    // An empty header map or null data leaves its key out of the JSON that gets encrypted.
    if (!CollectionUtils.isEmpty(header)) {
      authMap.put("header", header);
    }
    if (data != null) {
      authMap.put("data", data);
    }
    String jsonString;
    try {
      jsonString = GsonUtils.toJson(authMap);
    } catch (Exception e) {
      throw new RemoteException(e, RemoteException.RemoteErrorCode.REQUEST_PARSE_ERROR);
    }
    String encData;
    try {
      // The key text and the configured key length go to AES, and the ciphertext is Base64 encoded
      // so it can sit in JSON.
      byte[] encryptByteData = SecurityManager
          .encryptByAes(key, jsonString, CoreLibConfig.AES_KEY_LEN);
      encData = SecurityManager.encryptByBase64ToString(encryptByteData);
    } catch (Exception e) {
      throw new RemoteException(e, RemoteException.RemoteErrorCode.REQUEST_ENCRYPT_ERROR);
    }
    RestRequest.AuthenticatorData authenticatorData = new RestRequest.AuthenticatorData();
    //put aes encode data
    authenticatorData.setData(encData);

    //put the aes secret key to signature
    String signatureKey;
    // Throwable is caught so that errors raised by the RSA step also surface as
    // REQUEST_ENCRYPT_ERROR.
    try {
      byte[] rsaedKey = SecurityManager
          .encryptByRsa("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCy7wHRqK+irbU6NK7iJxkaDYaFgKL28IgBU4Tlpx7P0asKDsfs76q0zURs+0XpuyFAWPInQBA/J1fTWNjUXWxWduD1SGyHvn6VsCP2pMhvazttCFmaRk3sxj+6NSib1h7U82GH0aXcmt4WBfwW6P6NgluAeFKiBlus+4cZJ2wA3QIDAQAB", key);
      signatureKey = SecurityManager.encryptByBase64ToString(rsaedKey);
    } catch (Throwable e) {
      throw new RemoteException(e, RemoteException.RemoteErrorCode.REQUEST_ENCRYPT_ERROR);
    }
    RestRequest.Signature signature = new RestRequest.Signature();
    signature.setKey(signatureKey);

    RestRequest.FidoAssertion fidoAssertion = new RestRequest.FidoAssertion();
    fidoAssertion.setCredential(credential);
    fidoAssertion.setClientData(clientData);
    fidoAssertion.setAuthenticatorData(authenticatorData);
    fidoAssertion.setSignature(signature);

    RestRequest.RestRequestBody body = new RestRequest.RestRequestBody();
    body.setFIDOAssertion(fidoAssertion);

    Map<String, String> headers = new HashMap<String, String>();
    headers.put("Content-Type", "application/json");
    headers.put("Accept", "application/json");

    RestRequest restRequest = new RestRequest();
    restRequest.setHeaders(headers);
    restRequest.setBody(body);
    // The plain key stays on the request as its source key, which also marks the request as
    // encrypted.
    restRequest.setSourceKey(key);
    return restRequest;
  }

  public RestRequest buildRequestUnEncrypt(Map<String, Object> header, Object data) {
    Map<String, String> headers = new HashMap<String, String>();
    headers.put("Content-Type", "application/json");
    headers.put("Accept", "application/json");

    if (!CollectionUtils.isEmpty(header)) {
      Set<String> keySet = header.keySet();
      for (String key : keySet) {
        Object value = header.get(key);
        // Header values become strings: null stays null, strings pass through, and other objects
        // become JSON, falling back to toString if JSON fails. For example, a Client-Profile map
        // becomes a JSON text header.
        if (value == null) {
          headers.put(key, null);
        } else if (value instanceof String) {
          headers.put(key, value.toString());
        } else {
          try {
            headers.put(key, GsonUtils.toJson(value));
          } catch (Exception e) {
            headers.put(key, value.toString());
          }
        }
      }
    }

    RestRequest restRequest = new RestRequest();
    restRequest.setHeaders(headers);
    restRequest.setBodyUnEncrypt(data);

    return restRequest;
  }


  private String buildTimestampKey() {
    // Any setting other than 256, including 128 or an unexpected value, yields a 16-character key.
    int keyLen = CoreLibConfig.AES_KEY_LEN == 256 ? 32 : 16;
    StringBuilder sb = new StringBuilder(keyLen);
    for (int i = 0; i < keyLen; i++) {
      sb.append(KEY_CHARS.charAt(KEY_RANDOM.nextInt(KEY_CHARS.length())));
    }
    return sb.toString();
  }

  public Object request(RestRequest request, Class responseType) {
    //send http request
    RestResponse response = sendRequest(request);
    //generate response
    final RestResult restResult = parseResponse(request, response);
    //when the result type is Void, do not process the result
    if (Void.class.isAssignableFrom(responseType)) {
      // A Void response type skips data parsing, but parseResponse has already thrown on any
      // failure.
      return null;
    }
    //parse json response
    try {
      // A failure to parse the data here is a RESPONSE_PARSE_ERROR, kept apart from transport
      // errors.
      return GsonUtils.fromJson(restResult.getData(), responseType);
    } catch (Exception e) {
      throw new RemoteException(e, RemoteException.RemoteErrorCode.RESPONSE_PARSE_ERROR);
    }
  }

  public Object request(String path, RestRequest request, Class responseType) {
    request.setUrl(path);
    return request(request, responseType);
  }

  /**
   * send rest request with http protocol
   */
  private RestResponse sendRequest(RestRequest request) {
    RequestExecutor executor = selectExecutor(request.getMethod());
    return executor.execute(context, request);
  }

  private RequestExecutor selectExecutor(String method) {
    // Matching is case-sensitive, so "post" is rejected, and a null method makes the switch throw
    // NullPointerException.
    switch (method) {
      case "POST":
        return new PostRequestExecutor();
      case "GET":
        return new GetRequestExecutor();
      default:
        break;
    }
    throw new RemoteException("un supported http method: " + method);
  }

  private RestResult parseResponse(RestRequest request, RestResponse response) {
    RestResult restResult = null;
    Exception cause = null;
    // Only exactly 200 counts, so 201 or 204 go straight to the error path.
    boolean isSuccessHttp = response.getStatusCode() == HttpURLConnection.HTTP_OK;//200
    if (isSuccessHttp) {
      try {
        //parse base format response
        restResult = GsonUtils.fromJson(response.getBody(), new TypeToken<RestResult>() {
        });
      } catch (Exception e) {
        cause = e;
      }
      // A 200 whose body does not parse, or whose code is not SUCCESS, falls through to the error
      // path, with the parse failure as the cause if there was one.
      if (restResult != null && restResult.getCode() == RestResultCode.SUCCESS) {
        return restResult;
      }
    }

    RemoteException remoteException;
    if (cause == null) {
      remoteException = new RemoteException();
    } else {
      remoteException = new RemoteException(cause);
    }

    // The body is parsed again to pull a code and a message out of its data. If that parse fails,
    // or if errorResult is null, the HTTP status becomes the error code (for example "500"); null
    // data sets no code.
    try {
      RestResult errorResult = GsonUtils
          .fromJson(response.getBody(), new TypeToken<RestResult>() {
          });
      if (errorResult.getData() != null) {
        RestErrorData errorData = GsonUtils.fromJson(errorResult.getData(), RestErrorData.class);
        remoteException.setErrorCode(errorData.getCode());
        remoteException.setErrorMsg(errorData.getErrorMsg());
      }
    } catch (Exception e) {
      remoteException.setErrorCode(String.valueOf(response.getStatusCode()));
    }
    throw remoteException;
  }

}
