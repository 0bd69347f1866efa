/*
 * Wires the title text and avatar image fields of an AllUserBinder row holder to their views in
 * the row layout, and clears them again on unbind.
 */
package com.drabera.doudou.bimworks.module.contact.appoint;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class AllUserBinder$AppointViewHolder_ViewBinding implements Unbinder {
  private AllUserBinder.AppointViewHolder target;

  @UiThread
  public AllUserBinder$AppointViewHolder_ViewBinding(AllUserBinder.AppointViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has another
    // class; the quoted field name goes into that error message.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.contact_title, "field 'mTitle'", TextView.class);
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.contact_head, "field 'mHeader'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllUserBinder.AppointViewHolder target = this.target;
    // target doubles as a bound flag, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mHeader = null;
  }
}
