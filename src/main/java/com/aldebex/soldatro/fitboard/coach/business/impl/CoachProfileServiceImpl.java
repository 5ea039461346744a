/*
 * Provides the coach-account operations: loading a coach, editing identity and contact fields,
 * attaching settings and identifiers, and reporting whether the account is in sync with the remote
 * SoldaTro account. Almost every method follows the same order: load the coach through the
 * injected persistence service by id, throw IllegalArgumentException if none exists, validate the
 * input, change the loaded UserAccountDTO or its CoachDTO role, then write it back with
 * updateCoach. The Android context is used only to look up localized ValidationException messages.
 */
package com.aldebex.soldatro.fitboard.coach.business.impl;

import android.content.Context;
import android.util.Log;

import com.aldebex.soldatro.core.business.validator.DefinedStringValidator;
import com.aldebex.soldatro.core.business.validator.ZipCodeValidator;
import com.aldebex.soldatro.fitboard.coach.R;
import com.aldebex.soldatro.fitboard.coach.business.CoachProfileService;
import com.aldebex.soldatro.fitboard.coach.technical.persist.UserAccountPersistenceService;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.practicer.FemaleGenderDTO;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.practicer.GenderLevelDTO;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.practicer.MaleGenderDTO;
import com.aldebex.soldatro.fitboard.core.bo.profiling.CoachDTO;
import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;
import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountState;
import com.soldatro.core.ValidationException;
import com.soldatro.core.domain.service.validator.EmailValidator;
import com.soldatro.core.domain.service.validator.PhoneNumberValidator;

import java.util.Date;

public class CoachProfileServiceImpl implements CoachProfileService {

	private UserAccountPersistenceService userAccountPersistence;

    /**
     * Optional, and read only when a ValidationException message is built; when it is null every
     * such exception carries an empty message.
     */
    private Context         context;

	/**
	 * Only the persistence service is required; a null context is accepted and simply leads to
	 * empty validation messages.
	 */
	public CoachProfileServiceImpl(final UserAccountPersistenceService userAccountPersistence, Context paramContext) throws IllegalArgumentException {
		super();
		if (userAccountPersistence == null) {
			throw new IllegalArgumentException("The persistence parameter parameter must be defined !");
		}
		this.userAccountPersistence = userAccountPersistence;
        this.context                = paramContext;
	}

    /**
     * Returns false without writing anything when no coach matches coachId; otherwise the result
     * is whatever updateCoach reports, called here with false as its second argument, unlike the
     * one-argument updateCoach used everywhere else in this class.
     */
    @Override
    public boolean addSetting(String settingName, Object settingValue, Long coachId) throws IllegalArgumentException
	{
        UserAccountDTO  coach;
        boolean         bResult;
		bResult = false;
		coach = this.userAccountPersistence.findCoach(coachId);
		if (coach != null) {
			coach.setUserSetting(settingName, settingValue);
			bResult = this.userAccountPersistence.updateCoach(coach, false);
		}
		return (bResult);
    }

    @Override
    public UserAccountDTO getCoachAccount(final Long coachId)
	{
        return (this.userAccountPersistence.findCoach(coachId));
	}

    @Override
    public UserAccountDTO getCoachAccount(final String mailAddress)
    {
        return (this.userAccountPersistence.findCoach(mailAddress));
    }

    /**
     * Compares the account's last local and last remote update dates. A missing remote date gives
     * PENDING; a local date strictly after the remote one gives OUT_OF_DATE; every other case
     * gives UP_TO_DATE, including a missing local date. For example, local at 10:05 and remote at
     * 10:00 gives OUT_OF_DATE, while equal dates give UP_TO_DATE because Date.after is strict.
     */
    @Override
    public UserAccountState getSoldaTroAccountSynchroState(final UserAccountDTO account) throws IllegalArgumentException
	{
		// Paramètres obligatoires
		if (account == null) {
			throw new IllegalArgumentException("The account must not be null !");
		}
        Date dateLocalTemp;
        Date dateRemoteTemp;
		UserAccountState result;
		// NONE is only an initial value: every path below overwrites it, so this method never
		// returns NONE.
		result = UserAccountState.NONE;
        dateLocalTemp = account.getLastLocalAccountUpdate();
        dateRemoteTemp = account.getLastRemoteAccountUpdate();
        Log.d("CoachProfileServiceImpl", "lastLocalUpdate : " + dateLocalTemp);
        Log.d("CoachProfileServiceImpl", "lastRemoteUpdate : " + dateRemoteTemp);
		if (dateRemoteTemp == null) {
			result = UserAccountState.PENDING;
		}
		else {
			if ((dateLocalTemp != null) && dateLocalTemp.after(dateRemoteTemp)) {
				result = UserAccountState.OUT_OF_DATE;
			}
			else {
				result = UserAccountState.UP_TO_DATE;
			}
		}
		return result;
	}

