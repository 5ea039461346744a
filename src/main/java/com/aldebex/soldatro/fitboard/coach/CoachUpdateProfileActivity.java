/*
 * Lets a coach edit their last name, first name, specialty and gender, and shows which device
 * account is linked. onCreate reads the UserAccountDTO from the intent extras, registers with a
 * tab-hosting parent, and builds the views. Each text field commits through its inner listener
 * when the keyboard send action fires or focus leaves the field. Every successful save, a gender
 * choice and a return from the account screen update the shared account and updated flag.
 * updateResultIntent then copies both into the activity's intent so that whoever reads it sees the
 * edited account. The tab host drives notifyTabChange and notifyPreviousTabContentsUpdated around
 * tab switches.
 */
package com.aldebex.soldatro.fitboard.coach;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.aldebex.soldatro.fitboard.Factory;
import com.aldebex.soldatro.fitboard.coach.auth.CoachAccountAuthenticatorActivity;
import com.aldebex.soldatro.fitboard.coach.business.CoachProfileService;
import com.aldebex.soldatro.fitboard.coach.technical.persist.UserAccountPersistenceService;
import com.aldebex.soldatro.fitboard.coach.utils.TypeFaceHelper;
import com.aldebex.soldatro.fitboard.coach.widget.DialogBuilder;
import com.aldebex.soldatro.fitboard.coach.widget.HorizontalStatusButton;
import com.aldebex.soldatro.fitboard.coach.widget.adapter.PracticerGenderHandler;
import com.aldebex.soldatro.fitboard.coach.widget.adapter.PracticerGenderListener;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.practicer.FemaleGenderDTO;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.practicer.GenderLevelDTO;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.practicer.MaleGenderDTO;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.practicer.PracticerGenderReferential;
import com.aldebex.soldatro.fitboard.core.bo.profiling.CoachDTO;
import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;
import com.soldatro.core.ValidationException;

import java.util.List;

import unnamed.ExtraKeys;
import unnamed.SyncPreferences;

public class CoachUpdateProfileActivity extends Activity implements TabChangedObserver, PracticerGenderListener {

	/**
	 * Built in onCreate from the persistence service; every field save and the reload after
	 * account creation go through it.
	 */
	private CoachProfileService profileService;
	private UserAccountPersistenceService persistenceService;
	private EditText lastNameField;
	private EditText surnameField;
	/**
	 * The account being edited, replaced wholesale in onActivityResult; its role is cast to
	 * CoachDTO in several places, so it must carry a coach role.
	 */
	private UserAccountDTO account;
	private Typeface typeface;
	private LastNameFormEditorListener lastNameListener;
	private SurnameFormEditorListener surnameListener;
	private EditText specialtyField;
	private SpecialtyFormEditorListener specialtyListener;
	private HorizontalStatusButton identificationButton;
	private AccountManager accountManager;
	private Resources resources;
	private HorizontalStatusButton genderButton;
	private String tabTag;
	/**
	 * Only ever set to true in the code shown (saves, account return, other-tab updates), so once
	 * raised it stays raised for the life of the activity.
	 */
	private boolean updated = false;

