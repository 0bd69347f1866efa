/*
 * Stand-in for Android-PickerView 3.x (com.contrarywind:Android-PickerView, not served): a dialog with one wheel
 * for each field that setType turns on (year, month, day, hours, minutes, seconds), starting at setDate (else now)
 * and kept within setRangDate; submit calls OnTimeSelectListener with the picked time.
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.view.BasePickerView;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final OnTimeSelectListener listener;
    private final boolean[] type;
    private final Calendar date;
    private final Calendar startDate;
    private final Calendar endDate;
    private final NumberPicker[] wheels = new NumberPicker[FIELDS.length];

    private TimePickerView(Builder builder) {
        super(builder.context);
        listener = builder.listener;
        type = builder.type;
        startDate = builder.startDate;
        endDate = builder.endDate;
        date = (Calendar) (builder.date != null ? builder.date : Calendar.getInstance()).clone();
        titleText = builder.titleText;
        cancelable = builder.cancelable;
        clamp(date);
    }

    @Override
    protected View createWheels() {
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < FIELDS.length; i++) {
            if (!type[i]) {
                continue;
            }
            NumberPicker wheel = new NumberPicker(context);
            int field = FIELDS[i];
            int offset = field == Calendar.MONTH ? 1 : 0;
            if (field == Calendar.YEAR) {
                wheel.setMinValue(startDate != null ? startDate.get(Calendar.YEAR) : 1900);
                wheel.setMaxValue(endDate != null ? endDate.get(Calendar.YEAR) : 2100);
            } else {
                wheel.setMinValue(date.getActualMinimum(field) + offset);
                wheel.setMaxValue(date.getActualMaximum(field) + offset);
            }
            wheel.setValue(date.get(field) + offset);
            wheel.setOnValueChangedListener((picker, oldValue, newValue) -> onWheel(field, newValue - offset));
            wheels[i] = wheel;
            row.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        return row;
    }

    private void onWheel(int field, int value) {
        if (field == Calendar.YEAR || field == Calendar.MONTH) {
            // keep the day within the new month
            int day = date.get(Calendar.DAY_OF_MONTH);
            date.set(Calendar.DAY_OF_MONTH, 1);
            date.set(field, value);
            date.set(Calendar.DAY_OF_MONTH, Math.min(day, date.getActualMaximum(Calendar.DAY_OF_MONTH)));
            if (wheels[2] != null) {
                wheels[2].setMaxValue(date.getActualMaximum(Calendar.DAY_OF_MONTH));
                wheels[2].setValue(date.get(Calendar.DAY_OF_MONTH));
            }
        } else {
            date.set(field, value);
        }
    }

    private void clamp(Calendar calendar) {
        if (startDate != null && calendar.before(startDate)) {
            calendar.setTimeInMillis(startDate.getTimeInMillis());
        }
        if (endDate != null && calendar.after(endDate)) {
            calendar.setTimeInMillis(endDate.getTimeInMillis());
        }
    }

    /**
     * The view passed to the listener is always null here, where the library passes the clicked
     * view.
     */
    @Override
    protected void returnData() {
        Calendar picked = (Calendar) date.clone();
        clamp(picked);
        if (listener != null) {
            listener.onTimeSelect(picked.getTime(), null);
        }
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, true, true, true};
        private Calendar date;
        private Calendar startDate;
        private Calendar endDate;
        private String titleText = "";
        private boolean cancelable = true;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
