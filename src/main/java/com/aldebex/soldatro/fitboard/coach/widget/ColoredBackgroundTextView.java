package com.aldebex.soldatro.fitboard.coach.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.aldebex.soldatro.fitboard.coach.R;
import com.aldebex.soldatro.fitboard.coach.widget.adapter.SelectedColorListener;

public class ColoredBackgroundTextView extends TextView implements SelectedColorListener {
	
	/**
	 * Holds the light blue colour id, the palette's default, until the first
	 * notifySelectedColorChange call. After that it holds the last colour id received.
	 */
	private int colorId = R.color.lightBluePaletteSelectorColor;
	
	public ColoredBackgroundTextView(Context context) {
		super(context);
	}
	
	public ColoredBackgroundTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ColoredBackgroundTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * @return the colorId
	 */
	public int getColorID() {
		return colorId ;
	}


	@Override
	public void notifySelectedColorChange(int colorID) {
		// The id is stored before the drawable lookup, so getColorID reflects the request even if
		// that lookup throws.
		this.colorId = colorID;
		this.setBackgroundDrawable(getResources().getDrawable(ColorSelectorConstants.getDrawableIDByColorID(colorID)));
	}

}
