/*
 * Copies the fragment's list, search bar and empty view out of its root view into its fields, and
 * nulls them on unbind. unbind may run only once per binding, because a second call finds the
 * target reference already cleared and throws.
 */
package com.drabera.doudou.bimworks.module.team.discussGroup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class DiscussListFragment_ViewBinding implements Unbinder {
  private DiscussListFragment target;

  @UiThread
  public DiscussListFragment_ViewBinding(DiscussListFragment target, View source) {
    this.target = target;

    // A missing view or a view of the wrong type throws, with the field named in the message.
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_layout, "field 'emptyView'", LinearLayout.class);
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.ll_ss_text, "field 'searchEditText'", LinearLayout.class);
    target.mDiscussList = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mDiscussList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscussListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyView = null;
    target.searchEditText = null;
    target.mDiscussList = null;
  }
}
