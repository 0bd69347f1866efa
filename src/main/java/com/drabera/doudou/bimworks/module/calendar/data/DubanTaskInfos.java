/*
 * Mutable holder for a list of DoubanUnreadData.TaskInfo. The list starts empty rather than null,
 * and the getter returns the stored list itself, so callers' changes affect it.
 */
package com.drabera.doudou.bimworks.module.calendar.data;

import com.drabera.doudou.bimworks.NotProguard;
import com.drabera.doudou.bimworks.module.workbench.data.DoubanUnreadData;

import java.util.ArrayList;
import java.util.List;

@NotProguard
public class DubanTaskInfos {
    private List<DoubanUnreadData.TaskInfo> mTaskInfos = new ArrayList<>();

    public List<DoubanUnreadData.TaskInfo> getTaskInfos() {
        return mTaskInfos;
    }

    public void setTaskInfos(List<DoubanUnreadData.TaskInfo> taskInfos) {
        mTaskInfos = taskInfos;
    }
}
