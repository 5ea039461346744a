package com.soldatro.core.domain.model.monitoring.measure;

/**
 * Something that rates a success.
 */
public interface SuccessRate {

	/**
	 * @return the success level, null when none applies
	 */
	Integer successLevel();
}
