/*
 * Combines meeting entries and tasks into one mixed list for display. The getters are private, so
 * the lists are read only through size and getSupervise.
 */
package com.drabera.doudou.bimworks.module.workbench.data;

import com.drabera.doudou.bimworks.NotProguard;
import com.drabera.doudou.bimworks.module.meet.data.MeetData;
import com.drabera.doudou.bimworks.util.ListUtil;

import java.util.ArrayList;
import java.util.List;

@NotProguard
public class SuperviseData {
  private List<MeetData> getIvrs() {
    return ivrs;
  }

  public void setIvrs(List<MeetData> ivrs) {
    this.ivrs = ivrs;
  }

  private List<MeetData> ivrs;

  private List<BimDoData> getTasks() {
    return tasks;
  }

  public void setTasks(List<BimDoData> tasks) {
    this.tasks = tasks;
  }

  private List<BimDoData> tasks;

  /**
   * Null or empty lists count as 0. For example, 2 meetings and 3 tasks give 5.
   */
  public int size(){
    int size = 0;
    if (!ListUtil.isEmpty(getIvrs())) size += getIvrs().size();
    if (!ListUtil.isEmpty(getTasks())) size += getTasks().size();
    return size;
  }

  /**
   * Puts meetings first, then the tasks or one blank BimDoData when there are none. A blank
   * MeetData goes last when there are no meetings. With both lists empty the result is the two
   * placeholders, while size() returns 0.
   */
  public List<Object> getSupervise(){
    List<Object> list = new ArrayList<>();
    if (!ListUtil.isEmpty(getIvrs())) list.addAll(getIvrs());
    if (ListUtil.isEmpty(getTasks())) list.add(new BimDoData());
    else list.addAll(getTasks());
    if (ListUtil.isEmpty(getIvrs())) list.add(new MeetData());
    return list;
  }
}
