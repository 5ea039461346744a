package com.soldatro.core.service.binding;

/**
 * An interface that is used by Mappers classes to implement the different
 * mapping rules across given set of objects (two ways).
 */
public interface EntityMappingCapability {

	/**
	 * Applies the mapping conversion of the given target object into the
	 * primarily intended source object (This is typically used for view parts
	 * that embeds transfer objects, domain object and other kind of data-wrapper
	 * classes).
	 * 
	 * @param target the object to convert 
	 * @throws IllegalArgumentException if the converion fails (the target kind is not supported)
	 */
	public Object transform(Object target) throws IllegalArgumentException;

}
