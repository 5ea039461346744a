/*
 * A date selector laid out as a weekday label above a row of day, month and year pickers, all
 * driven by one GregorianCalendar that holds the selected date. Each picker's listener steps that
 * calendar until the changed field equals the new value, then refreshes the other controls. A
 * month change resyncs everything, a year change recomputes the day range, and a day change only
 * rewrites the label. syncYearMonth and refreshDayPicker copy the calendar back into the pickers,
 * so code that replaces the calendar must call them afterwards, as setCurrent does.
 */
package com.aldebex.soldatro.fitboard.coach.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldebex.soldatro.fitboard.coach.R;
import com.aldebex.soldatro.fitboard.coach.utils.DateHelper;
import com.aldebex.soldatro.fitboard.coach.utils.TypeFaceHelper;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Map;

/**
 * 日期选择控件。
 */
public class CustomDatePicker extends LinearLayout {
	private NumberPicker dayPicker;
	private SpinnerPicker monthPicker;
	private NumberPicker yearPicker;
	private TextView dayLabel;
	/**
	 * The only store of the selected date; every listener changes it, and the label and pickers
	 * are redrawn from it.
	 */
	private GregorianCalendar calendar;
	private Map<Integer, String> yearMonths;
	private Typeface typeface;
	
	public CustomDatePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CustomDatePicker(Context context) {
		super(context);
		init();
	}
	
	private void init() {
		Context ctx = this.getContext();
		this.typeface = TypeFaceHelper.getCoconFont(ctx);
		this.calendar = new GregorianCalendar();
		// Non-lenient, so a field set out of range would raise an error instead of rolling over;
		// the listeners only use add, which keeps the date valid.
		this.calendar.setLenient(false);
		this.setOrientation(VERTICAL);
		LayoutParams rootLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rootLayoutParams.gravity = Gravity.CENTER;
		this.setLayoutParams(rootLayoutParams);
		this.setGravity(Gravity.CENTER);
		// The label is assigned before the pickers are built because refreshDayPicker, reached
		// through syncYearMonth below, writes into it.
		View dayLabelView = View.inflate(ctx, R.layout.customer_date_picker_day_label, null);
		this.dayLabel = (TextView)dayLabelView.findViewById(R.id.dayLabel);
		this.dayLabel.setTypeface(this.typeface);
		this.addView(dayLabelView);
		
		// 年月日
		LinearLayout panel = new LinearLayout(ctx);
		panel.setOrientation(HORIZONTAL);
		LayoutParams panelParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		panelParams.gravity = Gravity.CENTER;
		panel.setLayoutParams(panelParams);
		panel.setGravity(Gravity.CENTER);
		LayoutParams dayPickerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		dayPickerParams.gravity = Gravity.CENTER;
		dayPickerParams.setMargins(10, 0, 0, 0);
		LayoutParams monthPickerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		monthPickerParams.gravity = Gravity.CENTER;
		monthPickerParams.setMargins(3, 0, 3, 0);
		LayoutParams yearPickerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		yearPickerParams.gravity = Gravity.CENTER;
		yearPickerParams.setMargins(0, 0, 10, 0);
		panel.addView(this.getDayPicker(), dayPickerParams);
		panel.addView(this.getMonthPicker(), monthPickerParams);
		panel.addView(this.getYearPicker(), yearPickerParams);
		this.addView(panel);
		// Loads the year, month and day pickers from today's date once all three exist.
		this.syncYearMonth();

	}

	/**
	 * Built lazily; labels follow the iteration order of DateHelper.getYearMonths, and the
	 * listener and setSelection treat the adapter position as the Calendar.MONTH value, so
	 * position 0 must be January.
	 */
	private SpinnerPicker getMonthPicker() {
		if(this.monthPicker == null) {
			this.yearMonths = DateHelper.getYearMonths();
			String[] adapterData = new String[this.yearMonths.size()];
			int i = 0;
			for(Map.Entry<Integer, String> m : this.yearMonths.entrySet()) {
				adapterData[i] = m.getValue();
				++i;
			}
			
			Context context = this.getContext();
			this.monthPicker = new SpinnerPicker(context);
			
			SpinnerPicker.OnChangedListener onMonthChanged = new SpinnerPicker.OnChangedListener() {
				@Override
				public void onChanged(SpinnerPicker picker, int oldVal, int newVal) {
					boolean yearMonthChanged = false;
					// Walks back one month at a time until MONTH equals the selected position; add
					// clamps the day, so moving from March 31 to February gives February 28 in a
					// non-leap year.
					if(oldVal > newVal) {
						while(calendar.get(Calendar.MONTH) != newVal)
							calendar.add(Calendar.MONTH, -1);
						yearMonthChanged = true;
					}
						
					if(oldVal < newVal) {
						while(calendar.get(Calendar.MONTH) != newVal)
							calendar.add(Calendar.MONTH, 1);
						yearMonthChanged = true;
					}
						
					// The resync recomputes the day range and the day, since the step may have
					// moved into a shorter month.
					if(yearMonthChanged)
						syncYearMonth();
				}
								
			};
			this.monthPicker.setOnChangeListener(onMonthChanged);
			
			// Both the closed spinner and its drop-down rows get the shared typeface; the root of
			// simple_spinner_item is a TextView, which makes the casts hold.
			ArrayAdapter<String> monthLabelAdapter = new ArrayAdapter<String>(
				context, android.R.layout.simple_spinner_item, adapterData) {
				
				@Override
				public View getDropDownView(int position, View convertView,
						ViewGroup parent) {
					
					View v = super.getDropDownView(position, convertView, parent);
					TextView text = (TextView)v;
					text.setTypeface(typeface);
					return v;
				}

				@Override
				public View getView(int position, View convertView,
						ViewGroup parent) {
					View v = super.getView(position, convertView, parent);
					TextView text = (TextView)v;
					text.setTypeface(typeface);
					return v;
				}
			};
			this.monthPicker.setAdapter(monthLabelAdapter);
			this.monthPicker.setClickable(false);
			this.monthPicker.setSelection(this.calendar.get(Calendar.MONTH));
		}
		return monthPicker;
	}

