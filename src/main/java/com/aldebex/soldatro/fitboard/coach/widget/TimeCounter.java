package com.aldebex.soldatro.fitboard.coach.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import java.util.Observable;

/**
 * The controls of a timing: a start/pause button and a stop/reset button. Each press moves the
 * counter to a new status, published to the observers of {@link #getStatusObservable()} as one of
 * the Integer status constants below.
 * <ul>
 * <li>start/pause: initial &rarr; started, started or resumed &rarr; paused, paused &rarr; resumed;</li>
 * <li>stop/reset: started, resumed or paused &rarr; finished; finished &rarr; reset, then initial.</li>
 * </ul>
 * The counter shows no time itself: observers time the statuses (for example with a Chronometer).
 */
public class TimeCounter extends LinearLayout {

	public static final Integer INITIAL_STATUS = Integer.valueOf(0);
	public static final Integer STARTED_STATUS = Integer.valueOf(1);
	public static final Integer PAUSED_STATUS = Integer.valueOf(2);
	public static final Integer RESUMED_STATUS = Integer.valueOf(3);
	public static final Integer FINISHED_STATUS = Integer.valueOf(4);
	public static final Integer RESET_STATUS = Integer.valueOf(5);

	/**
	 * Publishes each new status to its observers
	 */
	public static class StatusObservable extends Observable {
		void publish(Integer status) {
			setChanged();
			notifyObservers(status);
		}
	}

	private final StatusObservable statusObservable = new StatusObservable();

	private final ImageButton startPauseButton;

	private final ImageButton stopResetButton;

	private Integer status = INITIAL_STATUS;

	public TimeCounter(Context context) {
		this(context, null);
	}

	public TimeCounter(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);

		startPauseButton = new ImageButton(context);
		startPauseButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (status.equals(INITIAL_STATUS)) {
					changeStatus(STARTED_STATUS);
				} else if (status.equals(STARTED_STATUS) || status.equals(RESUMED_STATUS)) {
					changeStatus(PAUSED_STATUS);
				} else if (status.equals(PAUSED_STATUS)) {
					changeStatus(RESUMED_STATUS);
				}
			}
		});

		stopResetButton = new ImageButton(context);
		stopResetButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (status.equals(FINISHED_STATUS)) {
					changeStatus(RESET_STATUS);
					changeStatus(INITIAL_STATUS);
				} else if (!status.equals(INITIAL_STATUS)) {
					changeStatus(FINISHED_STATUS);
				}
			}
		});

		addView(startPauseButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		addView(stopResetButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		refreshButtons();
	}

	/**
	 * @return the observable telling each new status (an Integer) to its observers
	 */
	public Observable getStatusObservable() {
		return statusObservable;
	}

	/**
	 * Shows the counter as finished, without telling the observers: a timing already done, which
	 * the stop/reset button can reset.
	 */
	public void stoppedStatus() {
		status = FINISHED_STATUS;
		refreshButtons();
	}

	private void changeStatus(Integer newStatus) {
		status = newStatus;
		refreshButtons();
		statusObservable.publish(newStatus);
	}

	/**
	 * Shows on each button the action its next press does.
	 */
	private void refreshButtons() {
		boolean running = status.equals(STARTED_STATUS) || status.equals(RESUMED_STATUS);
		startPauseButton.setImageResource(running ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
		startPauseButton.setVisibility(status.equals(FINISHED_STATUS) ? INVISIBLE : VISIBLE);
		stopResetButton.setImageResource(status.equals(FINISHED_STATUS) ? android.R.drawable.ic_menu_revert
				: android.R.drawable.ic_menu_close_clear_cancel);
		stopResetButton.setVisibility(status.equals(INITIAL_STATUS) ? INVISIBLE : VISIBLE);
	}

	/**
	 * A counter that is not clickable ignores its buttons, so a timing cannot be changed by accident.
	 */
	@Override
	public void setClickable(boolean clickable) {
		super.setClickable(clickable);
		startPauseButton.setClickable(clickable);
		stopResetButton.setClickable(clickable);
	}
}
