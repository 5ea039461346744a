package com.soldatro.core.domain.process.story;

import com.soldatro.core.domain.process.BusinessProcess;
import com.soldatro.core.domain.process.Story;

/**
 * Stories of the {@link BusinessProcess#USER_ACCOUNT_REGISTRATION user account registration}
 * process.
 */
public enum UserAccountRegistrationStory implements Story {

	/**
	 * <b>maa1.1.1</b><br><br>As a person, I can register an account to use the platform's
	 * applications.
	 */
	REGISTRATION_OF_PERSON_ACCOUNT("maa1.1.1", BusinessProcess.USER_ACCOUNT_REGISTRATION),

	/**
	 * <b>maa1.1.2</b><br><br>As a personal trainer, I can register my account from the coach
	 * application to follow my practicers.
	 */
	REGISTRATION_OF_PERSONAL_TRAINER_ACCOUNT("maa1.1.2", BusinessProcess.USER_ACCOUNT_REGISTRATION);

	private String id;
	private BusinessProcess process;

	UserAccountRegistrationStory(String id, BusinessProcess process) {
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
