/*
 * Keeps an adapter-owned list of teams for a RecyclerView, binding each row's name and avatar and
 * reporting taps and long presses with the bound team and its current position. setTeams and
 * clearTeams replace the whole list and redraw every row. removeTeam drops single rows by group id
 * with per-item notifications. Because getTeams hands out the live list, any outside change to it
 * must be followed by a notify call before the rows match again.
 */
package com.drabera.doudou.bimworks.module.team.sider;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.team.data.Team;
import com.drabera.doudou.bimworks.util.ImageLoader;
import com.drabera.doudou.bimworks.widget.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of teams (my teams and the team searches). A tap reports the Team to onItemClick, a long
 * press to onItemLongClick.
 */
public class TeamListAdapter extends RecyclerView.Adapter<TeamListAdapter.TeamHolder> {

    /**
     * Owned by the adapter: setTeams copies into it rather than keeping the caller's list.
     */
    private final List<Team> teams = new ArrayList<>();
    private OnItemClickListener listener;

    /**
     * Returns the backing list itself, not a copy.
     */
    public List<Team> getTeams() {
        return teams;
    }

    public void setTeams(List<Team> teams) {
        this.teams.clear();
        // A null argument just leaves the list empty.
        if (teams != null) {
            this.teams.addAll(teams);
        }
        notifyDataSetChanged();
    }

    public void clearTeams() {
        teams.clear();
        notifyDataSetChanged();
    }

    /**
     * A team's session id is its group id.
     */
    public void removeTeam(String sessionId) {
        // Walks from the end so that removing index i never shifts an index still to be visited.
        // Every team with a matching group id is removed, not only the first, and each removal
        // gets its own notifyItemRemoved.
        for (int i = teams.size() - 1; i >= 0; i--) {
            // TextUtils.equals treats two nulls as equal, so a null session id removes teams whose
            // group id is null.
            if (TextUtils.equals(sessionId, teams.get(i).getGroupId())) {
                teams.remove(i);
                notifyItemRemoved(i);
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public TeamHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TeamHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_team_list, parent, false));
    }

    @Override
    public void onBindViewHolder(TeamHolder holder, int position) {
        Team team = teams.get(position);
        holder.name.setText(team.getName());
        ImageLoader.loadAvatar(team.getAvatarUrl(), holder.avatar, team.getName());
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The team is captured at bind time, but the position is read at click time and
                // follows later inserts and removals.
                listener.onItemClick(team, holder.getAdapterPosition());
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (listener != null) {
                listener.onItemLongClick(team, holder.getAdapterPosition());
            }
            // Returning true consumes the long press, so no normal click is delivered after it.
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return teams.size();
    }

    static class TeamHolder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView name;

        TeamHolder(View view) {
            super(view);
            avatar = view.findViewById(R.id.team_item_avatar);
            name = view.findViewById(R.id.team_item_name);
        }
    }
}
