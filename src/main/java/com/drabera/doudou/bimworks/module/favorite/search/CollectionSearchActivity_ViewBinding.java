/*
 * Binds the search screen's five views onto the activity's fields from a source view and clears
 * them again on unbind; the view IDs and field names match the @BindView annotations in
 * CollectionSearchActivity.
 */
package com.drabera.doudou.bimworks.module.favorite.search;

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

public class CollectionSearchActivity_ViewBinding implements Unbinder {
  private CollectionSearchActivity target;

  @UiThread
  public CollectionSearchActivity_ViewBinding(CollectionSearchActivity target, View source) {
    this.target = target;

    // Each lookup throws if the ID is missing or the view has another type, naming the field in
    // the message.
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_layout, "field 'mEmptyView'", LinearLayout.class);
    target.mSearchRv = Utils.findRequiredViewAsType(source, R.id.search_new_rv, "field 'mSearchRv'", RecyclerView.class);
    target.noResultTv = Utils.findRequiredViewAsType(source, R.id.search_no_result, "field 'noResultTv'", TextView.class);
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.et_search_new_input, "field 'searchEditText'", EditText.class);
    target.mCancleTv = Utils.findRequiredViewAsType(source, R.id.tv_search_new_cancel, "field 'mCancleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionSearchActivity target = this.target;
    // A second unbind fails because the first one cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmptyView = null;
    target.mSearchRv = null;
    target.noResultTv = null;
    target.searchEditText = null;
    target.mCancleTv = null;
  }
}
