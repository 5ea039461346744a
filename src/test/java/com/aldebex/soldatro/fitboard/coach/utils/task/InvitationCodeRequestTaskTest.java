/*
 * Drives the practicer file screen to send an invitation code request, then checks which mail and
 * names the request carried, as recorded in the HubStandIn state file. Each test starts a fresh
 * Db4o test database and a hub whose data lives in a temporary folder. It then stores a practicer,
 * opens the file through PracticerScreensSupport and calls sendInvitation, which clicks the menu
 * item, waits for the success toast and reads the first recorded invitation. The tab shadows named
 * in @Config let the file's tabbed activities run under Robolectric.
 */
package com.aldebex.soldatro.fitboard.coach.utils.task;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.EditText;

import com.aldebex.soldatro.fitboard.coach.R;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.aldebex.soldatro.fitboard.Factory;
import com.aldebex.soldatro.fitboard.coach.PracticerScreensSupport;
import com.aldebex.soldatro.fitboard.coach.PracticerUpdateActivity;
import com.aldebex.soldatro.fitboard.coach.RealTabsShadows;
import com.aldebex.soldatro.fitboard.coach.technical.persist.UserAccountPersistenceService;
import com.aldebex.soldatro.fitboard.coach.technical.persist.dbo.Db4oTestDatabase;
import com.aldebex.soldatro.fitboard.coach.technical.process.sync.HubSyncTestSupport;
import com.aldebex.soldatro.fitboard.core.bo.profiling.PracticerDTO;
import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import hubstandin.HubStandIn;

/**
 * The invitation code request that a coach sends for a practicer, against the hub stand-in
 * started on a free port of this machine and reached through HubConfiguration's setting.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { RealTabsShadows.RealTabActivity.class, RealTabsShadows.RealTabHost.class,
		RealTabsShadows.RealTabSpec.class, RealTabsShadows.TabActivities.class })
public class InvitationCodeRequestTaskTest {

	@Rule
	public TemporaryFolder hubData = new TemporaryFolder();

	private HubStandIn hub;

	@Before
	public void startHub() throws Exception {
		// A new database file for each test keeps practicers stored by one test out of the next.
		Db4oTestDatabase.startOnNewFile();
		// The hub keeps its recorded state in this rule's folder, which sendInvitation reads back
		// afterwards.
		this.hub = HubSyncTestSupport.startHub(this.hubData.getRoot());
	}

	@After
	public void stopHub() {
		HubSyncTestSupport.clear(this.hub);
	}

	@Test
	public void anInvitationForAPracticersMailReachesTheHub() throws Exception {
		Application application = RuntimeEnvironment.getApplication();
		// The practicer is stored through the application's persistence service so that the screen
		// opened below can find it by mail.
		UserAccountPersistenceService accounts = Factory.getUserAccountPersistenceService(application);
		UserAccountDTO practicer = new UserAccountDTO(new PracticerDTO());
		practicer.setLoginIdentifierMailAddress("leo.dupont@example.org");
		practicer.setFirstName("Léo");
		practicer.setLastName("Dupont");
		accounts.store(practicer);

		// No field is edited on screen here, so the request must carry the stored mail and names
		// unchanged.
		JsonNode invitation = sendInvitation(PracticerScreensSupport.openFile(application, accounts.findPracticer("leo.dupont@example.org")));

		assertEquals("leo.dupont@example.org", invitation.path("email_address").asText());
		assertEquals("Léo", invitation.path("recipient_firstname").asText());
		assertEquals("Dupont", invitation.path("recipient_lastname").asText());
	}

	/** The invitation goes to the names that Profile stored and the mail that Contact stored. */
	@Test
	public void anInvitationGoesToTheMailAndNamesThatTheTabsStored() throws Exception {
		Application application = RuntimeEnvironment.getApplication();
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
		PracticerUpdateActivity file = PracticerScreensSupport.openFile(application,
				PracticerScreensSupport.storePracticer(application, 37L, "Lea", "Martin", "lea.martin@example.org"));
		((EditText) file.getCurrentActivity().findViewById(R.id.practicerName)).setText("Martin-roux");
		((EditText) file.getCurrentActivity().findViewById(R.id.practicerSurName)).setText("Léa");
		// The new mail and phone are typed on the Contact tab, which is reached by its tab name
		// after the names were typed on the Profile tab.
		file.getTabHost().setCurrentTabByTag(application.getString(R.string.practicer_update_contact_tabname));
		((EditText) file.getCurrentActivity().findViewById(R.id.practicerEmail)).setText("lea.martin@club.example.org");
		((EditText) file.getCurrentActivity().findViewById(R.id.practicerPhone)).setText("0612345678");
		// Switching back to Profile comes before the menu click, and the assertions expect the
		// values typed on both tabs rather than the stored ones.
		file.getTabHost().setCurrentTabByTag(application.getString(R.string.practicer_update_profile_tabname));

		JsonNode invitation = sendInvitation(file);

		assertEquals("lea.martin@club.example.org", invitation.path("email_address").asText());
		// The practicerSurName field feeds recipient_firstname, while practicerName feeds
		// recipient_lastname, as they were typed above.
		assertEquals("Léa", invitation.path("recipient_firstname").asText());
		assertEquals("Martin-roux", invitation.path("recipient_lastname").asText());
	}

	/** The file's menu "send invitation", then the invitation that the hub stand-in recorded. */
	private JsonNode sendInvitation(PracticerUpdateActivity file) throws Exception {
		// Clicking the menu item starts the request, and its end is seen only through the success
		// toast awaited below.
		shadowOf((android.app.Activity) file).clickMenuItem(R.id.button_sendInvitation);
		String sent = RuntimeEnvironment.getApplication().getString(R.string.receiveInvitationCodeDialog_success_send_notification);
		// waitFor polls until the latest toast shows the success text; if it never does, the
		// assertion below fails with both texts.
		PracticerScreensSupport.waitFor(() -> sent.equals(ShadowToast.getTextOfLatestToast()));

		assertEquals(sent, ShadowToast.getTextOfLatestToast());
		// The request is read back as the first entry of the invitations array in the hub's state
		// file; Jackson's path returns missing nodes instead of throwing, so an absent invitation
		// shows up as empty text in the assertions.
		return new ObjectMapper().readTree(new File(this.hubData.getRoot(), HubStandIn.STATE_FILE))
				.path("invitations").path(0);
	}
}
