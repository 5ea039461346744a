/*
 * Shows account dialogs that let a coach sign in to or register with the hub, then adds the
 * resulting account to the Android account system. onCreate loads the stored coach profile and
 * lets any non-empty launch intent extras override its values. It then shows the login dialog when
 * the profile already has a referential account id, and otherwise a choice dialog that leads to
 * login or registration. Each dialog's submit listener validates the form and starts an AsyncTask
 * that POSTs a message to the hub REST endpoint off the main thread. On success
 * finishAuthentication merges the server account into the local profile, saveAccount registers the
 * Android account and its sync settings, and the activity finishes with RESULT_OK; on failure an
 * alert is shown and the result is set to RESULT_CANCELED.
 */
package com.aldebex.soldatro.fitboard.coach.auth;

import android.accounts.Account;
import android.accounts.AccountAuthenticatorActivity;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.aldebex.soldatro.core.business.validator.DefinedStringValidator;
import com.aldebex.soldatro.core.business.validator.UserAccountPasswordValidator;
import com.aldebex.soldatro.core.business.validator.ZipCodeValidator;
import com.aldebex.soldatro.core.technical.auth.FitStoreAccountManager;
import com.aldebex.soldatro.core.technical.hub.HubConfiguration;
import com.aldebex.soldatro.core.utils.rendering.event.AccountRegistrationMessageRendering;
import com.aldebex.soldatro.fitboard.Factory;
import com.aldebex.soldatro.fitboard.coach.R;
import com.aldebex.soldatro.fitboard.coach.business.CoachProfileService;
import com.aldebex.soldatro.fitboard.coach.technical.persist.UserAccountPersistenceService;
import com.aldebex.soldatro.fitboard.coach.utils.TypeFaceHelper;
import com.aldebex.soldatro.fitboard.coach.widget.CustomizedDialogWrapper;
import com.aldebex.soldatro.fitboard.coach.widget.DialogBuilder;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.practicer.FemaleGenderDTO;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.practicer.GenderLevelDTO;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.practicer.MaleGenderDTO;
import com.soldatro.core.ValidationException;
import com.soldatro.core.domain.model.profiling.CoachDTO;
import com.soldatro.core.domain.model.profiling.PersonDTO;
import com.soldatro.core.domain.model.profiling.UserAccountDTO;
import com.soldatro.core.domain.model.profiling.UserAgent;
import com.soldatro.core.domain.process.story.UserAccountAccessStory;
import com.soldatro.core.domain.process.story.UserAccountRegistrationStory;
import com.soldatro.core.domain.service.validator.EmailValidator;
import com.soldatro.core.event.AccountAuthenticationRequestMessage;
import com.soldatro.core.event.AccountRegistrationRequestEvent;
import com.soldatro.core.event.AccountRegistrationRequestMessage;
import com.soldatro.core.event.AccountRegistrationRequestResultEvent;
import com.soldatro.core.event.AuthenticationEvent;
import com.soldatro.core.event.AuthenticationRequestEvent;
import com.soldatro.core.integration.SoldaTroApplication;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;

import unnamed.AccountPreferences;
import unnamed.SyncPreferences;

public class CoachAccountAuthenticatorActivity extends AccountAuthenticatorActivity {


	/**
	 * Tag used by every Log call in the activity and in its inner tasks and listeners.
	 */
	private static final String logTag = CoachAccountAuthenticatorActivity.class.getName();
	/**
	 * Font from TypeFaceHelper, set in onCreate before any dialog is built; every dialog applies
	 * it to its entries, labels and buttons, so dialogs must not be built before onCreate sets it.
	 */
	private Typeface typeface;
	private Resources resources;
	/**
	 * Entry views are assigned only when their dialog is built. buildRegistrationDialog sets the
	 * registration entries, the zip code, name and surname entries and genderGroup;
	 * buildLoginDialog sets loginEntry and loginPasswordEntry. Each submit listener reads only the
	 * views of its own dialog.
	 */
	private EditText registrationLoginEntry;
	private EditText loginEntry;
	private EditText loginPasswordEntry;
	private EditText registrationPasswordEntry;
	private EditText zipCodeEntry;
	private EditText nameEntry;
	private EditText surnameEntry;
	private RadioGroup genderGroup;

	/**
	 * Local id of the coach profile. onCreate first reads it from the launch intent, then replaces
	 * it with the loaded profile's own id; both tasks receive it as the local id stamped on the
	 * server account.
	 */
	private Long coachTechnicalId;
	/**
	 * Prefill values for the dialogs. Each comes from the launch intent, or from the stored
	 * profile when the extra is null or empty.
	 */
	private String coachName;
	private String coachSurname;
	private String coachLogin;
	private String coachGender;
	private String coachPassword;
	
	/**
	 * Both are created by Factory in onCreate; profileService reads and writes the local coach
	 * profile for onCreate, finishAuthentication and the registration listener.
	 */
	private CoachProfileService profileService;
	private UserAccountPersistenceService persistenceService;
	
	/**
	 * Dialog opened from the choice dialog. The choice dialog's cancel listener finishes the
	 * activity only while this is still null.
	 */
	private CustomizedDialogWrapper currentDialog;

	
	/**
	 * This class is an AsyncTask which contact the server to ask the authentication of one user
	 * 
	 */
	class AccountAuthenticationRequestTask extends AsyncTask<AuthenticationRequestEvent, Void, AuthenticationEvent> {

