/*
 * Robolectric tests of the practicer file, a tab activity whose tabs are themselves activities:
 * profile, contact, accessories with a nested transmitter tab, health and survey. Each test starts
 * on a fresh database file in touch mode, stores a practicer and opens the file through the
 * support class. It then types into fields, confirms number and list dialogs, or pairs a belt
 * through a discovery search and its broadcast. The stored practicer is read back through the
 * persistence service, often after a tab switch; the last tests check that a save made by one tab
 * does not overwrite what another tab stored.
 */
package com.aldebex.soldatro.fitboard.coach;

import static com.aldebex.soldatro.fitboard.coach.PracticerScreensSupport.storePracticer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TextView;

import com.aldebex.soldatro.fitboard.Factory;
import com.aldebex.soldatro.fitboard.coach.technical.persist.dbo.Db4oTestDatabase;
import com.aldebex.soldatro.fitboard.coach.widget.NumberPicker;
import com.aldebex.soldatro.fitboard.core.bo.environment.HeartRateDeviceDTO;
import com.aldebex.soldatro.fitboard.core.bo.environment.ResourceDTO;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.practicer.ConfirmedLevelDTO;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.practicer.FemaleGenderDTO;
import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;
import com.aldebex.soldatro.fitboard.devices.BeltStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

import java.util.Collections;
import java.util.LinkedList;


