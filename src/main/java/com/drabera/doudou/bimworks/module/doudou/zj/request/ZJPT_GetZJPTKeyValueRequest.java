/*
 * Wraps the GetZJPTKeyValue SOAP call used by ZJPTKeyValueManager: create() sends the key as the
 * plain Key parameter, and the tag handler builds a ZJPTKeyValue4Server when returnStr opens, then
 * fills ErrorCode and Value into it.
 */
package com.drabera.doudou.bimworks.module.doudou.zj.request;

import android.content.Context;

import com.drabera.doudou.bimworks.module.doudou.webrequest.BaseRequest;
import com.drabera.doudou.bimworks.module.doudou.webrequest.SoapBody;
import com.drabera.doudou.bimworks.module.doudou.webrequest.SoapBodyUtil;
import com.drabera.doudou.bimworks.module.doudou.zj.bean.ZJPTKeyValue4Server;

/**
 * 私有协议 获取 key/value
 * 请求：GetZJPTKeyValue，参数 Key
 * ---
 * 响应：returnStr 内含 ErrorCode、Value
 * <p>
 * 返回：ZJPTKeyValue4Server
 */
@SuppressWarnings("ConstantConditions")
public class ZJPT_GetZJPTKeyValueRequest extends BaseRequest<ZJPTKeyValue4Server> {
    public static ZJPT_GetZJPTKeyValueRequest create(Context context, String key) {
        // The key is passed through the plain body helper as the single Key parameter.
        SoapBody body = SoapBodyUtil.createPlainBody(context, "GetZJPTKeyValue", new String[]{"Key"}, new String[]{key});
        return new ZJPT_GetZJPTKeyValueRequest(body, context);
    }

    public ZJPT_GetZJPTKeyValueRequest(SoapBody body, Context context) {
        super(body, context);
    }

    @Override
    protected TagHandler getTagHandler() {
        return new TagHandler() {
            @Override
            public void onStartTag(String name) {
                if (name.equalsIgnoreCase("returnStr")) {
                    // A new bean for each returnStr tag means a second one would discard fields
                    // read before it.
                    data = new ZJPTKeyValue4Server();
                } else if (name.equalsIgnoreCase("ErrorCode")) {
                    // Without a prior returnStr, data stays null and the manager reports failure.
                    if (data != null) {
                        data.setErrorCode(readText(parser));
                    }
                } else if (name.equalsIgnoreCase("Value")) {
                    if (data != null) {
                        data.setValue(readText(parser));
                    }
                }
            }

            @Override
            public void onEndTag(String name) {

            }
        };
    }


}
