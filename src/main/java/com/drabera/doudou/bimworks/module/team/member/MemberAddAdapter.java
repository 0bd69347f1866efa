/*
 * Holds the user list for a group member screen and draws each user as a row, with the creator
 * pinned first and everyone else sorted by the contact comparator. Selection is kept as a separate
 * list of user initialize ids, so re-sorting the users does not lose it. In select mode each row
 * shows a check icon, and a row click toggles that id before calling the listener. The fragment
 * replaces or extends the list through setUsers and addUsers, pushes outside selections in with
 * setSelectedUsers, and drops selected rows with removeSelected after a delete succeeds.
 */
package com.drabera.doudou.bimworks.module.team.member;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.module.contact.ContactUserComparator;
import com.drabera.doudou.bimworks.module.team.TeamUtil;
import com.drabera.doudou.bimworks.util.ImageLoader;
import com.drabera.doudou.bimworks.widget.OnItemClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 添加群成员
 */

public class MemberAddAdapter extends RecyclerView.Adapter {

    private List<User> users;
    /**
     * Initialize ids of the checked users; setSelectedUsers adds no duplicates, and a click
     * toggles one id in or out.
     */
    private List<String> selectedIds = new ArrayList<>();

    private boolean selectMode;

    /**
     * When set, it is pinned to row 0 with a creator label. When null, pinning is off and row 0
     * gets an index letter instead.
     */
    private User creator;
    private OnItemClickListener<User> itemClickListener;

    public MemberAddAdapter(User creator) {
        this.creator = creator;
        users = new ArrayList<>();
    }

    public List<User> getUsers() {
        return users;
    }

    public List<String> getSelectedIds() {
        return selectedIds;
    }

    /**
     * Walks users in list order, so the result follows display order, not the order of selection;
     * ids with no matching user are skipped.
     */
    public List<User> getSelectedUsers() {
        List<User> result = new ArrayList<>();
        if (users != null && users.size() > 0) {
            for (User u : users) {
                if (selectedIds.contains(u.getInitializeId())) {
                    result.add(u);
                }
            }
        }

        return result;
    }

    /**
     * Replaces the whole selection, and a null or empty list clears it. Duplicate ids collapse,
     * e.g. users with ids a, b, a give [a, b].
     */
    public void setSelectedUsers(List<User> users) {
        selectedIds.clear();
        if (users != null && users.size() > 0) {
            for (User u : users) {
                if (!selectedIds.contains(u.getInitializeId())) {
                    selectedIds.add(u.getInitializeId());
                }
            }
        }

        notifyDataSetChanged();
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        notifyDataSetChanged();
    }

    /**
     * Merges new users into the current list and re-sorts. The creator is first taken off the
     * front (compared by reference), the rest is merged and sorted, then the creator goes back to
     * index 0, so it is never sorted among the others. Null or empty input changes nothing, not
     * even the display.
     */
    public void addUsers(List<User> users) {
        if (users != null && users.size() > 0) {
            int start = this.users.size();
            if (creator != null) {
                if (!this.users.isEmpty() && this.users.get(0) == creator) {
                    this.users.remove(0);
                }
                this.users.addAll(TeamUtil.excludeUser(users, creator));
                Collections.sort(this.users, new ContactUserComparator());
                this.users.add(0, creator);
            } else {
                this.users.addAll(users);
                Collections.sort(this.users, new ContactUserComparator());
            }

            notifyDataSetChanged();
        }
    }

    /**
     * Works like addUsers but replaces the list; a null or empty argument is ignored rather than
     * clearing it.
     */
    public void setUsers(List<User> users) {
        if (users != null && users.size() > 0) {
            this.users.clear();
            if (creator != null) {
                this.users.addAll(TeamUtil.excludeUser(users, creator));
                Collections.sort(this.users, new ContactUserComparator());
                this.users.add(0, creator);
            } else {
                this.users.addAll(users);
                Collections.sort(this.users, new ContactUserComparator());
            }

            notifyDataSetChanged();
        }
    }

