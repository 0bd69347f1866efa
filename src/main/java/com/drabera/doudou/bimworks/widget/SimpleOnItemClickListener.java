/*
 * No-op OnItemClickListener to extend when only one callback is needed.
 */
package com.drabera.doudou.bimworks.widget;

public class SimpleOnItemClickListener<T> implements OnItemClickListener<T> {

    @Override
    public void onItemClick(T t, int position) {
        // do nothing
    }

    @Override
    public void onItemLongClick(T t, int position) {
        // do nothing
    }
}
