/*
 * Adapts a list of teams to a RecyclerView and appends one extra "more" row after the last team.
 * Positions 0 to size-1 map to teams and position size is the more row; each row's view carries
 * its position as a tag, so the single onClick can route a tap to onItemClick or openMore. The
 * like area of each team row calls onAttenClick with that row's team. updateThumb applies like
 * results: it finds the team by id, adjusts its state and count, and redraws just that row.
 */
package com.drabera.doudou.bimworks.module.discoveryteam;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.team.data.Tag;
import com.drabera.doudou.bimworks.module.team.data.Team;
import com.drabera.doudou.bimworks.module.team.data.ThumbData;
import com.drabera.doudou.bimworks.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现群组列表
 */
public class DiscoveryTeamAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private final Context context;
    private final LayoutInflater inflater;
    private List<Team> teams;
    /**
     * View types returned by getItemViewType; only moreType gets a different layout and holder.
     */
    private final int itemType = 1, moreType = 2;
    private RcItemClickListener itemClickListener;

    public DiscoveryTeamAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        teams = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == moreType) {
            View view = inflater.inflate(R.layout.discovery_team_more, parent, false);
            // The adapter itself handles clicks for both row types, using the position tag set in
            // onBindViewHolder.
            view.setOnClickListener(this);
            return new MoreHolder(view);
        }
        View view = inflater.inflate(R.layout.discovery_team_item, parent, false);
        view.setOnClickListener(this);
        return new DiscoveryTeamHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (position < getItemCount()) {
            if (viewHolder instanceof DiscoveryTeamHolder) {
                DiscoveryTeamHolder holder = (DiscoveryTeamHolder) viewHolder;
                final Team team = teams.get(position);
                holder.mTitle.setText(team.getName());
                holder.mContent.setText(team.getDescription());
                ImageLoader.loadWithPlaceholder(team.getBannerUrl(), holder.mBanner, R.drawable.team_img);
                // The thumb state is upper-cased before the compare, so "up" and "UP" both show
                // the highlighted icon.
                holder.mAtten.setImageResource(TextUtils.equals("UP", team.getThumb().toUpperCase()) ? R.drawable.guanzhu_hong : R.drawable.guanzhu);
                if (team.getThumbUpCount() > 0) {
                    holder.mAttenCount.setText(String.valueOf(team.getThumbUpCount()));
                    holder.mAttenCount.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the count's space; visibility is set in
                    // both branches because holders are reused.
                    holder.mAttenCount.setVisibility(View.INVISIBLE);
                }
                // A new listener on each bind captures this position's team, so a reused holder
                // never reports the team it showed before.
                holder.mLyAtten.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) itemClickListener.onAttenClick(team);
                    }
                });
                // Each tag name is followed by four spaces, so tags A and B give "A    B    "; no
                // tags gives an empty string, which clears text left by a previous bind.
                String tag = "";
                if (team.getTags() != null && !team.getTags().isEmpty()) {
                    for (Tag t : team.getTags()) {
                        tag += t.getName() + "    ";
                    }
                }
                holder.mTag.setText(tag);
            }
        }
        // Set for the more row too; onClick reads this tag to know which row was tapped.
        viewHolder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        int count = teams.size();
        // The extra 1 is the more row: 3 teams give 4 items, with positions 0-2 for teams and 3
        // for the more row.
        return count + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == getItemCount() - 1) return moreType;
        return itemType;
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            int position = (int) v.getTag();
            // With 3 teams, a tag of 3 opens more, and tags 0-2 pass teams.get(position).
            if (position == getItemCount() - 1) {
                itemClickListener.openMore();
            } else {
                itemClickListener.onItemClick(v, position, teams.get(position));
            }
        }
    }

    public void setTeams(List<Team> items) {
        // The items are copied into the adapter's own list, so later changes to the caller's list
        // do not show here.
        teams.clear();
        teams.addAll(items);
        notifyDataSetChanged();
    }

    public void updateThumb(ThumbData data) {
        if (data != null) {
            int index = indexOfTeam(data.get_id());
            // the team may not be part of this list
            if (index < 0) {
                return;
            }
            Team team = teams.get(index);
            // Unlike binding, this compare is case-sensitive, and any value other than "UP" counts
            // as a removal: a count of 5 becomes 6 for "UP" and 4 otherwise.
            if (TextUtils.equals("UP", data.getThumb())) {
                team.setThumb(data.getThumb());
                team.setThumbUpCount(team.getThumbUpCount() + 1);
            } else {
                team.setThumb(data.getThumb());
                team.setThumbUpCount(team.getThumbUpCount() - 1);
            }
            // Team rows come before the more row, so the list index is also the adapter position.
            notifyItemChanged(index);
        }
    }

    /**
     * Returns the first matching index, or -1 when no team has that id.
     */
    public int indexOfTeam(String teamId) {
        for (int i = 0; i < teams.size(); i++) {
            if (TextUtils.equals(teams.get(i).getId(), teamId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Same search as indexOfTeam, but returns the team itself, or null.
     */
    public Team findTeam(String teamId) {
        for (Team team : teams) {
            if (TextUtils.equals(team.getId(), teamId)) {
                return team;
            }
        }
        return null;
    }

    public void setItemClickListener(RcItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * DiscoveryActivity implements these callbacks: row taps, like taps and the more row.
     */
    public interface RcItemClickListener {
        void onItemClick(View v, int position, Team team);

        void onAttenClick(Team team);

        void openMore();
    }

    static class DiscoveryTeamHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.team_banner)
        ImageView mBanner;
        @BindView(R.id.tv_atten_count)
        TextView mAttenCount;
        @BindView(R.id.tv_atten)
        ImageView mAtten;
        @BindView(R.id.team_title)
        TextView mTitle;
        @BindView(R.id.team_tag)
        TextView mTag;
        @BindView(R.id.ly_atten)
        LinearLayout mLyAtten;
        @BindView(R.id.team_content)
        TextView mContent;

        public DiscoveryTeamHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Binds no fields; the more row needs only its click, which the adapter handles.
     */
    static class MoreHolder extends RecyclerView.ViewHolder {

        public MoreHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
