/*
 * Parses the desk unread-task reply into DoubanUnreadData in the same tag-driven way. Each
 * TaskInfo appends a new non-monitor task, later field tags write into that current task, and end
 * tags are ignored. Unlike the monitor parser it also reads TaskType, Urgency, UserName and
 * UserType, and sets a fixed prompt text for one task type. The caller reads unreadData after
 * parseResponse.
 */
package com.drabera.doudou.bimworks.module.workbench.request;

import android.content.Context;

import com.drabera.doudou.bimworks.module.doudou.webrequest.BaseRequest;
import com.drabera.doudou.bimworks.module.doudou.webrequest.SoapBody;
import com.drabera.doudou.bimworks.module.workbench.data.DoubanUnreadData;

/**
 * 督办未读信息解析
 */

public class DoubanUnRead_Request extends BaseRequest<DoubanUnreadData> {
    public DoubanUnRead_Request(SoapBody reqBody,Context context) {
        super(reqBody,context);
    }

    /**
     * Null until a DataList or TotalCount tag arrives; DoubanRequestUtil treats null as failure.
     */
    public DoubanUnreadData unreadData;

    private DoubanUnreadData.TaskInfo currentTask;
    @Override
    protected TagHandler getTagHandler() {
        return new TagHandler() {
            @Override
            public void onStartTag(String tag) {
                if(tag.equals("DataList")){
                    unreadData = new DoubanUnreadData();

                }else if(tag.equals("TaskInfo")){
                    currentTask = new DoubanUnreadData.TaskInfo();
                    currentTask.isMonitor = false;

                    // Relies on DoubanUnreadData creating mTaskInfoList itself, since this parser
                    // never assigns it, and on a DataList having come first.
                    unreadData.mTaskInfoList.add(currentTask);

                }else if(tag.equals("TaskID")){
                    currentTask.TaskID = readInt(parser,0);
                }else if(tag.equals("TaskType")){
                    currentTask.TaskType = readInt(parser,0);
                    // Only type 3 gets this fixed prompt asking for feedback. Other types keep
                    // whatever detailMsg the task started with, and DiffCallBack compares that
                    // field.
                    if (3 == currentTask.TaskType){
                        currentTask.detailMsg = "您有待反馈的督办";
                    }
                }else if(tag.equals("Urgency")){
                    currentTask.Urgency = readText(parser);
                }else if(tag.equals("UserName")){
                    currentTask.UserName = readText(parser);
                }else if(tag.equals("UserType")){
                    currentTask.UserType = readInt(parser,0);

                }else if(tag.equals("TaskContent")){
                    currentTask.TaskContent = readText(parser);
                }else if(tag.equals("TaskDateTime")){
                    currentTask.TaskDateTime = readText(parser);
                }else if(tag.equals("appID")){
                    currentTask.appID = readText(parser);
                }else  if(tag.equals("pageURL")){
                    currentTask.pageURL = readText(parser);
                }else if(tag.equals("pagePara")){
                    currentTask.pagePara = readText(parser);
                }else if(tag.equals("TotalCount")){
                    // As in the monitor parser, TotalCount creates the result if no DataList came
                    // first.
                    if(unreadData==null)
                        unreadData = new DoubanUnreadData();
                    unreadData.totolcount = readInt(parser,0);
                }
            }

            @Override
            public void onEndTag(String tag) {  }
        };
    }
}
