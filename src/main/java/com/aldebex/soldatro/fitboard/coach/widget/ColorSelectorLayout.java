/*
 * A toggle button table for picking colours that tells registered listeners about each new
 * selection. On every click the parent handles the click first, then the active radio button's id
 * is turned into a colour id and passed to each listener in the order it was added.
 */
package com.aldebex.soldatro.fitboard.coach.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;

import com.aldebex.soldatro.fitboard.coach.widget.adapter.SelectedColorListener;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * <p>
 * This specific layout to select a color manages new
 * selected color listeners contract.
 * </p>
 * @see ToggleButtonGroupTableLayout
 * 
 */
public class ColorSelectorLayout extends ToggleButtonGroupTableLayout {
	
	/**
	 * Created lazily on first registration, so it stays null and clicks notify nobody until a
	 * listener is added. Adding the same listener twice makes it notified twice.
	 */
	private List<SelectedColorListener> colorListeners;

	public ColorSelectorLayout(Context context) {
		super(context);
	}

	public ColorSelectorLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void addColorSelectorListener(SelectedColorListener listener) {
		if (colorListeners == null) {
			colorListeners = new LinkedList<SelectedColorListener>();
		}
		colorListeners.add(listener);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		
		// The active button is read only after the parent's click handling has run. A radio id
		// outside the palette table reaches listeners as -1.
		RadioButton radioButton = getActiveRadioButton();
		if (colorListeners != null) {
			Iterator<SelectedColorListener> it = colorListeners.iterator();
			while(it.hasNext()) {
				SelectedColorListener listener = it.next();
				listener.notifySelectedColorChange(ColorSelectorConstants.getColorIDByRadioButtonID(radioButton.getId()));
			}
		}
	}

}
