/*
 * Connects the fragment's three view fields to views in its layout by id, failing if a view is
 * missing or of the wrong type, and clears them again on unbind.
 */
package com.drabera.doudou.bimworks.module.favorite.filenotice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabera.doudou.bimworks.R;

public class FavoriteListFragment_ViewBinding implements Unbinder {

    private FavoriteListFragment target;

    @UiThread
    public FavoriteListFragment_ViewBinding(FavoriteListFragment target, View source) {
        this.target = target;

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rv_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.tv_empty_view, "field 'mEmptyView'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_favorites, "field 'recyclerView'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        FavoriteListFragment target = this.target;
        // A second unbind throws because target is nulled by the first; the fields are reset so
        // the fragment keeps no views after unbinding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.mEmptyView = null;
        target.recyclerView = null;
    }
}
