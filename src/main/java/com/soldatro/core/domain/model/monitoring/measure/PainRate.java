package com.soldatro.core.domain.model.monitoring.measure;

/**
 * Something that rates a pain.
 */
public interface PainRate {

	/**
	 * @return the pain level, null when not rated
	 */
	Integer getPainLevel();

	/**
	 * @param painLevel the pain level
	 */
	void setPainLevel(Integer painLevel);
}
