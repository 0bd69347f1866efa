/*
 * Connects the friend-finder activity's fields to the views in its layout for ButterKnife. The
 * constructor fills every annotated field by id, and unbind sets the same fields back to null so
 * the views can be released with the activity. A second unbind throws.
 */
package com.drabera.doudou.bimworks.module.contact.findfrends;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.widget.SideBar;

public class PhoneFindFriendsActivity_ViewBinding implements Unbinder {
  private PhoneFindFriendsActivity target;

  @UiThread
  public PhoneFindFriendsActivity_ViewBinding(PhoneFindFriendsActivity target, View source) {
    this.target = target;

    // Each lookup fails with a message naming the field if the layout lacks that id or the view
    // has another type. The ids in the layout and here must therefore match.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_back, "field 'mBack'", ImageView.class);
    target.mCommit = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_right, "field 'mCommit'", TextView.class);
    // divider is looked up without a type cast because its field is a plain View.
    target.divider = Utils.findRequiredView(source, R.id.toolbar_divider, "field 'divider'");
    target.mSelectorRc = Utils.findRequiredViewAsType(source, R.id.select_member, "field 'mSelectorRc'", RecyclerView.class);
    target.mSideBar = Utils.findRequiredViewAsType(source, R.id.contacts_side_bar, "field 'mSideBar'", SideBar.class);
    target.mContactFail = Utils.findRequiredViewAsType(source, R.id.contact_fail, "field 'mContactFail'", TextView.class);
    target.mContactsRc = Utils.findRequiredViewAsType(source, R.id.contacts_rc, "field 'mContactsRc'", RecyclerView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTitle'", TextView.class);
    target.mSearchBar = Utils.findRequiredViewAsType(source, R.id.search_bar, "field 'mSearchBar'", LinearLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.contacts_side_sw, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneFindFriendsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is set to null before the fields, so any later unbind call fails the check above.
    this.target = null;

    // Every field set in the constructor is reset here, so a field added to one list must be added
    // to the other.
    target.mBack = null;
    target.mCommit = null;
    target.divider = null;
    target.mSelectorRc = null;
    target.mSideBar = null;
    target.mContactFail = null;
    target.mContactsRc = null;
    target.mTitle = null;
    target.mSearchBar = null;
    target.mRefreshLayout = null;
  }
}
