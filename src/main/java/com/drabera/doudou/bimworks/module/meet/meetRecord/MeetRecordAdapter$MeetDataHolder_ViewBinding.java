/*
 * Finds the seven views of one meeting-record row inside the row's root view and stores them in
 * the holder's package-private fields, then sets them back to null on unbind. The constructor must
 * run before any bind code reads those fields, and unbind may run only once.
 */
package com.drabera.doudou.bimworks.module.meet.meetRecord;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class MeetRecordAdapter$MeetDataHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets this to null so that a second unbind call can be detected.
   */
  private MeetRecordAdapter.MeetDataHolder target;

  @UiThread
  public MeetRecordAdapter$MeetDataHolder_ViewBinding(MeetRecordAdapter.MeetDataHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is absent or the
    // view has another class, so the row layout must contain every one of these ids.
    target.status = Utils.findRequiredViewAsType(source, R.id.meet_status, "field 'status'", TextView.class);
    target.members = Utils.findRequiredViewAsType(source, R.id.meet_members, "field 'members'", TextView.class);
    target.hoster = Utils.findRequiredViewAsType(source, R.id.meet_hoster, "field 'hoster'", TextView.class);
    target.stime = Utils.findRequiredViewAsType(source, R.id.meet_stime, "field 'stime'", TextView.class);
    target.duration = Utils.findRequiredViewAsType(source, R.id.meet_duration, "field 'duration'", TextView.class);
    target.itmelayout = Utils.findRequiredViewAsType(source, R.id.item_view, "field 'itmelayout'", FrameLayout.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.meet_type, "field 'type'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeetRecordAdapter.MeetDataHolder target = this.target;
    // A repeated call finds target already null and throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.status = null;
    target.members = null;
    target.hoster = null;
    target.stime = null;
    target.duration = null;
    target.itmelayout = null;
    target.type = null;
  }
}
