package com.soldatro.core.domain.model;

/**
 * A reason that moves a person to practise sport. It may be a problem to solve or a desire of
 * improvement.
 */
public interface SportMotivation {

	/**
	 * @return true when this motivation is a problem to solve.
	 */
	boolean isProblem();
}
