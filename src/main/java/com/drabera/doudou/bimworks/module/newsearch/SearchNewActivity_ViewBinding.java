/*
 * Connects the views of SearchNewActivity's layout to its @BindView fields by id, and clears them
 * again. The constructor looks up each id in source and casts it, failing if a view is missing or
 * has the wrong type. unbind nulls the same five fields and may run only once.
 */
package com.drabera.doudou.bimworks.module.newsearch;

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

public class SearchNewActivity_ViewBinding implements Unbinder {
  private SearchNewActivity target;

  @UiThread
  public SearchNewActivity_ViewBinding(SearchNewActivity target, View source) {
    this.target = target;

    target.mSearchRv = Utils.findRequiredViewAsType(source, R.id.search_new_rv, "field 'mSearchRv'", RecyclerView.class);
    target.mCancleTv = Utils.findRequiredViewAsType(source, R.id.tv_search_new_cancel, "field 'mCancleTv'", TextView.class);
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.et_search_new_input, "field 'searchEditText'", EditText.class);
    target.noResultTv = Utils.findRequiredViewAsType(source, R.id.search_no_result, "field 'noResultTv'", TextView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_layout, "field 'mEmptyView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchNewActivity target = this.target;
    // A second unbind call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchRv = null;
    target.mCancleTv = null;
    target.searchEditText = null;
    target.noResultTv = null;
    target.mEmptyView = null;
  }
}
