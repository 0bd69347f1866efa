/*
 * Attaches the switch screen's text view for ButterKnife: the constructor looks up the required
 * view by id, and unbind clears it again.
 */
package com.drabera.doudou.bimworks.module.contact.findfrends;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class PhoneContractSwithActivity_ViewBinding implements Unbinder {
  private PhoneContractSwithActivity target;

  @UiThread
  public PhoneContractSwithActivity_ViewBinding(PhoneContractSwithActivity target, View source) {
    this.target = target;

    // This lookup fails if the layout lacks this id or if the view there has another type.
    target.mPhoneContractSwithTv = Utils.findRequiredViewAsType(source, R.id.phone_contract_swith_tv, "field 'mPhoneContractSwithTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneContractSwithActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneContractSwithTv = null;
  }
}
