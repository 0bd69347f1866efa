/*
 * Shows bot help questions as a RecyclerView list, with a colored dot and the question text on
 * each row. A row tap reports the item and its position to an optional listener. The adapter keeps
 * the caller's list instance rather than a copy. Views are found by id in ListViewHolder and
 * filled in onBindViewHolder.
 */
package com.drabera.doudou.bimworks.im.chat.bot;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.widget.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class BimbotHelpPopListAdapter extends RecyclerView.Adapter<BimbotHelpPopListAdapter.ListViewHolder> {
    /**
     * Public and shared with the caller. Edits made through either reference change what is shown,
     * and they need an adapter notify call to redraw.
     */
    public List<BimbotHelpItemBean> items;
    private OnItemClickListener<BimbotHelpItemBean> itemClickListener;

    public BimbotHelpPopListAdapter(ArrayList<BimbotHelpItemBean> items, OnItemClickListener<BimbotHelpItemBean> clickListener) {
        this.items = items;
        itemClickListener = clickListener;
    }

    @Override
    public ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_help_pop_list, parent, false);
        return new ListViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ListViewHolder holder, int position) {
        // Picks the dot color by row position: rows 0 to 7 each get their own fixed color, and
        // every row from 8 on shares the default. For example, position 3 gets 0xff12b7f5 and
        // position 10 gets 0xffff6767.
        switch (position) {
            case 0:
                holder.pointView.setBackgroundColor(0xffffd051);
                break;
            case 1:
                holder.pointView.setBackgroundColor(0xff89d043);
                break;
            case 2:
                holder.pointView.setBackgroundColor(0xffffa300);
                break;
            case 3:
                holder.pointView.setBackgroundColor(0xff12b7f5);
                break;
            case 4:
                holder.pointView.setBackgroundColor(0xffff6991);
                break;
            case 5:
                holder.pointView.setBackgroundColor(0xff05d37e);
                break;
            case 6:
                holder.pointView.setBackgroundColor(0xff4aafff);
                break;
            case 7:
                holder.pointView.setBackgroundColor(0xffb7bfc5);
                break;
            default:
                holder.pointView.setBackgroundColor(0xffff6767);
                break;
        }
        holder.contentText.setText(items.get(position).getQuestion());
        // The lambda captures position from this bind call, so the click reports that index until
        // the row is bound again.
        holder.rootLayout.setOnClickListener(v -> {
            // The listener may be null; taps then do nothing.
            if (itemClickListener != null) {
                itemClickListener.onItemClick(items.get(position), position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ListViewHolder extends RecyclerView.ViewHolder {

        LinearLayout rootLayout;
        View pointView;
        TextView contentText;

        ListViewHolder(View itemView) {
            super(itemView);

            // The casts require a LinearLayout at item_root and a TextView at tv_item_content in
            // item_help_pop_list; any other type throws ClassCastException here.
            rootLayout = (LinearLayout) itemView.findViewById(R.id.item_root);
            pointView = itemView.findViewById(R.id.view_item_point);
            contentText = (TextView) itemView.findViewById(R.id.tv_item_content);
        }
    }


}
