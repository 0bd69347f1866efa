/*
 * Fills the six view fields of a MeetMainAdapter.MeetHolder from its item view by id, and clears
 * them again in unbind. Each lookup uses ButterKnife's required-view helper, which fails with an
 * error naming the field when the id is missing or the view has a different type.
 */
package com.drabera.doudou.bimworks.module.meet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class MeetMainAdapter$MeetHolder_ViewBinding implements Unbinder {
  private MeetMainAdapter.MeetHolder target;

  @UiThread
  public MeetMainAdapter$MeetHolder_ViewBinding(MeetMainAdapter.MeetHolder target, View source) {
    this.target = target;

    // Every one of these ids must exist in the item layout the adapter inflates, because each
    // lookup is required.
    target.meetRoom = Utils.findRequiredViewAsType(source, R.id.tv_meeting_room, "field 'meetRoom'", TextView.class);
    target.meetTitle = Utils.findRequiredViewAsType(source, R.id.tv_meet_title, "field 'meetTitle'", TextView.class);
    target.meetTime = Utils.findRequiredViewAsType(source, R.id.tv_meeting_time, "field 'meetTime'", TextView.class);
    target.tvUpStatus = Utils.findRequiredViewAsType(source, R.id.tv_update_status, "field 'tvUpStatus'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_meet_state, "field 'tvState'", TextView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.ll_meet_data_layout, "field 'linearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeetMainAdapter.MeetHolder target = this.target;
    // target is set to null first, so a repeated unbind throws here and clears nothing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.meetRoom = null;
    target.meetTitle = null;
    target.meetTime = null;
    target.tvUpStatus = null;
    target.tvState = null;
    target.linearLayout = null;
  }
}
