/*
 * A Dialog built from three caller-supplied views, a title bar, a content area and a button bar,
 * stacked in that order into the root LinearLayout of the container layout when the dialog is
 * created. The title, icon and content setters reach into those views by fixed ids and do nothing
 * when the view or id is absent. The three button setters find their button in the button bar,
 * show it and wrap the caller's DialogInterface listener in a DelegateListener, which passes on
 * the dialog and the button constant when the button is clicked.
 */
package com.aldebex.soldatro.fitboard.coach.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldebex.soldatro.fitboard.coach.R;

/**
 * 用于包装定制Dialog的Wrapper类。
 */
public class CustomizedDialogWrapper extends Dialog {
	private View titleView;
	private View contentView;
	private View buttonBar;
	
	/**
	 * Only stores the views; they are attached in onCreate, so the setters can adjust them before
	 * the dialog is shown.
	 */
	protected CustomizedDialogWrapper(Context context, View titleView, View contentView, View buttonBar) {
		super(context, R.style.CustomAlertDialogStyle);
		this.buttonBar = buttonBar;
		this.titleView = titleView;
		this.contentView = contentView;
	}
	
	/**
	 * Maps positive, negative and neutral to the first, second and third button ids; any other
	 * value returns null.
	 */
	private Button findButton(int which) {
		Button result = null;
		if(which == DialogInterface.BUTTON_POSITIVE) {
			result = (Button)this.buttonBar.findViewById(R.id.customDialogButton1);
		} else {
			if(which == DialogInterface.BUTTON_NEGATIVE) {
				result = (Button)this .buttonBar.findViewById(R.id.customDialogButton2);
			} else {
				if(which == DialogInterface.BUTTON_NEUTRAL) {
					result = (Button)this.buttonBar.findViewById(R.id.customDialogButton3);
				}
					
			}
		}
		return result;
	}
	
	/**
	 * Clears the container first so the parts are not added twice, then adds the non-null views in
	 * the order title, content, buttons.
	 */
	private void rebuildLayout() {
		LinearLayout rootLayout = (LinearLayout)this.findViewById(R.id.rootLayout);
		if(rootLayout != null) {
			rootLayout.removeAllViews();
			if(this.titleView != null)
				rootLayout.addView(this.titleView);
			
			if(this.contentView != null)
				rootLayout.addView(this.contentView);
			
			if(this.buttonBar != null)
				rootLayout.addView(this.buttonBar);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature is requested before setContentView, which Android requires for it to
		// take effect.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.custom_dialog_container);
		this.rebuildLayout();
	}
	
	/**
	 * 设置主按钮标签和响应函数。
	 * @param text 标签。
	 * @param listener 响应函数。
	 */
	public void setButton(CharSequence text, final android.content.DialogInterface.OnClickListener listener) {
		// Searches the button bar directly, so this works before onCreate, but it needs a non-null
		// button bar that holds the first button id.
		Button button = this.findButton(Dialog.BUTTON_POSITIVE);
		button.setText(text);
		button.setVisibility(View.VISIBLE);
		final CustomizedDialogWrapper dialog = this;
		button.setOnClickListener(new DelegateListener(listener, dialog, Dialog.BUTTON_POSITIVE));
	}

	/**
	 * 设置第二个按钮的标签和响应函数。
	 * @param text 标签。
	 * @param listener 响应函数。
	 */
	public void setButton2(CharSequence text, final android.content.DialogInterface.OnClickListener listener) {
		Button button = this.findButton(Dialog.BUTTON_NEGATIVE);
		button.setText(text);
		button.setVisibility(View.VISIBLE);
		final CustomizedDialogWrapper dialog = this;
		button.setOnClickListener(new DelegateListener(listener, dialog, Dialog.BUTTON_NEGATIVE));
	}

	/**
	 * 设置第三个按钮的标签和响应函数。
	 * @param text 标签。
	 * @param listener 响应函数。
	 */
	public void setButton3(CharSequence text, final android.content.DialogInterface.OnClickListener listener) {
		Button button = this.findButton(Dialog.BUTTON_NEUTRAL);
		button.setText(text);
		button.setVisibility(View.VISIBLE);
		final CustomizedDialogWrapper dialog = this;
		button.setOnClickListener(new DelegateListener(listener, dialog, Dialog.BUTTON_NEUTRAL));
	}

	/**
	 * 设置图标。
	 * @param iconId 图标资源ID。
	 */
	public void setIcon(int iconId) {
		// The title bar is made visible only after its icon view is found; without a title view or
		// icon id the call has no effect.
		if(this.titleView != null) {
			ImageView iconImage = (ImageView)this.titleView.findViewById(R.id.icon);
			if(iconImage != null) {
				iconImage.setImageResource(iconId);
				this.titleView.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * 设置对话框标题。
	 * @param resourceId 标题资源ID。
	 */
	@Override
	public void setTitle(int resourceId) {
		// Same lookup as setIcon but on the title text; it shows the title bar only when that text
		// view exists.
		if(this.titleView != null) {
			TextView titleText = (TextView)this.titleView.findViewById(R.id.alertTitle);
			if(titleText != null) {
				titleText.setText(resourceId);
				this.titleView.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * 设置对话框标题。
	 * @param title 标题。
	 */
	@Override
	public void setTitle(CharSequence title) {
		if(this.titleView != null) {
			TextView titleText = (TextView)this.titleView.findViewById(R.id.alertTitle);
			if(titleText != null) {
				titleText.setText(title);
				this.titleView.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * 设置包含在容器中的内容视图。<p>
	 * 注意：容器类型为{@link LinearLayout}。
	 * @param view 新的内容视图。
	 */
	public void setView(View view) {
		// Replaces everything inside the LinearLayout with id contentView in the content view; a
		// null view leaves the current contents in place.
		if(this.contentView != null) {
			LinearLayout contentViewContainer = (LinearLayout)this.contentView.findViewById(R.id.contentView);
			if(view != null) {
				contentViewContainer.removeAllViews();
				contentViewContainer.addView(view);
			}
		}
	}
	
	/**
	 * Turns a View click into the DialogInterface callback form; it never dismisses the dialog, so
	 * closing is left to the listener.
	 */
	class DelegateListener implements View.OnClickListener {
		private int buttonId = Dialog.BUTTON_POSITIVE;
		private android.content.DialogInterface.OnClickListener listener;
		private Dialog dialog;
		
		public DelegateListener(android.content.DialogInterface.OnClickListener listener, Dialog dialog, int buttonId) {
			this.listener = listener;
			this.dialog = dialog;
			this.buttonId = buttonId;
		}
		
		@Override
		public void onClick(View view) {
			// A null listener makes the button do nothing while it stays visible.
			if(this.listener != null)
				this.listener.onClick(this.dialog, buttonId);
		}
	}
}
