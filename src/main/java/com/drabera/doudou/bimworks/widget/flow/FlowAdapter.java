package com.drabera.doudou.bimworks.widget.flow;

import android.view.View;

import java.util.List;

/**
 * Makes the views of an {@link AutoFlowLayout}, one for each item of a list.
 */
public abstract class FlowAdapter<T> {

    private final List<T> items;

    public FlowAdapter(List<T> items) {
        this.items = items;
    }

    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public abstract View getView(int position);
}
