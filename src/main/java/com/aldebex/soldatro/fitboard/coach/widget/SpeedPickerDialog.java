package com.aldebex.soldatro.fitboard.coach.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldebex.soldatro.fitboard.coach.R;
import com.aldebex.soldatro.fitboard.coach.utils.TypeFaceHelper;

/**
 * A dialog to pick a speed with one decimal part: a number picker for the integer part, a dot, a
 * number picker for the decimal part, then the unit. Defining the value gives the listener the
 * speed (for example 12 and 5 give 12.5) and the unit as shown.
 */
public class SpeedPickerDialog extends AlertDialog {

	/**
	 * Listener told of the speed defined in the dialog
	 */
	public interface OnNumberSetListener {
		/**
		 * @param picker the picker of the integer part
		 * @param number the speed: the integer part plus the decimal part as decimals
		 * @param unit the unit shown in the dialog
		 */
		void onNumberSet(NumberPicker picker, Double number, String unit);
	}

	private final NumberPicker integerPicker;

	private final NumberPicker decimalPicker;

	/**
	 * What the decimal part is divided by: 10 when the decimal part has one digit (up to 9), 100
	 * for two digits.
	 */
	private final int decimalDivisor;

	public SpeedPickerDialog(final Context context, final OnNumberSetListener listener, final String title,
			final int iconResourceId, final int integerValue, final int integerMin, final int integerMax,
			final int decimalValue, final int decimalMin, final int decimalMax, final String unit) {
		super(context);
		Typeface coconFont = TypeFaceHelper.getCoconFont(context);
		this.decimalDivisor = (int) Math.pow(10, String.valueOf(Math.abs(decimalMax)).length());

		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.HORIZONTAL);
		content.setGravity(Gravity.CENTER);

		// The range is set before the current value on each picker.
		integerPicker = new NumberPicker(context);
		integerPicker.setRange(integerMin, integerMax);
		integerPicker.setCurrent(integerValue);
		content.addView(integerPicker);

		TextView separator = new TextView(context);
		separator.setText(".");
		separator.setTypeface(coconFont);
		content.addView(separator);

		decimalPicker = new NumberPicker(context);
		decimalPicker.setRange(decimalMin, decimalMax);
		decimalPicker.setCurrent(decimalValue);
		content.addView(decimalPicker);

		TextView unitLabel = new TextView(context);
		unitLabel.setText(unit);
		unitLabel.setTypeface(coconFont);
		unitLabel.setPadding(10, 0, 0, 0);
		content.addView(unitLabel);

		setTitle(title);
		setIcon(iconResourceId);
		setView(content);
		setCanceledOnTouchOutside(true);

		setButton(BUTTON_NEGATIVE, context.getText(R.string.button_cancel), new OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		// Without a listener, only the cancel button is added.
		if (listener != null) {
			setButton(BUTTON_POSITIVE, context.getText(R.string.button_define_value), new OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					listener.onNumberSet(integerPicker, getSpeed(), unit);
					dialog.cancel();
				}
			});
		}
	}

	/**
	 * @return the speed picked: the integer part plus the decimal part divided by the divisor
	 */
	private Double getSpeed() {
		return Double.valueOf(integerPicker.getCurrent() + (double) decimalPicker.getCurrent() / decimalDivisor);
	}
}
