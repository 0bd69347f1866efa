/*
 * Binds the section prompt holder's single text field to its view by id and releases it on unbind.
 */
package com.drabera.doudou.bimworks.module.contact.contactphone;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class PhoneContactAdapter$ContactPromHolder_ViewBinding implements Unbinder {
  private PhoneContactAdapter.ContactPromHolder target;

  @UiThread
  public PhoneContactAdapter$ContactPromHolder_ViewBinding(PhoneContactAdapter.ContactPromHolder target,
      View source) {
    this.target = target;

    // The text view must exist in the inflated layout, or construction fails.
    target.mProm = Utils.findRequiredViewAsType(source, R.id.contact_prom_tv, "field 'mProm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneContactAdapter.ContactPromHolder target = this.target;
    // Clearing target before nulling the field makes any second unbind fail with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProm = null;
  }
}
