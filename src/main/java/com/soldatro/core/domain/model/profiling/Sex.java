package com.soldatro.core.domain.model.profiling;

/**
 * Sex of a {@link Person}. Jackson writes each constant by its name.
 */
public enum Sex {
	MALE,
	FEMALE;
}
