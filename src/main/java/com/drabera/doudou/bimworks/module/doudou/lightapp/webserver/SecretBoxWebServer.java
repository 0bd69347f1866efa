package com.drabera.doudou.bimworks.module.doudou.lightapp.webserver;

import android.content.Context;

import com.evdalix.httplibrary.callback.OnResultCallback;
import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.module.doudou.lightapp.db.TodoManager;
import com.drabera.doudou.bimworks.module.doudou.lightapp.javabean.SecretBoxBean;
import com.drabera.doudou.bimworks.module.doudou.utils.LightUIUtil;
import com.drabera.doudou.bimworks.module.doudou.webrequest.BaseRequest;
import com.drabera.doudou.bimworks.module.doudou.webrequest.BimWPTRequest;
import com.drabera.doudou.bimworks.module.doudou.webrequest.SoapBody;

import java.util.ArrayList;

/**
 * The secret box's counters on the workbench: the latest message and unread count of each secret-box
 * light app (route SecretBox_GetDeskData, one &lt;SecretBox&gt; element per app), kept by TodoManager.
 */
public class SecretBoxWebServer {

    public static void refreshIfDue(final Context context, boolean force) {
        if (!LightUIUtil.allowActionWithForce("SECRETBOX_REFRESH_TAG", 60000L, force)
                || !AppManager.getInstance().isAd()) {
            return;
        }
        BimWPTRequest.newRequest("SecretBox_GetDeskData")
                .addParam("account", UserWebServer.getToken())
                .send(context, new OnResultCallback() {
                    @Override
                    public void resultCallback(String xml) {
                        SecretBoxRequest request = new SecretBoxRequest(context);
                        request.parseContent(xml);
                        TodoManager.saveSecretBoxes(request.getItems());
                    }

                    @Override
                    public void resultCodeCallback(String code, String msg, String data) {
                        //do nothing
                    }
                });
    }

    static class SecretBoxRequest extends BaseRequest<SecretBoxBean> {

        SecretBoxRequest(Context context) {
            super(new SoapBody(), context);
            items = new ArrayList<>();
        }

        @Override
        protected TagHandler getTagHandler() {
            return new TagHandler() {
                @Override
                public void onStartTag(String name) {
                    if ("SecretBox".equals(name)) {
                        data = new SecretBoxBean();
                        items.add(data);
                    } else if (data == null) {
                        return;
                    } else if ("AppId".equals(name)) {
                        data.setAppId(readText(parser));
                    } else if ("MsgTitle".equals(name)) {
                        data.setMsgTitle(readText(parser));
                    } else if ("MsgContent".equals(name)) {
                        data.setMsgContent(readText(parser));
                    } else if ("MsgIcon".equals(name)) {
                        data.setMsgIcon(readText(parser));
                    } else if ("MsgTime".equals(name)) {
                        try {
                            data.setMsgTime(Long.parseLong(readText(parser)));
                        } catch (NumberFormatException e) {
                            data.setMsgTime(0);
                        }
                    } else if ("UnReadNum".equals(name)) {
                        data.setUnReadNum(readInt(parser, 0));
                    }
                }

                @Override
                public void onEndTag(String name) {
                }
            };
        }
    }
}
