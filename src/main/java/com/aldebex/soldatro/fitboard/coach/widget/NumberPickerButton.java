package com.aldebex.soldatro.fitboard.coach.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageButton;

import com.aldebex.soldatro.fitboard.coach.R;

/**
 * This class is in charge of exposing an increment or decrement button
 * to use in association with a number picker
 */
public class NumberPickerButton extends ImageButton {
	
	/**
	 * Associated Number picker
	 */
	private NumberPicker numberPicker;

	/**
	 * Inner constructor
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public NumberPickerButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);		
	}
	
	/**
	 * Inner constructor
	 * @param context
	 * @param attrs
	 */
	public NumberPickerButton(Context context, AttributeSet attrs) {
		super(context, attrs);			
	}
	
	/**
	 * Inner constructor
	 * @param context
	 */
	public NumberPickerButton(Context context) {
		super(context);			
	}

	/**
     * Stop increasing/decreasing the values being selected by long pressing the button.
     */
    private void cancelRepeat() 
    {
    	// Handles the action if it is a decrement or increment
        if (R.id.increment == this.getId()) {
            // The button is identified by its view id, and other ids do nothing. setNumberPicker
            // must have been called before any release event.
            numberPicker.cancelIncrement();
        } 
        else if (R.id.decrement == this.getId()) {
            this.numberPicker.cancelDecrement();
        }
    }
	
	/**
     * Cancel repeat when view is pushed and released
     * @param event
     */
    private void cancelOnRelease(MotionEvent event) 
    {
    	// Both UP and CANCEL end a long-press repeat. The picker stops at the runnable's next run.
    	if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) 
    	{
            this.cancelRepeat();
        }
    }

    /**
     * Stop incrementing/decrementing if button is released before long click finishes
     * react when key is physically pressed
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
    	
    	// You need to take care of all possible button of the number pad
    	// i.e, the ability to control this number picker with your keyboard 
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
            // Releasing the center or enter key ends a repeat started from the keyboard.
            this.cancelRepeat();
        }
        return super.onKeyUp(keyCode, event);
    }
    
    /**
     * React when screen is pushed and release either by finger or any other kind of pointing device
     */
    public boolean onTouchEvent (MotionEvent event) {
    	// The repeat is cancelled first, then normal button handling (including click) continues.
    	this.cancelOnRelease (event);
    	return super.onTouchEvent(event);
    }
    
    /**
     * React when trackball is released
     */
    public boolean onTrackballEvent(MotionEvent event){
    	this.cancelOnRelease(event);
    	return super.onTrackballEvent(event);
    }
	
	/**
	 * This method links this button to a numberpicker to access to some function
	 * @param np
	 */
	public void setNumberPicker(NumberPicker np) {
		this.numberPicker= np;
	} 
}
