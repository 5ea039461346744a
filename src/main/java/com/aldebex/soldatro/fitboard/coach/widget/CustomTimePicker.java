/*
 * An hour and minute selector whose two side-by-side pickers write the chosen values straight into
 * one shared GregorianCalendar. Their ranges come from the calendar's actual field limits and
 * their shown values are read back from it; both steps run again whenever a new calendar is set.
 */
package com.aldebex.soldatro.fitboard.coach.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * 时间选择控件。
 */
public class CustomTimePicker extends LinearLayout {
	private NumberPicker hourPicker;
	private NumberPicker minutePicker;
	private NumberPicker.Formatter formatter;
	private GregorianCalendar calendar;

	public CustomTimePicker(Context context) {
		super(context);
		init();
	}

	public CustomTimePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	private void init() {
		// Pads single digits, so 5 shows as 05 and 12 stays 12; it is created first because both
		// pickers are given it when they are built.
		formatter = new NumberPicker.Formatter() {
			@Override
			public String toString(int value) {
				return value < 10 ? "0" + value : String.valueOf(value);
			}
		};

		// Starts at the current time and is the only store of the selection.
		this.calendar = new GregorianCalendar();
		this.calendar.setLenient(false);
		this.setOrientation(HORIZONTAL);
		LayoutParams panelParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		panelParams.gravity = Gravity.CENTER;
		this.setLayoutParams(panelParams);
		this.setGravity(Gravity.CENTER);
		LayoutParams hourPickerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		hourPickerParams.gravity = Gravity.CENTER;
		hourPickerParams.setMargins(10, 0, 3, 0);
		LayoutParams minutePickerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		minutePickerParams.gravity = Gravity.CENTER;
		minutePickerParams.setMargins(0, 0, 10, 0);
		this.addView(this.getHourPicker(), hourPickerParams);
		this.addView(this.getMinutePicker(), minutePickerParams);
		// Ranges are set before values, so the picker values are applied only once the limits are
		// in place.
		this.updateRanges();
		this.syncPickers();
	}

	private NumberPicker getHourPicker() {
		if(this.hourPicker == null) {
			this.hourPicker = new NumberPicker(this.getContext());
			this.hourPicker.setFormatter(this.formatter);
			NumberPicker.OnNumberChangedListener listener = new NumberPicker.OnNumberChangedListener() {
				@Override
				public void onNumberChanged(NumberPicker picker, int oldVal,
						int newVal) {
					// Uses set rather than add, so changing the hour never carries into the date.
					calendar.set(Calendar.HOUR_OF_DAY, newVal);
				}
			};
			this.hourPicker.setOnNumberChangeListener(listener);
		}
		return this.hourPicker;
	}
	
	private NumberPicker getMinutePicker() {
		if(this.minutePicker == null) {
			this.minutePicker = new NumberPicker(this.getContext());
			this.minutePicker.setFormatter(this.formatter);
			NumberPicker.OnNumberChangedListener listener = new NumberPicker.OnNumberChangedListener() {
				@Override
				public void onNumberChanged(NumberPicker picker, int oldVal,
						int newVal) {
					calendar.set(Calendar.MINUTE, newVal);
				}
			};
			this.minutePicker.setOnNumberChangeListener(listener);
		}
		return this.minutePicker;
	}
	
	/**
	 * Reads the limits from the calendar, giving hours 0 to 23 and minutes 0 to 59 for a
	 * GregorianCalendar.
	 */
	private void updateRanges() {
		int minHour = this.calendar.getActualMinimum(Calendar.HOUR_OF_DAY);
		int maxHour = this.calendar.getActualMaximum(Calendar.HOUR_OF_DAY);
		int minMinute = this.calendar.getActualMinimum(Calendar.MINUTE);
		int maxMinute = this.calendar.getActualMaximum(Calendar.MINUTE);
		
		this.getHourPicker().setRange(minHour, maxHour);
		this.getMinutePicker().setRange(minMinute, maxMinute);
	}
	
	private void syncPickers() {
		int minute = this.calendar.get(Calendar.MINUTE);
		this.getMinutePicker().setCurrent(minute);
		int hour = this.calendar.get(Calendar.HOUR_OF_DAY);
		this.getHourPicker().setCurrent(hour);
	}
	
	/**
	 * Returns the live calendar, whose hour and minute the pickers overwrite as the user changes
	 * them.
	 */
	public GregorianCalendar getCurrent() {
		return this.calendar;
	}
	
	/**
	 * Keeps the given object itself rather than a copy; null is ignored, and the pickers are
	 * re-ranged and refreshed from the new calendar.
	 */
	public void setCurrent(GregorianCalendar time) {
		if(time != null) {
			this.calendar = time;
			this.updateRanges();
			this.syncPickers();
		}
	}
	
	public interface OnTimeChangedListener {
		void onTimeSetted(CustomTimePicker picker, GregorianCalendar time);
	}
}
