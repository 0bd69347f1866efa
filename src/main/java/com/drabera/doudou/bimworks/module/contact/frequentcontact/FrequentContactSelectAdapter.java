/*
 * Backs the horizontal strip of picked users: it keeps its own list, shows one avatar per user,
 * and reports taps through FrequentOnitemListener. Each item's position is stored as its view tag
 * at bind time; a tap removes that entry and then tells the listener which user and position were
 * removed. The activity adds and removes users by account and reads the same list back with
 * getUsers when committing.
 */
package com.drabera.doudou.bimworks.module.contact.frequentcontact;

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

public class FrequentContactSelectAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private final Context context;
    private final LayoutInflater inflater;
    private List<User> users;
    private FrequentOnitemListener itemListener;

    public FrequentContactSelectAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        users = new ArrayList<>();
    }

    /**
     * Runs after the tapped user is already gone from the list, with the position it had.
     */
    public static interface FrequentOnitemListener {
        void onUserClick(User user, int pos);
    }

    class DiscussionSelectViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.select_user_img) ImageView mImageView;

        public DiscussionSelectViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem(((DiscussionSelectViewHolder) holder), position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateItem(parent, viewType);
    }

    public DiscussionSelectViewHolder inflateItem(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.discussion_contact_item, parent, false);
        return new DiscussionSelectViewHolder(v);
    }

    public void bindItem(DiscussionSelectViewHolder holder, int position) {
        User user = users.get(position);
        ImageLoader.loadAvatar(user.getAvatarUrl(), holder.mImageView, user.getName());
        // The tag is the bind-time position; each removal calls notifyDataSetChanged, so items
        // rebind and their tags stay current.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    @Override
    public void onClick(View v) {
        // Without a listener a tap does nothing, not even remove the user.
        if (itemListener != null) {
            int pos = (int) v.getTag();
            User user = users.get(pos);
            removeAt(pos);
            itemListener.onUserClick(user, pos);
        }
    }

    /**
     * Entries are copied into the adapter's own list, so later changes to the argument do not
     * alter the strip.
     */
    public void setUsers(List<User> users) {
        this.users.clear();
        this.users.addAll(users);
        notifyDataSetChanged();
    }

    public void addUser(User user) {
        this.users.add(user);
        notifyItemInserted(users.size() - 1);
    }

    /**
     * Only the first entry with a matching account is removed; if none matches, the list and
     * display stay unchanged.
     */
    public void removeUser(User user) {
        for (int i = 0; i < users.size(); i++) {
            if (users.get(i).getAccount().equals(user.getAccount())) {
                users.remove(i);
                notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * Returns the live list, not a copy, so callers such as performSearch and commitSelection see
     * later additions and removals.
     */
    public List<User> getUsers() {
        return users;
    }

    public void setItemListener(FrequentOnitemListener itemListener) {
        this.itemListener = itemListener;
    }

    public void removeAt(int pos) {
        this.users.remove(pos);
        notifyDataSetChanged();
    }
}
