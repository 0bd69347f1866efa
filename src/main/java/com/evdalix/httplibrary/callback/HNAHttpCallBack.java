/*
 * Abstract pair of OkHttp failure and response hooks. AHNAHttpCallBackImpl implements both and
 * forwards the results to an HNARequestCallBack.
 */
package com.evdalix.httplibrary.callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public abstract class HNAHttpCallBack {
  public abstract void onFailure(Call call, IOException e);
  
  public abstract void onResponse(Response response) throws IOException;
}
