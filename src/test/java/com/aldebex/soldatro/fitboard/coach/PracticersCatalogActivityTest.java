/*
 * Robolectric tests of the practicers catalog, each run on a fresh database file. Practicers are
 * stored through the support class or the persistence service, and the catalog is opened. waitFor
 * then polls until the list shows the expected rows, since the rows are not all there at once. The
 * tests read the shown names from the adapter, drive each entry's menu by item position, and check
 * the database or the account's sync state.
 */
package com.aldebex.soldatro.fitboard.coach;

import static com.aldebex.soldatro.fitboard.coach.PracticerScreensSupport.openCatalog;
import static com.aldebex.soldatro.fitboard.coach.PracticerScreensSupport.storePracticer;
import static com.aldebex.soldatro.fitboard.coach.PracticerScreensSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.aldebex.soldatro.core.technical.auth.SoldaTroAccountManager;
import com.aldebex.soldatro.fitboard.Factory;
import com.aldebex.soldatro.fitboard.coach.technical.persist.dbo.Db4oTestDatabase;
import com.aldebex.soldatro.fitboard.core.bo.profiling.PracticerDTO;
import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;
import com.aldebex.soldatro.fitboard.core.bo.training.TrainingSessionDTO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;


@RunWith(RobolectricTestRunner.class)
public class PracticersCatalogActivityTest {

	private final Application application = RuntimeEnvironment.getApplication();

	@Before
	public void useThisTestsDatabaseFile() throws Exception {
		Db4oTestDatabase.startOnNewFile();
	}


	/**
	 * Builds each row from the adapter and reads its contact text. An adapter that is not set yet
	 * gives an empty list instead of a failure.
	 */
	private static List<String> shownNames(PracticersCatalogActivity catalog) {
		ListView list = (ListView) catalog.findViewById(R.id.practicersList);
		List<String> names = new ArrayList<String>();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			names.add(((TextView) adapter.getView(i, null, list).findViewById(R.id.contactEntryText)).getText().toString());
		}
		return names;
	}

	@Test
	public void theCatalogListsTheStoredPracticersAndASearchNarrowsTheList() throws Exception {
		storePracticer(this.application, 11L, "Lea", "Martin", "lea.martin@example.org");
		storePracticer(this.application, 12L, "Paul", "Durand", "paul.durand@example.org");
		storePracticer(this.application, 13L, "Anne", "Petit", "anne@club.example.net");

		PracticersCatalogActivity catalog = openCatalog(this.application);
		// Polls until three rows show, because the list is not complete right after opening.
		waitFor(() -> shownNames(catalog).size() == 3);
		List<String> all = shownNames(catalog);
		// The names are sorted first, so only the set of names is checked, not the catalog's
		// order.
		all.sort(null);
		assertEquals(List.of("Anne Petit", "Lea Martin", "Paul Durand"), all);

		((EditText) catalog.findViewById(R.id.autocomplete_contacts_name)).setText("durand");
		waitFor(() -> shownNames(catalog).size() == 1);
		assertEquals(List.of("Paul Durand"), shownNames(catalog));

		((EditText) catalog.findViewById(R.id.autocomplete_contacts_name)).setText("club.example");
		waitFor(() -> shownNames(catalog).equals(List.of("Anne Petit")));
		assertEquals(List.of("Anne Petit"), shownNames(catalog));
	}

	@Test
	public void aDeletedPracticerLeavesTheCatalogWithHisSessions() throws Exception {
		UserAccountDTO practicer = storePracticer(this.application, 14L, "Lea", "Martin", "lea.martin@example.org");
		TrainingSessionDTO session = new TrainingSessionDTO();
		session.setPracticer(practicer);
		session.setSessionStartDate(new Date());
		Factory.getTrainingSessionPersistenceService(this.application).saveTrainingSession(session);
		// Exactly one session is found for that date before the deletion.
		assertEquals(1, Factory.getTrainingSessionPersistenceService(this.application)
				.getAllSessionsByDate(session.getSessionStartDate()).length);
		PracticersCatalogActivity catalog = openCatalog(this.application);
		ListView list = (ListView) catalog.findViewById(R.id.practicersList);
		// Waits for a laid-out row, since the click below goes to the list's first child view.
		waitFor(() -> list.getChildCount() == 1);

		// The entry's menu: delete, then confirm
		list.getChildAt(0).performClick();
		ListView menu = (ListView) ((ViewGroup) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.contentView))
				.getChildAt(0);
		// Position 3 of the entry menu is taken as the delete item; a confirmation dialog follows.
		menu.performItemClick(null, 3, 3);
		// Idling lets the confirmation dialog show before its positive button is pressed.
		shadowOf(Looper.getMainLooper()).idle();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> shownNames(catalog).isEmpty());

		assertEquals(List.of(), shownNames(catalog));
		// Both lookups must give null: the practicer is gone, and getAllSessionsByDate returns
		// null rather than an empty array once his session is removed too.
		assertNull(Factory.getUserAccountPersistenceService(this.application).findPracticer(14L));
		assertNull(Factory.getTrainingSessionPersistenceService(this.application)
				.getAllSessionsByDate(session.getSessionStartDate()));
	}

	/** A practicer without login mail gets his connection data only once the coach picks one of his addresses. */
	@Test
	public void theConnectionDataGoOnlyOnceTheCoachPicksOneOfThePracticersAddresses() throws Exception {
		Account account = new Account("anne@example.org", SoldaTroAccountManager.ACCOUNT_TYPE);
		// Adds an account of the app's account type, so a sync can be checked for it below.
		AccountManager.get(this.application).addAccountExplicitly(account, "secret", null);
		// The device contact carries two mail addresses, while the stored practicer has no login
		// mail, only the contact id.
		PhoneContactsProvider.install().addContact(15L, "Martin Lea", "lea@home.example.org", "lea@work.example.org");
		UserAccountDTO practicer = new UserAccountDTO(new PracticerDTO());
		practicer.setDeviceContactId(15L);
		practicer.setFirstName("Lea");
		practicer.setLastName("Martin");
		Factory.getUserAccountPersistenceService(this.application).store(practicer);
		PracticersCatalogActivity catalog = openCatalog(this.application);
		ListView list = (ListView) catalog.findViewById(R.id.practicersList);
		waitFor(() -> list.getChildCount() == 1);

		list.getChildAt(0).performClick();
		// Item 4 of the entry menu leads to the choice among the contact's addresses; no sync may
		// be active at this point.
		choose(4);
		assertFalse("no sync before an address is picked", ContentResolver.isSyncActive(account, "com.aldebex.soldatro.fitboard.coach.practicers"));
		// Picking item 1 of the address list must start a sync for the practicers authority on
		// that account.
		choose(1);
		assertTrue("a sync once an address is picked", ContentResolver.isSyncActive(account, "com.aldebex.soldatro.fitboard.coach.practicers"));
	}

	/** Picks an item of the latest item dialog. */
	private static void choose(int item) {
		ListView items = (ListView) ((ViewGroup) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.contentView))
				.getChildAt(0);
		// A null view is passed, with item as both position and id, and the idle lets the click's
		// dialog or work finish before the caller's next step.
		items.performItemClick(null, item, item);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
