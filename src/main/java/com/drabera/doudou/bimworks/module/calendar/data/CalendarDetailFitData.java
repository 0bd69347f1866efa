/*
 * Gathers document to-dos, task infos, detail items and calendar events for one calendar detail,
 * and flattens them into one mixed List<Object> through getFitList. The model and events come from
 * the constructor; to-dos and tasks arrive later through setters.
 */
package com.drabera.doudou.bimworks.module.calendar.data;

import com.drabera.doudou.bimworks.NotProguard;
import com.drabera.doudou.bimworks.module.doudou.lightapp.javabean.DocTodoBean;
import com.drabera.doudou.bimworks.util.ListUtil;

import java.util.ArrayList;
import java.util.List;

@NotProguard
public class CalendarDetailFitData {

    List<DocTodoBean> docToDoList ;
    DubanTaskInfos mTaskInfos ;
    CalendarEvents events;
    CalendarDetailModel detail;
    public List<BaseCalendarEvent> displayEvents;

    public CalendarDetailFitData(CalendarDetailModel detail, CalendarEvents events) {
        this.events = events;
        this.detail = detail;
        // Starts as an empty holder, so getFitList skips tasks until setTaskInfos supplies some; a
        // null passed to that setter is tolerated by the null check.
        mTaskInfos = new DubanTaskInfos();
    }

    public void setTaskInfos(DubanTaskInfos taskInfos) {
        mTaskInfos = taskInfos;
    }

    public DubanTaskInfos getTaskInfos() {
        return mTaskInfos;
    }

    public CalendarEvents getEvents() {
        return events;
    }

    public CalendarDetailModel getDetail() {
        return detail;
    }

    public List<DocTodoBean> getDocToDoList() {
        return docToDoList;
    }

    public void setDocToDoList(List<DocTodoBean> docToDoList) {
        this.docToDoList = docToDoList;
    }

    //新建一个list,它其中包含了所有的数据.
    public List<Object> getFitList(){
        // Sections come in a fixed order: to-dos, tasks, detail items, events. Each null or empty
        // source is skipped, so with nothing set the result is empty.
        List<Object> dataList = new ArrayList<>();
        if (!ListUtil.isEmpty(getDocToDoList())) {
            dataList.addAll(getDocToDoList());
        }
        if (mTaskInfos != null && !ListUtil.isEmpty(mTaskInfos.getTaskInfos())) {
            dataList.addAll(mTaskInfos.getTaskInfos());
        }

        if (detail != null && !ListUtil.isEmpty(detail.getItems())) {
            dataList.addAll(detail.getItems());
        }
        if (events != null && !ListUtil.isEmpty(events.getEvents())) {
            dataList.addAll(events.getEvents());
        }
        return dataList;
    }
}
