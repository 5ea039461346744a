/*
 * Runs a sync pass for the local SoldaTro account and picks one of three paths from the account
 * manager data. With no "FITBOARDSERVER_ID_ACCOUNT" user data and no password, it registers a
 * receiver that waits for an account registration result broadcast. With no id but a password, it
 * takes the search path, which posts an error notification. With an id, it fetches an auth token
 * and reads the local coach account's synchro state. Outcomes reach the user as notifications (101
 * for errors, 102 for other messages) and reach the framework through flags on the SyncResult.
 */
package com.aldebex.soldatro.fitboard.coach.sync;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.AbstractThreadedSyncAdapter;
import android.content.BroadcastReceiver;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SyncResult;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;

import com.aldebex.soldatro.core.technical.auth.SoldaTroAccountManager;
import com.aldebex.soldatro.fitboard.Factory;
import com.aldebex.soldatro.fitboard.coach.R;
import com.aldebex.soldatro.fitboard.coach.business.CoachProfileService;
import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;
import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountState;
import com.soldatro.core.ValidationException;
import com.soldatro.core.event.AccountRegistrationRequestResultEvent;

import java.io.IOException;

/**
 * Implementation de {@link AbstractThreadedSyncAdapter} pour la synchronisation
 * du compte utilisateur SoldaTro.
 * 
 * <pre>
 * Cas 1: compte sans identifiant SoldaTro connu => le compte est cree sur le Hub SoldaTro
 * s'il n'a pas de mot de passe, sinon il doit se mettre a jour via la recherche par login/mdp.
 * Cas 2: l'ID est connu. Le compte se met directement a jour. 
 * </pre>
 * 
 */
public class SoldaTroAccountSyncAdapter extends AbstractThreadedSyncAdapter {
	
	/**
	 * A fixed string rather than the class name, so log filters keep matching whatever the package
	 * is.
	 */
	private static final String TAG = "SoldaTroAccountSyncAdapter";
	
	// ----------------------------------------------------------------------
	// Private Member Variables
	// ----------------------------------------------------------------------
	private final AccountManager		accountManager;
	/**
	 * Used both to register the refresh receiver and to build notifications; the creation receiver
	 * is registered on the application context instead.
	 */
	private final Context				context;
	private NotificationManager			notificationManager;
	private Resources					resources;
	private CoachProfileService coachProfileService;
	/**
	 * Holds the last "ACCOUNT_REFRESH" receiver, so a new error notification can unregister it
	 * first and at most one stays registered from this adapter.
	 */
	private BroadcastReceiver			refreshReceiver;
	/**
	 * Holds the last registration-result receiver, so the next creation request can drop the
	 * previous one before registering a new one.
	 */
	private BroadcastReceiver			creationReceiver;

	// ----------------------------------------------------------------------
	// Constructors
	// ----------------------------------------------------------------------
	public SoldaTroAccountSyncAdapter(Context context, boolean autoInitialize) {
		super(context, autoInitialize);
		this.context = context;
		this.accountManager = AccountManager.get(context);
		// Reads and writes the local coach account through the persistence service built for the
		// same context.
		coachProfileService =  Factory.getCoachProfileService(Factory.getUserAccountPersistenceService(context), context);
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		resources = context.getResources();
	}
	
	/**
	 * The catch turns a NotFoundException into a logged error plus a "not exists" notification
	 * whose tap starts a fresh local account sync.
	 */
	private void searchAccountFromPassword(Account account, SyncResult syncResult){
		String password = account.name;
		try {
			// TODO
			throw new Resources.NotFoundException("a implementer");
		} catch (Resources.NotFoundException e) {
			// Si cela ne fonctionne pas on tape une notification.
			Log.e(TAG, "exception during authentification", e);
			String text = resources.getString(R.string.soldatro_account_not_exists);
			notifySynchroError(text);
		}		
	}
	
	/**
	 * Runs only when a referential id is stored. Each authentication failure type sets
	 * databaseError, so the framework records the run as failed.
	 */
	private void syncAccount(Long referentielIdAccount, Account account, SyncResult syncResult){
		try {
			// Blocks the sync thread until the account manager answers. Passing true lets the
			// account manager raise its own notification when credentials are needed.
			String authToken = accountManager.blockingGetAuthToken(account, "com.aldebex.soldatro", true);
			if (authToken != null) {
				// Compte Identifié
				UserAccountDTO userAccount = coachProfileService.getCoachAccount((String) null);
				UserAccountState state = coachProfileService.getSoldaTroAccountSynchroState(userAccount);
				switch(state){
				default:
					break;
			}
			} 
		} catch (OperationCanceledException e) {
			Log.e(TAG, "exception during authentification", e);
			syncResult.databaseError = true;
		} catch (AuthenticatorException e) {
			Log.e(TAG, "exception during authentification", e);
			syncResult.databaseError = true;
		} catch (IOException e) {
			Log.e(TAG, "exception during authentification", e);
			syncResult.databaseError = true;
		}
	}	
	
