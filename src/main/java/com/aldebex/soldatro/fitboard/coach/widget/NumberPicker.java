package com.aldebex.soldatro.fitboard.coach.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldebex.soldatro.fitboard.coach.R;
import com.aldebex.soldatro.fitboard.coach.utils.TypeFaceHelper;

/**
 * This class is used to provide a powerful and nice number picker interface adapted to 
 * fitness constraints.
 *
 */
public class NumberPicker extends LinearLayout implements View.OnClickListener, View.OnFocusChangeListener, View.OnLongClickListener
{

	/**
	 * Utility formatter class
	 *
	 */
	public interface Formatter 
	{
        String toString(int value);
    }
	
	/**
	 * Utility listener class
	 *
	 */
	public interface OnNumberChangedListener 
	{
		/**
		 * @param picker The NumberPicker associated with this listener.
		 * @param oldVal The previous value.
		 * @param newVal The new value.
		 */
        void onNumberChanged(NumberPicker picker, int oldVal, int newVal);
    }
	
	/**
	 * Digits possible for entry
	 */
	private static final char[] DIGITS = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9' };
	
	/**
	 * Lowest values of number picker
	 */
	protected int minValue;
	
	/**
	 * Maximum values of number picker
	 */
	protected int maxValue;
	
	/**
	 * Displayed values of number picker
	 */
	private String displayedValues[];
	
	/**
     * Keylistener that filter key input event in a specific way to be interpreted properly 
     * for the number picker. i.e, implements a filtering behavior based on the min and max values.
     * <p>Ensures that the value is not &gt; the max 
     */
    private final InputFilter rangeKeyListener;
	
	/**
	 * Current shown values
	 */
	protected int current;
	
	/**
	 * Previous values
	 */
	protected int previous;
	
	/**
	 * Increment button (uses custom Layout to handle dynamic event)
	 */
	private NumberPickerButton incrementButton;
	
	/**
	 * Decrement button (uses custom Layout to handle dynamic event)
	 */
	private NumberPickerButton decrementButton;
	
	/**
	 * Input field of the number picker
	 */
	private final EditText editText;
	
	/**
	 * Listener on the number change event
	 */
	private OnNumberChangedListener listener;
	
	/**
	 * User defined Formatter
	 */
	private Formatter formatter;
	
	/**
	 * Handle Long press event for animation
	 */
    private final Runnable repeatUpdater = new Runnable() {
    	
        // Re-posts itself every repeatDelay ms while a flag is set. NumberPickerButton clears the
        // flags on release, and the chain stops at the next run. Incrementing wins if both flags
        // are set.
        public void run() {
            
        	if (incrementing) {
        		// Goes through changeCurrent, so wrap-around and the listener apply on every step.
        		changeCurrent(current + 1);
            	handler.postDelayed(this, repeatDelay);
    		}
    		else if (decrementing) {
    			changeCurrent(current - 1);
    			handler.postDelayed(this, repeatDelay);
    		}
        }
    };
    
    /**
     * Define if the user is incrementing or not
     */
    private boolean incrementing;
    
	/**
     * Define if the user is decrementing or not
     */
    private boolean decrementing;
    
    /**
     * Long press delay (used for animation)
     */
    private long repeatDelay= 300; // ms
    
    /**
	 * Cocon font 
	 */
	private Typeface typeface;
    
    /**
     * Handler for continuous value change (useful when user didn't 
     * take his finger off)
     */
    private final Handler handler;
	
   /**
    * The main constructor without any special parameter
    * @param context
    */
	public NumberPicker(Context context) {
		this(context, null);
	}
	 
