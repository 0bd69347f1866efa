/*
 * Finds the required RecyclerView by id in the given view hierarchy and assigns it to
 * PeopleUI.recyclerView. unbind drops both the held target and that field, so the binding can be
 * cleared only once.
 */
package com.drabera.doudou.bimworks.module.videoconferencing.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class PeopleUI_ViewBinding implements Unbinder {
  private PeopleUI target;

  @UiThread
  public PeopleUI_ViewBinding(PeopleUI target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_meet_people_recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PeopleUI target = this.target;
    // A second unbind finds target already null and throws instead of repeating the clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
