package com.aldebex.soldatro.fitboard.coach.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.aldebex.soldatro.fitboard.coach.R;

/**
 * This class provides a simple iconbutton widget coded on top of Android regular UI
 * 
 * @see ImageButton
 * @see android.widget.LinearLayout
 */
public class SimpleIconButton extends LinearLayout {

	/**
	 * Button associated to this View
	 */
	private ImageButton imageButton;
	

	/**
	 * Constructor
	 * @param context
	 */
	public SimpleIconButton(Context context) {
		super(context);
		
		initView();
	}
	
	/**
	 * Constructor (only define the standard one)
	 * @param context
	 * @param attrs
	 */
	public SimpleIconButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initView();
	}

    /**
     * This method lazy creates the ImageButton of this button
     * @return
     */
    private ImageButton getImageButton()
    {
    	if (this.imageButton == null)
    	{
    		// Inflated with no parent. The empty listener makes the inner button clickable without
    		// any action of its own.
    		this.imageButton= (ImageButton) LayoutInflater.from(this.getContext()).inflate(R.layout.icon_button_imagebuttonview, null);
    		this.imageButton.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Does nothing
				}
			});
    	}
    	
    	return this.imageButton;
    }
	
	/**
     * This method is called by constructors to specify the default settings of that view
     */
    private void initView(){
        this.setOrientation(LinearLayout.HORIZONTAL);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        this.setLayoutParams(layoutParams);
        this.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
        this.setVerticalGravity(Gravity.CENTER_VERTICAL);
        // The selector reflects the pressed state set by onInterceptTouchEvent.
        this.setBackgroundResource(R.drawable.iconbutton_layout_selector);
        
        this.addView(this.getImageButton());

        this.setClickable(true);
    }
    
	/**
	 * This method is call when a touch event occurs on this view
	 */
	public boolean onInterceptTouchEvent(MotionEvent event) 
	{
		// Handles specific view redraw
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			// Pressed state and click happen on press, not on release. UP clears the pressed
			// state.
			this.dispatchSetPressed(true);
			this.setPressed(true);
			
			this.performClick();
		}
		
		// Handles specific view redraw
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
		{
			this.dispatchSetPressed(false);
			this.setPressed(false);
		}
		
		// Returning false keeps delivering events to the inner button instead of taking them over.
		return false;
	}

	
	/**
	 * This method lets you define the IconView drawable to be used
	 * @param resourceID
	 */
	public void setIcon(int resourceID){
		ImageButton imageView= this.getImageButton();
		// The icon goes on the inner ImageButton, which was added once in initView.
		imageView.setImageResource(resourceID);
	}
}
