/*
 * Connects a ContactPromHolder's mProm text to the contact_prom_tv view of its row and nulls it in
 * unbind; the holder's ButterKnife.bind call creates it.
 */
package com.drabera.doudou.bimworks.module.contact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class ContactAdapter$ContactPromHolder_ViewBinding implements Unbinder {
  private ContactAdapter.ContactPromHolder target;

  @UiThread
  public ContactAdapter$ContactPromHolder_ViewBinding(ContactAdapter.ContactPromHolder target, View source) {
    this.target = target;

    target.mProm = Utils.findRequiredViewAsType(source, R.id.contact_prom_tv, "field 'mProm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactAdapter.ContactPromHolder target = this.target;
    // unbind can succeed only once; afterwards target is null and this throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProm = null;
  }
}
