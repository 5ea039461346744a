package com.aldebex.soldatro.fitboard.coach.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldebex.soldatro.fitboard.coach.R;

/**
 * Clickable row with the icon on the left and the title area on the right. It takes all touches
 * itself so that it presses and clicks as one unit.
 */
public class HorizontalStatusButton extends LinearLayout {
	
	private LinearLayout titleArea;
	private ImageButton iconButton;
	private TextView titleView;
	private TextView textView;

	public HorizontalStatusButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();
	}
	
	public HorizontalStatusButton(Context context) {
		super(context);
		initialize();
	}
	
	/**
	 * Initialize this component.
	 */
	private void initialize() {
		setOrientation(HORIZONTAL);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER;
		setLayoutParams(layoutParams);
		setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		
		setBackgroundResource(R.drawable.horizontalstatus_layout_selector);
		// getTitleArea also assigns titleView and textView, which the setters below use without
		// null checks.
		addView(getIconButton());
		addView(getTitleArea());
		
		setClickable(true);
	}

	private LinearLayout getTitleArea() {
		if (titleArea == null) {
			titleArea = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.horizontalstatusbutton_title_areaview, null);
			// Placeholder listener until setOnClickListener replaces it. Setting any listener also
			// makes the child clickable.
			titleArea.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// No-op
				}
			});
			titleView = (TextView) titleArea.findViewById(R.id.horizontal_status_title);
			textView = (TextView) titleArea.findViewById(R.id.horizontal_status_text);
		}
		return titleArea;
	}

	private ImageButton getIconButton() {
		if (iconButton == null) {
			iconButton = (ImageButton) LayoutInflater.from(getContext()).inflate(R.layout.horizontalstatusbutton_buttonview, null);
			iconButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// No-op
				}
			});
		}
		return iconButton;
	}

	public void changeTitleVisibility(boolean visible) {
		if (!visible) {
			titleView.setVisibility(View.GONE);
		} else {
			titleView.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// onTouchEvent always returns true, so every gesture is intercepted here and children
		// never receive touches. Later events go straight to onTouchEvent, which clicks on
		// ACTION_UP when the finger is still over the row.
		boolean handled = onTouchEvent(event);
		return handled;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_DOWN) {
			// Pushes the pressed state to the children so their selectors highlight together with
			// the row.
			dispatchSetPressed(true);
			setPressed(true);
		} 
		if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			dispatchSetPressed(false);
			setPressed(false);
			if (event.getAction() == MotionEvent.ACTION_UP && event.getX() >= 0 && event.getX() < getWidth()
					&& event.getY() >= 0 && event.getY() < getHeight()) {
				performClick();
			}
		}
		return true;
	}

	/**
	 * Change the title label of this button.
	 *
	 * @param resId An id of an existing string resource.
	 */
	public void setButtonTitle(int resId) {
		titleView.setText(resId);
	}
	
	/**
	 * Change the title label of this button.
	 * 
	 * @param text The text or <code>null</code> if the title must reset.
	 */
	public void setButtonTitle(final String text) {
		if(text == null) {
			titleView.setText("");
		} else {
			titleView.setText(text);
		}
	}

	/**
	 * Change the icon of this button.
	 *
	 * @param resId An id of a drawable resource.
	 */
	public void setIcon(int resId) {
		getIconButton().setImageResource(resId);
	}

	@Override
	public void setOnClickListener(View.OnClickListener l) {
		// The same listener is set on both children and on the row. The click from
		// onInterceptTouchEvent uses the row's own copy.
		getTitleArea().setOnClickListener(l);
		getIconButton().setOnClickListener(l);
		super.setOnClickListener(l);
	}

	/**
	 * Changes the button text. 
	 * 
	 * @param resId An id of an existing string resource.
	 */
	public void setText(int resId) {
		textView.setText(resId);
	}
	
	/**
	 * Changes the button text. 
	 * 
	 * @param text The text or <code>null</code> if the text must reset.
	 */
	public void setText(final String text) {
		if(text == null) {
			textView.setText("");
		} else {
			textView.setText(text);
		}
	}

	/**
	 * Set the typeface to be used with this button.
	 *
	 * @param typeface The typeface to set or null to not change it.
	 */
	public void setTypeface(Typeface typeface) {
		// A null typeface leaves the current one unchanged.
		if(typeface != null) {
			titleView.setTypeface(typeface);
			textView.setTypeface(typeface);
		}
	}
}
