package com.aldebex.soldatro.fitboard.coach.widget.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.aldebex.soldatro.fitboard.coach.utils.TypeFaceHelper;

/**
 * Adapter rendering day labels with the application font
 */
public class DayStringAdapter extends ArrayAdapter<String> implements
		SpinnerAdapter {

	/**
	 * The font used to render day information on screen
	 */
	private Typeface	typeface;

	/**
	 * Default constructor. The collection of string driven to view
	 * 
	 * @param context
	 *            The context reference from we interface is raised
	 * @param textViewResourceId
	 *            The resource used to render date format string
	 * @param data
	 *            The collection of string driven to view
	 */
	public DayStringAdapter(Context context, int textViewResourceId,
			String[] data) {
		// The superclass receives the same array, so its view inflation and getItem below always
		// see the same entries.
		super(context, textViewResourceId, data);
		// getItem reads from this field, so a position must stay below data.length.
		dataLoaded = data;
		typeface = TypeFaceHelper.getCoconFont(context);
	}

	/**
	 * The collection of string driven to view
	 */
	private String[]	dataLoaded;

	/**
	 * @see android.widget.ArrayAdapter#getDropDownView(int, android.view.View,
	 *      android.view.ViewGroup)
	 */
	@Override
	public View getDropDownView(int position, View row, ViewGroup parent) {
		// Only a missing row is inflated from textViewResourceId. The cast below requires that
		// layout's root to be a TextView.
		if (row == null) {
			row = super.getDropDownView(position, row, parent);
		}
		String d = getItem(position);
		TextView tv = (TextView) row;
		// The font and text are set on every call, so new and recycled rows look the same.
		tv.setTypeface(typeface);
		tv.setText(d);
		return row;
	}

	/**
	 * The data at specified position
	 * 
	 * @see android.widget.ArrayAdapter#getItem(int)
	 */
	@Override
	public String getItem(int position) {
		return dataLoaded[position];
	}

	/**
	 * @see android.widget.ArrayAdapter#getView(int, android.view.View,
	 *      android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View row, ViewGroup parent) {
		if (row == null) {
			row = super.getView(position, row, parent);
		}
		String d = getItem(position);
		TextView tv = (TextView) row;
		tv.setTypeface(typeface);
		tv.setText(d);
		return row;
	}
}
