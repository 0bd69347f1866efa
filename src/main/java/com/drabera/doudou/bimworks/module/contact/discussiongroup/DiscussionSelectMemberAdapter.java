/*
 * Shows the members picked so far as avatars. Tapping one removes it from the adapter and reports
 * the removed user and its former position to a DiscussionOnitemListener. setMembers, addMember
 * and the removal methods each notify the RecyclerView themselves. excludedUsers only decides
 * which avatars ignore taps. Each bound row carries its position as a tag, and onClick reads that
 * tag back to find the member.
 */
package com.drabera.doudou.bimworks.module.contact.discussiongroup;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

public class DiscussionSelectMemberAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private final Context context;
    private final LayoutInflater inflater;

    private List<User> members;
    private DiscussionOnitemListener itemListener;
    private List<User> excludedUsers;

    public DiscussionSelectMemberAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        members = new ArrayList<>();
        excludedUsers = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemViewHolder builds only this holder type.
        bindItem((DiscussionSelectViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public DiscussionSelectViewHolder createItemViewHolder(final ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.discussion_contact_item, parent, false);
        return new DiscussionSelectMemberAdapter.DiscussionSelectViewHolder(view);
    }

    public void bindItem(DiscussionSelectViewHolder holder, int position) {
        User User = members.get(position);
        ImageLoader.loadAvatar(User.getAvatarUrl(), holder.mImageView, User.getName());
        // The tag is refreshed on every bind. This matters because removals call
        // notifyDataSetChanged, which shifts later members down.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
        // setOnClickListener makes the view clickable again, so a holder disabled earlier for an
        // excluded user is re-enabled above. This check must therefore come after it.
        if (indexOfUser(User, excludedUsers) != -1) {
            holder.itemView.setClickable(false);
        }

    }

    /**
     * Matches by account and returns -1 when absent.
     */
    public int indexOfUser(User user, List<User> users) {
        for (int i = 0; i < users.size(); i++) {
            if (TextUtils.equals(user.getAccount(), users.get(i).getAccount())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    @Override
    public void onClick(View v) {
        if (itemListener != null) {
            int tag = (int) v.getTag();
            User user = members.get(tag);
            // The member is removed before the listener runs, so the listener already sees the
            // list without it.
            removeMemberAt(tag);
            itemListener.onItemClick(user, tag);
        }

    }


    public void setMembers(List<User> members) {
        this.members.clear();
        this.members.addAll(members);
        notifyDataSetChanged();
    }

    public void addMember(User user) {
        members.add(user);
        // Appending at the end means only the new last position needs an insert notice.
        notifyItemInserted(members.size() - 1);
    }

    public void removeMember(User user) {
        for (int i = 0; i < members.size(); i++) {
            // Removes only the first member with an equal account. When nothing matches, the list
            // and view stay unchanged.
            if (members.get(i).getAccount().equals(user.getAccount())) {
                members.remove(i);
                notifyDataSetChanged();
                return;
            }
        }
    }

    public List<User> getMembers() {
        return members;
    }

    public void setItemListener(DiscussionOnitemListener itemListener) {
        this.itemListener = itemListener;
    }

    public interface DiscussionOnitemListener {
        void onItemClick(User user, int position);
    }

    class DiscussionSelectViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.select_user_img)
        ImageView mImageView;

        public DiscussionSelectViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Null becomes empty. There is no redraw, so clickability changes only at the next bind.
     */
    public void setExcludedUsers(List<User> excludedUsers) {
        if (excludedUsers == null) {
            excludedUsers = new ArrayList<>();
        }
        this.excludedUsers.clear();
        this.excludedUsers.addAll(excludedUsers);
    }

    public void removeMemberAt(int position) {
        members.remove(position);
        notifyDataSetChanged();
    }

}
