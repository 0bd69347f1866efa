/*
 * Lists users in a RecyclerView, each row showing a name and an avatar. addUser appends one user
 * and announces the new row. onCreateViewHolder inflates the creator row layout into a
 * CreatorHolder, and onBindViewHolder sets the name text and passes the avatar URL, image view and
 * name to ImageLoader. The holder also binds introduce and itmelayout, but binding does not set
 * them.
 */
package com.drabera.doudou.bimworks.module.team.teamInfo;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class TeamInfoCreatorAdapter extends RecyclerView.Adapter {
    private List<User> users = new ArrayList<>();

    /**
     * A null user is skipped. The inserted count is always 1: with 0 users held, start is 0, size
     * becomes 1, and row 0 is announced.
     */
    public void addUser(User item) {
        if (item != null) {
            int start = users.size();
            users.add(item);
            notifyItemRangeInserted(start, users.size() - start);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_team_creator, parent, false);
        return new CreatorHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns CreatorHolder instances.
        CreatorHolder creatorHolder = (CreatorHolder) holder;

        // position runs from 0 to getItemCount() - 1, which are exactly the indexes of users.
        User user = users.get(position);
        creatorHolder.name.setText(user.getName());
        ImageLoader.loadAvatar(user.getAvatarUrl(), creatorHolder.avater, user.getName());
    }

    @Override
    public int getItemCount() {
        return users.size();
    }


    public static class CreatorHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_view)
        LinearLayout itmelayout;
        @BindView(R.id.introduce)
        TextView introduce;
        @BindView(R.id.avater)
        ImageView avater;
        @BindView(R.id.name)
        TextView name;

        CreatorHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
