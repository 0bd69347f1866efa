/*
 * Backs the meeting RecyclerView. It holds the list handed to setMeetList and inflates one item
 * layout per row. On bind it writes the time range, topic and site, plus a state badge chosen by
 * the meeting's meetState(). Taps and long presses go to a single OnItemClickListener with the
 * item and its current adapter position. Every change to the list (set, append or remove) ends in
 * notifyDataSetChanged, so all visible rows are rebound.
 */
package com.drabera.doudou.bimworks.module.meet;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.meet.data.MeetData;
import com.drabera.doudou.bimworks.widget.OnItemClickListener;

import java.util.List;

import org.joda.time.DateTime;

/**
 * 首页会议列表adapter
 */

public class MeetMainAdapter extends RecyclerView.Adapter {

    /**
     * Not copied: the adapter stores the caller's list, so appendMeetList and removeMeet change
     * that same list object. It is null until setMeetList first runs, and getItemCount treats that
     * as zero rows.
     */
    private List<MeetData> meetList;
    private Context context;
    private OnItemClickListener<MeetData> itemClickListener;
    private LayoutInflater inflater;

    public MeetMainAdapter(Context context){
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener<MeetData> listener){
        itemClickListener = listener;
    }

    public void setMeetList(List<MeetData> meetList){
        this.meetList = meetList;
        notifyDataSetChanged();
    }
    /**
     * With no list yet, the first batch becomes the list itself; later batches are added to its
     * end.
     */
    public void appendMeetList(List<MeetData> moreMeet){
        if (meetList != null){
            meetList.addAll(moreMeet);
            notifyDataSetChanged();
        }else {
            setMeetList(moreMeet);
        }
    }

