/*
 * Wires a ContactDiscussionGroupActivity to its layout: the constructor finds ten views by id
 * under the source view and stores them in the activity's fields, and unbind nulls the same
 * fields. The binding keeps the activity only until unbind, which may run once.
 */
package com.drabera.doudou.bimworks.module.contact.discussiongroup;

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

public class ContactDiscussionGroupActivity_ViewBinding implements Unbinder {
  private ContactDiscussionGroupActivity target;

  @UiThread
  public ContactDiscussionGroupActivity_ViewBinding(ContactDiscussionGroupActivity target,
      View source) {
    this.target = target;

    target.mCommit = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_right, "field 'mCommit'", TextView.class);
    // searchBar and mResultView are plain View fields, so they are looked up without a type cast;
    // any view with that id fits.
    target.searchBar = Utils.findRequiredView(source, R.id.search_bar, "field 'searchBar'");
    // Every lookup is required and throws with the quoted field name if the id is missing or the
    // view has the wrong type.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.contacts_side_sw, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mSelectorRc = Utils.findRequiredViewAsType(source, R.id.select_member, "field 'mSelectorRc'", RecyclerView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTitle'", TextView.class);
    target.mResultView = Utils.findRequiredView(source, R.id.result_rl, "field 'mResultView'");
    target.mContactsRc = Utils.findRequiredViewAsType(source, R.id.contacts_rc, "field 'mContactsRc'", RecyclerView.class);
    target.mSideBar = Utils.findRequiredViewAsType(source, R.id.contacts_side_bar, "field 'mSideBar'", SideBar.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_back, "field 'mBack'", ImageView.class);
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'mSearchView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactDiscussionGroupActivity target = this.target;
    // Nulling target first makes a second unbind throw instead of repeating the clears.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each of the ten fields set in the constructor is cleared, so the activity holds none of the
    // bound views after unbind.
    target.mCommit = null;
    target.searchBar = null;
    target.mRefreshLayout = null;
    target.mSelectorRc = null;
    target.mTitle = null;
    target.mResultView = null;
    target.mContactsRc = null;
    target.mSideBar = null;
    target.mBack = null;
    target.mSearchView = null;
  }
}
