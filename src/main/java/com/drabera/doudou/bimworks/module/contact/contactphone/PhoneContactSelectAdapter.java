/*
 * Backs the horizontal strip of selected members, one avatar per User, in the order they were
 * added. The activity changes it through addUser, removeUser and setUsers, and reads the final
 * selection back with getUsers when confirming.
 */
package com.drabera.doudou.bimworks.module.contact.contactphone;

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

import java.util.ArrayList;
import java.util.List;

public class PhoneContactSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    private final Context context;
    private final LayoutInflater inflater;

    /**
     * Owned list: setUsers copies into it rather than keeping the caller's list, while getUsers
     * hands it out directly.
     */
    private List<User> users;

    public PhoneContactSelectAdapter(Context context)
    {
        this.context = context;
        inflater = LayoutInflater.from(context);
        users = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position)
    {
        bindItemViewHolder((DiscussionSelectViewHolder) holder, position);
    }

    public DiscussionSelectViewHolder createItemViewHolder(ViewGroup parent, int viewType)
    {
        View view = inflater.inflate(R.layout.discussion_contact_item, parent, false);
        return new DiscussionSelectViewHolder(view);
    }

    public void bindItemViewHolder(DiscussionSelectViewHolder holder, final int position)
    {
        User user = users.get(position);
        ImageLoader.loadAvatar(user.getAvatarUrl(), holder.mImageView, user.getName());
    }

    @Override
    public int getItemCount()
    {
        return users.size();
    }

    public void setUsers(List<User> users)
    {
        // Clears and copies, then refreshes everything, since the new contents may differ at any
        // position.
        this.users.clear();
        this.users.addAll(users);
        notifyDataSetChanged();
    }

    public void addUser(User user)
    {
        // There is no duplicate check: adding the same user twice shows two avatars.
        users.add(user);
        notifyItemInserted(users.size() - 1);
    }

    public void removeUser(User user)
    {
        // Removes only the first entry with the same account and animates that single slot; an
        // account not in the strip changes nothing.
        for (int i = 0; i < users.size(); i++)
        {
            if (users.get(i).getAccount().equals(user.getAccount()))
            {
                users.remove(i);
                notifyItemRemoved(i);
                return;
            }
        }
    }

    class DiscussionSelectViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.select_user_img)
        ImageView mImageView;

        public DiscussionSelectViewHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * This is the live internal list; changes a caller makes to it bypass the adapter's
     * notifications.
     */
    public List<User> getUsers()
    {
        return users;
    }
}
