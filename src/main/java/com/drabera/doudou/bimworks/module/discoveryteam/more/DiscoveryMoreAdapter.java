/*
 * Keeps an in-memory list of teams and renders each one into an inflated row, showing the name,
 * description, banner image and tag names. The name and tags are highlighted with the keyword
 * pattern. One click listener, the adapter itself, serves every row. Each row's bound position is
 * stored as the view tag and mapped back to a team, which is passed to the RcClickListener.
 * addTeams either replaces or appends the list and redraws every row.
 */
package com.drabera.doudou.bimworks.module.discoveryteam.more;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.team.data.Tag;
import com.drabera.doudou.bimworks.module.team.data.Team;
import com.drabera.doudou.bimworks.util.ImageLoader;
import com.drabera.doudou.bimworks.util.SpanUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 功能描述：发现-全部
 */
public class DiscoveryMoreAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder teamViewHolder, int position) {
            // The cast always succeeds because onCreateViewHolder only ever creates TeamViewHolder
            // instances.
            bindTeamViewHolder((TeamViewHolder) teamViewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTeamViewHolder(parent, viewType);
    }

    static class TeamViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.team_content)
        TextView mTeamContent;
        @BindView(R.id.team_name)
        TextView mTeamName;
        @BindView(R.id.team_img)
        ImageView mTeamImg;
        @BindView(R.id.team_tag)
        TextView mTeamTag;
        public TeamViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    private List<Team> teams;
    private final LayoutInflater inflater;
    private final Context context;
    private RcClickListener clickListener;
    /**
     * Always non-null; null or empty input to setKeyword is stored as an empty string.
     */
    private String keyword = "";
    /**
     * Stays null until setKeyword is first called.
     */
    private Pattern highlightPattern;

    public interface RcClickListener{
        void onTeamClick(Team team);
    }
    public DiscoveryMoreAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.teams = new ArrayList<>();
    }

    public TeamViewHolder createTeamViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.discovery_team_more_item, parent, false);
        // Every row shares the adapter as its click listener; onClick identifies the row by its
        // tag.
        view.setOnClickListener(this);
        return new TeamViewHolder(view);
    }

    public void bindTeamViewHolder(TeamViewHolder holder, int position) {
        final Team team = teams.get(position);
        SpannableString name = SpanUtil.highlightText(holder.itemView.getContext(), highlightPattern, team.getName());
        holder.mTeamName.setText(name);
        holder.mTeamContent.setText(team.getDescription());
        ImageLoader.loadImage(team.getBannerUrl(),holder.mTeamImg, R.drawable.team_img);
        // the item's position is read back in onClick
        holder.itemView.setTag(position);
        // Tag names are concatenated, each followed by four spaces. For example, tags A and B give
        // "A    B    ". A null or empty tag list gives an empty string.
        String tags = "";
        if(team.getTags()!=null&&!team.getTags().isEmpty()){
            for(Tag tag:team.getTags()){
                tags+=tag.getName()+"    ";
            }
        }
        SpannableString tag = SpanUtil.highlightText(holder.itemView.getContext(), highlightPattern, tags);
        holder.mTeamTag.setText(tag);
    }

    @Override
    public int getItemCount() {
        return teams.size();
    }

    @Override
    public void onClick(View view) {
        if(clickListener!=null){
            // The tag holds the position from the row's last bind. Since addTeams and clear redraw
            // all rows, it indexes the current list.
            int pos = (int) view.getTag();
            Team team = teams.get(pos);
            clickListener.onTeamClick(team);
        }
    }

    /**
     * With clear false, 10 shown teams plus a page of 10 give 20 rows. With clear true, the list
     * becomes just the new page.
     */
    public void addTeams(List<Team> teams, boolean clear){
        if (clear){
            this.teams.clear();
        }
        this.teams.addAll(teams);
        notifyDataSetChanged();
    }

    public void clear(){
        this.teams.clear();
        notifyDataSetChanged();
    }

    public void setClickListener(RcClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setKeyword(String keyword){
        if(TextUtils.isEmpty(keyword)){
            this.keyword = "";
        }else {
            this.keyword = keyword;
        }
        // Pattern.quote makes the keyword match literally, so "a.b" matches only "a.b" and not
        // "axb". The surrounding parentheses capture the whole match as group 1.
        highlightPattern = Pattern.compile("("+ Pattern.quote(this.keyword) +")");
    }
}