		/**
		 * Used for the progress dialog and its message resource; the constructor rejects null.
		 */
		private Context context;
		/**
		 * Password and local id are kept until onPostExecute, which hands them to
		 * finishAuthentication once the server returns an account.
		 */
		private String password;
		private Long localId;
		/**
		 * Created and shown in onPreExecute and dismissed in onPostExecute; both run on the main
		 * thread.
		 */
		private ProgressDialog progressDialog;

		public AccountAuthenticationRequestTask(Context context, String networkPassword, Long technicalId) throws IllegalArgumentException {
			if (context == null) {
				throw new IllegalArgumentException("Context parameter must be defined !");
			}
			this.context = context;
			this.password = networkPassword;
			this.localId = technicalId;
		}

		/**
		 * Runs off the main thread. It posts the login and password to the hub REST URL followed
		 * by "/services/access/actions/authentify/invoke" and maps the reply to a status. A reply
		 * with an account gives AUTHORIZED. A reply without an account gives FAILED, or
		 * UNAVAILABLE_SERVICE when its error cause is TECHNICAL_PROBLEM. No body, or any
		 * exception, gives UNAVAILABLE_SERVICE. The status starts at REQUEST.
		 */
		@Override
		protected AuthenticationEvent doInBackground(AuthenticationRequestEvent... params) {

			AuthenticationRequestEvent authenticationRequestEvent = params[0];
			AuthenticationEvent authenticationEvent = new AuthenticationEvent();
			authenticationEvent.setCurrentStatus(AuthenticationEvent.State.REQUEST);

			AccountAuthenticationRequestMessage accountAuthenticationRequestMessage = new AccountAuthenticationRequestMessage(
					authenticationRequestEvent.getUserLogin(), authenticationRequestEvent.getUserPassword());
			// Tags the request with the coach role, the FitBoard app id, the account
			// authentication story id and Android as operating system.
			accountAuthenticationRequestMessage.setUserRole(new CoachDTO());
			accountAuthenticationRequestMessage.setAppId(SoldaTroApplication.FITBOARD.getId());
			accountAuthenticationRequestMessage.setStoryId(UserAccountAccessStory.ACCOUNT_AUTHENTICATION.getId());
			accountAuthenticationRequestMessage.setOperatingSystemName(UserAgent.OperatingSystem.Android.name());

			HubConfiguration conf = new HubConfiguration(CoachAccountAuthenticatorActivity.this);
			StringBuffer urlBuff = new StringBuffer();
			urlBuff.append(conf.getHubRestURL()).append("/services").append("/access").append("/actions/authentify")
					.append("/invoke");

			HttpEntity<AccountAuthenticationRequestMessage> clientEntity = new HttpEntity<AccountAuthenticationRequestMessage>(
					accountAuthenticationRequestMessage, conf.getStandardHeaders(SoldaTroApplication.FITBOARD.getId()));

			try {
				ResponseEntity<AccountAuthenticationRequestMessage> result = conf.getTemplate().exchange(urlBuff.toString(),
						HttpMethod.POST, clientEntity, AccountAuthenticationRequestMessage.class);

				if (result != null && result.getBody() != null) {
					AccountAuthenticationRequestMessage returnMessage = result.getBody();
					if(returnMessage!=null && returnMessage.getAccount()!=null){
						authenticationEvent.setAccount(returnMessage.getAccount());
						// Stamps the local profile id on the server account so onPostExecute can
						// pass it to finishAuthentication.
						authenticationEvent.getAccount().setLocalId(localId);
						authenticationEvent.setCurrentStatus(AuthenticationEvent.State.AUTHORIZED);
						// Records the referential account id and the authenticated flag in the
						// sync preferences from the worker thread; apply() updates the in-memory
						// preferences at once and writes to disk later.
						SharedPreferences.Editor settingsEditor = getSharedPreferences(SyncPreferences.fitboardAccountSettingsName, Context.MODE_PRIVATE)
								.edit();
						settingsEditor.putString(SyncPreferences.REFERENTIAL_USER_ACCOUNT_ID_PREFERENCE_NAME, authenticationEvent
								.getAccount().getReferentialId());
						settingsEditor.putBoolean(SyncPreferences.IS_AUTHENTICATED_STATUS_PREFERENCE_NAME, true);
						settingsEditor.apply();
					}else{
						authenticationEvent.setCurrentStatus(AuthenticationEvent.State.FAILED);
						// Example: a reply with no account and error cause TECHNICAL_PROBLEM ends
						// as UNAVAILABLE_SERVICE; any other cause, or none, stays FAILED.
						if(returnMessage.getErrorCause()!=null && returnMessage.getErrorCause().equals(AccountAuthenticationRequestMessage.Error.TECHNICAL_PROBLEM)){
							authenticationEvent.setCurrentStatus(AuthenticationEvent.State.UNAVAILABLE_SERVICE);
						}
					}
				}else {
					authenticationEvent.setCurrentStatus(AuthenticationEvent.State.UNAVAILABLE_SERVICE);
				}
			} catch (Exception e) {
				// Network, conversion and any other errors are reported as an unavailable service
				// instead of being thrown to the caller.
				authenticationEvent.setCurrentStatus(AuthenticationEvent.State.UNAVAILABLE_SERVICE);
			}

			return authenticationEvent;
		}
		
