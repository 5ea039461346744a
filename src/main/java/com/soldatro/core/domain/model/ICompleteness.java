package com.soldatro.core.domain.model;

/**
 * An element that can tell whether all its mandatory parts are given.
 */
public interface ICompleteness {

	/**
	 * @return true when every mandatory part of the element is given.
	 */
	boolean isComplete();
}
