/*
 * Connects an InvoiceInfoHolder to its inflated row view. The constructor looks up six text views
 * by id in the source view and stores each one in the matching holder field. unbind later clears
 * those same fields.
 */
package com.drabera.doudou.bimworks.im.chat.row.bot;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class BimbotInvoiceInfoRow$InvoiceInfoHolder_ViewBinding implements Unbinder {
  private BimbotInvoiceInfoRow.InvoiceInfoHolder target;

  @UiThread
  public BimbotInvoiceInfoRow$InvoiceInfoHolder_ViewBinding(
      BimbotInvoiceInfoRow.InvoiceInfoHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the source view or the view there is not a
    // TextView; the quoted field name goes into that error message.
    target.tvCompanyAddress = Utils.findRequiredViewAsType(source, R.id.tv_item_company_address, "field 'tvCompanyAddress'", TextView.class);
    target.tvAccountName = Utils.findRequiredViewAsType(source, R.id.tv_item_account_name, "field 'tvAccountName'", TextView.class);
    target.tvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_item_phone_num, "field 'tvPhoneNum'", TextView.class);
    target.tvAccountNum = Utils.findRequiredViewAsType(source, R.id.tv_item_account_num, "field 'tvAccountNum'", TextView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_item_company_name, "field 'tvCompanyName'", TextView.class);
    target.tvPersonNum = Utils.findRequiredViewAsType(source, R.id.tv_item_person_num, "field 'tvPersonNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BimbotInvoiceInfoRow.InvoiceInfoHolder target = this.target;
    // The target is cleared before the fields, so a second unbind call finds null and throws
    // instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCompanyAddress = null;
    target.tvAccountName = null;
    target.tvPhoneNum = null;
    target.tvAccountNum = null;
    target.tvCompanyName = null;
    target.tvPersonNum = null;
  }
}
