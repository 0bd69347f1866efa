/*
 * Finds the two views that MPViewBinder.MPViewHolder needs in a row view by id and stores them in
 * its fields. On unbind it sets them back to null, so the holder drops its view references.
 */
package com.drabera.doudou.bimworks.module.contact.meetingcontact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class MPViewBinder$MPViewHolder_ViewBinding implements Unbinder {
  private MPViewBinder.MPViewHolder target;

  @UiThread
  public MPViewBinder$MPViewHolder_ViewBinding(MPViewBinder.MPViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the row has no view of the given id and type.
    target.mPhoneRl = Utils.findRequiredViewAsType(source, R.id.meeting_phone_rl, "field 'mPhoneRl'", RelativeLayout.class);
    target.mPhoneText = Utils.findRequiredViewAsType(source, R.id.meeting_phone_tv, "field 'mPhoneText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MPViewBinder.MPViewHolder target = this.target;
    // Only the first unbind succeeds, because it clears target and a later call fails this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneRl = null;
    target.mPhoneText = null;
  }
}
