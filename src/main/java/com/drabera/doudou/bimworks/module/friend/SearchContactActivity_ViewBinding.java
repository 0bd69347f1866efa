/*
 * Fills SearchContactActivity's cancel text, result list, empty layout and search field by their
 * ids, and sets all four to null on unbind. Each lookup is required and type-checked, so a layout
 * that lacks an id, or holds a view of another type under it, makes the constructor throw. After
 * the bind the activity can use every one of these fields in initViews without a null check.
 */
package com.drabera.doudou.bimworks.module.friend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.widget.ClearEditText;

public class SearchContactActivity_ViewBinding implements Unbinder {
  private SearchContactActivity target;

  @UiThread
  public SearchContactActivity_ViewBinding(SearchContactActivity target, View source) {
    this.target = target;

    target.cancelTextView = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'cancelTextView'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rc_friend_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.emptyLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_empty_layout, "field 'emptyLinearLayout'", LinearLayout.class);
    // The view under this id must be a ClearEditText and not just any EditText, or the lookup
    // throws.
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.et_search_input, "field 'searchEditText'", ClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchContactActivity target = this.target;
    // Guards against a double unbind: the second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later call fails the check above.
    this.target = null;

    target.cancelTextView = null;
    target.recyclerView = null;
    target.emptyLinearLayout = null;
    target.searchEditText = null;
  }
}
