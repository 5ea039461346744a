package com.soldatro.core.event;

import com.soldatro.core.domain.model.profiling.RoleDTO;
import com.soldatro.core.domain.model.profiling.UserAccountDTO;

import java.io.Serializable;

/**
 * Message posted to the hub to sign in a user. The request part (login, password, role, app,
 * story, operating system) is filled by the app; the hub answers with the same message holding
 * either the account or an error cause.
 */
public class AccountAuthenticationRequestMessage implements Serializable {

	private static final long serialVersionUID = 1L;

	public enum Error {
		/**
		 * The hub could not check the credentials because of a technical problem
		 */
		TECHNICAL_PROBLEM,

		/**
		 * No account matches the login and password
		 */
		INVALID_CREDENTIALS,

		/**
		 * The account exists but not with the role asked for
		 */
		INVALID_ROLE;

		/**
		 * Pins the text to the constant name, so the string form round-trips through valueOf.
		 */
		public String toString() {
			return this.name();
		}
	}

	/**
	 * The account found, set by the hub only
	 */
	private UserAccountDTO account;

	private String appId;

	private Error errorCause;

	/**
	 * Name of the operating system of the device asking, e.g. "Android"
	 */
	private String operatingSystemName;

	private String storyId;

	private String userLogin;

	private String userPassword;

	/**
	 * The role the user signs in with
	 */
	private RoleDTO userRole;

	/**
	 * Used by the JSON mapper to read the hub's answer.
	 */
	public AccountAuthenticationRequestMessage() {

	}

	/**
	 * Rejects a null or empty login or password with IllegalArgumentException.
	 */
	public AccountAuthenticationRequestMessage(String userLogin, String userPassword) throws IllegalArgumentException {
		if (userLogin == null || userLogin.equals("")) {
			throw new IllegalArgumentException("The user login parameter must be defined !");
		}
		if (userPassword == null || userPassword.equals("")) {
			throw new IllegalArgumentException("The user password parameter must be defined !");
		}
		this.userLogin = userLogin;
		this.userPassword = userPassword;
	}

	public UserAccountDTO getAccount() {
		return account;
	}

	public String getAppId() {
		return appId;
	}

	public Error getErrorCause() {
		return errorCause;
	}

	public String getOperatingSystemName() {
		return operatingSystemName;
	}

	public String getStoryId() {
		return storyId;
	}

	public String getUserLogin() {
		return userLogin;
	}

	public String getUserPassword() {
		return userPassword;
	}

	public RoleDTO getUserRole() {
		return userRole;
	}

	public void setAccount(UserAccountDTO account) {
		this.account = account;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setErrorCause(Error errorCause) {
		this.errorCause = errorCause;
	}

	public void setOperatingSystemName(String operatingSystemName) {
		this.operatingSystemName = operatingSystemName;
	}

	public void setStoryId(String storyId) {
		this.storyId = storyId;
	}

	public void setUserLogin(String userLogin) {
		this.userLogin = userLogin;
	}

	public void setUserPassword(String userPassword) {
		this.userPassword = userPassword;
	}

	public void setUserRole(RoleDTO userRole) {
		this.userRole = userRole;
	}

}
