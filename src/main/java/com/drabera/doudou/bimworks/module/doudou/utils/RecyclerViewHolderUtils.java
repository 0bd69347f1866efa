/*
 * A RecyclerView holder that registers itself as the click and long-click listener on its item
 * view. It forwards both events, with the adapter position, to one optional MyItemClickListener
 * set after construction.
 */
package com.drabera.doudou.bimworks.module.doudou.utils;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecyclerViewHolderUtils extends RecyclerView.ViewHolder implements View.OnClickListener,
        View.OnLongClickListener {

    private View rootView;
    /**
     * 点击事件
     */
    private MyItemClickListener itemClickListener;

    public RecyclerViewHolderUtils(View itemView) {
        super(itemView);
        this.rootView = itemView;
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
    }

    public View getRootView() {
        return rootView;
    }

    public void setItemClickListener(MyItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onClick(View v) {
        // getAdapterPosition() is RecyclerView.NO_POSITION (-1) when the item has been removed or
        // not yet laid out, so listeners should check it.
        if (itemClickListener != null) itemClickListener.onItemClick(v, getAdapterPosition());
    }

    @Override
    public boolean onLongClick(View v) {
        // With no listener, false leaves the long press unconsumed, so the view's normal handling
        // continues.
        return itemClickListener != null && itemClickListener.onItemLongClick(v, getAdapterPosition());
    }

    public interface MyItemClickListener {
        /**
         * 点击事件
         *
         * @param v        被点击的View
         * @param position 条目在适配器中的位置
         */
        void onItemClick(View v, int position);

        /**
         * 长按事件
         *
         * @param v        被点击的View
         * @param position 条目在适配器中的位置
         * @return 是否已消费该长按事件
         */
        boolean onItemLongClick(View v, int position);
    }
}
