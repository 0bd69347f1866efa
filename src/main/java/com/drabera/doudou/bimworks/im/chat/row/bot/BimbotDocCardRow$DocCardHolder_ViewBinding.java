/*
 * Fills DocCardHolder's four view fields from the inflated card layout when ButterKnife.bind runs
 * in the holder constructor, and clears them again on unbind. The constructor must run on the UI
 * thread, and each lookup fails if its ID is missing or its view has a different type.
 */
package com.drabera.doudou.bimworks.im.chat.row.bot;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class BimbotDocCardRow$DocCardHolder_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which treats null here as a sign that unbind was already called.
   */
  private BimbotDocCardRow.DocCardHolder target;

  @UiThread
  public BimbotDocCardRow$DocCardHolder_ViewBinding(BimbotDocCardRow.DocCardHolder target,
      View source) {
    this.target = target;

    target.tvDocItemName = Utils.findRequiredViewAsType(source, R.id.tv_item_doc_name, "field 'tvDocItemName'", TextView.class);
    target.tvDocDate = Utils.findRequiredViewAsType(source, R.id.tv_item_doc_date, "field 'tvDocDate'", TextView.class);
    target.tvItemStatus = Utils.findRequiredViewAsType(source, R.id.tv_item_doc_status, "field 'tvItemStatus'", TextView.class);
    target.cvDocCardLayout = Utils.findRequiredViewAsType(source, R.id.cv_item_doc_card_layout, "field 'cvDocCardLayout'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BimbotDocCardRow.DocCardHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the card views.
    target.tvDocItemName = null;
    target.tvDocDate = null;
    target.tvItemStatus = null;
    target.cvDocCardLayout = null;
  }
}
