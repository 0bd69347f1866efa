/*
 * Fills the flights card holder's container field from the inflated row view and clears it again
 * on unbind; the holder has that field only between construction and unbind.
 */
package com.drabera.doudou.bimworks.im.chat.row.bot;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class BimbotNormalFlightsCardRow$NormalFlightsCardRowHolder_ViewBinding implements Unbinder {
  private BimbotNormalFlightsCardRow.NormalFlightsCardRowHolder target;

  @UiThread
  public BimbotNormalFlightsCardRow$NormalFlightsCardRowHolder_ViewBinding(BimbotNormalFlightsCardRow.NormalFlightsCardRowHolder target, View source) {
    this.target = target;

    // Throws if the row layout has no view with this id, or if that view is not a LinearLayout, so
    // a layout mismatch fails when the holder is created.
    target.llItemParents = Utils.findRequiredViewAsType(source, R.id.ll_item_chat_normal_flights_parent, "field 'llItemParents'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BimbotNormalFlightsCardRow.NormalFlightsCardRowHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llItemParents = null;
  }
}
