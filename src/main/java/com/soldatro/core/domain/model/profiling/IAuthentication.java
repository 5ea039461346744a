package com.soldatro.core.domain.model.profiling;

/**
 * Capability of an account to be authenticated.
 */
public interface IAuthentication {

	/**
	 * @param entry credentials to check.
	 * @return true if the credentials authenticate this account.
	 */
	boolean authenticatedBy(AuthenticationEntry entry);

	/**
	 * @return true while the account holds a valid session.
	 */
	boolean isAuthenticated();
}