    /**
     * Iterates from the end so that removing index i does not shift rows still to be checked. The
     * selection is emptied afterwards because its ids no longer have rows.
     */
    public void removeSelected() {
        for (int i = users.size() - 1; i >= 0; i--) {
            User user = users.get(i);
            if (selectedIds.contains(user.getInitializeId())) {
                users.remove(i);
            }
        }

        selectedIds.clear();

        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<User> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_team_member1, parent, false);
        return new MemeberAddHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MemeberAddHolder memeberHolder = (MemeberAddHolder) holder;

        final User user = users.get(position);
        memeberHolder.name.setText(user.getName());
        ImageLoader.loadAvatar(user.getAvatarUrl(), memeberHolder.avater, user.getName());

        // Row 0 is the creator row only when a creator exists. It gets no check icon, a creator
        // label instead of an index letter, and its clicks reach the listener only outside select
        // mode.
        if (position == 0 && creator != null) {
            memeberHolder.select.setVisibility(View.GONE);
            memeberHolder.prom.setVisibility(View.VISIBLE);
            memeberHolder.prom.setText(R.string.team_member_creator);
            memeberHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null && !selectMode) {
                        itemClickListener.onItemClick(user, position);
                    }
                }
            });
        } else {
            if (selectMode) {
                memeberHolder.select.setVisibility(View.VISIBLE);
                if (selectedIds.contains(user.getInitializeId())) {
                    memeberHolder.select.setImageResource(R.drawable.o_seletcted_icon);
                } else {
                    memeberHolder.select.setImageResource(R.drawable.o_normal_icon);
                }
            } else {
                memeberHolder.select.setVisibility(View.GONE);
            }

            // The index letter shows on the first row of each run of equal first characters. For
            // example, Anna, Alan, Bo shows A above Anna, nothing above Alan and B above Bo.
            if (creator == null) {
                if (position == 0) {
                    memeberHolder.prom.setVisibility(View.VISIBLE);
                    memeberHolder.prom.setText(String.valueOf(user.getFirstChar()));
                } else {
                    User preUser = users.get(position - 1);
                    if (user.getFirstChar() == preUser.getFirstChar()) {
                        memeberHolder.prom.setVisibility(View.GONE);
                    } else {
                        memeberHolder.prom.setVisibility(View.VISIBLE);
                        memeberHolder.prom.setText(String.valueOf(user.getFirstChar()));
                    }
                }
            } else {
                //非创建者，但是也占了索引0的位置
                if (position == 1) {
                    memeberHolder.prom.setVisibility(View.VISIBLE);
                    memeberHolder.prom.setText(String.valueOf(user.getFirstChar()));
                } else {
                    User preUser = users.get(position - 1);
                    if (user.getFirstChar() == preUser.getFirstChar()) {
                        memeberHolder.prom.setVisibility(View.GONE);
                    } else {
                        memeberHolder.prom.setVisibility(View.VISIBLE);
                        memeberHolder.prom.setText(String.valueOf(user.getFirstChar()));
                    }
                }
            }

            // In select mode a click toggles the user's id and redraws only this row. The listener
            // is called in both modes, so the fragment can update its delete count or open a
            // profile. With no listener set, a click does nothing, not even toggling.
            memeberHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        if (selectMode) {
                            if (selectedIds.contains(user.getInitializeId())) {
                                selectedIds.remove(user.getInitializeId());
                            } else {
                                selectedIds.add(user.getInitializeId());
                            }
                            notifyItemChanged(position);
                        }

                        itemClickListener.onItemClick(user, position);
                    }
                }
            });
        }
    }

    /**
     * Linear scan that returns the first row whose first character equals ch, or -1 if there is
     * none; the side bar uses it to jump to a letter.
     */
    public int getPositionForChar(int ch) {
        int position = -1;
        for (int m = 0; m < getItemCount(); m++) {
            if (users.get(m).getFirstChar() == ch) {
                position = m;
                break;
            }
        }
        return position;
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    /**
     * Its fields are filled through its binding class when ButterKnife.bind runs in the
     * constructor.
     */
    class MemeberAddHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.avater)
        ImageView avater;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.prom_tv)
        TextView prom;
        @BindView(R.id.select)
        ImageView select;
        @BindView(R.id.ly_item)
        LinearLayout itmelayout;

        MemeberAddHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

}
