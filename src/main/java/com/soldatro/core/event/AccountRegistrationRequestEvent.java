package com.soldatro.core.event;

import java.io.Serializable;
import java.util.Locale;

/**
 * What the user typed in the registration form. The screen validates the fields before it builds
 * this event; nothing here checks them.
 */
public class AccountRegistrationRequestEvent implements Serializable {

	private static final long serialVersionUID = 1L;

	private String emailAddress;

	private String firstname;

	/**
	 * Code of an invitation received by mail, null when the user registers without one
	 */
	private String invitationCode;

	private String lastname;

	/**
	 * One of the sex constants of PersonDTO
	 */
	private String sex;

	private Locale userCountry;

	private String userLogin;

	private String userPassword;

	private String workLocationCity;

	public String getEmailAddress() {
		return emailAddress;
	}

	public String getFirstname() {
		return firstname;
	}

	public String getInvitationCode() {
		return invitationCode;
	}

	public String getLastname() {
		return lastname;
	}

	public String getSex() {
		return sex;
	}

	public Locale getUserCountry() {
		return userCountry;
	}

	public String getUserLogin() {
		return userLogin;
	}

	public String getUserPassword() {
		return userPassword;
	}

	public String getWorkLocationCity() {
		return workLocationCity;
	}

	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}

	public void setFirstname(String firstname) {
		this.firstname = firstname;
	}

	public void setInvitationCode(String invitationCode) {
		this.invitationCode = invitationCode;
	}

	public void setLastname(String lastname) {
		this.lastname = lastname;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setUserCountry(Locale userCountry) {
		this.userCountry = userCountry;
	}

	public void setUserLogin(String userLogin) {
		this.userLogin = userLogin;
	}

	public void setUserPassword(String userPassword) {
		this.userPassword = userPassword;
	}

	public void setWorkLocationCity(String workLocationCity) {
		this.workLocationCity = workLocationCity;
	}

}
