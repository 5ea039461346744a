package com.aldebex.soldatro.core.technical.process;

import android.content.Context;
import android.os.PowerManager;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A responsibility chain of soldatro process.
 * 
 */
public abstract class AbstractResponsibilityChainContributor implements ResponsibilityChainContributor, Runnable {
	
	/** The next process. **/
	private ResponsibilityChainContributor next;
	
	/** The list of parallel process **/
	private Collection<ResponsibilityChainContributor> parallelProcesses;

	/**
	 * {@inheritDoc}
	 */
	public ResponsibilityChainContributor getNext() {
		return next;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public Collection<ResponsibilityChainContributor> getNextParallel() {
		return parallelProcesses;
	}
	
	/**
	 * Check If screen is on.
	 * @param context The context.
	 * @return True if screen is in use.
	 */
	protected boolean isScreenOn(Context context) {
		boolean result = false;
		PowerManager powerManager = null;
		try {			
			// Any exception here, including a missing isScreenOn, falls through to a reflective
			// call to isInteractive. If that also fails, the result stays false.
			powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
			result = powerManager.isScreenOn();
		} catch (Exception e) {
			try {
				Method method = powerManager.getClass().getMethod("isInteractive", (Class[])null);
				result = (Boolean) method.invoke(powerManager, (Object[])null);
			} catch (Exception e2) {}
		}
		
		return result;
	}

	/**
	 * Run the next process, or update the last synchronisation date at the end of the chain.
	 */
	protected void performNext() {
		// Only the last contributor in the chain, the one with no next, records the sync date. An
		// intermediate one hands over and writes nothing.
		if(getNext() != null) {
			getNext().performSynchronizing();
		} else {
			updateChainLastSyncDate();
		}
	}
	
	/**
	 * Run the parallel processes, or update the last synchronisation date if there are none.
	 */
	protected void performNextParallel() {
		
		// A null collection and an empty one both end the chain here.
		if(getNextParallel() == null || getNextParallel().isEmpty()) {
			updateChainLastSyncDate();
			return;
		}
		
		// There is one thread per parallel process, so all of them start at once. This method
		// returns without waiting for any of them.
		ExecutorService executorService = Executors.newFixedThreadPool(getNextParallel().size());
		for (ResponsibilityChainContributor process : getNextParallel()) {
			executorService.execute(new RunnableFlow(process));
		}
		executorService.shutdown();
	}
	
    /**
     * Run the process.
     */
	public void run() {
		performSynchronizing();
	}	
	
	
	/**
	 * Update the last synchronisation date.
	 */
	protected abstract void updateChainLastSyncDate();
	
	/**
	 * {@inheritDoc}
	 */
	public void setNext(ResponsibilityChainContributor next) {
		this.next = next;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public void setNext(Collection<ResponsibilityChainContributor> parallelProcesses) {
		this.parallelProcesses = parallelProcesses;
	}
	
	
	
	/**
	 * Process in parralel.
	 *
	 */
	class RunnableFlow implements Runnable {
		private ResponsibilityChainContributor proc;
		public RunnableFlow(ResponsibilityChainContributor proc) {
			this.proc = proc;
		}
		public void run() {
			proc.performSynchronizing();
		}
	}
}
