/*
 * Parses a reply into a single IsAddOKBean by reacting to start tags from the BaseRequest parser;
 * several tag names map onto the same bean field.
 */
package com.drabera.doudou.bimworks.module.doudou.webrequest;

import android.content.Context;

import java.util.ArrayList;

public class CommonIsOKRequest extends BaseRequest<IsAddOKBean> {

    public CommonIsOKRequest(SoapBody body, Context context) {
        super(body, context);
    }

    @Override
    protected TagHandler getTagHandler() {
        return new TagHandler() {
            @Override
            public void onStartTag(String tag) {

                // A container tag starts a fresh one-element items list and bean, so a second
                // container tag discards values read before it.
                if (tag.equalsIgnoreCase("RetData") || tag.equalsIgnoreCase("SendMicroBlog") || tag.equalsIgnoreCase("PaperInfo")) {
                    items = new ArrayList<>();
                    data = new IsAddOKBean();
                    items.add(data);
                    return;
                }

                // These branches write into data directly and assume a container tag has already
                // created it; IsAddOK, IsSendOK and IsOK all fill IsAddOK.
                if (tag.equalsIgnoreCase("IsAddOK") || tag.equalsIgnoreCase("IsSendOK")) {
                    data.IsAddOK = readText(parser);
                    return;
                }

                if (tag.equalsIgnoreCase("RtMsg") || tag.equalsIgnoreCase("ImageURL")) {
                    data.RtMsg = readText(parser);
                    return;
                }

                if (tag.equalsIgnoreCase("IsOK")) {
                    data.IsAddOK = readText(parser);
                    return;
                }

                if (tag.equalsIgnoreCase("PraiseID")) {
                    data.ResultID = readText(parser);
                    return;
                }

                // Resid is matched case-sensitively, unlike the other tags, creates the bean
                // itself when none exists and is stored in RtMsg.
                if (tag.equals("Resid")) {
                    if (data == null) {
                        data = new IsAddOKBean();
                    }
                    data.RtMsg = readText(parser);
                    return;
                }
            }

            @Override
            public void onEndTag(String tag) {

            }
        };
    }

    public IsAddOKBean getResult() {
        return data;
    }

}