	/**
	 * Applies every valid field to the loaded coach before deciding whether to save, so a single
	 * call reports failure for the whole form instead of stopping at the first bad field. Nothing
	 * is persisted unless last name, first name, password, gender and login email are all valid.
	 */
	@Override
	public boolean setSoldaTroAccount(final String lastName, final String surName, final String emailAddress, final GenderLevelDTO genderLevel,
            final String zipCode, final String value, final Long coachId) throws IllegalArgumentException, ValidationException {
        UserAccountDTO	coach;
        CoachDTO        coachRole;
        boolean         allAttributesValids;
		coach = this.userAccountPersistence.findCoach(coachId);
		// Collects failures, so every field is still checked and valid ones are still set on the
		// object before the exception is raised.
		allAttributesValids = true;
		if (coach == null) {
			throw new IllegalArgumentException("The coach account must be defined !");
		}
		if (DefinedStringValidator.validate(lastName)) {
			coach.setLastName(lastName);
		}
		else {
			allAttributesValids = false;
		}
		if (DefinedStringValidator.validate(surName)) {
			coach.setFirstName(surName);
		}
		else {
			allAttributesValids = false;
		}
		if (DefinedStringValidator.validate(value)) {
			coach.setAccountPassword(value);
		}
		else {
			allAttributesValids = false;
		}
		if (genderLevel != null) {
			// A GenderLevelDTO that is neither MaleGenderDTO nor FemaleGenderDTO falls back to
			// MALE_SEX.
			String genderDTO = UserAccountDTO.MALE_SEX;
			if (genderLevel instanceof MaleGenderDTO) {
				genderDTO = UserAccountDTO.MALE_SEX;
			}
			else {
				if (genderLevel instanceof FemaleGenderDTO) {
					genderDTO = UserAccountDTO.FEMALE_SEX;
				}
			}
			coach.setSex(genderDTO);
		}
		else {
			allAttributesValids = false;
		}
        // The cast requires the coach's role to be a CoachDTO; any other role type fails here with
        // ClassCastException.
        coachRole = (CoachDTO) coach.getRole();
		if (EmailValidator.validate(emailAddress)) {
			coach.setLoginIdentifierMailAddress(emailAddress);

			// The login address becomes the contact address when none is set.
			if ((coachRole.getContactMailAddress() == null)
					|| (coachRole.getContactMailAddress().trim().equals(""))) {
				coachRole.setContactMailAddress(emailAddress);
			}
		}
		else {
			allAttributesValids = false;
		}
		// An invalid zip code is skipped without clearing allAttributesValids, so it neither
		// blocks the save nor replaces the stored zip code.
		if (ZipCodeValidator.validate(zipCode)) {
			coachRole.setActivitiesCityZipCode(zipCode);
		}
		// Thrown before updateCoach, so a partly valid form leaves storage untouched even though
		// some setters have already run on the loaded object.
		if (!allAttributesValids) {
            String msg;
            msg = (this.context != null) ? this.context.getResources().getString(R.string.invalid_coach_login_exception_message) : "";
			throw new ValidationException(msg);
		}
		return (this.userAccountPersistence.updateCoach(coach));
	}

    /**
     * Takes the account object itself rather than an id, and the two identifiers are stored as
     * given without validation; only a null account is rejected.
     */
    @Override
    public boolean setSoldaTroIdentificationInfos(final String soldatroUID, final String soldatroLinkId, UserAccountDTO acount) throws IllegalArgumentException,
			ValidationException {
		if (acount == null) {
			throw new IllegalArgumentException("The coach account must be defined !");
		}
        acount.setReferentialUserAccountID(soldatroUID);
        acount.setIdentityReferentialId(soldatroLinkId);
		return (this.userAccountPersistence.updateCoach(acount));
	}

	/**
	 * A null gender value also maps to MALE_SEX, because instanceof is false for null.
	 */
	@Override
	public boolean updateCoachGender(final GenderLevelDTO value, final Long coachId)
			throws IllegalArgumentException {
        UserAccountDTO  coach;
		coach = this.userAccountPersistence.findCoach(coachId);
		if (coach == null) {
			throw new IllegalArgumentException("The coach account must be defined !");
		}
		String genderDTO = UserAccountDTO.MALE_SEX;
		if (value instanceof MaleGenderDTO) {
			genderDTO = UserAccountDTO.MALE_SEX;
		}
		else {
			if (value instanceof FemaleGenderDTO) {
				genderDTO = UserAccountDTO.FEMALE_SEX;
			}
		}
		coach.setSex(genderDTO);
		return (this.userAccountPersistence.updateCoach(coach));
	}

