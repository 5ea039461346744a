/*
 * Callbacks fired once per finished swipe, one per swipe direction.
 */
package com.aldebex.soldatro.fitboard.coach.utils;

public interface SwipeActionListener {
	public void onBottomToTopSwipe();

	public void onLeftToRightSwipe();

	public void onRightToLeftSwipe();

	public void onTopToBottomSwipe();
}
