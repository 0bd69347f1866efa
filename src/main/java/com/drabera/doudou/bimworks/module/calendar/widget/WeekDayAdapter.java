/*
 * Shows a row of given dates as weekday-letter and day-number cells in a RecyclerView, with one
 * selected position highlighted. The selection starts on today's index in the list;
 * setSelectedPosition or a tap moves it and redraws every cell. A tap then reports the date to the
 * OnWeekDayClickListener. setSummary supplies the dates that get the left marker, and until one is
 * set, cells show only their label and number.
 */
package com.drabera.doudou.bimworks.module.calendar.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.calendar.data.CalendarSummaryFitData;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

public class WeekDayAdapter extends RecyclerView.Adapter<WeekDayAdapter.ViewHolder> {

    private Context context;

    private OnWeekDayClickListener listener;

    /**
     * Indexed by Joda weekday minus one, so Monday is first and Sunday last.
     */
    private String[] weekDayLabels = {"M", "T", "W", "T", "F", "S", "S"};

    private List<LocalDate> dates;

    private CalendarSummaryFitData summary;

    /**
     * Holds the selected position: it starts as today's index, or -1 when today isn't in the list,
     * in which case no cell is selected.
     */
    private int todayPosition;

    private int textColor;
    private int accentColor;
    private int highlightColor;

    public WeekDayAdapter(Context context, @NonNull List<LocalDate> dates) {
        this.context = context;
        textColor = context.getResources().getColor(R.color.picture_black);
        accentColor = context.getResources().getColor(R.color.colorPrimary);
        // The accent color at alpha 32 of 255, about 13% opacity.
        highlightColor = Color.argb(32, Color.red(accentColor), Color.green(accentColor), Color.blue(accentColor));
        this.dates = dates;
        todayPosition = (this.dates.indexOf(LocalDate.now()));
    }

    /**
     * Replacing the dates keeps the selected position as an index, not a date.
     */
    public void setDates(List<LocalDate> dates) {
        this.dates = dates;
        notifyDataSetChanged();
    }

    public void setOnWeekDayClickListener(OnWeekDayClickListener listener) {
        this.listener = listener;
    }

    public void setSummary(CalendarSummaryFitData summary) {
        this.summary = summary;
    }

    public void setSelectedPosition(int position) {
        todayPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Out-of-range positions, including -1, fall back to today rather than throwing.
     */
    public LocalDate getDate(int position) {
        return (position < 0 || position >= dates.size()) ? LocalDate.now() : dates.get(position);
    }

    /**
     * Returns -1 when the date isn't in the list.
     */
    public int getPosition(LocalDate date) {
        return dates.indexOf(date);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_calendar_week_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        LocalDate date = dates.get(position);
        holder.tvNumber.setText(String.valueOf(date.getDayOfMonth()));
        holder.mChView.setText(getWeekDayLabel(date.getDayOfWeek()));
        // Returning here also skips the click listener set at the end, so cells bound before a
        // summary is set don't react to taps.
        if(summary == null){
            return;
        }
        String current = dates.get(position).toString("yyyy-MM-dd");
        if(summary.getFitList().contains(current)){
            holder.leftView.setVisibility(View.VISIBLE);
        }else{
            holder.leftView.setVisibility(View.INVISIBLE);
        }

        String today = DateTime.now().toString("yyyy-MM-dd");
        boolean isToday = date.toString("yyyy-MM-dd").equals(today);
        // The selected cell gets a gray circle, or a filled circle with white text when it is
        // today, and loses its marker. Other cells get a transparent circle, with today's number
        // in the accent color.
        if (position == todayPosition && !isToday) {
            holder.tvNumber.setTextColor(textColor);
            holder.tvNumber.setBackgroundResource(R.drawable.bg_circle_workbench_week_gray);
            holder.leftView.setVisibility(View.GONE);
        } else if(position == todayPosition && isToday){
            holder.tvNumber.setTextColor(Color.WHITE);
            holder.tvNumber.setBackgroundResource(R.drawable.bg_circle_workbench_week);
            holder.leftView.setVisibility(View.GONE);
        } else {
            holder.tvNumber.setTextColor(isToday ? accentColor : textColor);
            holder.tvNumber.setBackgroundResource(R.drawable.bg_circle_workbench_week_transparent);
        }
        // The position is read at click time; setSelectedPosition redraws all cells before the
        // listener hears the date.
        holder.itemView.setOnClickListener(view -> {
            if (listener != null) {
                LocalDate localDate = dates.get(holder.getAdapterPosition());
                setSelectedPosition(holder.getAdapterPosition());
                listener.onDateClick(localDate);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dates.size();
    }

    private String getWeekDayLabel(int dayOfWeek) {
        return weekDayLabels[dayOfWeek - 1];
    }

    public interface OnWeekDayClickListener {
        void onDateClick(LocalDate date);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.view_left)
        View leftView;

        @BindView(R.id.tv_item_week_day_number)
        TextView tvNumber;

        @BindView(R.id.tv_item_week_day_chinese)
        TextView mChView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
