/*
 * Lists the device's contacts, filtered by a search box, and lets the coach either create a
 * practicer account from a contact or, for a contact that is already a practicer, send that
 * practicer's connection data. Each edit of the search text calls refreshContactList, which
 * queries on a background thread and posts the cursor to the handler with a generation number. The
 * handler drops stale results and swaps current ones into the list adapter. Adding a contact first
 * settles a mail address, with a chooser if there are several, then shows an account form whose
 * listener validates the fields and creates the practicer. Going back, or the finalize menu item,
 * returns the number of practicers created.
 */
package com.aldebex.soldatro.fitboard.coach;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import com.aldebex.soldatro.core.business.BusinessPermissionsService;
import com.aldebex.soldatro.core.business.ContactNameHelper;
import com.aldebex.soldatro.core.business.FitBoardPermissions;
import com.aldebex.soldatro.core.business.exception.AlreadyRegisteredPracticerException;
import com.aldebex.soldatro.core.business.exception.AlreadyUsedMailAddressException;
import com.aldebex.soldatro.core.business.validator.DefinedStringValidator;
import com.aldebex.soldatro.fitboard.Factory;
import com.aldebex.soldatro.fitboard.coach.business.PracticerProfilService;
import com.aldebex.soldatro.fitboard.coach.technical.persist.Contacts;
import com.aldebex.soldatro.fitboard.coach.technical.persist.UserAccountPersistenceService;
import com.aldebex.soldatro.fitboard.coach.utils.CustomAlertDialogBuilder;
import com.aldebex.soldatro.fitboard.coach.utils.TypeFaceHelper;
import com.aldebex.soldatro.fitboard.coach.widget.CoachUserHelper;
import com.aldebex.soldatro.fitboard.coach.widget.CustomizedDialogWrapper;
import com.aldebex.soldatro.fitboard.coach.widget.DialogBuilder;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.practicer.FemaleGenderDTO;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.practicer.GenderLevelDTO;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.practicer.MaleGenderDTO;
import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;
import com.soldatro.core.domain.service.validator.EmailValidator;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import unnamed.ExtraKeys;
import unnamed.SyncPreferences;

/**
 * Contact list view, each contact can be added as a practicer if not already a member.
 */
public class AddPracticersActivity extends Activity {

    /**
     * Key under which onSaveInstanceState stores a non-empty search text and
     * onRestoreInstanceState reads it back.
     */
    private static String BUNDLE_TEXT_KEY = "valueOfEditBox";
    /**
     * Cursor shown by the adapter; it is only replaced on the main thread, in the handler.
     */
    private Cursor cursor;
    /**
     * Last text seen by the watcher, kept so onConfigurationChanged can put it back after
     * initViews rebuilds the views.
     */
    private String searchText;
    private EditText searchEditText;
    private ListView contactsListView;
    private Typeface typeface;
    private CoachUserHelper coachUserHelper;
    private Resources resources;
    private ResourceCursorAdapter cursorAdapter;
    private UserAccountDTO currentAccount;
    private BusinessPermissionsService permissionsService;
    private Contacts contacts;
    private PracticerProfilService practicerProfilService;
    /**
     * Stays true until the first accepted query result has moved focus to the list; later results
     * leave focus where it is.
     */
    private boolean initialFocusPending = true;
    /**
     * Bumped for each query started and again in onDestroy. A result is applied only if its arg1
     * still equals this value. Example: typing "a" then "ab" starts generations 1 and 2; if the
     * result for 1 arrives after the counter reached 2, it is closed and dropped.
     */
    private int queryGeneration = 0;
    /**
     * Map keys used to tag the add button of a non-member row with the contact's id and name.
     */
    private final String receiverIdKey = "receiverContactID";
    private final String receiverNameKey = "receiverContactName";
    private UserAccountPersistenceService userAccountPersistence;
    /**
     * Number of practicers created by this activity instance; finishWithResult sends it back to
     * the caller.
     */
    private int addedCount = 0;

    /**
     * Binds one contact row: photo, name, and, depending on membership, either a tappable row for
     * an existing practicer or an enabled add button.
     */
    class ShowCursorAdapter extends ResourceCursorAdapter {

        public ShowCursorAdapter(Context context, int layout, Cursor c) {
            super(context, layout, c);
        }

