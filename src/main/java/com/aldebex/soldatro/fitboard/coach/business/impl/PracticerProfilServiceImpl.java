/*
 * Manages practicer (trainee) accounts for the coach app: creating a practicer tied to a device
 * contact, updating name, email, phone, gender, heart rates and sport level, and delegating
 * health-problem calls. Account data goes through the injected UserAccountPersistenceService,
 * while training-session data goes through a TrainingSessionPersistenceService obtained lazily
 * from Factory using the context. Creation and some updates also copy the email address or phone
 * number onto the device contact through Factory.getContacts(), and failures there are logged
 * rather than rethrown. Several updates are refused once a training session exists after a given
 * date.
 */
package com.aldebex.soldatro.fitboard.coach.business.impl;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.aldebex.soldatro.core.business.exception.AlreadyRegisteredPracticerException;
import com.aldebex.soldatro.core.business.exception.AlreadyUsedMailAddressException;
import com.aldebex.soldatro.core.business.validator.DefinedStringValidator;
import com.aldebex.soldatro.fitboard.Factory;
import com.aldebex.soldatro.fitboard.coach.R;
import com.aldebex.soldatro.fitboard.coach.business.PracticerProfilService;
import com.aldebex.soldatro.fitboard.coach.technical.persist.Contacts;
import com.aldebex.soldatro.fitboard.coach.technical.persist.TrainingSessionPersistenceService;
import com.aldebex.soldatro.fitboard.coach.technical.persist.UserAccountPersistenceService;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.practicer.FemaleGenderDTO;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.practicer.GenderLevelDTO;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.practicer.MaleGenderDTO;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.practicer.SportPracticeLevelDTO;
import com.aldebex.soldatro.fitboard.core.bo.profiling.PracticerDTO;
import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;
import com.aldebex.soldatro.fitboard.core.bo.profiling.UserSettingsDTO;
import com.aldebex.soldatro.fitboard.core.bo.profiling.health.HealthProblemDTO;
import com.db4o.constraints.UniqueFieldValueConstraintViolationException;
import com.soldatro.core.ValidationException;
import com.soldatro.core.domain.service.validator.EmailValidator;
import com.soldatro.core.domain.service.validator.PhoneNumberValidator;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PracticerProfilServiceImpl implements PracticerProfilService
{
    private UserAccountPersistenceService       userAccountPersistence;
	/**
	 * Left null by the constructor and filled on first use by
	 * getTrainingSessionPersistenceService.
	 */
	private TrainingSessionPersistenceService	trainingSessionPersistence;

    /**
     * Needed both for localized validation messages and for building the training-session service;
     * with a null context, messages are empty and every training-session call fails.
     */
    private Context         context;

	public PracticerProfilServiceImpl(final UserAccountPersistenceService userAccountPersistence, final Context context) throws
            IllegalArgumentException
    {
		super();
		if (userAccountPersistence == null) {
			throw new IllegalArgumentException("The persistence parameters must be defined !");
		}
		this.userAccountPersistence     = userAccountPersistence;
        this.context                    = context;
	}

	/**
	 * Creates the training-session service on first call and caches it in the field. With no
	 * context it cannot be built, so each call throws IllegalArgumentException instead of
	 * returning null.
	 */
	private TrainingSessionPersistenceService getTrainingSessionPersistenceService() throws IllegalArgumentException {
		if ((this.trainingSessionPersistence == null) && (this.context != null)) {
			this.trainingSessionPersistence = Factory.getTrainingSessionPersistenceService(this.context);
		}
		if (this.trainingSessionPersistence != null) {
			return this.trainingSessionPersistence;
		} else {
			throw new IllegalArgumentException("The service can't be instantiated because unknown context !");
		}
	}

	/**
	 * Every parameter is mandatory. The email is looked up first: if a practicer already owns it,
	 * the call succeeds only when that practicer is linked to the same contactId, and that
	 * existing account is returned unchanged. Otherwise the contact is looked up: a contact with
	 * no practicer gets a new account, and a contact already linked to a practicer is accepted
	 * only when the stored login email matches, ignoring case and surrounding spaces.
	 */
	@Override
	public UserAccountDTO createPracticer(final Long contactId, final String lastName, final String surName, final String emailAddress,
            final GenderLevelDTO genderLevel, final Activity activity) throws IllegalArgumentException, AlreadyUsedMailAddressException,
			AlreadyRegisteredPracticerException {
		UserAccountDTO  practicer;

		if ((emailAddress == null) || (emailAddress.equals(""))) {
			throw new IllegalArgumentException("The practicer mail address must be defined !");
		}
        if ((lastName == null) || (lastName.equals(""))) {
			throw new IllegalArgumentException("The practicer last name must be defined !");
		}
		if ((surName == null) || (surName.equals(""))) {
			throw new IllegalArgumentException("The practicer fisrt name must be defined !");
		}
		if (genderLevel == null) {
			throw new IllegalArgumentException("The practicer gender must be defined !");
		}
		if (contactId == null) {
			throw new IllegalArgumentException("The contact id parameter must be defined !");
		}
		if (activity == null) {
			throw new IllegalArgumentException("The activity parameter must be defined !");
        }
		// Checking the email before the contact decides which exception wins: an email already
		// owned by another contact is reported as AlreadyUsedMailAddressException even when the
		// contact is also registered.
		practicer = this.userAccountPersistence.findPracticer(emailAddress);
		if (practicer != null) {

			// L'adresse de mail utilisée est celle d'un pratiquant (déjà créé!).
			if (!(contactId.equals(practicer.getDeviceContactId()))) {
				throw new AlreadyUsedMailAddressException();
			}
        } else {

			practicer = this.userAccountPersistence.findPracticer(contactId);
			// The new account is built only when neither the email nor the contact is known. Names
			// and gender from the arguments are used only here; the existing-account branches
			// ignore them.
			if (practicer == null) {

				practicer = new UserAccountDTO(new PracticerDTO());
				practicer.setDeviceContactId(contactId);
				practicer.setLoginIdentifierMailAddress(emailAddress);
				practicer.setFirstName(surName);
				practicer.setLastName(lastName);
				String sex = UserAccountDTO.MALE_SEX;
				if (genderLevel instanceof MaleGenderDTO) {
					sex = UserAccountDTO.MALE_SEX;
				} else if (genderLevel instanceof FemaleGenderDTO) {
					sex = UserAccountDTO.FEMALE_SEX;
				}
				practicer.setSex(sex);

				// Storage can still hit the persistence layer's unique-field constraint, for
				// example if the email was taken between the lookup and the store, and that is
				// reported as the same AlreadyUsedMailAddressException as the earlier check.
				try {
					this.userAccountPersistence.store(practicer);
				} catch (UniqueFieldValueConstraintViolationException e) {
					// La même adresse de mail est utilisée pour un pratiquant
					// exitant.
					throw new AlreadyUsedMailAddressException();
				}

				// Runs only after the account has been stored, so a failure to write the email
				// onto the device contact is logged and the new practicer is still returned.
				Contacts contacts = Factory.getContacts();
				try {
					contacts.addContactMailAddress(contactId, activity, emailAddress);
				} catch (Exception cve) {
					// Impossible d'ajouter l'adresse de mail à la fiche du
					// pratiquant.
					Log.e(PracticerProfilServiceImpl.class.getName(), cve.getMessage(), cve);
				}

			} else {

                // L'adresse de mail utilisée n'est celle d'un pratiquant. Mais,
                // le contact fourni est déjà lié avec un autre pratiquant !?!
                if (!(practicer.getLoginIdentifierMailAddress().trim()
                        .equalsIgnoreCase(emailAddress.trim()))) {
					throw new AlreadyRegisteredPracticerException();
				}
			}
		}
		return practicer;
	}

	@Override
	public boolean deletePracticerHealthProblems(final UserAccountDTO practicer, final HealthProblemDTO healthProblem) throws IllegalArgumentException
	{
		return (this.getTrainingSessionPersistenceService().deletePracticerHealthProblems(practicer, healthProblem));
	}

	/**
	 * Looks a practicer up by device contact id and rejects a null id before reaching persistence.
	 */
	@Override
	public UserAccountDTO find(final Long contactId) throws IllegalArgumentException
	{
		if (contactId == null) {
			throw new IllegalArgumentException("The contact id parameter must be defined !");
		}
		return(this.userAccountPersistence.findPracticer(contactId));
	}

	@Override
	public List<UserAccountDTO> find(final String query)
	{
		return (this.userAccountPersistence.find(query));
	}

	@Override
	public ArrayList<HealthProblemDTO> getPracticerActiveHealthProblems(final Date date, final UserAccountDTO practicerDTO, final boolean onlyActives) throws
            IllegalArgumentException
    {
		return this.getTrainingSessionPersistenceService().getPracticerActiveHealthProblems(date, practicerDTO, onlyActives);
	}

	@Override
	public boolean isContactMember(final Long contactId)
	{
		return(this.userAccountPersistence.isContactMember(contactId));
	}

	/**
	 * The new address must pass EmailValidator. An address equal to the current one returns false
	 * without a lookup or write. An address already held by a different practicer, judged with
	 * UserAccountDTO.equals, raises AlreadyUsedMailAddressException with a localized message.
	 * Otherwise the change is saved through updatePracticerEmailAddress rather than by calling a
	 * setter on the practicer object.
	 */
	@Override
	public boolean updateEmailAddress(final String value, final UserAccountDTO practicer) throws IllegalArgumentException, ValidationException,
			AlreadyUsedMailAddressException {
        UserAccountDTO  v;
        boolean         result;
		String msg;

		result = false;
		if (practicer == null) {
			throw new IllegalArgumentException("The old practicer to update must be defined !");
		}
		else {

			if (!(EmailValidator.validate(value))) {
				msg = (this.context != null) ? this.context.getResources().getString(R.string.invalid_practicer_emailaddress_exception_message) : "";
				throw new ValidationException(msg);
            }
			else {

				if (!(value.equals(practicer.getLoginIdentifierMailAddress()))) {

					// Vérifier que l'adresse de mail n'est pas déjà en service
					v = this.userAccountPersistence.findPracticer(value);
					if ((v != null) && !(v.equals(practicer))) {
						msg = (this.context != null) ? this.context.getResources().getString(R.string.invalid_practicer_emailaddress_alreadyused_exception_message)
								: "";
						throw new AlreadyUsedMailAddressException(msg);
					}
					if (this.userAccountPersistence != null) {
						result = this.userAccountPersistence.updatePracticerEmailAddress(value, practicer);
					}
				}
			}
		}
		return result;
	}

	/**
	 * Same pattern as updateSurName but for the last name: the value must pass
	 * DefinedStringValidator, and only a change from the stored name is set and saved.
	 */
	@Override
	public boolean updateLastName(final String value, final UserAccountDTO practicer) throws IllegalArgumentException, ValidationException {
		boolean result;
		String msg;

		result = false;
		if (practicer == null) {
			throw new IllegalArgumentException("The old practicer to update must be defined !");
		}
		else {

			if (!(DefinedStringValidator.validate(value))) {
				msg = (this.context != null) ? this.context.getResources().getString(R.string.invalid_practicer_lastname_exception_message) : "";
				throw new ValidationException(msg);
			}
			else {

				if (!(value.equals(practicer.getLastName()))) {
					practicer.setLastName(value);
					if (this.userAccountPersistence != null) {
						result = this.userAccountPersistence.updatePracticer(practicer);
					}
				}
			}
		}
		return result;
	}

	/**
	 * Writes only when the value differs from the stored maximum heart rate, with null counted as
	 * a distinct value. For example, stored 180 and value 180 skips the write and returns false;
	 * stored 180 and value null writes the null; stored null and value null skips.
	 */
	@Override
	public boolean updateMeasuredMaximumHeartRate(final Integer value, final UserAccountDTO practicer)
            throws IllegalArgumentException
    {
        boolean result;

        result = false;
        //TODO: compléter la vérification des paramètres.
        boolean needToUpdate = true;
        if (practicer == null) {
            throw new IllegalArgumentException("The user parameter mus be defined !");
        }
        if (practicer.getMeasuredMaximumCoreRate() != null) {
            needToUpdate = !((value != null) && (practicer.getMeasuredMaximumCoreRate().equals(value)));
        } else {
            needToUpdate = (value != null);
        }
        if (needToUpdate) {
            result = this.userAccountPersistence.updatePracticerMeasuredMaxHR(value, practicer);
        }
        return result;
    }

    /**
     * Uses the same change test as updateMeasuredMaximumHeartRate, applied to the stored resting
     * rate: equal non-null values and two nulls skip the write and return false.
     */
    @Override
    public boolean updateMeasuredRestingHeartRate(final Integer value, final UserAccountDTO practicer)
            throws IllegalArgumentException
    {
        boolean result;

        result = false;
        //TODO: compléter la vérification des paramètres.
        boolean needToUpdate = true;
        if (practicer == null) {
            throw new IllegalArgumentException("The user parameter mus be defined !");
        }
        if (practicer.getCoreRateInPulsePerMinuteWithoutActivity() != null) {
            needToUpdate = !((value != null) && (practicer.getCoreRateInPulsePerMinuteWithoutActivity().equals(value)));
        } else {
            needToUpdate = (value != null);
        }
        if (needToUpdate) {
            result = this.userAccountPersistence.updatePracticerMeasuredRestingHR(value, practicer);
        }
        return result;
    }

    /**
     * Unlike the coach version there is no empty-means-clear case: the value goes straight to
     * PhoneNumberValidator, and it is saved only when it passes and differs from the stored
     * number.
     */
    @Override
    public boolean updatePhoneNumber(final String value, final UserAccountDTO practicer) throws IllegalArgumentException, ValidationException {
		boolean result;
		String msg;

		result = false;
		if (practicer == null) {
			throw new IllegalArgumentException("The old practicer to update must be defined !");
		}
		else {

			if (!((PhoneNumberValidator.validate(value)))) {
				msg = (this.context != null) ? this.context.getResources().getString(R.string.invalid_practicer_phonenumber_exception_message) : "";
				throw new ValidationException(msg);
            }
			else {

				if (!(value.equals(practicer.getCurrentPhoneNumber()))) {
					practicer.setCurrentPhoneNumber(value);
					if (this.userAccountPersistence != null) {
						result = this.userAccountPersistence.updatePracticer(practicer);
					}
				}
			}
		}
		return result;
	}

	/**
	 * Delegates with a null email, so the four-argument version locates the stored account by the
	 * practicer's own login address.
	 */
	@Override
	public boolean updatePracticer(UserAccountDTO practicer, Date lastDate, Activity activity)
			throws IllegalArgumentException {
		return this.updatePracticer(practicer, null, lastDate, activity);
	}

	/**
	 * With a lastDate, the profile is saved only if no training session exists after that date,
	 * and the device contact is not touched. Without a lastDate, the update is always saved and
	 * the login email and phone number are then copied onto the device contact of the stored
	 * account, when one is found.
	 */
	public boolean updatePracticer(UserAccountDTO practicer, final String emailAddress, Date lastDate, Activity activity)
            throws IllegalArgumentException
    {
		boolean result;

		if (lastDate != null) {
			// Returning false here lets callers leave a profile unchanged once training has been
			// recorded after lastDate.
			if (this.getTrainingSessionPersistenceService().isExistTrainingSessionAfter(practicer, lastDate)) {
				// Impossible de modifier le profil du pratiquant si une session
				// d'entrainement a déjà eu lieu.
				result = false;
			} else {
				return this.userAccountPersistence.updatePracticer(practicer);
			}
		} else {
			// The contact id is read before the update is written, using either the given email or
			// the practicer's current login address to find the stored account.
			Long contactId = null;
			if (emailAddress != null) {
				UserAccountDTO oldUserAccount = this.userAccountPersistence.findPracticer(emailAddress);
				if (oldUserAccount != null) {
					contactId = oldUserAccount.getDeviceContactId();
				}
			} else {
				UserAccountDTO oldUserAccount = this.userAccountPersistence.findPracticer(practicer.getLoginIdentifierMailAddress());
				if (oldUserAccount != null) {
					contactId = oldUserAccount.getDeviceContactId();
				}
			}

			// The result reflects only the account update; errors in the device-contact step below
			// are logged and do not change it.
			result = this.userAccountPersistence.updatePracticer(practicer);

			if (contactId != null) {
				Contacts contacts = Factory.getContacts();
				try {
					if (practicer.getLoginIdentifierMailAddress() != null) {
						contacts.addContactMailAddress(contactId, activity, practicer.getLoginIdentifierMailAddress());
					}
					if (practicer.getCurrentPhoneNumber() != null) {
						contacts.addContactPhoneNumber(contactId, activity, practicer.getCurrentPhoneNumber());
					}
				} catch (Exception cve) {
					// Impossible d'ajouter le numéro relatif au pratiquant.
					Log.e(PracticerProfilServiceImpl.class.getName(), cve.getMessage(), cve);
				}
			}
		}
		return (result);
	}

	/**
	 * Follows the same lastDate rule as updatePracticer: a training session after lastDate makes
	 * it return false without writing. The persistence call identifies the practicer by login
	 * email, so practicerDTO must be non-null and carry that address.
	 */
	@Override
	public boolean updatePracticerCurrentSportPracticeLevel(final SportPracticeLevelDTO value, final UserAccountDTO practicerDTO,
            final Date lastDate) throws IllegalArgumentException
    {
        boolean result;

        result = true;
        if (lastDate != null) {
            if (!this.getTrainingSessionPersistenceService().isExistTrainingSessionAfter(practicerDTO, lastDate)) {
                result = this.userAccountPersistence.updatePracticerCurrentSportPracticeLevel(value, practicerDTO.getLoginIdentifierMailAddress());
            } else {
                result = false;
            }
        } else {
            result = this.userAccountPersistence.updatePracticerCurrentSportPracticeLevel(value, practicerDTO.getLoginIdentifierMailAddress());
        }
        return result;
    }

    /**
     * Maps the gender as elsewhere in this class, with null or any other subtype falling back to
     * MALE_SEX, and saves it under the practicer's login email.
     */
    @Override
    public boolean updatePracticerGender(final GenderLevelDTO value, UserAccountDTO practicerDTO)
            throws IllegalArgumentException
    {
        String genderDTO = UserAccountDTO.MALE_SEX;
        if (value instanceof MaleGenderDTO) {
            genderDTO = UserAccountDTO.MALE_SEX;
        } else if (value instanceof FemaleGenderDTO) {
            genderDTO = UserAccountDTO.FEMALE_SEX;
        }
        return(this.userAccountPersistence.updatePracticerGender(genderDTO, practicerDTO.getLoginIdentifierMailAddress()));
    }

    @Override
    public void updatePracticerHealthProblems(final UserAccountDTO practicer, final HealthProblemDTO healthProblem) throws IllegalArgumentException
	{
        this.getTrainingSessionPersistenceService().updatePracticerHealthProblems(practicer, healthProblem);
    }

    /**
     * Passes the store flag through unchanged; what it controls is decided by the persistence
     * service.
     */
    @Override
    public boolean updateSettings(UserSettingsDTO settings, UserAccountDTO coachDTO, boolean store) throws IllegalArgumentException
    {
        return (this.userAccountPersistence.updateSettings(settings, coachDTO, store));
    }

	/**
	 * The surname is stored as the practicer's first name, and is written only when it passes
	 * DefinedStringValidator and differs from the stored value.
	 */
	@Override
	public boolean updateSurName(final String value, final UserAccountDTO practicer) throws IllegalArgumentException, ValidationException {
		boolean result;
		String msg;

		result = false;
		if (practicer == null) {
			throw new IllegalArgumentException("The old practicer to update must be defined !");
		}
		else {

			if (!(DefinedStringValidator.validate(value))) {
				msg = (this.context != null) ? this.context.getResources().getString(R.string.invalid_practicer_surname_exception_message) : "";
				throw new ValidationException(msg);
            }
			else {

				if (!(value.equals(practicer.getFirstName()))) {
					practicer.setFirstName(value);
					if (this.userAccountPersistence != null) {
						result = this.userAccountPersistence.updatePracticer(practicer);
					}
				}

			}
		}
		return result;
	}
}
