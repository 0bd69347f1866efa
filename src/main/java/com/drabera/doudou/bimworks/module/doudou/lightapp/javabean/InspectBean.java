/*
 * Maps one supervision task onto the xUtils table InspectBean. The key id is stored apart from
 * taskType and taskID, and nothing here builds it, so a caller must set all three consistently.
 * For example, a task of type "A" with id "7" would carry the id "A&7".
 */
package com.drabera.doudou.bimworks.module.doudou.lightapp.javabean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * A supervision task on the user's desk; its id is "TaskType&TaskID". TaskDateTime in epoch milliseconds.
 */
@Table(name = "InspectBean")
public class InspectBean extends EntityBase {

    @Column(name = "id", isId = true)
    private String id;
    @Column(name = "TaskID")
    private String taskID;
    @Column(name = "TaskType")
    private String taskType;
    @Column(name = "TaskContent")
    private String taskContent;
    /**
     * Stored as a long, and a fresh bean holds 0 until the time is set.
     */
    @Column(name = "TaskDateTime")
    private long taskDateTime;
    /**
     * The list position is kept with the row and is 0 by default, but nothing here sorts by it.
     */
    @Column(name = "sortIndex")
    private int sortIndex;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTaskID() {
        return taskID;
    }

    public void setTaskID(String taskID) {
        this.taskID = taskID;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public String getTaskContent() {
        return taskContent;
    }

    public void setTaskContent(String taskContent) {
        this.taskContent = taskContent;
    }

    public long getTaskDateTime() {
        return taskDateTime;
    }

    public void setTaskDateTime(long taskDateTime) {
        this.taskDateTime = taskDateTime;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }
}