        @Override
        public void bindView(View view, Context context, final Cursor cursor) {
            try {
                // The row is first made non-clickable, since a list row view may have been bound
                // to another contact before; only the member branch with permission makes it
                // clickable again.
                view.setClickable(false);
                ImageView contactImageView = (ImageView) view.findViewById(R.id.contractEntryPhoto);
                // The _ID column value is the key for both the photo lookup and the membership
                // lookup.
                Long contactId = cursor.getLong(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                Uri contactImageUri = contacts.getPhotoUri(AddPracticersActivity.this, contactId);
                if (contactImageUri != null) {
                    contactImageView.setImageURI(contactImageUri);
                }
                TextView contactTextView = (TextView) view.findViewById(R.id.contactEntryText);
                String contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                contactTextView.setText(contactName);
                contactTextView.setTypeface(typeface);
                ImageButton practicerStatus = (ImageButton) view.findViewById(R.id.recordedPracticerStatus);
                // Membership is checked each time a row is bound, so a list refreshed after a
                // creation shows the new practicer as a member.
                boolean isMember = practicerProfilService.isContactMember(contactId);
                if (isMember) {
                    practicerStatus.setEnabled(false);
                    UserAccountDTO practicer = practicerProfilService.find(contactId);
                    practicerStatus.setClickable(false);
                    // The found account is put on the view so the click listener reads it back
                    // from the clicked view instead of capturing it.
                    view.setTag(practicer);
                    // The row only gets an action when the send-connection-data permission is
                    // granted; otherwise member rows do nothing.
                    if(permissionsService.isValidPermission(FitBoardPermissions.SEND_PRACTICER_CONNECTION_DATAS_FUNCTION_NAME)) {
                        view.setClickable(true);
                        view.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                final UserAccountDTO account = (UserAccountDTO) v.getTag();
                                CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(AddPracticersActivity.this);
                                builder.setTitle(account.getFirstName() + " " +
                                        account.getLastName() + " (" +
                                        account.getLoginIdentifierMailAddress() + ")");
                                builder.setIcon(R.drawable.ic_dialog_info);
                                // A one-item menu; ItemContextDialog only acts on index 0, which
                                // is this item.
                                CharSequence[] mailAddresses = new CharSequence[] {String.format(getResources()
                                        .getString(R.string.sendPracticerConnectionDatas))};
                                // Passing null for the addresses makes sendConnectionMail look up
                                // the contact's own mail addresses.
                                builder.setItems(mailAddresses, new ItemContextDialog(mailAddresses, account, null));
                                builder.setCancelable(true);
                                AlertDialog dialog = builder.create();
                                dialog.setCanceledOnTouchOutside(true);
                                dialog.show();
                            }
                        });
                    }
                } else {
                    practicerStatus.setEnabled(true);
                    practicerStatus.setClickable(true);
                    // Capacity 2 for the id and name entries stored below.
                    HashMap<String, String> hashTag = new HashMap<String, String>(2);
                    hashTag.put(receiverIdKey, contactId.toString());
                    hashTag.put(receiverNameKey, contactName);
                    practicerStatus.setTag(hashTag);
                    practicerStatus.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            HashMap<String, String> receiverTag = (HashMap<String, String>) v.getTag();
                            // The id was stored as a string in the tag and is parsed back here.
                            Long contactId = new Long(receiverTag.get(receiverIdKey));
                            String practicerProposedName = receiverTag.get(receiverNameKey);
                            // A null mail makes addPracticerFromContact fetch the contact's
                            // addresses itself.
                            addPracticerFromContact(contactId, null, practicerProposedName);
                        }
                    });
                }
            } catch (Exception e) {
                // Binding failures leave the entry as it is.
            }
        }
    }

    /**
     * The handler is created while the activity is built on the main thread, so handleMessage runs
     * there. Message 0 carries a query result in obj and the number of its request in arg1.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 0) {
                // A result from any request but the latest is discarded, so a slow older query
                // cannot overwrite a newer list.
                if (msg.arg1 != queryGeneration) {
                    if (msg.obj != null) {
                        // The cursor comes from managedQuery; a closed managed cursor makes the
                        // next onRestart fail on requery.
                        stopManagingCursor((Cursor) msg.obj);
                        ((Cursor) msg.obj).close();
                    }
                    return;
                }
                // The old cursor is kept so it can be taken out of activity management before the
                // adapter swaps it.
                Cursor previous = cursor;
                cursor = (Cursor) msg.obj;
                if (cursorAdapter == null) {
                    cursorAdapter = new ShowCursorAdapter(AddPracticersActivity.this, R.layout.found_contact_entry, cursor);
                    contactsListView.setAdapter(cursorAdapter);
                } else {
                    // The same adapter is attached again because initViews may have replaced
                    // contactsListView, for example after a configuration change.
                    contactsListView.setAdapter(cursorAdapter);
                    if (previous != null) {
                        stopManagingCursor(previous);
                    }
                    // changeCursor closes the old cursor, which is why it was taken out of
                    // management just before.
                    cursorAdapter.changeCursor(cursor);
                }
                // Focus moves to the list only once, after the first list arrives, so later
                // refreshes don't pull focus from the search box.
                if (initialFocusPending) {
                    contactsListView.requestFocus();
                    initialFocusPending = false;
                }
            }
        };
    };

    /**
     * Opens the system editor for a new contact; request code 3 is the one onActivityResult
     * handles.
     */
    protected void launchContactAdder() {
        startActivityForResult(new Intent(Intent.ACTION_INSERT, android.provider.ContactsContract.Contacts.CONTENT_URI), 3);
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        switch (reqCode) {
            case (3):
                if (resultCode == Activity.RESULT_OK) {
                    Uri contactData = data.getData();
                    // A null projection returns all columns of the returned contact URI.
                    Cursor cur = managedQuery(contactData, null, null, null, null);
                    if (cur.moveToFirst()) {
                        int nameColumn = cur.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME);
                        String contactName = cur.getString(nameColumn);
                        searchEditText.setText(contactName);
                    }
                }
                break;
        }
    }

    /**
     * Builds the layout and its listeners. It is used both by onCreate and by
     * onConfigurationChanged, so it replaces searchEditText and contactsListView each time.
     */
    private void initViews() {
        setContentView(R.layout.addpracticersview);
        coachUserHelper.setIconLevel(1);
        coachUserHelper.initContents();
        searchEditText = ((EditText) findViewById(R.id.autocomplete_contacts_name));
        contactsListView = (ListView) findViewById(R.id.contactsList);
        TextWatcher watcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                searchText = s.toString();
                refreshContactList();
            }
        };
        searchEditText.addTextChangedListener(watcher);
        ((TextView)findViewById(R.id.userName)).setTypeface(typeface);
        ((TextView)findViewById(R.id.searchFormTitle)).setTypeface(typeface);
        searchEditText.setTypeface(typeface);
        // Initial query with the box's current text, which is empty on a fresh layout.
        refreshContactList();
    }

    /**
     * Puts addedCount into the result intent. The activity itself is finished by
     * super.onBackPressed after this call.
     */
    private void finishWithResult(int resultCode) {
        Intent data = new Intent();
        data.putExtra(ExtraKeys.addedPracticersCountKey, addedCount);
        setResult(resultCode, data);
    }

    /**
     * Uses the given addresses, or else the contact's own. A contact address is only needed when
     * the practicer has no login mail. With none, an error dialog is shown and the method returns.
     * With several, a chooser is shown. With one, it is taken directly.
     */
    private void sendConnectionMail(UserAccountDTO practicer, List<String> mailAddresses) {
        if(mailAddresses == null || mailAddresses.isEmpty()) {
            mailAddresses = contacts.getContactEmail(this, practicer.getDeviceContactId());
        }
        Resources res = getResources();
        String login = practicer.getLoginIdentifierMailAddress();
        // Both null and an empty login count as having no login mail.
        if(login == null || login.equals("")) {
            if (mailAddresses == null || mailAddresses.isEmpty()) {
                AlertDialog errorDialog = DialogBuilder.buildCustomizedErrorDialog(res
                    .getString(R.string.unknownContactMailAddress_title), res
                    .getString(R.string.unknownContactMailAddress_message), this);
                errorDialog.show();
                return;
            }
            Iterator<String> practicerAddressIterator = mailAddresses.iterator();
            // Copied into an array because the dialog's setItems takes an array.
            String[] mailAddressesTable = new String[mailAddresses.size()];
            int toArrayCount = 0;
            while (practicerAddressIterator.hasNext()) {
                mailAddressesTable[toArrayCount] = practicerAddressIterator.next();
                toArrayCount++;
            }
            // More than one address means the user picks one from a list.
            if (mailAddressesTable.length > 1) {
                CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(this);
                builder.setTitle(res.getString(R.string.practicerMailSelectDialog_title));
                builder.setIcon(R.drawable.ic_dialog_email);
                builder.setCancelable(true);
                builder.setItems(mailAddressesTable, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int item) {
                        String chosenAddress = mailAddressesTable[item];
                        dialog.cancel();
                    }
                });
                builder.setNegativeButton(getResources().getString(R.string.dialogCancelButtonText),
                    new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
                AlertDialog mailSelectDialog = builder.create();
                mailSelectDialog.setCanceledOnTouchOutside(true);
                mailSelectDialog.show();
            } else {
                String chosenAddress = mailAddressesTable[0];
            }
        }
        // Reached when a login already exists or at least one address was found. It builds a
        // progress indicator that cannot be cancelled.
        DialogBuilder.buildFitPlacePublishProgressBar(this, String
            .format(res.getString(R.string.fitplacePublishMessage)), "").setCancelable(false);
    }
    
    /**
     * Without a mail address, looks up the contact's addresses. With none, it goes on with "", so
     * the form opens with an empty login. With exactly one, it calls itself with that address.
     * With several, it shows a chooser whose MailSelectDialogListener calls back with the chosen
     * address. With an address, it shows the account form.
     */
    private void addPracticerFromContact(Long contactId, String contactMail, String practicerProposedName) {
        if(contactMail == null || contactMail.equals(""))  {
            List<String> availableMailAddresses = contacts.getContactEmail(this, contactId);
            if(availableMailAddresses == null || availableMailAddresses.isEmpty()) {
                // defaulting: no known contact mail address.
                contactMail = "";
            } else {
                Iterator<String> practicerAddressIterator = availableMailAddresses.iterator();
                String[] mailAddresses_ = new String[availableMailAddresses.size()];
                int toArrayCount = 0;
                while(practicerAddressIterator.hasNext()) {
                    mailAddresses_[toArrayCount] = practicerAddressIterator.next();
                    toArrayCount++;
                }
                if(mailAddresses_.length > 1){
                    // selection dialog !!!
                    CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(this);
                    builder.setCancelable(true);
                    builder.setIcon(R.drawable.ic_dialog_email);
                    builder.setTitle(resources.getString(R.string.practicerMailSelectDialog_title));
                    DialogInterface.OnClickListener mailSelectListener = new MailSelectDialogListener(contactId, mailAddresses_, practicerProposedName);
                    builder.setItems(mailAddresses_, mailSelectListener);
                    builder.setNegativeButton(getResources().getString(R.string.mailFormCancelPracticerCreatingButtonText),
                                              new DialogInterface.OnClickListener() {
                                                  
                                                  public void onClick(DialogInterface dialog, int id) {
                                                      dialog.cancel();
                                                  }
                                              });
                    AlertDialog mailSelectDialog = builder.create();
                    mailSelectDialog.setCanceledOnTouchOutside(true);
                    mailSelectDialog.show();
                } else {
                    // auto-creating available mail address selection
                    addPracticerFromContact(contactId, mailAddresses_[0], practicerProposedName);
                }
                // The form is opened by the recursive call or by the chooser listener, not by this
                // call.
                return;
            }
        }
        LayoutInflater factory = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        CustomizedDialogWrapper dialog = buildAccountDialog(factory, contactId, practicerProposedName, contactMail);
        dialog.show();        
    }
    
    /**
     * Reads the box on the main thread and bumps the generation. The query runs on a new thread so
     * provider work stays off the UI thread. If the query throws IndexOutOfBoundsException, no
     * message is sent and the list keeps its previous cursor.
     */
    private void refreshContactList() {
        final String query = searchEditText.getText().toString();
        // Pre-increment, so this request gets the new value; the final copy is what the thread
        // sends back as arg1.
        final int generation = ++queryGeneration;
        new Thread(new Runnable() {

            public void run() {
                try {
                    Cursor result = queryContacts(query);
                    handler.obtainMessage(0, generation, 0, result).sendToTarget();
                } catch (IndexOutOfBoundsException e) {}
            }
        }).start();
    }

    /**
     * Uppercases only the first character and keeps the rest, e.g. "smith" gives "Smith" and
     * "mcDonald" gives "McDonald". Null and "" are returned unchanged. toUpperCase uses the
     * default locale.
     */
    private static String capitalizeFirst(String str) {
        if (str == null || "".equals(str)) {
            return str;
        }
        CharSequence cSequence = str.subSequence(0, 1);
        return cSequence.toString().toUpperCase() + str.subSequence(1, str.length()).toString();
    }

    /**
     * Query all Contacts provided by the user.
     * 
     * @param partMatch
     *            the search String used to match Contacts.
     * @return a {@code Cursor} of the found contacts.
     */
    private Cursor queryContacts(String partMatch) {
        return contacts.getContacts(this, partMatch);
    }

    
    /**
     * Builds the account form, prefilled from the contact name and mail. The name is split by
     * ContactNameHelper. With two or more parts, part 0 goes into the surname entry and part 1
     * into the name entry; a single part goes into the name entry only. Male is preselected. The
     * add button goes to PracticerAccountCreateDialogListener and the cancel button only cancels.
     */
    private CustomizedDialogWrapper buildAccountDialog(LayoutInflater factory, Long senderIdentifier, String senderName,
                                                       final String senderMail) {
        CustomizedDialogWrapper dialog = DialogBuilder.buildCustomizedDialog(this, null);
        View accountFormView = factory.inflate(R.layout.dialog_practicer_account_form, null);
        // A tap outside does not dismiss the form, while the back key still does.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.setIcon(R.drawable.ic_dialog_account);
        dialog.setView(accountFormView);
        dialog.setTitle(resources.getText(R.string.clientAccountFormTitle));
        String firstName = "";
        String lastName = "";
        ContactNameHelper cHelper = new ContactNameHelper();
        if(senderName != null && !senderName.equals("")) {
            String[] firstLastName = cHelper.getNames(senderName);
            if (firstLastName.length > 1) {
                lastName = firstLastName[0];
                firstName = firstLastName[1];
            } else {
                firstName = firstLastName[0];
            }
        }
        EditText practicerLastName = (EditText) accountFormView.findViewById(R.id.practicerNameEntry);
        practicerLastName.setTypeface(typeface);
        // This entry is handed to the listener as its lastNameEntry, so its text becomes the
        // lastName argument of createPracticer.
        practicerLastName.setText(firstName);
        ((TextView) accountFormView.findViewById(R.id.practicerNameTitleForm)).setTypeface(typeface);
        EditText practicerSurname = (EditText) accountFormView.findViewById(R.id.practicerSurnameEntry);
        practicerSurname.setTypeface(typeface);
        practicerSurname.setText(lastName);
        ((TextView) accountFormView.findViewById(R.id.practicerSurNameTitleForm)).setTypeface(typeface);
        EditText practicerLogin = (EditText) accountFormView.findViewById(R.id.practicerLoginEntry);
        practicerLogin.setTypeface(typeface);
        practicerLogin.setText(senderMail);
        ((TextView) accountFormView.findViewById(R.id.loginTitleForm)).setTypeface(typeface);
        RadioGroup accountFormGenderGroup = (RadioGroup) accountFormView.findViewById(R.id.practicerGenderEntry);
        ((RadioButton)accountFormView.findViewById(R.id.practicerGenderMaleEntry)).setTypeface(typeface);
        ((RadioButton)accountFormView.findViewById(R.id.practicerGenderFemaleEntry)).setTypeface(typeface);
        // Preselecting male means a gender is always checked; createPracticer also falls back to
        // male.
        accountFormGenderGroup.check(R.id.practicerGenderMaleEntry);
        ((TextView) accountFormView.findViewById(R.id.practicerGenderTitleForm)).setTypeface(typeface);
        // The listener receives the entry views, not their texts, so it reads whatever the user
        // typed when the add button is pressed.
        DialogInterface.OnClickListener dialogAddListener = new PracticerAccountCreateDialogListener(senderIdentifier,
                practicerLastName, practicerSurname, practicerLogin, accountFormGenderGroup);
        dialog.setButton(resources.getString(R.string.clientAccountFormAdd), dialogAddListener);
        DialogInterface.OnClickListener dialogCancelListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        };
        dialog.setButton2(resources.getString(R.string.accountFormCancel), dialogCancelListener);
        return dialog;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        initViews();
        if (searchText != null) {
            searchEditText.setText(searchText);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before any content view is set, which initViews does
        // further down.
        requestWindowFeature(Window.FEATURE_ACTION_BAR);
        final Bundle intentExtras = getIntent().getExtras();
        if (intentExtras != null) {
            currentAccount = (UserAccountDTO) intentExtras.getSerializable(ExtraKeys.coachUserAccountKey);
        }
        contacts = Factory.getContacts();
        userAccountPersistence = Factory.getUserAccountPersistenceService(this);
        practicerProfilService = Factory.getPracticerProfilService(userAccountPersistence, this.getApplicationContext());
        if (currentAccount == null) {
            currentAccount = Factory.getCoachProfileService(userAccountPersistence, this.getApplicationContext())
                    .getCoachAccount(getSharedPreferences(SyncPreferences.fitboardAccountSettingsName,
                                                          Activity.MODE_PRIVATE)
                    .getString(SyncPreferences.REFERENTIAL_USER_ACCOUNT_ID_PREFERENCE_NAME, ""));
        }
        coachUserHelper = new CoachUserHelper(this, currentAccount);
        typeface = TypeFaceHelper.getCoconFont(this);
        // Permissions depend on the account resolved above, so they are fetched after it.
        permissionsService = Factory.getBusinessPermissionsService(currentAccount);
        resources = getResources();
        initViews();
    }
    
    @Override
    protected void onDestroy() {
        // Results still on their way are closed by the handler. The shown cursor is a managed
        // one, which super.onDestroy closes.
        queryGeneration++;
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.addpracticer_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        switch (item.getItemId()) {
            case R.id.button_new_contact:
                launchContactAdder();
                break;
            case R.id.button_finalize:
                onBackPressed();
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }
        return ret;
    }

    @Override
    public void onBackPressed() {
        finishWithResult(Activity.RESULT_OK);
        super.onBackPressed();
    }

    @Override
    protected void onRestoreInstanceState(Bundle state) {
        Object text = state.get(BUNDLE_TEXT_KEY);
        if (text != null) {
            searchEditText.setText((String) text);
        }
        super.onRestoreInstanceState(state);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        try {
            if (searchEditText.getText().toString() != null) {
                if (!searchEditText.getText().toString().equals("")) {
                    outState.putString(BUNDLE_TEXT_KEY, searchEditText.getText().toString());
                }
            }
        } catch (IndexOutOfBoundsException e) {
        }

        super.onSaveInstanceState(outState);
    }
    
    /**
     * Maps the picked item index to its address and calls addPracticerFromContact again with it,
     * which now opens the account form.
     */
    class MailSelectDialogListener implements DialogInterface.OnClickListener {
        private Long contactId;
        private CharSequence[] mailAddresses;
        private String contactName;
        public MailSelectDialogListener(Long contactId, CharSequence[] mailAddresses, String contactName) {
            this.contactId = contactId;
            this.mailAddresses = mailAddresses;
            this.contactName = contactName;
        }

        public void onClick(DialogInterface dialog, int item) {
            // The chooser is closed before the form is opened from the same click.
            dialog.cancel();
            CharSequence selectedMail = mailAddresses[item];
            addPracticerFromContact(contactId, selectedMail.toString(), contactName);
        }
    }
    
    /**
     * Reacts to the member-row menu; only item 0, sending connection data, starts an action.
     */
    class ItemContextDialog implements DialogInterface.OnClickListener {
        
        public ItemContextDialog(CharSequence [] items, UserAccountDTO practicer, List<String> mailAddresses) {
            account = practicer;
            this.mailAddresses = mailAddresses;
        }
        
        private UserAccountDTO account;
        private List<String> mailAddresses;

        public void onClick(DialogInterface dialog, int item) {
            dialog.cancel();
            if(item == 0) {
                sendConnectionMail(account, mailAddresses);
            }
        }
    }
    
    /**
     * On the add button, reads the form entries, validates them and creates the practicer.
     * validateFields stores the capitalized texts in the fields that createPracticer then uses.
     * The clicked dialog is kept so createPracticer can cancel it.
     */
    class PracticerAccountCreateDialogListener implements DialogInterface.OnClickListener {
        private Long contactId;
        private EditText lastNameEntry;
        private EditText surnameEntry;
        private EditText loginEntry;
        private RadioGroup genderGroup;
        private String surname;
        private String lastName;
        private String login;
        private DialogInterface dialogInterface;

        public PracticerAccountCreateDialogListener(Long contactId,
                EditText lastNameEntry,
                EditText surnameEntry,
                EditText loginEntry,
                RadioGroup genderGroup) {
            this.contactId = contactId;
            this.lastNameEntry = lastNameEntry;
            this.surnameEntry = surnameEntry;
            this.loginEntry = loginEntry;
            this.genderGroup = genderGroup;
        }

        /**
         * Closes the form, picks the gender (male unless the female button is checked), then
         * creates the account. On success it counts the creation and refreshes the list so the row
         * turns into a member. An already registered contact and an already used mail address each
         * show their own error dialog.
         */
        private void createPracticer() {
            dialogInterface.cancel();
            try {
                GenderLevelDTO genderLevel = new MaleGenderDTO();
                switch(genderGroup.getCheckedRadioButtonId()) {
                    case R.id.practicerGenderMaleEntry : genderLevel = new MaleGenderDTO(); break;
                    case R.id.practicerGenderFemaleEntry : genderLevel = new FemaleGenderDTO(); break;
                }
                practicerProfilService.createPracticer(contactId, lastName, surname,
                                              login, genderLevel, AddPracticersActivity.this);
                // Incremented only after createPracticer returned without an exception.
                addedCount += 1;
                refreshContactList();
            } catch (AlreadyRegisteredPracticerException e) {
                Resources res = AddPracticersActivity.this.getResources();
                AlertDialog alert = DialogBuilder.buildCustomizedErrorDialog(res.getString(R.string.impossiblePracticerAddAlertTitle),
                                  res.getString(R.string.impossibleContactIdAddAlertText), AddPracticersActivity.this);
                alert.setCancelable(false);
                alert.setCanceledOnTouchOutside(false);
                alert.setButton(AddPracticersActivity.this.getResources().getString(R.string.impossiblePracticerAddAlertExitButton),
                        new DialogInterface.OnClickListener()  {

                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }} );
                alert.show();
            } catch (AlreadyUsedMailAddressException e) {
                Resources res = AddPracticersActivity.this.getResources();
                AlertDialog alert = DialogBuilder.buildCustomizedErrorDialog(res.getString(R.string.impossiblePracticerAddAlertTitle),
                                        res.getString(R.string.impossiblePracticerAddAlertText), AddPracticersActivity.this);
                alert.setCancelable(false);
                alert.setCanceledOnTouchOutside(false);
                alert.setButton(AddPracticersActivity.this.getResources().getString(R.string.impossiblePracticerAddAlertExitButton),
                        new DialogInterface.OnClickListener()  {

                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }} );
                alert.show();
            }
        }
        
        /**
         * Checks all three fields without stopping at the first failure, so each bad field gets
         * its own error mark. It returns false if any check failed. The texts are stored in the
         * fields whether valid or not.
         */
        private boolean validateFields() {
            boolean shouldValidate = true;
            // The name is capitalized before validation, so what is checked and stored is the
            // capitalized text.
            lastName = capitalizeFirst(lastNameEntry.getText().toString());
            if(!DefinedStringValidator.validate(lastName)) {
                lastNameEntry.setError(getText(R.string.invalid_coach_lastname_exception_message));
                shouldValidate = false;
            }
            surname = capitalizeFirst(surnameEntry.getText().toString());
            if (!DefinedStringValidator.validate(surname)) {
                surnameEntry.setError(getText(R.string.invalid_coach_surname_exception_message));
                shouldValidate = false;
            }
            // The login is taken as typed, without capitalization.
            login = loginEntry.getText().toString();
            if(!EmailValidator.validate(login)) {
                loginEntry.setError(getText(R.string.invalid_coach_login_exception_message));
                shouldValidate = false;
            }
            return shouldValidate;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Kept before validation so createPracticer can cancel this dialog; the practicer is
            // only created once every field passes.
            dialogInterface = dialog;
            if(validateFields()) {
                createPracticer();
            }
        }

    }
}
