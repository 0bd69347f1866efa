/*
 * Binds the business-form card holder's title, card, submitter and status views by id from the
 * given source view, using ButterKnife's required lookup, which throws when a view is missing or
 * has another type. unbind nulls the stored target before clearing the four fields. A second call
 * therefore finds no target and throws IllegalStateException, so each binding can be unbound only
 * once.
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

public class BimbotBusinessFormCardRow$BusinessFormCardHolder_ViewBinding implements Unbinder {
  private BimbotBusinessFormCardRow.BusinessFormCardHolder target;

  @UiThread
  public BimbotBusinessFormCardRow$BusinessFormCardHolder_ViewBinding(BimbotBusinessFormCardRow.BusinessFormCardHolder target,
      View source) {
    this.target = target;

    target.tvItemTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_business_form_title, "field 'tvItemTitle'", TextView.class);
    target.cvDocCardLayout = Utils.findRequiredViewAsType(source, R.id.cv_item_business_form_card_layout, "field 'cvDocCardLayout'", CardView.class);
    target.tvItemPerson = Utils.findRequiredViewAsType(source, R.id.tv_item_business_form_person, "field 'tvItemPerson'", TextView.class);
    target.tvItemStatus = Utils.findRequiredViewAsType(source, R.id.tv_item_business_form_status, "field 'tvItemStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BimbotBusinessFormCardRow.BusinessFormCardHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvItemTitle = null;
    target.cvDocCardLayout = null;
    target.tvItemPerson = null;
    target.tvItemStatus = null;
  }
}
