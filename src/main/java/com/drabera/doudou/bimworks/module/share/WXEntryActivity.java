/*
 * Receives WeChat SDK callbacks through intents: on creation and on each new intent it passes the
 * intent to the API, which calls back onResp with the share result. onResp shows a toast for the
 * error code and then finishes, so the activity closes after each response. Requests coming from
 * WeChat are ignored.
 */
package com.drabera.doudou.bimworks.module.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.drabera.doudou.bimworks.R;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created fresh for this activity, because the presenter's instance is not reachable here.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent, so later getIntent() calls see this one instead of the
        // launch intent.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // Each known result code maps to its own message string.
        switch (resp.errCode) {     // 分享结果返回码
            case BaseResp.ErrCode.ERR_OK:
                Toast.makeText(this, R.string.share_success, Toast.LENGTH_SHORT).show();
                break;
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                Toast.makeText(this, getString(R.string.share_error_unknow), Toast.LENGTH_SHORT).show();
                break;
            case BaseResp.ErrCode.ERR_SENT_FAILED:
                Toast.makeText(this, getString(R.string.share_fail), Toast.LENGTH_SHORT).show();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Toast.makeText(this, R.string.share_cancel, Toast.LENGTH_SHORT).show();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:      //用户拒绝授权
                Toast.makeText(this, getString(R.string.certification_rejected), Toast.LENGTH_SHORT).show();
                break;
            default:
                // Any code not listed above shows the generic failure message.
                Toast.makeText(this, R.string.share_failed, Toast.LENGTH_SHORT).show();
        }
        // Runs for every code, so the activity never stays open after a response.
        finish();
    }
}
