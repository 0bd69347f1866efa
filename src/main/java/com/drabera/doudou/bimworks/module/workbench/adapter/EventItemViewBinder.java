/*
 * Binds a calendar event into the shared workbench row. It shows the title and either an all-day
 * label or the start and end times. A click opens CalendarDetailActivity with the event wrapped by
 * Parceler and today's date. The extra keys "event" and "times" are what the detail screen must
 * read.
 */
package com.drabera.doudou.bimworks.module.workbench.adapter;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.calendar.CalendarDetailActivity;
import com.drabera.doudou.bimworks.module.calendar.data.Event;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.parceler.Parcels;

import me.drakeet.multitype.ItemViewBinder;

/**
 * An event of the phone's calendar on the workbench: title and time; a click opens its detail.
 */
public class EventItemViewBinder extends ItemViewBinder<Event, TaskItemViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected TaskItemViewBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new TaskItemViewBinder.ViewHolder(inflater.inflate(R.layout.item_workbench_calendar_event, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull TaskItemViewBinder.ViewHolder holder, @NonNull Event event) {
        holder.ivIcon.setImageResource(R.drawable.icon_event_time);
        holder.tvContent.setText(event.getTitle());
        // Only an allDay value of 1 counts as all day. Other events show begin and end as HH:mm in
        // the default time zone: a 09:00 start and 10:30 end read "09:00-10:30". The date part is
        // dropped, so an event spanning midnight reads like "22:00-01:00".
        holder.tvDesc.setText(event.getAllDay() == 1 ? holder.itemView.getContext().getString(R.string.all_day)
                : new DateTime(event.getBegin()).toString("HH:mm") + "-" + new DateTime(event.getEnd()).toString("HH:mm"));
        holder.itemView.setOnClickListener(v -> {
            // The date sent is today's, taken at click time, not the event's own date.
            LocalDate today = LocalDate.now();
            Intent intent = new Intent(v.getContext(), CalendarDetailActivity.class);
            intent.putExtra("event", Parcels.wrap(event));
            // Sent as {year, month 1 to 12, day of month}, the order Joda's LocalDate gives.
            intent.putExtra("times", new int[]{today.getYear(), today.getMonthOfYear(), today.getDayOfMonth()});
            v.getContext().startActivity(intent);
        });
    }
}
