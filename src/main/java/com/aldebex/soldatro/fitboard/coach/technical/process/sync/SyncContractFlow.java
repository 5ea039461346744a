/*
 * Runs contract synchronizing in the background. Each intent must carry the coach account under
 * coachUserAccountKey, and onHandleIntent builds a ReceiveAllProvidedAssistanceContracts for it
 * and runs performSynchronizing on the IntentService worker thread.
 */
package com.aldebex.soldatro.fitboard.coach.technical.process.sync;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;

import unnamed.ExtraKeys;

public class SyncContractFlow extends IntentService {
	
	private ReceiveAllProvidedAssistanceContracts syncTask;

	public SyncContractFlow() {
		super(SyncContractFlow.class.getName());
	}
	
	public SyncContractFlow(String name) {
		super(name);
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		// Each intent replaces the field, so only the task built for the most recent intent is
		// cleaned.
		if (this.syncTask != null) {
			this.syncTask.cleanResources();
		}
		super.onDestroy();
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		final Bundle bundle = intent.getExtras();
		final UserAccountDTO userAccount = (UserAccountDTO)bundle.get(ExtraKeys.coachUserAccountKey);
		this.syncTask = new ReceiveAllProvidedAssistanceContracts(this, userAccount);
		this.syncTask.performSynchronizing();
	}
	
	@Override
	public boolean stopService(Intent name) {
		if (this.syncTask != null) {
			this.syncTask.cleanResources();
		}
		return super.stopService(name);
	}
	
}
