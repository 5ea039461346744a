package com.aldebex.soldatro.core.utils.rendering.event;

import com.aldebex.soldatro.fitboard.coach.R;
import com.soldatro.core.event.AccountRegistrationRequestMessage;

/**
 * Messages shown to the user when the hub refuses to register an account.
 */
public class AccountRegistrationMessageRendering {

	/**
	 * @param errorCause The cause given by the hub.
	 * @return The string resource of the message explaining the cause; a null cause gives the
	 *         message of an invalid request.
	 */
	public static int getResourceLabelId(AccountRegistrationRequestMessage.Error errorCause) {
		if (errorCause == null) {
			return R.string.activationService_error_illegalargument_text;
		}
		switch (errorCause) {
		case TECHNICAL_PROBLEM:
			return R.string.soldatro_account_technical_problem;
		case ALREADY_EXISTING_ACCOUNT:
			return R.string.accountRegistration_error_alreadyExistingAccount;
		case INVALID_INVITATION_CODE:
			return R.string.accountRegistration_error_invalidInvitationCode;
		case INVALID_REQUEST:
		default:
			return R.string.activationService_error_illegalargument_text;
		}
	}
}
