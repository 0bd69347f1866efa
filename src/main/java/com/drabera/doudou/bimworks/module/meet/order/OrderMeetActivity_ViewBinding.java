/*
 * Binds the booking form's views for an OrderMeetActivity. The constructor resolves twenty views
 * by id, each required and cast to its stated type, and assigns them to the activity's fields.
 * unbind sets the same twenty fields back to null. The fields are usable only after this binding
 * is constructed and until unbind is called.
 */
package com.drabera.doudou.bimworks.module.meet.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class OrderMeetActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards marks the binding as released.
   */
  private OrderMeetActivity target;

  @UiThread
  public OrderMeetActivity_ViewBinding(OrderMeetActivity target, View source) {
    this.target = target;

    target.meetEndTimeHintTv = Utils.findRequiredViewAsType(source, R.id.tv_meet_end_time, "field 'meetEndTimeHintTv'", TextView.class);
    target.endTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_time_end, "field 'endTimeTv'", TextView.class);
    // Both time-row containers are bound as LinearLayout, so the views at these ids must be of
    // that type or the cast fails.
    target.meetStartTimeLayout = Utils.findRequiredViewAsType(source, R.id.rl_meet_start_time_layout, "field 'meetStartTimeLayout'", LinearLayout.class);
    target.meetEndTimeLayout = Utils.findRequiredViewAsType(source, R.id.rl_meet_end_time_layout, "field 'meetEndTimeLayout'", LinearLayout.class);
    target.meetRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_order_meet_recycler_view, "field 'meetRecyclerView'", RecyclerView.class);
    target.startTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_time_start, "field 'startTimeTv'", TextView.class);
    target.meetStartTimeHintTv = Utils.findRequiredViewAsType(source, R.id.tv_meet_start_time, "field 'meetStartTimeHintTv'", TextView.class);
    target.ll_end = Utils.findRequiredViewAsType(source, R.id.ll_date_time_end, "field 'll_end'", LinearLayout.class);
    target.meetContentEditText = Utils.findRequiredViewAsType(source, R.id.et_order_meet_content, "field 'meetContentEditText'", EditText.class);
    // Bound as RelativeLayout, unlike the LinearLayout rows around it; the layout must match this
    // type.
    target.meetDataLayout = Utils.findRequiredViewAsType(source, R.id.rl_meet_data_layout, "field 'meetDataLayout'", RelativeLayout.class);
    target.ll_start = Utils.findRequiredViewAsType(source, R.id.ll_date_time_start, "field 'll_start'", LinearLayout.class);
    target.ivFileIcon = Utils.findRequiredViewAsType(source, R.id.iv_files_icon__meet, "field 'ivFileIcon'", ImageView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_order_meet, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // The create control is bound as a plain TextView, so any click handling for it is set up
    // elsewhere in the activity.
    target.meetCreate = Utils.findRequiredViewAsType(source, R.id.cib_meet_create, "field 'meetCreate'", TextView.class);
    target.endDateTv = Utils.findRequiredViewAsType(source, R.id.tv_date_end, "field 'endDateTv'", TextView.class);
    target.meetTimeCountTv = Utils.findRequiredViewAsType(source, R.id.tv_time_count_meet, "field 'meetTimeCountTv'", TextView.class);
    target.startDateTv = Utils.findRequiredViewAsType(source, R.id.tv_date_start, "field 'startDateTv'", TextView.class);
    target.meetPlace = Utils.findRequiredViewAsType(source, R.id.iv_order_meet_place, "field 'meetPlace'", ImageView.class);
    target.meetPlaceEditText = Utils.findRequiredViewAsType(source, R.id.et_order_meet_place, "field 'meetPlaceEditText'", EditText.class);
    target.meetDataTextView = Utils.findRequiredViewAsType(source, R.id.tv_meet_data, "field 'meetDataTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderMeetActivity target = this.target;
    // Guards against a second unbind, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field set in the constructor, so the activity no longer refers to its views
    // after unbind.
    target.meetEndTimeHintTv = null;
    target.endTimeTv = null;
    target.meetStartTimeLayout = null;
    target.meetEndTimeLayout = null;
    target.meetRecyclerView = null;
    target.startTimeTv = null;
    target.meetStartTimeHintTv = null;
    target.ll_end = null;
    target.meetContentEditText = null;
    target.meetDataLayout = null;
    target.ll_start = null;
    target.ivFileIcon = null;
    target.swipeRefreshLayout = null;
    target.meetCreate = null;
    target.endDateTv = null;
    target.meetTimeCountTv = null;
    target.startDateTv = null;
    target.meetPlace = null;
    target.meetPlaceEditText = null;
    target.meetDataTextView = null;
  }
}
