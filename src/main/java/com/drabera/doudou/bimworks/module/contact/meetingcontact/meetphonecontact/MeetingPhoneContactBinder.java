/*
 * Draws each phone contact as a row with avatar, name, phone number and checkbox, and tracks which
 * contacts are selected. It keeps its own copies of the selected and disabled lists, filled by the
 * setters, and matches users by phone number rather than by identity. A row tap toggles the user
 * in its selection, enforces the count limit and tells the listener, which updates the result
 * strip; the adapter is then redrawn so every checkbox reflects the list.
 */
package com.drabera.doudou.bimworks.module.contact.meetingcontact.meetphonecontact;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.util.ImageLoader;
import com.drabera.doudou.bimworks.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

public class MeetingPhoneContactBinder extends ItemViewBinder implements View.OnClickListener {
    private OnMeetingContactClickListener listener;
    private MultiTypeAdapter adapter;
    /**
     * Owned by the binder; setSelectedUsers copies into it instead of keeping the caller's list.
     */
    private List<User> selectedUsers;   // 已经选过的数据，此为入口
    private List<User> fixedUsers;
    /**
     * Rows whose phone is in this list get the unselect icon and ignore taps; filled by
     * setFixedUsers.
     */
    private List<User> disabledUsers;
    // -1表示不作数量限制
    private int limitCount = -1;

    public MeetingPhoneContactBinder(MultiTypeAdapter adapter){
        this.adapter = adapter;
        this.selectedUsers = new ArrayList<>();
        this.fixedUsers = new ArrayList<>();
        this.disabledUsers = new ArrayList<>();
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        bindUser((MPCViewHolder) holder, (User)item);
    }

    @NonNull
    protected MPCViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.meeting_contact_item, parent,
                false);
        return new MPCViewHolder(view);
    }

    /**
     * Each bind recomputes the checkbox and clickability from the lists, since the holder may have
     * last shown another user.
     */
    protected void bindUser(@NonNull MPCViewHolder holder, @NonNull User user) {
        ImageLoader.load(user.getAvatarUrl(), holder.mHeadImg, "" + user.getName());
        holder.mNameTv.setText(user.getName());
        holder.mPhone.setText(user.getPhone());
        // One listener, the binder itself, serves every row; the user is found again through the
        // view tag set at the end of this method.
        holder.itemView.setOnClickListener(this);

        // Taps go to the whole row, not the checkbox, so the checkbox only shows the state.
        holder.mCheckBox.setClickable(false);
        if (findUserByPhone(user, selectedUsers) != null) {
            holder.mCheckBox.setChecked(true);
        } else {
            holder.mCheckBox.setChecked(false);
        }
        if(findUserByPhone(user, fixedUsers) != null){
            holder.mCheckBox.setChecked(false);
            holder.itemView.setClickable(false);
        }
        // A disabled row ignores taps whatever its selection state; every other row is made
        // clickable again, since recycled holders may have been disabled before.
        if (findUserByPhone(user, disabledUsers) != null) {
            holder.mCheckBox.setButtonDrawable(R.drawable.o_unselect_icon);
            holder.itemView.setClickable(false);
        } else {
            holder.mCheckBox.setButtonDrawable(R.drawable.user_checkbox_style);
            holder.itemView.setClickable(true);
        }

        holder.itemView.setTag(user);
    }

    /**
     * Nothing happens while no listener is set. A tap on a selected user deselects it; otherwise
     * the user is added if the limit allows.
     */
    @Override
    public void onClick(View v) {
        if (listener != null) {
            User u = (User) v.getTag();
            // Listener is told before removal; removeUser redraws the list, so this branch returns
            // before the redraw at the end.
            if (findUserByPhone(u, selectedUsers) != null) {
                listener.onUserDeselected(u);
                removeUser(u);  // 取消掉选择
                return;
            } else {
                // Zero or a negative limit, such as the default -1, means unlimited selection.
                if (limitCount <= 0) {
                    selectedUsers.add(u);
                    listener.onUserSelected(u);
                } else {
                    // With limitCount 3 and 3 users already chosen, a fourth tap shows the limit
                    // message and selects nothing.
                    if (selectedUsers.size() >= limitCount) {
                        String message = String.format(v.getContext().getString(R.string.max_person), limitCount);
                        ToastUtil.showShort(v.getContext(), message);
                    } else {
                        selectedUsers.add(u);
                        listener.onUserSelected(u);
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * A null argument clears the selection; the rows are redrawn so checkboxes match.
     */
    public void setSelectedUsers(List<User> selectedUsers) {
        if(selectedUsers==null){
            selectedUsers = new ArrayList<>();
        }
        this.selectedUsers.clear();
        this.selectedUsers.addAll(selectedUsers);
        adapter.notifyDataSetChanged();
    }

    /**
     * Copies the given users into disabledUsers, replacing its contents; a null argument empties
     * it.
     */
    public void setFixedUsers(List<User> fixedUsers) {
        if(fixedUsers==null){
            fixedUsers = new ArrayList<>();
        }
        this.disabledUsers.clear();
        this.disabledUsers.addAll(fixedUsers);
    }

    public void setLimitCount(int limitCount) {
        this.limitCount = limitCount;
    }

    /**
     * Returns the first list entry with the same phone number; TextUtils.equals treats two null
     * numbers as equal.
     */
    private User findUserByPhone(User u, List<User> list) {
        for (User user : list) {
            if (TextUtils.equals(u.getPhone(), user.getPhone())) {
                return user;
            }
        }
        return null;
    }

    public void setListener(OnMeetingContactClickListener listener) {
        this.listener = listener;
    }

    /**
     * Removes only the first entry with the same phone number and redraws; the list is unchanged
     * when no phone matches.
     */
    public void removeUser(User user) {
        for (int i = 0; i < selectedUsers.size(); i++) {
            if (selectedUsers.get(i).getPhone().equals(user.getPhone())) {
                selectedUsers.remove(i);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Implemented by the picker page to keep the result strip in step with the ticks in this list.
     */
    public interface OnMeetingContactClickListener {
        void onUserSelected(User u);
        void onUserDeselected(User u);
    }

    static class MPCViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.meeting_user_title)
        TextView mNameTv; // 名字
        @BindView(R.id.meeting_user_head)
        ImageView mHeadImg; // 头像
        @BindView(R.id.contact_phone)
        TextView mPhone;
        @BindView(R.id.meeting_user_select_cb)
        CheckBox mCheckBox;
        @BindView(R.id.meeting_user_prom_tv)
        TextView mPrompt;

        public MPCViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
