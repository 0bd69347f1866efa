/*
 * Parses an ad list response into AppMarKetADListBean objects by giving BaseRequest a tag handler
 * that acts only on start tags. A list or document root tag starts a fresh list, and each ADInfo
 * tag creates a bean that is appended at once. Each field tag after it writes the text returned by
 * readText into that most recent bean through the inherited data field, so field tags depend on an
 * ADInfo tag having come first.
 */
package com.drabera.doudou.bimworks.module.doudou.lightapp.request;

import android.content.Context;

import com.drabera.doudou.bimworks.module.doudou.lightapp.javabean.AppMarKetADListBean;
import com.drabera.doudou.bimworks.module.doudou.webrequest.BaseRequest;
import com.drabera.doudou.bimworks.module.doudou.webrequest.SoapBody;

import java.util.ArrayList;

public class AppMarketGetADListRequest extends BaseRequest<AppMarKetADListBean> {

    public AppMarketGetADListRequest(SoapBody body, Context context) {
        super(body, context);
    }

    @Override
    protected TagHandler getTagHandler() {
        return new TagHandler() {

            @Override
            public void onStartTag(String name) {
                // Either root name resets items, so a second ADList or DocumentElement in one
                // response discards the beans collected before it.
                if ("ADList".equals(name) || "DocumentElement".equals(name)) {
                    items = new ArrayList<AppMarKetADListBean>();
                } else if ("ADInfo".equals(name)) {
                    data = new AppMarKetADListBean();
                    items.add(data);
                } else if ("AdId".equals(name)) {
                    ((AppMarKetADListBean) data).AdId = readText(parser);
                } else if ("AdName".equals(name)) {
                    ((AppMarKetADListBean) data).AdName = readText(parser);
                } else if ("AdImg".equals(name)) {
                    ((AppMarKetADListBean) data).AdImg = readText(parser);
                } else if ("AdDesc".equals(name)) {
                    ((AppMarKetADListBean) data).AdDesc = readText(parser);
                } else if ("AdURL".equals(name)) {
                    ((AppMarKetADListBean) data).AdURL = readText(parser);
                } else if ("CreateTime".equals(name)) {
                    ((AppMarKetADListBean) data).CreateTime = readText(parser);
                } else if ("UpdateTime".equals(name)) {
                    ((AppMarKetADListBean) data).UpdateTime = readText(parser);
                } else if ("CreateAccount".equals(name)) {
                    ((AppMarKetADListBean) data).CreateAccount = readText(parser);
                } else if ("Extend1".equals(name)) {
                    ((AppMarKetADListBean) data).Extend1 = readText(parser);
                }
            }

            // Nothing happens at end tags, so a bean stays the target of field tags until the next
            // ADInfo replaces data.
            @Override
            public void onEndTag(String name) {
            }
        };
    }

}