/**
 * The practicer file and its tabs, on a touch screen as the coach uses it (with touch, a field that
 * loses its focus leaves no view focused).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { RealTabsShadows.RealTabActivity.class, RealTabsShadows.RealTabHost.class,
		RealTabsShadows.RealTabSpec.class, RealTabsShadows.TabActivities.class, BeltStandIn.BeltChannel.class })
public class PracticerUpdateActivityTest {

	private final Application application = RuntimeEnvironment.getApplication();

	@Before
	public void useThisTestsDatabaseFileOnATouchScreen() throws Exception {
		Db4oTestDatabase.startOnNewFile();
		// Touch mode is set before each test, before any screen opens, so every tab switch and
		// focus change happens in touch mode.
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
	}

	/** The practicer file as the catalog's open button starts it. */
	private PracticerUpdateActivity openFile(UserAccountDTO practicer) {
		// The file opens on the profile tab: the tests cast getCurrentActivity() to the profile
		// screen right after opening.
		return PracticerScreensSupport.openFile(this.application, practicer);
	}

	@Test
	public void theFileShowsAndSavesTheContact() throws Exception {
		UserAccountDTO practicer = storePracticer(this.application, 31L, "Lea", "Martin", "lea.martin@example.org");
		PracticerUpdateActivity file = openFile(practicer);

		// Tabs are chosen by tag, and the tag is the tab's label string from resources.
		file.getTabHost().setCurrentTabByTag(this.application.getString(R.string.practicer_update_contact_tabname));
		// getCurrentActivity() returns the activity hosted in the selected tab, which here is the
		// contact screen.
		PracticerUpdateContactActivity contact = (PracticerUpdateContactActivity) file.getCurrentActivity();
		EditText mail = (EditText) contact.findViewById(R.id.practicerEmail);
		assertEquals("lea.martin@example.org", mail.getText().toString());
		((EditText) contact.findViewById(R.id.practicerPhone)).setText("0612345678");
		mail.setText("lea@club.example.org");
		// Leaving the contact tab is the step after which the phone and mail are expected in the
		// database; no save button is pressed.
		file.getTabHost().setCurrentTabByTag(this.application.getString(R.string.practicer_update_profile_tabname));

		UserAccountDTO saved = Factory.getUserAccountPersistenceService(this.application).findPracticer(31L);
		assertEquals("lea@club.example.org", saved.getLoginIdentifierMailAddress());
		assertEquals("0612345678", saved.getCurrentPhoneNumber());
		// The file must also report that its subject was updated during this tab switch.
		assertTrue(file.isSubjectWasUpdatedDuringTabSwitch());
	}

	/** Sets the number of the latest number dialog and confirms it. */
	private static void pickNumber(int number) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		((NumberPicker) dialog.findViewById(R.id.numberpicker)).setCurrent(number);
		// The tests read the stored value right after this click, so confirming the dialog is
		// expected to store the number without a tab switch.
		dialog.findViewById(R.id.customDialogButton1).performClick();
	}

	/** Whether the view or one of its children shows the text. */
	private static boolean shows(View view, String text) {
		// A text view is matched on its whole text and is not searched any further.
		if (view instanceof TextView) {
			return text.equals(((TextView) view).getText().toString());
		}
		// The instanceof test inside the loop condition ends the loop at once for a plain view,
		// which then returns false.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			if (shows(((ViewGroup) view).getChildAt(i), text)) {
				return true;
			}
		}
		return false;
	}

	/** Chooses an entry of the latest list dialog. */
	private static void choose(int entry) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The list is taken as the first child of the dialog's content view.
		ListView list = (ListView) ((ViewGroup) dialog.findViewById(R.id.contentView)).getChildAt(0);
		// The child view at the entry's index is passed, and entry serves as both position and id,
		// so entries count from the first visible row.
		list.performItemClick(list.getChildAt(entry), entry, entry);
	}

	@Test
	public void theFileShowsAndSavesTheProfile() throws Exception {
		UserAccountDTO practicer = storePracticer(this.application, 32L, "Paul", "Durand", "paul.durand@example.org");
		PracticerUpdateProfilActivity profile = (PracticerUpdateProfilActivity) openFile(practicer).getCurrentActivity();
		assertEquals("Durand", ((EditText) profile.findViewById(R.id.practicerName)).getText().toString());
		assertEquals("Paul", ((EditText) profile.findViewById(R.id.practicerSurName)).getText().toString());

		profile.findViewById(R.id.practicer_weight).performClick();
		// Weight is checked as a double within 0.01 and height as an Integer, hence the two forms
		// of assertion below.
		pickNumber(72);
		profile.findViewById(R.id.practicer_height).performClick();
		pickNumber(178);
		profile.findViewById(R.id.sport_status_button).performClick();
		// Entry 2 of the sport status list is expected to give the confirmed level, and entry 1 of
		// the gender list the female sex.
		choose(2);
		profile.findViewById(R.id.practicer_gender_button).performClick();
		choose(1);

		UserAccountDTO saved = Factory.getUserAccountPersistenceService(this.application).findPracticer(32L);
		assertEquals(72.0, saved.getCurrentWeight(), 0.01);
		assertEquals(Integer.valueOf(178), saved.getCurrentHeight());
		assertTrue(saved.getGeneralSportPracticeLevel() instanceof ConfirmedLevelDTO);
		assertEquals(UserAccountDTO.FEMALE_SEX, saved.getSex());
		// Each button shows the number, a space, then the unit label from resources, for example
		// "72 " followed by the kilograms label.
		assertTrue(shows(profile.findViewById(R.id.practicer_weight), "72 " + this.application.getString(R.string.kilogramsLabel)));
		assertTrue(shows(profile.findViewById(R.id.practicer_height), "178 " + this.application.getString(R.string.centimetersLabel)));
		assertTrue(shows(profile.findViewById(R.id.practicer_gender_button),
				this.application.getString(new FemaleGenderDTO().getResourceLabelId())));
		assertTrue(shows(profile.findViewById(R.id.sport_status_button),
				this.application.getString(new ConfirmedLevelDTO().getResourceLabelId())));
	}

	/** A weight too large for an int, pasted into the weight picker and confirmed, leaves the weight shown as it was. */
	@Test
	public void aTooLargeWeightPastedInThePickerLeavesTheWeightAsItWas() throws Exception {
		UserAccountDTO practicer = storePracticer(this.application, 37L, "Paul", "Durand", "paul.durand@example.org");
		PracticerUpdateProfilActivity profile = (PracticerUpdateProfilActivity) openFile(practicer).getCurrentActivity();
		profile.findViewById(R.id.practicer_weight).performClick();
		// A known weight of 72 is stored first, so that an unchanged value can be recognised
		// afterwards.
		pickNumber(72);

		profile.findViewById(R.id.practicer_weight).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.numberpicker_input)).setText("99999999999");
		dialog.findViewById(R.id.customDialogButton1).performClick();

		// Both the stored weight and the button's text must still show 72.
		assertEquals(72.0, Factory.getUserAccountPersistenceService(this.application).findPracticer(37L).getCurrentWeight(), 0.01);
		assertTrue(shows(profile.findViewById(R.id.practicer_weight), "72 " + this.application.getString(R.string.kilogramsLabel)));
	}

	@Test
	public void theAccessoriesAndTransmitterTabsListTheBelt() throws Exception {
		UserAccountDTO practicer = storePracticer(this.application, 33L, "Anne", "Petit", "anne.petit@example.org");
		// The BeltStandIn is created before the file opens, so the search started from the
		// accessories tab can find it.
		new BeltStandIn(); // paired with the phone and in reach
		PracticerUpdateActivity file = openFile(practicer);
		file.getTabHost().setCurrentTabByTag(this.application.getString(R.string.practicer_update_accessoires_tabname));
		PracticerUpdateAccessoriesActivity accessories = (PracticerUpdateAccessoriesActivity) file.getCurrentActivity();
		// The accessories screen is itself a tab activity; its current tab is the transmitter
		// screen that holds the gallery.
		PracticerUpdateTransmitterActivity transmitter = (PracticerUpdateTransmitterActivity) accessories.getCurrentActivity();
		Gallery gallery = (Gallery) transmitter.findViewById(R.id.practicer_transmitter_gallery);
		// Before pairing, the gallery lists no belt.
		assertEquals(0, gallery.getAdapter().getCount());

		pairTheBelt(accessories);

		assertEquals(1, gallery.getAdapter().getCount());
		assertTrue(shows(gallery.getAdapter().getView(0, null, gallery), BeltStandIn.NAME));
		assertEquals(this.application.getString(R.string.practicer_accessories_message_onetransmitter_header),
				((TextView) transmitter.findViewById(R.id.practiser_transmitter_header_message)).getText().toString());
		// The paired belt is read back as the first personal resource; the practicer was stored
		// without one, so it is the only one.
		HeartRateDeviceDTO saved = (HeartRateDeviceDTO) Factory.getUserAccountPersistenceService(this.application)
				.findPracticer(33L).getPersonalResources().iterator().next();
		assertEquals(BeltStandIn.ADDRESS, saved.getAddress());
		// Number 1 is the one typed into the configuration dialog by pairTheBelt.
		assertEquals(1, saved.getNumber());
	}

	/** A belt numbered but never given a colour, confirmed in its dialog, is stored with the light blue colour. */
	@Test
	public void aConfirmedBeltWithoutColourIsStoredLightBlue() throws Exception {
		UserAccountDTO practicer = storePracticer(this.application, 38L, "Anne", "Petit", "anne.petit@example.org");
		// The belt gets a name, an address and number 2 but no colour, and is stored on the
		// practicer before the file opens.
		HeartRateDeviceDTO belt = new HeartRateDeviceDTO();
		belt.setName(BeltStandIn.NAME);
		belt.setAddress(BeltStandIn.ADDRESS);
		belt.setNumber(2);
		practicer.setPersonalResources(new LinkedList<ResourceDTO>(Collections.singletonList(belt)));
		Factory.getUserAccountPersistenceService(this.application).updatePracticer(practicer);
		PracticerUpdateActivity file = openFile(practicer);
		file.getTabHost().setCurrentTabByTag(this.application.getString(R.string.practicer_update_accessoires_tabname));
		PracticerUpdateAccessoriesActivity accessories = (PracticerUpdateAccessoriesActivity) file.getCurrentActivity();
		Gallery gallery = (Gallery) accessories.getCurrentActivity().findViewById(R.id.practicer_transmitter_gallery);

		// The first gallery item's modify button opens the belt's dialog, which is then confirmed
		// without any change.
		gallery.getAdapter().getView(0, null, gallery).findViewById(R.id.transmitterModifyButton).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.customDialogButton1).performClick();

		HeartRateDeviceDTO saved = (HeartRateDeviceDTO) Factory.getUserAccountPersistenceService(this.application)
				.findPracticer(38L).getPersonalResources().iterator().next();
		// The stored colour must be the light blue resource id, and number 2 must be kept.
		assertEquals(R.color.lightBluePaletteSelectorColor, saved.getResourceColorId());
		assertEquals(2, saved.getNumber());
	}

	/** Searches the stand-in belt from the accessories tab and pairs it as number 1. */
	private void pairTheBelt(PracticerUpdateAccessoriesActivity accessories) {
		// The search announces the paired belt; the phone's Bluetooth then ends its discovery
		accessories.findViewById(R.id.add_transmitter_button).performClick();
		// Idling runs the work the search posted to the main looper before the finished broadcast
		// is sent.
		shadowOf(Looper.getMainLooper()).idle();
		// The finished broadcast is sent by hand, and the second idle lets the screen react and
		// show the dialog listing what it found.
		this.application.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
		shadowOf(Looper.getMainLooper()).idle();
		// The expected row is the label pattern filled with the belt's name and address.
		String found = String.format(this.application.getString(R.string.practicer_detected_accessory_to_pair_label),
				BeltStandIn.NAME, BeltStandIn.ADDRESS);
		assertTrue(shows(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.contentView), found));
		// Picks the found belt, then confirms the next dialog; the configuration dialog with the
		// number field comes after that.
		choose(0);
		ShadowDialog.getLatestDialog().findViewById(R.id.customDialogButton1).performClick();
		Dialog configuration = ShadowDialog.getLatestDialog();
		((EditText) configuration.findViewById(R.id.deviceNumber)).setText("1");
		configuration.findViewById(R.id.customDialogButton1).performClick();
	}

	/** Each tab (the accessories' own tab too) is reached by a touch on its indicator, and its texts are readable. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void everyTabIsReachedByATouchAndReadable() throws Exception {
		PracticerUpdateActivity file = openFile(storePracticer(this.application, 34L, "Lea", "Martin", "lea.martin@example.org"));
		// The screens in the order visited. Touching (i+1) % 5 visits tabs 1, 2, 3, 4 and then 0,
		// so the profile, which is tab 0, is checked last.
		Class<?>[] screens = { PracticerUpdateContactActivity.class, PracticerUpdateAccessoriesActivity.class,
				PracticerHealthActivity.class, CoreSurveyByTrainingActivity.class, PracticerUpdateProfilActivity.class };
		for (int i = 0; i < screens.length; i++) {
			RealTabsShadows.touchTab(file, (i + 1) % screens.length);
			assertEquals(screens[i], file.getCurrentActivity().getClass());
			ReadableTexts.assertReadable(file.getWindow().getDecorView());
			// The accessories screen hosts tabs of its own; touching its first tab must show the
			// transmitter screen.
			if (file.getCurrentActivity() instanceof PracticerUpdateAccessoriesActivity) {
				PracticerUpdateAccessoriesActivity accessories = (PracticerUpdateAccessoriesActivity) file.getCurrentActivity();
				RealTabsShadows.touchTab(accessories, 0);
				assertTrue(accessories.getCurrentActivity() instanceof PracticerUpdateTransmitterActivity);
			}
		}
	}

	/** A name changed on the profile tab is saved when another tab is chosen, and stays after the next one. */
	@Test
	public void aRenamedPracticerKeepsTheNewName() throws Exception {
		PracticerUpdateActivity file = openFile(storePracticer(this.application, 35L, "Lea", "Martin", "lea.martin@example.org"));
		EditText name = (EditText) file.getCurrentActivity().findViewById(R.id.practicerName);
		// The typed name starts in lower case. The test expects both the stored name and the field
		// to show it with an upper-case first letter.
		name.setText("martin-Roux");
		file.getTabHost().setCurrentTabByTag(this.application.getString(R.string.practicer_update_contact_tabname));
		// A second switch checks that the saved name stays when the contact tab stores the
		// practicer in its turn.
		file.getTabHost().setCurrentTabByTag(this.application.getString(R.string.practicer_update_health_tabname));

		assertEquals("Martin-Roux", Factory.getUserAccountPersistenceService(this.application).findPracticer(35L).getLastName());
		assertEquals("Martin-Roux", name.getText().toString());
	}

	/** The text of a field that the tab being shown holds. */
	private static String field(PracticerUpdateActivity file, int id) {
		return ((EditText) file.getCurrentActivity().findViewById(id)).getText().toString();
	}

	/**
	 * What one tab stored stays when another tab then stores the practicer: the names from the
	 * profile through the contact's mail and phone, those through the profile's weight and name,
	 * all of them through the belt paired in the accessories.
	 */
	@Test
	public void anEditOnOneTabStaysWhenAnotherTabStoresThePracticer() throws Exception {
		new BeltStandIn();
		PracticerUpdateActivity file = openFile(storePracticer(this.application, 36L, "Lea", "Martin", "lea.martin@example.org"));
		String profile = this.application.getString(R.string.practicer_update_profile_tabname);
		String contact = this.application.getString(R.string.practicer_update_contact_tabname);
		((EditText) file.getCurrentActivity().findViewById(R.id.practicerName)).setText("Martin-roux");
		((EditText) file.getCurrentActivity().findViewById(R.id.practicerSurName)).setText("Léa");
		// Leaving the profile stores the names; the contact tab's edits are stored when it is left
		// at the next switch.
		file.getTabHost().setCurrentTabByTag(contact);
		((EditText) file.getCurrentActivity().findViewById(R.id.practicerEmail)).setText("lea@club.example.org");
		((EditText) file.getCurrentActivity().findViewById(R.id.practicerPhone)).setText("0612345678");
		file.getTabHost().setCurrentTabByTag(profile);
		// The profile tab still shows the names, so the contact tab's save did not overwrite them.
		assertEquals("Martin-roux", field(file, R.id.practicerName));
		assertEquals("Léa", field(file, R.id.practicerSurName));

		file.getCurrentActivity().findViewById(R.id.practicer_weight).performClick();
		pickNumber(58);
		((EditText) file.getCurrentActivity().findViewById(R.id.practicerName)).setText("Roux");
		file.getTabHost().setCurrentTabByTag(this.application.getString(R.string.practicer_update_accessoires_tabname));
		// Pairing stores the belt on the practicer, and the record must still hold every earlier
		// edit.
		pairTheBelt((PracticerUpdateAccessoriesActivity) file.getCurrentActivity());
		file.getTabHost().setCurrentTabByTag(contact);
		assertEquals("lea@club.example.org", field(file, R.id.practicerEmail));
		assertEquals("0612345678", field(file, R.id.practicerPhone));

		UserAccountDTO saved = Factory.getUserAccountPersistenceService(this.application).findPracticer(36L);
		// The final record must hold each tab's last edit: the later name, the first name, mail,
		// phone, weight and belt.
		assertEquals("Roux", saved.getLastName());
		assertEquals("Léa", saved.getFirstName());
		assertEquals("lea@club.example.org", saved.getLoginIdentifierMailAddress());
		assertEquals("0612345678", saved.getCurrentPhoneNumber());
		assertEquals(58.0, saved.getCurrentWeight(), 0.01);
		assertEquals(BeltStandIn.ADDRESS, ((HeartRateDeviceDTO) saved.getPersonalResources().iterator().next()).getAddress());
	}
}
