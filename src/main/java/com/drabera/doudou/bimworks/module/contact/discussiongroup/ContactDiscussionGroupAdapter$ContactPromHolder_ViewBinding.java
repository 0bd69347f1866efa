/*
 * Binds the single header text view of a ContactPromHolder by id within the holder's item view,
 * and unbind sets that field back to null.
 */
package com.drabera.doudou.bimworks.module.contact.discussiongroup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class ContactDiscussionGroupAdapter$ContactPromHolder_ViewBinding implements Unbinder {
  private ContactDiscussionGroupAdapter.ContactPromHolder target;

  @UiThread
  public ContactDiscussionGroupAdapter$ContactPromHolder_ViewBinding(
      ContactDiscussionGroupAdapter.ContactPromHolder target, View source) {
    this.target = target;

    // The lookup is required, so the holder cannot be built from a layout without this id.
    target.mProm = Utils.findRequiredViewAsType(source, R.id.contact_prom_tv, "field 'mProm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactDiscussionGroupAdapter.ContactPromHolder target = this.target;
    // A null target means unbind already ran, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProm = null;
  }
}
