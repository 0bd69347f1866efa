/*
 * Binds the single prompt text view of a prompt row by id into the holder, and releases it on
 * unbind, which may run only once per binding.
 */
package com.drabera.doudou.bimworks.module.contact.frequentcontact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class FrequentContactAdapter$ContactPromHolder_ViewBinding implements Unbinder {
  private FrequentContactAdapter.ContactPromHolder target;

  @UiThread
  public FrequentContactAdapter$ContactPromHolder_ViewBinding(
      FrequentContactAdapter.ContactPromHolder target, View source) {
    this.target = target;

    // The id is the same one the contact row uses for its letter header.
    target.mProm = Utils.findRequiredViewAsType(source, R.id.contact_prom_tv, "field 'mProm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FrequentContactAdapter.ContactPromHolder target = this.target;
    // A null target means the bindings were already cleared, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProm = null;
  }
}
