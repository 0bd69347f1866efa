/*
 * Lets a host screen toggle row selection and send reminders for chosen rows.
 */
package com.drabera.doudou.bimworks.module.formbot.result;

public interface ExpediteInterface {
  void setSelectable(boolean expediteSelectable);

  void expedite();
}
