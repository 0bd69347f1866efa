/*
 * Stand-in for NCalendar (com.necer.ncalendar:ncalendar, not served): one page of a calendar, its days in rows of
 * seven (days outside the page's month faded), the selected day circled, a dot under each day in the point list;
 * a tap reports the day.
 */
package com.necer.ncalendar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import org.joda.time.LocalDate;

import java.util.Collections;
import java.util.List;

/**
 * Lays days out left to right in rows of seven, each row 40dp high, with the height rounded up to
 * whole rows. A tap maps its row and column back to a list index. A dot shows when the point list
 * holds the day's toString, its ISO year-month-day form. A null month fades no day.
 */
public class CalendarView extends View {
    public interface OnClickDayListener {
        void onClickDay(LocalDate date);
    }

    private final List<LocalDate> days;
    private final LocalDate month;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float rowHeight;
    private LocalDate selected;
    private List<String> points = Collections.emptyList();
    private OnClickDayListener listener;

    public CalendarView(Context context, List<LocalDate> days, LocalDate month) {
        super(context);
        this.days = days;
        this.month = month;
        rowHeight = 40 * context.getResources().getDisplayMetrics().density;
        paint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setSelected(LocalDate selected) {
        this.selected = selected;
        invalidate();
    }

    public void setPoints(List<String> points) {
        this.points = points;
        invalidate();
    }

    public void setOnClickDayListener(OnClickDayListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), (int) (rowHeight * ((days.size() + 6) / 7)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / 7f;
        for (int i = 0; i < days.size(); i++) {
            LocalDate day = days.get(i);
            float cx = cellWidth * (i % 7 + 0.5f);
            float cy = rowHeight * (i / 7 + 0.5f);
            boolean isSelected = day.equals(selected);
            if (isSelected) {
                paint.setColor(Color.rgb(0x21, 0x96, 0xf3));
                canvas.drawCircle(cx, cy, rowHeight * 0.4f, paint);
            }
            boolean inMonth = month == null || day.getMonthOfYear() == month.getMonthOfYear();
            paint.setColor(isSelected ? Color.WHITE : inMonth ? Color.BLACK : Color.LTGRAY);
            canvas.drawText(String.valueOf(day.getDayOfMonth()), cx, cy - (paint.ascent() + paint.descent()) / 2, paint);
            if (points.contains(day.toString())) {
                canvas.drawCircle(cx, cy + rowHeight * 0.3f, rowHeight * 0.05f, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && getWidth() > 0) {
            int index = (int) (event.getY() / rowHeight) * 7 + (int) (event.getX() * 7 / getWidth());
            if (index >= 0 && index < days.size() && listener != null) {
                listener.onClickDay(days.get(index));
            }
        }
        return true;
    }
}
