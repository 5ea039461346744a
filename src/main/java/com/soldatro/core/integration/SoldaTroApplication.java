/*
 * Names a fixed set of applications; each constant holds an unchanging id string and a user
 * account id that starts null until the setter assigns it.
 */
package com.soldatro.core.integration;

import java.io.Serializable;

/**
 * The collection of soldatro applications.
 */
public enum SoldaTroApplication implements Serializable {

	FITBOARD("fitboard-coach"), FITBOARD_PLAYER("fitboard-player-practicer"), FITBOARD_SERVER(
			"fitboard-server"), SOLDATRO_REFERENTIALS("soldatro-referentials"), SOLDATRO_HUB(
			"soldatro-hub"), SOLDATRO_BATCH("soldatro-batch"), SOLDATRO_CONFIGURATION_MANAGER(
			"soldatro-configuration-manager");
	private String id;
	private String applicationUserAccountId;

	private SoldaTroApplication(String id) {
		this.id = id;
	}

	public String getApplicationUserAccountId() {
		return applicationUserAccountId;
	}

	public String getId() {
		return id;
	}

	/**
	 * Changes the single shared enum constant, so a value set here is seen by every caller in the
	 * same JVM.
	 */
	public void setApplicationUserAccountId(String applicationUserAccountId) {
		this.applicationUserAccountId = applicationUserAccountId;
	}

}
