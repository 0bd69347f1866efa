/*
 * Fills the activity's @BindView fields from the inflated layout and clears them again. The
 * constructor looks up each view by id and casts it to the field's type, failing with the field
 * name in the message if a required view is missing. unbind nulls every bound field and the stored
 * target, and throws if it is called a second time.
 */
package com.drabera.doudou.bimworks.module.favorite.search.searchinsearch;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class CollectionActivitySearchInSearch_ViewBinding implements Unbinder {
  private CollectionActivitySearchInSearch target;

  @UiThread
  public CollectionActivitySearchInSearch_ViewBinding(CollectionActivitySearchInSearch target,
      View source) {
    this.target = target;

    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_layout, "field 'mEmptyView'", LinearLayout.class);
    target.mPrompt = Utils.findRequiredViewAsType(source, R.id.prompt_tv, "field 'mPrompt'", TextView.class);
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.et_search_new_input, "field 'searchEditText'", EditText.class);
    target.mCancleTv = Utils.findRequiredViewAsType(source, R.id.tv_search_new_cancel, "field 'mCancleTv'", TextView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'mBack'", ImageView.class);
    target.mSearchRv = Utils.findRequiredViewAsType(source, R.id.search_new_rv, "field 'mSearchRv'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rv_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionActivitySearchInSearch target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmptyView = null;
    target.mPrompt = null;
    target.searchEditText = null;
    target.mCancleTv = null;
    target.mBack = null;
    target.mSearchRv = null;
    target.swipeRefreshLayout = null;
  }
}
