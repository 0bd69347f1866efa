/*
 * Finds the three text views of a CardBimRecyclerAdapter.ItemViewHolder in the item view by id and
 * assigns them to its fields; unbind sets them back to null. A missing id makes the required
 * lookup throw, naming the field. Calling unbind a second time throws IllegalStateException,
 * because target is already null.
 */
package com.drabera.doudou.bimworks.module.workbench.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class CardBimRecyclerAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private CardBimRecyclerAdapter.ItemViewHolder target;

  @UiThread
  public CardBimRecyclerAdapter$ItemViewHolder_ViewBinding(
      CardBimRecyclerAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.mTreadView = Utils.findRequiredViewAsType(source, R.id.item_workbench_bim_personal_tread, "field 'mTreadView'", TextView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.item_workbench_bim_title, "field 'mTitleView'", TextView.class);
    target.mStatusView = Utils.findRequiredViewAsType(source, R.id.item_workbench_bim_status, "field 'mStatusView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardBimRecyclerAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTreadView = null;
    target.mTitleView = null;
    target.mStatusView = null;
  }
}
