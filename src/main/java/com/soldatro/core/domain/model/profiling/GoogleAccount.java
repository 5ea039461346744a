/*
 * User account variant that is authenticated whenever it holds a session identifier.
 */
package com.soldatro.core.domain.model.profiling;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonTypeName("GoogleAccount")
public class GoogleAccount extends UserAccount {
	private static final long serialVersionUID = 1L;

	/**
	 * Default constructor
	 */
	public GoogleAccount() {
		super();
	}

	public GoogleAccount(String username) {
		super(username);
	}

	@JsonIgnore
	@Override
	public Object clone() throws CloneNotSupportedException {
		return (GoogleAccount) super.clone();
	}

	@JsonIgnore
	@Override
	public boolean isAuthenticated() {
		// Only the presence of a session identifier is tested. Its value and any expiry time are
		// ignored.
		return this.getSessionIdentifier() != null;
	}
}
