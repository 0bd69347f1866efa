/*
 * Drives a RecyclerView for picking discussion group members. Adapter position 0 is a select-all
 * row, position 1 is a fixed header, and each position from 2 shows users[position - 2] with a
 * checkbox and a section letter. Rows are matched to users by account. selectedUsers is toggled by
 * taps, checkedUsers are shown checked and locked, and excludedUsers are shown locked and
 * unchecked. onBindViewHolder stores the position as each row view's tag. onClick reads that tag
 * back to change selectedUsers, report to an RcItemClickListener and redraw. maxCount caps the
 * selection, and 0 means no cap.
 */
package com.drabera.doudou.bimworks.module.contact.discussiongroup;

import android.content.Context;
import android.graphics.Color;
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
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.module.contact.ContactUserComparator;
import com.drabera.doudou.bimworks.util.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContactDiscussionGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View
        .OnClickListener {
    private final Context context;
    private final LayoutInflater inflater;

    /**
     * setUsers replaces the contents of this list, never the list itself.
     */
    private List<User> users;
    /**
     * Handed by reference to onSelectAll, so the listener's list keeps changing with later taps.
     */
    private List<User> selectedUsers; // 当前选中的用户
    /**
     * Filled only by setCheckedUsers. Select-all always puts these users back into selectedUsers.
     */
    private List<User> checkedUsers; // 已经选中的 用户 存进去的
    private List<User> excludedUsers;


    private final int viewTypeAllUser = 1; // 所有人
    private final int viewTypeContact = 2;
    private final int viewTypeProm = 3;

    private RcItemClickListener itemClickListener = null;
    /**
     * onClick reads this to choose between selecting everyone and keeping only checked users, but
     * never changes it. The caller must update it through setSelectAll. deselectUser resets it to
     * false once nothing is selected.
     */
    private boolean selectAll = false;
    /**
     * 0 means no limit. A negative value makes every select attempt fail the size check and show
     * the toast.
     */
    private int maxCount = 0;

    /**
     * 构造方法
     *
     * @param context
     */
    public ContactDiscussionGroupAdapter(Context context) {

        this.context = context;
        this.inflater = LayoutInflater.from(context);

        users = new ArrayList<>();
        selectedUsers = new ArrayList<>();
        checkedUsers = new ArrayList<>();
        excludedUsers = new ArrayList<>();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        if (viewType == viewTypeAllUser) { // 选择所有人
            View view = inflater.inflate(R.layout.fragment_contracts_team_item, parent,
                    false);
            view.setOnClickListener(this);
            return new ContactAllUserHolder(view);
        } else if (viewType == viewTypeProm) { // 通讯录
            View view = inflater.inflate(R.layout.fragment_contracts_prom_item, parent,
                    false);
            view.setClickable(false);
            return new ContactPromHolder(view);
        } else { // 联系人
            View view = inflater.inflate(R.layout.discussion_contracts_select_item, parent,
                    false);
            view.setOnClickListener(this);
            return new ContactViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ContactAllUserHolder && position == 0) { // 所有人
            ((ContactAllUserHolder) holder).mContactTeamTitle.setText(context.getString(R.string.all_person));
            ((ContactAllUserHolder) holder).mContactTeamTitle.setTextColor(Color.parseColor("#ff8d49"));
        } else if (holder instanceof ContactPromHolder && position == 1) { // 通讯录
            ((ContactPromHolder) holder).mProm.setText(context.getString(R.string.contact));
        } else if (holder instanceof ContactViewHolder && position >= 2) { // 其他用户
            final User user = users.get(position - 2);
            ((ContactViewHolder) holder).mName.setText(user.getName().trim());
            ImageLoader.loadAvatar(user.getAvatarUrl(), ((ContactViewHolder) holder).mTitleImage, user.getName());
            ((ContactViewHolder) holder).mCheckBox.setClickable(false);
            // Before the state checks below, the row is made clickable again and given a fresh
            // copy of its layout background. A recycled holder may still be locked and gray from
            // an earlier user.
            User selctedUser = findUserIn(user, selectedUsers);
            User excludeUser = findUserIn(user, excludedUsers);
            ((ContactViewHolder) holder).itemView.setClickable(true);
            ((ContactViewHolder) holder).mRelativeLayout.setBackgroundDrawable(((ContactViewHolder) holder).newDefaultBackground());
            if (selctedUser != null) { // 被直接选中
                ((ContactViewHolder) holder).mCheckBox.setChecked(true);
            } else {
                ((ContactViewHolder) holder).mCheckBox.setChecked(false);
            }

            // Overrides a direct selection: the row is unchecked and locked, with a gray fill at
            // alpha 140 of 255.
            if (excludeUser != null) { // 被排除在外
                ((ContactViewHolder) holder).mCheckBox.setChecked(false);
                ((ContactViewHolder) holder).itemView.setClickable(false);
                ((ContactViewHolder) holder).mRelativeLayout.setBackgroundColor(context.getResources().getColor(R.color.gray_e3));
                ((ContactViewHolder) holder).mRelativeLayout.getBackground().setAlpha(140);
            }

            // Runs last, so a user who is both excluded and checked ends up checked. The row is
            // locked and gray in either case.
            if (findUserIn(user, checkedUsers) != null) { // 已经被选中
                ((ContactViewHolder) holder).mCheckBox.setChecked(true);
                holder.itemView.setClickable(false);
                ((ContactViewHolder) holder).mRelativeLayout.setBackgroundColor(context.getResources().getColor(R.color.gray_e3));
                ((ContactViewHolder) holder).mRelativeLayout.getBackground().setAlpha(140);
            }


            // The letter shows on the first user row and wherever the first char differs from the
            // previous user's. For first chars A, A, B at positions 2, 3, 4, the letter shows A at
            // 2, is hidden at 3 and shows B at 4.
            if (position == 2) {
                ((ContactViewHolder) holder).mPrompt.setVisibility(View.VISIBLE);
                ((ContactViewHolder) holder).mPrompt.setText(this.users.get(0).getFirstChar() + "");
                ((ContactViewHolder) holder).mPrompt.setVisibility(View.VISIBLE);
            } else {
                User preUser = this.users.get(position - 3);
                if (this.users.get(position - 2).getFirstChar() == preUser.getFirstChar()) {
                    ((ContactViewHolder) holder).mPrompt.setVisibility(View.GONE);
                } else {
                    ((ContactViewHolder) holder).mPrompt.setVisibility(View.VISIBLE);
                    ((ContactViewHolder) holder).mPrompt.setText(this.users.get(position - 2).getFirstChar() +
                            "");
                    ((ContactViewHolder) holder).mPrompt.setVisibility(View.VISIBLE);
                }
            }
        }
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // The two fixed rows stay even when users is empty.
        return users.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) { //  显示 所有人
            return viewTypeAllUser;
        } else if (position == 1) { // 显示 通讯录
            return viewTypeProm;
        } else { // 显示 用户列表
            return viewTypeContact;
        }
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            // selectUser holds the users in neither checkedUsers nor excludedUsers, so checked
            // users stay selected in both branches. When selectAll is false, everyone but the
            // excluded ends up selected. When it is true, only the checked users remain.
            if ((int) v.getTag() == 0) { // 选中所有人
                // For users a, b, c with b checked and c excluded, selectUser is [a].
                List<User> selectUser = subtractUsers(subtractUsers(users, checkedUsers), excludedUsers);
                if (maxCount == 0) { // 没有最大限制
                    // Rebuilding from scratch drops earlier single-tap selections. Checked users
                    // always go back in first.
                    selectedUsers.clear();
                    if (!selectAll) { // 要选择所有人
                        selectedUsers.addAll(checkedUsers);
                        selectedUsers.addAll(selectUser);
                    } else { // 先前所有人都被选中
                        selectedUsers.addAll(checkedUsers);
                    }
                    itemClickListener.onSelectAll(selectedUsers);
                    notifyDataSetChanged();
                } else {
                    // This test counts all selectable users plus checked users and runs before
                    // selectAll is read, so it applies both to selecting and to clearing. For
                    // maxCount 5 with 2 checked and 4 selectable, 6 > 5 shows the toast and leaves
                    // the selection as it was.
                    if (selectUser.size() + checkedUsers.size() <= maxCount) {
                        if (!selectAll) { // 要选择所有人
                            selectedUsers.clear();
                            selectedUsers.addAll(checkedUsers);
                            selectedUsers.addAll(selectUser);
                        } else { // 先前所有人都被选中
                            selectedUsers.clear();
                            selectedUsers.addAll(checkedUsers);
                        }

                        itemClickListener.onSelectAll(selectedUsers);
                        notifyDataSetChanged();
                    } else { // 大于最大限制
                        Toast.makeText(context, String.format(context.getString(R.string.max_person), maxCount +
                                ""), Toast.LENGTH_SHORT)
                                .show();
                        return;
                    }
                }

            } else if ((int) v.getTag() == 1) { // 通讯录
                return;
            } else {
                // Rows locked in onBindViewHolder are non-clickable, so taps on excluded or
                // checked users do not reach this branch.
                User user = users.get((int) v.getTag() - 2);
                // The stored instance found by account is removed, because the row's User may be a
                // different object.
                if (findSelectedUser(user) != null) {
                    selectedUsers.remove(findSelectedUser(user));
                    itemClickListener.onItemDeselected(v, (int) v.getTag(), user);
                } else {
                    if (maxCount == 0) {
                        selectedUsers.add(user);
                        itemClickListener.onItemSelected(v, (int) v.getTag(), user);
                    } else {
                        // After select-all, selectedUsers also holds the checked users, and they
                        // count here. With maxCount 3 and 3 selected, a fourth tap only shows the
                        // toast, though the list is still redrawn.
                        if (selectedUsers.size() >= maxCount) {
                            Toast.makeText(context, String.format(context.getString(R.string.max_person), maxCount
                                    + ""), Toast.LENGTH_SHORT).show();
                        } else {
                            selectedUsers.add(user);
                            itemClickListener.onItemSelected(v, (int) v.getTag(), user);
                        }
                    }

                }
                notifyDataSetChanged();
            }
        }
    }

    /**
     * 设置列表 setUsers
     *
     * @param users
     */
    public void setUsers(List<User> users) {

        // A null or empty list keeps the previous users, which are still re-sorted and redrawn.
        if (users != null && users.size() > 0) {
            this.users.clear();
            this.users.addAll(users);
        }
        // Section letters only group correctly if users with equal first chars end up adjacent
        // after this sort.
        Collections.sort(this.users, new ContactUserComparator());
        notifyDataSetChanged();
    }


    /**
     * Returns an index into users, not an adapter position (add 2 for that), or -1 when no user
     * has this first char. getItemCount() - 2 equals users.size().
     */
    public int findPositionByChar(int ch) {
        for (int i = 0; i < getItemCount() - 2; i++) {
            if (users.get(i).getFirstChar() == ch) {
                return i;
            }
        }
        return -1;
    }


    /**
     * 更新点击列表
     *
     * @param user
     * @param position
     */
    public void refreshUser(User user, int position) {
        // Redraws only the first row whose account matches, at adapter position i + 2. Nothing
        // happens when no account matches.
        for (int i = 0; i < users.size(); i++) {
            if (TextUtils.equals(users.get(i).getAccount(), user.getAccount())) {
                notifyItemChanged(i + 2);
                break;
            }
        }
    }


    public void setSelectedUsers(List<User> selectedUsers) {
        // Like setExcludedUsers and setCheckedUsers, this treats null as empty and copies into the
        // adapter's own list. None of them redraws, so the caller must refresh the list
        // afterwards.
        if (selectedUsers == null) {
            selectedUsers = new ArrayList<>();
        }
        this.selectedUsers.clear();
        this.selectedUsers.addAll(selectedUsers);
    }


    /**
     * TextUtils.equals treats two null accounts as equal. Returns the stored instance, or null.
     */
    public User findSelectedUser(User user) {
        for (int i = 0; i < selectedUsers.size(); i++) {
            if (TextUtils.equals(user.getAccount(), selectedUsers.get(i).getAccount())) {
                return selectedUsers.get(i);
            }
        }
        return null;
    }

    /**
     * Inverted lookup: returns the user when no entry shares its account, and null when one does.
     */
    private User findAbsentUser(User user, List<User> users) {
        for (int i = 0; i < users.size(); i++) {
            if (TextUtils.equals(user.getAccount(), users.get(i).getAccount())) {
                return null;
            }
        }
        return user;
    }

    /**
     * Keeps listA's order. For listA [a, b, c] and listB [b], the result is [a, c].
     */
    private List<User> subtractUsers(List<User> listA, List<User> listB) {
        List<User> result = new ArrayList<>();

        for (int i = 0; i < listA.size(); i++) {
            if (findAbsentUser(listA.get(i), listB) != null) {
                result.add(listA.get(i));
            }
        }
        return result;

    }


    public void setItemClickListener(RcItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * 设置排除的用户列表
     *
     * @param excludedUsers
     */
    public void setExcludedUsers(List<User> excludedUsers) {
        if (excludedUsers == null) {
            excludedUsers = new ArrayList<>();
        }
        this.excludedUsers.clear();
        this.excludedUsers.addAll(excludedUsers);
    }

    private User findUserIn(User user, List<User> users) {
        for (User other : users) {
            if (TextUtils.equals(user.getAccount(), other.getAccount())) {
                return other;
            }
        }
        return null;
    }

    /**
     * The row is found by account inside refreshUser. Removing a user who is not selected leaves
     * the list unchanged.
     */
    public void deselectUser(User user, int i) {
        selectedUsers.remove(findSelectedUser(user));
        refreshUser(user, i);
        if (selectedUsers.size() == 0) {
            selectAll = false;
        }
    }

    /**
     * index is the row's adapter position, so the user's index in users is index - 2.
     */
    public interface RcItemClickListener {

        void onItemSelected(View view, int index, User user);

        void onItemDeselected(View view, int index, User user);

        void onSelectAll(List<User> selectedUsers);
    }


    public boolean isSelectAll() {
        return selectAll;
    }

    public void setSelectAll(boolean selectAll) {
        this.selectAll = selectAll;
    }

    public void setCheckedUsers(List<User> checkedUsers) {
        if (checkedUsers == null) {
            checkedUsers = new ArrayList<>();
        }
        this.checkedUsers.clear();
        this.checkedUsers.addAll(checkedUsers);
    }

    class ContactViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.contact_prom_tv)
        TextView mPrompt;
        @BindView(R.id.contact_head)
        ImageView mTitleImage;
        @BindView(R.id.user_select)
        CheckBox mCheckBox;
        @BindView(R.id.contact_content)
        RelativeLayout mRelativeLayout;
        @BindView(R.id.contact_title)
        TextView mName;

        /**
         * Captured before any binding, so onBindViewHolder can undo the gray fill of locked rows.
         * It is null when the layout has no background.
         */
        private final Drawable.ConstantState mDefaultBackground;

        public ContactViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            Drawable background = mRelativeLayout.getBackground();
            mDefaultBackground = background == null ? null : background.getConstantState();
        }

        /**
         * Each call gives the row its own Drawable instance instead of sharing one.
         */
        private Drawable newDefaultBackground() {
            return mDefaultBackground == null ? null : mDefaultBackground.newDrawable();
        }
    }

    class ContactAllUserHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.contact_team_title)
        TextView mContactTeamTitle;
        @BindView(R.id.contact_team_head)
        ImageView mTeamImage;

        public ContactAllUserHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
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

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }


}
