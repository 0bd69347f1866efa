/*
 * Parses the XML reply of a monitor task list into one DoubanUnreadData through start-tag
 * callbacks from BaseRequest. The caller builds it, calls parseResponse, then reads monitorData.
 * Each TaskInfo tag opens a new task marked isMonitor and appends it to the list. The field tags
 * that follow fill in whichever task is current, so values are tied to tasks only by tag order.
 * End tags carry no meaning.
 */
package com.drabera.doudou.bimworks.module.workbench.request;

import android.content.Context;

import com.drabera.doudou.bimworks.module.doudou.webrequest.BaseRequest;
import com.drabera.doudou.bimworks.module.doudou.webrequest.SoapBody;
import com.drabera.doudou.bimworks.module.workbench.data.DoubanUnreadData;

import java.util.ArrayList;

/**
 * 实时监督列表解析
 */

public class DoubanMonitor_Request extends BaseRequest<DoubanUnreadData> {

    public DoubanMonitor_Request(SoapBody reqBody,Context context) {
        super(reqBody,context);
    }

    /**
     * Stays null until a DataList or TotalCount tag is seen, and callers treat null as no result.
     */
    public DoubanUnreadData monitorData;

    private DoubanUnreadData.TaskInfo currentTask;
    @Override
    protected TagHandler getTagHandler() {
        return new TagHandler() {
            @Override
            public void onStartTag(String tag) {
                // Resets the result and its list. The task made here is not added, so field tags
                // read before the first TaskInfo fill a detached object.
                if(tag.equals("DataList")){
                    monitorData = new DoubanUnreadData();
                    currentTask = new DoubanUnreadData.TaskInfo();
                    currentTask.isMonitor = true;
                    monitorData.mTaskInfoList = new ArrayList<>();

                }else if(tag.equals("TaskInfo")){
                    currentTask = new DoubanUnreadData.TaskInfo();
                    currentTask.isMonitor = true;
                    // Needs an earlier DataList, since only that branch creates the list.
                    monitorData.mTaskInfoList.add(currentTask);

                }else if(tag.equals("TaskID")){
                    currentTask.TaskID = readInt(parser,0);
                }else if(tag.equals("TaskContent")){
                    currentTask.TaskContent = readText(parser);
                }else if(tag.equals("TaskReportDateTime")){
                    currentTask.TaskReportDateTime = readText(parser);
                }else if(tag.equals("TaskDateTime")){
                    currentTask.TaskDateTime = readText(parser);
                }else if(tag.equals("appID")){
                    currentTask.appID = readText(parser);
                }else  if(tag.equals("pageURL")){
                    currentTask.pageURL = readText(parser);
                }else if(tag.equals("pagePara")){
                    currentTask.pagePara = readText(parser);
                }else if(tag.equals("TotalCount")){
                    // A TotalCount with no DataList before it still yields a result object
                    // carrying the count.
                    if(monitorData==null)
                        monitorData = new DoubanUnreadData();
                    monitorData.totolcount = readInt(parser,0);
                }
            }

            @Override
            public void onEndTag(String tag) {  }
        };
    }
}
