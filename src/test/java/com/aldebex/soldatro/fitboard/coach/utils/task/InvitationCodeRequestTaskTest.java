package com.aldebex.soldatro.fitboard.coach.utils.task;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.aldebex.soldatro.core.technical.hub.HubConfiguration;
import com.aldebex.soldatro.fitboard.coach.R;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.soldatro.core.domain.model.profiling.PersonDTO;
import com.soldatro.core.domain.model.profiling.UserAccountDTO;
import com.soldatro.core.event.InvitationCodeRequestEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import hubstandin.HubStandIn;

/**
 * The invitation code request that a coach sends for a practicer, against the hub stand-in
 * started on a free port of this machine and reached through HubConfiguration's setting.
 */
@RunWith(RobolectricTestRunner.class)
public class InvitationCodeRequestTaskTest {

	@Rule
	public TemporaryFolder hubData = new TemporaryFolder();

	private HubStandIn hub;

	@Before
	public void startHub() throws Exception {
		this.hub = HubStandIn.start(0, this.hubData.getRoot().toPath());
		System.setProperty(HubConfiguration.HUB_ADDRESS_KEY, "http://127.0.0.1:" + this.hub.getPort());
	}

	@After
	public void stopHub() {
		this.hub.stop();
		System.clearProperty(HubConfiguration.HUB_ADDRESS_KEY);
	}

	@Test
	public void anInvitationForAPracticersMailReachesTheHub() throws Exception {
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		// As the practicer file builds it: the practicer's mail and names, the coach as sender
		InvitationCodeRequestEvent event = new InvitationCodeRequestEvent();
		event.setEmailAddress("leo.dupont@example.org");
		event.setRecipientFirstname("Léo");
		event.setRecipientLastname("Dupont");
		UserAccountDTO coach = new UserAccountDTO();
		coach.setIdentity(new PersonDTO());
		coach.getIdentity().setFirstName("Anne");
		coach.getIdentity().setLastName("Martin");
		coach.getIdentity().setReferentialId("per-anne.martin@example.org");
		event.setRequestedBy(coach);

		new InvitationCodeRequestTask(screen).execute(event);
		String sent = screen.getString(R.string.receiveInvitationCodeDialog_success_send_notification);
		long end = System.currentTimeMillis() + 15000;
		while (!sent.equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}

		assertEquals(sent, ShadowToast.getTextOfLatestToast());
		JsonNode invitation = new ObjectMapper().readTree(new File(this.hubData.getRoot(), HubStandIn.STATE_FILE))
				.path("invitations").path(0);
		assertEquals("leo.dupont@example.org", invitation.path("email_address").asText());
		assertEquals("Léo", invitation.path("recipient_firstname").asText());
		assertEquals("per-anne.martin@example.org", invitation.path("sender_person_refid").asText());
	}
}
