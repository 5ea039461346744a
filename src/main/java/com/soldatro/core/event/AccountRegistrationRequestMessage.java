package com.soldatro.core.event;

import com.soldatro.core.domain.model.profiling.UserAccountDTO;

import java.io.Serializable;
import java.util.Locale;

/**
 * Message posted to the hub to create an account. The app fills the identity, credentials and
 * device fields; the hub answers with the same message holding either the created account or an
 * error cause.
 */
public class AccountRegistrationRequestMessage implements Serializable {

	private static final long serialVersionUID = 1L;

	public enum Error {
		/**
		 * The account cannot be created because of an internal technical problem
		 */
		TECHNICAL_PROBLEM,

		/**
		 * The request misses a required field or holds an invalid one
		 */
		INVALID_REQUEST,

		/**
		 * An account already uses this login
		 */
		ALREADY_EXISTING_ACCOUNT,

		/**
		 * The invitation code given is unknown, expired or not meant for this e-mail address
		 */
		INVALID_INVITATION_CODE;

		/**
		 * Pins the text to the constant name, so the string form round-trips through valueOf.
		 */
		public String toString() {
			return this.name();
		}
	}

	/**
	 * The account created, set by the hub only
	 */
	private UserAccountDTO account;

	private String appId;

	private String emailAddress;

	private Error errorCause;

	private String firstname;

	private String invitationCode;

	private String lastname;

	private String operatingSystemName;

	/**
	 * One of the sex constants of PersonDTO
	 */
	private String sex;

	private String storyId;

	private Locale userCountry;

	private Locale userLanguage;

	private String userLogin;

	private String userPassword;

	private String workCity;

	public UserAccountDTO getAccount() {
		return account;
	}

	public String getAppId() {
		return appId;
	}

	public String getEmailAddress() {
		return emailAddress;
	}

	public Error getErrorCause() {
		return errorCause;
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

	public String getOperatingSystemName() {
		return operatingSystemName;
	}

	public String getSex() {
		return sex;
	}

	public String getStoryId() {
		return storyId;
	}

	public Locale getUserCountry() {
		return userCountry;
	}

	public Locale getUserLanguage() {
		return userLanguage;
	}

	public String getUserLogin() {
		return userLogin;
	}

	public String getUserPassword() {
		return userPassword;
	}

	public String getWorkCity() {
		return workCity;
	}

	public void setAccount(UserAccountDTO account) {
		this.account = account;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}

	public void setErrorCause(Error errorCause) {
		this.errorCause = errorCause;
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

	public void setOperatingSystemName(String operatingSystemName) {
		this.operatingSystemName = operatingSystemName;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setStoryId(String storyId) {
		this.storyId = storyId;
	}

	public void setUserCountry(Locale userCountry) {
		this.userCountry = userCountry;
	}

	public void setUserLanguage(Locale userLanguage) {
		this.userLanguage = userLanguage;
	}

	public void setUserLogin(String userLogin) {
		this.userLogin = userLogin;
	}

	public void setUserPassword(String userPassword) {
		this.userPassword = userPassword;
	}

	public void setWorkCity(String workCity) {
		this.workCity = workCity;
	}

}
