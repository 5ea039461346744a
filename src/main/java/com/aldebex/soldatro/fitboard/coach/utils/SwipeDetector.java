/*
 * Turns each press and release on a view into at most one swipe callback, comparing the stored
 * press point with the release point.
 */
package com.aldebex.soldatro.fitboard.coach.utils;

import android.view.MotionEvent;
import android.view.View;

/**
 * Detects horizontal and vertical swipes on the screen.
 */
public class SwipeDetector implements View.OnTouchListener {

	private SwipeActionListener listener;
	private float downX;
	private float downY;
	private float upX;
	private float upY;

	public SwipeDetector(final SwipeActionListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public boolean onTouch(final View v, final MotionEvent event) {
		switch (event.getAction()) {
		// Returning true for the press keeps the rest of the gesture, including its release,
		// coming to this listener.
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			return true;
		case MotionEvent.ACTION_UP:
			upX = event.getX();
			upY = event.getY();
			final float deltaX = downX - upX;
			final float deltaY = downY - upY;
			// Moves of 100 pixels or less are ignored; e.g. press x 300, release x 150 gives
			// deltaX 150, a right-to-left swipe.
			if (Math.abs(deltaX) > 100) {
				if (deltaX < 0) {
					if (listener != null)
						listener.onLeftToRightSwipe();
					return true;
				}
				if (deltaX > 0) {
					if (listener != null)
						listener.onRightToLeftSwipe();
					return true;
				}
			}
			// Reached only when no horizontal swipe fired, so a diagonal move reports its
			// horizontal direction.
			if (Math.abs(deltaY) > 100) {
				if (deltaY < 0) {
					if (listener != null)
						listener.onTopToBottomSwipe();
					return true;
				}
				if (deltaY > 0) {
					if (listener != null)
						listener.onBottomToTopSwipe();
					return true;
				}
			}
			return true;
		}
		return false;
	}
}
