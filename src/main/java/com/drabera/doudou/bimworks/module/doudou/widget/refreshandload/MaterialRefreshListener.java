package com.drabera.doudou.bimworks.module.doudou.widget.refreshandload;

/**
 * Told when a {@link MaterialRefreshLayout} is pulled down (refresh) or up at the end (load more).
 */
public abstract class MaterialRefreshListener {

    public abstract void onRefresh(MaterialRefreshLayout materialRefreshLayout);

    public void onLoadMore(MaterialRefreshLayout materialRefreshLayout) {
    }
}
