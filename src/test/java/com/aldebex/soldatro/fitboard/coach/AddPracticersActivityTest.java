/*
 * Drives the coach's add practicer screen under Robolectric, using a contacts provider installed
 * by each test. The catalog's add button starts the add screen. Tapping a contact opens a form
 * filled from it, and confirming the form stores a practicer under the contact's id. The tests
 * cover a successful add seen back in the catalog, an empty login kept on the form, and a
 * duplicate mail refused by an alert.
 */
package com.aldebex.soldatro.fitboard.coach;

import static com.aldebex.soldatro.fitboard.coach.PracticerScreensSupport.openCatalog;
import static com.aldebex.soldatro.fitboard.coach.PracticerScreensSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.aldebex.soldatro.fitboard.Factory;
import com.aldebex.soldatro.fitboard.coach.technical.persist.dbo.Db4oTestDatabase;
import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;


/**
 * Adding a practicer from a contact of the phone, served through Robolectric's content resolver.
 */
@RunWith(RobolectricTestRunner.class)
public class AddPracticersActivityTest {

	private final Application application = RuntimeEnvironment.getApplication();

	@Before
	public void useThisTestsDatabaseFile() throws Exception {
		// Runs before each test so that practicers stored by one test cannot satisfy or block
		// another test's lookups and duplicate mail check.
		Db4oTestDatabase.startOnNewFile();
	}

	/** The add screen as the catalog's add button opens it, with the contact list loaded. */
	private ActivityController<AddPracticersActivity> openAddScreen(PracticersCatalogActivity catalog) throws Exception {
		// The add screen is built from the intent the catalog's click started, so it gets whatever
		// extras the catalog puts on it.
		catalog.findViewById(R.id.addpracticer_button).performClick();
		Intent intent = shadowOf(catalog).getNextStartedActivity();
		ActivityController<AddPracticersActivity> controller = Robolectric.buildActivity(AddPracticersActivity.class, intent)
				.setup();
		ListView contacts = (ListView) controller.get().findViewById(R.id.contactsList);
		// The list may not be filled yet when setup returns, so it is polled. Each test installs
		// exactly one contact, hence the count of one.
		waitFor(() -> contacts.getChildCount() == 1);
		return controller;
	}

	/** Taps the contact's add button: the account form opens, filled from the contact. */
	private static Dialog openAccountForm(AddPracticersActivity screen) {
		ListView contacts = (ListView) screen.findViewById(R.id.contactsList);
		contacts.getChildAt(0).findViewById(R.id.recordedPracticerStatus).performClick();
		// The form is taken as the latest dialog shown, so no other dialog may open between the
		// click and this call.
		return ShadowDialog.getLatestDialog();
	}


	@Test
	public void aContactIsAddedAsAPracticerAndShowsInTheCatalog() throws Exception {
		PhoneContactsProvider phone = PhoneContactsProvider.install();
		// The display name is given last name first; the assertions below expect the stored
		// practicer to have it split the other way round.
		phone.addContact(21L, "Martin Lea", "lea.martin@example.org");
		PracticersCatalogActivity catalog = openCatalog(this.application);
		ActivityController<AddPracticersActivity> add = openAddScreen(catalog);

		Dialog form = openAccountForm(add.get());
		assertEquals("lea.martin@example.org",
				((EditText) form.findViewById(R.id.practicerLoginEntry)).getText().toString());
		// The first dialog button confirms the form, which stores the practicer under contact id
		// 21.
		form.findViewById(R.id.customDialogButton1).performClick();

		UserAccountDTO practicer = Factory.getUserAccountPersistenceService(this.application).findPracticer(21L);
		assertEquals("lea.martin@example.org", practicer.getLoginIdentifierMailAddress());
		assertEquals("Lea", practicer.getFirstName());
		assertEquals("Martin", practicer.getLastName());

		// Back in the catalog, which reloads on the added count
		add.get().onBackPressed();
		shadowOf(catalog).receiveResult(shadowOf(catalog).getNextStartedActivityForResult().intent,
				Activity.RESULT_OK, shadowOf(add.get()).getResultIntent());
		ListView list = (ListView) catalog.findViewById(R.id.practicersList);
		// The catalog reloads after the result, so the list is polled. The row is expected to show
		// the first name and then the last name.
		waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals("Lea Martin",
				((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.contactEntryText)).getText().toString());
	}

	@Test
	public void anEmptyMailIsRefusedWithTheScreensMessage() throws Exception {
		// This contact has no mail, so the form's login starts empty.
		PhoneContactsProvider.install().addContact(22L, "Durand Paul");
		ActivityController<AddPracticersActivity> add = openAddScreen(openCatalog(this.application));

		Dialog form = openAccountForm(add.get());
		EditText login = (EditText) form.findViewById(R.id.practicerLoginEntry);
		assertEquals("", login.getText().toString());
		form.findViewById(R.id.customDialogButton1).performClick();

		assertEquals(this.application.getText(R.string.invalid_coach_login_exception_message).toString(),
				String.valueOf(login.getError()));
		// The form stays open for a correction, and nothing is stored under id 22.
		assertTrue(form.isShowing());
		assertNull(Factory.getUserAccountPersistenceService(this.application).findPracticer(22L));
	}

	@Test
	public void aMailUsedByAnotherPracticerIsRefused() throws Exception {
		// A practicer already holding the same mail is stored first, under another id.
		PracticerScreensSupport.storePracticer(this.application, 23L, "Lea", "Martin", "lea.martin@example.org");
		PhoneContactsProvider.install().addContact(24L, "Martin Lea", "lea.martin@example.org");
		ActivityController<AddPracticersActivity> add = openAddScreen(openCatalog(this.application));

		openAccountForm(add.get()).findViewById(R.id.customDialogButton1).performClick();

		assertEquals(this.application.getString(R.string.impossiblePracticerAddAlertText),
				((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.message)).getText().toString());
		// The refusal must also leave id 24 unstored.
		assertNull(Factory.getUserAccountPersistenceService(this.application).findPracticer(24L));
	}
}
