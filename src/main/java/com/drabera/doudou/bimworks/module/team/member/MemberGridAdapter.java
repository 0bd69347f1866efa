/*
 * Shows every member as a named avatar tile, followed by an add tile and, when buttons are shown
 * for a non-empty list, a delete tile; taps go to one listener. setMembers, addMember, addMembers
 * and removeMember change the list, and each refreshes the whole list. getItemCount and
 * onBindViewHolder both read the list's size, so the tiles come right after the last member. In
 * removable mode a member tap becomes a delete request for that position, except on the current
 * user's own tile. Mode 3 shows members only.
 */
package com.drabera.doudou.bimworks.module.team.member;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.module.team.TeamUtil;
import com.drabera.doudou.bimworks.util.ImageLoader;
import com.drabera.doudou.bimworks.widget.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class MemberGridAdapter extends RecyclerView.Adapter {
    private OnItemClickListener listener;
    private List<User> members;
    private int displayMode = 1;
    private boolean showButtons = false;
    private boolean removable = false;

    /**
     * Not removable: a member tap reports the User itself.
     */
    public MemberGridAdapter(boolean showButtons, int mode) {
        this.showButtons = showButtons;
        this.displayMode = mode;
        this.removable = false;
        members = new ArrayList<>();
    }

    /**
     * With removable true, other members' tiles show a remove icon, and a tap reports "-" with the
     * member's position.
     */
    public MemberGridAdapter(boolean showButtons, boolean removable, int mode) {
        this.showButtons = showButtons;
        this.displayMode = mode;
        this.removable = removable;
        members = new ArrayList<>();
    }

    public List<User> getMembers() {
        return members;
    }

    public void addMember(User user) {
        if (user != null) {
            members.add(user);

            // As in removeMember, every later tile's captured position shifts (and the first
            // member brings the "-" tile when buttons are shown), so the whole list is refreshed.
            notifyDataSetChanged();
        }
    }

    /**
     * postion must be a valid index, or List.remove throws IndexOutOfBoundsException; the tiles
     * after it shift down by one.
     */
    public void removeMember(int postion) {
        members.remove(postion);
        notifyDataSetChanged();
    }

    /**
     * Unlike setMembers, this neither filters the users nor prepends the current user. As in
     * addMember, the tiles after the members shift (and the first members bring the "-" tile when
     * buttons are shown), so the whole list is refreshed.
     */
    public void addMembers(List<User> users) {
        if (users != null && users.size() > 0) {
            members.addAll(users);
            notifyDataSetChanged();
        }
    }


    /**
     * Null or empty input leaves the list as it is. Otherwise the filtered users replace it and
     * the current user goes first, at index 0.
     */
    public void setMembers(List<User> users) {
        if (users != null && users.size() > 0) {
            members.clear();
            members.addAll(TeamUtil.filterValidUsers(users));

            //add user him/her self;
            members.add(0, AppManager.getInstance().getUser());

            notifyDataSetChanged();
        }
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_member_vertical_view, parent, false);
        return new MemberHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MemberHolder memberHolder = (MemberHolder) holder;

        // The add tile sits right after the last member. Example: three members with buttons in
        // mode 1 give five items, with members at 0-2, "+" at 3 and "-" at 4; with no members,
        // position 0 is "+". The name and remove icon are hidden explicitly because a recycled
        // holder may still show them from a member.
        if (position == members.size()) {
            memberHolder.name.setVisibility(View.GONE);
            memberHolder.remove.setVisibility(View.GONE);
            ImageLoader.loadResource(R.drawable.btn_add_members, memberHolder.avater, R.drawable.btn_add_members);
            memberHolder.itmelayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemClick("+", position);
                    }

                }
            });
        } else if (position == members.size() + 1) {
            memberHolder.name.setVisibility(View.GONE);
            memberHolder.remove.setVisibility(View.GONE);
            ImageLoader.loadResource(R.drawable.btn_delete_members, memberHolder.avater, R.drawable.btn_delete_members);
            memberHolder.itmelayout.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onItemClick("-", position);
                }
            });
        } else {
            final User user = members.get(position);
            memberHolder.name.setVisibility(View.VISIBLE);
            if (AppManager.isUserId(user.getId())) {
                //说明是本人
                memberHolder.name.setText(R.string.team_member_me);
            } else {
                memberHolder.name.setText(user.getName());
            }

            ImageLoader.loadAvatar(user.getAvatarUrl(), memberHolder.avater, user.getName());
            // Each branch sets both the remove icon's visibility and the click listener, so a
            // recycled holder does not keep the previous tile's state.
            if (!removable) {
                memberHolder.remove.setVisibility(View.GONE);
                memberHolder.itmelayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onItemClick(user, position);
                        }
                    }
                });
            } else {
                //删除的情况
                if (AppManager.isUserId(user.getId())) {
                    // The current user's own tile cannot be removed. Its listener is cleared so a
                    // tap left over from an earlier bind does nothing, and the method returns with
                    // the name and avatar already set.
                    memberHolder.remove.setVisibility(View.GONE);
                    memberHolder.itmelayout.setOnClickListener(null);
                    return;
                }
                memberHolder.remove.setVisibility(View.VISIBLE);
                memberHolder.itmelayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            // This sends the same "-" as the delete tile. The listener tells them
                            // apart by position: below members.size() for a member, members.size()
                            // + 1 for the tile.
                            listener.onItemClick("-", position);
                        }
                    }
                });
            }

        }
    }

    @Override
    public int getItemCount() {
        // Mode 3 counts only members. Otherwise it adds one tile, or two when buttons show and the
        // list is not empty.
        return displayMode == 3 ? members.size() : (showButtons && members.size() > 0 ? members.size() + 2 : members.size() + 1);
    }

    public static class MemberHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.ly_team_member_vertical_item)
        FrameLayout itmelayout;
        @BindView(R.id.textview)
        TextView name;
        @BindView(R.id.imageview)
        ImageView avater;
        @BindView(R.id.remove)
        ImageView remove;

        MemberHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
