/*
 * Connects MeetMainActivity's recyclerView field to the view with that id in the given source, and
 * unbind sets the field back to null.
 */
package com.drabera.doudou.bimworks.module.meet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class MeetMainActivity_ViewBinding implements Unbinder {
  private MeetMainActivity target;

  @UiThread
  public MeetMainActivity_ViewBinding(MeetMainActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rc_meet_main_recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeetMainActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
