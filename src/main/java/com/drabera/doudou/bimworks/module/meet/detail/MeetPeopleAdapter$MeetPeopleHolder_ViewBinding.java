/*
 * Wires a MeetPeopleHolder's three view fields to the views with matching ids inside its item
 * view, and releases them again on unbind.
 */
package com.drabera.doudou.bimworks.module.meet.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class MeetPeopleAdapter$MeetPeopleHolder_ViewBinding implements Unbinder {
  private MeetPeopleAdapter.MeetPeopleHolder target;

  @UiThread
  public MeetPeopleAdapter$MeetPeopleHolder_ViewBinding(MeetPeopleAdapter.MeetPeopleHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the source view or the view is not of the
    // requested class; the quoted field name is what that message reports.
    target.tvState = Utils.findRequiredViewAsType(source, R.id.member_state_tv, "field 'tvState'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_meet_people_avater, "field 'imageView'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.tv_meet_people_name, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeetPeopleAdapter.MeetPeopleHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail the check above.
    this.target = null;

    target.tvState = null;
    target.imageView = null;
    target.textView = null;
  }
}
