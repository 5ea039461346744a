package com.aldebex.soldatro.fitboard.coach;

/**
 * A tab content told by its tab host ({@link TabChangeObservable}) when the user switches tabs.
 */
public interface TabChangedObserver {

	/**
	 * Called on the tab being left: it submits its pending edits.
	 * 
	 * @return True when the subject of the tabs was updated by this tab.
	 */
	public boolean notifyTabChange();

	/**
	 * Called on the tab shown when another tab updated the subject, so that it shows it again.
	 * 
	 * @param updated True when the subject was updated.
	 */
	public void notifyPreviousTabContentsUpdated(boolean updated);
}
