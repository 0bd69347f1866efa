/*
 * ViewPager adapter with one page per month. Each page is a seven-column grid RecyclerView driven
 * by a MonthAdapter, cached by page position in a SparseArray. selectMonth must run before the
 * pager asks for pages: its first call builds the month list, and getCount is 0 until then. A
 * summary stored with setSummaryData is pushed into the current page's adapter each time the pager
 * sets its primary item.
 */
package com.drabera.doudou.bimworks.module.calendar;

import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.calendar.data.CalendarSummaryFitData;
import com.drabera.doudou.bimworks.module.calendar.widget.MonthAdapter;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

public class MonthPagerAdapter extends PagerAdapter {
    /**
     * Each entry is the first day of a month, in ascending order, so its index is the page
     * position.
     */
    List<LocalDate> months;
    LocalDate selectedDate;
    MonthAdapter.OnMonthClickListener clickListener;
    /**
     * Adapters are kept by position and survive destroyItem, so recreated pages reuse them and
     * selection changes also reach pages that are off screen.
     */
    SparseArray<MonthAdapter> monthAdapters;
    private CalendarSummaryFitData summaryData;

    public MonthPagerAdapter(MonthAdapter.OnMonthClickListener clickListener) {
        this.clickListener = clickListener;
        months = new ArrayList<>();
        monthAdapters = new SparseArray<>();
    }

    public List<LocalDate> getMonths() {
        return months;
    }

    /**
     * Returns the page index of day's month. The first call fills 24 months around day, so that
     * month lands at index 12. Later calls keep that range, and a day outside it returns -1 after
     * still updating every cached adapter.
     */
    public int selectMonth(LocalDate day) {
        selectedDate = day;
        if (months == null || months.isEmpty()) {
            fillMonths();
        }
        for (int i = 0; i < monthAdapters.size(); i++) {
            int key = monthAdapters.keyAt(i);
            MonthAdapter adapter = monthAdapters.get(key);
            adapter.selectDate(day);
        }
        for (int i = 0; i < months.size(); i++) {
            LocalDate monthDate = months.get(i);
            // Comparing against the first of the month lets any day of a month match that month's
            // entry.
            if (monthDate.equals(selectedDate.withDayOfMonth(1))) {
                return i;
            }
        }
        return -1;
    }

    // 12 months before and 12 months from the selected date, each as its first day
    private void fillMonths() {
        LocalDate date = selectedDate;
        // Traced: i = 0 gives twelve months before, i = 12 the selected month itself, and i = 23
        // eleven months after.
        for (int i = 0; i < 24; i++) {
            int offset = i - 12;
            if (offset < 0) {
                months.add(date.minusMonths(12 - i).withDayOfMonth(1));
            } else {
                months.add(date.plusMonths(offset).withDayOfMonth(1));
            }
        }
    }

    public void setSummaryData(CalendarSummaryFitData summaryData) {
        this.summaryData = summaryData;
    }

    /**
     * Hands the summary to the page's cached adapter and redraws it; it relies on instantiateItem
     * having already cached an adapter at this position.
     */
    void updateMonthAdapter(int position, CalendarSummaryFitData summary) {
        MonthAdapter adapter = monthAdapters.get(position);
        adapter.setSummary(summary);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return months.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final GridLayoutManager layoutManager = new GridLayoutManager(container.getContext(), 7);

        RecyclerView recyclerView = (RecyclerView) LayoutInflater.from(container.getContext()).inflate(R.layout.item_month_pager, container, false);
        // A cached adapter keeps its earlier selection and summary. A new one starts from the
        // current selectedDate and the shared click listener.
        MonthAdapter adapter = monthAdapters.get(position);
        if (adapter == null) {
            adapter = new MonthAdapter(container.getContext(), months.get(position));
            adapter.selectDate(selectedDate);
            adapter.setOnMonthClickListener(clickListener);
        }

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        monthAdapters.put(position, adapter);
        container.addView(recyclerView);
        // The RecyclerView doubles as the page key, so isViewFromObject can match by identity.
        return recyclerView;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // Runs on every primary-item call, re-pushing the same summary (null before
        // setSummaryData) to whichever page is current.
        updateMonthAdapter(position, summaryData);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only the view is removed; its adapter stays in monthAdapters for reuse.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


}
