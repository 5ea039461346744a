package com.soldatro.core.domain.process.fitboard;

import com.soldatro.core.domain.process.BusinessProcess;
import com.soldatro.core.domain.process.Story;

/**
 * Processes run by the coach application, each a story of a business process. The id is the
 * business process id followed by a dot and a sequence number, and it names the process in the
 * headers of the messages exchanged for it.
 */
public enum ApplicationProcess implements Story {

	/**
	 * <b>mpp1.1.1</b><br><br>As a coach, I receive each weight measure added for one of my
	 * practicers.
	 */
	ADD_PRACTICER_WEIGHT_MEASURE("mpp1.1.1", BusinessProcess.PRACTICER_WEIGHT_CHANGE_MONITORING);

	private String id;
	private BusinessProcess process;

	ApplicationProcess(String id, BusinessProcess process) {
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
