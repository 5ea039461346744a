package com.aldebex.soldatro.fitboard.coach;

/**
 * A tab host whose tab contents ({@link TabChangedObserver}) are told of the tab switches.
 */
public interface TabChangeObservable {

	/**
	 * @param observer The tab content to tell.
	 * @param observerTagName The tag of its tab; a second observer under the same tag replaces the
	 *            first.
	 * @throws IllegalArgumentException when the observer or the tag is not given.
	 */
	public void addObserver(TabChangedObserver observer, String observerTagName) throws IllegalArgumentException;

	/**
	 * @return True when a tab updated the subject of the tabs during a tab switch.
	 */
	public boolean isSubjectWasUpdatedDuringTabSwitch();
}
