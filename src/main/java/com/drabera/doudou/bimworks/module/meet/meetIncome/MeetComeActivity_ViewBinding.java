/*
 * Binds MeetComeActivity's five view fields by looking each id up in the given root view with its
 * expected type; ButterKnife throws if a view is missing or has another type. unbind clears the
 * same fields and drops the reference to the activity.
 */
package com.drabera.doudou.bimworks.module.meet.meetIncome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class MeetComeActivity_ViewBinding implements Unbinder {
  private MeetComeActivity target;

  @UiThread
  public MeetComeActivity_ViewBinding(MeetComeActivity target, View source) {
    this.target = target;

    target.mAvater = Utils.findRequiredViewAsType(source, R.id.avater, "field 'mAvater'", ImageView.class);
    target.mAccept = Utils.findRequiredViewAsType(source, R.id.accept, "field 'mAccept'", LinearLayout.class);
    target.mAcceptImage = Utils.findRequiredViewAsType(source, R.id.accept_image, "field 'mAcceptImage'", ImageView.class);
    target.mInvite = Utils.findRequiredViewAsType(source, R.id.invite, "field 'mInvite'", TextView.class);
    target.mRefuse = Utils.findRequiredViewAsType(source, R.id.refuse, "field 'mRefuse'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeetComeActivity target = this.target;
    // Allows a single unbind: target is nulled on the first call, so a second call throws
    // IllegalStateException instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvater = null;
    target.mAccept = null;
    target.mAcceptImage = null;
    target.mInvite = null;
    target.mRefuse = null;
  }
}
