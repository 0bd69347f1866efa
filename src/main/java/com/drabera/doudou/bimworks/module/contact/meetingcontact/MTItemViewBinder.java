/*
 * Supplies the row view for MeetingTeamMemberBean items in a multitype RecyclerView adapter.
 * onCreateViewHolder delegates to createItemViewHolder, which inflates meeting_team_item into an
 * MTViewHolder, and onBindViewHolder passes each item on to bindMember. These rows get no click
 * listener.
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

public class MTItemViewBinder extends ItemViewBinder<MeetingTeamMemberBean, MTItemViewBinder.MTViewHolder> {

    @Override
    protected void onBindViewHolder(@NonNull MTViewHolder viewHolder, @NonNull MeetingTeamMemberBean item) {
        bindMember(viewHolder, item);
    }

    @NonNull
    @Override
    protected MTViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
        return createItemViewHolder(layoutInflater, parent);
    }

    @NonNull
    protected MTViewHolder createItemViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
        // Passing false keeps the row unattached so the RecyclerView can add it, while the parent
        // still supplies layout params.
        View view = layoutInflater.inflate(R.layout.meeting_team_item, parent, false);
        return new MTViewHolder(view);
    }

    protected void bindMember(@NonNull MTViewHolder viewHolder, @NonNull MeetingTeamMemberBean item) {
    }


    static class MTViewHolder extends RecyclerView.ViewHolder {
        public MTViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
