/*
 * Fills and clears the view fields of FrequentContactSelectActivity marked with @BindView. The
 * constructor looks up each id under the given root view and casts it to the field's type; unbind
 * sets the same fields back to null so the activity stops holding its views.
 */
package com.drabera.doudou.bimworks.module.contact.frequentcontact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.widget.SideBar;

public class FrequentContactSelectActivity_ViewBinding implements Unbinder {
  private FrequentContactSelectActivity target;

  @UiThread
  public FrequentContactSelectActivity_ViewBinding(FrequentContactSelectActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, naming the field in the message.
    target.mSelectorRc = Utils.findRequiredViewAsType(source, R.id.select_member, "field 'mSelectorRc'", RecyclerView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_left, "field 'mBack'", TextView.class);
    target.mSideBar = Utils.findRequiredViewAsType(source, R.id.contacts_side_bar, "field 'mSideBar'", SideBar.class);
    target.mSearchEdt = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mSearchEdt'", EditText.class);
    target.mIvClean = Utils.findRequiredViewAsType(source, R.id.iv_clear_edit, "field 'mIvClean'", ImageView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.contacts_side_sw, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mCommit = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_right, "field 'mCommit'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTitle'", TextView.class);
    target.mContactsRc = Utils.findRequiredViewAsType(source, R.id.contacts_rc, "field 'mContactsRc'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FrequentContactSelectActivity target = this.target;
    // The target is cleared on the first call, so a second unbind hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSelectorRc = null;
    target.mBack = null;
    target.mSideBar = null;
    target.mSearchEdt = null;
    target.mIvClean = null;
    target.mRefreshLayout = null;
    target.mCommit = null;
    target.mTitle = null;
    target.mContactsRc = null;
  }
}
