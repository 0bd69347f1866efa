/*
 * Shows one row per LocalDate in dates, with a weekday label from weekDayNames and the
 * day-of-month number. Today is highlighted with white text on a circle. Other days show a dot
 * when their yyyy-MM-dd string appears in eventDates. Both lists are kept by reference, and clicks
 * on a day are passed on to the parent RecyclerView.
 */
package com.drabera.doudou.bimworks.module.workbench.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.util.ListUtil;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

public class OneWeekAdapter extends RecyclerView.Adapter{

    /**
     * Text colour for day numbers other than today.
     */
    private int textColor;
    /**
     * Indexed by Joda day-of-week minus one, and Joda numbers Monday as 1 through Sunday as 7. The
     * array therefore needs seven names starting with Monday.
     */
    private String[] weekDayNames;

    private List<LocalDate> dates;
    /**
     * Matched by exact string equality against each day's yyyy-MM-dd form.
     */
    private List<String> eventDates;

    public OneWeekAdapter(int textColor, String[] weekDayNames, List<LocalDate> dates, List<String> eventDates) {
        this.textColor = textColor;
        this.weekDayNames = weekDayNames;
        this.dates = dates;
        this.eventDates = eventDates;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        bindDayView(viewHolder, position);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return createDayViewHolder(parent, viewType);
    }


    public ViewHolder createDayViewHolder(final ViewGroup parent, final int viewType) {

        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_workbench_week_view, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);

        // The row does not handle the click itself, so the parent's click handling receives it.
        view.setOnClickListener(view1 -> parent.performClick());

        return viewHolder;
    }

    public void bindDayView(final ViewHolder viewHolder, final int position) {
        LocalDate day = dates.get(position);
        viewHolder.tvChinese.setText(getChineseDayName(day.getDayOfWeek()));
        viewHolder.tvNumber.setText(String.valueOf(day.getDayOfMonth()));
        // Clears any circle left on a recycled view from an earlier today row before deciding this
        // row's look.
        viewHolder.tvNumber.setBackgroundResource(0);

        // Today is found by comparing formatted date strings with the current DateTime in the
        // default zone. Today never shows the event dot, even if listed in eventDates.
        if (day.toString("yyyy-MM-dd").equals(DateTime.now().toString("yyyy-MM-dd"))) {
            viewHolder.tvNumber.setTextColor(Color.WHITE);
            viewHolder.tvNumber.setBackgroundResource(R.drawable.bg_circle_workbench_week);
            viewHolder.eventDot.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.tvNumber.setTextColor(textColor);

            String dateStr = day.toString("yyyy-MM-dd");
            // No dot when eventDates is empty as judged by ListUtil, or lacks this day's string.
            if (ListUtil.isEmpty(eventDates) || !eventDates.contains(dateStr)) {
                viewHolder.eventDot.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.eventDot.setVisibility(View.VISIBLE);
            }
        }

    }


    @Override
    public int getItemCount() {
        // dates must be non-null; its size is the row count.
        return dates.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_item_week_day_chinese)
        TextView tvChinese;
        @BindView(R.id.tv_item_week_day_number)
        TextView tvNumber;
        @BindView(R.id.view_left)
        View eventDot;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    private String getChineseDayName(int day) {
        // Example: a Wednesday has getDayOfWeek 3, which reads weekDayNames[2].
        return weekDayNames[day - 1];

    }
}
