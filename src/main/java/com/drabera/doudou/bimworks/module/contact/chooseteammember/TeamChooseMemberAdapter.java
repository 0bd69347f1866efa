/*
 * Drives a RecyclerView list for picking users: an optional header row at position 0, then one
 * checkable row per user, sorted by a comparator. Callers load data through updateUsers or
 * updateUsersWithExisting, and mark rows with setExistingUsers, setLockedUsers and
 * setSelectedUsers. onBindViewHolder draws each row from these lists, matching users by account. A
 * click reads the position stored in the row's tag, toggles the user in selectedUsers within the
 * maxSelectCount limit, and reports the change to the RcItemClickListener. It then redraws that
 * row through refreshUserItem, which finds the row by id.
 */
package com.drabera.doudou.bimworks.module.contact.chooseteammember;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.common.comparator.UserComparator;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.module.contact.ContactUserComparator;
import com.drabera.doudou.bimworks.util.ImageLoader;
import com.drabera.doudou.bimworks.util.SpanUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

public class TeamChooseMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private final Context context;

    private final LayoutInflater inflater;
    /**
     * These are view type codes: getItemViewType returns 1 for the header and 3 for user rows, and
     * onCreateViewHolder maps each code to a layout.
     */
    private final int viewTypeColleague = 1;
    private final int viewTypePhone = 2;
    private final int viewTypeContact = 3;
    private final int viewTypeProm = 4;


    /**
     * Holds the rows after the header, kept sorted so the letter prompt can compare neighbours;
     * adapter position p maps to users.get(p - headerCount).
     */
    private List<User> users;
    private RcItemClickListener itemClickListener = null;
    /**
     * This field is assigned by reference in updateUsers, updateUsersWithExisting and
     * setSelectedUsers, so the caller's list is the one that clicks add to and remove from.
     */
    private List<User> selectedUsers;
    private boolean showColleagueHeader = false;
    /**
     * Set to 1 when the header row is shown, else 0; every conversion between adapter position and
     * users index subtracts or adds it.
     */
    private int headerCount = 0;
    /**
     * Stays null until setSearchKeyword is called; while it is null, names are shown without
     * highlighting.
     */
    private Pattern highlightPattern;
    private String searchKeyword;
    /**
     * Users in this list get the uncheck-style button and an unclickable row. Both this list and
     * lockedUsers are filled by copying entries into the adapter's own lists, never by sharing the
     * caller's.
     */
    private List<User> existingUsers;
    private List<User> lockedUsers;

    /**
     * A value of 0 or less means there is no limit on how many users can be selected.
     */
    private int maxSelectCount = 0;


    public TeamChooseMemberAdapter(Context context, boolean showHeader) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.showColleagueHeader = showHeader;
        users = new ArrayList<User>();
        selectedUsers = new ArrayList<User>();
        existingUsers = new ArrayList<User>();
        lockedUsers = new ArrayList<User>();
        if (showHeader) {
            headerCount = 1;
        } else {
            headerCount = 0;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 1 and 2 share the colleague item layout, and type 4 gets a non-clickable prompt
        // row with no listener. Any other code gets the checkable contact row. Every clickable row
        // sends its clicks to this adapter's onClick.
        if (viewType == viewTypeColleague) {
            View view = this.inflater.inflate(R.layout.team_choose_member_colleague_item, parent, false);
            view.setOnClickListener(this);
            return new ContactColleaguesHolder(view);
        } else if (viewType == viewTypePhone) {
            View view = this.inflater.inflate(R.layout.team_choose_member_colleague_item, parent, false);
            view.setOnClickListener(this);
            return new ContactPhoneHolder(view);
        } else if (viewType == viewTypeProm) {
            View view = this.inflater.inflate(R.layout.activity_choose_team_prom_item, parent, false);
            view.setClickable(false);
            return new ContactPromHolder(view);
        } else {
            View view = this.inflater.inflate(R.layout.team_contracts_select_item, parent, false);
            view.setOnClickListener(this);
            return new ContactViewHolder(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0, and only while the header is shown, is the header; every other position
        // is a user row.
        if (showColleagueHeader) {
            if (position == 0) {
                return viewTypeColleague;
            }
        }
        return viewTypeContact;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (showColleagueHeader) {
            // With the header shown, position 0 is filled from fixed string and drawable resources
            // rather than user data.
            if (holder instanceof ContactColleaguesHolder) {
                if (position == 0) {
                    ((ContactColleaguesHolder) holder).mColleagueTitle.setText(context.getString(R.string.my_colleague));
                    ((ContactColleaguesHolder) holder).mDescription.setText(context.getString(R.string.invite_colleageu));
                    ((ContactColleaguesHolder) holder).mColleagueImage.setBackgroundResource(R.drawable.tongren);
                }

            } else if (holder instanceof ContactViewHolder) {
                // For example, with the header shown, position 3 binds users.get(2).
                if (position >= headerCount) {
                    User user = users.get(position - headerCount);

                    ((ContactViewHolder) holder).mName.setText(highlightPattern != null ? SpanUtil.highlightText(context, highlightPattern, user.getName().trim()) : user.getName().trim());
                    ImageLoader.loadAvatar(user.getAvatarUrl(), ((ContactViewHolder) holder).mTitleImage,
                            user.getName());
                    ((ContactViewHolder) holder).mCheckBox.setClickable(false);
                    // The button drawable and clickability are reset on every bind because holders
                    // are recycled. Without this, a row left unclickable by an existing or locked
                    // user would stay that way for the next user shown in it.
                    if (findUserInList(user, existingUsers) != null) {
                        ((ContactViewHolder) holder).mCheckBox.setButtonDrawable(R.drawable.user_uncheck_style);
                        ((ContactViewHolder) holder).mCheckBox.setChecked(true);
                        holder.itemView.setClickable(false);
                    } else {
                        ((ContactViewHolder) holder).mCheckBox.setButtonDrawable(R.drawable.user_checkbox_style);
                        ((ContactViewHolder) holder).mCheckBox.setChecked(false);
                        holder.itemView.setClickable(true);
                    }

                    // This check runs after the existing check, so the checked state follows
                    // selectedUsers. The existing check still sets the drawable and, unless the
                    // user is locked, the row's clickability.
                    if (findUserInList(user, selectedUsers) != null) {
                        ((ContactViewHolder) holder).mCheckBox.setChecked(true);
                    } else {
                        ((ContactViewHolder) holder).mCheckBox.setChecked(false);
                    }

                    // Locked overrides both checks above: the box is unchecked, the background
                    // turns grey at alpha 140 of 255, and the row is unclickable. The else branch
                    // restores the background saved when the holder was created, so a recycled row
                    // loses the grey.
                    if (findUserInList(user, lockedUsers) != null) {
                        ((ContactViewHolder) holder).mCheckBox.setChecked(false);
                        ((ContactViewHolder) holder).mRelativeLayout.setBackgroundDrawable(null);
                        ((ContactViewHolder) holder).mRelativeLayout.setBackgroundColor(context.getResources().getColor(R.color.gray_e3));
                        ((ContactViewHolder) holder).mRelativeLayout.getBackground().setAlpha(140);
                        holder.itemView.setClickable(false);
                    } else {
                        ((ContactViewHolder) holder).mRelativeLayout.setBackgroundDrawable(((ContactViewHolder) holder).mDefaultBackground);
                    }


                    // This relies on users being sorted, so a letter header shows only where the
                    // first char changes. For example, if the first chars run A, A, B, the prompt
                    // shows A on the first row, is hidden on the second and shows B on the third.
                    if (position == headerCount) {
                        // if first ,then must be have prompt
                        ((ContactViewHolder) holder).mPrompt.setVisibility(View.VISIBLE);
                        ((ContactViewHolder) holder).mPrompt.setText(users.get(0).getFirstChar() + "");
                        ((ContactViewHolder) holder).mPrompt.setVisibility(View.VISIBLE);
                    } else {
                        // compare current position to prior position
                        User user1 = users.get(position - headerCount - 1);
                        if (users.get(position - headerCount).getFirstChar() == user1.getFirstChar()) {
                            ((ContactViewHolder) holder).mPrompt.setVisibility(View.GONE);
                        } else {
                            ((ContactViewHolder) holder).mPrompt.setVisibility(View.VISIBLE);
                            ((ContactViewHolder) holder).mPrompt.setText(users.get(position - headerCount).getFirstChar() + "");
                            ((ContactViewHolder) holder).mPrompt.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        } else {
            // Without the header, rows are bound the same way except for the letter prompt, which
            // always ends up hidden.
            if (holder instanceof ContactViewHolder) {
                if (position >= headerCount) {
                    User user = users.get(position - headerCount);
                    ((ContactViewHolder) holder).mName.setText(highlightPattern != null ? SpanUtil.highlightText(context, highlightPattern, user.getName().trim()) : user.getName().trim());
                    ImageLoader.loadAvatar(user.getAvatarUrl(), ((ContactViewHolder) holder).mTitleImage,
                            user.getName());
                    ((ContactViewHolder) holder).mCheckBox.setClickable(false);
                    if (findUserInList(user, existingUsers) != null) {
                        ((ContactViewHolder) holder).mCheckBox.setButtonDrawable(R.drawable.user_uncheck_style);
                        ((ContactViewHolder) holder).mCheckBox.setChecked(true);
                        holder.itemView.setClickable(false);
                    } else {
                        ((ContactViewHolder) holder).mCheckBox.setButtonDrawable(R.drawable.user_checkbox_style);
                        ((ContactViewHolder) holder).mCheckBox.setChecked(false);
                        holder.itemView.setClickable(true);
                    }

                    if (findUserInList(user, selectedUsers) != null) {
                        ((ContactViewHolder) holder).mCheckBox.setChecked(true);
                    } else {
                        ((ContactViewHolder) holder).mCheckBox.setChecked(false);
                    }

                    if (findUserInList(user, lockedUsers) != null) {
                        ((ContactViewHolder) holder).mCheckBox.setChecked(false);
                        ((ContactViewHolder) holder).mRelativeLayout.setBackgroundDrawable(null);
                        ((ContactViewHolder) holder).mRelativeLayout.setBackgroundColor(context.getResources().getColor(R.color.gray_e3));
                        ((ContactViewHolder) holder).mRelativeLayout.getBackground().setAlpha(140);
                        holder.itemView.setClickable(false);
                    } else {
                        ((ContactViewHolder) holder).mRelativeLayout.setBackgroundDrawable(((ContactViewHolder) holder).mDefaultBackground);
                    }

                    if (position == headerCount) {
                        ((ContactViewHolder) holder).mPrompt.setText(users.get(0).getFirstChar() + "");
                    } else {
                        // compare current position to prior position
                        User user1 = users.get(position - headerCount - 1);
                        if (users.get(position - headerCount).getFirstChar() != user1.getFirstChar()) {
                            ((ContactViewHolder) holder).mPrompt.setVisibility(View.VISIBLE);
                            ((ContactViewHolder) holder).mPrompt.setText(users.get(position - headerCount).getFirstChar() + "");
                        }
                    }
                    // without the colleague header the letter prompt is always hidden
                    ((ContactViewHolder) holder).mPrompt.setVisibility(View.GONE);
                }
            }
        }
        // onClick reads this tag back as the adapter position. The tag is rewritten on each bind,
        // and refreshUserItem rebinds the clicked row, which keeps the tag and the users index in
        // step.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // For example, with the header shown and 5 users, there are 6 rows.
        return headerCount + users.size();
    }

    @Override
    public void onClick(View v) {
        // With no listener set, a click changes nothing, not even the selection.
        if (itemClickListener != null) {
            int position = ((int) v.getTag());
            if (showColleagueHeader) {
                // A header click is only forwarded to the listener; the selection does not change.
                if (position == 0) {
                    itemClickListener.onHeaderClick();
                } else {
                    User selectedUser = users.get(((int) v.getTag()) - headerCount);
                    // Membership is checked by account, so a different User object with the same
                    // account counts as selected, and the stored entry is the one removed.
                    if (findSelectedUser(selectedUser) != null) {
                        selectedUsers.remove(findSelectedUser(selectedUser));
                        itemClickListener.onUserDeselected(v, (int) v.getTag(), selectedUser);
                    } else {
                        // For example, with maxSelectCount 3 and 3 users already selected, a
                        // fourth click shows the limit toast and adds nothing. Deselecting still
                        // works at the limit, because that branch is checked first.
                        if (maxSelectCount <= 0) {
                            selectedUsers.add(selectedUser);
                            itemClickListener.onUserSelected(v, (int) v.getTag(), users.get(((int) v.getTag()) - headerCount));
                        } else {
                            if (selectedUsers.size() < maxSelectCount) {
                                selectedUsers.add(selectedUser);
                                itemClickListener.onUserSelected(v, (int) v.getTag(), users.get(((int) v.getTag()) - headerCount));
                            } else {
                                Toast.makeText(context, context.getString(R.string.person_upper_limit), Toast.LENGTH_SHORT).show();
                            }

                        }
                    }
                    // Redraws only this row, found by id, so the check box matches the selection
                    // even when an add was refused.
                    refreshUserItem(selectedUser);
                }
            } else {
                // This is the same toggle as the header branch, but here headerCount is 0, so the
                // tag is the users index directly.
                User selectedUser = users.get(((int) v.getTag()) - headerCount);
                if (findSelectedUser(selectedUser) != null) {
                    selectedUsers.remove(findSelectedUser(selectedUser));
                    itemClickListener.onUserDeselected(v, (int) v.getTag(), users.get(((int) v.getTag()) - headerCount));
                } else {
                    if (maxSelectCount <= 0) {
                        selectedUsers.add(selectedUser);
                        itemClickListener.onUserSelected(v, (int) v.getTag(), users.get(((int) v.getTag()) - headerCount));
                    } else {
                        if (selectedUsers.size() < maxSelectCount) {
                            selectedUsers.add(selectedUser);
                            itemClickListener.onUserSelected(v, (int) v.getTag(), users.get(((int) v.getTag()) - headerCount));
                        } else {
                            Toast.makeText(context, context.getString(R.string.person_upper_limit), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                refreshUserItem(selectedUser);
            }
        }
    }

    /**
     * Null or empty input keeps both the old users and the old selectedUsers, yet the current list
     * is still re-sorted with ContactUserComparator and fully redrawn. New users are copied in,
     * while selectedUsers is kept by reference.
     */
    public void updateUsers(List<User> users, List<User> selectedUsers) {
        if (users != null && users.size() > 0) {
            this.users.clear();
            this.users.addAll(users);
            this.selectedUsers = selectedUsers;
        }
        Collections.sort(this.users, new ContactUserComparator());
        notifyDataSetChanged();
    }

    /**
     * Unlike updateUsers, this replaces existingUsers and selectedUsers every time, even when
     * users is null or empty, and it sorts with UserComparator instead of ContactUserComparator.
     */
    public void updateUsersWithExisting(List<User> users, List<User> selectedUsers, List<User> existingUsers) {
        this.existingUsers.clear();
        this.existingUsers.addAll(existingUsers);
        this.selectedUsers = selectedUsers;

        if (users != null && users.size() > 0) {
            this.users.clear();
            this.users.addAll(users);
        }
        Collections.sort(this.users, new UserComparator());
        notifyDataSetChanged();
    }

    /**
     * Returns the first entry whose account equals the user's account. The comparison uses
     * TextUtils.equals, which treats two null accounts as equal. Returns null when nothing
     * matches.
     */
    private User findUserInList(User user, List<User> list) {
        for (User u : list) {
            if (TextUtils.equals(user.getAccount(), u.getAccount())) {
                return u;
            }
        }
        return null;
    }

    /**
     * Matches by id, not by account as the other lookups do, and notifies the row at i +
     * headerCount. Does nothing when no user has that id.
     */
    public void refreshUserItem(User user) {
        for (int i = 0; i < users.size(); i++) {
            if (TextUtils.equals(users.get(i).getId(), user.getId())) {
                notifyItemChanged(i + headerCount);
                break;
            }
        }
    }

    /**
     * Returns the entry held in selectedUsers rather than the argument, so remove(Object) deletes
     * that stored element. Returns null if no account matches.
     */
    public User findSelectedUser(User user) {
        for (int i = 0; i < selectedUsers.size(); i++) {
            if (TextUtils.equals(user.getAccount(), selectedUsers.get(i).getAccount())) {
                return selectedUsers.get(i);
            }
        }
        return null;
    }

    public void setItemClickListener(RcItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setLockedUsers(List<User> lockUsers) {
        if (lockUsers == null) {
            lockUsers = new ArrayList<>();
        }
        lockedUsers.clear();
        lockedUsers.addAll(lockUsers);
        notifyDataSetChanged();
    }

    /**
     * position is the adapter position taken from the row's tag, so it includes the header offset.
     */
    public interface RcItemClickListener {
        void onHeaderClick();

        void onUserSelected(View v, int position, User user);

        void onUserDeselected(View v, int position, User user);
    }

    /**
     * Shares the caller's list instead of copying it, so later clicks change that list directly.
     */
    public void setSelectedUsers(List<User> selectedUsers) {
        this.selectedUsers = selectedUsers;
        notifyDataSetChanged();
    }

    /**
     * Removes the selected entry with the same account and redraws the user's row; the listener is
     * not called.
     */
    public void deselectUser(User user, int position) {
        selectedUsers.remove(findSelectedUser(user));
        refreshUserItem(user);
    }

    /**
     * Pattern.quote makes the keyword match literally, so dots or brackets typed in a search are
     * not treated as regex syntax. No notify is sent, so the highlight appears only as rows are
     * next bound.
     */
    public void setSearchKeyword(String keyword) {
        String quote = Pattern.quote(keyword);
        this.highlightPattern = Pattern.compile("(" + quote + ")");
        this.searchKeyword = keyword;
    }

    /**
     * A null list clears the existing users; otherwise the entries are copied in, and then every
     * row is redrawn.
     */
    public void setExistingUsers(List<User> existingUsers) {
        if (existingUsers == null) {
            existingUsers = new ArrayList<>();
        }
        this.existingUsers.clear();
        this.existingUsers.addAll(existingUsers);
        notifyDataSetChanged();
    }

    /**
     * The limit is checked only on click, so lowering it doesn't drop users who are already
     * selected.
     */
    public void setMaxSelectCount(int count) {
        this.maxSelectCount = count;
    }

    class ContactViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.contact_head)
        ImageView mTitleImage;
        @BindView(R.id.contact_content)
        RelativeLayout mRelativeLayout;
        @BindView(R.id.contact_title)
        TextView mName;
        @BindView(R.id.contact_prom_tv)
        TextView mPrompt;

        @BindView(R.id.user_select)
        CheckBox mCheckBox;

        /**
         * Captured right after binding, before any lock styling, so onBindViewHolder can restore
         * it when a recycled row no longer shows a locked user.
         */
        Drawable mDefaultBackground;

        public ContactViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mDefaultBackground = mRelativeLayout.getBackground();
        }
    }

    class ContactPromHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.contact_prom_tv)
        TextView mProm;

        public ContactPromHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class ContactWechatHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.contact_head)
        ImageView mColleagueImage;
        @BindView(R.id.contact_title)
        TextView mColleagueTitle;
        @BindView(R.id.contact_phone)
        TextView mDescription;

        protected ContactWechatHolder() {
            super(null);
        }

    }

    class ContactPhoneHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.contact_head)
        ImageView mColleagueImage;
        @BindView(R.id.contact_title)
        TextView mColleagueTitle;
        @BindView(R.id.contact_phone)
        TextView mDescription;

        public ContactPhoneHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class ContactSaoHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.contact_title)
        TextView mColleagueTitle;
        @BindView(R.id.contact_head)
        ImageView mColleagueImage;
        @BindView(R.id.contact_phone)
        TextView mDescription;

        protected ContactSaoHolder() {
            super(null);
        }

    }


    class ContactColleaguesHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.contact_head)
        ImageView mColleagueImage;
        @BindView(R.id.contact_title)
        TextView mColleagueTitle;
        @BindView(R.id.contact_phone)
        TextView mDescription;

        public ContactColleaguesHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
