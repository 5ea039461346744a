package com.soldatro.core.domain.model.agreement;

/**
 * The type of commercial product can be sell to the buyer of SoldaTro solution
 *
 */
public enum CommercialProduct {
	/**
	 * No constants are declared, so this type has no values and offered() can only return null.
	 */
	;
	
	/* (non-Javadoc)
	 * @see java.lang.Enum#toString()
	 */
	@Override
	public String toString() {
		return name();
	}

}
