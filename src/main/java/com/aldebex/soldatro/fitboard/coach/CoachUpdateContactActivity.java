/*
 * Lets the coach edit the phone number and contact email of the account received through the
 * intent. Each field is saved through the profile service when the keyboard's send action fires or
 * the field loses focus. The host tab activity also triggers both saves through notifyTabChange. A
 * successful save marks the tab as updated and rebuilds the result intent, which the host reads
 * when this activity finishes. When the host reports that another tab changed the account, the
 * account is reloaded and the views are rebuilt.
 */
package com.aldebex.soldatro.fitboard.coach;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.aldebex.soldatro.fitboard.Factory;
import com.aldebex.soldatro.fitboard.coach.business.CoachProfileService;
import com.aldebex.soldatro.fitboard.coach.technical.persist.UserAccountPersistenceService;
import com.aldebex.soldatro.fitboard.coach.utils.TypeFaceHelper;
import com.aldebex.soldatro.fitboard.core.bo.profiling.CoachDTO;
import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;
import com.soldatro.core.ValidationException;

import unnamed.ExtraKeys;
import unnamed.SyncPreferences;

public class CoachUpdateContactActivity extends Activity implements TabChangedObserver{
	
	private boolean subjectUpdated;
	private UserAccountDTO userAccount;
	private CoachProfileService coachProfileService;
	private UserAccountPersistenceService userAccountPersistenceService;
	private Typeface typeface;
	private EditText phoneEditText, mailEditText;
	private PhoneFormEditorListener phoneListener;
	private MailFormEditorListener mailListener;
	
	public CoachUpdateContactActivity(){
		subjectUpdated = false;
	}
	
	class PhoneFormEditorListener implements TextView.OnEditorActionListener{
		
		private EditText editText;
		
		public PhoneFormEditorListener(EditText editText){
			this.editText = editText;
		}
		
