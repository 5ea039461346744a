package com.soldatro.core.domain.process;

/**
 * A category grouping business processes, known by an id that prefixes the ids of its processes
 * and by a readable name.
 */
public interface ProcessCategory {

	String getId();

	String getName();

}
