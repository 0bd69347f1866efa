/*
 * Binds and releases the list view of FormbotCreatFragment. The constructor looks up
 * R.id.rv_formbot_list in the inflated view and assigns it to the fragment; unbind clears that
 * field and may run only once.
 */
package com.drabera.doudou.bimworks.module.formbot.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class FormbotCreatFragment_ViewBinding implements Unbinder {
  private FormbotCreatFragment target;

  @UiThread
  public FormbotCreatFragment_ViewBinding(FormbotCreatFragment target, View source) {
    this.target = target;

    target.rlCreatFormbotList = Utils.findRequiredViewAsType(source, R.id.rv_formbot_list, "field 'rlCreatFormbotList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FormbotCreatFragment target = this.target;
    // Clearing target on the first unbind makes any second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlCreatFormbotList = null;
  }
}
