/*
 * Holds a batch of unread supervision tasks together with a total count, and extends the calendar
 * event base type. Parceler's @Parcel pairs it with DoubanUnreadData$$Parcelable, which copies
 * totolcount and every TaskInfo field.
 */
package com.drabera.doudou.bimworks.module.workbench.data;

import com.drabera.doudou.bimworks.NotProguard;
import com.drabera.doudou.bimworks.module.calendar.data.BaseCalendarEvent;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

@Parcel
@NotProguard
public class DoubanUnreadData extends BaseCalendarEvent implements Cloneable {
  /**
   * The parcel wrapper writes and reads these fields by hand in declaration order. A new field
   * needs a matching line in both write and read.
   */
  @NotProguard
  public static final class TaskInfo {
    public String TaskDateTime;
    public String TaskContent;
    public int TaskID;
    public String Urgency;
    public String TaskReportDateTime;
    public String UserName;
    public String appID;
    public String detailMsg;
    public int TaskType;
    public String pageURL;
    public String pagePara;
    public int UserType;
    public boolean isMonitor;
  }

  /**
   * Starts as an empty list, so callers can iterate without a null check until something assigns
   * null.
   */
  public List<TaskInfo> mTaskInfoList = new ArrayList<>();
  public int totolcount = 0;
}
