/*
 * Shows native date and time pickers for the JavaScript actions selectDate and selectTime, preset
 * from the first argument, and returns the picked value as a zero-padded string. Each dialog
 * overrides onClick to record whether the positive button was pressed before the framework
 * delivers the value. The listener reports success only when that flag is set, so cancelling sends
 * no callback at all. Unknown actions return false.
 */
package com.evdalix.cordova.plugin;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * 功能描述：自定义日期、时间选择插件
 *
 */

public class DateTimePicker extends CordovaPlugin {

	@Override
	public boolean execute(String action, final JSONArray args,
			final CallbackContext callbackContext) throws JSONException {
		if (action.equals("selectDate")) {
			Calendar calendar = Calendar.getInstance();
			// args.getString(0) throws JSONException when there is no first argument; an empty
			// string keeps today's date.
			if (!args.getString(0).isEmpty()) {
				String date = args.getString(0);
				try {
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					Date d = sdf.parse(date);
					calendar.setTimeInMillis(d.getTime());
				} catch (Exception e) {
					e.printStackTrace();
					// If parsing fails, fields are cut by position from a yyyy-MM-dd shaped
					// string: characters 0-3 give the year, 5-6 the month less one for Calendar's
					// 0-based months, and 8-9 the day.
					calendar.set(Integer.parseInt(date.substring(0, 4)),
							Integer.parseInt(date.substring(5, 7)) - 1,
							Integer.parseInt(date.substring(8, 10)), 0, 0, 0);
				}
			}
			final AtomicBoolean confirmed = new AtomicBoolean(false);
			final DatePickerDialog dateDialog = new DatePickerDialog(
					cordova.getActivity(),
					new DatePickerDialog.OnDateSetListener() {

						String month;
						String day;

						@Override
						public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {
							// monthOfYear is 0-based, so it is shifted and padded: 0 becomes 01, 8
							// becomes 09 and 9 becomes 10.
							month = monthOfYear < 9 ? "0"
									+ (monthOfYear + 1)
									: ("" + (monthOfYear + 1));
							day = dayOfMonth < 10 ? "0" + dayOfMonth
									: ("" + dayOfMonth);
							// 只有点击确定按钮时才回调结果
							if (confirmed.get())
								callbackContext.success(year + "-" + month
										+ "-" + day);
						}
					}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 
					calendar.get(Calendar.DAY_OF_MONTH)) {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The flag must be set before super.onClick, which may call onDateSet.
					confirmed.set(which == DialogInterface.BUTTON_POSITIVE);
					super.onClick(dialog, which);
				}
			};
			dateDialog.show();
			return true;
		} else if (action.equals("selectTime")) {
			Calendar calendar = Calendar.getInstance();
			if (!args.getString(0).isEmpty()) {
				String time = args.getString(0);
				// Only hour and minute are read back from this calendar, so the fixed date has no
				// effect. Input must look like HH:mm; 09:30 gives hour 9 and minute 30.
				calendar.set(2015, 2, 4, Integer.parseInt(time.substring(0, 2)),
						Integer.parseInt(time.substring(3, 5)), 0);
			}
			final AtomicBoolean confirmed = new AtomicBoolean(false);
			final TimePickerDialog timeDialog = new TimePickerDialog(
					cordova.getActivity(), new TimePickerDialog.OnTimeSetListener() {
						String hour;
						String minute;

						@Override
						public void onTimeSet(TimePicker view, int hourOfDay,
								int minuteVal) {
							// Pads both fields to two digits, so hour 7 and minute 5 give 07:05.
							hour = hourOfDay < 10 ? "0" + hourOfDay : ""
									+ hourOfDay;
							minute = minuteVal < 10 ? "0" + minuteVal : ""
									+ minuteVal;
							if (confirmed.get())
								callbackContext.success(hour + ":" + minute);
						}
					}, calendar.get(Calendar.HOUR_OF_DAY),
					calendar.get(Calendar.MINUTE), true) {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Same ordering as the date dialog: the flag decides whether onTimeSet
							// reports.
							confirmed.set(which == DialogInterface.BUTTON_POSITIVE ? true :false);
							super.onClick(dialog, which);
						}
			};
			timeDialog.show();
			return true;
		} else {
			// Unlike the other plugins here, unknown actions return false without calling super.
			return false;
		}
	}
}
