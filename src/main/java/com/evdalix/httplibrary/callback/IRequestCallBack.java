/*
 * Contract of three boolean hooks: one for an outgoing AHNARequest, one for a successful
 * HNARespone and one for a failed HNARespone.
 */
package com.evdalix.httplibrary.callback;

import com.evdalix.httplibrary.request.AHNARequest;
import com.evdalix.httplibrary.respone.HNARespone;

public interface IRequestCallBack {
  
  /**
   * 请求处理方法
   */
  boolean handleRequest(AHNARequest hnaRequest);
  
  /**
   * 成功待处理方法
   */
  boolean handleResponse(HNARespone respone);
  
  /**
   * 失败待处理方法
   */
  boolean handleError(HNARespone respone);
}
