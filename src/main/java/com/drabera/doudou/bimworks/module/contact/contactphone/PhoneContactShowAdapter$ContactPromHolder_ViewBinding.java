/*
 * Binds the single text view with id contact_prom_tv into a ContactPromHolder's mProm field, and
 * clears that field when unbind is called.
 */
package com.drabera.doudou.bimworks.module.contact.contactphone;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class PhoneContactShowAdapter$ContactPromHolder_ViewBinding implements Unbinder {
  private PhoneContactShowAdapter.ContactPromHolder target;

  @UiThread
  public PhoneContactShowAdapter$ContactPromHolder_ViewBinding(PhoneContactShowAdapter.ContactPromHolder target,
      View source) {
    this.target = target;

    // Fails with an exception naming mProm if the row lacks that id or the view is not a TextView.
    target.mProm = Utils.findRequiredViewAsType(source, R.id.contact_prom_tv, "field 'mProm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneContactShowAdapter.ContactPromHolder target = this.target;
    // Clearing target first makes any repeat unbind throw rather than null the field twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProm = null;
  }
}
