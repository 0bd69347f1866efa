/*
 * Butter Knife view binding for CalendarMainActivity. The constructor finds fourteen views by id
 * under the given root and stores each in a field of the activity. unbind() sets those same fields
 * back to null. The binding keeps a reference to the activity only until unbind.
 */
package com.drabera.doudou.bimworks.module.calendar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class CalendarMainActivity_ViewBinding implements Unbinder {
  private CalendarMainActivity target;

  /**
   * source is the root view to search. findRequiredViewAsType fails at this point if an id is
   * absent or its view has another class, naming the field in the message, so layout and fields
   * must stay in step.
   */
  @UiThread
  public CalendarMainActivity_ViewBinding(CalendarMainActivity target, View source) {
    this.target = target;

    target.mCreatReserverMeet = Utils.findRequiredViewAsType(source, R.id.rl_reserver_meet, "field 'mCreatReserverMeet'", RelativeLayout.class);
    target.monthTitleLayout = Utils.findRequiredViewAsType(source, R.id.vg_calendar_main_month_title, "field 'monthTitleLayout'", ViewGroup.class);
    target.mCreatVideoMeet = Utils.findRequiredViewAsType(source, R.id.rl_video_meet, "field 'mCreatVideoMeet'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_calendar_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.mControlSize = Utils.findRequiredViewAsType(source, R.id.ll_control_size, "field 'mControlSize'", LinearLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.calendar_empty_view, "field 'mEmptyView'", TextView.class);
    // The field name and the id differ here, and again for mTipsBackground below; the binding
    // follows the ids, not the field names.
    target.mTip = Utils.findRequiredViewAsType(source, R.id.rl_voice_meet, "field 'mTip'", RelativeLayout.class);
    target.mNowButton = Utils.findRequiredViewAsType(source, R.id.calendar_now_image_view, "field 'mNowButton'", ImageButton.class);
    target.mMoreMeet = Utils.findRequiredViewAsType(source, R.id.ll_moremeet, "field 'mMoreMeet'", LinearLayout.class);
    target.monthViewPager = Utils.findRequiredViewAsType(source, R.id.pager_calendar_main_month, "field 'monthViewPager'", ViewPager.class);
    target.weekRecyclerview = Utils.findRequiredViewAsType(source, R.id.rv_calendar_main_week, "field 'weekRecyclerview'", RecyclerView.class);
    target.mTipsText = Utils.findRequiredViewAsType(source, R.id.tv_top_hint_name, "field 'mTipsText'", TextView.class);
    target.mAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'mAdd'", ImageView.class);
    target.mTipsBackground = Utils.findRequiredViewAsType(source, R.id.iv_tip_or_voice, "field 'mTipsBackground'", ImageView.class);
  }

  /**
   * Clearing this.target before the fields makes a second unbind() throw instead of running twice.
   * Nulling the fields releases the views while the activity object lives on.
   */
  @Override
  @CallSuper
  public void unbind() {
    CalendarMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCreatReserverMeet = null;
    target.monthTitleLayout = null;
    target.mCreatVideoMeet = null;
    target.recyclerView = null;
    target.mControlSize = null;
    target.mEmptyView = null;
    target.mTip = null;
    target.mNowButton = null;
    target.mMoreMeet = null;
    target.monthViewPager = null;
    target.weekRecyclerview = null;
    target.mTipsText = null;
    target.mAdd = null;
    target.mTipsBackground = null;
  }
}
