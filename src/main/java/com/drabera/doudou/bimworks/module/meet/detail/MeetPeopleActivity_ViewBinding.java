/*
 * Assigns MeetPeopleActivity's single RecyclerView from the layout by id and clears it on unbind;
 * unbind throws if the binding was already cleared.
 */
package com.drabera.doudou.bimworks.module.meet.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class MeetPeopleActivity_ViewBinding implements Unbinder {
  private MeetPeopleActivity target;

  @UiThread
  public MeetPeopleActivity_ViewBinding(MeetPeopleActivity target, View source) {
    this.target = target;

    // Throws if source lacks this id or the view there is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_meet_people_recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    MeetPeopleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
