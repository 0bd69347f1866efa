/*
 * Tells DiffUtil how two snapshots of a mixed item list compare, so a RecyclerView adapter can
 * apply minimal updates. Only DoubanUnreadData.TaskInfo entries can match, with TaskID as
 * identity. Content equality uses the report time when both sides have one; otherwise it uses a
 * fixed order of fields.
 */
package com.drabera.doudou.bimworks.module.workbench.util;

import android.support.annotation.Nullable;
import android.support.v7.util.DiffUtil;

import com.drabera.doudou.bimworks.module.workbench.data.DoubanUnreadData;

import java.util.List;

public class DiffCallBack extends DiffUtil.Callback {
    private List<Object> oldList;
    private List<Object> newList;

    public DiffCallBack(List<Object> oldList, List<Object> newList){
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        // A null list counts as empty, so diffing from null to a list reports every item as
        // inserted.
        return oldList!=null?oldList.size():0;
    }

    @Override
    public int getNewListSize() {
        return newList!=null?newList.size():0;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Items of any other type never match, so they always appear as removed and re-inserted.
        // Two tasks with equal TaskID match even if one is a monitor task and the other is not.
        if(oldList.get(oldItemPosition) instanceof DoubanUnreadData.TaskInfo && newList.get(newItemPosition) instanceof DoubanUnreadData.TaskInfo) {
            DoubanUnreadData.TaskInfo oldTask = (DoubanUnreadData.TaskInfo) oldList.get(oldItemPosition);
            DoubanUnreadData.TaskInfo newTask = (DoubanUnreadData.TaskInfo) newList.get(newItemPosition);
            if ( oldTask.TaskID == newTask.TaskID ){
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        if(oldList.get(oldItemPosition) instanceof DoubanUnreadData.TaskInfo && newList.get(newItemPosition) instanceof DoubanUnreadData.TaskInfo) {
            DoubanUnreadData.TaskInfo oldTask = (DoubanUnreadData.TaskInfo) oldList.get(oldItemPosition);
            DoubanUnreadData.TaskInfo newTask = (DoubanUnreadData.TaskInfo) newList.get(newItemPosition);
            // Report time wins outright: equal times mean the same content even if every other
            // field differs.
            if ( oldTask.TaskReportDateTime != null && newTask.TaskReportDateTime != null){
                return oldTask.TaskReportDateTime.equals(newTask.TaskReportDateTime);
            } else if(oldTask.TaskType == newTask.TaskType && oldTask.UserType == newTask.UserType){
                if( oldTask.detailMsg != null && newTask.detailMsg != null){
                    return oldTask.detailMsg.equals(newTask.detailMsg);
                } else if( oldTask.pagePara != null && newTask.pagePara != null){
                    return oldTask.pagePara.equals(newTask.pagePara);
                }else if( oldTask.pageURL != null && newTask.pageURL != null){
                    return oldTask.pageURL.equals(newTask.pageURL);
                }else if( oldTask.TaskDateTime != null && newTask.TaskDateTime != null){
                    return oldTask.TaskDateTime.equals(newTask.TaskDateTime);
                }else if( oldTask.TaskContent != null && newTask.TaskContent != null){
                    return oldTask.TaskContent.equals(newTask.TaskContent);
                }else if( oldTask.UserName != null && newTask.UserName != null){
                    return oldTask.UserName.equals(newTask.UserName);
                } else {
                    return true;
                }
            } else {
                return false;
            }
        }
        return false;
    }

    @Nullable
    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        // A non-null payload is returned for every changed item, so DiffUtil reports each change
        // with a payload. This lets the adapter and item animator rebind the existing view instead
        // of replacing it.
        return new Object();
    }
}
