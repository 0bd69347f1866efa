/*
 * Shows contacts as selectable rows in a RecyclerView and tracks which of them are selected.
 * Callers fill the adapter through updateUsers or updateUsersWithExisting, and set the disabled
 * users, search keyword, limit and flags. onBindViewHolder then works out each row's checkbox,
 * background, clickability, letter header and highlighted name from those lists, matching users by
 * account. Each row keeps its position in its tag, and the shared onClick maps a tapped row back
 * to its user, toggles it in the selection and reports the change to the listener. The adapter
 * copies the contents of the lists it is given, so later changes to the caller's lists do not
 * reach it.
 */
package com.drabera.doudou.bimworks.module.contact.frequentcontact;

import android.content.Context;
import android.graphics.Color;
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
import com.drabera.doudou.bimworks.util.ImageLoader;
import com.drabera.doudou.bimworks.util.SpanUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class FrequentContactAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * onCreateViewHolder picks a layout by these codes, and getItemViewType returns
     * itemTypeContact for every position.
     */
    private final int itemTypeAllUser = 1;
    private final int itemTypeContact = 2;
    private final int itemTypeProm = 3;
    /**
     * Users currently selected, matched by account; taps, updateUsers, updateUsersWithExisting and
     * deselectUser change it.
     */
    private List<User> selectedUsers;
    /**
     * Consulted only in "add" mode, where these users are drawn gray and made not clickable.
     */
    private List<User> existingUsers;
    private final LayoutInflater inflater;
    /**
     * The value "add" turns on the existing-users handling in onBindViewHolder; any other value
     * skips it.
     */
    private String mode;
    private final Context context;
    /**
     * Users whose rows are drawn faded and unchecked and are not clickable.
     */
    private List<User> disabledUsers;
    private RcItemClickListener itemClickListener = null;
    private Pattern highlightPattern;
    private String searchKeyword;
    private boolean selectionEnabled = false;
    /**
     * Zero or negative means no limit; the default is -1.
     */
    private int maxSelectCount = -1;
    /**
     * When true, no row shows a letter header.
     */
    private boolean promptsHidden = false;
    private boolean checkBoxVisible = false;

    /**
     * Starts with empty lists, so getItemCount returns 0 and binding needs no null checks until an
     * update supplies users.
     */
    public FrequentContactAdapter(Context context, String mode) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.mode = mode;
        this.users = new ArrayList<>();
        selectedUsers = new ArrayList<>();
        existingUsers = new ArrayList<>();
        disabledUsers = new ArrayList<>();

    }

    public void setCheckBoxVisible(boolean checkBoxVisible) {
        this.checkBoxVisible = checkBoxVisible;
    }

    @Override
    public int getItemViewType(int position) {
        return itemTypeContact;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == itemTypeAllUser) {
            View view = inflater.inflate(R.layout.fragment_contracts_team_item, parent, false);
            view.setOnClickListener(this);
            return new ContactAllUserHolder(view);
        } else if (viewType == itemTypeProm) {
            View view = inflater.inflate(R.layout.fragment_contracts_prom_item, parent, false);
            // Prompt rows get no click listener and no position tag.
            view.setClickable(false);
            return new ContactPromHolder(view);
        } else {
            // Contact rows share this adapter as their click listener, and onClick finds the user
            // through the position tag set at bind time.
            View view = inflater.inflate(R.layout.discussion_contracts_select_item, parent, false);
            view.setOnClickListener(this);
            return new ContactViewHolder(view);
        }
    }

    /**
     * The displayed list; only the update methods replace it, and only when they get a non-empty
     * list.
     */
    private List<User> users;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because getItemViewType reports the contact type for every position.
        ContactViewHolder contactViewHolder = (ContactViewHolder) holder;
        User user = users.get(position);
        contactViewHolder.mName.setText(user.getName().trim());


        ImageLoader.load(user.getAvatarUrl(),contactViewHolder.mTitleImage,user.getName());

        // The checkbox only shows state; taps go to the row's listener instead.
        contactViewHolder.mCheckBox.setClickable(false);

        if (!checkBoxVisible) {
            contactViewHolder.mCheckBox.setVisibility(View.GONE);
        } else {
            contactViewHolder.mCheckBox.setVisibility(View.VISIBLE);
        }
        // In "add" mode, users already in existingUsers get a gray background and no clicks. The
        // checked state set here is overwritten by the selection check below.
        if (TextUtils.equals("add", mode)) {
            User containUser = findUserInList(user, existingUsers);
            if (containUser != null) {
                contactViewHolder.mCheckBox.setChecked(true);
                holder.itemView.setClickable(false);
                holder.itemView.setBackgroundColor(Color.GRAY);
            } else {
                contactViewHolder.mCheckBox.setChecked(false);
                holder.itemView.setClickable(true);
                holder.itemView.setBackgroundColor(Color.WHITE);
            }
        }
        // For every row, the checked state ends up following selectedUsers, since this step runs
        // after the add-mode step.
        if (findUserInList(user, selectedUsers) != null) {
            contactViewHolder.mCheckBox.setChecked(true);
        } else {
            contactViewHolder.mCheckBox.setChecked(false);
        }
        // The disabled check runs last, so it wins: the row is unchecked, the content layout is
        // tinted gray_e3 at alpha 140 and the row takes no clicks.
        if (findUserInList(user, disabledUsers) != null) {
            contactViewHolder.mCheckBox.setChecked(false);
            contactViewHolder.mRelativeLayout.setBackgroundColor(context.getResources().getColor(R.color.gray_e3));
            contactViewHolder.mRelativeLayout.getBackground().setAlpha(140);//0~255透明度值
            holder.itemView.setClickable(false);
        } else {
            contactViewHolder.mRelativeLayout.setBackgroundColor(Color.TRANSPARENT);
            // Outside "add" mode, a row that is not disabled is made clickable again, undoing a
            // disabled state left on a recycled view. In "add" mode the existing-users step
            // decides clickability.
            if (!TextUtils.equals("add", mode)) {
                holder.itemView.setClickable(true);
            }
        }

        // A letter header shows at position 0 and wherever the first character differs from the
        // row above. For example, first characters A, A, B put headers at 0 and 2. This gives one
        // header per letter only when equal letters sit next to each other, as after sorting.
        if(!promptsHidden) {
            if(position == 0) {
                contactViewHolder.mPrompt.setVisibility(View.VISIBLE);
                contactViewHolder.mPrompt.setText(users.get(0).getFirstChar() + "");
                contactViewHolder.mPrompt.setVisibility(View.VISIBLE);
            } else {
                User prevUser = users.get(position - 1);
                if(users.get(position).getFirstChar() == prevUser.getFirstChar()) {
                    contactViewHolder.mPrompt.setVisibility(View.GONE);
                } else {
                    contactViewHolder.mPrompt.setVisibility(View.VISIBLE);
                    contactViewHolder.mPrompt.setText(users.get(position).getFirstChar() + "");
                    contactViewHolder.mPrompt.setVisibility(View.VISIBLE);
                }
            }
        } else {
            contactViewHolder.mPrompt.setVisibility(View.GONE);
        }

        // This replaces the name set at the start of the bind. highlightPattern is built only by
        // setSearchKeyword, so the keyword must be set through that method.
        if (!TextUtils.isEmpty(searchKeyword)) {            //搜索的时候高亮显示
            contactViewHolder.mName.setText(SpanUtil.highlightText(context, highlightPattern, user.getName().trim()));
        } else {
            contactViewHolder.mName.setText(user.getName().trim());
        }

        // onClick reads this Integer back to find the user; each rebind refreshes it.
        holder.itemView.setTag(position);
    }

    /**
     *
     * @return  数组的长度
     */
    @Override
    public int getItemCount() {
        return users.size();
    }

    @Override
    public void onClick(View v) {
        // Without a listener a tap does nothing, not even a change to the selection.
        if (itemClickListener != null) {

            User user = users.get((Integer) v.getTag());
            // Tapping a selected user removes it and reports a deselect, whatever the limit.
            if (findSelectedUser(user) != null) {
                selectedUsers.remove(findSelectedUser(user));
                itemClickListener.onItemDeselected(v, (Integer) v.getTag(), user);
                return;
            }

            // With a positive limit, for example 3 with 3 already selected, the tap shows
            // max_person filled with the number and adds nothing. Below the limit it adds and
            // reports a select. No row is rebound here, so the checkbox changes only when the
            // adapter is notified.
            if (maxSelectCount > 0) {
                if (selectedUsers.size() >= maxSelectCount) {
                    String maxMsg = String.format(context.getString(R.string.max_person), maxSelectCount + "");
                    Toast.makeText(context, maxMsg, Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    selectedUsers.add(user);
                    itemClickListener.onItemSelected(v, (Integer) v.getTag(), user);
                }
            } else {
                selectedUsers.add(user);
                itemClickListener.onItemSelected(v, (Integer) v.getTag(), user);
            }

        }
    }

    /**
     * Scans linearly and returns the index of the first user with that first character, or -1 if
     * none has it. On a sorted list this is the start of that letter's section.
     */
    public int findPositionByFirstChar(int firstChar) {
        for(int i = 0; i < getItemCount(); i++) {
            if(users.get(i).getFirstChar() == firstChar) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The selection is always replaced, so selectedUsers must not be null. The user list is
     * replaced only by a non-null, non-empty list, so an empty result leaves the old rows. All
     * rows are then refreshed.
     */
    public void updateUsers(List<User> users, List<User> selectedUsers) {
        this.selectedUsers.clear();
        this.selectedUsers.addAll(selectedUsers);
        if (users != null && users.size() > 0) {
            this.users.clear();
            this.users.addAll(users);
        }
        notifyDataSetChanged();
    }


    /**
     * Does the same as updateUsers, but first replaces existingUsers, which matter only in "add"
     * mode; that argument must not be null either.
     */
    public void updateUsersWithExisting(List<User> users, List<User> selectedUsers, List<User> existingUsers) {
        this.existingUsers.clear();
        this.existingUsers.addAll(existingUsers);

        this.selectedUsers.clear();
        this.selectedUsers.addAll(selectedUsers);

        if (users != null && users.size() > 0) {
            this.users.clear();
            this.users.addAll(users);
        }
        notifyDataSetChanged();
    }

    /**
     * Matches by account with TextUtils.equals, so two users whose accounts are both null count as
     * the same.
     */
    private User findUserInList(User source, List<User> search) {
        for (User user : search) {
            if (TextUtils.equals(source.getAccount(), user.getAccount())) {
                return user;
            }
        }
        return null;
    }


    /**
     * Refreshes the first row whose account matches the given user, and does nothing if no row
     * matches.
     */
    public void notifyUserChanged(User user, int position) {
        for (int index = 0; index < users.size(); index++) {
            if (TextUtils.equals(users.get(index).getAccount(), user.getAccount())) {
                notifyItemChanged(index);
                return;
            }
        }
    }

    /**
     * Returns the stored selected instance rather than the argument, which the removals in onClick
     * and deselectUser rely on.
     */
    public User findSelectedUser(User user) {
        for (int i = 0; i < selectedUsers.size(); i++) {
            if (TextUtils.equals(user.getAccount(), selectedUsers.get(i).getAccount())) {
                return selectedUsers.get(i);
            }
        }
        return null;
    }

    public void setItemClickListener(RcItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    /**
     * Replaces the disabled list without refreshing rows, so the change appears only at the next
     * bind or notify; the list must not be null.
     */
    public void setDisabledUsers(List<User> users) {
        disabledUsers.clear();
        disabledUsers.addAll(users);
    }

    /**
     * Removes the user from the selection, which does nothing if it is absent, then refreshes its
     * row, found by id rather than by account.
     */
    public void deselectUser(User element, int position) {
        selectedUsers.remove(findSelectedUser(element));
        notifyUserChangedById(element);
    }

    /**
     * Refreshes the first row whose id matches, and does nothing if no row matches.
     */
    public void notifyUserChangedById(User user) {
        for (int index = 0; index < users.size(); index++) {
            if (TextUtils.equals(users.get(index).getId(), user.getId())) {
                notifyItemChanged(index);
                return;
            }
        }
    }

    /**
     * Pattern.quote makes the keyword match literally, so "a.b" matches only that text. Rows are
     * not refreshed here.
     */
    public void setSearchKeyword(String searchKeyword) {
        highlightPattern = Pattern.compile("(" + Pattern.quote(searchKeyword) + ")");
        this.searchKeyword = searchKeyword;
    }

    /**
     * Zero or a negative value turns off the limit in onClick.
     */
    public void setMaxSelectCount(int maxSelectCount) {
        this.maxSelectCount = maxSelectCount;
    }

    public void setPromptsHidden(boolean promptsHidden) {
        this.promptsHidden = promptsHidden;
    }

    /**
     * onClick calls these after it has already changed selectedUsers.
     */
    public interface RcItemClickListener {
        void onItemSelected(View v, int position, User user);
        void onItemDeselected(View v, int position, User user);
    }

    /**
     * Holder for a contact row; ButterKnife.bind fills the annotated fields when the holder is
     * built.
     */
    class ContactViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.contact_head) ImageView mTitleImage;
        @BindView(R.id.user_select) CheckBox mCheckBox;
        @BindView(R.id.contact_content) RelativeLayout mRelativeLayout;
        @BindView(R.id.contact_title) TextView mName;
        @BindView(R.id.contact_prom_tv) TextView mPrompt;

        public ContactViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    class ContactAllUserHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.contact_team_head) ImageView mTeamImage;
        @BindView(R.id.contact_team_title) TextView mContactTeamTitle;

        public ContactAllUserHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    class ContactPromHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.contact_prom_tv) TextView mProm;

        public ContactPromHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
