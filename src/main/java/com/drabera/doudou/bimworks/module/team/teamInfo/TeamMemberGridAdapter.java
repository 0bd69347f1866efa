/*
 * Shows team members in a grid of cells, each with an avatar, a name and an optional job line, and
 * reports taps on a cell to a listener. The list either grows through addUsers or is replaced as a
 * whole through setUsers. Position 0 is labelled as the team creator whatever that user's title
 * is.
 */
package com.drabera.doudou.bimworks.module.team.teamInfo;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.util.ImageLoader;
import com.drabera.doudou.bimworks.widget.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class TeamMemberGridAdapter extends RecyclerView.Adapter {
    private List<User> users = new ArrayList<>();
    private OnItemClickListener itemClickListener;

    /**
     * May stay null, in which case clicks are ignored.
     */
    public void setOnItemClickListener(OnItemClickListener l) {
        this.itemClickListener = l;
    }

    public void addUsers(List<User> users) {
        // Null or empty input is ignored. Otherwise only the appended range is reported, as in the
        // project adapter.
        if (users != null && users.size() > 0) {
            int oldStart = this.users.size();

            this.users.addAll(users);
            notifyItemRangeInserted(oldStart, this.users.size() - oldStart);
        }
    }

    public void setUsers(List<User> users){
        // Unlike addUsers, this replaces the whole list. A null or empty argument leaves the
        // current members in place rather than clearing them.
        if (users != null && users.size() > 0) {
            this.users.clear();

            this.users.addAll(users);
            // The whole set is reported as changed because any position may differ after the
            // replace.
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_member_vertical_view1, parent, false);
        return new MemberHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MemberHolder memberHolder = (MemberHolder) holder;
        final User user = users.get(position);

        // Position 0 shows the creator label from resources instead of the user's title. Other
        // positions hide the job line when the title is null or empty, which also resets a
        // recycled cell that showed a title before.
        if(position==0){
            memberHolder.job.setVisibility(View.VISIBLE);
            memberHolder.job.setText(R.string.team_creator);
        }else {
            if (TextUtils.isEmpty(user.getTitle())) {
                memberHolder.job.setVisibility(View.GONE);
            } else {
                memberHolder.job.setVisibility(View.VISIBLE);
                memberHolder.job.setText(user.getTitle());
            }
        }
        memberHolder.name.setText(user.getName());
        ImageLoader.loadAvatar(user.getAvatarUrl(), memberHolder.avater, user.getName());
        // A new listener is set on every bind, so a recycled cell reports the user and position
        // from its latest binding. The position is captured at bind time.
        memberHolder.itmelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != itemClickListener) {
                    itemClickListener.onItemClick(user,position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    public static class MemberHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imageview)
        ImageView avater;
        @BindView(R.id.ly_team_member_vertical_item)
        FrameLayout itmelayout;
        @BindView(R.id.textview1)
        TextView job;
        @BindView(R.id.textview)
        TextView name;

        MemberHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
