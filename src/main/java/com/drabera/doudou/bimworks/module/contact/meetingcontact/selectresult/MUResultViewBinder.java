/*
 * Shows selected users as avatar rows, each removable by a tap; users in disabledUsers, matched by
 * account, get unclickable rows. addSelectedUser hands the binder's selectedUsers to the adapter
 * as its items, while setSelectedUsers only stores the list and notifies, so the adapter shows
 * whichever list it was last given. A tap removes the entry at the row's adapter position, which
 * relies on adapter positions matching indexes in selectedUsers.
 */
package com.drabera.doudou.bimworks.module.contact.meetingcontact.selectresult;

import android.support.annotation.NonNull;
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

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

public class MUResultViewBinder extends ItemViewBinder<User, MUResultViewBinder.MUResultViewHolder> {

    private OnMUResultClickListener listener;
    private List<User> disabledUsers;
    private List<User> selectedUsers;
    private MultiTypeAdapter adapter;

    @Override
    protected void onBindViewHolder(@NonNull MUResultViewHolder holder, @NonNull User item) {
        bindHolder(holder, item);
    }

    @NonNull
    @Override
    protected MUResultViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                                            @NonNull ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    public MUResultViewBinder(MultiTypeAdapter adapter){
        this.adapter = adapter;
        disabledUsers = new ArrayList<>();
        selectedUsers = new ArrayList<>();
    }

    @NonNull
    protected MUResultViewHolder createHolder(@NonNull LayoutInflater inflater, 
                                                      @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.meeting_phone_result_item, parent, false);
        return new MUResultViewHolder(root);
    }

    protected void bindHolder(@NonNull MUResultViewHolder holder, @NonNull User user) {
        ImageLoader.loadAvatar(user.getAvatarUrl(), holder.mPersonImage, user.getName());
        // Each bind creates a new listener that captures this holder and user. The position is
        // read at click time because the row may have moved since it was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null){
                    int position = holder.getAdapterPosition();
                    // NO_POSITION means the holder is not tied to an adapter item at the moment,
                    // so there is nothing to remove.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Removes by index: a tap on the row at adapter position 2 drops
                    // selectedUsers.get(2).
                    selectedUsers.remove(position);
                    listener.onResultUserRemoved(user);
                }
            }
        });
        // This must come after setOnClickListener, which makes the view clickable, so that
        // disabled rows stay unclickable.
        if (findUser(user, disabledUsers) != null) {
            holder.itemView.setClickable(false);
        } else {
            holder.itemView.setClickable(true);
        }
    }

    /**
     * Returns the binder's own list, so a caller's changes to it affect later binds.
     */
    public List<User> getDisabledUsers() {
        return disabledUsers;
    }

    public void setDisabledUsers(List<User> disabledUsers) {
        // Rows already bound keep their clickable state until they are bound again.
        this.disabledUsers = disabledUsers;
    }

    public List<User> getSelectedUsers() {
        return selectedUsers;
    }

    public void setSelectedUsers(List<User> selectedUsers) {
        // Only stores the list; the adapter's items are replaced with it on the next
        // addSelectedUser.
        this.selectedUsers = selectedUsers;
        adapter.notifyDataSetChanged();
    }

    private User findUser(User user, List<User> users) {
        for (User su : users) {
            // Users match by account, so two users with null accounts count as equal.
            if (TextUtils.equals(user.getAccount(), su.getAccount())) {
                return su;
            }
        }
        return null;
    }

    public void addSelectedUser(User user) {
        selectedUsers.add(user);
        adapter.setItems(selectedUsers);
        adapter.notifyDataSetChanged();
    }

    /**
     * Removes at most the first match. A user without an account matches entries by phone.
     * Otherwise, entries with an account match by account, and entries without one match when
     * their phone equals the user's account.
     */
    public void removeSelectedUser(User user) {
        String account = user.getAccount();
        for(int i = 0; i < selectedUsers.size(); i++){
            String entryAccount = selectedUsers.get(i).getAccount();
            if(TextUtils.isEmpty(account)){
                // This branch calls equals on each visited entry's phone, so those phones must be
                // non-null.
                if(selectedUsers.get(i).getPhone().equals(user.getPhone())){
                    selectedUsers.remove(i);
                    adapter.notifyDataSetChanged();
                    break;
                }
            }else {
                if(!TextUtils.isEmpty(entryAccount)){
                    if(TextUtils.equals(account, entryAccount)){
                        selectedUsers.remove(i);
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }else {
                    if(TextUtils.equals(account,selectedUsers.get(i).getPhone())){
                        selectedUsers.remove(i);
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }

    static class MUResultViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.meeting_phone_img)
        ImageView mPersonImage;

        public MUResultViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnMUResultClickListener{
        void onResultUserRemoved(User user);
    }

    public void setOnMUResultClickListener(OnMUResultClickListener listener){
        this.listener = listener;
    }
}
