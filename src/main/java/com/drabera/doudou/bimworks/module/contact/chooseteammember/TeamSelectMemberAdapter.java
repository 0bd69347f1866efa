/*
 * Lists users as avatar items in a RecyclerView and reports taps to a listener. Each bound item
 * stores its position as the view tag, and onClick uses that tag to find the user, remove it from
 * the list and pass it with its former position to the listener. Users whose accounts also appear
 * in selectedUsers are bound as not clickable. Every change except addUser triggers a full
 * notifyDataSetChanged, which rebinds all items and keeps the stored positions current.
 */
package com.drabera.doudou.bimworks.module.contact.chooseteammember;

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

public class TeamSelectMemberAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private final Context context;
    private final LayoutInflater inflater;
    private List<User> users;
    private TeamSlectOnitemListener listener;
    /**
     * Users already chosen, matched by account in bindItem; kept as a separate list from the shown
     * users.
     */
    private List<User> selectedUsers; // 已经选中的用户

    public TeamSelectMemberAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        users = new ArrayList<>();
        selectedUsers = new ArrayList<>();
    }

    public DiscussionSelectViewHolder inflateItemHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.discussion_contact_item, parent, false);
        return new DiscussionSelectViewHolder(view);
    }

    public void bindItem(DiscussionSelectViewHolder holder, int position) {
        User user = users.get(position);
        ImageLoader.loadAvatar(user.getAvatarUrl(), holder.mImageView, user.getName());

        // The tag is the position at bind time, which is why list removals must rebind all items.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
        // This must come after setOnClickListener, because setting a listener makes the view
        // clickable again; the same reset also makes a recycled view clickable when it is later
        // bound to an unselected user.
        if(indexOfUser(user, selectedUsers)!=-1){
            holder.itemView.setClickable(false);
        }
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((DiscussionSelectViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateItemHolder(parent, viewType);
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        User user = users.get(position);

        // Without a listener a tap does nothing, and the user stays in the list.
        if (listener != null) {
            removeUserAt(position);
            // The position is where the user was before removal, so it no longer indexes the same
            // user in users.
            listener.onItemClick(user, position);
        }
    }

    public void setUsers(List<User> users) {
        // A null argument empties the list. The entries are copied, so later changes to the
        // caller's list don't reach the adapter.
        if (users == null) users = new ArrayList<>();
        this.users.clear();
        this.users.addAll(users);
        notifyDataSetChanged();
    }

    public void addUser(User user) {
        users.add(user);
        notifyItemInserted(users.size() - 1);
    }

    public void removeUser(User user){
        for(int i=0;i<users.size();i++){
            // Only the first user with a matching account is removed; the comparison uses
            // String.equals on the list entry's account.
            if(users.get(i).getAccount().equals(user.getAccount())){
                users.remove(i);
                notifyDataSetChanged();

                break;
            }
        }
    }

    /**
     * Returns the adapter's own list, so changes made through it are not reported to the
     * RecyclerView.
     */
    public List<User> getUsers(){
        return this.users;
    }

    public void removeUserAt(int position){
        users.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Searches the list passed in, not the adapter's users, and compares accounts with
     * TextUtils.equals. Example: for accounts [a, b, c] and a user with account "b" the result is
     * 1; for "d" it is -1.
     */
    public int indexOfUser(User user, List<User> users){
        for(int i=0;i<users.size();i++){
            if(TextUtils.equals(user.getAccount(), users.get(i).getAccount())){
                return i;
            }
        }
        return -1;
    }

    class DiscussionSelectViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.select_user_img)
        ImageView mImageView;

        public DiscussionSelectViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    public interface  TeamSlectOnitemListener{
        void onItemClick(User user, int position);
    }

    public void setOnItemListener(TeamSlectOnitemListener listener){
        this.listener=listener;
    }


    /**
     * Copies into the adapter's own list without notifying, so clickability changes only when
     * items are next bound.
     */
    public void setSelectedUsers(List<User> users) {
        if(users==null) users=new ArrayList<>();
        selectedUsers.clear();
        selectedUsers.addAll(users);
    }
}
