package com.aldebex.soldatro.fitboard.coach.utils.task;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import hubstandin.HubStandIn;
import unnamed.ExtraKeys;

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
		Db4oTestDatabase.startOnNewFile();
		this.hub = HubSyncTestSupport.startHub(this.hubData.getRoot());
	}

	@After
	public void stopHub() {
		HubSyncTestSupport.clear(this.hub);
	}

	@Test
	public void anInvitationForAPracticersMailReachesTheHub() throws Exception {
		Application application = RuntimeEnvironment.getApplication();
		UserAccountPersistenceService accounts = Factory.getUserAccountPersistenceService(application);
		UserAccountDTO coach = accounts.findCoach((String) null);
		UserAccountDTO practicer = new UserAccountDTO(new PracticerDTO());
		practicer.setLoginIdentifierMailAddress("leo.dupont@example.org");
		practicer.setFirstName("Léo");
		practicer.setLastName("Dupont");
		accounts.store(practicer);
		// As the practicers' catalog opens the practicer's file
		Intent intent = new Intent(application, PracticerUpdateActivity.class);
		intent.putExtra(UserAccountDTO.class.getName(), accounts.findPracticer("leo.dupont@example.org"));
		intent.putExtra(ExtraKeys.coachUserAccountKey, coach);
		PracticerUpdateActivity screen = Robolectric.buildActivity(PracticerUpdateActivity.class, intent).setup().get();

		shadowOf((android.app.Activity) screen).clickMenuItem(R.id.button_sendInvitation);
		String sent = application.getString(R.string.receiveInvitationCodeDialog_success_send_notification);
		PracticerScreensSupport.waitFor(() -> sent.equals(ShadowToast.getTextOfLatestToast()));

		assertEquals(sent, ShadowToast.getTextOfLatestToast());
		JsonNode invitation = new ObjectMapper().readTree(new File(this.hubData.getRoot(), HubStandIn.STATE_FILE))
				.path("invitations").path(0);
		assertEquals("leo.dupont@example.org", invitation.path("email_address").asText());
		assertEquals("Léo", invitation.path("recipient_firstname").asText());
		assertEquals("Dupont", invitation.path("recipient_lastname").asText());
	}
}
