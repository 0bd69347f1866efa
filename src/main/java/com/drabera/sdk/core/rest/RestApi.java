package com.drabera.sdk.core.rest;

import android.content.Context;

import com.drabera.sdk.core.CoreLibConfig;
import com.drabera.sdk.core.utils.GsonUtils;
import com.drabera.sdk.core.utils.security.SecurityManager;

/**
 * all the core lib's rest api
 */
public class RestApi {

  /**
   * [rest api]
   * get the encrypted request body built from the device headers, base64 encoded
   */
  public static String getDeviceInfo(Context ctx) {
    // Rejected up front because RestClient reads the application context from ctx.
    if (null == ctx) {
      throw new IllegalArgumentException("the ctx args must not be null");
    }
    RestClient client = new RestClient(ctx);
    // Null data leaves only the header map inside the encrypted payload; the body is then
    // serialized to json and base64 encoded.
    RestRequest.RestRequestBody body = client.buildRequest(client.getHeaders(), null).getBody();
    return SecurityManager.encryptByBase64ToString(GsonUtils.toJson(body));
  }

  /**
   * set aes secret key's length, options:128(16),256(32)
   */
  public static void setAesKeyLength(int length) {
    CoreLibConfig.AES_KEY_LEN = length;
  }


}
