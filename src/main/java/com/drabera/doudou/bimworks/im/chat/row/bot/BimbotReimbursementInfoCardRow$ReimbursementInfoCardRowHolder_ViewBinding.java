/*
 * Binds the eight text views of the reimbursement card holder to their views by id within the
 * inflated row, and clears those fields again on unbind. The constructor does all lookups up
 * front, so a layout missing any id or holding a different view type fails at holder creation
 * rather than at bind time. The holder's constructor creates this binding, and unbind may run only
 * once per instance.
 */
package com.drabera.doudou.bimworks.im.chat.row.bot;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class BimbotReimbursementInfoCardRow$ReimbursementInfoCardRowHolder_ViewBinding implements Unbinder {
  private BimbotReimbursementInfoCardRow.ReimbursementInfoCardRowHolder target;

  @UiThread
  public BimbotReimbursementInfoCardRow$ReimbursementInfoCardRowHolder_ViewBinding(BimbotReimbursementInfoCardRow.ReimbursementInfoCardRowHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or not a TextView, naming the field in the message.
    target.tvItemMsg = Utils.findRequiredViewAsType(source, R.id.tv_item_message, "field 'tvItemMsg'", TextView.class);
    target.tvItemTrain = Utils.findRequiredViewAsType(source, R.id.tv_item_train, "field 'tvItemTrain'", TextView.class);
    target.tvItemPlane = Utils.findRequiredViewAsType(source, R.id.tv_item_plane, "field 'tvItemPlane'", TextView.class);
    target.tvItemBus = Utils.findRequiredViewAsType(source, R.id.tv_item_bus, "field 'tvItemBus'", TextView.class);
    target.tvItemShip = Utils.findRequiredViewAsType(source, R.id.tv_item_ship, "field 'tvItemShip'", TextView.class);
    target.tvItemUnlicensedAccom = Utils.findRequiredViewAsType(source, R.id.tv_unlicensed_accom, "field 'tvItemUnlicensedAccom'", TextView.class);
    target.tvItemGrants = Utils.findRequiredViewAsType(source, R.id.tv_grants, "field 'tvItemGrants'", TextView.class);
    target.tvItemAccomFee = Utils.findRequiredViewAsType(source, R.id.tv_accommodation_fee, "field 'tvItemAccomFee'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BimbotReimbursementInfoCardRow.ReimbursementInfoCardRowHolder target = this.target;
    // A second unbind is rejected, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the holder's fields, so any later unbind fails at the check above
    // instead of repeating.
    this.target = null;

    target.tvItemMsg = null;
    target.tvItemTrain = null;
    target.tvItemPlane = null;
    target.tvItemBus = null;
    target.tvItemShip = null;
    target.tvItemUnlicensedAccom = null;
    target.tvItemGrants = null;
    target.tvItemAccomFee = null;
  }
}
