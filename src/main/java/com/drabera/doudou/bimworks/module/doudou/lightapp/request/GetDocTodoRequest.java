/*
 * Fetches and parses the user's to-do documents. The constructor builds its SOAP body from
 * DocTodoService, and the handler turns each DocInfo start tag into a new DocTodoBean that the
 * following tags fill. SendTime is parsed by GetInspectDestListRequest.readTime, so it may come
 * either as epoch milliseconds or as a date-time text.
 */
package com.drabera.doudou.bimworks.module.doudou.lightapp.request;

import android.content.Context;

import com.drabera.doudou.bimworks.module.doudou.lightapp.javabean.DocTodoBean;
import com.drabera.doudou.bimworks.module.doudou.lightapp.webserver.DocTodoService;
import com.drabera.doudou.bimworks.module.doudou.webrequest.BaseRequest;

import java.util.ArrayList;

/**
 * The documents waiting for the user's sign-off (GetMobileDocumentToDoList): one &lt;DocInfo&gt; each.
 */
public class GetDocTodoRequest extends BaseRequest<DocTodoBean> {

    public GetDocTodoRequest(Context context) {
        // The body comes from DocTodoService for the given context, so callers pass only a context
        // and cannot change the request.
        super(DocTodoService.getInstance().getDocTodoListBody(context), context);
        items = new ArrayList<>();
    }

    @Override
    protected TagHandler getTagHandler() {
        return new TagHandler() {
            @Override
            public void onStartTag(String name) {
                if ("DocInfo".equals(name)) {
                    data = new DocTodoBean();
                    items.add(data);
                } else if (data == null) {
                    return;
                } else if ("CommonPartId".equals(name)) {
                    data.setCommonPartId(readText(parser));
                } else if ("Title".equals(name)) {
                    data.setTitle(readText(parser));
                } else if ("SendCname".equals(name)) {
                    data.setSendCname(readText(parser));
                } else if ("SendTime".equals(name)) {
                    // A time that fits neither form is stored as 0 rather than rejected, so the
                    // bean is still kept.
                    data.setSendTime(GetInspectDestListRequest.readTime(readText(parser)));
                } else if ("SpeedName".equals(name)) {
                    data.setSpeedName(readText(parser));
                } else if ("RecallType".equals(name)) {
                    data.setRecallType(readInt(parser, 0));
                } else if ("AppID".equals(name)) {
                    data.setAppID(readText(parser));
                } else if ("StartPath".equals(name)) {
                    data.setStartPath(readText(parser));
                } else if ("StartParams".equals(name)) {
                    data.setStartParams(readText(parser));
                }
            }

            @Override
            public void onEndTag(String name) {
            }
        };
    }
}
