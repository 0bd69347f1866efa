/*
 * Binds a reminder into the shared workbench row: a fixed icon, its content and its reminder time.
 * A click opens MatterActivity for editing with the matter and today's date.
 */
package com.drabera.doudou.bimworks.module.workbench.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.calendar.data.Matter;
import com.drabera.doudou.bimworks.module.calendar.matter.MatterActivity;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

import me.drakeet.multitype.ItemViewBinder;

/**
 * A reminder (matter) of today on the workbench: its text and time; a click opens it for editing.
 */
public class MatterItemViewBinder extends ItemViewBinder<Matter, TaskItemViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected TaskItemViewBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new TaskItemViewBinder.ViewHolder(inflater.inflate(R.layout.item_workbench_calendar_event, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull TaskItemViewBinder.ViewHolder holder, @NonNull Matter matter) {
        holder.ivIcon.setImageResource(R.drawable.tixing);
        holder.tvContent.setText(matter.getContent());
        // Shows only the hour and minute of tipAt, in the default time zone; the date is dropped.
        holder.tvDesc.setText(new DateTime(matter.getTipAt()).toString("HH:mm"));
        holder.itemView.setOnClickListener(v -> {
            LocalDate today = LocalDate.now();
            // The cast needs the list to sit in a view whose context is an Activity, or it throws
            // ClassCastException. Today's date goes as {year, month 1 to 12, day}, read at click
            // time.
            MatterActivity.startForEdit((Activity) v.getContext(), 0, matter,
                    new int[]{today.getYear(), today.getMonthOfYear(), today.getDayOfMonth()});
        });
    }
}
