/*
 * Holds a coach role's zip code, contact mail and specialty, and fills them from a shared-model
 * coach role or from another application coach role. Both merge overloads lead into one private
 * merge that overwrites only non-null values. A source of any other kind changes nothing.
 */
package com.aldebex.soldatro.fitboard.core.bo.profiling;

/**
 * The role of a coach: a specialty, the zip code of the city where the coach works and a mail
 * address for contacts.
 */
public class CoachDTO extends RoleDTO {

	private static final long serialVersionUID = 1L;

	private String activitiesCityZipCode;
	private String contactMailAddress;
	private String specialty;

	public String getActivitiesCityZipCode() {
		return activitiesCityZipCode;
	}

	public void setActivitiesCityZipCode(String activitiesCityZipCode) {
		this.activitiesCityZipCode = activitiesCityZipCode;
	}

	public String getContactMailAddress() {
		return contactMailAddress;
	}

	public void setContactMailAddress(String contactMailAddress) {
		this.contactMailAddress = contactMailAddress;
	}

	public String getSpecialty() {
		return specialty;
	}

	public void setSpecialty(String specialty) {
		this.specialty = specialty;
	}

	@Override
	void merge(com.soldatro.core.domain.model.profiling.RoleDTO source) {
		// RoleDTO.from calls this on a new CoachDTO, so the three fields start null and take what
		// the shared role holds.
		if (source instanceof com.soldatro.core.domain.model.profiling.CoachDTO) {
			com.soldatro.core.domain.model.profiling.CoachDTO coach = (com.soldatro.core.domain.model.profiling.CoachDTO) source;
			merge(coach.getActivitiesCityZipCode(), coach.getContactMailAddress(), coach.getSpecialty());
		}
	}

	@Override
	void merge(RoleDTO source) {
		if (source instanceof CoachDTO) {
			CoachDTO coach = (CoachDTO) source;
			merge(coach.activitiesCityZipCode, coach.contactMailAddress, coach.specialty);
		}
	}

	/**
	 * Only null keeps the current value, so an empty string still overwrites it; for example, a
	 * call with only the mail set changes only the mail.
	 */
	private void merge(String zipCode, String mail, String specialty) {
		if (zipCode != null) {
			this.activitiesCityZipCode = zipCode;
		}
		if (mail != null) {
			this.contactMailAddress = mail;
		}
		if (specialty != null) {
			this.specialty = specialty;
		}
	}
}
