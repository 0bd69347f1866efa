/*
 * Binds MeetRoomFragment's three views from a root view and releases them again, in the Butter
 * Knife Unbinder pattern.
 */
package com.drabera.doudou.bimworks.module.meet.meetRoom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class MeetRoomFragment_ViewBinding implements Unbinder {
  private MeetRoomFragment target;

  /**
   * Each lookup throws if the id is missing or the view has another type; the quoted field name is
   * used in that error message.
   */
  @UiThread
  public MeetRoomFragment_ViewBinding(MeetRoomFragment target, View source) {
    this.target = target;

    target.mDataNull = Utils.findRequiredViewAsType(source, R.id.record_null, "field 'mDataNull'", LinearLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_order_meet, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mDataList = Utils.findRequiredViewAsType(source, R.id.record_recyclerview, "field 'mDataList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeetRoomFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from holding the views after unbinding, so the
    // fragment must not use them afterwards.
    target.mDataNull = null;
    target.swipeRefreshLayout = null;
    target.mDataList = null;
  }
}
