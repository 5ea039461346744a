/*
 * Supplies the hub client to the inherited pull process, building one client from a configuration
 * on the first call and returning that same client afterwards.
 */
package com.aldebex.soldatro.core.technical.process;

import android.content.Context;

import com.aldebex.soldatro.core.technical.hub.HubClient;
import com.aldebex.soldatro.core.technical.hub.HubConfiguration;
import com.aldebex.soldatro.core.technical.hub.HubFitBoardClientImpl;

public abstract class SoldaTroHubPullServiceImpl extends SoldaTroHubPullService{
	
	private HubClient clientSingleton;
	
	@Override
	protected HubClient getClient(Context context) {
		// Only the context of the first call shapes the configuration; later calls on this
		// instance reuse the client whatever context they pass.
		if (clientSingleton == null) {
			HubConfiguration configuration = new HubConfiguration(context);
			clientSingleton = new HubFitBoardClientImpl(configuration);
		}
		return clientSingleton;
	}
	
}
