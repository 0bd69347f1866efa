/*
 * Finds the phone text view of MPNViewBinder.MPNViewHolder in a row view by its id, and sets it
 * back to null on unbind.
 */
package com.drabera.doudou.bimworks.module.contact.meetingcontact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class MPNViewBinder$MPNViewHolder_ViewBinding implements Unbinder {
  private MPNViewBinder.MPNViewHolder target;

  @UiThread
  public MPNViewBinder$MPNViewHolder_ViewBinding(MPNViewBinder.MPNViewHolder target, View source) {
    this.target = target;

    // Throws if the layout has no TextView with this id, and the quoted field name appears in that
    // error message.
    target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.meeting_phone_tv, "field 'mPhoneTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MPNViewBinder.MPNViewHolder target = this.target;
    // A second unbind fails here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneTv = null;
  }
}