	/**
	 * The constructor with default attributes (not used)
	 * @param context
	 * @param attrs
	 */
	public NumberPicker(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	/**
	 * The complete instantiation constructor
	 * @param context
	 * @param attrs
	 * @param style
	 */
	public NumberPicker(Context context, AttributeSet attrs, int style) {
		super(context, attrs);
		
		// Initializes typeface
		this.typeface= TypeFaceHelper.getCoconFont(context);
		
		// Defines the main vertical Layout 
		this.setOrientation (LinearLayout.VERTICAL);
		
		// Inflate the View from the layout resource.
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
         
        // Attached to this view. The layout must provide increment and decrement as
        // NumberPickerButton and numberpicker_input as EditText, or the casts below fail.
        inflater.inflate (R.layout.number_picker, this, true);
        
		// Instantiates a local handler
		this.handler= new Handler();
		
		// Instantiates the key listener we need to ensure the inputs stays within the range from low to high 
    	InputFilter inputFilter = new NumberPickerInputFilter();
    	// This listener is not installed on the EditText. The installed input filter delegates to
    	// it when there are no displayed values.
    	this.rangeKeyListener = new NumberRangeKeyListener();
 
		 //Define Number keyboard button
		 this.incrementButton = (NumberPickerButton)this.findViewById(R.id.increment);
		 this.incrementButton.setOnClickListener(this);
		 this.incrementButton.setOnLongClickListener(this);
		 // The back-reference lets the button clear the repeat flag when it is released.
		 this.incrementButton.setNumberPicker(this);
		 
		 this.decrementButton = (NumberPickerButton)this.findViewById(R.id.decrement);
		 this.decrementButton.setOnClickListener(this);
		 this.decrementButton.setOnLongClickListener(this);
		 this.decrementButton.setNumberPicker(this);
		 
		 //Define main inner EditText
		 this.editText = (EditText) this.findViewById(R.id.numberpicker_input);
		 this.editText.setTypeface(this.typeface);
		 this.editText.setOnFocusChangeListener(this);
		 this.editText.setFilters(new InputFilter[] { inputFilter });
		 this.editText.setOnEditorActionListener(
                 
		     new TextView.OnEditorActionListener() {
		    	 
		    	 @Override
		         public boolean onEditorAction (TextView v, int actionId, KeyEvent event ) {
		                    	
		             // DONE returns false so the default done handling still runs. Other actions
		             // return true and are swallowed.
		             boolean notFinished = true;
		             if ( actionId == EditorInfo.IME_ACTION_DONE ) {
		            	 
		            	 // Commit input to this view
		            	 commitInput (v) ;
		                 notFinished = false;
		             }
		                    	
		             return notFinished;
		         }
		     });
		 
		 // Disable the buttons next to the edit text
	     if ( !isEnabled()) {
	         this.setEnabled (false);
	     }
	     
	     // Define default values
	     this.minValue= 0;
	     // Default range 0..250. current stays 0 and the text is not refreshed here.
	     this.maxValue= 250;
	}
	
	/**
	 * Commits the text of the given view as the <var>current</var> value, and persists it to the EditText.
	 */
	private void commitInput (View view) {
    
	 	// Commit the edit if there is a change
        String input = String.valueOf (((TextView) view).getText ());
        
        // If string if empty
        if ("".equals (input)) {
        	
            // Restore to the old value as we don't allow empty values 
            this.updateView ();
        } 
        else {
            
        	// Check the new value and ensure it's in range
        	this.commitText (input) ;
        }
	}

	/**
	 * Commit the changes
	 * @param input
	 */
	private void commitText(CharSequence input) 
	{
		// Change the current value 
	    int value = this.parseValue (input.toString ());
	    
	 	// Out-of-range or unchanged input is not applied, only redisplayed; unlike changeCurrent,
	 	// there is no wrap-around here. updateView always rewrites the text to the stored value.
	 	if (value >= minValue && value <= maxValue && current != value) {
	 	    this.previous = this.current;
	        this.current = value;
	    
	        this.notifyChange();
	    }
	    
	    this.updateView ();
	}

	/**
	 * This utility method converts a text received from
	 * the keyboard in an int number depending on the Numberpicker
	 * configuration
	 * @param controllerValue
	 * @return the int value of the text
	 */
	private int parseValue (String controllerValue) 
	{
	    // Text mode: case-insensitive prefix match, first match wins, offset by minValue. Example:
	    // min 1 with {"Jan","Feb"}: "f" gives 2. If nothing matches, the text is parsed as a
	    // number, and if that fails the result is minValue.
	    if (this.displayedValues == null) 
	    {
	    	// In case of int picker
	    	try {
	    		return Integer.parseInt (controllerValue);
	    	}
	    	catch (NumberFormatException error) {
	    		// Only digits reach here, so a failed parse means the number is too large
	    		return Integer.MAX_VALUE;
	    	}
	    } 
	    else 
	    {
	    	// In case of text base number picker
	    	for (int characterRow = 0; characterRow < displayedValues.length; characterRow++) {
	            
	         controllerValue = controllerValue.toLowerCase();
	            
	            // Check the two line match (the one from the controller and the current one)
	            if (displayedValues[characterRow].toLowerCase().startsWith(controllerValue)) {
	            	return minValue + characterRow;
	            }
	        }

	    	try 
	        {
	            return Integer.parseInt(controllerValue);
	        }
	        catch (NumberFormatException error) 
	        {
	            return minValue;
	        }
	    }
	}
	
	/**
	 * This method is in charge of transforming the given intValue in a string value
	 * to displayed
	 * @param value
	 * @return
	 */
	private String formatValue(int value) 
	{
		// Without a formatter the value is shown as plain decimal.
		return (this.formatter != null) ? this.formatter.toString(value) : String.valueOf(value);
    }
	
	/**
	 * This method is in charge of reset the values that can be used in case of another session
	 */
	public void cancelDecrement()
	{
		this.decrementing= false;
	}

	/**
	 * This method is in charge of reset the values that can be used in case of another session
	 */
	public void cancelIncrement()
	{
		this.incrementing= false;
	}

	/**
     * Sets the <var>current</var> attribute.
     * 
     * @param current The new value of the current attribute.
     */
	protected void changeCurrent (int current) 
	{
		// Wrap around the values if we go past the start or end
	    if (current > this.maxValue) {
	        current = this.minValue;
	    } else if (current < this.minValue) {
	        current = this.maxValue;
	    }
	    
	    // previous is recorded before the listener is called, so the listener gets both the old
	    // and the new value.
	    this.previous = this.current;
		this.current = current ;
	    this.notifyChange();
	    this.updateView();
	 }

	 /**
	 * @return the current value
	 */
	public int getCurrent() {

		// Typed but unconfirmed text is committed first, so this getter may fire the listener and
		// rewrite the text.
		commitInput(this.editText);
		
		return this.current;
	}
	
	/**
     * Notifies the listener, if registered, of a change of the value of this NumberPicker.
     */
	protected void notifyChange() 
	{
		if (listener != null) {
			listener.onNumberChanged(this, this.previous, this.current);
		}
	}

	/**
	 * The method called if the view is clicked
	 */
	@Override
	public void onClick(View view) 
	{
		// Commit the changes to the edit text if needed
		commitInput (editText);
		
		if (!editText.hasFocus()) {
	        editText.requestFocus();
	    }
		 
		// Handle the click on the number pickers
		if (R.id.increment == view.getId()) {
		    this.changeCurrent(current + 1);
		} 
		else if (R.id.decrement == view.getId()) {
		    this.changeCurrent(current - 1);
		}
	}

	/**
	 * The method called if the focus change to particular view
	 */
	@Override
	public void onFocusChange(View view, boolean hasFocus) 
	{
		// When focus is lost check that the text field has valid values
	    if (!hasFocus) {
      this.commitInput (view);
	    }
	}

	/**
	 * Called when the user has press "no matter how long"
	 */
	@Override
	public boolean onLongClick (View view) 
	{
	    // Do not handle the click / key events while holding the button
	    editText.clearFocus();
	    if (R.id.increment == view.getId()) {
	        
	    	// Increment the value while the button is pushed
	        this.incrementing = true;
	        // The first step runs right away, then repeats. Returning true consumes the long
	        // click, so no onClick step follows.
	        this.handler.post(this.repeatUpdater);
	    }
	    else if (R.id.decrement == view.getId()) {
	        
	    	// Decrement the value while the button is pushed
	        this.decrementing = true;
	        this.handler.post(this.repeatUpdater);
	    }
	    
	    return true;
	}
	
	/**
	 * Defines the currently selected value
	 * @param current the current to define
	 */
	public void setCurrent (int current) 
	{
    	// No range check and no listener call. With displayed values, current must lie within
    	// min..max because updateView indexes by current - minValue.
    	this.current = current;
        this.updateView();
	}

	/**
	 * This method enables/disables this widget as well as each sub button 
	 */
	public void setEnabled (boolean enabled) 
	{
		super.setEnabled(enabled);
		
		// All three children receive the same enabled state.
		this.incrementButton.setEnabled(enabled);
	    this.decrementButton.setEnabled(enabled);
	    this.editText.setEnabled(enabled);
	}
	
	/**
     * Sets the formatter to be used for all the values displayed.
     * 
     * @param formatter The formatter object. If formatter is "null", uses the default format.
     */
	public void setFormatter (Formatter formatter) {
        this.formatter = formatter;
    }
	
	/**
	 * Set the listener to be notified on change of the picker
	 * @param listener
	 */
	public void setOnNumberChangeListener(OnNumberChangedListener listener) 
	{
		this.listener= listener;
	}
	
	/**
	 * Set the range of values for this picker
	 * @param low
	 * @param high
	 */
	public void setRange (int low, int high) 
	{
		this.minValue= low;
	    this.maxValue= high;
	    
	    // Resets current to low without notifying the listener.
	    this.current = low;
	    this.updateView ();
	}
	
	/**
	 * Sets the speed at which the numbers will scroll. Default is 300ms.
	 * @param speed how fast changing number should change (milliseconds)
	 */
	public void setSpeed (long speed) 
	{
		this.repeatDelay = speed;
	}
	
	/**
	 * This method update the value of the current visible screen EditText
	 */
	protected void updateView () 
	{
		/*
		 * If we don't have displayed values then use the
		 * current number else find the correct value in the
		 * displayed values for the current number.
		*/
		if (displayedValues == null) {
        	this.editText.setText(formatValue(this.current));
	    } 
		else {
			// Example: min 1, current 3 shows displayedValues[2].
			this.editText.setText(displayedValues[ this.current - this.minValue]);
	    }
		 
		// Puts the cursor at the end of the text.
		this.editText.setSelection(this.editText.getText().length());
	}
	
	/**
	 * {@link android.text.method.NumberKeyListener} that restricts the value to fit within a range
	 * 
	 */
	class NumberRangeKeyListener extends NumberKeyListener 
	{
		private NumberRangeKeyListener() {
		}

		/**
		 * Whatever number pad type
		 */
	    public int getInputType () {
	        return InputType.TYPE_CLASS_NUMBER;
	    }

	    @Override
	    /**
	     * List of char that are accepted
	     */
	    protected char[] getAcceptedChars() {
	        // No minus sign is accepted, so negative values cannot be typed.
	        return DIGITS;
	    }

	    
	    /**
	     * This method filter the the input event that required regex accordance and with 
	     * the range constraint
	     */
	    @Override
	    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) 
	    {
	        // null means every character was accepted. Either way, the text the edit would produce
	        // is rebuilt for the range check.
	        CharSequence filtered = super.filter(source, start, end, dest, dstart, dend);
	        
	        // Is the regexp ok
	        if (filtered == null) {
	            filtered = source.subSequence(start, end);
	        }
	        
	        // Build the entire input with the club key event
	        String result = "" + dest.subSequence(0, dstart) + filtered + dest.subSequence(dend, dest.length());
	        
	        if ("".equals( result)) {
	        	
	        	// If the string is empty then no need to do anymore check
	            filtered = result;
	        } else {
	        
	        	// Check that the inserted number stood in the right range
	        	// If not this will prevent user from inserting wrong value
	            int val = parseValue(result);
	        
	            // Only the upper bound is checked while typing, because more digits can still lift
	            // a low value. Example: with min 30, "4" must be allowed so the user can reach 45.
	            // commitText checks the lower bound.
	            if (val > maxValue) {
	                // Rejects the whole insertion. Example: max 250, text "25", typing "1" gives
	                // 251, which is dropped.
	                filtered = "";
	            }
	        }
	        
	        return filtered;
	    }
	}
	
	/**
	 * {@link android.text.InputFilter} that check that the input falls into the accepted range
	 */
	class NumberPickerInputFilter implements InputFilter 
	{
		private NumberPickerInputFilter() {
		}

	    @Override
	    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
	    
	    	// Check that the character are from the picker
	        if (displayedValues == null) {
	            return NumberPicker.this.rangeKeyListener.filter (source, start, end, dest, dstart, dend);
	        }

	        // Text based display
	        CharSequence filtered = String.valueOf( source.subSequence(start, end));
	        String result = "" + dest.subSequence(0, dstart) + filtered + dest.subSequence(dend, dest.length());
	        String lowerResult = String.valueOf (result).toLowerCase();
	        
	        // Checks with values of the displayed values of the picker
	        for (String val : NumberPicker.this.displayedValues) {
	            String valLowerCase = val.toLowerCase();
	            
	            // Accepts the insertion only if the resulting text is a case-insensitive prefix of
	            // some displayed value.
	            if ( valLowerCase.startsWith( lowerResult)) {
	        
	            	// In case of match
	                return filtered;
	            }
	        }
	        
	        return "";
	    }
	}
}
