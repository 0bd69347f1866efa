/*
 * Renders a MeetData as a workbench row: a meeting icon, the topic, and the start time as HH:mm
 * followed by 开始. A click on the row opens the meeting detail screen. MultiType calls
 * onCreateViewHolder, which inflates the shared calendar-event layout, and then onBindViewHolder,
 * which hands off to bindMeetData. One SimpleDateFormat instance is shared by every bind call.
 */
package com.drabera.doudou.bimworks.module.workbench.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.meet.data.MeetData;
import com.drabera.doudou.bimworks.module.meet.detail.MeetDetailActivity;
import com.drabera.doudou.bimworks.util.DateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import me.drakeet.multitype.ItemViewBinder;

public class MeetDataItemViewBinder extends ItemViewBinder<MeetData,
        MeetDataItemViewBinder.ViewHolder> {

    /**
     * The T and Z are quoted literals, so Z is matched as text and not read as an offset. The zone
     * comes from setTimeZone in bindMeetData. SimpleDateFormat keeps mutable state, so this shared
     * instance suits calls from a single thread only.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull MeetData data) {
        bindMeetData(holder, data);
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(
            @NonNull LayoutInflater inflater,
            @NonNull ViewGroup viewGroup) {
        return createViewHolder(inflater, viewGroup);
    }

    @NonNull
    protected ViewHolder createViewHolder(
            @NonNull LayoutInflater inflater,
            @NonNull ViewGroup viewGroup) {
        View root = inflater.inflate(R.layout.item_workbench_calendar_event, viewGroup, false);
        return new ViewHolder(root);
    }

    protected void bindMeetData(@NonNull final ViewHolder holder, @NonNull final MeetData data) {
        // The context is captured here so the click listener can start the detail screen later.
        final Context context = holder.itemView.getContext();
        holder.ivIcon.setImageResource(R.drawable.huiyi);
        holder.tvContent.setText(data.getTopic());
        // Set before each parse so the time in stime is read as GMT. For example, a time part of
        // 01:30:00.000Z becomes the instant 01:30 GMT before DateUtil formats it as HH:mm.
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            Date date = dateFormat.parse(data.getStime());
            holder.tvDesc.setText(DateUtil.formatDate(date, "HH:mm") + "开始");
        } catch (ParseException e) {
            e.printStackTrace();
            holder.tvDesc.setText(data.getStime());
        }

        // The listener is replaced on every bind, so a recycled row always opens the MeetData it
        // currently shows.
        holder.itemView.setOnClickListener(v -> {
            MeetDetailActivity.start(context, data);
        });
    }

    /**
     * The three fields are filled by ButterKnife.bind in the constructor, through the generated
     * binding class.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_desc)
        TextView tvDesc;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
