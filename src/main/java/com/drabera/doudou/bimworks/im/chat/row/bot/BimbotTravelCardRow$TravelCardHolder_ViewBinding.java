/*
 * Wires a travel-card holder to its views and releases them again. The constructor looks up six
 * views by id inside source and stores each one in the matching holder field, and unbind clears
 * those fields. Every id is required, so a layout that lacks any of them fails at bind time with
 * an exception naming the field. The binding keeps the holder in target until unbind, which may
 * run only once.
 */
package com.drabera.doudou.bimworks.im.chat.row.bot;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class BimbotTravelCardRow$TravelCardHolder_ViewBinding implements Unbinder {
  private BimbotTravelCardRow.TravelCardHolder target;

  @UiThread
  public BimbotTravelCardRow$TravelCardHolder_ViewBinding(BimbotTravelCardRow.TravelCardHolder target,
      View source) {
    this.target = target;

    target.tvItemName = Utils.findRequiredViewAsType(source, R.id.tv_item_name, "field 'tvItemName'", TextView.class);
    target.llFlyListParent = Utils.findRequiredViewAsType(source, R.id.ll_item_fly_list_parent, "field 'llFlyListParent'", LinearLayout.class);
    target.tvItemDate = Utils.findRequiredViewAsType(source, R.id.tv_item_date, "field 'tvItemDate'", TextView.class);
    target.tvItemStatus = Utils.findRequiredViewAsType(source, R.id.tv_item_status, "field 'tvItemStatus'", TextView.class);
    target.tvItemReadMore = Utils.findRequiredViewAsType(source, R.id.tv_item_read_more, "field 'tvItemReadMore'", TextView.class);
    target.cvTravelFileLayout = Utils.findRequiredViewAsType(source, R.id.cv_item_travel_file, "field 'cvTravelFileLayout'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BimbotTravelCardRow.TravelCardHolder target = this.target;
    // A second unbind finds target already cleared and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvItemName = null;
    target.llFlyListParent = null;
    target.tvItemDate = null;
    target.tvItemStatus = null;
    target.tvItemReadMore = null;
    target.cvTravelFileLayout = null;
  }
}
