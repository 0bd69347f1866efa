package com.drabera.sdk.core.rest;

import android.content.Context;

/**
 * http类请求执行器
 *
 */
interface RequestExecutor {

  /**
   * 发送request请求
   */
  RestResponse execute(Context context, RestRequest request);

}
