/*
 * Holds a list of response counters: total, finished, in process and timed-out finished counts,
 * plus a response flag.
 */
package com.drabera.doudou.bimworks.module.workbench.data;

import com.drabera.doudou.bimworks.NotProguard;

import java.util.List;

@NotProguard
public class DoubanData {
  @NotProguard
  public static final class ResponseData {
    public int TotolCount;
    public int Finish;
    public boolean isResponse;
    public int ProcessN;
    public int FinishTimeOutCount;
  }

  public List<ResponseData> mResponseData;
}
