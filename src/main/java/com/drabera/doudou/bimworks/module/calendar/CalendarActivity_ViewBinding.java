/*
 * Looks up ten required views in a CalendarActivity layout and stores each into the matching
 * activity field, then nulls them all again on unbind. The constructor does every lookup at once,
 * so it must run after the layout is inflated. Butter Knife's findRequiredViewAsType throws if an
 * id is missing or the view has the wrong type. After the first unbind the target reference is
 * null, so a second unbind throws.
 */
package com.drabera.doudou.bimworks.module.calendar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;
import com.necer.ncalendar.calendar.NCalendar;

public class CalendarActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the same activity's fields; set to null once unbind runs, which marks
   * the bindings as cleared.
   */
  private CalendarActivity target;

  @UiThread
  public CalendarActivity_ViewBinding(CalendarActivity target, View source) {
    this.target = target;

    target.vgMatter = Utils.findRequiredViewAsType(source, R.id.rl_voice_meet, "field 'vgMatter'", RelativeLayout.class);
    target.vgOrderMeet = Utils.findRequiredViewAsType(source, R.id.rl_reserver_meet, "field 'vgOrderMeet'", RelativeLayout.class);
    target.btnMatter = Utils.findRequiredViewAsType(source, R.id.tv_top_hint_name, "field 'btnMatter'", TextView.class);
    target.vgMeet = Utils.findRequiredViewAsType(source, R.id.ll_moremeet, "field 'vgMeet'", LinearLayout.class);
    target.btnAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'btnAdd'", ImageView.class);
    target.btnToday = Utils.findRequiredViewAsType(source, R.id.calendar_now_image_view, "field 'btnToday'", ImageButton.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_calendar_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.vgFloatingButton = Utils.findRequiredViewAsType(source, R.id.ll_control_size, "field 'vgFloatingButton'", LinearLayout.class);
    target.ivMatter = Utils.findRequiredViewAsType(source, R.id.iv_tip_or_voice, "field 'ivMatter'", ImageView.class);
    target.nCalendar = Utils.findRequiredViewAsType(source, R.id.ncalendarrrr, "field 'nCalendar'", NCalendar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalendarActivity target = this.target;
    // Guards against a second unbind, since the fields were already cleared and the activity
    // reference dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer holds the
    // activity once unbind returns.
    this.target = null;

    target.vgMatter = null;
    target.vgOrderMeet = null;
    target.btnMatter = null;
    target.vgMeet = null;
    target.btnAdd = null;
    target.btnToday = null;
    target.recyclerView = null;
    target.vgFloatingButton = null;
    target.ivMatter = null;
    target.nCalendar = null;
  }
}
