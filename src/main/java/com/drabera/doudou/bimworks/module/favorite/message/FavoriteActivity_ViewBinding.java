/*
 * Fills FavoriteActivity's four bound view fields from the inflated layout, looking each one up by
 * its resource id, and clears them on unbind. ButterKnife creates it when
 * FavoriteActivity.onCreate calls ButterKnife.bind(this).
 */
package com.drabera.doudou.bimworks.module.favorite.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class FavoriteActivity_ViewBinding implements Unbinder {
  private FavoriteActivity target;

  @UiThread
  public FavoriteActivity_ViewBinding(FavoriteActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when a view is missing or has another type, and names the field
    // in its message, so the layout must contain all four ids.
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.tv_empty_view, "field 'mEmptyView'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_favorites, "field 'recyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rv_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mSearchLayout = Utils.findRequiredViewAsType(source, R.id.ll_ss_text, "field 'mSearchLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavoriteActivity target = this.target;
    // A second unbind throws, because the first call already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmptyView = null;
    target.recyclerView = null;
    target.mRefreshLayout = null;
    target.mSearchLayout = null;
  }
}