    /**
     * Sets the coach's contact address, not the login address. Null is treated as an empty string,
     * and an empty value is accepted so the contact address can be cleared. Returns false when the
     * value matches the stored address, since nothing is written in that case.
     */
    @Override
    public boolean updateEmailAddress(final String value, final Long coachId) throws IllegalArgumentException, ValidationException
	{
        CoachDTO        coachRole;
        boolean         bResult;
        UserAccountDTO  coach;
		String msg;

		coach = this.userAccountPersistence.findCoach(coachId);
		bResult = false;
		if (coach == null) {
			throw new IllegalArgumentException("The coach account must be defined !");
		}
		else {

            String  valueTemp;
            valueTemp = value;
            if (valueTemp == null) {
                valueTemp = "";
            }
			// The call rejects only a non-empty string that EmailValidator refuses; "" passes
			// without reaching the validator.
			if (!((valueTemp.equals("")) || (EmailValidator.validate(valueTemp)))) {
                msg = (this.context != null) ? this.context.getResources().getString(R.string.invalid_coach_emailaddress_exception_message) : "";
				throw new ValidationException(msg);
            }
			else {

				coachRole = (CoachDTO) coach.getRole();
				// Comparing against the current contact address avoids writing when nothing
				// changed, which is why the result can be false on valid input.
				if (!(valueTemp.equals(coachRole.getContactMailAddress()))) {
					coachRole.setContactMailAddress(valueTemp);
					if (this.userAccountPersistence != null) {
						bResult = this.userAccountPersistence.updateCoach(coach);
					}
				}
			}
		}
		return bResult;
	}

    /**
     * The name must pass DefinedStringValidator. The method returns true only when the name
     * differs from the stored one and updateCoach reports success.
     */
    @Override
    public boolean updateLastName(final String value, final Long coachId) throws IllegalArgumentException, ValidationException
	{
        boolean bResult;
        UserAccountDTO  coach;
		String msg;

		coach = this.userAccountPersistence.findCoach(coachId);
		bResult = false;
		if (coach == null) {
			throw new IllegalArgumentException("The coach account must be defined !");
		}
		else {

			if (!(DefinedStringValidator.validate(value))) {
				msg = (this.context != null) ? this.context.getResources().getString(R.string.invalid_coach_lastname_exception_message) : "";
				throw new ValidationException(msg);
            }
			else {

				if (!(value.equals(coach.getLastName()))) {
					coach.setLastName(value);
					if (this.userAccountPersistence != null) {
						bResult = this.userAccountPersistence.updateCoach(coach);
					}
				}
			}
		}
		return bResult;
	}

    /**
     * Same pattern as updateEmailAddress: null becomes "", an empty number is accepted and clears
     * the stored phone number, and any other value must pass PhoneNumberValidator.
     */
    @Override
    public boolean updatePhoneNumber(final String value, final Long coachId) throws IllegalArgumentException, ValidationException
	{
        boolean         bResult;
        UserAccountDTO  coach;
		String msg;

		coach = this.userAccountPersistence.findCoach(coachId);
		bResult = false;

		if (coach == null) {
			throw new IllegalArgumentException("The coach account must be defined !");
		}
		else {

            String  valueTemp;

			valueTemp = value;
			if (valueTemp == null) {
				valueTemp = "";
            }
			if (!(valueTemp.equals("")) && ((!(PhoneNumberValidator.validate(valueTemp))))) {
				msg = (this.context != null) ? this.context.getResources().getString(R.string.invalid_coach_phonenumber_exception_message) : "";
				throw new ValidationException(msg);
            }
			else {

				if (!(valueTemp.equals(coach.getCurrentPhoneNumber()))) {
					coach.setCurrentPhoneNumber(valueTemp);
					if (this.userAccountPersistence != null) {
						bResult = this.userAccountPersistence.updateCoach(coach);
					}
				}
			}
		}
		return bResult;
	}

    /**
     * No validation beyond null: a null value is ignored and returns false, while any other
     * string, empty included, replaces a different stored specialty.
     */
    @Override
    public boolean updateSpecialty(final String value, final Long coachId) throws IllegalArgumentException, ValidationException
	{
        boolean result;
        UserAccountDTO  coach;
        CoachDTO        coachRole;
		result = false;
		coach = this.userAccountPersistence.findCoach(coachId);
		if (coach == null) {
			throw new IllegalArgumentException("The coach account must be defined !");
		}
        coachRole = (CoachDTO) coach.getRole();
		if ((value != null) && !(value.equals(coachRole.getSpecialty()))) {
			coachRole.setSpecialty(value);
			if (this.userAccountPersistence != null) {
				result = this.userAccountPersistence.updateCoach(coach);
			}
		}
		return result;
	}

    /**
     * The surname parameter is stored as the coach's first name, and must pass
     * DefinedStringValidator before it is compared and saved.
     */
    @Override
    public boolean updateSurName(final String value, final Long coachId) throws IllegalArgumentException, ValidationException
	{
        boolean	result;
        UserAccountDTO  coach;
		String msg;

		coach = this.userAccountPersistence.findCoach(coachId);
		result = false;
		if (coach == null) {
			throw new IllegalArgumentException("The coach account must be defined !");
		}
		else {

			if (!(DefinedStringValidator.validate(value))) {
				msg = (this.context != null) ? this.context.getResources().getString(R.string.invalid_coach_surname_exception_message) : "";
				throw new ValidationException(msg);
            }
			else {

				if (!(value.equals(coach.getFirstName()))) {
					coach.setFirstName(value);
					if (this.userAccountPersistence != null) {
						result = this.userAccountPersistence.updateCoach(coach);
					}
				}
			}
		}
		return result;
	}
}
