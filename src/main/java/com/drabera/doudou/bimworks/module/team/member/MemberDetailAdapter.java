/*
 * Shows a capped row of member avatars with optional add and delete tiles after them, and reports
 * taps to one listener. setMembers or addMember fill the list and refresh it. getItemCount and
 * getVisibleCount work out, from the same list, display mode and showButtons flag, how many
 * avatars appear and where the tiles sit. onBindViewHolder then picks each position's tile from
 * that count. Mode 3 shows up to six avatars and no tiles.
 */
package com.drabera.doudou.bimworks.module.team.member;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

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

public class MemberDetailAdapter extends RecyclerView.Adapter {
    private OnItemClickListener<Object> listener;
    private List<User> members;
    private int displayMode = 1;
    private boolean showButtons = false;
    private boolean removable = false;

    /**
     * Mode 3 selects the six-avatar row without tiles; any other value uses the tile layout.
     */
    public MemberDetailAdapter(boolean showButtons, int mode) {
        this.showButtons = showButtons;
        this.displayMode = mode;
        this.removable = false;
        members = new ArrayList<>();
    }

    public void setShowButtons(boolean show) {
        this.showButtons = show;
    }

    public List<User> getMembers() {
        return members;
    }

    public void addMember(User user) {
        if (user != null) {
            members.add(user);

            // The avatar count is capped and the tiles follow it, so one more member may add no
            // row, or move or add a tile: the whole list is refreshed.
            notifyDataSetChanged();
        }
    }

    /**
     * A null or empty list is ignored and keeps the current members. Otherwise the filtered users
     * replace them, and the current user is put first.
     */
    public void setMembers(List<User> members) {
        if (members != null && members.size() > 0) {
            this.members.clear();
            this.members.addAll(TeamUtil.filterValidUsers(members));

            //add user him/her self;
            this.members.add(0, AppManager.getInstance().getUser());

            notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(OnItemClickListener<Object> listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_member_vertical_view_detail, parent, false);
        return new MemberHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MemberHolder memeberHolder = (MemberHolder) holder;

        // Positions below the visible count are avatars, the next one is "+" and the one after
        // that is "-". Example: seven members, showButtons on, mode 1 give four avatars at 0-3,
        // "+" at 4 and "-" at 5. The listener gets the position captured at bind time.
        if (position == getVisibleCount()) {
            ImageLoader.loadResource(R.drawable.btn_add_members, memeberHolder.avater, R.drawable.btn_add_members);
            memeberHolder.itmelayout.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick("+", position);
                }
            });
        } else if (position == getVisibleCount() + 1) {
            ImageLoader.loadResource(R.drawable.btn_delete_members, memeberHolder.avater, R.drawable.btn_delete_members);
            memeberHolder.itmelayout.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick("-", position);
                }
            });
        } else {
            final User user = members.get(position);
            ImageLoader.loadAvatar(user.getAvatarUrl(), memeberHolder.avater, user.getName());
            memeberHolder.itmelayout.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick(user, position);
                }
            });
        }
    }

    /**
     * The first argument of min is members.size() in every branch. The cap is 6 in mode 3, 4 when
     * buttons show for a non-empty list, and 5 otherwise. With an empty list the count is 0, so
     * position 0 is the "+" tile.
     */
    private int getVisibleCount() {
        return Math.min(displayMode == 3 ? members.size() : (showButtons && members.size() > 0 ? members.size() : members.size()),
                displayMode == 3 ? 6 : (showButtons && members.size() > 0 ? 4 : 5));
    }

    @Override
    public int getItemCount() {
        // Adds the tiles to the capped avatar count: two when buttons show for a non-empty list,
        // one otherwise, and none in mode 3. Example: two members without buttons give 2 + 1 = 3
        // items.
        return displayMode == 3 ? Math.min(members.size(), 6) : (showButtons && members.size() > 0 ? Math.min(members.size(), 4) + 2 : Math.min(members.size(), 5) + 1);
    }

    public static class MemberHolder extends RecyclerView.ViewHolder {


         @BindView(R.id.ly_team_member_vertical_item)
         FrameLayout itmelayout;
         @BindView(R.id.imageview)
         ImageView avater;

            MemberHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }

    }
