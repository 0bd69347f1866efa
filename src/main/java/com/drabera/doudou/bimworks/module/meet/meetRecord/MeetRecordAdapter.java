/*
 * Feeds a RecyclerView with meeting records, one row per MeetData, and passes a tapped record and
 * its position to an optional OnItemClickListener. Callers either replace the whole list with
 * setRecords or grow it with appendRecords. onBindViewHolder then reads the record at a position
 * and fills the row's type icon, live-status label, host, member names, start time and duration.
 * It relies on MeetUtil to deduplicate members, find the host, join display names and format the
 * duration.
 */
package com.drabera.doudou.bimworks.module.meet.meetRecord;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.BimApp;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.meet.MeetUtil;
import com.drabera.doudou.bimworks.module.meet.data.MeetData;
import com.drabera.doudou.bimworks.module.meet.data.MeetMember;
import com.drabera.doudou.bimworks.widget.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class MeetRecordAdapter extends RecyclerView.Adapter {

    /**
     * Starts empty, so getItemCount is 0 before any data arrives.
     */
    private List<MeetData> records = new ArrayList<>();

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private OnItemClickListener listener;

    /**
     * Null or empty input is ignored, so no empty range is announced. Example: with 20 rows and 10
     * new records, startPos is 20 and notifyItemRangeInserted(20, 10) animates only rows 20 to 29.
     */
    public void appendRecords(List<MeetData> list) {
        if (list != null && list.size() > 0) {
            int startPos = records.size();
            records.addAll(list);
            notifyItemRangeInserted(startPos, records.size() - startPos);
        }
    }

    /**
     * Keeps the caller's list object rather than a copy, so later changes the caller makes to it
     * show up here. It must not be null, because getItemCount calls size on it.
     * notifyDataSetChanged redraws every row.
     */
    public void setRecords(List<MeetData> list) {
        records = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, so the row gets the parent's layout
        // params while RecyclerView attaches it itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_meet_record, parent, false);
        return new MeetDataHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a MeetDataHolder.
        MeetDataHolder meetHolder = (MeetDataHolder) holder;
        final MeetData meetData = records.get(position);
        meetHolder.status.setVisibility(View.GONE);
        //0：音频，1：固定电话，3：视频
        if (TextUtils.equals(meetData.getCtype(), "0")) {
            meetHolder.type.setImageResource(R.drawable.yuyin);
        } else if (TextUtils.equals(meetData.getCtype(), "1")) {
            meetHolder.type.setImageResource(R.drawable.dianhuahuiyi);
        } else if (TextUtils.equals(meetData.getCtype(), "3")) {
            meetHolder.type.setImageResource(R.drawable.shipin);
        } else {
            // Any other ctype, including null, falls back to the same icon as "0".
            meetHolder.type.setImageResource(R.drawable.yuyin);
        }

        // The label shows only when state is exactly "1". Both branches set visibility because a
        // recycled holder keeps the previous row's state.
        if (TextUtils.equals(meetData.getState(), "1")) {
            meetHolder.status.setVisibility(View.VISIBLE);
        } else {
            meetHolder.status.setVisibility(View.GONE);
        }
        // Runs on the member list before findMemberById and joinDisplayNames read it.
        MeetUtil.removeDuplicateMembers(meetData.getMembers());
        MeetMember hoster = MeetUtil.findMemberById(meetData.getHost(), meetData.getMembers());
        // The host text stays empty when no member matches the host id.
        String accout = "";
        if (hoster != null) {
            // Prefers the linked user's name and falls back to the raw account when no user is
            // attached.
            if (hoster.getUser() != null)
                accout = hoster.getUser().getName();
            else
                accout = hoster.getAccount();
        }

        meetHolder.hoster.setText(BimApp.getContext().getString(R.string.meet_record_hoster, accout));
        meetHolder.members.setText(BimApp.getContext().getString(R.string.meet_record_member, MeetUtil.joinDisplayNames(meetData.getMembers())));

        if (meetData.getStart() != null) {
            meetHolder.stime.setVisibility(View.VISIBLE);
            // Renders month-day, then the locale's AM/PM marker, then 12-hour time; no year is
            // shown.
            meetHolder.stime.setText(meetData.getStart().toString("MM-dd a hh:mm"));
        } else {
            meetHolder.stime.setVisibility(View.GONE);
        }

        // A duration is computed only when both ends exist and the end is strictly later. Equal
        // times, a reversed pair or a missing start or end all show the fixed zero-seconds text.
        if (meetData.getStart() != null && meetData.getEnd() != null && meetData.getEnd().getMillis() > meetData.getStart().getMillis()) {
            meetHolder.duration.setText(BimApp.getContext().getString(R.string.meet_record_duration, MeetUtil.formatDuration(meetData.getStart(),meetData.getEnd())));
        } else {
            meetHolder.duration.setText(BimApp.getContext().getString(R.string.meet_record_duration, "0秒"));
        }

        // A new listener is set on every bind so that a recycled row reports its current record.
        // The listener field is read at click time, so one set after binding still takes effect.
        meetHolder.itmelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(meetData, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return records.size();
    }


    /**
     * The fields are filled by ButterKnife.bind in the constructor and read by onBindViewHolder.
     * They are package-private so the binding class can assign them.
     */
    public static class MeetDataHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.meet_status)
        TextView status;
        @BindView(R.id.meet_members)
        TextView members;
        @BindView(R.id.meet_hoster)
        TextView hoster;
        @BindView(R.id.meet_stime)
        TextView stime;
        @BindView(R.id.meet_duration)
        TextView duration;
        @BindView(R.id.item_view)
        FrameLayout itmelayout;
        @BindView(R.id.meet_type)
        ImageView type;

        MeetDataHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
