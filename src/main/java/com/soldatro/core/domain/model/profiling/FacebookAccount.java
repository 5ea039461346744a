/*
 * User account variant whose authentication depends only on having a session identifier.
 */
package com.soldatro.core.domain.model.profiling;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonTypeName("FacebookAccount")
public class FacebookAccount extends UserAccount {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Default constructor
	 */
	public FacebookAccount() {
		super();
	}
	
	public FacebookAccount(String username) {
		super(username);
	}

	@Override
	@JsonIgnore
	public Object clone() throws CloneNotSupportedException {
		return (FacebookAccount) super.clone();
	}

	@JsonIgnore
	@Override
	public boolean isAuthenticated() {
		// Any non-null session identifier counts as authenticated. No session expiry is checked,
		// unlike the check based on expiry time.
		return this.getSessionIdentifier() != null;
	}
}
