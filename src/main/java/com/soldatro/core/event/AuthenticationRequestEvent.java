package com.soldatro.core.event;

import java.io.Serializable;

/**
 * Credentials typed by the user to sign in with an existing account. Nothing here checks them;
 * the screen validates the login and password before it builds this event.
 */
public class AuthenticationRequestEvent implements Serializable {

	private static final long serialVersionUID = 1L;

	private String userLogin;

	private String userPassword;

	public String getUserLogin() {
		return userLogin;
	}

	public String getUserPassword() {
		return userPassword;
	}

	public void setUserLogin(String userLogin) {
		this.userLogin = userLogin;
	}

	public void setUserPassword(String userPassword) {
		this.userPassword = userPassword;
	}

}