    public void removeMeet(MeetData meet){
        // List.remove(Object) drops the first element equal to meet and changes nothing when none
        // matches; the rows are rebound either way.
        meetList.remove(meet);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent but not attached (false), because RecyclerView attaches the
        // row itself and would throw if the view already had a parent.
        View itemView = inflater.inflate(R.layout.item_meet_main, parent, false);

        return new MeetHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        MeetHolder meetHolder = (MeetHolder) holder;
        final MeetData meet = meetList.get(position);

        //会议开始时间
        meetHolder.meetTime.setCompoundDrawablesWithIntrinsicBounds(R.drawable.time_normal_icon,0,0,0);
        DateTime start = meet.getStart();
        //会议结束时间
        DateTime end = meet.getEnd();
        // The start keeps its date but the end keeps only its clock time: a meeting from 14:00 to
        // 15:30 shows its start date followed by 14:00-15:30.
        meetHolder.meetTime.setText(start.toString("yyyy-MM-dd HH:mm") + "-" + end.toString("HH:mm"));

        meetHolder.meetTitle.setText(meet.getTopic());
        meetHolder.meetRoom.setText(meet.getSite());

        // Item and position are read through getAdapterPosition when the click happens, not
        // captured at bind time, so a row that shifted after removeMeet reports its current entry.
        meetHolder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null){
                itemClickListener.onItemClick(
                        meetList.get(holder.getAdapterPosition()), holder.getAdapterPosition());
            }
        });

        meetHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemClickListener != null){
                    itemClickListener.onItemLongClick(
                            meetList.get(holder.getAdapterPosition()), holder.getAdapterPosition());
                }
                // Returning true consumes the long press, so the ordinary click listener does not
                // fire as well.
                return true;
            }
        });

        // Holders are reused, so each handled branch sets the badge visibility and the row
        // background again. Only the to-be-confirmed state gets a badge drawable and a highlighted
        // row; the others clear the badge background with 0.
        switch (meet.meetState()){
            case MEMBER_TO_BE_CONFIRMED:
                meetHolder.tvState.setVisibility(View.VISIBLE);
                meetHolder.tvState.setText("待确认");
                meetHolder.tvState.setTextColor(Color.parseColor("#ffffff"));
                meetHolder.tvState.setBackgroundResource(R.drawable.yixiejue);
                meetHolder.linearLayout.setBackgroundResource(R.drawable.bg_rect_cfr_radius_4);
                break;
            case MEMBER_JOINED:
                meetHolder.tvState.setVisibility(View.VISIBLE);
                meetHolder.tvState.setText("已参加");
                meetHolder.tvState.setTextColor(Color.parseColor("#2196f3"));
                meetHolder.tvState.setBackgroundResource(0);
                meetHolder.linearLayout.setBackgroundResource(R.drawable.bg_rect_white_radius_4);
                break;
            case MEMBER_REJECTED:
                meetHolder.tvState.setVisibility(View.VISIBLE);
                meetHolder.tvState.setText("已谢绝");
                meetHolder.tvState.setTextColor(Color.parseColor("#f05e4b"));
                meetHolder.tvState.setBackgroundResource(0);
                meetHolder.linearLayout.setBackgroundResource(R.drawable.bg_rect_white_radius_4);
                break;
            case MEMBER_NOT_DECIDE:
                meetHolder.tvState.setVisibility(View.VISIBLE);
                meetHolder.tvState.setText("待定");
                meetHolder.tvState.setTextColor(Color.parseColor("#ffffff"));
                meetHolder.tvState.setBackgroundResource(0);
                meetHolder.linearLayout.setBackgroundResource(R.drawable.bg_rect_white_radius_4);
                break;
            // The before-start and to-start states hide the badge with INVISIBLE, which keeps its
            // space in the layout so the row does not shift.
            case MEET_BEFORE_START:
                meetHolder.tvState.setVisibility(View.INVISIBLE);
                meetHolder.linearLayout.setBackgroundResource(R.drawable.bg_rect_white_radius_4);
                break;
            case MEET_ONGOING:
                meetHolder.tvState.setVisibility(View.VISIBLE);
                meetHolder.tvState.setText("进行中");
                meetHolder.tvState.setTextColor(Color.parseColor("#2196f3"));
                meetHolder.tvState.setBackgroundResource(0);
                meetHolder.linearLayout.setBackgroundResource(R.drawable.bg_rect_white_radius_4);
                break;
            case MEET_FINISH:
                meetHolder.tvState.setVisibility(View.VISIBLE);
                meetHolder.tvState.setText("已结束");
                meetHolder.tvState.setTextColor(Color.parseColor("#999999"));
                meetHolder.tvState.setBackgroundResource(0);
                meetHolder.linearLayout.setBackgroundResource(R.drawable.bg_rect_white_radius_4);
                break;
            case MEET_TO_START:
                meetHolder.tvState.setVisibility(View.INVISIBLE);
                meetHolder.linearLayout.setBackgroundResource(R.drawable.bg_rect_white_radius_4);
                break;
            case MEET_CANCELED:
                meetHolder.tvState.setVisibility(View.VISIBLE);
                meetHolder.tvState.setText("会议已取消");
                meetHolder.tvState.setTextColor(Color.parseColor("#999999"));
                meetHolder.tvState.setBackgroundResource(0);
                meetHolder.linearLayout.setBackgroundResource(R.drawable.bg_rect_white_radius_4);
                break;
            // NONE changes nothing, so the badge and background stay as the recycled holder last
            // showed them.
            case NONE:
                break;
        }
    }

    @Override
    public int getItemCount() {
        if (meetList == null){
            return 0;
        }

        return meetList.size();
    }

    /**
     * The fields are bound by id in the constructor, and the same ids must be present in
     * item_meet_main.
     */
    static class MeetHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_meeting_room)
        TextView meetRoom;
        @BindView(R.id.tv_meet_title)
        TextView meetTitle;
        @BindView(R.id.tv_meeting_time)
        TextView meetTime;
        @BindView(R.id.tv_update_status)
        TextView tvUpStatus;
        @BindView(R.id.tv_meet_state)
        TextView tvState;

        @BindView(R.id.ll_meet_data_layout)
        LinearLayout linearLayout;

        public MeetHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
