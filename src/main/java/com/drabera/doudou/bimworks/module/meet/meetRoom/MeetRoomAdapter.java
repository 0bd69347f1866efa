/*
 * Lists meeting rooms in a RecyclerView, one row per MeetRoom. Each row shows the room's topic,
 * plus a time and a live-status label taken from the room's first MeetData entry. Data arrives
 * through setRooms, which replaces the list, or appendRooms, which adds at the end. Taps and long
 * presses go with the room and position to an optional OnItemClickListener.
 */
package com.drabera.doudou.bimworks.module.meet.meetRoom;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.meet.data.MeetData;
import com.drabera.doudou.bimworks.module.meet.data.MeetRoom;
import com.drabera.doudou.bimworks.widget.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class MeetRoomAdapter extends RecyclerView.Adapter {

    /**
     * Starts empty, so getItemCount is 0 until rooms are supplied.
     */
    private List<MeetRoom> rooms = new ArrayList<>();

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private OnItemClickListener listener;

    /**
     * Null or empty input is skipped. Example: 15 rooms plus 5 new ones gives startPos 15 and an
     * insert of 5 rows at positions 15 to 19.
     */
    public void appendRooms(List<MeetRoom> list) {
        if (list != null && list.size() > 0) {
            int startPos = rooms.size();
            rooms.addAll(list);
            notifyItemRangeInserted(startPos, rooms.size() - startPos);
        }
    }

    /**
     * Keeps the caller's list object itself. It must not be null, because getItemCount calls size
     * on it.
     */
    public void setRooms(List<MeetRoom> list) {
        rooms = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_meet_room, parent, false);
        return new MeetRoomHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MeetRoomHolder roomHolder = (MeetRoomHolder) holder;
        final MeetRoom room = rooms.get(position);
        // The room topic goes into the view bound as members.
        roomHolder.members.setText(room.getTopic());
        // Hidden by default, so rooms without entries, and recycled rows, don't keep an earlier
        // label.
        roomHolder.status.setVisibility(View.GONE);

        //时间
        List<MeetData> meetDataList = room.getIvrids();
        if (meetDataList != null && meetDataList.size() > 0) {
            // The entry at index 0 is treated as the newest; that order comes from whoever built
            // the list.
            MeetData newest = meetDataList.get(0);
            if (newest.getStart() != null) {
                roomHolder.stime.setText(newest.getStart().toString("yyyy-MM-dd a hh:mm"));
            } else {
                // With no start time the current time is shown, so the text changes each time the
                // row is bound.
                roomHolder.stime.setText(new DateTime().toString("yyyy-MM-dd a hh:mm"));
            }

            //会议状态
            if (TextUtils.equals(newest.getState(), "1")) {
                roomHolder.status.setVisibility(View.VISIBLE);
            } else {
                roomHolder.status.setVisibility(View.GONE);
            }
        } else {
            // A room with a null or empty entry list shows the current time and no status label.
            roomHolder.stime.setText(new DateTime().toString("yyyy-MM-dd a hh:mm"));
        }
        roomHolder.itmelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after the rows were bound still
                // receives taps.
                if (listener != null) {
                    listener.onItemClick(room, position);
                }
            }
        });
        roomHolder.itmelayout.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onItemLongClick(room, position);
                }
                // Returning true consumes the long press, so it does not also fire the click
                // listener.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return rooms.size();
    }


    public static class MeetRoomHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.meet_status)
        TextView status;
        @BindView(R.id.meet_members)
        TextView members;
        @BindView(R.id.meet_stime)
        TextView stime;
        @BindView(R.id.item_view)
        FrameLayout itmelayout;

        MeetRoomHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
