/*
 * Connects the select activity's annotated view fields to the inflated layout and clears them
 * again. The constructor looks up each of the six views by id and casts it to its field's type;
 * Utils.findRequiredViewAsType throws when a view is missing or of another type, naming the field
 * in the message. unbind nulls the same fields, and a second call throws IllegalStateException.
 */
package com.drabera.doudou.bimworks.module.contact.contactphone;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.widget.SideBar;

public class PhoneContactSelectActivity_ViewBinding implements Unbinder {
  private PhoneContactSelectActivity target;

  @UiThread
  public PhoneContactSelectActivity_ViewBinding(PhoneContactSelectActivity target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTitle'", TextView.class);
    target.mContactsRc = Utils.findRequiredViewAsType(source, R.id.contacts_rc, "field 'mContactsRc'", RecyclerView.class);
    target.mCommit = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_right, "field 'mCommit'", TextView.class);
    target.mSelectorRc = Utils.findRequiredViewAsType(source, R.id.select_member, "field 'mSelectorRc'", RecyclerView.class);
    target.mSideBar = Utils.findRequiredViewAsType(source, R.id.contacts_side_bar, "field 'mSideBar'", SideBar.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.contacts_side_sw, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneContactSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so that a repeated unbind is caught by the null
    // check above.
    this.target = null;

    target.mTitle = null;
    target.mContactsRc = null;
    target.mCommit = null;
    target.mSelectorRc = null;
    target.mSideBar = null;
    target.mRefreshLayout = null;
  }
}
