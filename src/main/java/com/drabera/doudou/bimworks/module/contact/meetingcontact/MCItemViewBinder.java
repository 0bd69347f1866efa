/*
 * Renders MeetingColleagueBean rows for a multitype RecyclerView adapter. The adapter calls
 * onCreateViewHolder, which inflates the colleague row layout, and then calls onBindViewHolder for
 * each item, which makes this binder the row's click listener. A click goes to whatever
 * MeetingColleagueItemClickListener is set at that moment, so the listener can be set before or
 * after rows are bound.
 */
package com.drabera.doudou.bimworks.module.contact.meetingcontact;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;

import me.drakeet.multitype.ItemViewBinder;

public class MCItemViewBinder extends ItemViewBinder<MeetingColleagueBean, MCItemViewBinder.MCItemViewHolder> implements View.OnClickListener {
    /**
     * Null until setItemClickListener is called, and while it is null, clicks on rows do nothing.
     */
    private MeetingColleagueItemClickListener itemClickListener;

    @Override
    protected void onBindViewHolder(@NonNull MCItemViewHolder viewHolder, @NonNull MeetingColleagueBean item) {
        bindColleague(viewHolder, item);
    }

    @NonNull
    @Override
    protected MCItemViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
        return createItemViewHolder(layoutInflater, parent);
    }

    @NonNull
    protected MCItemViewHolder createItemViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
        // Passing false keeps the row detached but still uses the parent's layout params, because
        // the RecyclerView adds the row itself.
        View view = layoutInflater.inflate(R.layout.meeting_colleague_item, parent, false);
        return new MCItemViewHolder(view);
    }

    protected void bindColleague(@NonNull MCItemViewHolder viewHolder, @NonNull MeetingColleagueBean item) {
        // The binder itself handles the click, so the row is dropped: openColleaguePicker receives no
        // view, position or item.
        viewHolder.itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            itemClickListener.openColleaguePicker();
        }

    }

    public void setItemClickListener(MeetingColleagueItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * This is a single callback with no arguments, so every colleague row triggers the same
     * action.
     */
    public static interface MeetingColleagueItemClickListener {
        void openColleaguePicker();
    }

    static class MCItemViewHolder extends RecyclerView.ViewHolder {
        public MCItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
