/*
 * Adds to what RoleDTO holds a coach's public details: the zip code of the city where the coach
 * works, a contact mail address and a specialty, all free text that nothing here checks.
 */
package com.soldatro.core.domain.model.profiling;

import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * Transfer form of a {@link Coach} role.
 */
@JsonTypeName("CoachDTO")
public class CoachDTO extends RoleDTO {

	private static final long serialVersionUID = 1L;

	/**
	 * A String, so leading zeros and non-numeric codes pass through unchanged.
	 */
	private String activitiesCityZipCode;
	private String contactMailAddress;
	private String specialty;

	public String getActivitiesCityZipCode() {
		return activitiesCityZipCode;
	}

	public String getContactMailAddress() {
		return contactMailAddress;
	}

	public String getSpecialty() {
		return specialty;
	}

	public void setActivitiesCityZipCode(String activitiesCityZipCode) {
		this.activitiesCityZipCode = activitiesCityZipCode;
	}

	public void setContactMailAddress(String contactMailAddress) {
		this.contactMailAddress = contactMailAddress;
	}

	public void setSpecialty(String specialty) {
		this.specialty = specialty;
	}
}
