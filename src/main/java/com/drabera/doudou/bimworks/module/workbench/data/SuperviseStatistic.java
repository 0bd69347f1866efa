/*
 * Holds dashboard figures: a backlog link with its count as a string, and a supervise link with
 * doing, delay, done and slow counts.
 */
package com.drabera.doudou.bimworks.module.workbench.data;

import com.drabera.doudou.bimworks.NotProguard;

@NotProguard
public class SuperviseStatistic {
  @NotProguard
  public static final class BackLog {
    public String url;
    /**
     * Kept as a string here, while the supervise counts use Count with an int.
     */
    public String count;
  }

  @NotProguard
  public static final class Count {
    public int count;
  }

  @NotProguard
  public static final class Supervise {
    public String url;
    public Count doing;
    public Count delay;
    public Count done;
    public Count slow;

  }

  public BackLog backlog;
  public Supervise supervise;
}
