package com.aldebex.soldatro.fitboard.coach.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldebex.soldatro.fitboard.coach.R;

/**
 * Centered panel holding a title followed by a button. An icon view is inserted in front only when
 * setIcon is first called.
 */
public class IconButton extends LinearLayout {
	
	private Button button;
	private TextView titleView;
	private ImageView iconView;

	public IconButton (Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();
	}
	
	public IconButton (Context context) {
		super(context);
		initialize();
	}
	
	/**
	 * Initialize this component.
	 */
	private void initialize() {
		setOrientation(HORIZONTAL);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER;
		setLayoutParams(layoutParams);
		setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
		setVerticalGravity(Gravity.CENTER_VERTICAL);
		
		setBackgroundResource(R.drawable.iconbutton_layout_selector);
		// Title comes first and button second. Any icon later goes to index 0, ahead of both.
		addView(getTitleView());
		addView(getButton());
		
		setClickable(true);
	}
	
	/**
	 * Children are created lazily, so the setters work even if they run before initialize.
	 */
	private Button getButton() {
		if (button == null) {
			button = (Button) LayoutInflater.from(getContext()).inflate(R.layout.icon_button_buttonview, null);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// No-op
				}
			});
		}
		return button;
	}

	private TextView getTitleView() {
		if (titleView == null) {
			titleView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.icon_button_title_textview, null);
			titleView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// No-op
				}
			});
		}
		return titleView;
	}

	/**
	 * Created on demand and not added in initialize; only addIconView places it in the panel.
	 */
	private ImageView getIconView() {
		if (iconView == null) {
			iconView = (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.icon_button_iconview, null);
			iconView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// No-op
				}
			});
		}
		return iconView;
	}
	
	/**
	 * Add an {@link ImageView} to this panel as the first child, unless it is already a child.
	 * 
	 * @param child An image view.
	 * @return <code>true</code>if the image view is successfully added to this panel, <code>false</code> otherwise.
	 */
	public boolean addIconView(ImageView child) {
		// Uses identity comparison. A null child or one already present returns false, so repeated
		// setIcon calls add the view once.
		if (child != null) {
			boolean found = false;
			for (int i = 0, count = getChildCount(); i < count; i++) {
				View v = getChildAt(i);
				if (v != null && v == child) {
					found = true;
					break;
				}
			}
			if (!found) {
				addView(child, 0);
				return true;
			}
		}
		return false;
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// onTouchEvent always returns true, so children never receive touches. The click fires on
		// ACTION_DOWN only.
		boolean handled = onTouchEvent(event);
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			performClick();
		}
		return handled;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_DOWN) {
			// Propagates the pressed state so the child selectors highlight with the panel.
			dispatchSetPressed(true);
			setPressed(true);
		} 
		if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			dispatchSetPressed(false);
			setPressed(false);
		}
		return true;
	}

	/**
	 * Change the title label of this button.
	 *
	 * @param resId An id of an existing string resource.
	 */
	public void setButtonTitle(int resId) {
		getTitleView().setText(resId);
	}
	
	/**
	 * Change the title label of this button.
	 * 
	 * @param text The text or <code>null</code> if the title must reset.
	 */
	public void setButtonTitle(final String text) {
		if(text == null) {
			getTitleView().setText("");
		} else {
			getTitleView().setText(text);
		}
	}

	/**
	 * Change the icon of this button and add the icon view to the panel if needed.
	 *
	 * @param resId An id of a drawable resource.
	 */
	public void setIcon(int resId) {
		getIconView().setImageResource(resId);
		// The image is updated on every call, while the view is added only the first time.
		addIconView(getIconView());
	}

	@Override
	public void setOnClickListener(View.OnClickListener l) {
		// The icon view keeps its placeholder listener. Touches reach this panel first in any
		// case.
		getTitleView().setOnClickListener(l);
		getButton().setOnClickListener(l);
		super.setOnClickListener(l);
	}

	/**
	 * Changes the button text. 
	 * 
	 * @param resId An id of an existing string resource.
	 */
	public void setText(int resId) {
		getButton().setText(resId);
	}
	
	/**
	 * Changes the button text. 
	 * 
	 * @param text The text or <code>null</code> if the text must reset.
	 */
	public void setText(final String text) {
		if(text == null) {
			getButton().setText("");
		} else {
			getButton().setText(text);
		}
	}

	/**
	 * Set the typeface to be used with this button.
	 *
	 * @param typeface The typeface to set or null to not change it.
	 */
	public void setTypeface(Typeface typeface) {
		// A null typeface leaves both views unchanged.
		if(typeface != null) {
			getButton().setTypeface(typeface);
			getTitleView().setTypeface(typeface);
		}
	}
}
