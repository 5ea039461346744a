package com.soldatro.core.event;

import com.soldatro.core.domain.model.profiling.UserAccountDTO;

import java.io.Serializable;

/**
 * Outcome of an authentication request: the state reached and, once authorized, the account the
 * hub returned.
 */
public class AuthenticationEvent implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Steps of an authentication: REQUEST while it runs, then one of the other states.
	 */
	public enum State {
		/**
		 * The request is sent and no answer came yet
		 */
		REQUEST,
		/**
		 * The hub knows the credentials and returned the account
		 */
		AUTHORIZED,
		/**
		 * The hub answered but refused the credentials
		 */
		FAILED,
		/**
		 * The hub could not serve the request
		 */
		UNAVAILABLE_SERVICE,
		/**
		 * No network was available to reach the hub
		 */
		UNAVAILABLE_NETWORK;
	}

	/**
	 * The account returned by the hub, null until AUTHORIZED
	 */
	private UserAccountDTO account;

	private State currentStatus;

	public UserAccountDTO getAccount() {
		return account;
	}

	public State getCurrentStatus() {
		return currentStatus;
	}

	public void setAccount(UserAccountDTO account) {
		this.account = account;
	}

	public void setCurrentStatus(State currentStatus) {
		this.currentStatus = currentStatus;
	}

}
