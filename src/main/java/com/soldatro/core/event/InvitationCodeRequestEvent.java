package com.soldatro.core.event;

import com.soldatro.core.domain.model.profiling.UserAccountDTO;

import java.io.Serializable;

/**
 * Request to send an invitation code to a person by e-mail. The requester is the account of the
 * sender; the recipient is named by e-mail address and, when known, by first and last name.
 */
public class InvitationCodeRequestEvent implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The recipient's e-mail address, where the code is sent
	 */
	private String emailAddress;

	private String recipientFirstname;

	private String recipientLastname;

	/**
	 * The account of the person who asks for the invitation
	 */
	private UserAccountDTO requestedBy;

	public String getEmailAddress() {
		return emailAddress;
	}

	public String getRecipientFirstname() {
		return recipientFirstname;
	}

	public String getRecipientLastname() {
		return recipientLastname;
	}

	public UserAccountDTO getRequestedBy() {
		return requestedBy;
	}

	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}

	public void setRecipientFirstname(String recipientFirstname) {
		this.recipientFirstname = recipientFirstname;
	}

	public void setRecipientLastname(String recipientLastname) {
		this.recipientLastname = recipientLastname;
	}

	public void setRequestedBy(UserAccountDTO requestedBy) {
		this.requestedBy = requestedBy;
	}

}
