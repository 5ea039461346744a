/*
 * Builds an AlertDialog from three inflated layouts (title, message and buttons) that share one
 * typeface, in place of the platform's dialog layout. The constructor inflates those layouts, keys
 * the three buttons by the AlertDialog button constants, and creates the dialog at once. Every
 * setter therefore writes straight into views the dialog already holds, and create() only hands
 * back that same instance. Button clicks go through DelegateListener, which calls the caller's
 * listener with the dialog and the button constant. When the dialog is created on screen, it puts
 * the title, message and buttons layouts into its container in that order.
 */
package com.aldebex.soldatro.fitboard.coach.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.aldebex.soldatro.fitboard.coach.R;

import java.util.HashMap;
import java.util.Map;

public class CustomAlertDialogBuilder extends AlertDialog.Builder {

	private Context context;

	private View titleLayout;

	private TextView titleView;

	private ImageView iconView;

	private View messageLayout;

	private TextView messageView;

	private ImageView imageView;

	private LinearLayout contentLayout;

	private View buttonsLayout;

	/**
	 * Keys AlertDialog.BUTTON_POSITIVE, BUTTON_NEGATIVE and BUTTON_NEUTRAL to the first, second
	 * and third buttons of buttonsLayout; the builder's button setters look their button up here.
	 */
	private Map<Integer, Button> buttons;

	/**
	 * Exists from the constructor on, so each DelegateListener made by a setter already holds the
	 * same instance that create() later returns.
	 */
	private AlertDialog dialog;

	/**
	 * Static, so every new builder overwrites it; the static list adapter reads it when it draws
	 * rows.
	 */
	private static Typeface typeface;

	public CustomAlertDialogBuilder(Context context) {
		super(context);
		this.context = context;
		// Inflated with no parent; the dialog's arrangeViews adds it to the container only after
		// the dialog is created.
		titleLayout = View.inflate(this.context,
				R.layout.custom_alert_dialog_title, null);
		titleView = (TextView) titleLayout.findViewById(R.id.alertTitle);
		iconView = (ImageView) titleLayout.findViewById(R.id.icon);

		messageLayout = View.inflate(this.context,
				R.layout.custom_alert_dialog_message, null);
		messageView = (TextView) messageLayout.findViewById(R.id.message);
		imageView = (ImageView) messageLayout.findViewById(R.id.image);
		contentLayout = (LinearLayout) messageLayout
				.findViewById(R.id.contentView);

		buttonsLayout = View.inflate(this.context,
				R.layout.custom_alert_dialog_buttons, null);
		buttons = new HashMap<Integer, Button>(3);

		// Fetched before the buttons and text views are looked up, because each of them is given
		// this face right away.
		typeface = TypeFaceHelper.getCoconFont(context);
		
		Button button = (Button) buttonsLayout
				.findViewById(R.id.customDialogButton1);
		button.setTypeface(typeface);
		buttons.put(AlertDialog.BUTTON_POSITIVE, button);

		button = (Button) buttonsLayout
				.findViewById(R.id.customDialogButton2);
		button.setTypeface(typeface);
		buttons.put(AlertDialog.BUTTON_NEGATIVE, button);

		button = (Button) buttonsLayout
				.findViewById(R.id.customDialogButton3);
		button.setTypeface(typeface);
		buttons.put(AlertDialog.BUTTON_NEUTRAL, button);

		titleView.setTypeface(typeface);
		messageView.setTypeface(typeface);

		// Receives the very layout views the builder fills, so text and buttons set on the builder
		// appear in this dialog without copying.
		dialog = new CustomizedAlertDialogWrapper(this.context, titleLayout,
				messageLayout, buttonsLayout);
	}

	@Override
	public AlertDialog.Builder setMessage(int messageId) {
		// Visibility is set explicitly, so the message shows whatever visibility the layout gives
		// it at first.
		messageView.setText(messageId);
		messageView.setVisibility(View.VISIBLE);
		return this;
	}

	@Override
	public AlertDialog.Builder setNegativeButton(int textId,
			DialogInterface.OnClickListener listener) {
		// Making the button visible and attaching a DelegateListener means a click reports
		// BUTTON_NEGATIVE together with the prebuilt dialog; the neutral and positive setters
		// below follow the same steps with their own constant.
		Button button = buttons.get(AlertDialog.BUTTON_NEGATIVE);
		button.setText(textId);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(new DelegateListener(listener, dialog,
				AlertDialog.BUTTON_NEGATIVE));
		return this;
	}

