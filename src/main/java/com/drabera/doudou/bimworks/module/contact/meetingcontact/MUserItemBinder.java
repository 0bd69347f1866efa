/*
 * Draws each User as a selectable row in a MultiTypeAdapter list and tracks which users are chosen
 * for a meeting. Three lists, selected, unavailable and preset, are matched by account during
 * binding to set the checkbox state, its icon and whether the row is clickable. One click
 * listener, this binder, is shared by every row. It toggles the row's user in the selected list,
 * applies maxSelectCount, reports the change through OnMeetingUserClickListener and then refreshes
 * the whole adapter. The unavailable and preset setters copy into the binder's own lists, while
 * the selected list is shared by reference with the caller.
 */
package com.drabera.doudou.bimworks.module.contact.meetingcontact;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.module.contact.colleague.ColleagueTitleJobUtil;
import com.drabera.doudou.bimworks.util.ImageLoader;
import com.drabera.doudou.bimworks.util.SpanUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

public class MUserItemBinder extends ItemViewBinder<User, RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * Every selection change ends in notifyDataSetChanged on this adapter, so all rows rebind
     * rather than only the tapped one.
     */
    private MultiTypeAdapter adapter;
    private List<User> selectedUsers;
    private List<User> unavailableUsers;
    private List<User> presetUsers;
    private OnMeetingUserClickListener clickListener;
    /**
     * -1 means no limit; otherwise onClick adds users only while the selected count is below this
     * value.
     */
    private int maxSelectCount = -1;
    /**
     * Null until setHighlightKeyword is called; while it is null, names are shown as plain text.
     */
    private Pattern highlightPattern;

    public MUserItemBinder(MultiTypeAdapter multiTypeAdapter) {
        adapter = multiTypeAdapter;
        selectedUsers = new ArrayList<>();
        unavailableUsers = new ArrayList<>();
        presetUsers = new ArrayList<>();
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflateViewHolder(inflater, parent);
    }

    @NonNull
    protected MUserViewHolder inflateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.meeting_user_item, parent, false);
        return new MUserViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull User item) {
        bindUser((MUserViewHolder) holder, item);
    }

    protected void bindUser(@NonNull MUserViewHolder holder, @NonNull User item) {
        // The checkbox does not take taps itself, so a tap reaches the row's listener, which owns
        // the selection state.
        holder.mCheckBox.setClickable(false);
        ImageLoader.loadAvatar(item.getAvatarUrl(), holder.mHeadImg, item.getName());
        if (item.fromColleagueToUser) {
            holder.colleagueTitle.setVisibility(View.VISIBLE);
            holder.colleagueContent.setVisibility(View.VISIBLE);
            holder.mNameTv.setVisibility(View.GONE);
        } else {
            holder.mNameTv.setVisibility(View.VISIBLE);
            holder.colleagueTitle.setVisibility(View.GONE);
            holder.colleagueContent.setVisibility(View.GONE);
        }
        // setOnClickListener also makes the row clickable, so the setClickable calls further down
        // must run after it or they would be undone.
        holder.itemView.setOnClickListener(this);
        holder.colleagueContent.setText(ColleagueTitleJobUtil.getUserCompanyAndDepartment(item));
        if (highlightPattern != null) {
            if (!TextUtils.isEmpty(item.getName())) {
                SpannableString ss = SpanUtil.highlightText(holder.mNameTv.getContext(), highlightPattern, item.getName());
                holder.mNameTv.setText(ss);
                // colleagueTitle shows the same highlighted name as mNameTv. Without a pattern both
                // show the plain name.
                holder.colleagueTitle.setText(ss);
            } else {
                holder.mNameTv.setText("");
                holder.colleagueTitle.setText("");
            }
        } else {
            holder.colleagueTitle.setText(item.getName());
            holder.mNameTv.setText(item.getName());
        }
        if (findUserByAccount(item, selectedUsers) != null) {
            holder.mCheckBox.setChecked(true);
        } else {
            holder.mCheckBox.setChecked(false);
        }
        // Unavailable overrides selected: the box is unchecked even when the same account is in
        // selectedUsers.
        if (findUserByAccount(item, unavailableUsers) != null) {
            holder.mCheckBox.setChecked(false);
            holder.itemView.setClickable(false);
        }
        // Preset users get a fixed icon and a non-clickable row. Others get a clickable row
        // unless they are unavailable.
        if (findUserByAccount(item, presetUsers) != null) {
            holder.mCheckBox.setButtonDrawable(R.drawable.o_unselect_icon);
            holder.itemView.setClickable(false);
        } else {
            holder.mCheckBox.setButtonDrawable(R.drawable.user_checkbox_style);
            holder.itemView.setClickable(findUserByAccount(item, unavailableUsers) == null);
        }
        // The tag carries the User to onClick; rows are recycled, so it is reset on every bind.
        holder.itemView.setTag(item);
    }

    @Override
    public void onClick(View v) {
        // With no listener set, taps change nothing and the list is not refreshed.
        if (clickListener != null) {
            User user = (User) v.getTag();
            int indexIfSelected = indexOfUserByAccount(user, selectedUsers);
            if (indexIfSelected != -1) {
                selectedUsers.remove(indexIfSelected);
                clickListener.onUserDeselected(user);
            } else {
                // The limit counts only non-preset picks, but the message adds the preset users
                // back: with a max of 3 and 2 preset users, a fourth pick is refused and the toast
                // shows 5.
                if (maxSelectCount == -1 || selectedUsers.size() < maxSelectCount) {
                    selectedUsers.add(user);
                    clickListener.onUserSelected(user);
                } else {  //  已经到了最大会议人数
                    String strPerson = v.getContext().getString(R.string.max_person);
                    String meetingPreset = String.format(strPerson, maxSelectCount + presetUsers.size());
                    Toast.makeText(v.getContext(), meetingPreset, Toast.LENGTH_SHORT).show();
                }
            }
            // A full refresh rebinds every visible row so each checkbox matches the updated list.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the live list, so a caller that changes it changes the binder's selection.
     */
    public List<User> getSelectedUsers() {
        return selectedUsers;
    }

    /**
     * Keeps the caller's list itself, not a copy; later onClick and removeUser calls modify that
     * same list.
     */
    public void setSelectedUsers(List<User> selected) {
        selectedUsers = selected;
        adapter.notifyDataSetChanged();
    }

    /**
     * Copies into the binder's own list, and a null argument empties it. It does not refresh the
     * adapter, so rows change only when they are next bound.
     */
    public void setUnavailableUsers(List<User> unavailableUsers) {
        final List<User> unavailableUserTemp;
        if (unavailableUsers == null) {
            unavailableUserTemp = new ArrayList<>();
        } else {
            unavailableUserTemp = unavailableUsers;
        }
        this.unavailableUsers.clear();
        this.unavailableUsers.addAll(unavailableUserTemp);
    }

    /**
     * Live list; it also feeds the total count shown in the max-selection toast.
     */
    public List<User> getPresetUsers() {
        return presetUsers;
    }

    /**
     * Same copy-and-clear rule as setUnavailableUsers, with no adapter refresh.
     */
    public void setPresetUsers(List<User> presetUsers) {
        final List<User> presetUsersTemp;
        if (presetUsers == null) {
            presetUsersTemp = new ArrayList<>();
        } else {
            presetUsersTemp = presetUsers;
        }
        this.presetUsers.clear();
        this.presetUsers.addAll(presetUsersTemp);
    }

    /**
     * Setting -1 again removes the limit; 0 refuses every new pick while still allowing
     * deselection.
     */
    public void setMaxSelectCount(int maxSelectCount) {
        this.maxSelectCount = maxSelectCount;
    }

    /**
     * Returns the first entry with an equal account. TextUtils.equals treats two null accounts as
     * equal, so accountless users match each other.
     */
    private User findUserByAccount(User friend, List<User> usersSet) {
        for (User user : usersSet) {
            if (TextUtils.equals(user.getAccount(), friend.getAccount())) {
                return user;
            }
        }
        return null;
    }

    public void setOnMeetingUserClickListener(OnMeetingUserClickListener listener) {
        this.clickListener = listener;
    }
    public interface OnMeetingUserClickListener {

        void onUserSelected(User user);

        void onUserDeselected(User user);
    }

    static class MUserViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.meeting_user_select_cb)
        CheckBox mCheckBox;

        @BindView(R.id.meeting_user_prom_tv)
        TextView mPrompt;

        @BindView(R.id.meeting_user_title)
        TextView mNameTv;

        @BindView(R.id.meeting_user_head)
        ImageView mHeadImg;

        @BindView(R.id.colleague_title)
        TextView colleagueTitle;

        @BindView(R.id.colleague_content)
        TextView colleagueContent;

        public MUserViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Removes at most one selected entry and refreshes the adapter only when something is removed.
     * If the argument has no account, entries are matched by phone. Otherwise an entry with an
     * account must have the same account, and an entry without one is matched by comparing its
     * phone with the argument's account.
     */
    public void removeUser(User uid) {
        String colleagueAccount = uid.getAccount();
        for (int i = 0; i < selectedUsers.size(); i++) {
            String conversationAccount = selectedUsers.get(i).getAccount();
            if (TextUtils.isEmpty(colleagueAccount)) {
                if (selectedUsers.get(i).getPhone().equals(uid.getPhone())) {
                    selectedUsers.remove(i);
                    adapter.notifyDataSetChanged();
                    return;
                }
            } else {
                if (!TextUtils.isEmpty(conversationAccount)) {
                    if (TextUtils.equals(colleagueAccount, conversationAccount)) {
                        selectedUsers.remove(i);
                        adapter.notifyDataSetChanged();
                        return;
                    }
                } else {
                    // account为空时，按手机号比较
                    if (TextUtils.equals(colleagueAccount, selectedUsers.get(i).getPhone())) {
                        selectedUsers.remove(i);
                        adapter.notifyDataSetChanged();
                        return;
                    }
                }
            }
        }
    }


    /**
     * Pattern.quote makes every character in the keyword literal, so "a.b" matches only that exact
     * text. The group wraps the whole keyword. There is no adapter refresh, so the highlight
     * appears at the next bind.
     */
    public void setHighlightKeyword(String keyword) {
        highlightPattern = Pattern.compile("(" + Pattern.quote(keyword) + ")");
    }

    /**
     * Uses the same account match as findUserByAccount but returns the position, so onClick can
     * remove the entry directly; returns -1 when no entry matches.
     */
    private int indexOfUserByAccount(User user, List<User> userSet) {
        for (int i = 0; i < userSet.size(); i++) {
            if (TextUtils.equals(user.getAccount(), userSet.get(i).getAccount())) {
                return i;
            }
        }
        return -1;
    }
}
