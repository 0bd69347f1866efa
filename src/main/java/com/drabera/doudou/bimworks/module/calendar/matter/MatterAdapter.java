/*
 * Shows a list of users as avatar rows in a RecyclerView, each with a remove button. setUsers
 * hands in the list and redraws, and binding loads each user's avatar through ImageLoader. A tap
 * on remove deletes the entry at the position the row was bound with, from the same list object
 * that was handed in. It then tells the hosting MatterActivity to refresh its members and redraws
 * every row.
 */
package com.drabera.doudou.bimworks.module.calendar.matter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.util.ImageLoader;

import java.util.List;

public class MatterAdapter extends RecyclerView.Adapter<MatterAdapter.ViewHolder> {

    private Context context;
    
    private List<User> users;

    /**
     * The context must be a MatterActivity, since the remove handler casts it to one.
     */
    MatterAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_matter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        User user = users.get(position);
        // A null entry still gets a row and a remove button; only the avatar load is skipped.
        if (user != null) {
            ImageLoader.loadAvatar(user.getAvatarUrl(), holder.icon, user.getName());
        }

        holder.remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                users.remove(position);
                ((MatterActivity) context).refreshSyncMembers();
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Before setUsers is called the list is null, so zero rows are shown.
        if (users == null) {
            return 0;
        }
        return users.size();
    }

    public void setUsers(List<User> users) {
        this.users = users;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_member_icon)
        ImageView icon;

        @BindView(R.id.iv_member_remove)
        ImageView remove;

        public ViewHolder(View rootView) {
            super(rootView);
            ButterKnife.bind(this, rootView);
        }
    }
}
