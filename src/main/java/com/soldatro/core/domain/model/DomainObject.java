package com.soldatro.core.domain.model;

import java.io.Serializable;

/**
 * An entity of the domain, known by the identifier the referential (the hub) gave it.
 */
public interface DomainObject extends Serializable {

	/**
	 * @return the referential identifier, or null while the object was never stored remotely.
	 */
	String getId();

	/**
	 * @param id the referential identifier.
	 */
	void setId(String id);
}
