/*
 * Delivers request results to callers through onSuccess and onFailure. postSuccess and postFailure
 * first attach the stored request to the response, then log it and call the abstract handler. When
 * main-thread delivery is wanted and the caller is on another thread, they hop through the Handler
 * of the attached EvdalixHttpImpl. So setHnaHttp and setHnaRequest have to be called before
 * results are posted; without an EvdalixHttpImpl, the handler runs on the posting thread.
 */
package com.evdalix.httplibrary.callback;

import android.os.Handler;
import android.os.Looper;

import com.evdalix.httplibrary.httpimpl.EvdalixHttpImpl;
import com.evdalix.httplibrary.request.AHNARequest;
import com.evdalix.httplibrary.respone.HNARespone;

public abstract class HNARequestCallBack {

  private EvdalixHttpImpl hnaHttp;
  private AHNARequest hnaRequest;
  //是否回调回主线程，默认true
  public boolean isRunOnMainThread = true;

  public boolean isRunOnMainThread() {
    return isRunOnMainThread;
  }

  public void setIsRunOnMainThread(boolean isRunOnMainThread) {
    this.isRunOnMainThread = isRunOnMainThread;
  }

  public EvdalixHttpImpl getHnaHttp() {
    return hnaHttp;
  }

  public void setHnaHttp(EvdalixHttpImpl hnaHttp) {
    this.hnaHttp = hnaHttp;
  }

  public AHNARequest getHnaRequest() {
    return hnaRequest;
  }

  public void setHnaRequest(AHNARequest hnaRequest) {
    this.hnaRequest = hnaRequest;
  }

  /**
   * 接口请求结束
   */
  public void onRequestEnd() {
  }

  /**
   * 接口请求返回结果
   */
  public abstract void onSuccess(HNARespone respone);

  /**
   * 接口异常等相关回调
   */
  public abstract void onFailure(HNARespone respone);

  public void postSuccess(final HNARespone hnaRespone) {
    hnaRespone.setRequest(hnaRequest);
    // The hop is needed only off the main thread; on the main thread the handler runs at once. If
    // getHandler returns null, delivery also falls back to the current thread.
    if (isRunOnMainThread && Thread.currentThread() != Looper.getMainLooper().getThread()
            && hnaHttp != null) {
      Handler handler = hnaHttp.getHandler();
      if (handler != null) {
        handler.post(new Runnable() {
          @Override
          public void run() {
            hnaRespone.logSuccess();
            onSuccess(hnaRespone);
          }
        });
        return;
      }
    }

    hnaRespone.logSuccess();
    onSuccess(hnaRespone);
  }

  public void postFailure(final HNARespone respone) {
    respone.setRequest(hnaRequest);
    // Same thread rule as postSuccess, but with logFailure and onFailure.
    if (isRunOnMainThread && Thread.currentThread() != Looper.getMainLooper().getThread()
            && hnaHttp != null) {
      Handler handler = hnaHttp.getHandler();
      if (handler != null) {
        handler.post(new Runnable() {
          @Override
          public void run() {
            respone.logFailure();
            onFailure(respone);
          }
        });
        return;
      }
    }

    respone.logFailure();
    onFailure(respone);
  }

}
