/*
 * Shows phone contacts in a RecyclerView with a fixed layout: position 0 is an all-users row,
 * position 1 is a prompt row, and each later position p shows users.get(p - 2) under a
 * first-character section header. Selection state lives in selectedUsers, which setUsers and
 * setUsersWithPreset take over by reference; clicks toggle entries there and report through
 * RcItemClickListener. presetUsers and disabledUsers change how rows look and what select-all
 * picks. The mode string steers behavior: "add" locks preset users, "create" selects or clears
 * every user, and any other value skips disabled users on select-all. Positions reach onClick
 * through the view tag set on each bind.
 */
package com.drabera.doudou.bimworks.module.contact.contactphone;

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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.module.contact.ContactUserComparator;
import com.drabera.doudou.bimworks.util.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PhoneContactAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private final Context context;
    private String mode;
    private final LayoutInflater inflater;

    /**
     * View type ids returned by getItemViewType; onCreateViewHolder treats any value other than
     * team or prompt as a contact row.
     */
    final private int viewTypeTeam = 1;
    final private int viewTypeContact = 2;
    final private int viewTypeProm = 3;


    //如果为创建团队模式，则直接返回联系人的用户数据。
    private List<User> users;
    //用于记录当前选中的用户。
    private List<User> selectedUsers;
    //用于记录添加之前的用户数据
    private List<User> presetUsers;
    //用于记录无法操作的人员数据
    private List<User> disabledUsers;

    /**
     * All lists start empty, so before setUsers the adapter shows only the two fixed rows.
     */
    public PhoneContactAdapter(Context context, String mode) {
        this.context = context;

        inflater = LayoutInflater.from(context);

        this.mode = mode;

        users = new ArrayList<>();
        selectedUsers = new ArrayList<>();
        presetUsers = new ArrayList<>();
        disabledUsers = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Team and contact rows send clicks to this adapter's onClick; the prompt row is made
        // non-clickable.
        if (viewType == viewTypeTeam) {
            View view = inflater.inflate(R.layout.fragment_contracts_team_item, parent, false);
            view.setOnClickListener(this);
            return new ContactAllUserHolder(view);
        } else if (viewType == viewTypeProm) {
            View view = inflater.inflate(R.layout.fragment_contracts_prom_item, parent, false);
            view.setClickable(false);
            return new ContactPromHolder(view);
        } else {
            View view = inflater.inflate(R.layout.discussion_contracts_select_item, parent, false);
            view.setOnClickListener(this);
            return new ContactViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Each branch checks both holder type and position; getItemViewType ties the type to the
        // position, and a mismatch leaves the holder unbound apart from its tag.
        if (holder instanceof ContactAllUserHolder && position == 0) {
            ContactAllUserHolder teamHolder = (ContactAllUserHolder) holder;

            teamHolder.mContactTeamTitle.setText(context.getString(R.string.all_person));
            teamHolder.mContactTeamTitle.setTextColor(Color.parseColor("#ff8d49"));

        } else if (holder instanceof ContactPromHolder && position == 1) {
            ContactPromHolder promHolder = (ContactPromHolder) holder;
            promHolder.mProm.setText(context.getString(R.string.contact));

        } else if (holder instanceof ContactViewHolder && position >= 2) {
            //针对用户item的holder，需要进行分区和填充数据。

            ContactViewHolder contactViewHolder = (ContactViewHolder) holder;
            // User rows are offset by the two fixed rows, so position 2 shows users.get(0).
            User user = users.get(position - 2);

            contactViewHolder.mName.setText(user.getName().trim());
            ImageLoader.loadAvatar(user.getAvatarUrl(), contactViewHolder.mTitleImage, user.getName());
            contactViewHolder.mCheckBox.setClickable(false);

            //该设置只用于添加好友，如果预选中的好友列表中包含此user，则默认选中状态，且无法取消选中。
            if (TextUtils.equals("add", mode)) {
                // A preset user's row is grayed and made non-clickable. The selectedUsers check
                // below then sets the checkbox again, so only the look and click state stay if
                // that user is not selected.
                if (findUserIn(user, presetUsers) != null) {
                    //该条数据默认选中。
                    contactViewHolder.mCheckBox.setChecked(true);
                    //无法被点击和修改。
                    holder.itemView.setClickable(false);
                    holder.itemView.setBackgroundColor(Color.GRAY);
                } else {
                    contactViewHolder.mCheckBox.setChecked(false);
                    // Clickability and color are set both ways because a recycled view may carry
                    // another row's state.
                    holder.itemView.setClickable(true);
                    holder.itemView.setBackgroundColor(Color.WHITE);
                }
            }

            //checkbox状态更新，在选中列表中，勾选，不再选中列表中，取消勾选。
            if (findUserIn(user, selectedUsers) != null) {
                contactViewHolder.mCheckBox.setChecked(true);
            } else {
                contactViewHolder.mCheckBox.setChecked(false);
            }


            // Disabled users override both earlier checks: unchecked, gray at alpha 140 of 255,
            // and not clickable in any mode.
            if (findUserIn(user, disabledUsers) != null) {
                //disabled 的数据，全部重置。
                contactViewHolder.mCheckBox.setChecked(false);
                //颜色为灰色，且不可点击。
                contactViewHolder.mRelativeLayout.setBackgroundColor(context.getResources().getColor(R.color.gray_e3));
                contactViewHolder.mRelativeLayout.getBackground().setAlpha(140);
                holder.itemView.setClickable(false);
            } else {
                // A recycled holder may still show a disabled row's gray, so each enabled bind
                // restores the background captured in the holder's constructor, as a new drawable
                // from its constant state.
                Drawable.ConstantState defaultState = contactViewHolder.defaultBackground;
                contactViewHolder.mRelativeLayout.setBackgroundDrawable(defaultState != null ? defaultState.newDrawable() : null);
                // In "add" mode the preset check above already set clickability, so it is left as
                // is.
                if (!TextUtils.equals("add", mode)) {
                    holder.itemView.setClickable(true);
                }
            }

            //分区头部View的显示。
            if (position == 2) {
                // The first user row always shows a header.
                contactViewHolder.mPrompt.setVisibility(View.VISIBLE);
                contactViewHolder.mPrompt.setText("" + users.get(0).getFirstChar());
                contactViewHolder.mPrompt.setVisibility(View.VISIBLE);
            } else {
                // nextUser is the user one row above; the header shows only when the first
                // character changes. For first characters A, A, B at positions 2, 3, 4, headers
                // appear at 2 and 4. This needs users with the same first character to be
                // adjacent.
                User nextUser = users.get(position - 3);
                if (users.get(position - 2).getFirstChar() == nextUser.getFirstChar()) {
                    contactViewHolder.mPrompt.setVisibility(View.GONE);
                } else {
                    contactViewHolder.mPrompt.setVisibility(View.VISIBLE);
                    contactViewHolder.mPrompt.setText("" + users.get(position - 2).getFirstChar());
                    contactViewHolder.mPrompt.setVisibility(View.VISIBLE);
                }
            }

        }

        // onClick reads this tag as the row position; it is rewritten on every bind so a recycled
        // view reports its current position.
        holder.itemView.setTag(position);

    }

    /**
     * Two fixed rows come before the users.
     */
    @Override
    public int getItemCount() {
        return users.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? viewTypeTeam : (position == 1 ? viewTypeProm : viewTypeContact);
    }

    @Override
    public void onClick(View v) {

        if (itemClickListener != null) {
            // Tag 0 is the all-users row, which toggles selectAll; each mode clears selectedUsers
            // and refills it, and the whole list is redrawn after.
            if ((int) v.getTag() == 0) {
                // In "create" mode select-all takes every user, disabled ones included, and
                // deselect leaves the selection empty.
                if (TextUtils.equals(mode, "create")) {
                    if (!selectAll) {
                        selectAll = true;
                        selectedUsers.clear();
                        selectedUsers.addAll(users);
                    } else {
                        selectAll = false;
                        selectedUsers.clear();
                    }
                    itemClickListener.onSelectionChanged(selectedUsers);
                } else if (TextUtils.equals(mode, "add")) {
                    if (!selectAll) {
                        selectAll = true;
                        selectedUsers.clear();
                        selectedUsers.addAll(users);
                        itemClickListener.onSelectionChanged(selectedUsers);
                    } else {
                        selectAll = false;
                        selectedUsers.clear();
                        selectedUsers.addAll(presetUsers);
                        itemClickListener.onSelectionChanged(presetUsers);
                        notifyDataSetChanged();
                    }
                } else {
                    // Other modes select only users whose account is not in disabledUsers;
                    // userIfNotIn returns null on a match.
                    if (!selectAll) {
                        selectAll = true;
                        selectedUsers.clear();
                        List<User> filterUser = new ArrayList<>();
                        for (User listUser : users) {
                            if (userIfNotIn(listUser, disabledUsers) != null) {
                                filterUser.add(listUser);
                            }
                        }
                        selectedUsers.addAll(filterUser);
                        itemClickListener.onSelectionChanged(filterUser);
                    } else {
                        selectAll = false;
                        selectedUsers.clear();
                        selectedUsers.addAll(presetUsers);
                        itemClickListener.onSelectionChanged(presetUsers);
                        notifyDataSetChanged();
                    }
                }
                notifyDataSetChanged();
            } else if ((int) v.getTag() == 1) {
                return;
            } else {

                // Any other row toggles its user by account: a selected user is removed and
                // reported deselected, otherwise added and reported selected. The listener gets
                // the adapter position, not the list index, and no notify call is made here.
                User user = users.get((int) v.getTag() - 2);
                if (findSelectedUser(user) != null) {
                    selectedUsers.remove(findSelectedUser(user));
                    itemClickListener.onItemDeselected(v, (int) v.getTag(), user);
                } else {
                    selectedUsers.add(user);
                    itemClickListener.onItemSelected(v, (int) v.getTag(), user);
                }

            }

        }

    }

    /**
     * Returns the index in users of the first user with that first character, or -1; add 2 to get
     * the adapter position. The loop bound getItemCount() - 2 equals users.size().
     */
    public int findPositionByFirstChar(int firstChar) {
        for (int i = 0; i < getItemCount() - 2; i++) {
            if (users.get(i).getFirstChar() == firstChar) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Takes the given selectedUsers list itself, so later clicks edit the caller's list. A null or
     * empty users argument keeps the current users; the list is sorted with ContactUserComparator
     * either way.
     */
    public void setUsers(List<User> users, List<User> selectedUsers) {
        this.selectedUsers = selectedUsers;

        if (users != null && users.size() > 0) {

            this.users.clear();
            this.users.addAll(users);
        }

        Collections.sort(this.users,new ContactUserComparator());
        notifyDataSetChanged();
    }

    /**
     * Copies presetUsers, which must not be null, but keeps the caller's selectedUsers list and
     * ignores a null or empty users list, as setUsers does. No sort is applied here, so section
     * headers follow the given order.
     */
    public void setUsersWithPreset(List<User> users, List<User> selectedUsers, List<User> presetUsers) {

        this.presetUsers.clear();
        this.presetUsers.addAll(presetUsers);

        this.selectedUsers = selectedUsers;

        if (users != null && users.size() > 0) {
            this.users.clear();
            this.users.addAll(users);
        }

        notifyDataSetChanged();


    }

    /**
     * Matches by account with TextUtils.equals, so two null accounts count as equal; returns the
     * list's own element, not the argument.
     */
    private User findUserIn(User user, List<User> users) {
        for (User userInList : users) {
            if (TextUtils.equals(user.getAccount(), userInList.getAccount())) {
                return userInList;
            }
        }
        return null;
    }

    /**
     * Keeps the given users whose accounts are not already in this.users.
     */
    private List<User> filterUsersInList(List<User> users) {
        List<User> list = new ArrayList<>();
        for (User user : users) {
            if (userIfNotIn(user, this.users) != null) {
                list.add(user);
            }
        }
        return list;
    }


    /**
     * Reverse lookup: returns the argument when no account matches, or null when one does.
     */
    private User userIfNotIn(User user, List<User> users) {
        for (User userInList : users) {
            if (TextUtils.equals(user.getAccount(), userInList.getAccount())) {
                return null;
            }
        }
        return user;
    }

    /**
     * Redraws the row of the user with the same account, at list index plus 2; nothing happens if
     * no account matches.
     */
    public void refreshUser(User user, int position) {

        for (int i = 0; i < users.size(); i++) {
            if (TextUtils.equals(users.get(i).getAccount(), user.getAccount())) {
                notifyItemChanged(i + 2);
                return;
            }
        }

    }

    /**
     * Returns the selected entry with the same account. onClick removes that entry, not the
     * argument, since the two may be different objects with equal accounts.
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
     * Row for position 0; ButterKnife.bind fills its fields.
     */
    class ContactAllUserHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.contact_team_head)
        ImageView mTeamImage;
        @BindView(R.id.contact_team_title)
        TextView mContactTeamTitle;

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

    class ContactViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.contact_head)
        ImageView mTitleImage;
        @BindView(R.id.contact_title)
        TextView mName;
        @BindView(R.id.contact_prom_tv)
        TextView mPrompt;
        @BindView(R.id.contact_content)
        RelativeLayout mRelativeLayout;
        @BindView(R.id.user_select)
        CheckBox mCheckBox;

        /**
         * Constant state of the content layout's inflated background, or null if it has none;
         * onBindViewHolder builds a fresh drawable from it for each enabled row.
         */
        Drawable.ConstantState defaultBackground;

        public ContactViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Must come after ButterKnife.bind, which assigns mRelativeLayout.
            Drawable background = mRelativeLayout.getBackground();
            defaultBackground = background != null ? background.getConstantState() : null;
        }
    }


    /**
     * Without a listener, onClick does nothing, select-all included.
     */
    public void setItemClickListener(RcItemClickListener rItemClickListener) {
        itemClickListener = rItemClickListener;
    }

    private RcItemClickListener itemClickListener = null;
    /**
     * Only a click on position 0 changes this; setUsers and setUsersWithPreset leave it as is.
     */
    private boolean selectAll = false;

    /**
     * Copies the entries, so later changes to the argument do not change which rows are disabled;
     * the argument must not be null. It takes effect on the next bind, as no notify call is made.
     */
    public void setDisabledUsers(List<User> users) {

        this.disabledUsers.clear();
        this.disabledUsers.addAll(users);

    }

    /**
     * onItemSelected and onItemDeselected receive the adapter position, which is the user's list
     * index plus 2.
     */
    public interface RcItemClickListener {
        void onItemSelected(View view, int postion, User user);

        void onItemDeselected(View view, int postion, User user);

        //全选和全不选时使用。
        void onSelectionChanged(List<User> userList);
    }

}