		/**
		 * Runs on the main thread. It dismisses the progress dialog, then either completes the
		 * account and finishes the activity, or picks an alert message from the result status.
		 */
		@Override
		protected void onPostExecute(AuthenticationEvent result) {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			AlertDialog.Builder builder;
			int messageNotificationId = -1;
			try {
				UserAccountDTO userAccount = result.getAccount();

				// Success requires an account with a referential id. Otherwise a NotFoundException
				// is thrown on purpose, so that failure case uses the message selection in the
				// catch below.
				if (userAccount != null && userAccount.getReferentialId() != null) {
					finishAuthentication(userAccount, password, userAccount.getLocalId());
					finish();
				} else {
					throw new Resources.NotFoundException();
				}
			} catch (Resources.NotFoundException nfe) {
				// The generic message is the default. Example: FAILED gives the account-not-exists
				// text; UNAVAILABLE_SERVICE or UNAVAILABLE_NETWORK gives the technical-problem
				// text; any other status keeps the generic text.
				messageNotificationId = R.string.activationService_error_illegalargument_text;
				if (result.getCurrentStatus() != null) {
					if (result.getCurrentStatus().equals(AuthenticationEvent.State.FAILED)) {
						messageNotificationId = R.string.soldatro_account_not_exists;
					}
					if (result.getCurrentStatus().equals(AuthenticationEvent.State.UNAVAILABLE_SERVICE)
							|| result.getCurrentStatus().equals(AuthenticationEvent.State.UNAVAILABLE_NETWORK)) {
						messageNotificationId = R.string.soldatro_account_technical_problem;
					}
				}
			} catch (ValidationException e) {
				// finishAuthentication rejected the local update, so finish() was skipped; the
				// user sees the generic message and the activity stays open.
				messageNotificationId = R.string.activationService_error_illegalargument_text;
				if (e.getMessage() != null) {
					Log.w(logTag, "onPostExecute exception: " + e.getMessage());
				}
			} catch (NullPointerException npe) {
				// A null result leaves the message id at -1, so no alert is shown and no result is
				// set here.
				Log.e(logTag, "Result event must always exist !");
			}

			// -1 means no alert. Any other id shows an alert and marks the result canceled without
			// finishing the activity.
			if (messageNotificationId != -1) {
				builder = new AlertDialog.Builder(CoachAccountAuthenticatorActivity.this);
				builder.setMessage(messageNotificationId).setPositiveButton(R.string.error_dialog_button_ok,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
							}
						});
				AlertDialog alertDialog = builder.create();
				alertDialog.show();
				setResult(Activity.RESULT_CANCELED, getIntent());
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The progress dialog is cancelable, but no cancel listener is attached, so cancelling
			// it only hides it while the request keeps running.
			progressDialog = new ProgressDialog(context);
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(true);
			progressDialog.setMessage(context.getResources().getString(R.string.accountAuthentication_progress_dialog_message));
			progressDialog.show();
		}

	}
	
	/**
	 * This class is an AsyncTask which contact the server to create and store an account on this one
	 * 
	 */
	class AccountRegistrationRequestTask extends
			AsyncTask<AccountRegistrationRequestEvent, Void, AccountRegistrationRequestResultEvent> {
		/**
		 * These fields play the same roles as in the authentication task.
		 */
		private ProgressDialog progressDialog;
		private Context context;
		private String password;
		private Long localId;

		public AccountRegistrationRequestTask(Context context, String networkPassword, Long technicalId) throws IllegalArgumentException {
			if (context == null) {
				throw new IllegalArgumentException("Context parameter must be defined !");
			}
			this.context = context;
			this.password = networkPassword;
			this.localId = technicalId;
		}

		/**
		 * Runs off the main thread. It copies the event into a registration message, adds the
		 * context locale as language, the FitBoard app id and the personal-trainer registration
		 * story, and posts it to "/services/access/actions/register/invoke". The task succeeds
		 * only when the reply carries an account. Otherwise the fail message id comes from the
		 * reply's error cause, or is the generic text when there is no body or an exception
		 * occurs.
		 */
		@Override
		protected AccountRegistrationRequestResultEvent doInBackground(AccountRegistrationRequestEvent... params) {

			AccountRegistrationRequestEvent accountRegistrationRequestEvent = params[0];
			AccountRegistrationRequestResultEvent accountRegistrationEvent = new AccountRegistrationRequestResultEvent();
			accountRegistrationEvent.setSuccessed(false);

			try {
				AccountRegistrationRequestMessage accountRegistrationRequestMessage = new AccountRegistrationRequestMessage();
				accountRegistrationRequestMessage.setFirstname(accountRegistrationRequestEvent.getFirstname());
				accountRegistrationRequestMessage.setInvitationCode(accountRegistrationRequestEvent.getInvitationCode());
				accountRegistrationRequestMessage.setLastname(accountRegistrationRequestEvent.getLastname());
				accountRegistrationRequestMessage.setSex(accountRegistrationRequestEvent.getSex());
				accountRegistrationRequestMessage.setUserLogin(accountRegistrationRequestEvent.getUserLogin());
				accountRegistrationRequestMessage.setEmailAddress(accountRegistrationRequestEvent.getEmailAddress());
				accountRegistrationRequestMessage.setUserPassword(accountRegistrationRequestEvent.getUserPassword());
				// The language comes from the context's resource locale; the country was already
				// set from the activity's locale in submitRegistration.
				accountRegistrationRequestMessage.setUserLanguage(context.getResources().getConfiguration().locale);
				accountRegistrationRequestMessage.setUserCountry(accountRegistrationRequestEvent.getUserCountry());
				accountRegistrationRequestMessage.setOperatingSystemName(UserAgent.OperatingSystem.Android.name());
				accountRegistrationRequestMessage.setWorkCity(accountRegistrationRequestEvent.getWorkLocationCity());
				accountRegistrationRequestMessage.setAppId(SoldaTroApplication.FITBOARD.getId());
				accountRegistrationRequestMessage.setStoryId(UserAccountRegistrationStory.REGISTRATION_OF_PERSONAL_TRAINER_ACCOUNT.getId());

				HubConfiguration conf = new HubConfiguration(CoachAccountAuthenticatorActivity.this);
				StringBuffer urlBuff = new StringBuffer();
				urlBuff.append(conf.getHubRestURL()).append("/services").append("/access").append("/actions/register").append("/invoke");

				HttpEntity<AccountRegistrationRequestMessage> clientEntity = new HttpEntity<AccountRegistrationRequestMessage>(
						accountRegistrationRequestMessage, conf.getStandardHeaders(SoldaTroApplication.FITBOARD.getId()));

				ResponseEntity<AccountRegistrationRequestMessage> result = conf.getTemplate().exchange(urlBuff.toString(),
						HttpMethod.POST, clientEntity, AccountRegistrationRequestMessage.class);

				if (result != null && result.getBody() != null) {
					AccountRegistrationRequestMessage returnMessage = result.getBody();
					if (returnMessage.getAccount() != null) {
						accountRegistrationEvent.setSuccessed(true);
						accountRegistrationEvent.setAccount(returnMessage.getAccount());
						// Stamps the local profile id on the server account so onPostExecute can
						// pass it to finishAuthentication.
						accountRegistrationEvent.getAccount().setLocalId(localId);
						// Stores the same sync preferences as a successful authentication, so a
						// new registration also counts as authenticated.
						SharedPreferences.Editor settingsEditor = getSharedPreferences(SyncPreferences.fitboardAccountSettingsName, Context.MODE_PRIVATE).edit();
						settingsEditor.putString(SyncPreferences.REFERENTIAL_USER_ACCOUNT_ID_PREFERENCE_NAME, accountRegistrationEvent.getAccount().getReferentialId());
						settingsEditor.putBoolean(SyncPreferences.IS_AUTHENTICATED_STATUS_PREFERENCE_NAME, true);
						settingsEditor.apply();
					} else {
						accountRegistrationEvent.setSuccessed(false);
						// Example: an error cause is turned into a string resource id by
						// AccountRegistrationMessageRendering. A reply with neither account nor
						// cause leaves the fail id at its initial event value.
						if (returnMessage.getErrorCause() != null) {
							accountRegistrationEvent.setFailMessageId(AccountRegistrationMessageRendering.getResourceLabelId(returnMessage.getErrorCause()));
						}
					}
				} else {
					accountRegistrationEvent.setSuccessed(false);
					accountRegistrationEvent.setFailMessageId(R.string.activationService_error_illegalargument_text);
				}
			} catch (Exception e) {
				// Any exception while building, sending or reading the request reports the generic
				// message.
				accountRegistrationEvent.setSuccessed(false);
				accountRegistrationEvent.setFailMessageId(R.string.activationService_error_illegalargument_text);
			}

			return accountRegistrationEvent;
		}

		/**
		 * Main thread. It mirrors the authentication task: a returned account completes the login
		 * and finishes the activity, and anything else shows an alert.
		 */
		@Override
		protected void onPostExecute(AccountRegistrationRequestResultEvent arTask) {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			AlertDialog.Builder builder;
			int messageNotificationId = -1;
			try {
				UserAccountDTO userAccount = arTask.getAccount();

				if (userAccount != null && userAccount.getReferentialId() != null) {
					finishAuthentication(userAccount, this.password, userAccount.getLocalId());
					finish();
				} else {
					throw new Resources.NotFoundException();
				}
			} catch (Resources.NotFoundException nfe) {
				messageNotificationId = R.string.activationService_error_illegalargument_text;
				// A fail id other than -1, such as one rendered from the server's error cause,
				// replaces the generic text.
				if (arTask.getFailMessageId().intValue() != -1) {
					messageNotificationId = arTask.getFailMessageId();
				}
			} catch (ValidationException e) {
				messageNotificationId = R.string.activationService_error_illegalargument_text;
				if (e.getMessage() != null) {
					Log.w(logTag, "onPostExecute exception: " + e.getMessage());
				}
			} catch (NullPointerException npe) {
				Log.e(logTag, "Result event must always exist !");
			}

			// -1 means no alert. Any other id shows an alert and sets RESULT_CANCELED without
			// finishing.
			if (messageNotificationId != -1) {
				builder = new AlertDialog.Builder(CoachAccountAuthenticatorActivity.this);
				builder.setMessage(messageNotificationId).setPositiveButton(R.string.error_dialog_button_ok,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
							}
						});
				AlertDialog alertDialog = builder.create();
				alertDialog.show();
				setResult(Activity.RESULT_CANCELED, getIntent());
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Cancelable like the login progress dialog; cancelling it does not stop the request.
			progressDialog = new ProgressDialog(context);
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(true);
			progressDialog.setMessage(context.getResources().getString(R.string.accountRegistration_progress_dialog_message));
			progressDialog.show();
		}

	}
	
	/**
	 * Creates the device account through FitStoreAccountManager and stores the referential id as
	 * user data under "REFERENTIAL_ID_ACCOUNT". It returns the account name and type to the
	 * authenticator caller, enables automatic and periodic sync for the FitStore authority, and
	 * records the id and authenticated flag in the account preferences. A null argument does
	 * nothing.
	 */
	private void saveAccount(UserAccountDTO accountExtract) {
		if (accountExtract != null) {
			Account account = FitStoreAccountManager.get().createAccount(accountExtract.getUsername(), accountExtract.getAccountPassword(),
					getApplicationContext());
			android.accounts.AccountManager.get(getApplicationContext()).setUserData(account, "REFERENTIAL_ID_ACCOUNT", accountExtract.getReferentialId());
			Bundle accountResult = new Bundle();
			accountResult.putString(android.accounts.AccountManager.KEY_ACCOUNT_NAME, account.name);
			accountResult.putString(android.accounts.AccountManager.KEY_ACCOUNT_TYPE, account.type);
			// AccountAuthenticatorActivity delivers this bundle to the requester when the activity
			// finishes; without it the requester is told the request was canceled, so it must be
			// set before finish().
			setAccountAuthenticatorResult(accountResult);
			// A value of 1 marks the account syncable for the authority; the periodic sync uses
			// empty extras and the manager's interval.
			ContentResolver.setIsSyncable(account, FitStoreAccountManager.get().getAccountAuthority(), 1);
			ContentResolver.setSyncAutomatically(account, FitStoreAccountManager.get().getAccountAuthority(), true);
			ContentResolver.addPeriodicSync(account, FitStoreAccountManager.get().getAccountAuthority(), Bundle.EMPTY,
					FitStoreAccountManager.get().getPeriodicSyncInterval());
			SharedPreferences.Editor settingsEditor = getSharedPreferences(AccountPreferences.accountSettingsName, Context.MODE_PRIVATE).edit();
			settingsEditor.putString(AccountPreferences.REFERENTIAL_USER_ACCOUNT_ID_PREFERENCE_NAME, accountExtract.getReferentialId());
			settingsEditor.putBoolean(AccountPreferences.IS_AUTHENTICATED_STATUS_PREFERENCE_NAME, true);
			settingsEditor.apply();
		}
	}

	/**
	 * Loads the local profile by technicalId, merges the server account into it, and sets the
	 * local id and the typed password. It then saves the account and identity referential ids
	 * through profileService before saveAccount creates the Android account. A ValidationException
	 * stops the sequence before saveAccount and setResult. On success the profile is returned in
	 * the result intent with RESULT_OK, and the caller then calls finish().
	 */
	private void finishAuthentication(UserAccountDTO accountExtract, String networkPassword, Long technicalId) throws ValidationException {
		com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO user = this.profileService.getCoachAccount(technicalId);
		user.enhance(accountExtract);
		user.setTechnicalIdentifier(technicalId);
		// Keeps the server DTO's local id equal to the profile's before saveAccount uses it.
		accountExtract.setLocalId(technicalId);
		user.setAccountPassword(networkPassword);
		this.profileService.setSoldaTroIdentificationInfos(accountExtract.getReferentialId(), accountExtract.getIdentity().getReferentialId(),
				user);
		saveAccount(accountExtract);
		// Return informations to main activity
		Intent result = new Intent();
		result.putExtra(com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO.class.getName(), user);
		setResult(RESULT_OK, result);
	}
	/**
	 * Builds the sign-in dialog with the login entry prefilled from coachLogin and an empty
	 * password entry. Touching outside does not close it; cancelling it finishes the activity.
	 */
	@SuppressLint("InflateParams")
	private CustomizedDialogWrapper buildLoginDialog() {

		final CustomizedDialogWrapper dialog = DialogBuilder.buildCustomizedDialog(this,null);
		LayoutInflater inflater = LayoutInflater.from(this);
		final View dialogView = inflater.inflate(R.layout.dialog_coach_account_login, null);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(true);
		dialog.setIcon(R.drawable.ic_dialog_account);

		dialog.setView(dialogView);
		// The Cancel button below calls cancel(), so both the back key and the Cancel button reach
		// this listener and end the activity.
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialogInter) {
				finish();
			}
		});

		dialog.setTitle(resources.getText(R.string.accountUseFormTitle));

		loginEntry = (EditText) dialogView.findViewById(R.id.coachLoginEntry);
		loginEntry.setTypeface(this.typeface);
		loginEntry.setText(coachLogin);

		TextView label = (TextView) dialogView.findViewById(R.id.coachLoginTitleForm);
		label.setTypeface(this.typeface);

		loginPasswordEntry = (EditText) dialogView.findViewById(R.id.coachPasswordEntry);
		loginPasswordEntry.setTypeface(this.typeface);

		label = (TextView) dialogView.findViewById(R.id.coachPasswordTitleForm);
		label.setTypeface(this.typeface);

		dialog.setButton(resources.getString(R.string.accountFormConnect),new CoachAccountUseDialogListener());
		dialog.setButton2(resources.getString(R.string.accountFormCancel), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		return dialog;
	}

	/**
	 * Handles the Connect button. validateLoginForm reads both entries into login and password,
	 * and submitLogin sends them only when every check passed.
	 */
	class CoachAccountUseDialogListener implements DialogInterface.OnClickListener {
		private String login;
		private String password;
		private DialogInterface dialog;

		@Override
		public void onClick(DialogInterface dialog, int which) {
			this.dialog = dialog;
			if (validateLoginForm()) {
				submitLogin();
			}
		}

		private void submitLogin() {
			AuthenticationRequestEvent authenticationRequestEvent = new AuthenticationRequestEvent();
			authenticationRequestEvent.setUserLogin(login);
			authenticationRequestEvent.setUserPassword(password);
			// The task receives the typed password and the coach's local id; finishAuthentication
			// later stores that password on the local profile.
			new AccountAuthenticationRequestTask(CoachAccountAuthenticatorActivity.this,authenticationRequestEvent.getUserPassword(),coachTechnicalId).execute(authenticationRequestEvent);
		}

		private boolean validateLoginForm() {
			// Both checks always run, so each invalid field gets its own error mark in one pass.
			// The login must be a valid email address.
			boolean isValidated = true;
			login = loginEntry.getText().toString();
			if (!EmailValidator.validate(login)) {
				loginEntry.setError(getText(R.string.invalid_coach_login_exception_message));
				isValidated = false;
			}
			password = loginPasswordEntry.getText().toString();
			if (!UserAccountPasswordValidator.validate(password)) {
				loginPasswordEntry.setError(getText(R.string.invalid_coach_password_exception_message));
				isValidated = false;
			}
			return isValidated;
		}

	}

	/**
	 * Upper-cases only the first character and keeps the rest: "smith" becomes "Smith" and "mcKay"
	 * becomes "McKay". A null or empty string is returned unchanged.
	 */
	private static String capitalize(String str) {
		if (str != null && !"".equals(str)) {
			str = str.subSequence(0, 1).toString().toUpperCase() + str.subSequence(1, str.length()).toString();
		}
		return str;
	}

	/**
	 * Builds the registration form, prefilled with the name, surname, login, password and gender
	 * values from onCreate; the zip code starts empty. Cancelling it finishes the activity.
	 */
	@SuppressLint("InflateParams")
	private CustomizedDialogWrapper buildRegistrationDialog() {
		final CustomizedDialogWrapper dialog = DialogBuilder.buildCustomizedDialog(this,null);
		LayoutInflater inflater = LayoutInflater.from(this);
		final View dialogView = inflater.inflate(R.layout.dialog_coach_account_form, null);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(true);
		dialog.setIcon(R.drawable.ic_dialog_account);

		dialog.setView(dialogView);
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialogInter) {
				finish();
			}
		});

		dialog.setTitle(resources.getText(R.string.accountFormTitle));

		// Retrieve input text from UI
		TextView label;

		nameEntry = (EditText) dialogView.findViewById(R.id.coachNameEntry);
		nameEntry.setTypeface(this.typeface);
		nameEntry.setText(coachName);

		label = (TextView) dialogView.findViewById(R.id.coachNameTitleForm);
		label.setTypeface(this.typeface);

		surnameEntry = (EditText) dialogView.findViewById(R.id.coachSurnameEntry);
		surnameEntry.setTypeface(this.typeface);
		surnameEntry.setText(coachSurname);

		label = (TextView) dialogView.findViewById(R.id.coachSurNameTitleForm);
		label.setTypeface(this.typeface);

		registrationLoginEntry = (EditText) dialogView.findViewById(R.id.coachLoginEntry);
		registrationLoginEntry.setTypeface(this.typeface);
		registrationLoginEntry.setText(coachLogin);

		label = (TextView) dialogView.findViewById(R.id.loginTitleForm);
		label.setTypeface(this.typeface);

		registrationPasswordEntry = (EditText) dialogView.findViewById(R.id.coachPasswordEntry);
		registrationPasswordEntry.setTypeface(this.typeface);
		registrationPasswordEntry.setText(coachPassword);

		label = (TextView) dialogView.findViewById(R.id.loginPasswordForm);
		label.setTypeface(this.typeface);

		genderGroup = (RadioGroup) dialogView.findViewById(R.id.coachGenderEntry);

		RadioButton rb = (RadioButton) dialogView.findViewById(R.id.coachGenderMaleEntry);
		rb.setTypeface(this.typeface);
		rb = (RadioButton) dialogView.findViewById(R.id.coachGenderFemaleEntry);
		rb.setTypeface(this.typeface);
		// Female is preselected only when coachGender is non-empty and differs, ignoring case,
		// from MALE_SEX. Example: null, "" or the male constant selects male, and any other text
		// selects female.
		if (coachGender != null && !coachGender.equalsIgnoreCase("")
				&& !coachGender.equalsIgnoreCase(com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO.MALE_SEX)) {
			genderGroup.check(R.id.coachGenderFemaleEntry);
		} else {
			genderGroup.check(R.id.coachGenderMaleEntry);
		}

		label = (TextView) dialogView.findViewById(R.id.genderTitleForm);
		label.setTypeface(this.typeface);

		zipCodeEntry = (EditText) dialogView.findViewById(R.id.coachZipCodeEntry);
		zipCodeEntry.setTypeface(this.typeface);
		// The phone input type shows a numeric keypad for the zip code.
		zipCodeEntry.setInputType(InputType.TYPE_CLASS_PHONE);

		label = (TextView) dialogView.findViewById(R.id.zipCodeTitleForm);
		label.setTypeface(this.typeface);

		dialog.setButton(resources.getString(R.string.accountFormSubmit), new CoachAccountCreateDialogListener());
		dialog.setButton2(resources.getString(R.string.accountFormCancel), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});

		return dialog;
	}

	/**
	 * Handles the Submit button. validateRegistrationForm fills the fields below from the form,
	 * and submitRegistration uses them only when every check passed.
	 */
	class CoachAccountCreateDialogListener implements DialogInterface.OnClickListener {

		private String lastName;
		private String firstName;
		private String email;
		private String password;
		private String zipCode;
		private DialogInterface dialog;

		@Override
		public void onClick(DialogInterface dialog, int which) {
			this.dialog = dialog;
			if (validateRegistrationForm()) {
				submitRegistration();
			}
		}

		private void submitRegistration() {
			Intent result = getIntent();
			try {
				// Male is the default when the checked id matches neither radio button.
				GenderLevelDTO gender = new MaleGenderDTO();
				String sex = com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO.MALE_SEX;
				int selected = genderGroup.getCheckedRadioButtonId();
				switch (selected) {
				case (R.id.coachGenderMaleEntry):
					gender = new MaleGenderDTO();
					sex = com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO.MALE_SEX;
					break;
				case (R.id.coachGenderFemaleEntry):
					gender = new FemaleGenderDTO();
					sex = com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO.FEMALE_SEX;
					break;
				}
				// The local profile and email are written before the request is sent. A
				// ValidationException or IllegalArgumentException here skips the request and marks
				// the result canceled.
				profileService.setSoldaTroAccount(lastName, firstName, email, gender, this.zipCode, password,coachTechnicalId);
				profileService.updateEmailAddress(this.email,coachTechnicalId);

				AccountRegistrationRequestEvent accountRegistrationRequestEvent = new AccountRegistrationRequestEvent();
				accountRegistrationRequestEvent.setEmailAddress(this.email);
				accountRegistrationRequestEvent.setFirstname(this.firstName);
				accountRegistrationRequestEvent.setInvitationCode(null);
				accountRegistrationRequestEvent.setLastname(this.lastName);
				// The request uses the PersonDTO sex constants, chosen by the class of the gender
				// object.
				if (gender != null) {
					if (gender instanceof MaleGenderDTO) {
						accountRegistrationRequestEvent.setSex(PersonDTO.MALE_SEX);
					} else {
						accountRegistrationRequestEvent.setSex(PersonDTO.FEMALE_SEX);
					}
				}
				// The email also serves as the login; the zip code is sent as the work location
				// city, and the country comes from the activity's locale.
				accountRegistrationRequestEvent.setUserLogin(this.email);
				accountRegistrationRequestEvent.setUserPassword(this.password);
				accountRegistrationRequestEvent.setWorkLocationCity(this.zipCode);
				accountRegistrationRequestEvent.setUserCountry(getResources().getConfiguration().locale);

				new AccountRegistrationRequestTask(CoachAccountAuthenticatorActivity.this,accountRegistrationRequestEvent.getUserPassword(),coachTechnicalId).execute(accountRegistrationRequestEvent);
			} catch (IllegalArgumentException iae) {
				// A failure reported by the local profile service or the task constructor cancels
				// the result; the dialog has already handled its click, and no request is sent.
				setResult(RESULT_CANCELED, result);
				Log.e(logTag, "Exception during the account save", iae);
			} catch (ValidationException e) {
				setResult(RESULT_CANCELED, result);
				Log.e(logTag, "Exception during the account save", e);
			}
		}

		/**
		 * Capitalizes the names before validating them. Every check runs so that all invalid
		 * fields are marked at once.
		 */
		private boolean validateRegistrationForm() {
			boolean isValidated = true;
			lastName = capitalize(nameEntry.getText().toString());
			if (!DefinedStringValidator.validate(lastName)) {
				nameEntry.setError(getText(R.string.invalid_coach_lastname_exception_message));
				isValidated = false;
			}
			firstName = capitalize(surnameEntry.getText().toString());
			if (!DefinedStringValidator.validate(firstName)) {
				surnameEntry.setError(getText(R.string.invalid_coach_surname_exception_message));
				isValidated = false;
			}
			email = registrationLoginEntry.getText().toString();
			if (!EmailValidator.validate(email)) {
				registrationLoginEntry.setError(getText(R.string.invalid_coach_login_exception_message));
				isValidated = false;
			}
			password = registrationPasswordEntry.getText().toString();
			if (!UserAccountPasswordValidator.validate(password)) {
				registrationPasswordEntry.setError(getText(R.string.authenticateform_error_invalid_password));
				isValidated = false;
			}
			zipCode = zipCodeEntry.getText().toString();
			// The zip code is optional: "" passes, while a non-empty value must satisfy
			// ZipCodeValidator.
			if (zipCode.length() > 0 && !ZipCodeValidator.validate(zipCode)) {
				zipCodeEntry.setError(getText(R.string.invalid_coach_zipCode_exception_message));
				isValidated = false;
			}
			return isValidated;
		}

	}

	
	/**
	 * Builds the first dialog for a coach without a referential account. Its two buttons open the
	 * registration dialog or the login dialog in its place. Unlike the other dialogs, it can be
	 * closed by touching outside.
	 */
	@SuppressLint("InflateParams")
	private CustomizedDialogWrapper buildChoiceDialog() {
		final CustomizedDialogWrapper dialog = DialogBuilder.buildCustomizedDialog(this,null);

		LayoutInflater inflater = LayoutInflater.from(this);
		final View dialogView = inflater.inflate(R.layout.dialog_coach_account_choice, null);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		dialog.setIcon(R.drawable.ic_dialog_account);

		dialog.setView(dialogView);

		dialog.setTitle(resources.getText(R.string.accountChoiceFormTitle));

		Button registrationButton = (Button) dialogView.findViewById(R.id.createAccountButton);
		registrationButton.setTypeface(this.typeface);
		registrationButton.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				// currentDialog must be set before dialog.cancel(). Cancel triggers the listener
				// below, which would finish the activity while currentDialog is still null.
				currentDialog = buildRegistrationDialog();
				dialog.cancel();
				currentDialog.show();
			}
		});

		Button loginButton = (Button) dialogView.findViewById(R.id.useAccountButton);
		loginButton.setTypeface(this.typeface);
		loginButton.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				currentDialog = buildLoginDialog();
				if (dialog != null) {
					dialog.cancel();
				}
				currentDialog.show();
			}
		});

		// Back key or an outside touch with no follow-up dialog ends the activity.
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialogInter) {
				if (currentDialog == null) {
					finish();
				}
			}
		});
		return dialog;
	}

	/**
	 * Loads the coach account and shows the login dialog or the account choice dialog
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Services are created first because the profile lookups below need profileService.
		super.onCreate(savedInstanceState);

		persistenceService = Factory.getUserAccountPersistenceService(this);
		profileService = Factory.getCoachProfileService(persistenceService, getApplicationContext());

		// Get information from main activity
		Intent extractIntent = getIntent();
		// Defaults to -1 when the extra is absent; only positive ids are used for the lookup.
		this.coachTechnicalId = extractIntent.getLongExtra("COACH_TECHNICALID", -1L);
		com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO user = null;
		if(this.coachTechnicalId!=null && this.coachTechnicalId>0L){
			user = this.profileService.getCoachAccount(this.coachTechnicalId);
		}
		if(user==null){
			// Fallback lookup. The cast selects the String overload of getCoachAccount. The code
			// below reads user directly, so this lookup is expected to return a profile.
			user = this.profileService.getCoachAccount((String) null);
		}
		this.coachName = extractIntent.getStringExtra("COACH_NAME");
		// Example: a COACH_NAME extra of "" or none falls back to the stored last name; the same
		// rule applies to each extra below.
		if (this.coachName == null || "".equals(this.coachName)) {
			this.coachName = user.getLastName();
		}
		this.coachSurname = extractIntent.getStringExtra("COACH_SURNAME");
		if (this.coachSurname == null || "".equals(this.coachSurname)) {
			this.coachSurname = user.getFirstName();
		}
		this.coachLogin = extractIntent.getStringExtra("COACH_LOGIN");
		if (this.coachLogin == null || "".equals(this.coachLogin)) {
			this.coachLogin = user.getLoginIdentifierMailAddress();
		}
		this.coachGender = extractIntent.getStringExtra("COACH_GENDER");
		if (this.coachGender == null || "".equals(this.coachGender)) {
			this.coachGender = user.getSex();
		}
		this.coachPassword = extractIntent.getStringExtra("COACH_PASSWORD");
		if (this.coachPassword == null || "".equals(this.coachPassword)) {
			this.coachPassword = user.getAccountPassword();
		}
		// Replaced by the loaded profile's id, so the tasks and listeners use the id of the
		// profile actually shown, even after the fallback lookup.
		this.coachTechnicalId = user.getTechnicalIdentifier();

		// Resources and typeface must be set before any dialog is built, since every builder uses
		// both.
		this.resources = getResources();
		this.typeface = TypeFaceHelper.getCoconFont(this);

		CustomizedDialogWrapper dialog = null;
		// A non-empty referential account id means the coach already has a hub account, so the
		// login dialog is shown directly; otherwise the choice dialog offers login or
		// registration.
		if(user.getReferentialUserAccountID()!=null && !user.getReferentialUserAccountID().equals("")){
			dialog = this.buildLoginDialog();
		}else{
			dialog = this.buildChoiceDialog();
		}
		dialog.show();
	}

}
