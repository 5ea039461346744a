package com.aldebex.soldatro.fitboard.coach.business;

import android.app.Activity;

import com.aldebex.soldatro.core.business.exception.AlreadyRegisteredPracticerException;
import com.aldebex.soldatro.core.business.exception.AlreadyUsedMailAddressException;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.practicer.GenderLevelDTO;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.practicer.SportPracticeLevelDTO;
import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;
import com.aldebex.soldatro.fitboard.core.bo.profiling.UserSettingsDTO;
import com.aldebex.soldatro.fitboard.core.bo.profiling.health.HealthProblemDTO;
import com.soldatro.core.ValidationException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Profiles of the practicers of the coach: their accounts, linked with the phone contacts, their
 * measures and their health problems. The update methods return true when the stored account was
 * changed, false when the value was unchanged.
 */
public interface PracticerProfilService {

	/**
	 * Creates the practicer account of a phone contact, or gives back the one already created for
	 * this contact and mail address.
	 * 
	 * @throws AlreadyUsedMailAddressException when the mail address is the login of another
	 *             practicer.
	 * @throws AlreadyRegisteredPracticerException when the contact is linked with a practicer of
	 *             another mail address.
	 * @throws IllegalArgumentException when a value is not given.
	 */
	public UserAccountDTO createPracticer(Long contactId, String lastName, String surName, String emailAddress,
			GenderLevelDTO genderLevel, Activity activity) throws IllegalArgumentException, AlreadyUsedMailAddressException,
			AlreadyRegisteredPracticerException;

	public boolean deletePracticerHealthProblems(UserAccountDTO practicer, HealthProblemDTO healthProblem)
			throws IllegalArgumentException;

	/**
	 * @param contactId The id of the phone contact.
	 * @return The practicer linked with the contact, or null.
	 */
	public UserAccountDTO find(Long contactId) throws IllegalArgumentException;

	/**
	 * @param query A part of the names or of the mail address.
	 * @return The practicers matching it.
	 */
	public List<UserAccountDTO> find(String query);

	/**
	 * @param date The day.
	 * @param practicerDTO The practicer.
	 * @param onlyActives True for the problems not resolved on that day only.
	 * @return The health problems of the practicer.
	 */
	public ArrayList<HealthProblemDTO> getPracticerActiveHealthProblems(Date date, UserAccountDTO practicerDTO, boolean onlyActives)
			throws IllegalArgumentException;

	/**
	 * @param contactId The id of the phone contact.
	 * @return True when the contact is linked with a practicer.
	 */
	public boolean isContactMember(Long contactId);

	/**
	 * @throws ValidationException when the address is not valid.
	 * @throws AlreadyUsedMailAddressException when the address is the login of another practicer.
	 */
	public boolean updateEmailAddress(String value, UserAccountDTO practicer) throws IllegalArgumentException, ValidationException,
			AlreadyUsedMailAddressException;

	/**
	 * @throws ValidationException when the name is empty.
	 */
	public boolean updateLastName(String value, UserAccountDTO practicer) throws IllegalArgumentException, ValidationException;

	/**
	 * A null value clears the stored rate.
	 */
	public boolean updateMeasuredMaximumHeartRate(Integer value, UserAccountDTO practicer) throws IllegalArgumentException;

	/**
	 * A null value clears the stored rate.
	 */
	public boolean updateMeasuredRestingHeartRate(Integer value, UserAccountDTO practicer) throws IllegalArgumentException;

	/**
	 * @throws ValidationException when the number is not valid.
	 */
	public boolean updatePhoneNumber(String value, UserAccountDTO practicer) throws IllegalArgumentException, ValidationException;

	/**
	 * Stores the practicer and copies his mail address and phone number into his phone contact.
	 * With a last date, the update is refused (false) when the practicer has a session after it.
	 */
	public boolean updatePracticer(UserAccountDTO practicer, Date lastDate, Activity activity) throws IllegalArgumentException;

	/**
	 * With a last date, the update is refused (false) when the practicer has a session after it.
	 */
	public boolean updatePracticerCurrentSportPracticeLevel(SportPracticeLevelDTO value, UserAccountDTO practicerDTO, Date lastDate)
			throws IllegalArgumentException;

	/**
	 * A gender neither male nor female is stored as male.
	 */
	public boolean updatePracticerGender(GenderLevelDTO value, UserAccountDTO practicerDTO) throws IllegalArgumentException;

	public void updatePracticerHealthProblems(UserAccountDTO practicer, HealthProblemDTO healthProblem) throws IllegalArgumentException;

	/**
	 * @param store True to store the account with its settings.
	 */
	public boolean updateSettings(UserSettingsDTO settings, UserAccountDTO coachDTO, boolean store) throws IllegalArgumentException;

	/**
	 * @throws ValidationException when the first name is empty.
	 */
	public boolean updateSurName(String value, UserAccountDTO practicer) throws IllegalArgumentException, ValidationException;
}
