/*
 * Shows a growing list of projects, each as a row with a name and a description. Callers append
 * batches with addProjects, and the adapter reports only the inserted range to the RecyclerView.
 * Rows use the CreatorHolder type.
 */
package com.drabera.doudou.bimworks.module.team.teamInfo;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.team.data.ProjectData;

import java.util.ArrayList;
import java.util.List;

public class TeamInfoProjectAdapter extends RecyclerView.Adapter {

    /**
     * Starts empty and is only appended to; nothing here removes or replaces items.
     */
    private List<ProjectData> projects =new ArrayList<>();

    public void addProjects(List<ProjectData> data){
        // Null or empty batches are ignored, so an empty range is never reported.
        if(data!=null&& data.size()>0) {
            int oldStart =projects.size();

            projects.addAll(data);
            // Example: with 3 projects held and 2 added, oldStart is 3 and the range starts at 3
            // with count 2. Existing rows are not rebound.
            notifyItemRangeInserted(oldStart, projects.size()-oldStart);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // attachToRoot is false because the RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_team_project, parent, false);
        return new CreatorHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns a CreatorHolder for every view type.
        CreatorHolder creatorHolder =(CreatorHolder)holder;
        ProjectData creatorData =projects.get(position);
        creatorHolder.name.setText(creatorData.getName());
        creatorHolder.introduce.setText(creatorData.getDescription());
    }

    @Override
    public int getItemCount() {
        return projects.size();
    }

    public static class CreatorHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.item_view)
        LinearLayout itmelayout;
        @BindView(R.id.introduce)
         TextView introduce;

        CreatorHolder(View itemView){
            super(itemView);
            // Binding in the constructor fills the three fields once per holder, so
            // onBindViewHolder can reuse them each time the row is recycled.
            ButterKnife.bind(this,itemView);
        }
    }
}
