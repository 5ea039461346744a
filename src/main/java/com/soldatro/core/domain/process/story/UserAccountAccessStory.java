package com.soldatro.core.domain.process.story;

import com.soldatro.core.domain.process.BusinessProcess;
import com.soldatro.core.domain.process.Story;

/**
 * Stories of the {@link BusinessProcess#ACCESS_CONTROL access control} process.
 */
public enum UserAccountAccessStory implements Story {

	/**
	 * <b>maa1.2.1</b><br><br>As a member, I can sign in with my login and password to reach my
	 * account from an application.
	 */
	ACCOUNT_AUTHENTICATION("maa1.2.1", BusinessProcess.ACCESS_CONTROL);

	private String id;
	private BusinessProcess process;

	UserAccountAccessStory(String id, BusinessProcess process) {
		this.id = id;
		this.process = process;
	}

	public BusinessProcess getProcess() {
		return process;
	}

	public String getId() {
		return id;
	}
}
