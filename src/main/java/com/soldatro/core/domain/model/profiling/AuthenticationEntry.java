/*
 * Carries a username and password pair as a Jackson and Serializable bean; the no-argument
 * constructor lets Jackson create it before filling both fields through the setters.
 */
package com.soldatro.core.domain.model.profiling;

import com.fasterxml.jackson.annotation.JsonTypeName;

import java.io.Serializable;

/**
 * Credentials given to authenticate a {@link UserAccount}.
 */
@JsonTypeName("AuthenticationEntry")
public class AuthenticationEntry implements Serializable {

	private static final long serialVersionUID = 1L;

	private String password;
	private String username;

	public AuthenticationEntry() {
	}

	/**
	 * Parameters come username first, the reverse of the field order, so swapping arguments
	 * compiles silently.
	 */
	public AuthenticationEntry(String username, String password) {
		this.username = username;
		this.password = password;
	}

	public String getPassword() {
		return password;
	}

	public String getUsername() {
		return username;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
