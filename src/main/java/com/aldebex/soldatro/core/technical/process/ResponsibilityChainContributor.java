package com.aldebex.soldatro.core.technical.process;

import java.util.Collection;

/**
 * A step of a synchronization chain: it performs its own part, then hands over to the next step,
 * or to several steps run in parallel.
 */
public interface ResponsibilityChainContributor {

	/**
	 * Performs the part of this step, then hands over to the next steps.
	 */
	public void performSynchronizing();

	/**
	 * Releases what this step and the steps after it hold (notifications, connections, ...).
	 */
	public void cleanResources();

	/**
	 * @return The step run after this one, or null.
	 */
	public ResponsibilityChainContributor getNext();

	/**
	 * @return The steps run in parallel after this one, or null.
	 */
	public Collection<ResponsibilityChainContributor> getNextParallel();

	/**
	 * @param next The step to run after this one.
	 */
	public void setNext(ResponsibilityChainContributor next);

	/**
	 * @param parallelProcesses The steps to run in parallel after this one.
	 */
	public void setNext(Collection<ResponsibilityChainContributor> parallelProcesses);
}
