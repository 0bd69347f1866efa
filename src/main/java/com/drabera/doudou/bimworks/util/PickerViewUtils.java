/*
 * Creates preconfigured time and option pickers from the bigkoo pickerview library. Each time
 * picker shows year through minute with seconds hidden, and its range ends fifty years after the
 * current year. The variants differ only in where the selectable range starts, what is preselected
 * and whether a touch outside cancels.
 */
package com.drabera.doudou.bimworks.util;

import android.content.Context;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.drabera.doudou.bimworks.R;

import java.util.Calendar;
import java.util.List;

public class PickerViewUtils {

    /**
     * The range starts at the next whole hour: HOUR_OF_DAY goes up by one and MINUTE is set to 0,
     * so 14:37 becomes 15:00, and with the lenient Calendar default 23:20 rolls to 00:00 the next
     * day. Seconds and milliseconds stay as they are.
     */
    public static TimePickerView createTimePicker(Context context, TimePickerView.OnTimeSelectListener listener) {
        Calendar endDate = Calendar.getInstance();
        // Only the year moves, so the end of the range keeps today's month, day and time.
        endDate.set(Calendar.YEAR, Calendar.getInstance().get(Calendar.YEAR) + 50);
        Calendar startDate = Calendar.getInstance();
        startDate.set(Calendar.HOUR_OF_DAY, startDate.get(Calendar.HOUR_OF_DAY) + 1);
        startDate.set(Calendar.MINUTE, 0);
        // The type flags are year, month, day, hour, minute and second; only seconds are hidden.
        return new TimePickerView.Builder(context, listener)
                .setTitleText(context.getString(R.string.picker_time))
                .setRangDate(startDate, endDate)
                .setType(new boolean[]{true, true, true, true, true, false})
                .setOutSideCancelable(true)
                .build();
    }

    /**
     * The range starts at the caller's calendar, so earlier times cannot be picked.
     */
    public static TimePickerView createTimePickerAt(Context context, Calendar calendar, TimePickerView.OnTimeSelectListener listener) {
        Calendar endDate = Calendar.getInstance();
        endDate.set(Calendar.YEAR, Calendar.getInstance().get(Calendar.YEAR) + 50);
        return new TimePickerView.Builder(context, listener)
                .setTitleText(context.getString(R.string.picker_time))
                .setRangDate(calendar, endDate)
                .setType(new boolean[]{true, true, true, true, true, false})
                .setOutSideCancelable(true)
                .build();
    }

    /**
     * Works like createTimePicker but two hours ahead, so at 14:37 the range starts at 16:00.
     */
    public static TimePickerView createTimePickerTwoHoursAhead(Context context, TimePickerView.OnTimeSelectListener listener) {
        Calendar endDate = Calendar.getInstance();
        endDate.set(Calendar.YEAR, Calendar.getInstance().get(Calendar.YEAR) + 50);
        Calendar startDate = Calendar.getInstance();
        startDate.set(Calendar.HOUR_OF_DAY, startDate.get(Calendar.HOUR_OF_DAY) + 2);
        startDate.set(Calendar.MINUTE, 0);
        return new TimePickerView.Builder(context, listener)
                .setTitleText(context.getString(R.string.picker_time))
                .setRangDate(startDate, endDate)
                .setType(new boolean[]{true, true, true, true, true, false})
                .setOutSideCancelable(true)
                .build();
    }

    /**
     * Same configuration as createTimePickerAt.
     */
    public static TimePickerView createTimePickerAtDefault(Context context, Calendar calendar, TimePickerView.OnTimeSelectListener listener) {
        Calendar endDate = Calendar.getInstance();
        endDate.set(Calendar.YEAR, Calendar.getInstance().get(Calendar.YEAR) + 50);
        return new TimePickerView.Builder(context, listener)
                .setTitleText(context.getString(R.string.picker_time))
                .setRangDate(calendar, endDate)
                .setType(new boolean[]{true, true, true, true, true, false})
                .setOutSideCancelable(true)
                .build();
    }

    /**
     * Preselects the given calendar while the range begins at the current moment, and a touch
     * outside does not close the picker.
     */
    public static TimePickerView createTimePickerWithSelected(Context context, Calendar calendar, TimePickerView.OnTimeSelectListener listener) {
        Calendar endDate = Calendar.getInstance();
        endDate.set(Calendar.YEAR, Calendar.getInstance().get(Calendar.YEAR) + 50);
        return new TimePickerView.Builder(context, listener)
                .setTitleText(context.getString(R.string.picker_time))
                .setDate(calendar)
                .setRangDate(Calendar.getInstance(), endDate)
                .setType(new boolean[]{true, true, true, true, true, false})
                .setOutSideCancelable(false)
                .build();
    }

    /**
     * A single-column picker over the given strings with fixed confirm and cancel labels.
     */
    public static OptionsPickerView createOptionsPicker(Context context, List<String> repeatTypes, OptionsPickerView.OnOptionsSelectListener listener) {
        OptionsPickerView optionsPickerView = new OptionsPickerView.Builder(context, listener)
                .setSubmitText("确定")
                .setCancelText("取消")
                .setOutSideCancelable(true)
                .build();
        optionsPickerView.setPicker(repeatTypes);
        return optionsPickerView;
    }
}
