/*
 * Shows a list of strings in a RecyclerView, one per row. addItems appends to the backing list and
 * reports only the inserted range. onCreateViewHolder inflates the business row layout into a
 * BusinessHolder, and onBindViewHolder writes the string at each position into that row's
 * introduce text.
 */
package com.drabera.doudou.bimworks.module.team.teamInfo;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;

import java.util.ArrayList;
import java.util.List;

public class TeamInfoBusinessAdapter extends RecyclerView.Adapter {
    private List<String> items = new ArrayList<>();

    /**
     * Null or empty input is ignored. Example: with 3 items held and 2 added, start is 3 and rows
     * 3 and 4 are announced as inserted, so the existing rows are not rebound.
     */
    public void addItems(List<String> items) {
        if (items != null && items.size() > 0) {
            int start = this.items.size();
            this.items.addAll(items);
            notifyItemRangeInserted(start, this.items.size() - start);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_team_business, parent, false);
        return new BusinessHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder here only ever returns a BusinessHolder.
        BusinessHolder businessHolder = (BusinessHolder) holder;

        String item = items.get(position);
        businessHolder.introduce.setText(item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public static class BusinessHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_view)
        LinearLayout itmelayout;
        @BindView(R.id.introduce)
        TextView introduce;

        BusinessHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