	/**
	 * Posts a warning notification whose tap broadcasts "ACCOUNT_REFRESH". The matching receiver
	 * unregisters itself and asks SoldaTroAccountManager to synchronize the local account again.
	 */
	private void notifySynchroError(String text){
		// Permet de rafraichir le compte:
		IntentFilter iFilter = new IntentFilter("ACCOUNT_REFRESH");
		final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Desinscription du recepteur.
				SoldaTroAccountSyncAdapter.this.context.unregisterReceiver(this);
				// Lancement d'une nouvelle synchronisation.
				Log.d(TAG,"Check account on FitBoard Server");
				SoldaTroAccountManager.get().synchronizeLocalAccount(SoldaTroAccountSyncAdapter.this.context);
			}
		};
		// unregisterReceiver throws IllegalArgumentException when the receiver is no longer
		// registered, for example after it already handled a tap and removed itself; that case is
		// ignored.
		if(refreshReceiver != null){
			try{
				context.unregisterReceiver(refreshReceiver);
			}catch(IllegalArgumentException e){
				// Recepteur deja desinscrit.
			}
		}
		refreshReceiver = broadcastReceiver;
		context.registerReceiver(broadcastReceiver, iFilter);
		
		/** Envoi du contenu de la notification.*/
		Notification notification = new Notification(android.R.drawable.stat_sys_warning, text, System.currentTimeMillis());
		// Auto-cancel removes the notification once the user taps it.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		Intent refreshIntent = new Intent();
		refreshIntent.setAction("ACCOUNT_REFRESH");
		// Request code 0 and flags 0 mean every error notification reuses the same broadcast
		// PendingIntent for "ACCOUNT_REFRESH".
		PendingIntent launchIntent = PendingIntent.getBroadcast(context, 0 ,refreshIntent, 0);
	
		String title = resources.getString(R.string.fitboard_server_synchro_error); 
		notification.setLatestEventInfo(context, title, text, launchIntent);
		// The fixed id 101 makes each new error notification replace the previous one.
		notificationManager.notify(101, notification);
	}
	
	/**
	 * Registers the receiver but sends no request itself; the local account is loaded now and
	 * captured, so the receiver updates that same object when the result arrives.
	 */
	private void createSoldaTroAccount(final Account account, final SyncResult syncResult){		
		final UserAccountDTO userAccount = coachProfileService.getCoachAccount((String) null);
		// Permet de mettre a jour le compte local a partir de l'accountCreationSuccessEvent. On ajoute le referentialId
		BroadcastReceiver accountCreationSuccessEvent = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// désinscription du récepteur
				context.getApplicationContext().unregisterReceiver(this);
				// The receiver unregisters itself before this check, so it handles at most one
				// broadcast per registration.
				if(intent != null && intent.getAction().equals(AccountRegistrationRequestResultEvent.ACTION_NAME)){
					AccountRegistrationRequestResultEvent event = intent.getParcelableExtra("ACCOUNT_DESCRIBE");
					if(event!=null){
						int messageId = -1;
						boolean error = true;
						// A fail id that is null or -1 counts as success. For example, a fail id
						// of 7 takes the else branch: messageId becomes 7, databaseError is set,
						// and message 7 is shown.
						if(event.getFailMessageId() == null || event.getFailMessageId() == -1){
							error = false;
						}						
						if(!error){
							try{
								com.soldatro.core.domain.model.profiling.UserAccountDTO remoteAccount = event.getAccount();
								if(remoteAccount != null){
									// On recupere le referentialID.
									if(remoteAccount.getIdentity()!= null){
										// Copies the remote identity id onto the local account
										// before it is saved, so the saved account carries it.
										userAccount.setIdentityReferentialId(remoteAccount.getIdentity().getReferentialId());
									}
									try {
										// Stores both remote ids locally. A ValidationException
										// means the account already exists: the user is told so
										// and the search-by-password path is run.
										coachProfileService.setSoldaTroIdentificationInfos(remoteAccount.getReferentialId(),remoteAccount.getIdentity() != null ? remoteAccount.getIdentity().getReferentialId() : null, userAccount);
										Log.d(TAG,"New SoldaTro Referential account ID registered : " + remoteAccount.getReferentialId());
										
										// Mise a jour du mot de passe localement.
										accountManager.setPassword(account, userAccount.getAccountPassword());
										// Tout s'est bien passe :
										String message = resources.getString(R.string.soldatro_account_creation_ok,account.name);
										// messageId stays -1 on this path, so the block below adds
										// no second notification.
										notifySynchroSuccess(message);

										
									} catch (ValidationException e) {
										Log.e(TAG, "AlreadyUsedMailAddressException", e);
										String message = resources.getString(R.string.soldatro_account_already_exists,account.name);
										notifySynchroSuccess(message);
										// On lance une synchronisation par le mot de passe:
										searchAccountFromPassword(account, syncResult);
									}	
								}
								else{
									// A success event without an account lands in the catch below.
									// Since the fail id there is null or -1, the message becomes
									// the illegal-argument text.
									throw new Resources.NotFoundException();						
								}
							}catch(Resources.NotFoundException e){
								if(event.getFailMessageId() != null && event.getFailMessageId() != -1){
									messageId = event.getFailMessageId(); 
								}
								else{
									messageId = R.string.activationService_error_illegalargument_text;
								}
							}
							catch(IllegalArgumentException e){
								if(e.getMessage() != null){
									Log.d(TAG, e.getMessage());
								}
								messageId = R.string.activationService_error_illegalargument_text;
							}
							catch (NullPointerException e) {
								if(e.getMessage() != null){
									Log.d(TAG, e.getMessage());
								}
								messageId = R.string.unavailableServiceErrorMessage;	
							}
						}
						else{
							// Le serveur n'a pas repondu qu'en erreur...
							messageId = event.getFailMessageId();
							syncResult.databaseError = true;
							Log.d(TAG,"SoldaTro Hub is not available to service the account request");
						}						
						// Any id other than -1 is formatted with the account name as its argument
						// and shown through the 102 notification.
						if(messageId != -1){
							// Une erreur s'est produite, on l'affiche.
							String message = resources.getString(messageId,account.name);
							notifySynchroSuccess(message);
						}					
					}
				}
			}			
		};
		if(creationReceiver != null){
			try{
				// Unregisters from the application context, the same context the receiver was
				// registered on.
				getContext().getApplicationContext().unregisterReceiver(creationReceiver);
			}catch(IllegalArgumentException e){
				// Recepteur deja desinscrit.
			}
		}
		creationReceiver = accountCreationSuccessEvent;
		// On s'enregistre sur l'évènement local.
		getContext().getApplicationContext().registerReceiver(accountCreationSuccessEvent, new IntentFilter(AccountRegistrationRequestResultEvent.ACTION_NAME));
	}
	
	/**
	 * Uses id 102, separate from error id 101, so one message does not replace the other. The
	 * empty broadcast intent makes a tap just dismiss it.
	 */
	private void notifySynchroSuccess(String text){
		Notification notification = new Notification(android.R.drawable.stat_sys_upload_done, text, System.currentTimeMillis());
		Intent launchIntent = new Intent();
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, launchIntent, 0);
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		String title = resources.getString(R.string.fitboard_server_synchro);
		notification.setLatestEventInfo(context, title, text, pendingIntent);
		notificationManager.notify(102, notification);
	}

	@Override
	public void onPerformSync(Account account, Bundle extras, String authority,
			ContentProviderClient provider, SyncResult syncResult) {
		String password = accountManager.getPassword(account);
		// The presence of this user data entry decides between the create/search paths and the
		// update path.
		String referentialIdAccount = accountManager.getUserData(account, "FITBOARDSERVER_ID_ACCOUNT");		
		if(referentialIdAccount == null){
			// Compte non reconnu car pas de referential ID :
			if(password == null){
				// Inconnu :
				Log.d(TAG,"Perform create account about unknown SoldaTro account ID");
				createSoldaTroAccount(account, syncResult);
			}
			else{
				// Recherche :
				Log.d(TAG,"Perform search SoldaTro account ID from password");
				searchAccountFromPassword(account, syncResult);
			}
		}
		else {
			// Long.valueOf throws NumberFormatException for non-numeric user data, and nothing
			// here catches it, so it leaves onPerformSync.
			Long referentielIdAccount = Long.valueOf(referentialIdAccount);
			//Mise a jours :
			Log.d(TAG,"Perform sync about SoldaTro account ID : " + referentialIdAccount);
			syncAccount(referentielIdAccount, account, syncResult);
		}
	}

}
