/*
 * Turns raw OkHttp outcomes into HNARequestCallBack events. onFailure wraps the IOException in an
 * HNARespone with code "UN_KNOW". onResponse first signals onRequestEnd. It then reports a null
 * response, a non-2xx status or an empty body as a failure, and hands any other body text to the
 * subclass's decodeResult for parsing.
 */
package com.evdalix.httplibrary.callback;

import android.text.TextUtils;

import com.evdalix.httplibrary.respone.HNARespone;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 网络回调的具体实现父类
 */
public abstract class AHNAHttpCallBackImpl extends HNAHttpCallBack {

    protected HNARequestCallBack hnaRequestCallBack;

    public AHNAHttpCallBackImpl(HNARequestCallBack hnaRequestCallBack) {
        this.hnaRequestCallBack = hnaRequestCallBack;
    }

    public HNARequestCallBack getCallBack(){
        return hnaRequestCallBack;
    }

    @Override
    public void onFailure(final Call call, IOException e) {
        e.printStackTrace();
        // onRequestEnd is not called on this path, only in onResponse.
        if (hnaRequestCallBack != null) {
            hnaRequestCallBack.postFailure(new HNARespone("UN_KNOW", "接口异常" + e.getMessage()));
        }
    }

    @Override
    public void onResponse(final Response response) throws IOException {
        // Without a callback nothing is reported and the body is left unread.
        if (hnaRequestCallBack == null) {
            return;
        }
        //将接口请求结束放到结果回调之前
        hnaRequestCallBack.onRequestEnd();
        //处理回调数据情况
        if (response == null) {
            hnaRequestCallBack.postFailure(new HNARespone("ERROR_INTERFACE_RESULT_NULL", "业务接口无返回数据"));
            return;
        }

        if (!response.isSuccessful()) {
            // The HTTP status becomes the failure code as a string, e.g. "404".
            hnaRequestCallBack.postFailure(new HNARespone(response.code() + "", response.message()));
            return;
        }

        // string() reads the whole body in one go, and the body cannot be read again afterwards.
        String body = response.body().string();

        if (!TextUtils.isEmpty(body)) {
            decodeResult(body);
        } else {
            hnaRequestCallBack.postFailure(new HNARespone("ERROR_INTERFACE_RESULT_NULL", "业务接口无返回数据"));
        }
    }

    /**
     * 解析数据
     */
    protected abstract void decodeResult(String resultStr);
}
