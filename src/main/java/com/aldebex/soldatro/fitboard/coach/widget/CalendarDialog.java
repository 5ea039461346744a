package com.aldebex.soldatro.fitboard.coach.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldebex.soldatro.core.CalendarContentsProvider;
import com.aldebex.soldatro.fitboard.coach.R;
import com.aldebex.soldatro.fitboard.coach.utils.SwipeActionListener;
import com.aldebex.soldatro.fitboard.coach.utils.SwipeDetector;
import com.aldebex.soldatro.fitboard.coach.utils.TypeFaceHelper;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * This class allows to open a dialog which let a user choose a day.
 * The dialog contains a calendar monthly view allowing user to pick a day.
 * This view can be also used by a service to display days which contain an association
 * with some objects.
 * Objects are available through an implementation of the CalendarContentsProvider class which has to be provided
 * at the dialog creation.
 * When the day is selected, the method onSelect(..) is called on the DateSelectedListener object.
 * </p>
 * <p>
 * The dialog window size is set in the string resources.
 * </p>
 * 
 */
public class CalendarDialog extends Dialog {
	
	/**
	 * <p>
	 * Useful interface to be implemented. The object reference is provided when the user selects a day.
	 * </p>
	 * 
	 */
	public static interface DateSelectListener {
		public void onSelect(Object value);
	}
	
	/**
	 * <p>
	 * The MonthDisplayAdapter class allows to display a month as a grid.
	 * </p>
	 * 
	 */
	class MonthDisplayAdapter extends BaseAdapter {
		
		/* Store the day number which has to be highlighted */
		private int selectedDay = 0;
		/* Store the day month which has to be highlighted */
		private int selectedMonth = 0;
		/* Store the day year which has to be highlighted */
		private int selectedYear = 0;
		
		/**
		 * The grid is always 6 rows by 7 columns, so 42 consecutive days are built: enough for a
		 * month that spans six weeks.
		 */
		private int rowCount = 6;
		private int columnCount = 7;
		private Context context;
		private Map<Integer, Object> contents;
		private List<Date> dates;

		/* The cursor contains a calendar object which is updated as iterator used to build days grid */
		private GregorianCalendar cursor;
		private LayoutInflater inflater;
		/**
		 * This must match the Monday-first order of WeekTitlesAdapter.weekDays, or the day cells
		 * drift under the wrong column titles.
		 */
		private int firstDayOfWeek = GregorianCalendar.MONDAY;
		private int dayCount = 0;
		private int displayedMonth = 1;
		
		/* The date which has to be highlighted */
		private GregorianCalendar selectedDate;
		
		/**
		 * <p>
		 * Constructor for MonthDisplayAdapter instances.
		 * </p>
		 * @param ctx
		 * @param firstDate
		 * @param selection
		 * @param dayContents
		 * 			Map of contents. Can be null but in that case no coloration appear on calendar dialog days.
		 */
		public MonthDisplayAdapter(Context ctx, GregorianCalendar firstDate, GregorianCalendar selection, Map<Integer, Object> dayContents) {
			this.context = ctx;
			this.contents = dayContents;
			this.selectedDate = selection;
			
			if (this.selectedDate != null) {
				this.selectedDay = this.selectedDate.get(GregorianCalendar.DATE);
				this.selectedMonth = this.selectedDate.get(GregorianCalendar.MONTH);
				this.selectedYear = this.selectedDate.get(GregorianCalendar.YEAR);
			}
			this.inflater = LayoutInflater.from(this.context);
			
			// The cursor is a clone, so walking it backwards and forwards leaves displayCalendar
			// untouched.
			cursor = (GregorianCalendar) firstDate.clone();
			displayedMonth = cursor.get(GregorianCalendar.MONTH);
			
			// The cursor first rewinds to the 1st of the month, then to the Monday on or before
			// it. For example, if the 1st is a Wednesday, the grid starts two days earlier.
			while (cursor.get(GregorianCalendar.DAY_OF_MONTH) > 1) {
				cursor.add(GregorianCalendar.DATE, -1);
			}
			while (cursor.get(GregorianCalendar.DAY_OF_WEEK) != firstDayOfWeek) {
				cursor.add(GregorianCalendar.DATE, -1);
			}
			
			/* Contains cursor values */
			dates = new LinkedList<Date>();
			
			int max = columnCount * rowCount;
			// Each cell stores a snapshot of the cursor time, so later cursor moves do not change
			// earlier entries.
			for (int index = 0; index < max; index++) {
				dates.add(cursor.getTime());
				cursor.add(GregorianCalendar.DATE, 1);
			}
			dayCount = dates.size();
		}
		
		@Override
		public int getCount() {
			return dayCount;
		}
	
		@Override
		public Object getItem(int position) {
			return dates.get(position);
		}
	
