/*
 * Lays out one month as a fixed 6-by-7 grid of dates in a RecyclerView and draws each day's number
 * with marker, today and selection styling. The constructor fills the 42 dates once, and
 * setSummary supplies the dates that get the left marker. selectDate moves the highlight and
 * redraws only the affected cells, and a tap selects the cell and then notifies the
 * OnMonthClickListener. Styling is applied only after a summary has been set.
 */
package com.drabera.doudou.bimworks.module.calendar.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.calendar.data.CalendarSummaryFitData;
import com.drabera.doudou.bimworks.module.calendar.data.Summary;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.LocalDate;

public class MonthAdapter extends RecyclerView.Adapter<MonthAdapter.ViewHolder> {

    private Context context;

    private OnMonthClickListener listener;

    private CalendarSummaryFitData summary;

    List<LocalDate> dates;

    private LocalDate selectedDate;

    /**
     * The bounds of the shown month, inclusive; dates outside them are drawn in the out-of-month
     * color.
     */
    private LocalDate monthStart;
    private LocalDate monthEnd;

    private int accentColor;
    private int normalTextColor;
    private int outOfMonthTextColor;

    private Map<String, Summary> summaries = new HashMap<>();

    public MonthAdapter(Context context, LocalDate month) {
        monthStart = month;
        // For a month value on the 1st, one month later minus one day is that month's last day.
        monthEnd = monthStart.plusMonths(1).minusDays(1);

        dates = new ArrayList<>();

        normalTextColor = context.getResources().getColor(R.color.picture_black);
        accentColor = context.getResources().getColor(R.color.colorPrimary);
        outOfMonthTextColor = context.getResources().getColor(R.color.gray_99);

        // Joda numbers weekdays 1 (Monday) to 7 (Sunday), so i is the cell of the month's first
        // day and each row starts on Sunday. For example, a Wednesday start gives i = 3, so cells
        // 0 to 2 are 3, 2 and 1 days earlier. A Sunday start gives i = 7, putting a full previous
        // week first.
        int i = month.getDayOfWeek();
        for (int j = 0; j < getItemCount(); j++) {
            LocalDate workDay;
            if (j < i) { //fixme 默认从周日开始显示
                workDay = month.minusDays(i - j - 1).minusDays(1);
            } else {
                workDay = month.plusDays(j - i);
            }
            dates.add(workDay);
        }
    }

    public void setOnMonthClickListener(OnMonthClickListener listener) {
        this.listener = listener;
    }

    /**
     * Does not redraw; the new summary takes effect the next time cells are bound.
     */
    public void setSummary(CalendarSummaryFitData summary) {
        this.summary = summary;
    }

    /**
     * Returns true for any non-null date, even one not on this grid. Only the matching cell and
     * the previously selected cell are redrawn.
     */
    public boolean selectDate(LocalDate date) {
        LocalDate previous = selectedDate;
        selectedDate = date;
        if (previous != null) {
            int old = dates.indexOf(previous);
            if (old >= 0) {
                notifyItemChanged(old);
            }
        }
        if (selectedDate != null) {
            for (int i = 0; i < dates.size(); i++) {
                if (dates.get(i).equals(selectedDate)) {
                    notifyItemChanged(i);
                    return true;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_calendar_month_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final LocalDate date = dates.get(position);
        String today = LocalDate.now().toString("yyyy-MM-dd");
        String thatDay = date.toString("yyyy-MM-dd");
        boolean isToday = thatDay.equals(today);

        holder.tv.setText(String.valueOf(date.getDayOfMonth()));
        // The listener reads the position at click time, since the holder may have been rebound;
        // selection is moved before the listener is told.
        holder.itemView.setOnClickListener(view -> {
            if (listener != null) {
                LocalDate localDate = dates.get(holder.getAdapterPosition());
                selectDate(localDate); //  内部查询要切换选择指定的item
                listener.onMonthDateClick(localDate);
            }
        });

        String current = dates.get(position).toString("yyyy-MM-dd");
        // Without a summary the cell keeps only its number and click handler; marker, color and
        // selection styling are skipped.
        if(summary == null){
            return;
        }
        if(summary.getFitList().contains(current)){
            holder.leftView.setVisibility(View.VISIBLE);
        }else{
            holder.leftView.setVisibility(View.INVISIBLE);
        }
        // A selected day gets a gray circle if it isn't today and a filled circle with white text
        // if it is; either way the marker is removed from layout.
        if (selectedDate != null && date.equals(selectedDate) && !isToday) {
            holder.tv.setBackgroundResource(R.drawable.bg_circle_workbench_week_gray);
            holder.tv.setTextColor(normalTextColor);
            holder.leftView.setVisibility(View.GONE);
        } else if(selectedDate != null && date.equals(selectedDate) && isToday){
            holder.tv.setBackgroundResource(R.drawable.bg_circle_workbench_week);
            holder.tv.setTextColor(Color.WHITE);
            holder.leftView.setVisibility(View.GONE);
        }else {
            int textColor;
            if (isToday) {
                textColor = accentColor;
            } else if (date.isBefore(monthStart) || date.isAfter(monthEnd)) {
                textColor = outOfMonthTextColor;
            } else {
                textColor = normalTextColor;
            }
            holder.tv.setTextColor(textColor);
            // Color 0 is fully transparent, clearing any circle left by a previous bind of this
            // recycled view.
            holder.tv.setBackgroundColor(0);
        }
    }

    @Override
    public int getItemCount() {
        // Six weeks of seven days, enough for any month plus the leading days before its first
        // day.
        return 42;
    }

    public interface OnMonthClickListener {
        void onMonthDateClick(LocalDate date);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_item_month)
        TextView tv;

        @BindView(R.id.view_left)
        View leftView;

        @BindView(R.id.view_right)
        View rightView;

        @BindView(R.id.view_middle)
        View middleView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
