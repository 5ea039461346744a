/*
 * A text field whose background follows the colour selector. Each colour change replaces the
 * background with that colour's palette drawable.
 */
package com.aldebex.soldatro.fitboard.coach.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.aldebex.soldatro.fitboard.coach.widget.adapter.SelectedColorListener;

public class ColoredBackgroundEditText extends EditText implements SelectedColorListener {
	
	public ColoredBackgroundEditText(Context context) {
		super(context);
	}
	
	public ColoredBackgroundEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ColoredBackgroundEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void notifySelectedColorChange(int colorID) {
		// The colour id is mapped through ColorSelectorConstants to a drawable resource id before
		// the drawable is loaded.
		this.setBackgroundDrawable(getResources().getDrawable(ColorSelectorConstants.getDrawableIDByColorID(colorID)));
	}

}
