/*
 * Sends an invitation request for an email address to the hub's commerce invite action in the
 * background and reports the outcome in a centered toast. onPreExecute shows a progress dialog,
 * doInBackground builds a POST URL with named placeholders plus a map of their values, calls the
 * hub template and picks a string resource id, and onPostExecute shows that string. Subclasses can
 * change the success message, waiting message and recipient type by overriding the three protected
 * getters.
 */
package com.aldebex.soldatro.fitboard.coach.utils.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.Gravity;
import android.widget.Toast;

import com.aldebex.soldatro.core.technical.hub.HubConfiguration;
import com.aldebex.soldatro.fitboard.coach.R;
import com.soldatro.application.hub.api.CommerceGateway;
import com.soldatro.core.event.InvitationCodeRequestEvent;
import com.soldatro.core.integration.SoldaTroApplication;

import java.util.HashMap;
import java.util.Map;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

/**
 * Asynchronized task to create new invitation
 */
public class InvitationCodeRequestTask extends AsyncTask<InvitationCodeRequestEvent, Void, Integer> {

	/**
	 * Context
	 */
	protected Context context;
	/**
	 * Progress dialog use during the execution of this task
	 */
	private ProgressDialog progressDialog;

	/**
	 * Create the asynchronized task
	 * 
	 * @param context
	 *            The context
	 * @throws IllegalArgumentException
	 */
	public InvitationCodeRequestTask(final Context context) throws IllegalArgumentException {
		super();
		// The context is needed later for the hub configuration, resources, dialog and toast, so a
		// null one is refused up front.
		if (context == null) {
			throw new IllegalArgumentException("Context parameter must be defined !");
		}
		this.context = context;
	}

