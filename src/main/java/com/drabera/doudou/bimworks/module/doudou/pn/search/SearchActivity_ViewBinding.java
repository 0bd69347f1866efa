/*
 * Binds the six views of the search screen layout to SearchActivity's fields by id and clears them
 * on unbind. The constructor must run after the content view is set, since each lookup fails if
 * its view is absent. unbind releases the activity and nulls every field, and a second call
 * throws.
 */
package com.drabera.doudou.bimworks.module.doudou.pn.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.doudou.widget.refreshandload.MaterialRefreshLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    // Each lookup throws, quoting the field name, if the id is missing from the layout or the view
    // has another type.
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.et_search_input, "field 'searchEditText'", EditText.class);
    target.mCancelTv = Utils.findRequiredViewAsType(source, R.id.tv_search_cancel, "field 'mCancelTv'", TextView.class);
    target.noResultTv = Utils.findRequiredViewAsType(source, R.id.search_no_result, "field 'noResultTv'", TextView.class);
    target.mSearchRv = Utils.findRequiredViewAsType(source, R.id.search_rv, "field 'mSearchRv'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", MaterialRefreshLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_layout, "field 'mEmptyView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind fail the null check above.
    this.target = null;

    target.searchEditText = null;
    target.mCancelTv = null;
    target.noResultTv = null;
    target.mSearchRv = null;
    target.mRefreshLayout = null;
    target.mEmptyView = null;
  }
}
