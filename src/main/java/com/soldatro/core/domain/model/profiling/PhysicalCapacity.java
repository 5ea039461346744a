/*
 * Capacity subclass registered for JSON under the name PhysicalCapacity; it adds no fields, and
 * its clone only returns Capacity's copy typed as this class.
 */
package com.soldatro.core.domain.model.profiling;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonTypeName(value="PhysicalCapacity")
public class PhysicalCapacity extends Capacity {

	/** Generated serialVersionUID **/
	private static final long serialVersionUID = 1L;

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#clone()
	 */
	@Override
	@JsonIgnore
	public Object clone() throws CloneNotSupportedException {

		// All copying is whatever Capacity.clone does, so fields added here must be copied before
		// returning.
		PhysicalCapacity clone = (PhysicalCapacity) super.clone();
		return clone;
	}

}
