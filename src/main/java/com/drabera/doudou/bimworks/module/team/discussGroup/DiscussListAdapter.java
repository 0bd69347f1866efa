/*
 * Holds the rooms shown in one discussion-room RecyclerView and renders each row. The icon and
 * join badge of a row depend on the filter type fixed at construction and on the room's unjoin
 * flag. Callers replace, append, clear or mark rooms, and each of those calls notifyDataSetChanged
 * so the whole list redraws. Row clicks go to the single OnItemClickLitener set by the owner,
 * which receives the position and the room.
 */
package com.drabera.doudou.bimworks.module.team.discussGroup;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.team.data.Room;

import java.util.ArrayList;
import java.util.List;

public class DiscussListAdapter extends RecyclerView.Adapter {

    /**
     * setRooms, clearRooms and markJoined change this list in place, so the reference handed out
     * by getRooms reflects later updates.
     */
    private List<Room> rooms = new ArrayList<>();
    /**
     * Only read in the all-rooms branch of onBindViewHolder, where it decides whether the badge
     * shows for rooms that are not the team's own.
     */
    private boolean showJoin;
    private OnItemClickLitener listener;
    private int filterType = RoomListContract.FILTER_TYPE_ALL;

    public DiscussListAdapter(int filterType) {
        this.filterType = filterType;
    }

    /**
     * Returns the live backing list, not a copy, so a caller that changes it must call
     * notifyDataSetChanged itself.
     */
    public List<Room> getRooms() {
        return rooms;
    }

    public void setRooms(List<Room> rooms) {
        this.rooms.clear();
        this.rooms.addAll(rooms);
        notifyDataSetChanged();
    }

    public void setShowJoin(boolean showJoin) {
        this.showJoin = showJoin;
    }

    /**
     * Appends after the existing rooms without removing duplicates, so loading the same room twice
     * shows it twice.
     */
    public void addRooms(List<Room> rooms) {
        if (this.rooms == null) {
            this.rooms = new ArrayList<>();
        }
        this.rooms.addAll(rooms);
        notifyDataSetChanged();
    }

    /**
     * 标记加入了
     *
     * @param groupId
     */
    public void markJoined(String groupId) {
        // Only the first room with a matching group id is handled. In unjoined-only mode it is
        // dropped from the list; otherwise it is flipped to joined so its badge changes. The break
        // right after the removal stops the for-each before its iterator sees the changed list.
        for (Room room : rooms) {
            if (TextUtils.equals(room.getGroupId(), groupId)) {
                if (filterType == RoomListContract.FILTER_TYPE_UNJOIN) {
                    rooms.remove(room);
                } else {
                    room.setUnJoin(false);
                }
                break;
            }
        }
        notifyDataSetChanged();
    }

    public void clearRooms() {
        if (rooms != null) {
            rooms.clear();
            notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(OnItemClickLitener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_discuss_list, parent, false);
        return new DiscussHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        DiscussHolder holder = (DiscussHolder) viewHolder;
        final Room room = rooms.get(position);
        holder.name.setText(room.getName());
        holder.avater.setImageResource(R.drawable.icon_discuss);
        // Holders are recycled, so the icon and badge are reset to their defaults first, and each
        // branch below overrides only what it needs.
        holder.join.setVisibility(View.GONE);
        if (filterType == RoomListContract.FILTER_TYPE_ALL) {
            // A room whose team id equals its own id, e.g. teamId "t1" with id "t1", is the team's
            // own room. It gets the team icon and a joined badge that shows regardless of
            // showJoin.
            if (TextUtils.equals(room.getTeamId(), room.getId())) {
                holder.avater.setImageResource(R.drawable.icon_team);
                holder.join.setVisibility(View.VISIBLE);
                holder.join.setText(R.string.team_discuss_is_add);
                holder.join.setTextColor(ContextCompat.getColor(holder.join.getContext(),R.color.colorPrimary));
                holder.join.setBackgroundResource(R.drawable.radius_4_stroke_green);
            } else if (room.isUnJoin()) {
                // Un-joined rooms get a join badge only when isAd is true. Otherwise no badge is
                // shown.
                if (AppManager.getInstance().isAd()) {
                    holder.join.setVisibility(showJoin ? View.VISIBLE : View.GONE);
                    holder.join.setText(R.string.team_discuss_add);
                    holder.join.setTextColor(ContextCompat.getColor(holder.join.getContext(),R.color.picture_white));
                    holder.join.setBackgroundResource(R.drawable.radius_4_bg_green);
                } else {
                    holder.join.setVisibility(View.GONE);
                }

            } else {
                holder.join.setVisibility(showJoin ? View.VISIBLE : View.GONE);
                holder.join.setText(R.string.team_discuss_is_add);
                holder.join.setTextColor(Color.parseColor("#2196f3"));
                holder.join.setBackgroundResource(R.drawable.radius_4_stroke_green);
            }
        } else if (filterType == RoomListContract.FILTER_TYPE_UNJOIN) {
            if (AppManager.getInstance().isAd()) {
                holder.join.setVisibility(View.VISIBLE);
                holder.join.setText(R.string.team_discuss_add);
                holder.join.setTextColor(Color.parseColor("#ffffff"));
                holder.join.setBackgroundResource(R.drawable.radius_4_bg_green);
            } else {
                holder.join.setVisibility(View.GONE);
            }
        } else if (filterType == RoomListContract.FILTER_TYPE_ISJOIN) {
            if (TextUtils.equals(room.getTeamId(), room.getId())) {
                holder.avater.setImageResource(R.drawable.icon_team);
            }
            // joinLayout is disabled only here and is never re-enabled; filterType is fixed per
            // adapter, so no holder of this adapter reaches the other branches.
            holder.joinLayout.setEnabled(false);
            holder.join.setVisibility(View.VISIBLE);
            holder.join.setText(R.string.team_discuss_is_add);
            holder.join.setTextColor(Color.parseColor("#2196f3"));
            holder.join.setBackgroundResource(R.drawable.radius_4_stroke_green);
        }

        // A new listener is set on every bind. It reads the holder's adapter position at click
        // time, because the bound position can be stale after inserts or removals, but it passes
        // the room captured at bind.
        holder.itmelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(viewHolder.getAdapterPosition(), room);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return rooms.size();
    }

    public static class DiscussHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.discuss_item)
        LinearLayout itmelayout;
        @BindView(R.id.discuss_avater)
        ImageView avater;
        @BindView(R.id.discuss_name)
        TextView name;
        @BindView(R.id.joined_Layout)
        LinearLayout joinLayout;
        @BindView(R.id.joined_room)
        TextView join;

        DiscussHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnItemClickLitener {
        void onItemClick(int position, Room room);
    }
}
