/*
 * Contact tab for one practicer, editing the phone number, the mail address and the
 * booked-session-in-calendar setting, each saved through the profile service once submitted. A
 * field is submitted when it loses focus, on the keyboard send action, or when the host calls
 * notifyTabChange on a tab switch. Each successful save sets the updated flag and replaces this
 * activity's intent with a result intent carrying the account and that flag, which the host
 * returns when this tab finishes. When another tab reports a change, the stored account is
 * reloaded and the views are rebuilt.
 */
package com.aldebex.soldatro.fitboard.coach;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.aldebex.soldatro.fitboard.Factory;
import com.aldebex.soldatro.fitboard.coach.business.PracticerProfilService;
import com.aldebex.soldatro.fitboard.coach.technical.persist.UserAccountPersistenceService;
import com.aldebex.soldatro.fitboard.coach.utils.TypeFaceHelper;
import com.aldebex.soldatro.fitboard.core.bo.profiling.SettingsFactory;
import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;
import com.soldatro.core.ValidationException;

import unnamed.ExtraKeys;

public class PracticerUpdateContactActivity extends Activity implements TabChangedObserver {
    
    private UserAccountPersistenceService userAccountPersistenceService;
    private PracticerProfilService practicerProfilService;
    private UserAccountDTO practicerAccount;
    private Typeface typeface;
    private EditText phoneEditText;
    private EditText mailEditText;
    private PhoneFormEditorListener phoneListener;
    private MailFormEditorListener mailListener;
    /**
     * Sticky flag that nothing in this class sets back to false. notifyTabChange reports it to the
     * host.
     */
    private boolean updated = false;
    
    
    /**
     * Replaces the whole content view, so it is safe to call again after a reload. Each call
     * creates new field listeners and binds them to the new views.
     */
    private void setupViews() {
        this.setContentView(R.layout.practicer_contact_update_view);
        
        TextView v = (TextView) this.findViewById(R.id.practicerContact_title);
        v.setTypeface(this.typeface);
        
        v = (TextView) this.findViewById(R.id.practicerPhoneTitle);
        v.setTypeface(this.typeface);
        
        this.phoneEditText = (EditText) this.findViewById(R.id.practicerPhone);
        this.phoneEditText.setTypeface(this.typeface);
        this.phoneEditText.setInputType(EditorInfo.TYPE_CLASS_PHONE);
        this.phoneListener = new PhoneFormEditorListener(this.phoneEditText);
        this.phoneEditText.setOnEditorActionListener(this.phoneListener);
        // A null phone number leaves the field empty; the mail field below works the same way.
        if (this.practicerAccount.getCurrentPhoneNumber() != null)
            this.phoneEditText.setText(this.practicerAccount.getCurrentPhoneNumber());
        
        this.phoneEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus submits the number, so moving away from the field saves it without
                // the send action.
                if (hasFocus == false) {
                    phoneListener.submitPhoneNumber();
                }
            }
        });
        
        v = (TextView) this.findViewById(R.id.practicerEmailTitle);
        v.setTypeface(this.typeface);
        
        this.mailEditText = (EditText) this.findViewById(R.id.practicerEmail);
        this.mailEditText.setTypeface(this.typeface);
        this.mailEditText.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        this.mailListener = new MailFormEditorListener(this.mailEditText);
        this.mailEditText.setOnEditorActionListener(this.mailListener);
        if (this.practicerAccount.getLoginIdentifierMailAddress() != null)
            this.mailEditText.setText(this.practicerAccount.getLoginIdentifierMailAddress());
        
        this.mailEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus == false) {
                    mailListener.submitEmailAddress();
                }
            }
        });
        
        // An unset calendar setting shows as unchecked. When it is set, it is cast to Boolean.
        RadioButton v1 = (RadioButton)this.findViewById(R.id.PracticerContactBookedTrainingSession_radiobutton);
        // Display default state
        if (this.practicerAccount.getUserSetting(SettingsFactory.PRACTICER_BOOKED_SESSION_IN_CALENDAR) != null) {
            v1.setChecked( (Boolean)this.practicerAccount.getUserSetting(SettingsFactory.PRACTICER_BOOKED_SESSION_IN_CALENDAR)  );
            v1.refreshDrawableState();
        } else {
            v1.setChecked(false);
            v1.refreshDrawableState();
        }
        // change default state
        v1.setOnTouchListener((new View.OnTouchListener() {
            
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                RadioButton rv = (RadioButton)v;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (rv.isChecked()) {
                        rv.setChecked(false);
                        practicerAccount.setUserSetting(SettingsFactory.PRACTICER_BOOKED_SESSION_IN_CALENDAR, false);
                    } else {
                        rv.setChecked(true);
                        practicerAccount.setUserSetting(SettingsFactory.PRACTICER_BOOKED_SESSION_IN_CALENDAR, true);
                    }
                    // The new setting is saved at once. If saving fails, both the button and the
                    // setting go back to the previous value; for example, checked true flips to
                    // false, the save fails, and both return to true.
                    if (practicerProfilService.updateSettings(practicerAccount.getUserSettings(), practicerAccount, false)) {
                        setUpdated(true);
                        updateResultIntent(RESULT_OK);
                    } else {
                        rv.setChecked(!rv.isChecked());
                        practicerAccount.setUserSetting(SettingsFactory.PRACTICER_BOOKED_SESSION_IN_CALENDAR, rv.isChecked());
                    }
                    rv.refreshDrawableState();
                }
                return true;
            }
        }));
    }
    
    /**
     * High level method to populate new Intent for host Activity and set It to be used when {@link #finish()} happened 
     */
    private void updateResultIntent(int resultStatus) {
        // A fresh intent replaces the launch intent each time, carrying the current account and
        // the update flag.
        Intent returnIntent = new Intent();
        returnIntent.putExtra(UserAccountDTO.class.getName(), this.practicerAccount);
        boolean subjectUpdated = this.isUpdated();
        // The host's flag is folded in, so an update made in another tab also reaches the caller
        // through this tab's result.
        if ( (this.getParent() instanceof TabChangeObservable) && ((TabChangeObservable)this.getParent()).isSubjectWasUpdatedDuringTabSwitch())
                subjectUpdated = true;
        returnIntent.putExtra(ExtraKeys.updatedPracticerAccountKey, subjectUpdated);
        // The host's finishFromChild reads this intent back with getIntent and uses it as the
        // activity result.
        this.setIntent(returnIntent);
    }
    
    private void setUpdated(boolean status) {
        this.updated = status;
    }
    
    private boolean isUpdated() {
        return this.updated;
    }
    
    
    
    /* **********************************************************************************************************************
     * INTERFACE implementation
     ************************************************************************************************************************/
    @Override
    public void notifyPreviousTabContentsUpdated(boolean subjectAccountUpdate) {
        // Only a true value is kept, so an update is never cleared. The practicer that another tab
        // stored is shown again, as the profile tab finds it.
        if (subjectAccountUpdate) {
            this.updated = subjectAccountUpdate;
            UserAccountDTO stored = this.userAccountPersistenceService.findPracticer(this.practicerAccount.getDeviceContactId());
            this.practicerAccount = (stored != null) ? stored : this.practicerAccount;
            this.setupViews();
        }
    }
    
    @Override
    public boolean notifyTabChange() {
        // Both fields are submitted so edits not yet sent are saved before the tab changes. The
        // value returned is the cumulative flag, so one earlier successful save keeps it true.
        this.phoneListener.submitPhoneNumber();
        this.mailListener.submitEmailAddress();
        return this.isUpdated();
    }
    
    // ************************************************************************************************************************
    // Android Activity Lifecycle Methods
    // ************************************************************************************************************************
    
    @Override
    public void onBackPressed() {
        // always provide the result intent with its update flag before finishing
        updateResultIntent(RESULT_OK);
        finish();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Requested before setupViews sets the content view, as window features require.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            this.practicerAccount = (UserAccountDTO) extras.getSerializable(UserAccountDTO.class.getName());
            String tabTagNameObserver = extras.getString(ExtraKeys.tabObserverTagNameKey);
            // This tab registers under its tab tag only when the parent is the observable host.
            // That tag is the id the host skips when this tab is the one being switched to.
            if (tabTagNameObserver != null && !tabTagNameObserver.equals("") && getParent() instanceof TabChangeObservable)
                ((TabChangeObservable)getParent()).addObserver(this, tabTagNameObserver);
        }
        
        // services init
        this.userAccountPersistenceService = Factory.getUserAccountPersistenceService(this);
        this.practicerProfilService = Factory.getPracticerProfilService(this.userAccountPersistenceService, this.getApplicationContext());
        
        this.typeface = TypeFaceHelper.getCoconFont(this);
        
        // setupViews reads practicerAccount without checks, so the launch extras must carry it.
        this.setupViews();
    }
    

    // *******************************************************************************************
    // USER ACTION methods
    // *******************************************************************************************
    
    class PhoneFormEditorListener implements TextView.OnEditorActionListener {
        
        private EditText editText;
        
        public PhoneFormEditorListener(EditText editText) {
            this.editText = editText;
        }
        
        /**
         * A ValidationException leaves the account unsaved and shows its message on the field. The
         * result intent is still refreshed whenever any earlier save succeeded.
         */
        private boolean submitPhoneNumber() {
            
            String newPhone = this.editText.getText().toString();
            boolean updated = false;
            
            try {
                updated = practicerProfilService.updatePhoneNumber(newPhone, practicerAccount);
                if (updated)
                    setUpdated(true);
            } catch (ValidationException e) {
                this.editText.setError(e.getMessage());
            }
            if (isUpdated())
                updateResultIntent(RESULT_OK);
            return updated;
        }
        
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_SEND)
                submitPhoneNumber();
            // Returning false leaves the send action unconsumed, so the keyboard's default
            // handling still runs.
            return false;
            
        }
    }
    
    
    class MailFormEditorListener implements TextView.OnEditorActionListener {
        
        private EditText editText;
        
        public MailFormEditorListener(EditText editText) {
            this.editText = editText;
        }
        
        /**
         * Any exception from the service is shown as an error on the field instead of being thrown
         * on.
         */
        private boolean submitEmailAddress() {
            
            String newMail = this.editText.getText().toString();
            boolean updated = true;
            
            try {
                updated =  practicerProfilService.updateEmailAddress(newMail, practicerAccount);
                if (updated)
                    setUpdated(true);
            } catch (Exception e) {
                this.editText.setError(e.getMessage());
            }
            if (isUpdated())
                updateResultIntent(RESULT_OK);
            return updated;
        }
        
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_SEND)
                submitEmailAddress();
            return false;
            
        }
    }

}
