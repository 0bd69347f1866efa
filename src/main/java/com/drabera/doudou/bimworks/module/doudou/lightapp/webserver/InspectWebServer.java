package com.drabera.doudou.bimworks.module.doudou.lightapp.webserver;

import android.content.Context;
import android.text.TextUtils;

import com.evdalix.httplibrary.callback.OnResultCallback;
import com.evdalix.httplibrary.util.FrameworkNetUtil;
import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.module.doudou.lightapp.db.TodoManager;
import com.drabera.doudou.bimworks.module.doudou.lightapp.request.GetInspectDestListRequest;
import com.drabera.doudou.bimworks.module.doudou.utils.LightUIUtil;
import com.drabera.doudou.bimworks.module.doudou.webrequest.BimWPTRequest;
import com.drabera.doudou.bimworks.module.doudou.webrequest.SoapBody;

/**
 * InspectSys_wpt
 *
 */

public class InspectWebServer {

    public static void refreshDeskData(final Context context) {
        if(AppManager.getInstance().isAd()){
            // The "account" parameter carries UserWebServer.getToken(), not the AppManager
            // account.
            BimWPTRequest.newRequest("InspectSys_GetDeskData")
                    .addParam("account", UserWebServer.getToken())
                    .send(context, new OnResultCallback() {
                        @Override
                        public void resultCallback(String xml) {
                            String statusCode=FrameworkNetUtil.extractXmlTag(xml,"ErrorCode");
                            // A response with no ErrorCode tag leaves the stored inspections
                            // untouched.
                            if(!TextUtils.isEmpty(statusCode)){
                                if(statusCode.equals("1")){
                                    // The request object is built only to reuse its XML parsing;
                                    // its empty SoapBody is never sent.
                                    GetInspectDestListRequest request=new GetInspectDestListRequest(context,new SoapBody());
                                    request.parseContent(xml);
                                    TodoManager.saveInspects(request.getItems());
                                }else{
                                    TodoManager.clearInspects();
                                }
                            }
                        }

                        @Override
                        public void resultCodeCallback(String code, String msg, String data) {
                            //do nothing
                        }
                    });
        }
    }

    /**
     * When the check returns false the refresh is skipped; force is passed to LightUIUtil along
     * with 60000.
     */
    public static void refreshDeskData(final Context context, boolean force) {
        if(LightUIUtil.allowActionWithForce("INSPECT_SCHEDULE_REFRESH_TAG",
                60000L,force)){
            refreshDeskData(context);
        }
    }
}
