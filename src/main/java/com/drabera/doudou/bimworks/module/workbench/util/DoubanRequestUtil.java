/*
 * Wraps three remote calls for the workbench. Each sends a named operation with the user's
 * account, parses the text reply on callback with a fresh request parser, and reports to a
 * listener. Every path through each callback ends in exactly one listener call: onSuccess with the
 * parsed data, or onFailure. A result-code callback always maps to onFailure, and its code and
 * message go unused. Listeners are not checked for null.
 */
package com.drabera.doudou.bimworks.module.workbench.util;

import android.content.Context;
import android.text.TextUtils;

import com.evdalix.httplibrary.callback.OnResultCallback;
import com.drabera.doudou.bimworks.module.doudou.webrequest.BimWPTRequest;
import com.drabera.doudou.bimworks.module.doudou.webrequest.SoapBody;
import com.drabera.doudou.bimworks.module.workbench.data.DoubanData;
import com.drabera.doudou.bimworks.module.workbench.data.DoubanUnreadData;
import com.drabera.doudou.bimworks.module.workbench.request.DoubanMonitor_Request;
import com.drabera.doudou.bimworks.module.workbench.request.DoubanUnRead_Request;
import com.drabera.doudou.bimworks.module.workbench.request.Douban_Request;

import java.util.List;

public class DoubanRequestUtil {


    /**
     * 获取督办基本信息
     */
    public static void fetchDoubanCount(Context context, String userID, final OnGetDoubanCountListener listener) {
        // Sends the summary query. Parameter names and values are paired by array position.
        BimWPTRequest.newRequest("InspectSys_GetIndexData")
                .addParams(new String[]{"account"}, new String[]{userID})
                .send(context, new OnResultCallback() {
                    @Override
                    public void resultCallback(String result) {
                        // An empty reply skips parsing and falls through to onFailure.
                        if(!TextUtils.isEmpty(result)){
                            Douban_Request douban_request = new Douban_Request(new SoapBody(), context);
                            douban_request.parseResponse(result);

                            List<DoubanData.ResponseData> responseDataList = douban_request.responseList;
                            // Success needs at least one parsed entry. A reply with no
                            // ResponseData tag leaves the list null.
                            if(null != responseDataList && responseDataList.size() > 0){
                                listener.onSuccess(responseDataList);
                                return;
                            }
                        }
                        listener.onFailure();
                    }

                    @Override
                    public void resultCodeCallback(String resultCode, String resultType, String represent) {
                        listener.onFailure();
                    }
                });
    }


    /**
     * 获取督办信息
     */
    public static void fetchDoubanUnread(Context context, String userID, final OnGetDubanUnreadListener listener) {
        // Same flow as the summary call, but against the desk data operation with the unread
        // parser.
        BimWPTRequest.newRequest("InspectSys_GetDeskData")
                .addParams(new String[]{"account"}, new String[]{userID})
                .send(context, new OnResultCallback() {
                    @Override
                    public void resultCallback(String result) {
                        if(!TextUtils.isEmpty(result)){
                            DoubanUnRead_Request douban_request = new DoubanUnRead_Request(new SoapBody(), context);
                            douban_request.parseResponse(result);

                            DoubanUnreadData responseDataList = douban_request.unreadData;
                            // A reply carrying only TotalCount still yields a result object, but
                            // with no tasks it is reported as failure.
                            if(null != responseDataList && responseDataList.mTaskInfoList.size() > 0){
                                listener.onSuccess(responseDataList);
                                return;
                            }
                        }
                        listener.onFailure();
                    }

                    @Override
                    public void resultCodeCallback(String resultCode, String resultType, String represent) {
                        listener.onFailure();
                    }
                });
    }


    /**
     * 获取督办列表
     */
    public static void fetchMonitorTaskList(Context context, String userID, int type, int pageIndex, final OnGetmMonitorTaskListListener listener) {
        // pageSize is fixed at 9999, so one page asks for up to that many tasks of the given type.
        // Type and pageIndex are sent as decimal strings.
        BimWPTRequest.newRequest("InspectSys_GetMonitorTaskList")
                .addParams(new String[]{"account","taskType","pageSize","pageIndex"}, new String[]{userID,String.valueOf(type),"9999",String.valueOf(pageIndex)})
                .send(context, new OnResultCallback() {
                    @Override
                    public void resultCallback(String result) {
                        if(!TextUtils.isEmpty(result)){
                            DoubanMonitor_Request douban_request = new DoubanMonitor_Request(new SoapBody(), context);
                            douban_request.parseResponse(result);

                            DoubanUnreadData responseDataList = douban_request.monitorData;
                            // Unlike the unread call, any parsed result counts as success, so an
                            // empty task list still reaches onSuccess.
                            if(null != responseDataList){
                                listener.onSuccess(responseDataList);
                                return;
                            }
                        }
                        listener.onFailure();
                    }

                    @Override
                    public void resultCodeCallback(String resultCode, String resultType, String represent) {
                        listener.onFailure();
                    }
                });
    }


    /**
     * Callback for fetchMonitorTaskList. onSuccess gets the parsed data even when it holds no
     * tasks.
     */
    public interface OnGetmMonitorTaskListListener {
        void onFailure();
        void onSuccess(DoubanUnreadData doubanUnreadData);
    }

    /**
     * Callback for fetchDoubanCount. The list passed to onSuccess holds at least one entry.
     */
    public interface OnGetDoubanCountListener {
        void onFailure();
        void onSuccess(List<DoubanData.ResponseData> doubanCountList);
    }

    /**
     * Callback for fetchDoubanUnread. onSuccess is called only when the task list is non-empty.
     */
    public interface OnGetDubanUnreadListener {
        void onFailure();
        void onSuccess(DoubanUnreadData doubanUnreadDataList);
    }

}
