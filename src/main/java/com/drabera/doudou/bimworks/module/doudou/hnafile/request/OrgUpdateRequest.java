/*
 * Reads a save reply, keeping only the text of IsSuccess as data; every other element is ignored
 * and no list is built.
 */
package com.drabera.doudou.bimworks.module.doudou.hnafile.request;

import android.content.Context;

import com.drabera.doudou.bimworks.module.doudou.webrequest.BaseRequest;
import com.drabera.doudou.bimworks.module.doudou.webrequest.SoapBody;

/**
 * Saving the followed organisations: data is the reply's &lt;IsSuccess&gt; ("true" when saved).
 */
public class OrgUpdateRequest extends BaseRequest<String> {
    public OrgUpdateRequest(SoapBody body, Context context) {
        super(body, context);
    }

    @Override
    protected TagHandler getTagHandler() {
        return new TagHandler() {
            @Override
            public void onStartTag(String name) {
                // If IsSuccess appears more than once the last one wins; if it never appears, this
                // handler never sets data.
                if ("IsSuccess".equals(name)) {
                    data = readText(parser);
                }
            }

            @Override
            public void onEndTag(String name) {
            }
        };
    }
}
