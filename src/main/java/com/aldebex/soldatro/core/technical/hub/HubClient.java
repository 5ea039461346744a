package com.aldebex.soldatro.core.technical.hub;

/**
 * Client of the SoldaTro hub.
 */
public interface HubClient {

	/**
	 * @return True when the hub answers.
	 */
	public boolean checkHubAvailability();
}