	@Override
	public AlertDialog.Builder setNegativeButton(CharSequence text,
			DialogInterface.OnClickListener listener) {
		Button button = buttons.get(AlertDialog.BUTTON_NEGATIVE);
		button.setText(text);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(new DelegateListener(listener, dialog,
				AlertDialog.BUTTON_NEGATIVE));
		return this;
	}

	@Override
	public AlertDialog.Builder setNeutralButton(int textId,
			DialogInterface.OnClickListener listener) {
		Button button = buttons.get(AlertDialog.BUTTON_NEUTRAL);
		button.setText(textId);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(new DelegateListener(listener, dialog,
				AlertDialog.BUTTON_NEUTRAL));
		return this;
	}

	@Override
	public AlertDialog.Builder setNeutralButton(CharSequence text,
			DialogInterface.OnClickListener listener) {
		Button button = buttons.get(AlertDialog.BUTTON_NEUTRAL);
		button.setText(text);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(new DelegateListener(listener, dialog,
				AlertDialog.BUTTON_NEUTRAL));
		return this;
	}

	@Override
	public AlertDialog.Builder setPositiveButton(int textId,
			DialogInterface.OnClickListener listener) {
		Button button = buttons.get(AlertDialog.BUTTON_POSITIVE);
		button.setText(textId);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(new DelegateListener(listener, dialog,
				AlertDialog.BUTTON_POSITIVE));
		return this;
	}

	@Override
	public AlertDialog.Builder setPositiveButton(CharSequence text,
			DialogInterface.OnClickListener listener) {
		Button button = buttons.get(AlertDialog.BUTTON_POSITIVE);
		button.setText(text);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(new DelegateListener(listener, dialog,
				AlertDialog.BUTTON_POSITIVE));
		return this;
	}

	@Override
	public AlertDialog.Builder setTitle(int titleId) {
		// Only the text changes; unlike setMessage, the title's visibility is left as the layout
		// sets it.
		titleView.setText(titleId);
		return this;
	}

	@Override
	public AlertDialog.Builder setTitle(CharSequence title) {
		titleView.setText(title);
		return this;
	}

	@Override
	public AlertDialog.Builder setView(View view) {
		// Delegated to the dialog, which swaps the children of the message layout's contentView
		// for this view.
		dialog.setView(view);
		return this;
	}

	@Override
	public AlertDialog.Builder setIcon(int iconId) {
		iconView.setImageResource(iconId);
		return this;
	}

	@Override
	public AlertDialog.Builder setIcon(Drawable drawable) {
		iconView.setImageDrawable(drawable);
		return this;
	}

	@Override
	public AlertDialog create() {
		return dialog;
	}

	@Override
	public AlertDialog.Builder setMessage(CharSequence message) {
		messageView.setText(message);
		messageView.setVisibility(View.VISIBLE);
		return this;
	}

