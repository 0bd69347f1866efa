/*
 * Shows each selected user as an avatar row, and a tap removes that user. setSelectedUsers also
 * installs the binder's selected list as the adapter's items, so adding or removing entries here
 * changes what the adapter shows once it is notified. Users found in disabledUsers, matched by
 * phone, get rows that cannot be clicked. Removals are reported to the registered
 * OnMContactResultClickListener.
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

public class MPResultViewBinder extends ItemViewBinder<User, MPResultViewBinder.MPResultViewHolder> 
        implements View.OnClickListener{

    private OnMContactResultClickListener listener;
    private List<User> disabledUsers;
    private List<User> selectedUsers;
    /**
     * The adapter that owns the rows. Every change to selectedUsers or disabledUsers is followed
     * by notifyDataSetChanged on it.
     */
    private MultiTypeAdapter adapter;

    @Override
    protected void onBindViewHolder(@NonNull MPResultViewHolder holder, @NonNull User item) {
        bindHolder(holder, item);
    }

    @NonNull
    @Override
    protected MPResultViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                                            @NonNull ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    public MPResultViewBinder(MultiTypeAdapter adapter){
        this.adapter = adapter;
        disabledUsers = new ArrayList<>();
        selectedUsers = new ArrayList<>();
    }

    @NonNull
    protected MPResultViewHolder createHolder(@NonNull LayoutInflater inflater, 
                                                      @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.meeting_phone_result_item, parent, false);
        return new MPResultViewHolder(root);
    }

    protected void bindHolder(@NonNull MPResultViewHolder holder, @NonNull User user) {
        ImageLoader.loadAvatar("" +
                user.getAvatarUrl(), holder.mPersonImage, user.getName());
        // The tag carries the bound user to onClick, since one listener, the binder itself, serves
        // every row.
        holder.itemView.setTag(user);
        holder.itemView.setOnClickListener(this);
        // setOnClickListener above makes the view clickable, so this check must come after it to
        // leave disabled rows unclickable.
        if (findUser(user, disabledUsers) != null) {
            holder.itemView.setClickable(false);
        } else {
            holder.itemView.setClickable(true);
        }
    }

    @Override
    public void onClick(View v) {
        // The user is removed only when a listener is set. remove(Object) drops the first entry
        // equal to the tagged user, and the rows refresh before the listener is told.
        if(listener != null){
            User removedUser = (User)v.getTag();
            selectedUsers.remove(removedUser);
            adapter.notifyDataSetChanged();
            listener.onResultUserRemoved(removedUser);
        }
    }

    public void setDisabledUsers(List<User> disabledUsers) {
        this.disabledUsers = disabledUsers;
        adapter.notifyDataSetChanged();
    }

    public void setSelectedUsers(List<User> selectedUsers) {
        this.selectedUsers = selectedUsers;
        // From here the adapter and this binder share one list object, so later add and remove
        // calls on selectedUsers change what the adapter displays.
        adapter.setItems(this.selectedUsers);
        adapter.notifyDataSetChanged();
    }

    private User findUser(User user, List<User> users) {
        for (User su : users) {
            // Users match by phone, so two users with null phones count as equal.
            if (TextUtils.equals(user.getPhone(), su.getPhone())) {
                return su;
            }
        }
        return null;
    }

    public void addSelectedUser(User user) {
        selectedUsers.add(user);
        adapter.notifyDataSetChanged();
    }

    /**
     * Removes at most the first matching entry. If the user has no account, entries match by
     * phone. Otherwise, entries that have an account match by account, and entries without one
     * match when their phone equals the user's account. For example, removing a user with account
     * X drops an entry that has no account and phone X.
     */
    public void removeSelectedUser(User user) {
        String account = user.getAccount();
        for(int i = 0; i < selectedUsers.size(); i++){
            String entryAccount = selectedUsers.get(i).getAccount();
            if(TextUtils.isEmpty(account)){
                // TextUtils.equals accepts a null phone on either side.
                if(TextUtils.equals(selectedUsers.get(i).getPhone(), user.getPhone())){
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

    static class MPResultViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.meeting_phone_img)
        ImageView mPersonImage;

        public MPResultViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnMContactResultClickListener{
        void onResultUserRemoved(User user);
    }

    public void setOnMContactResultClickListener(OnMContactResultClickListener listener){
        this.listener = listener;
    }
}
