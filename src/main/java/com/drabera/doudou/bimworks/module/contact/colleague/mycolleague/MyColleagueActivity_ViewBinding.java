/*
 * Wires the views of the colleague screen's layout into the fields of a MyColleagueActivity and
 * clears them again. The constructor looks up each view id under the given root and stores it on
 * the target. unbind then nulls every one of those fields so the views can be released. It works
 * only once per instance.
 */
package com.drabera.doudou.bimworks.module.contact.colleague.mycolleague;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class MyColleagueActivity_ViewBinding implements Unbinder {
  private MyColleagueActivity target;

  @UiThread
  public MyColleagueActivity_ViewBinding(MyColleagueActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or, for typed lookups,
    // the view has another class. emptyView, divider and errorView are stored as plain View.
    target.mColleagueRV = Utils.findRequiredViewAsType(source, R.id.colleague_contact_rv, "field 'mColleagueRV'", RecyclerView.class);
    target.mSearchBar = Utils.findRequiredViewAsType(source, R.id.colleague_search_bar, "field 'mSearchBar'", LinearLayout.class);
    target.emptyView = Utils.findRequiredView(source, R.id.colleague_empty_layout, "field 'emptyView'");
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTitle'", TextView.class);
    target.mCrumbsRv = Utils.findRequiredViewAsType(source, R.id.crumbs_rv, "field 'mCrumbsRv'", RecyclerView.class);
    target.divider = Utils.findRequiredView(source, R.id.toolbar_divider, "field 'divider'");
    target.errorView = Utils.findRequiredView(source, R.id.colleague_error_layout, "field 'errorView'");
    target.mBack = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_back, "field 'mBack'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    MyColleagueActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mColleagueRV = null;
    target.mSearchBar = null;
    target.emptyView = null;
    target.mTitle = null;
    target.mCrumbsRv = null;
    target.divider = null;
    target.errorView = null;
    target.mBack = null;
  }
}