	private NumberPicker getDayPicker() {
		if(this.dayPicker == null) {
			this.dayPicker = new NumberPicker(this.getContext());
			NumberPicker.OnNumberChangedListener listener = new NumberPicker.OnNumberChangedListener() {
				@Override
				public void onNumberChanged(NumberPicker picker, int oldVal,
						int newVal) {
					// Steps one day at a time, e.g. moving from 10 to 7 takes three backward
					// steps; newVal is expected to lie within the range that refreshDayPicker set
					// for this month.
					if(oldVal > newVal) {
						while(calendar.get(Calendar.DAY_OF_MONTH) != newVal)
							calendar.add(Calendar.DATE, -1);
					}
					if(oldVal < newVal) {
						while(calendar.get(Calendar.DAY_OF_MONTH) != newVal)
							calendar.add(Calendar.DATE, 1);
					}
					
					// Only the weekday label needs updating, because a move inside the month
					// leaves month and year as they were.
					dayLabel.setText(String.format(DateHelper.weekdayFormat, calendar));
				}
			};
			this.dayPicker.setOnNumberChangeListener(listener);
		}
		return this.dayPicker;
	}
	
	private NumberPicker getYearPicker() {
		if(this.yearPicker == null) {
			this.yearPicker = new NumberPicker(this.getContext());
			
			NumberPicker.OnNumberChangedListener listener = new NumberPicker.OnNumberChangedListener() {
				@Override
				public void onNumberChanged(NumberPicker picker, int oldVal,
						int newVal) {
					
					// Adding years keeps month and day where it can; February 29 moved into a
					// non-leap year becomes February 28.
					if(oldVal > newVal) {
						while(calendar.get(Calendar.YEAR) != newVal)
							calendar.add(Calendar.YEAR, -1);
					}
					if(oldVal < newVal) {
						while(calendar.get(Calendar.YEAR) != newVal)
							calendar.add(Calendar.YEAR, 1);
					}
					// The day range is recomputed because a year change can alter February's
					// length.
					refreshDayPicker();
				}
			};
			this.yearPicker.setOnNumberChangeListener(listener);
		}
		return this.yearPicker;
	}
	
	/**
	 * Copies the calendar's year, zero-based month and day into the pickers, in that order.
	 */
	private void syncYearMonth() {
		int year = this.calendar.get(Calendar.YEAR);
		this.getYearPicker().setCurrent(year);
		this.getMonthPicker().setSelection(this.calendar.get(Calendar.MONTH));
		this.refreshDayPicker();
	}

	private void refreshDayPicker() {
		// The day range comes from the real length of the month, e.g. 1 to 30 for April or 1 to 29
		// for February in a leap year.
		int days = this.calendar.getActualMaximum(Calendar.DATE);
		int firstDay = this.calendar.getActualMinimum(Calendar.DATE);
		this.getDayPicker().setRange(firstDay, days);
		int currDay = this.calendar.get(Calendar.DAY_OF_MONTH);
		this.getDayPicker().setCurrent(currDay);
		this.dayLabel.setText(String.format(DateHelper.weekdayFormat, calendar));
	}
	
	/**
	 * Returns the live calendar, not a copy; changes made to it directly are not shown by the
	 * pickers.
	 */
	public GregorianCalendar getCurrent() {
		return this.calendar;
	}
	
	/**
	 * Adopts the given object itself as the backing calendar and redraws all pickers; null is
	 * ignored, and the given calendar keeps its own leniency setting.
	 */
	public void setCurrent(GregorianCalendar date) {
		if(date != null) {
			this.calendar = date;
			this.syncYearMonth();
		}
	}
	
	public void setMonthPrompt(CharSequence prompt) {
		this.getMonthPicker().setPrompt(prompt);
	}
	
	public void setMonthPrompt(int promptId) {
		this.getMonthPicker().setPrompt(promptId);
	}
	
	/**
	 * Limits only the choices of the year picker; the year of the calendar is not adjusted here.
	 */
	public void setYearRange(int start, int end) {
		this.getYearPicker().setRange(start, end);
	}

	public interface OnDateChangedListener {
		void onDateSetted(CustomDatePicker view, GregorianCalendar date);
	}
}
