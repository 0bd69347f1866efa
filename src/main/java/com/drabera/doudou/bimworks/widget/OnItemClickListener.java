package com.drabera.doudou.bimworks.widget;

/**
 * Clicks on the items of a list, with the item and its position.
 */
public interface OnItemClickListener<T> {

    void onItemClick(T t, int position);

    void onItemLongClick(T t, int position);
}
