/*
 * Fills the four view fields of a MeetRoomAdapter row holder from the row's root view, and clears
 * them again on unbind. The constructor must run before the adapter reads the fields.
 */
package com.drabera.doudou.bimworks.module.meet.meetRoom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class MeetRoomAdapter$MeetRoomHolder_ViewBinding implements Unbinder {
  private MeetRoomAdapter.MeetRoomHolder target;

  @UiThread
  public MeetRoomAdapter$MeetRoomHolder_ViewBinding(MeetRoomAdapter.MeetRoomHolder target,
      View source) {
    this.target = target;

    // These lookups are required: a missing id or a view of another class throws an exception
    // naming the field. The row layout must therefore contain all four ids.
    target.itmelayout = Utils.findRequiredViewAsType(source, R.id.item_view, "field 'itmelayout'", FrameLayout.class);
    target.stime = Utils.findRequiredViewAsType(source, R.id.meet_stime, "field 'stime'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.meet_status, "field 'status'", TextView.class);
    target.members = Utils.findRequiredViewAsType(source, R.id.meet_members, "field 'members'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeetRoomAdapter.MeetRoomHolder target = this.target;
    // Once target is null, any further unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itmelayout = null;
    target.stime = null;
    target.status = null;
    target.members = null;
  }
}
