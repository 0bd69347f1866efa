/*
 * Binds a row of day cells for the workbench calendar. Each position pairs a label from labels
 * with a date from dates and highlights today. It also shows up to three marker views, driven by
 * that day's Summary looked up by yyyy-MM-dd. getItemCount uses labels.length, so dates must have
 * at least as many entries. Tapping any day opens CalendarMainActivity.
 */
package com.drabera.doudou.bimworks.module.workbench.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.calendar.CalendarMainActivity;
import com.drabera.doudou.bimworks.module.calendar.data.Summary;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.joda.time.LocalDate;

public class CalendarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private String[] labels;
    private List<LocalDate> dates;
    /**
     * Keyed by date text in yyyy-MM-dd form, which matches the key built in onBindViewHolder.
     */
    private Map<String, Summary> summaries;
    /**
     * When true, each cell is sized to a seventh of the screen width.
     */
    private boolean fixedWidth;

    private LayoutInflater inflater;

    public CalendarAdapter(Context context, String[] labels, List<LocalDate> dates, Map<String, Summary> summaries, boolean fixedWidth) {
        this.context = context;
        this.labels = labels;
        this.dates = dates;
        this.summaries = summaries;
        this.fixedWidth = fixedWidth;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout itemView = (LinearLayout) inflater.inflate(R.layout.item_workbench_calendar, parent, false);

        // Requires context to be an Activity, because the window manager is read from it. Example:
        // a 1080 px wide screen gives 154 px cells, since integer division drops the remainder.
        if (fixedWidth) {
            DisplayMetrics dm = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
            ViewGroup.LayoutParams lp = itemView.getLayoutParams();
            int itemWidth = dm.widthPixels / 7;
            ((RecyclerView.LayoutParams) lp).width = itemWidth;
            itemView.setLayoutParams(lp);
        }

        return new DayHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DayHolder dayHolder = (DayHolder) holder;

        dayHolder.label.setText(labels[position]);

        // Both branches set the background and the text color because holders are reused. Without
        // the else branch, a recycled cell would keep today's highlight.
        if (LocalDate.now().equals(dates.get(position))) {
            dayHolder.day.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.circle_primary));
            dayHolder.day.setTextColor(Color.WHITE);
        } else {
            dayHolder.day.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dayHolder.day.setTextColor(context.getResources().getColor(R.color.gray_33));
        }

        // Every marker is set to visible or gone on each bind, for the same reuse reason. An empty
        // map hides all three markers.
        Set<String> days = summaries.keySet();
        if (days.size() == 0) {
            dayHolder.leftView.setVisibility(View.GONE);
            dayHolder.middleView.setVisibility(View.GONE);
            dayHolder.rightView.setVisibility(View.GONE);
        } else {
            String day = dates.get(position).toString("yyyy-MM-dd");
            if (summaries.containsKey(day)) {
                Summary summary = summaries.get(day);
                // The ivr count drives the right marker, matter the middle marker and task the
                // left marker. Each marker shows only for a count above zero.
                if (summary.getIvr() > 0) {
                    dayHolder.rightView.setVisibility(View.VISIBLE);
                } else {
                    dayHolder.rightView.setVisibility(View.GONE);
                }
                if (summary.getMatter() > 0) {
                    dayHolder.middleView.setVisibility(View.VISIBLE);
                } else {
                    dayHolder.middleView.setVisibility(View.GONE);
                }
                if (summary.getTask() > 0) {
                    dayHolder.leftView.setVisibility(View.VISIBLE);
                } else {
                    dayHolder.leftView.setVisibility(View.GONE);
                }
            } else {
                dayHolder.leftView.setVisibility(View.GONE);
                dayHolder.middleView.setVisibility(View.GONE);
                dayHolder.rightView.setVisibility(View.GONE);
            }

        }
        // Shows the day of the month as two digits; for example, the 5th shows as 05.
        dayHolder.day.setText(dates.get(position).toString("dd"));

        dayHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CalendarMainActivity.start(context);
            }
        });
    }

    @Override
    public int getItemCount() {
        return labels.length;
    }

    /**
     * CalendarAdapter$DayHolder_ViewBinding writes these fields directly during ButterKnife.bind,
     * so they must stay visible within the package.
     */
    static class DayHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_day_label)
        TextView label;
        @BindView(R.id.tv_day)
        TextView day;
        @BindView(R.id.view_left)
        View leftView;
        @BindView(R.id.view_right)
        View rightView;
        @BindView(R.id.view_middle)
        View middleView;

        public DayHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
