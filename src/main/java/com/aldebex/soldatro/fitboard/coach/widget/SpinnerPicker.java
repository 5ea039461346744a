package com.aldebex.soldatro.fitboard.coach.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;

/**
 * A picker of one entry among a list of labels, shown like the number picker: an increment button
 * above a spinner and a decrement button below it. The buttons move to the next or previous entry
 * and wrap around at the ends of the list (after the last entry comes the first one).
 * The spinner itself can be opened to pick an entry, unless the picker is set not clickable.
 */
public class SpinnerPicker extends LinearLayout {

	/**
	 * Listener told of each change of the selected position
	 */
	public interface OnChangedListener {
		/**
		 * @param picker The SpinnerPicker associated with this listener.
		 * @param oldVal The previous position.
		 * @param newVal The new position.
		 */
		void onChanged(SpinnerPicker picker, int oldVal, int newVal);
	}

	private final Spinner spinner;

	/**
	 * The selected position as this picker knows it. The spinner reports selections after layout,
	 * so a selection equal to this one is not a change.
	 */
	private int current;

	private OnChangedListener listener;

	public SpinnerPicker(Context context) {
		this(context, null);
	}

	public SpinnerPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);

		ImageButton incrementButton = new ImageButton(context);
		incrementButton.setImageResource(android.R.drawable.arrow_up_float);
		incrementButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				changeCurrent(current + 1);
			}
		});

		spinner = new Spinner(context);
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if (position != current) {
					changeCurrent(position);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				// the selection stays as it was
			}
		});

		ImageButton decrementButton = new ImageButton(context);
		decrementButton.setImageResource(android.R.drawable.arrow_down_float);
		decrementButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				changeCurrent(current - 1);
			}
		});

		addView(incrementButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		addView(spinner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		addView(decrementButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Selects a position, wrapping around the ends of the list, and tells the listener.
	 */
	private void changeCurrent(int position) {
		int count = spinner.getCount();
		if (count == 0) {
			return;
		}
		if (position >= count) {
			position = 0;
		} else if (position < 0) {
			position = count - 1;
		}
		int previous = current;
		current = position;
		spinner.setSelection(position);
		if (listener != null && previous != position) {
			listener.onChanged(this, previous, position);
		}
	}

	public void setAdapter(ArrayAdapter<String> adapter) {
		spinner.setAdapter(adapter);
	}

	/**
	 * Selects a position without telling the listener.
	 */
	public void setSelection(int position) {
		current = position;
		spinner.setSelection(position);
	}

	public void setOnChangeListener(OnChangedListener listener) {
		this.listener = listener;
	}

	public void setPrompt(CharSequence prompt) {
		spinner.setPrompt(prompt);
	}

	public void setPrompt(int promptId) {
		spinner.setPromptId(promptId);
	}

	/**
	 * A picker that is not clickable keeps its spinner closed: only the buttons change the entry.
	 */
	@Override
	public void setClickable(boolean clickable) {
		super.setClickable(clickable);
		spinner.setClickable(clickable);
	}
}
