package com.aldebex.soldatro.fitboard.core.bo.profiling;

import java.io.Serializable;

/**
 * The role that a user account holds in the application: a coach or a practicer.
 */
public abstract class RoleDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Builds the application role matching a role of the shared model: a practicer keeps its main
	 * sport context, a coach its specialty, zip code and contact mail.
	 * 
	 * @return the role, or null for a null or unknown role
	 */
	static RoleDTO from(com.soldatro.core.domain.model.profiling.RoleDTO source) {
		if (source instanceof com.soldatro.core.domain.model.profiling.PracticerDTO) {
			PracticerDTO role = new PracticerDTO();
			role.merge(source);
			return role;
		}
		if (source instanceof com.soldatro.core.domain.model.profiling.CoachDTO) {
			CoachDTO role = new CoachDTO();
			role.merge(source);
			return role;
		}
		return null;
	}

	/**
	 * Takes the values that a role of the shared model of the same kind holds; a null value keeps
	 * the current one.
	 */
	abstract void merge(com.soldatro.core.domain.model.profiling.RoleDTO source);

	/**
	 * Takes the values that another role of the same kind holds; a null value keeps the current
	 * one.
	 */
	abstract void merge(RoleDTO source);
}