	/**
	 * {@inheritDoc}
	 */
	@SuppressWarnings("null")
	@Override
	protected Integer doInBackground(final InvitationCodeRequestEvent... parameters) {
		// The invitation code request parameters
		final InvitationCodeRequestEvent invitationCodeRequest = parameters[0];
		// The backround action message
		int actionMessage = this.getDefaultSuccessMessageResourceId();
		// Send the retrieve invitation code request
		if (invitationCodeRequest != null && invitationCodeRequest.getEmailAddress() != null
				&& invitationCodeRequest.getEmailAddress().equals("") == false) {
			// Reached only with a request carrying a non-empty email; otherwise no call is made
			// and the default success message id is returned unchanged.
			try {
				// Initialize call parameters
				// Headers
				HttpHeaders headers = null;
				// Entity
				HttpEntity<?> entity = null;
				// Request parameters
				Map<String, Object> requestParameters = null;
				// Request URL
				StringBuffer requestURL = null;
				// Headers are built for the fitboard application id and sent in an entity with no
				// body, so all data travels in the query string.
				final HubConfiguration hubConfiguration = new HubConfiguration(this.context);
				headers = hubConfiguration.getStandardHeaders(SoldaTroApplication.FITBOARD.getId());
				entity = new HttpEntity<Object>(headers);

				// Construct request
				requestURL = new StringBuffer(hubConfiguration.getHubRestURL()).append("/services")
						.append("/commerce").append("/")
						.append("/actions/invite").append("/invoke")
						.append("?").append(CommerceGateway.RequestParameter.EMAIL_ADDRESS.getName() + "=")
						.append("{email}");
				// Language parameter
				requestURL.append("&").append(CommerceGateway.RequestParameter.OWNER_ISO3_LANGUAGE.getName() + "=")
						.append("{local}");
				// Specify invitation recipient type
				requestURL.append("&").append(CommerceGateway.RequestParameter.RECIPIENT_TYPE.getName() + "=")
						.append("{recipientType}");
				// Construct request parameters
				requestParameters = new HashMap<String, Object>();
				// Each key here must match a placeholder name in the URL, such as email for
				// {email}, because the template fills the placeholders from this map by name.
				requestParameters.put("email", invitationCodeRequest.getEmailAddress());
				// The language sent is the three-letter ISO code of the current configuration
				// locale, e.g. eng for English.
				requestParameters.put("local", this.context
						.getResources().getConfiguration().locale.getISO3Language());
				requestParameters.put("recipientType", this.getInvitationRecipientType());
				// Specify the receiver persona's firstname
				if (invitationCodeRequest.getRecipientFirstname() != null) {
					// Optional parameters are added to the URL and the map together so each
					// placeholder has a value; recipient names are skipped only when null.
					requestURL.append("&")
							.append(CommerceGateway.RequestParameter.RECIPIENT_FIRSTNAME.getName() + "=")
							.append("{recipientFirst}");
					requestParameters.put("recipientFirst", invitationCodeRequest.getRecipientFirstname());
				}
				// Specify the receiver persona's lastname
				if (invitationCodeRequest.getRecipientLastname() != null) {
					requestURL.append("&").append(CommerceGateway.RequestParameter.RECIPIENT_LASTNAME.getName() + "=")
							.append("{recipientLast}");
					requestParameters.put("recipientLast", invitationCodeRequest.getRecipientLastname());
				}
				// Specify the sender persona
				if (invitationCodeRequest.getRequestedBy() != null
						&& invitationCodeRequest.getRequestedBy().getIdentity() != null) {
					// Firstname
					if (invitationCodeRequest.getRequestedBy().getIdentity().getFirstName() != null
							&& !invitationCodeRequest.getRequestedBy().getIdentity().getFirstName().equals("")) {
						// Sender fields need both a requester and an identity, and each one is
						// also skipped when it is an empty string.
						requestURL.append("&").append(CommerceGateway.RequestParameter.SENDER_FIRSTNAME.getName() + "=")
								.append("{senderFirst}");
						requestParameters.put("senderFirst",
								invitationCodeRequest.getRequestedBy().getIdentity().getFirstName());
					}
					// Lastname
					if (invitationCodeRequest.getRequestedBy().getIdentity().getLastName() != null
							&& !invitationCodeRequest.getRequestedBy().getIdentity().getLastName().equals("")) {
						requestURL.append("&").append(CommerceGateway.RequestParameter.SENDER_LASTNAME.getName() + "=")
								.append("{senderLast}");
						requestParameters.put("senderLast",
								invitationCodeRequest.getRequestedBy().getIdentity().getLastName());
					}
					// Referential id
					if (invitationCodeRequest.getRequestedBy().getIdentity().getReferentialId() != null
							&& !invitationCodeRequest.getRequestedBy().getIdentity().getReferentialId().equals("")) {
						requestURL.append("&")
								.append(CommerceGateway.RequestParameter.SENDER_PERSON_REFERENTIAL_ID.getName() + "=")
								.append("{senderRefId}");
						requestParameters.put("senderRefId",
								invitationCodeRequest.getRequestedBy().getIdentity().getReferentialId());
					}
				}
				final ResponseEntity<String> response = hubConfiguration.getTemplate().exchange(
						requestURL.toString(), HttpMethod.POST, entity, String.class, requestParameters);
				// Treat response
				if (!response.getStatusCode().equals(HttpStatus.ACCEPTED)) {
					// Only 202 Accepted counts as success; e.g. a 200 OK still gives the
					// unavailable-service message.
					actionMessage = R.string.unavailableServiceErrorMessage;
				}
			} catch (final Exception exc) {
				// Any exception from building the URL, reading the locale or making the call ends
				// here with the network problem message.
				actionMessage = R.string.receiveInvitationCodeNetworkProblemMessage;
			}
		}
		// Close process bar
		if (this.progressDialog != null) {
			// Closing the dialog before returning means it is already hidden when onPostExecute
			// shows the toast; the isShowing check covers a user who dismissed it first.
			if (this.progressDialog.isShowing()) {
				this.progressDialog.dismiss();
			}
		}
		// The result is a string resource id, not an HTTP status, so onPostExecute can resolve it
		// directly.
		return actionMessage;
	}

	/**
	 * @return default success message constant
	 */
	protected int getDefaultSuccessMessageResourceId() {
		// Subclasses override this to show their own success message.
		return R.string.receiveInvitationCodeDialog_success_send_notification;
	}

	/**
	 * @return invitation recipient type constant
	 */
	protected String getInvitationRecipientType() {
		// Sent as the recipientType query value; subclasses override it for other kinds of
		// recipient.
		return "individual";
	}

	/**
	 * @return waiting hint message constant
	 */
	protected int getWaitingMessage() {
		// Shown in the progress dialog while the request runs.
		return R.string.receivedInvitationCodeDialog_waiting_message;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onPostExecute(final Integer actionMessage) {
		// The id comes from doInBackground and is resolved against the stored context, which must
		// still be usable when the task finishes.
		final Toast toast = Toast.makeText(this.context, this.context.getResources().getString(actionMessage),
				Toast.LENGTH_LONG);
		// Centered with no offset so the message stays in the middle of the screen.
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The dialog spins without a percentage because no progress is published, and a user can
		// close it without stopping the request.
		this.progressDialog = new ProgressDialog(this.context);
		this.progressDialog.setIndeterminate(true);
		this.progressDialog.setCancelable(true);
		this.progressDialog.setMessage(this.context.getResources().getString(this.getWaitingMessage()));
		this.progressDialog.show();
	}
}
