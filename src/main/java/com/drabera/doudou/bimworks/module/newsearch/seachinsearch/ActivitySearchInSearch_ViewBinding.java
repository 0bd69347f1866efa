/*
 * Attaches the six views of the search-in-search layout to ActivitySearchInSearch. The constructor
 * looks each one up by ID in source and assigns it to the activity's field, and unbind sets each
 * of those fields back to null. The activity's ButterKnife.bind call relies on this class, and its
 * initData and initViews need these fields filled first.
 */
package com.drabera.doudou.bimworks.module.newsearch.seachinsearch;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class ActivitySearchInSearch_ViewBinding implements Unbinder {
  private ActivitySearchInSearch target;

  @UiThread
  public ActivitySearchInSearch_ViewBinding(ActivitySearchInSearch target, View source) {
    this.target = target;

    // Each lookup throws if its ID is missing from the layout or the view has a different type,
    // naming the field in the message.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'mBack'", ImageView.class);
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.et_search_new_input, "field 'searchEditText'", EditText.class);
    target.mCancleTv = Utils.findRequiredViewAsType(source, R.id.tv_search_new_cancel, "field 'mCancleTv'", TextView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_layout, "field 'mEmptyView'", LinearLayout.class);
    target.mSearchRv = Utils.findRequiredViewAsType(source, R.id.search_new_rv, "field 'mSearchRv'", RecyclerView.class);
    target.mPrompt = Utils.findRequiredViewAsType(source, R.id.prompt_tv, "field 'mPrompt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivitySearchInSearch target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.searchEditText = null;
    target.mCancleTv = null;
    target.mEmptyView = null;
    target.mSearchRv = null;
    target.mPrompt = null;
  }
}