		@Override
		public long getItemId(int position) {
			return position;
		}
	
		@Override
		public View getView(int position, View view, ViewGroup parent) {
			/* Create a button (single cell of the calendar view) */
			Button button;
			if (view != null) {
				button = (Button) view;
			} else {
				button = (Button) inflater.inflate(R.layout.calendar_rounded_button, null);
			}
			
			GregorianCalendar itemDate = new GregorianCalendar();
			itemDate.setTimeInMillis(((Date)getItem(position)).getTime());
			/* Set day number directly on the button */
			button.setText(Integer.toString(itemDate.get(GregorianCalendar.DAY_OF_MONTH)));
			
			int iMonth = itemDate.get(GregorianCalendar.MONTH);

			/* If this is the actual displayed month change color */
			if (iMonth == displayedMonth) {
				button.setBackgroundResource(R.drawable.rounded_enabled_button_shape);
				button.setTextAppearance(context, R.style.CalendarButtonActive);
			}
			
			/* Handle the selection */
			int iDay = itemDate.get(GregorianCalendar.DAY_OF_MONTH);
			int iYear = itemDate.get(GregorianCalendar.YEAR);
			// The selection matches on day, month and year. A selected day can therefore be
			// highlighted in the leading or trailing cells of a neighbouring month.
			if (selectedDate != null && ((iDay == selectedDay) && (iMonth == selectedMonth) && (iYear == selectedYear))) {
				button.setBackgroundResource(R.drawable.rounded_selected_button_shape);
				button.setTextAppearance(context, R.style.CalendarButtonSelected);
				button.setSelected(true);
			}
			
			/* contents is handled only on the actual displayed month */
			if (iMonth == displayedMonth) {
				if (contents != null) {
					Object day = contents.get(Integer.valueOf(iDay));
					if (day != null) {
						/* Set the background color to highlight a content is present */
						button.setTag(dayContentTagId, day);
						button.setBackgroundResource(R.drawable.rounded_checked_button_shape);
						button.setTextAppearance(context, R.style.CalendarButtonSelected);
						button.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								CalendarDialog.DateSelectListener listener = getDateSelectListener();
								if (listener != null) {
									listener.onSelect(view.getTag(dayContentTagId));
								}
							}
						});
					}
				}
			}
			button.setTypeface(typeface);
			
			return button;
		}
		
	}
	
	/**
	 * <p>
	 * Adapter dedicated to display calendar widget weekdays titles
	 * at the beginning of the grid.
	 * </p>
	 * 
	 */
	class WeekTitlesAdapter extends BaseAdapter {
		
		/**
		 * Titles start on Monday to match MonthDisplayAdapter.firstDayOfWeek.
		 */
		private Integer[] weekDays = { GregorianCalendar.MONDAY, GregorianCalendar.TUESDAY, GregorianCalendar.WEDNESDAY, GregorianCalendar.THURSDAY, GregorianCalendar.FRIDAY,
				GregorianCalendar.SATURDAY,  GregorianCalendar.SUNDAY };
		private Context context;
		private LayoutInflater inflater;
		
		public WeekTitlesAdapter(Context ctx) {
			this.context = ctx;
			this.inflater = LayoutInflater.from(this.context);
		}
		
		@Override
		public int getCount() {
			return weekDays.length;
		}
	
		@Override
		public Object getItem(int position) {
			return null;
		}
	
		@Override
		public long getItemId(int position) {
			return 0;
		}
	
		@Override
		public View getView(int position, View view, ViewGroup parent) {
			int day = weekDays[position];
			
			TextView textView;
			if (view == null) {
				textView = (TextView) inflater.inflate(R.layout.calendar_week_title_textview, null);
			} else {
				textView = (TextView) view;
			}
			
			// Abbreviated day names can contain periods, and any period is removed.
			String weekDayName = DateUtils.getDayOfWeekString(day, DateUtils.LENGTH_MEDIUM).replaceAll("[.]", "");  
			textView.setText(weekDayName);
			textView.setTypeface(typeface);
	
			return textView;
		}
	}

	
	private Typeface typeface;
	
	/**
	 * Key under which a day's content is stored on its button and read back in its click handler.
	 */
	public static int dayContentTagId = "DayContentTagName".hashCode();
	
	private int currentMonth = new GregorianCalendar().get(GregorianCalendar.MONTH);
	private int currentYear = new GregorianCalendar().get(GregorianCalendar.YEAR);
	private int currentDay = new GregorianCalendar().get(GregorianCalendar.DAY_OF_MONTH);
	/* The calendar focused on a date (today default)  */
	private GregorianCalendar defaultDate = new GregorianCalendar();
	
	private TextView monthLabel;
	private TextView yearLabel;
	
	private TextView dayNumberLabel;
	private RelativeLayout titleIcon;
	
	private GridView dayGrid;
	private ImageButton previousMonthButton;
	private ImageButton nextMonthButton;
	private Button cancelButton;
	
	private CalendarContentsProvider contentsProvider;
	/**
	 * The month being shown. Navigation moves it one month at a time, while defaultDate stays
	 * fixed.
	 */
	private GregorianCalendar displayCalendar = new GregorianCalendar();
	private DateSelectListener dateSelectListener;


	/**
	 * @param context
	 * @param provider
	 */
	public CalendarDialog(Context context, CalendarContentsProvider provider) {
		super(context);
		this.contentsProvider = provider;
	}
	
	/**
	 * Month must be set before day, because setCurrentDay calls updateDayNumber, which compares
	 * defaultDate's month with currentMonth.
	 */
	private void refreshView() {
		setCurrentYear(displayCalendar.get(GregorianCalendar.YEAR));
		setCurrentMonth(displayCalendar.get(GregorianCalendar.MONTH));
		setCurrentDay(getDefaultDate().get(GregorianCalendar.DAY_OF_MONTH));
		
		Map<Integer, Object> contents = getMonthlyContents();
		updateDayGrid(contents);
	}
	
	private void updateDayGrid(Map<Integer, Object> contents) {
		/* Create the controller for displaying month days */
		MonthDisplayAdapter monthGridAdapter = new MonthDisplayAdapter(getContext(), displayCalendar, defaultDate, contents);
		dayGrid.setAdapter(monthGridAdapter);
	}
	
	private void setListeners() {
		previousMonthButton.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View view) {
				displayCalendar.add(GregorianCalendar.MONTH, -1);
				refreshView();
			}
		});
		nextMonthButton.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View view) {
				displayCalendar.add(GregorianCalendar.MONTH, 1);
				refreshView();
			}
		});
		cancelButton.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View view) {
				CalendarDialog.this.cancel();
			}
		});
		// Right-to-left and bottom-to-top swipes move one month forward. Left-to-right and
		// top-to-bottom swipes move one month back, as do the arrow buttons.
		dayGrid.setOnTouchListener(new SwipeDetector(
				new SwipeActionListener() {
					public void onBottomToTopSwipe() {
						displayCalendar.add(GregorianCalendar.MONTH, 1);
						refreshView();
					}
					
					public void onLeftToRightSwipe() {
						displayCalendar.add(GregorianCalendar.MONTH, -1);
						refreshView();
					}
					
					public void onRightToLeftSwipe() {
						displayCalendar.add(GregorianCalendar.MONTH, 1);
						refreshView();
					}
					
					public void onTopToBottomSwipe() {
						displayCalendar.add(GregorianCalendar.MONTH, -1);
						refreshView();
					}
				}));
	}
	
	/**
	 * <p>
	 * Ask for all day contents for a month to the CalendarContendsProvider.
	 * </p>
	 * @return the contents by day number, or null when no provider is set
	 */
	private Map<Integer, Object> getMonthlyContents() {
		Map<Integer, Object> contents = null;
		CalendarContentsProvider provider = getContentsProvider();
		if (provider != null) {
			// The provider gets a 0-based month (0 to 11) as returned by GregorianCalendar.
			contents = provider.findMonthlyContents(displayCalendar.get(GregorianCalendar.MONTH), displayCalendar.get(GregorianCalendar.YEAR));
		}
		return contents;
	}
	
	private void updateDayNumber() {
		dayNumberLabel.setText(Integer.toString(currentDay));
		GregorianCalendar defaultCal = getDefaultDate();
		if (defaultCal != null) {
			// Months and years are both compared. The day number is shown and the icon gets level
			// 1 only in the default date's month and year.
			int qMonth = defaultCal.get(GregorianCalendar.MONTH); 
			if (qMonth == currentMonth && defaultCal.get(GregorianCalendar.YEAR) == currentYear) {
				dayNumberLabel.setVisibility(View.VISIBLE);
				titleIcon.getBackground().setLevel(1);
			} else {
				dayNumberLabel.setVisibility(View.INVISIBLE);
				titleIcon.getBackground().setLevel(0);
			}
		}
	}
	
	private void updateYear() {
		this.yearLabel.setText(Integer.toString(currentYear));
	}
	
	private void updateMonthLabel() {
		// The month is 0-based, matching setCurrentMonth's range. The first letter is upper-cased
		// because some locales return lower-case month names.
		String monthName = DateUtils.getMonthString(currentMonth, DateUtils.LENGTH_LONG);
		monthName = monthName.substring(0, 1).toUpperCase() + monthName.substring(1);
		monthLabel.setText(monthName);
	}
	
	private CalendarContentsProvider getContentsProvider() {
		return contentsProvider;
	}
	
	private DateSelectListener getDateSelectListener() {
		return dateSelectListener;
	}

	public GregorianCalendar getDefaultDate() {
		return defaultDate;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		typeface = TypeFaceHelper.getCoconFont(getContext());
		
		// Window features must be requested before setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.calendar_dialog);
		
		titleIcon = (RelativeLayout)findViewById(R.id.calendarTitleIcon);
		this.monthLabel = (TextView) this.findViewById(R.id.calendarDialogMonthLabel);
		monthLabel.setTypeface(typeface);
		
		this.yearLabel = (TextView) this.findViewById(R.id.calendarDialogYearLabel);
		yearLabel.setTypeface(typeface);
		
		this.dayNumberLabel = (TextView) this.findViewById(R.id.calendarDialogDayNumber);
		dayNumberLabel.setTypeface(typeface);
		
		TextView dialogTitle = (TextView) this.findViewById(R.id.calendarDialogTitle);
		dialogTitle.setTypeface(typeface);

		/* Create the controller for displaying week days title */
		this.previousMonthButton = (ImageButton) this.findViewById(R.id.calendarDialogPreviousMonthButton);
		this.nextMonthButton = (ImageButton) this.findViewById(R.id.calendarDialogNextMonthButton);
		this.cancelButton = (Button) this.findViewById(R.id.calendarDialogCancelButton);
		GridView dayTitleGrid = (GridView) this.findViewById(R.id.calendarDialogWeekTitleGrid);
		WeekTitlesAdapter weekTitleAdapter = new WeekTitlesAdapter(getContext());
		dayTitleGrid.setAdapter(weekTitleAdapter);
		
		// dayGrid must be assigned before refreshView, which sets its adapter.
		this.dayGrid = (GridView) this.findViewById(R.id.calendarDialogDayGrid);
		
		if (getDefaultDate() == null) {
			setDefaultDate(new GregorianCalendar());
		}
		
		refreshView();
		
		Resources resources = getContext().getResources();
		// The window size strings must hold plain integers. new Integer(String) throws
		// NumberFormatException otherwise.
		Integer width = new Integer(resources.getString(R.string.calendarDialog_window_width));
		Integer height = new Integer(resources.getString(R.string.calendarDialog_window_height));
		getWindow().setLayout(width, height);
		
		// Listeners are attached after the first refresh, once every button and the grid have been
		// looked up.
		setListeners();
	}

	/**
	 * <p>
	 * Set the dialog current day and update the dialog window.
	 * </p>
	 * @param currentDay > 0 and < 32
	 * @throws IllegalArgumentException
	 */
	public void setCurrentDay(int currentDay) throws IllegalArgumentException {
		// The check accepts 1 to 31 without looking at month length.
		if (currentDay < 1 || currentDay > 31) {
			throw new IllegalArgumentException("The day number value must be between 1 and 31");
		}
		this.currentDay = currentDay;
		updateDayNumber();
	}
	
	/**
	 * <p>
	 * Set the dialog current month and update the dialog window.
	 * </p>
	 * @param currentMonth (0 - 11)
	 * @throws IllegalArgumentException
	 */
	public void setCurrentMonth(int currentMonth) throws IllegalArgumentException {
		if (currentMonth < 0 || currentMonth > 11) {
			throw new IllegalArgumentException("The month number value must be between 0 and 11");
		}
		this.currentMonth = currentMonth;
		updateMonthLabel();
	}

	/**
	 * <p>
	 * Set the dialog current year and update the dialog window.
	 * </p>
	 * @param currentYear
	 */
	public void setCurrentYear(int currentYear) {
		this.currentYear = currentYear;
		updateYear();
	}
	
	/**
	 * <p>
	 * Set a listener object. User selection will be notified through it.
	 * </p>
	 * @param dateSelectListener
	 */
	public void setDateSelectListener(DateSelectListener dateSelectListener) {
		this.dateSelectListener = dateSelectListener;
	}
	
	/**
	 * <p>
	 * if date is null nothing is done.
	 * Set the default calendar date. This date is used at dialog creation.
	 * Some additional elements of the dialog are positioned according to this value.
	 * Note that the displayed calendar month is set to this month.
	 * Note also that this date is never changed besides calling this method.
	 * </p>
	 * @param date
	 */
	public void setDefaultDate(GregorianCalendar date) {
		if (date != null) {
			this.defaultDate = date;
			// Navigation works on a clone, so defaultDate keeps the highlighted day while months
			// change.
			this.displayCalendar = (GregorianCalendar) date.clone();
			if (monthLabel != null) {
				this.setCurrentMonth(this.displayCalendar.get(GregorianCalendar.MONTH));
				this.setCurrentYear(this.displayCalendar.get(GregorianCalendar.YEAR));
				this.setCurrentDay(this.displayCalendar.get(GregorianCalendar.DAY_OF_MONTH));
			}
		}
		
	}


}
