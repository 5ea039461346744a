package com.aldebex.soldatro.fitboard.coach.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldebex.soldatro.fitboard.coach.R;

/**
 * This class provides an interactive IconView Button With Animation
 */
public class IconSwitchButton extends LinearLayout{

	/**
	 * TextView associated to this button
	 */
	private TextView textView;
	
	/**
	 * ImageButton associated to this button
	 */
	private ImageButton switchButton;
	
	/**
	 * ImageView associated to this button
	 */
	private ImageView iconView;
	
	/**
	 * Determine the current visible status of the button
	 */
	private boolean switchOn= true;
	
	/**
	 * Define the animation duration (in ms) of this button
	 */
	private int animationDuration= 200;

	
	
	
	/**
	 * Define if the view is initialized
	 */
	private boolean initialized= false;
	
	/**
	 * Define if switch is active or not, a touch event trigger it
	 */
	private boolean switchActiveStatus= false;
	
	/**
	 * Constructor (only linked to the parent class)
	 * @param context
	 */
	public IconSwitchButton(Context context) {
		super(context);
		
		initView();
	}

	/**
	 * Constructor (only linked to the parent class)
	 * @param context
	 * @param attrs
	 */
	public IconSwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initView();
	}
	
	/**
	 * This function computes any switch animation distance
	 * @return
	 */
    private float computeTravelDistance(View parentView, View targetView) {
    	
    	// Free horizontal space the switch button can slide across: inner width minus the button's
    	// width. Example: width 300, padding 10 and 10, button 80 gives 200. Widths are 0 until
    	// layout has run, so this is only meaningful once the view has been measured.
    	double distance= parentView.getWidth() - parentView.getPaddingRight() - parentView.getPaddingLeft() - targetView.getWidth();
		return new Float(distance);
	}
	
    /**
     * This method builds a slide in animation
     * @param targetView
     * @return
     */
    private Animation createSlideInAnimation(View targetView) {
		// Slides in from distance pixels to the left (ABSOLUTE) back to the button's laid-out
		// position. The RELATIVE_TO_PARENT values are all 0, so they mean zero offset.
		TranslateAnimation translateAnimation = new TranslateAnimation(Animation.ABSOLUTE, -this.computeTravelDistance(this, targetView),
        	Animation.RELATIVE_TO_PARENT, 0.0f,
            Animation.RELATIVE_TO_PARENT, 0.0f,
            Animation.RELATIVE_TO_PARENT, 0.0f);
        
        // Keeps the button at the end position after the animation; without it the button would
        // jump back to its laid-out place.
        translateAnimation.setFillAfter(true);
        translateAnimation.setDuration(animationDuration);
        translateAnimation.setZAdjustment(Animation.ZORDER_TOP);

        return translateAnimation;
	}
    
    /**
     * This method is called by constructors to specify the default settings of that view
     */
    private void initView(){
        // The text view is added before the switch button, so the text sits left and the switch
        // right. addIconView inserts the icon at index 0, ahead of both.
        this.setOrientation(LinearLayout.HORIZONTAL);        
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;  
        
        this.setLayoutParams(layoutParams);  
        this.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);  
        this.setVerticalGravity(Gravity.CENTER_VERTICAL);
        
        // A background also makes the layout draw itself, so onDraw runs and performs the one-time
        // initial turnOff.
        this.setBackgroundResource(R.drawable.iconswitchbutton_layout_selector);
        
        this.addView(this.getTextView());
        this.addView(this.getSwitchButton());

        // Makes the whole layout clickable, so performClick from the touch handler has an effect.
        this.setClickable(true);
    }
    
    /**
     * This method builds a slide out animation
     * @param targetView
     * @return
     */
	private Animation createSlideOutAnimation(View targetView) {
		// Mirror of the slide-in: moves from the laid-out position to distance pixels to the left,
		// and stays there because of fill-after.
		TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
        	Animation.ABSOLUTE, -this.computeTravelDistance(this, targetView),
        	Animation.RELATIVE_TO_PARENT, 0.0f,
        	Animation.RELATIVE_TO_PARENT, 0.0f );
        
        translateAnimation.setFillAfter(true);
        translateAnimation.setDuration(animationDuration);
        translateAnimation.setZAdjustment(Animation.ZORDER_TOP);
        
        return translateAnimation;
	}

	/**
	 * This method switch off the view
	 */
	private void turnOff() 
   	{
   		// Animates only on a real on-to-off change. When already off, the else branch reapplies
   		// the off state without animation.
   		if (this.switchOn)
   		{
	        this.switchOn = false;
	        // The overridden setEnabled also disables the switch button and the text view.
	        this.setEnabled(false);
	        

	        Animation animation= this.createSlideOutAnimation(this.getSwitchButton());	        
	        animation.setAnimationListener( new AnimationListener() {

	            @Override
	            public void onAnimationStart(Animation animation) {
	                // The text is hidden when the slide starts, so the button moves over empty
	                // space.
	                getTextView().setVisibility(View.INVISIBLE);
	            }

	            @Override
	            public void onAnimationRepeat(Animation animation) {
	            	// Nothing to do
	            }

	            @Override
	            public void onAnimationEnd(Animation animation) {
	            }

	        });
	        
	        this.getSwitchButton().startAnimation(animation);
   		}
   		else
   		{
   	        // Already off: set the state again without animating. The ACTION_CANCEL path relies on
   	        // this branch.
   	        this.switchOn = false;
   	        this.setEnabled(false);
   	        this.getTextView().setVisibility(View.INVISIBLE);
   		}
    }
	
	/**
	 * This method switch on the view
	 */
	private void turnOn() 
	{
		// Same rule as turnOff: animate only on an off-to-on change.
		if (!this.switchOn)
		{
	        this.switchOn = true;
	        this.setEnabled(true);
	    	
	        Animation animation= this.createSlideInAnimation(this.getSwitchButton());
	        animation.setAnimationListener( new AnimationListener() {

	            @Override
	            public void onAnimationStart(Animation animation) {
	            }

	            @Override
	            public void onAnimationRepeat(Animation animation) {
	            	// Nothing to do
	            }

	            @Override
	            public void onAnimationEnd(Animation animation) 
	            {
	                // The text reappears only after the button has finished sliding back.
	                getTextView().setVisibility(View.VISIBLE);
	                getTextView().invalidate();
	            }

	        });

	        this.getSwitchButton().startAnimation(animation);
		}
		else
		{
	        this.switchOn = true;
	        this.setEnabled(true);
	        this.getTextView().setVisibility(View.VISIBLE);
	        this.getTextView().invalidate();
		}
    }
	
    /**
     * This method lazy creates the ImageView of this button
     * @return
     */
    private ImageView getIconView()
    {
    	if (this.iconView == null)
    	{
    		// Inflated with no parent, so nothing is attached until addIconView adds it. The empty
    		// listener makes the child clickable, which lets it take clicks itself without doing
    		// anything.
    		this.iconView= (ImageView) LayoutInflater.from(this.getContext()).inflate(R.layout.icon_button_iconview, null);
    		this.iconView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Does nothing
				}
				
			});
    	}
    	
    	return this.iconView;
    }
    
    /**
     * This method adds the icon view to this button if not previously done
     * @param iconView
     * @return true if the icon view has been added
     */
    public boolean addIconView(ImageView iconView)
    {
    	boolean isIconSet= false;
    	boolean isIconAdded= false;
    	
    	if (iconView != null)
    	{
	    	// Browses current child to determine if this icon is already set
	    	int numChild= this.getChildCount();
	    	// Identity check only: the loop stops at the first child that is this exact instance.
	    	// A different ImageView with the same drawable still gets added.
	    	for(int i=0;i<numChild && isIconSet == false;i++)
	    	{
	    		View currentView= this.getChildAt(i);
	    		if (currentView != null)
	    		{
	    			if (currentView == iconView)
	    			{
	    				isIconSet= true;
	    			}
	    		}
	    	}
	    	
	    	if (isIconSet == false)
	    	{
	    		// Index 0 places the icon before the text and the switch.
	    		this.addView(iconView,0);
	    		isIconAdded= true;
	    	}
    	}
    	
    	return isIconAdded;
    }

	/**
     * This method lazy creates the SwitchButton of this button
     * @return
     */
    public ImageButton getSwitchButton()
    {
    	if (this.switchButton == null)
    	{
    		// Same pattern as the icon view: inflated without a parent and made clickable with a
    		// listener that does nothing.
    		this.switchButton= (ImageButton) LayoutInflater.from(this.getContext()).inflate(R.layout.iconswitchbutton_imageview, null);
    		this.switchButton.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Does nothing
				}
			});
    	}
    	
    	return this.switchButton;
    }
    
    /**
     * This method lazy creates the TextView of this button
     * @return
     */
    public TextView getTextView()
    {
    	if (this.textView == null)
    	{
			this.textView= (TextView) LayoutInflater.from(this.getContext()).inflate(R.layout.iconswitchbutton_title_textview, null);
			this.textView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Does nothing
				}
			});
    	}
    	
    	return this.textView;
    }

	/**
	 * @return the switchActiveStatus
	 */
	public boolean isSwitchActiveStatus() {
		return switchActiveStatus;
	}

	/**
	 * This method is called when the view needs to be drawn
	 */
	protected void onDraw(Canvas canvas) 
	{
		// Calls super method
		super.onDraw(canvas);
		
		// Initializes the view
		if (!this.initialized)
		{
			// The flag is set first, so this block runs on the first draw only. Deferring the
			// initial turnOff to draw time means the widths used for the slide distance are
			// already known. Because switchOn starts true, this first turnOff plays the slide-out.
			this.initialized= true;
			this.setSwitchActiveStatus(false);
			this.dispatchSetPressed(false);
			this.setPressed(false);
			this.turnOff();
		}
			
	}
	
	/**
	 * This method is call when a touch event occurs on this view
	 */
	public boolean onInterceptTouchEvent(MotionEvent event) 
	{
		// Handles specific view redraw
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			// The toggle happens on press, not on release. Returning false below lets the children
			// still receive the gesture.
			this.dispatchSetPressed(true);
			this.setPressed(true);
			this.performClick();
			this.switchView();
		}
		
		// Handles specific view redraw
		if (event.getAction() == MotionEvent.ACTION_UP)
		{
			this.dispatchSetPressed(false);
			this.setPressed(false);
		}
		
		if (event.getAction() == MotionEvent.ACTION_CANCEL)
		{
			this.dispatchSetPressed(false);
			this.setPressed(false);
			// Undoes the toggle made on ACTION_DOWN without animating. Example: after DOWN, active
			// is true and switchOn is true. Flipping switchOn to false makes switchView call
			// turnOff, which takes its non-animated branch.
			this.switchOn= !this.switchOn;
			this.switchView();
			// Places the switch button at its off position at once, replacing any slide still running.
			if (!this.switchOn)
			{
				Animation pendingAnimation= this.getSwitchButton().getAnimation();
				if (pendingAnimation != null)
				{
					pendingAnimation.setAnimationListener(null);
				}
				Animation offAnimation= this.createSlideOutAnimation(this.getSwitchButton());
				offAnimation.setDuration(0);
				this.getSwitchButton().startAnimation(offAnimation);
			}
			else
			{
				// Back at its on (laid-out) position, dropping the slide-out set on press.
				this.getSwitchButton().clearAnimation();
			}
		}
		
		return false;
	}
	
	/**
	 * This method has been redefined to properly handle touch
	 */
	public boolean onTouchEvent(MotionEvent event){
		// Consumes every touch that reaches this view, so the rest of the gesture (UP, CANCEL)
		// keeps arriving here; those are handled the same way as in the intercept handler.
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
		{
			this.onInterceptTouchEvent(event);
		}
		return true;
	}

	/**
	 * Redefinition of super setEnable() to take care of both sub widget
	 */
	public void setEnabled(boolean enabled){
		super.setEnabled(enabled);
		
		//Changes behavior of sub button
		this.getSwitchButton().setEnabled(enabled);
		this.getTextView().setEnabled(enabled);
	}
	
	/**
	 * This method lets you define the IconView drawable to be used
	 * @param resourceID
	 */
	public void setIcon(int resourceID)
	{
		ImageView imageView= this.getIconView();
		imageView.setImageResource(resourceID);
		
		this.addIconView(imageView);
	}
	
	/**
	 * Set the switchActiveStatus
	 * @param switchActiveStatus
	 */
	public void setSwitchActiveStatus(boolean switchActiveStatus) {
		this.switchActiveStatus = switchActiveStatus;
	}
	
	/**
	 * This method lets you define the text to use for this button
	 * @param textID
	 */
	public void setText(int textID)
	{
		TextView textView= this.getTextView();
		textView.setText(textID);
	}

	/**
	 * This method lets you define the text to use for this button
	 * @param text
	 */
	public void setText(String text)
	{
		TextView textView= this.getTextView();
		
		if (text == null)
		{
			// A null text is shown as an empty label.
			textView.setText("");
		}
		else
		{
			textView.setText(text);
		}		
	}

	/**
	 * This method lets the developer to define the text face for this view
	 * @param typeface
	 */
	public void setTypeface(Typeface typeface){
		if (typeface != null) {
        	this.getTextView().setTypeface(typeface);			
		}
	}

	/**
	 * This method switches view state from ON to OFF or set it to the initial state
	 */
	public void switchView()
	{
		// switchActiveStatus is the logical toggle; switchOn tracks what is currently shown.
		boolean switchActiveStatus= this.isSwitchActiveStatus();
		if (switchActiveStatus == true)
		{
			// Set the inactive status of this view
			this.setSwitchActiveStatus(false);
			// hide view items
			this.turnOff();
		}
		else
		{
			// Set the active status of this view
			this.setSwitchActiveStatus(true);
			// show view items
			this.turnOn();
		}
	}
}