	/**
	 * Needs account, typeface, resources and accountManager already set; it is called from
	 * onCreate and again when another tab reports changes, which re-inflates the layout and
	 * replaces every field and listener.
	 */
	private void initViews() {
		setContentView(R.layout.coach_profile_update_view);
		((TextView) findViewById(R.id.coachNameTitle)).setTypeface(typeface);
		lastNameField = (EditText) findViewById(R.id.coachName);
		lastNameField.setTypeface(typeface);
		// The same listener object serves both the keyboard send action and the focus-loss handler
		// below, so both paths run one save routine.
		lastNameListener = new LastNameFormEditorListener(lastNameField);
		lastNameField.setOnEditorActionListener(lastNameListener);
		if (account.getLastName() != null)
			lastNameField.setText(account.getLastName());

		// Saving on focus loss commits an edit even when the user never presses send, for example
		// when tapping another field.
		lastNameField.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					lastNameListener.saveLastName();
				}
				
			}
		});
		
		((TextView) findViewById(R.id.coachSurnameTitle)).setTypeface(typeface);
		surnameField = (EditText) findViewById(R.id.coachSurName);
		surnameField.setTypeface(typeface);
		surnameListener = new SurnameFormEditorListener(surnameField);
		surnameField.setOnEditorActionListener(surnameListener);
		if (account.getFirstName() != null)
			surnameField.setText(account.getFirstName());

		surnameField.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					surnameListener.saveSurname();
				}
			}
		});
		
		((TextView) findViewById(R.id.coachSpecialtyTitle)).setTypeface(typeface);
		specialtyField = (EditText) findViewById(R.id.coachSpecialty);
		specialtyField.setTypeface(typeface);
		specialtyListener = new SpecialtyFormEditorListener(specialtyField);
		specialtyField.setOnEditorActionListener(specialtyListener);
		// Throws ClassCastException if the account's role is not a CoachDTO.
		CoachDTO uad =(CoachDTO)account.getRole();
		if (uad.getSpecialty() != null)
			specialtyField.setText(uad.getSpecialty());

		specialtyField.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					specialtyListener.saveSpecialty();
				}
			}
		});
		

		identificationButton = (HorizontalStatusButton)findViewById(R.id.coach_identification_button);
		identificationButton.setTypeface(typeface);
		identificationButton.setButtonTitle(R.string.current_identification_label);
		identificationButton.setIcon(R.drawable.coach_account_icon);
		updateIdentificationButton();
		
		
		genderButton = (HorizontalStatusButton) findViewById(R.id.coach_gender_button);
		genderButton.setTypeface(typeface);
		genderButton.setButtonTitle(R.string.practicer_update_gender_label);
		genderButton.setMinimumWidth(identificationButton.getWidth());
		
		genderButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Clearing focus fires the focused field's focus-loss handler, so pending text is
				// saved before the gender dialog opens.
				CoachUpdateProfileActivity.this.getWindow().getCurrentFocus().clearFocus();
				
				Resources r = getResources();
				PracticerGenderReferential.getDefault();
				// A null sex counts as male, and so does anything equal to MALE_SEX ignoring case;
				// any other value is treated as female.
				GenderLevelDTO standing = (account.getSex() == null || account.getSex().equalsIgnoreCase(UserAccountDTO.MALE_SEX))?new MaleGenderDTO():new FemaleGenderDTO();
				List<GenderLevelDTO> referenceList = PracticerGenderReferential.getPracticerGenderScale();
				
				
				// The handler gets this activity as its listener, so a pick in the dialog arrives
				// in notifyGenderChange.
				PracticerGenderHandler handler = new PracticerGenderHandler(CoachUpdateProfileActivity.this, referenceList);
				
				AlertDialog dialog = DialogBuilder.buildSelectGenderDialog(r.getString(R.string.practicer_update_gender_dialog_title),
																standing,
																CoachUpdateProfileActivity.this, 
																handler,
																referenceList);
					
					
					dialog.setButton2(r.getString(R.string.practicer_update_practicerGender_dialog_cancelButton_text), new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					});
				
				
				
				
				// Handing the dialog to the handler lets it close the dialog once a gender has
				// been chosen.
				handler.setToClose(dialog);
				dialog.show();
				
				
				
			}
		});
		
		
		// Same mapping as the dialog's preselection: null or MALE_SEX shows male, anything else
		// shows female.
		updateGenderButton(account.getSex()!= null?(account.getSex().equalsIgnoreCase(UserAccountDTO.MALE_SEX))?new MaleGenderDTO():new FemaleGenderDTO()
		: new MaleGenderDTO());
		
	}



	/**
	 * Puts the account under two extra keys along with the updated flag, then installs the result
	 * with setIntent, replacing the intent the activity was started with; the result parameter is
	 * not read.
	 */
	private void updateResultIntent(int result) {

		Intent intentResult = new Intent();
		intentResult.putExtra(UserAccountDTO.class.getName(), account);
		intentResult.putExtra(ExtraKeys.coachUserAccountKey, account);
		boolean wasUpdated = isUpdated();
		// When hosted in a tab container, the flag is ORed with the host's own flag. For example,
		// local false and host true gives true.
		if (getParent() instanceof TabChangeObservable) {
			
			if (((TabChangeObservable)getParent()).isSubjectWasUpdatedDuringTabSwitch())
				wasUpdated = true;
		}
		
		intentResult.putExtra(ExtraKeys.updatedCoachAccountKey, wasUpdated);
		
		setIntent(intentResult);

	}


	/**
	 * A null level only resets the icon and leaves the button text as it was.
	 */
	private void updateGenderButton(GenderLevelDTO gl){
		if (gl != null){
		genderButton.setText(resources.getString(gl.getResourceLabelId()));
		genderButton.setIcon(gl.getResourceIconId());
		}else{
			genderButton.setIcon(R.drawable.practicer_gender_icon);
		}
	}
	
	class LastNameFormEditorListener implements OnEditorActionListener 
	{
		private EditText editText;

		
		public LastNameFormEditorListener(EditText editText) {
			super();
			this.editText = editText;
		}

		/**
		 * Capitalises the first character and saves. "smith" becomes "Smith", but "  smith" stays
		 * unchanged because the space has no upper case. Blank text skips capitalisation and is
		 * still saved. With no technical identifier the service is skipped and only the in-memory
		 * account changes. On ValidationException the error is shown, the account is left
		 * unchanged and success keeps its initial true.
		 */
		private boolean saveLastName(){
			boolean success = true;
			String lastNameText = editText.getText().toString();
			try
			{
				if(!lastNameText.trim().equals("")){
					lastNameText = lastNameText.subSequence(0, 1).toString().toUpperCase() + lastNameText.subSequence(1, lastNameText.length()).toString();
					editText.setText(lastNameText);
				}
				//Save only if the account has a technical identifier
				if (account.getTechnicalIdentifier()!= null){
					success = profileService.updateLastName(lastNameText, account.getTechnicalIdentifier());
				}else{
					success = true; 
				}
				// A false from the service leaves both the account and the flag unchanged and
				// keeps any error already shown.
				if (success){
					setUpdated(true);
					account.setLastName(lastNameText);
					editText.setError(null);
				}
			}catch (ValidationException e)
			{
				editText.setError(e.getMessage());
			}
			
			// Runs whenever the flag is raised, even by an earlier save, so the result intent
			// always reflects the latest account.
			if (isUpdated()){
				updateResultIntent(RESULT_OK);
			}
		
			
			return success;
			
		}
		
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			
			switch (actionId) {
			case EditorInfo.IME_ACTION_SEND:
				saveLastName();
				break;

			}
			return false;
		}

	}

	class SurnameFormEditorListener implements OnEditorActionListener 
	{
		private EditText editText;

		
		public SurnameFormEditorListener(EditText editText) {
			super();
			this.editText = editText;
		}

		/**
		 * Same capitalise-then-save rule as the last name, but the text goes into the account's
		 * first name, which is what this field shows.
		 */
		private boolean saveSurname(){
			boolean success = true;
			String firstNameText = editText.getText().toString();
			try
			{
				if(!firstNameText.trim().equals("")){
					firstNameText = firstNameText.subSequence(0, 1).toString().toUpperCase() + firstNameText.subSequence(1, firstNameText.length()).toString();
					editText.setText(firstNameText);
				}
				//Save only if the account has a technical identifier
				if (account.getTechnicalIdentifier()!= null){
					success = profileService.updateSurName(firstNameText, account.getTechnicalIdentifier());
				}else{
					success = true; 
				}
				if (success){
					setUpdated(true);
					account.setFirstName(firstNameText);
					editText.setError(null);
				}
			}catch (ValidationException e)
			{
				editText.setError(e.getMessage());
			}
		
			if (isUpdated()){
				updateResultIntent(RESULT_OK);
			}
			
			return success;
			
		}
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			
			switch (actionId) {
			case EditorInfo.IME_ACTION_SEND:
				saveSurname();
				break;

			}
			return false;
		}

	}
	
	class SpecialtyFormEditorListener implements OnEditorActionListener 
	{
		private EditText editText;

		
		public SpecialtyFormEditorListener(EditText editText) {
			super();
			this.editText = editText;
		}

		private boolean saveSpecialty(){
			boolean success = true;
			String specialtyText = editText.getText().toString();
			try
			{
				// Same capitalise-then-save rule as the name fields. On success the updated flag
				// is set and the account's specialty is changed.
				if(!specialtyText.trim().equals("")){
					specialtyText = specialtyText.subSequence(0, 1).toString().toUpperCase() + specialtyText.subSequence(1, specialtyText.length()).toString();
					editText.setText(specialtyText);
				}
				//Save only if the account has a technical identifier
				if (account.getTechnicalIdentifier()!= null){
					// The specialty is stored on the CoachDTO role rather than on the account
					// itself.
					success = profileService.updateSpecialty(specialtyText, account.getTechnicalIdentifier());
				}else{
					success = true; 
				}
				if (success){
					setUpdated(true);
					((CoachDTO) account.getRole()).setSpecialty(specialtyText);
				}
			}catch (ValidationException e)
			{
				editText.setError(e.getMessage());
			}
			
			if (isUpdated()){
				updateResultIntent(RESULT_OK);
			}
		
			
			return success;
			
		}
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			
			switch (actionId) {
			case EditorInfo.IME_ACTION_SEND:
				saveSpecialty();
				break;

			}
			return false;
		}


	}
	
	
	/**
	 * The result intent is refreshed from the current account before finishing, so the caller sees
	 * the edits even if no save happened just before.
	 */
	@Override
    public void onBackPressed() {
     
      updateResultIntent(RESULT_OK);
      finish();
    }
  
  
  
  /**
   * Only the first account of type "com.soldatro" is used. With one, the button shows its name and
   * is not clickable. With none, the title is hidden, a no-account label is shown, and a tap opens
   * account creation.
   */
  private void updateIdentificationButton() {
	Account[] accounts = accountManager.getAccountsByType("com.soldatro");
	String currentLogin;
	if (accounts != null && accounts.length > 0) {
		Account acc = accounts[0];
		identificationButton.setButtonTitle(R.string.current_identification_label);
		identificationButton.changeTitleVisibility(true);
		currentLogin = acc.name;
		identificationButton.setClickable(false);
		identificationButton.setOnClickListener(null);
	} else {
		identificationButton.setButtonTitle("");
		identificationButton.changeTitleVisibility(false);
		currentLogin = resources.getString(R.string.current_identification_no_account);
		identificationButton.setOnClickListener(createAccountListener());
		identificationButton.setClickable(true);
	}
	identificationButton.setText(currentLogin);
	
	}

	
	
	

	/**
	 * Passes the account's current names, sex, password and coach contact address (as the login)
	 * to the authenticator screen. The technical identifier is added only when present.
	 */
	private OnClickListener createAccountListener() {
		return new OnClickListener() {

			@Override
			public void onClick(View v) {

				Bundle args = new Bundle();
				UserAccountDTO uad = account;
				
				args.putString("COACH_NAME", uad.getLastName());
				args.putString("COACH_SURNAME", uad.getFirstName());
				args.putString("COACH_GENDER", uad.getSex());
				args.putString("COACH_PASSWORD", uad.getAccountPassword());
				if (uad.getTechnicalIdentifier() != null)
					args.putLong("COACH_TECHNICALID", uad.getTechnicalIdentifier());
				args.putString("COACH_LOGIN", ((CoachDTO)uad.getRole()).getContactMailAddress());


				Intent intent = new Intent(CoachUpdateProfileActivity.this,	CoachAccountAuthenticatorActivity.class);
				intent.putExtras(args);
				
				// The same bundle is sent as extras and as the options argument. Whatever comes
				// back, including a cancel, is handled in onActivityResult.
				startActivityForResult(intent, 1, args);

			}
		};

	}
	
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		accountManager = AccountManager.get(this);
		resources = getResources();
		persistenceService = Factory.getUserAccountPersistenceService(this);
		profileService = Factory.getCoachProfileService(persistenceService, getApplicationContext());
		Bundle extras =  getIntent().getExtras();
		if (extras != null) {
			account = (UserAccountDTO) extras.getSerializable(ExtraKeys.coachUserAccountKey);
			tabTag= extras.getString(ExtraKeys.tabObserverTagNameKey);
			if ( tabTag != null && !tabTag.equals("")){
				if ( getParent() instanceof TabChangeObservable) {
					((TabChangeObservable)getParent()).addObserver(this,tabTag);
				}
				
			}
		}
		
        typeface = TypeFaceHelper.getCoconFont(this);
        initViews();
	}
	
	/**
	 * Ignores the request and result codes. It reloads the account by the id stored in private
	 * preferences, using an empty string when none is stored, and marks the profile updated
	 * unconditionally.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		SharedPreferences p = getSharedPreferences(SyncPreferences.fitboardAccountSettingsName, Context.MODE_PRIVATE);
		String id = p.getString(SyncPreferences.REFERENTIAL_USER_ACCOUNT_ID_PREFERENCE_NAME, "");

		account = profileService.getCoachAccount(id);
		
		setUpdated(true);
		
		// Name fields are overwritten only with non-empty stored values, so a blank stored name
		// keeps what the user typed.
		if (account.getFirstName() != null && !account.getFirstName().equals(""))
		surnameField.setText(account.getFirstName());
		
		if (account.getLastName() != null && !account.getLastName().equals(""))
		lastNameField.setText(account.getLastName());
		
		
		String gender = account.getSex();
		// Here null, empty or MALE_SEX map to male and any other value to female. For example, an
		// empty sex shows male.
		GenderLevelDTO gl = (gender != null && !gender.equalsIgnoreCase("") && !gender.equalsIgnoreCase(UserAccountDTO.MALE_SEX))?new FemaleGenderDTO():new MaleGenderDTO(); 
		updateGenderButton(gl);
		
		updateIdentificationButton();

		updateResultIntent(RESULT_OK);
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	
	
	private void setUpdated(boolean updated) {
		this.updated = updated;
		
	}


	private boolean isUpdated() {
		return updated;
	}

	/**
	 * Called by the gender handler after a pick. Without a technical identifier nothing is saved
	 * and the account keeps its old sex, but the button still shows the chosen level.
	 */
	@Override
	public void notifyGenderChange(GenderLevelDTO newGenderLevel) {
		
		boolean isUpdated = false;
		
		if (newGenderLevel!= null){
			
			//Save only if the account has a technical identifier
			if (account.getTechnicalIdentifier()!= null){
				isUpdated= profileService.updateCoachGender(newGenderLevel, account.getTechnicalIdentifier());
				
			}
			if(isUpdated){
				// Levels that are neither male nor female fall back to MALE_SEX.
				String gender = UserAccountDTO.MALE_SEX;
				if (newGenderLevel instanceof MaleGenderDTO)
					gender = UserAccountDTO.MALE_SEX;
				else if (newGenderLevel instanceof FemaleGenderDTO)
					gender = UserAccountDTO.FEMALE_SEX;
				account.setSex(gender);
			}
			updateGenderButton(newGenderLevel);
			// A successful gender save raises the flag. Earlier changes stay reported.
			if (isUpdated)
				setUpdated(true);
			if (this.isUpdated()){
				updateResultIntent(RESULT_OK);
			}
		}
		
	}
	
	 


	/**
	 * A false report changes nothing. A true one raises the flag and rebuilds the views from the
	 * current account, discarding field state that had not been saved.
	 */
	@Override
	public void notifyPreviousTabContentsUpdated(boolean wasUpdated) {

		if (wasUpdated){
			updated = wasUpdated;
			initViews();
		}		
		
	}


	/**
	 * Asks the centre layout for focus each time the screen resumes, so that no text field holds
	 * it by default.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		( (LinearLayout)findViewById(R.id.centerarea)).requestFocus();
		
	}


	/**
	 * Called by the tab host before switching. Only the two name fields are saved here, and the
	 * returned flag tells the host whether anything changed.
	 */
	@Override
	public boolean notifyTabChange() {
		
		//Save Subject Before switch
		lastNameListener.saveLastName();
		surnameListener.saveSurname();
		
		return isUpdated();
	}


}
