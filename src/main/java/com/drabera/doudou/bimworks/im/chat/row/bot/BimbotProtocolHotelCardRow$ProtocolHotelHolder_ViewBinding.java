/*
 * Binds the hotel card holder's list container and read-more link from the row view, and clears
 * both on unbind.
 */
package com.drabera.doudou.bimworks.im.chat.row.bot;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class BimbotProtocolHotelCardRow$ProtocolHotelHolder_ViewBinding implements Unbinder {
  private BimbotProtocolHotelCardRow.ProtocolHotelHolder target;

  @UiThread
  public BimbotProtocolHotelCardRow$ProtocolHotelHolder_ViewBinding(BimbotProtocolHotelCardRow.ProtocolHotelHolder target,
      View source) {
    this.target = target;

    // Both views are required: a missing id, or a view of another type, throws here while the
    // holder is being built.
    target.llHotelListParent = Utils.findRequiredViewAsType(source, R.id.ll_item_hotel_list_parent, "field 'llHotelListParent'", LinearLayout.class);
    target.tvItemReadMore = Utils.findRequiredViewAsType(source, R.id.tv_item_hotel_read_more, "field 'tvItemReadMore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BimbotProtocolHotelCardRow.ProtocolHotelHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind throw instead of clearing the fields twice.
    this.target = null;

    target.llHotelListParent = null;
    target.tvItemReadMore = null;
  }
}
