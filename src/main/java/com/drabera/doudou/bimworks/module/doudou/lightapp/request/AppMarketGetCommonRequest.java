/*
 * Parses a common status response into one AppMarKetCommonBean holding the error number and
 * message, through a tag handler that acts only on start tags.
 */
package com.drabera.doudou.bimworks.module.doudou.lightapp.request;

import android.content.Context;

import com.drabera.doudou.bimworks.module.doudou.lightapp.javabean.AppMarKetCommonBean;
import com.drabera.doudou.bimworks.module.doudou.webrequest.BaseRequest;
import com.drabera.doudou.bimworks.module.doudou.webrequest.SoapBody;

import java.util.ArrayList;

/**
 * 获取常用接口返回的数据
 */
public class AppMarketGetCommonRequest extends BaseRequest<AppMarKetCommonBean> {


    public AppMarketGetCommonRequest(SoapBody body, Context context) {
        super(body, context);
    }


    @Override
    protected TagHandler getTagHandler() {
        return new TagHandler() {

            @Override
            public void onStartTag(String name) {
                // returnStr is matched ignoring case and builds a new one-item list, so a second
                // returnStr replaces the first result; the ErrorNo and Message tags after it fill
                // the bean created here.
                if ("returnStr".equalsIgnoreCase(name)) {
                    items = new ArrayList<AppMarKetCommonBean>();
                    data = new AppMarKetCommonBean();
                    items.add(data);
                } else if ("ErrorNo".equals(name)) {
                    ((AppMarKetCommonBean) data).ErrorNo = readText(parser);
                } else if ("Message".equals(name)) {
                    ((AppMarKetCommonBean) data).Message = readText(parser);
                }
            }

            // End tags need no handling here.
            @Override
            public void onEndTag(String name) {

            }
        };
    }
}
