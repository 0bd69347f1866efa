/*
 * Collects the market's app kinds from the SOAP reply. Each Kind start tag adds a fresh
 * AppMarKetKindItem to items, and the KindID, KindName and KindLogoURL tags after it fill that
 * item, so an item missing a tag keeps that field unset.
 */
package com.drabera.doudou.bimworks.module.doudou.lightapp.request;

import android.content.Context;

import com.drabera.doudou.bimworks.module.doudou.lightapp.javabean.AppMarKetKindItem;
import com.drabera.doudou.bimworks.module.doudou.webrequest.BaseRequest;
import com.drabera.doudou.bimworks.module.doudou.webrequest.SoapBody;

import java.util.ArrayList;

/**
 * Parses the market's kinds (getKindList): one &lt;Kind&gt; each with KindID, KindName, KindLogoURL.
 */
public class AppMarketGetKindListRequest extends BaseRequest<AppMarKetKindItem> {

    public AppMarketGetKindListRequest(SoapBody body, Context context) {
        super(body, context);
        // Made here because the handler adds to items without a null check.
        items = new ArrayList<>();
    }

    @Override
    protected TagHandler getTagHandler() {
        return new TagHandler() {
            @Override
            public void onStartTag(String name) {
                if ("Kind".equals(name)) {
                    data = new AppMarKetKindItem();
                    items.add(data);
                } else if (data == null) {
                    return;
                } else if ("KindID".equals(name)) {
                    data.KindID = readText(parser);
                } else if ("KindName".equals(name)) {
                    data.KindName = readText(parser);
                } else if ("KindLogoURL".equals(name)) {
                    data.KindLogoURL = readText(parser);
                }
            }

            @Override
            public void onEndTag(String name) {
            }
        };
    }
}