	@Override
	public AlertDialog.Builder setItems(CharSequence[] items,
			final android.content.DialogInterface.OnClickListener listener) {
		// Kept so the click callback can reach the dialog field of this builder when an item is
		// tapped.
		final CustomAlertDialogBuilder builder = this;
		// With null items nothing changes, and the builder is still returned for chaining.
		if (items != null) {
			// Clears earlier content, so a second call replaces the list instead of stacking a
			// second one.
			contentLayout.removeAllViews();
			ListView list = (ListView) LayoutInflater.from(context).inflate(
					R.layout.dialog_customized_list_view, null);
			CustomizedCharSequenceListAdapter listAdapter = new CustomizedCharSequenceListAdapter(
					context, items, true);
			list.setAdapter(listAdapter);
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					if (listener != null) {
						// The row position is passed as the "which" value, so the listener gets
						// the index of the tapped item.
						listener.onClick(builder.dialog, position);
					}
				}
			});
			// Width, height and the item threshold are stored as strings and parsed here; a value
			// that isn't an integer throws NumberFormatException.
			Resources resources = context.getResources();
			Integer width = new Integer(resources
					.getString(R.string.customListDialog_window_width));
			Integer height = new Integer(resources
					.getString(R.string.customListDialog_window_height));
			Integer maxItemPerWindow = new Integer(
					resources
							.getString(R.string.customListDialog_window_maxItemHeightResizing));

			// short lists wrap their content, longer ones get the fixed height
			Integer limitedHeight = items.length <= maxItemPerWindow ? ViewGroup.LayoutParams.WRAP_CONTENT
					: height;

			// Say the threshold is 5: a 3-item list gets WRAP_CONTENT height, while an 8-item list
			// gets the fixed height and scrolls inside it. The width always comes from the
			// resource.
			contentLayout.setLayoutParams(new LinearLayout.LayoutParams(width,
					limitedHeight));
			contentLayout.addView(list);
		}

		return this;
	}

	/**
	 * Draws each item in the dialog list row layout, with its text set in the builder's shared
	 * typeface.
	 */
	static class CustomizedCharSequenceListAdapter extends
			ArrayAdapter<CharSequence> {
		private LayoutInflater inflater;

		private boolean enabled = false;

		public CustomizedCharSequenceListAdapter(Context context,
				CharSequence[] items, boolean enabled) {
			super(context, R.layout.dialog_customized_list_item, items);
			this.enabled = enabled;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// A recycled row is reused as is; only a missing one is inflated, with the parent
			// passed just for layout params.
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.dialog_customized_list_item, parent, false);
			}
			// A clickable row would consume the touch itself, and ListView's item-click listener
			// set in setItems would never fire.
			convertView.setClickable(false);
			CharSequence item = getItem(position);
			
			TextView textView = (TextView) convertView
					.findViewById(R.id.itemText);
			textView.setText(item);

			textView.setTypeface(typeface);
			if (!this.enabled) {
			}
			return convertView;
		}

	}

	/**
	 * Turns a plain View click into a DialogInterface click; with a null listener the click does
	 * nothing at all.
	 */
	class DelegateListener implements View.OnClickListener {
		private DialogInterface.OnClickListener listener;
		private AlertDialog dialog;;
		private int buttonId = -1;

		public DelegateListener(DialogInterface.OnClickListener listener, AlertDialog dialog,
				int buttonId) {
			this.listener = listener;
			this.dialog = dialog;
			this.buttonId = buttonId;
		}

		@Override
		public void onClick(View v) {

			if (listener != null) {
				listener.onClick(dialog, buttonId);
			}

		}

	}

	/**
	 * Uses the custom style and no window title, and holds the three layouts until onCreate can
	 * place them.
	 */
	class CustomizedAlertDialogWrapper extends AlertDialog implements
			DialogInterface {
		private View buttonsLayout;
		private View titleLayout;
		private View messageLayout;

		protected CustomizedAlertDialogWrapper(Context context,
				View titleLayout, View messageLayout, View buttonsLayout) {
			super(context, R.style.CustomAlertDialogStyle);
			this.buttonsLayout = buttonsLayout;
			this.titleLayout = titleLayout;
			this.messageLayout = messageLayout;
			// Requested in the constructor because window features must be set before
			// setContentView, which runs later in onCreate.
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		}

		/**
		 * Looks buttons up by the same ids as the builder's map; a value other than the three
		 * button constants yields null.
		 */
		private Button findButton(int whichButton) {
			switch (whichButton) {
			case BUTTON_POSITIVE:
				return (Button) buttonsLayout
						.findViewById(R.id.customDialogButton1);
			case BUTTON_NEGATIVE:
				return (Button) buttonsLayout
						.findViewById(R.id.customDialogButton2);
			case BUTTON_NEUTRAL:
				return (Button) buttonsLayout
						.findViewById(R.id.customDialogButton3);
			}
			return null;
		}
		
		private void arrangeViews(){
			// Before onCreate has set the content this lookup finds nothing, so an early
			// setCustomTitle only stores the layout and onCreate arranges it later.
			LinearLayout rootLayout = (LinearLayout) this.findViewById(R.id.rootLayout);
			if (rootLayout == null) {
				return;
			}
			// Detaching all children first lets this run again without adding a view that already
			// has a parent, which ViewGroup rejects with an exception.
			rootLayout.removeAllViews();
			
			if(titleLayout != null)	{
				rootLayout.addView(titleLayout);
			}
			if(messageLayout!=null){
				rootLayout.addView(messageLayout);
			}
			if(buttonsLayout != null){
				rootLayout.addView(buttonsLayout);
			}
			
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			this.setContentView(R.layout.custom_dialog_container);
			arrangeViews();
		}

		@Override
		public void setButton(int whichButton, CharSequence text,
				OnClickListener listener) {
			Button button = findButton(whichButton);
			// Skips unknown button constants instead of failing.
			if(button != null){
				button.setText(text);
				button.setVisibility(View.VISIBLE);
				button.setOnClickListener(new DelegateListener(listener,
						CustomizedAlertDialogWrapper.this,
						whichButton));
			}	
			
		}

		@Override
		public void setButton(int whichButton, CharSequence text, Message msg) {
			
			
		}

		/**
		 * The one-argument forms map to fixed buttons: setButton to positive, setButton2 to
		 * negative and setButton3 to neutral.
		 */
		@Override
		public void setButton(CharSequence text, OnClickListener listener) {
			Button button = findButton(BUTTON_POSITIVE);
			button.setText(text);
			button.setVisibility(View.VISIBLE);
			button.setOnClickListener(new DelegateListener(listener,
					CustomizedAlertDialogWrapper.this, BUTTON_POSITIVE));
		}

		@Override
		public void setButton2(CharSequence text, OnClickListener listener) {
			Button button = findButton(BUTTON_NEGATIVE);
			button.setText(text);
			button.setVisibility(View.VISIBLE);
			button.setOnClickListener(new DelegateListener(listener,
					CustomizedAlertDialogWrapper.this, BUTTON_NEGATIVE));
			
		}

		@Override
		public void setButton2(CharSequence text, Message msg) {
			
			
		}

		@Override
		public void setButton3(CharSequence text, OnClickListener listener) {
			Button button = findButton(BUTTON_NEUTRAL);
			button.setText(text);
			button.setVisibility(View.VISIBLE);
			button.setOnClickListener(new DelegateListener(listener,
					CustomizedAlertDialogWrapper.this, BUTTON_NEUTRAL));
			
		}

		@Override
		public void setButton3(CharSequence text, Message msg) {
			
			
		}

		@Override
		public void setCustomTitle(View customTitleView) {
			// Swaps in the new title view and rebuilds the container at once if it already exists.
			this.titleLayout = customTitleView;
			arrangeViews();
			
		}

		@Override
		public void setIcon(int resId) {
			// Finds the icon by id in whatever title layout is current and shows the whole title
			// layout.
			if(titleLayout != null){
				ImageView icon = (ImageView) titleLayout.findViewById(R.id.icon);
				if(icon != null){
					icon.setImageResource(resId);
					titleLayout.setVisibility(View.VISIBLE);
				}
			}
		}

		@Override
		public void setIcon(Drawable icon) {
			if(titleLayout != null){
				ImageView iconView = (ImageView) titleLayout.findViewById(R.id.icon);
				if(iconView != null){
					iconView.setImageDrawable(icon);
					titleLayout.setVisibility(View.VISIBLE);
				}
			}
			
		}

		@Override
		public void setMessage(CharSequence message) {
			// Shows the whole message layout, whereas the builder's setMessage shows only the text
			// view.
			if(messageLayout != null){
				TextView messageView = (TextView) messageLayout.findViewById(R.id.message);
				if(messageView != null){
					messageView.setText(message);
					messageLayout.setVisibility(View.VISIBLE);
				}
			}
			
		}

		@Override
		public void setTitle(int titleId) {
			if(titleLayout != null){
				TextView title = (TextView) titleLayout.findViewById(R.id.alertTitle);
				if(title != null){
					title.setText(titleId);
					titleLayout.setVisibility(View.VISIBLE);
				}
			}
			
		}

		@Override
		public void setTitle(CharSequence title) {
			if(titleLayout != null){
				TextView titleView= (TextView) titleLayout.findViewById(R.id.alertTitle);
				if(titleView != null){
					titleView.setText(title);
					titleLayout.setVisibility(View.VISIBLE);
				}
			}
			
		}

		@Override
		public void setView(View view) {
			if(messageLayout != null){
				LinearLayout contentView = (LinearLayout) messageLayout.findViewById(R.id.contentView);
				// A null view leaves the existing content in place.
				if(view != null){
					contentView.removeAllViews();
					contentView.addView(view);
				}
			}
			
		}

		@Override
		public void setView(View view, int viewSpacingLeft, int viewSpacingTop,
				int viewSpacingRight, int viewSpacingBottom) {
			if(messageLayout != null){
				LinearLayout contentView = (LinearLayout) messageLayout.findViewById(R.id.contentView);
				if(view != null){
					contentView.removeAllViews();
					contentView.addView(view);
				}
			}
			
		}
	}

}
