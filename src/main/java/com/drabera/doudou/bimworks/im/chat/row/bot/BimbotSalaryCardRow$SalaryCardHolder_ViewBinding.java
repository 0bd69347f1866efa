/*
 * Binds and releases the salary card holder's parent LinearLayout under ButterKnife's Unbinder
 * contract: the constructor finds the view in the inflated item and stores it on the holder, and
 * unbind clears that reference.
 */
package com.drabera.doudou.bimworks.im.chat.row.bot;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class BimbotSalaryCardRow$SalaryCardHolder_ViewBinding implements Unbinder {
  private BimbotSalaryCardRow.SalaryCardHolder target;

  @UiThread
  public BimbotSalaryCardRow$SalaryCardHolder_ViewBinding(BimbotSalaryCardRow.SalaryCardHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has another type, so the card layout
    // must contain this LinearLayout.
    target.llSalaryItemParent = Utils.findRequiredViewAsType(source, R.id.ll_item_chat_salary_parent, "field 'llSalaryItemParent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BimbotSalaryCardRow.SalaryCardHolder target = this.target;
    // The first unbind nulls target, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llSalaryItemParent = null;
  }
}
