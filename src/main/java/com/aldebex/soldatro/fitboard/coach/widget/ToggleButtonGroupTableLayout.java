package com.aldebex.soldatro.fitboard.coach.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TableRow;

/**
 * <p>
 * A table of radio buttons laid out in rows that behave as one group: a click on one of them
 * checks it and unchecks the one checked before.
 * </p>
 * A RadioGroup cannot hold rows, which is why this table manages the group itself. Every radio
 * button of a row added to it reports its clicks to this layout.
 */
public class ToggleButtonGroupTableLayout extends TableLayout implements View.OnClickListener {

	/**
	 * The checked radio button, or null before the first click.
	 */
	private RadioButton activeRadioButton;

	public ToggleButtonGroupTableLayout(Context context) {
		super(context);
	}

	public ToggleButtonGroupTableLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onClick(View view) {
		// Only radio buttons are registered, see addView.
		final RadioButton radioButton = (RadioButton) view;
		if (activeRadioButton != null && activeRadioButton != radioButton) {
			activeRadioButton.setChecked(false);
		}
		radioButton.setChecked(true);
		activeRadioButton = radioButton;
	}

	/**
	 * @return the radio button checked by the last click, or null
	 */
	public RadioButton getActiveRadioButton() {
		return activeRadioButton;
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		super.addView(child, index, params);
		// An inflated row already holds its buttons when it is added here.
		if (child instanceof TableRow) {
			TableRow row = (TableRow) child;
			for (int i = 0; i < row.getChildCount(); i++) {
				if (row.getChildAt(i) instanceof RadioButton) {
					RadioButton radioButton = (RadioButton) row.getChildAt(i);
					radioButton.setOnClickListener(this);
					// A button checked in the layout starts as the active one.
					if (radioButton.isChecked()) {
						activeRadioButton = radioButton;
					}
				}
			}
		}
	}
}
