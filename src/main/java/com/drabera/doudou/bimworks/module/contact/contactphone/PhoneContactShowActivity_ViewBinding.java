/*
 * Wires a PhoneContactShowActivity to its layout: the constructor finds seven views by id under
 * the given source view, casts each to its field's type and stores it in the activity, and unbind
 * later nulls those same fields. Construction must come before unbind, and unbind may run once per
 * binding.
 */
package com.drabera.doudou.bimworks.module.contact.contactphone;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.widget.SideBar;

public class PhoneContactShowActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the binding as spent.
   */
  private PhoneContactShowActivity target;

  @UiThread
  public PhoneContactShowActivity_ViewBinding(PhoneContactShowActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong type fails here with an
    // exception whose message names the quoted field.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_back, "field 'mBack'", ImageView.class);
    target.mSideBar = Utils.findRequiredViewAsType(source, R.id.contacts_side_bar, "field 'mSideBar'", SideBar.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.contacts_side_sw, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mSelectorRc = Utils.findRequiredViewAsType(source, R.id.select_member, "field 'mSelectorRc'", RecyclerView.class);
    target.mCommit = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_right, "field 'mCommit'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTitle'", TextView.class);
    target.mContactsRc = Utils.findRequiredViewAsType(source, R.id.contacts_rc, "field 'mContactsRc'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneContactShowActivity target = this.target;
    // A second unbind fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mSideBar = null;
    target.mRefreshLayout = null;
    target.mSelectorRc = null;
    target.mCommit = null;
    target.mTitle = null;
    target.mContactsRc = null;
  }
}
