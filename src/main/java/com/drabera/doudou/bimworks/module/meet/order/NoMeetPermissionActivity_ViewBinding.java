/*
 * Looks up the required phone-number TextView in the source view and stores it in the activity's
 * phone field. unbind clears that field and refuses a second call.
 */
package com.drabera.doudou.bimworks.module.meet.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class NoMeetPermissionActivity_ViewBinding implements Unbinder {
  private NoMeetPermissionActivity target;

  @UiThread
  public NoMeetPermissionActivity_ViewBinding(NoMeetPermissionActivity target, View source) {
    this.target = target;

    // The lookup is required, so binding fails with an exception if the id is missing or the view
    // is not a TextView.
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'phone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoMeetPermissionActivity target = this.target;
    // A null target means unbind already ran, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phone = null;
  }
}