		/**
		 * No save is attempted while the account has no technical identifier, and op then stays
		 * false. A ValidationException is shown as an error on the field rather than thrown. The
		 * result is rebuilt whenever any earlier save succeeded, not only this one.
		 */
		private boolean submitPhoneNumber(){
			String newPhone = editText.getText().toString();
			boolean op = false;
			try {
				if (userAccount.getTechnicalIdentifier() != null)
					op = coachProfileService.updatePhoneNumber(newPhone, userAccount.getTechnicalIdentifier());
				// The local copy takes the new number once it is saved, as the result hands it on.
				if (op) {
					userAccount.setCurrentPhoneNumber(newPhone);
					setSubjectUpdated(true);
				}
			} catch (ValidationException e) {
				editText.setError(e.getMessage());
			}
			if (isSubjectUpdated())
				prepareResult(RESULT_OK);
			return op;
		}
		
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			if (actionId == EditorInfo.IME_ACTION_SEND){
				submitPhoneNumber();
			}
			// Returning false leaves the editor's default handling of the action in place.
			return false;
		}
		
	}
	
	class MailFormEditorListener implements TextView.OnEditorActionListener{
		
		private EditText editText;
		
		public MailFormEditorListener(EditText editText){
			this.editText = editText;
		}
		
		/**
		 * The local role's mail address is set whenever the service call returns without throwing.
		 * The result is rebuilt under the same rule as for the phone number.
		 */
		private boolean submitMailAddress(){
			String newMail = editText.getText().toString();
			boolean op = true;
			try{
				op = coachProfileService.updateEmailAddress(newMail, userAccount.getTechnicalIdentifier());
				CoachDTO coach = (CoachDTO)userAccount.getRole();
				coach.setContactMailAddress(newMail);
				if (op)
					setSubjectUpdated(true);
			} catch (Exception e) {
				editText.setError(e.getMessage());
			}
			if (isSubjectUpdated())
				prepareResult(RESULT_OK);
			return op;
		}
		
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			if (actionId == EditorInfo.IME_ACTION_SEND){
				submitMailAddress();
			}
			return false;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Registering with the parent under the tab name lets the host call notifyTabChange on
		// this activity when the user leaves this tab.
		Bundle extras = this.getIntent().getExtras();
		if (extras != null){
			userAccount = (UserAccountDTO)extras.getSerializable(ExtraKeys.coachUserAccountKey);
			String tagName = extras.getString(ExtraKeys.tabObserverTagNameKey);
			if (tagName != null && !tagName.equals("") && this.getParent() instanceof TabChangeObservable)
				((TabChangeObservable)this.getParent()).addObserver(this, tagName);
		}
		this.typeface = TypeFaceHelper.getCoconFont(this);
		userAccountPersistenceService = Factory.getUserAccountPersistenceService(this);
		coachProfileService = Factory.getCoachProfileService(userAccountPersistenceService, getApplicationContext());
        setupViews();
	}

	/**
	 * Also called after a reload. It resets the content view and builds new listeners, so the
	 * fields show the freshly loaded account.
	 */
	private void setupViews(){
		this.setContentView(R.layout.coach_contact_update_view);
		TextView title = (TextView)findViewById(R.id.coachContact_title);
		title.setTypeface(typeface);
		TextView message = (TextView)findViewById(R.id.coach_contact_header_message);
		message.setTypeface(typeface);
		TextView phoneTitle = (TextView)findViewById(R.id.coachPhoneTitle);
		phoneTitle.setTypeface(typeface);
		phoneEditText = (EditText)findViewById(R.id.coachPhone);
		phoneEditText.setTypeface(typeface);
		phoneEditText.setInputType(InputType.TYPE_CLASS_PHONE);
		phoneListener = new PhoneFormEditorListener(phoneEditText);
		phoneEditText.setOnEditorActionListener(phoneListener);
		// A null phone number leaves the field empty.
		if (userAccount.getCurrentPhoneNumber() != null)
			phoneEditText.setText(userAccount.getCurrentPhoneNumber());
		phoneEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus)
					phoneListener.submitPhoneNumber();
			}
		});
		TextView mailTitle = (TextView)findViewById(R.id.coachEmailTitle);
		mailTitle.setTypeface(typeface);
		mailEditText = (EditText)findViewById(R.id.coachEmail);
		mailEditText.setTypeface(typeface);
		mailEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		mailListener = new MailFormEditorListener(mailEditText);
		mailEditText.setOnEditorActionListener(mailListener);
		// Assumes the account's role is a CoachDTO.
		CoachDTO coach = (CoachDTO)userAccount.getRole();
		if (coach.getContactMailAddress() != null)
			mailEditText.setText(coach.getContactMailAddress());
		mailEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus)
					mailListener.submitMailAddress();		
			}
		});
	}
	
	/**
	 * The account goes in under two keys. The updated flag is true if either this tab or the host
	 * has recorded a change. setIntent is used so the host's finishFromChild can read these extras
	 * through getIntent.
	 */
	private void prepareResult(int resultCode){
		Intent intent = new Intent();
		intent.putExtra(UserAccountDTO.class.getName(), userAccount);
		intent.putExtra(ExtraKeys.coachUserAccountKey, userAccount);
		boolean updatedData = isSubjectUpdated();
		if (getParent() instanceof TabChangeObservable && ((TabChangeObservable)getParent()).isSubjectWasUpdatedDuringTabSwitch())
			updatedData = true;
		intent.putExtra(ExtraKeys.updatedCoachAccountKey, updatedData);
		this.setIntent(intent);
	}
	
	private void setSubjectUpdated(boolean updated){
		this.subjectUpdated = updated;
	}
	
	private boolean isSubjectUpdated(){
		return this.subjectUpdated;
	}
	
	/**
	 * Reloads the account through the stored account id, because another tab has saved changes
	 * that the local copy lacks.
	 */
	@Override
	public void notifyPreviousTabContentsUpdated(boolean updated) {		
		if (updated) {
			setSubjectUpdated(updated);
			SharedPreferences prefs = getSharedPreferences(SyncPreferences.fitboardAccountSettingsName, 0);
			String personId = prefs.getString(SyncPreferences.REFERENTIAL_USER_ACCOUNT_ID_PREFERENCE_NAME, "");
			userAccount = coachProfileService.getCoachAccount(personId);
			setupViews();
		}
	}

	/**
	 * Submits both fields before the tab is left. It returns the accumulated flag, which only ever
	 * gets set to true, so once any save succeeds every later call returns true.
	 */
	@Override
	public boolean notifyTabChange() {
		phoneListener.submitPhoneNumber();
		mailListener.submitMailAddress();
		return this.isSubjectUpdated();
	}

	@Override
	public void onBackPressed() {
		// The result intent must be in place before finish, since the host builds its own result
		// from it in finishFromChild.
		prepareResult(RESULT_OK);
		finish();
	}

	
}
