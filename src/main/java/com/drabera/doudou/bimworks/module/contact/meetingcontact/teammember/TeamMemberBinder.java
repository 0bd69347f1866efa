/*
 * Renders each TeamMemberBean as a meeting_teammember_item row in a MultiTypeAdapter list.
 * onCreateViewHolder inflates the row into a TeamMemberViewHolder, and onBindViewHolder casts the
 * holder and item before calling bindItem. bindItem only attaches a click handler and reads no
 * field of the bean. A tap calls onTeamMemberClick on the listener set by setListener, if there is
 * one, without saying which row was tapped.
 */
package com.drabera.doudou.bimworks.module.contact.meetingcontact.teammember;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.TeamMemberBean;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 团队成员
 */
public class TeamMemberBinder extends ItemViewBinder {

    private TeamMemberListener listener;

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // Both casts throw ClassCastException if this binder is handed anything other than a
        // TeamMemberBean and one of its own holders.
        bindItem((TeamMemberViewHolder) holder, (TeamMemberBean) item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflateViewHolder(inflater, parent);
    }

    @NonNull
    protected TeamMemberViewHolder inflateViewHolder(
            @NonNull LayoutInflater inflater,
            @NonNull ViewGroup container
    ) {
        View convertView = inflater.inflate(R.layout.meeting_teammember_item, container, false);
        return new TeamMemberViewHolder(convertView);
    }

    protected void bindItem(
            @NonNull TeamMemberViewHolder viewHolder,
            @NonNull TeamMemberBean item
    ) {

        // A new handler is created on each bind, and it reads the listener field when the tap
        // happens, so setListener also takes effect for rows already on screen.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onTeamMemberClick();
            }
        });

    }

    /**
     * It declares no bound fields, so ButterKnife.bind has nothing to fill in this holder.
     */
    public class TeamMemberViewHolder extends RecyclerView.ViewHolder {

        public TeamMemberViewHolder(View convertView) {
            super(convertView);
            ButterKnife.bind(this, convertView);
        }

    }

    public void setListener(TeamMemberListener listener) {
        this.listener = listener;
    }

    public interface TeamMemberListener {
        void onTeamMemberClick();
    }

}
