package com.aldebex.soldatro.fitboard.coach.technical.process.local;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.aldebex.soldatro.fitboard.Factory;
import com.aldebex.soldatro.fitboard.coach.notification.NotificationHelper;
import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;
import com.soldatro.core.domain.model.Task;

import unnamed.SyncPreferences;

public class MonitorUrgentTasksToExecute extends IntentService {

	private static String logTag = MonitorUrgentTasksToExecute.class.getName();

	/**
	 * Cached coach account. It stays null until a lookup succeeds, which is then retried on each
	 * intent.
	 */
	private UserAccountDTO account;

	private UserAccountDTO resolveCoachAccount() {

		if (this.account == null) {

			SharedPreferences preferences = this.getSharedPreferences(SyncPreferences.fitboardAccountSettingsName, Context.MODE_PRIVATE);

			// An empty default stands for no stored account id, and the lookup is then skipped.
			String accountId = preferences.getString(SyncPreferences.REFERENTIAL_USER_ACCOUNT_ID_PREFERENCE_NAME, "");

			if (!accountId.equals("")) {
				try {
					this.account = Factory.getCoachProfileService(Factory.getUserAccountPersistenceService(this), this).getCoachAccount(accountId);
				} catch (IllegalArgumentException e) {
					if (e.getMessage() != null) {
						Log.d(MonitorUrgentTasksToExecute.logTag, "Developer BUG : must never arrive because parameter is defined by default value (" + e.getMessage() + ")");
					}
				}
			}

		}

		return this.account;

	}

	/**
	 * The name is used by IntentService for its worker thread.
	 */
	public MonitorUrgentTasksToExecute(String name) {
		super(name);

	}
	
	/**
	 * The platform creates services through a no-argument constructor, so this one supplies the
	 * class name as the worker name.
	 */
	public MonitorUrgentTasksToExecute() {
		super(MonitorUrgentTasksToExecute.class.getName());

	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onHandleIntent(Intent intent) {

		//1. Resolve the coach account identity
		
		UserAccountDTO account = resolveCoachAccount();
		
		//2. Resolve all urgent tasks to execute by the account owner 
		
		if(account != null && (account.getIdentityReferentialId() != null && !account.getIdentityReferentialId().equals(""))){
			
			//3. Notify the coach about each urgent task
			
			for(Task task : Factory.getTaskPersistenceService(this).findTasks(account.getIdentityReferentialId(), Task.Status.TODO)){
				
				NotificationHelper.showNotificationAboutUrgentTask(task, null, this);
				
				
			}
			
		}
		
		//-- IntentService stops the service with this start id once the intent is handled.
		
	}

}
