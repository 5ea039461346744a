package com.aldebex.soldatro.fitboard.coach.business;

import com.aldebex.soldatro.fitboard.core.bo.monitoring.practicer.GenderLevelDTO;
import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;
import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountState;
import com.soldatro.core.ValidationException;

/**
 * Profile of the coach using the application: his account, his SoldaTro (hub) identity and his
 * contact data. The update methods return true when the stored account was changed, false when the
 * value was unchanged or no coach matches.
 */
public interface CoachProfileService {

	/**
	 * @param settingName The name of the setting.
	 * @param settingValue Its value.
	 * @param coachId The technical id of the coach.
	 * @return True when the setting was stored.
	 */
	public boolean addSetting(String settingName, Object settingValue, Long coachId) throws IllegalArgumentException;

	/**
	 * @param coachId The technical id of the coach.
	 * @return The coach account, or null.
	 */
	public UserAccountDTO getCoachAccount(Long coachId);

	/**
	 * @param mailAddress The mail address (or the referential id) identifying the coach.
	 * @return The coach account, or null.
	 */
	public UserAccountDTO getCoachAccount(String mailAddress);

	/**
	 * @param account The coach account.
	 * @return PENDING when the account was never sent to the hub, OUT_OF_DATE when it changed
	 *         locally since, UP_TO_DATE otherwise.
	 * @throws IllegalArgumentException when the account is not given.
	 */
	public UserAccountState getSoldaTroAccountSynchroState(UserAccountDTO account) throws IllegalArgumentException;

	/**
	 * Sets the identity of the coach registered with the hub: names, mail, gender, zip code of his
	 * activities and password; each value is checked, and the account is stored only when all are
	 * valid.
	 * 
	 * @throws ValidationException when a value is not valid.
	 */
	public boolean setSoldaTroAccount(String lastName, String surName, String emailAddress, GenderLevelDTO genderLevel,
			String zipCode, String value, Long coachId) throws IllegalArgumentException, ValidationException;

	/**
	 * Links the account with its SoldaTro (hub) account and person identity.
	 * 
	 * @param soldatroUID The referential id of the account on the hub.
	 * @param soldatroLinkId The referential id of the person on the hub.
	 * @param acount The coach account.
	 */
	public boolean setSoldaTroIdentificationInfos(String soldatroUID, String soldatroLinkId, UserAccountDTO acount)
			throws IllegalArgumentException, ValidationException;

	/**
	 * A gender neither male nor female is stored as male.
	 */
	public boolean updateCoachGender(GenderLevelDTO value, Long coachId) throws IllegalArgumentException;

	/**
	 * Changes the contact mail address of the coach (never his login); an empty value clears it.
	 * 
	 * @throws ValidationException when the address is not valid.
	 */
	public boolean updateEmailAddress(String value, Long coachId) throws IllegalArgumentException, ValidationException;

	/**
	 * @throws ValidationException when the name is empty.
	 */
	public boolean updateLastName(String value, Long coachId) throws IllegalArgumentException, ValidationException;

	/**
	 * An empty value clears the phone number.
	 * 
	 * @throws ValidationException when the number is not valid.
	 */
	public boolean updatePhoneNumber(String value, Long coachId) throws IllegalArgumentException, ValidationException;

	/**
	 * A null value is ignored.
	 */
	public boolean updateSpecialty(String value, Long coachId) throws IllegalArgumentException, ValidationException;

	/**
	 * @throws ValidationException when the first name is empty.
	 */
	public boolean updateSurName(String value, Long coachId) throws IllegalArgumentException, ValidationException;
}
