package com.aldebex.soldatro.fitboard.coach.technical.persist;

import com.aldebex.soldatro.fitboard.core.bo.monitoring.measure.ExerciseMaxPowerMeasureDTO;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.measure.MeasureUnitDTO;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.measure.PhysicalFeelingDTO;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.practicer.SportPracticeLevelDTO;
import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;
import com.aldebex.soldatro.fitboard.core.bo.profiling.UserSettingsDTO;
import com.aldebex.soldatro.fitboard.core.bo.training.ExerciseDTO;
import com.db4o.constraints.UniqueFieldValueConstraintViolationException;

import java.util.Date;
import java.util.List;

/**
 * Coach and practicer lookups are overloaded: a Long is a local ID and a String is a referential
 * ID. Many practicer updates identify the user by log-on ID instead, which may be an e-mail
 * address. store may throw the db4o UniqueFieldValueConstraintViolationException when a unique
 * field value is duplicated. Most updates return whether the change was applied.
 */
public interface UserAccountPersistenceService {

    /**
     * Delete an existing given <tt>UserAccountDTO</tt>
     * @param userAccount useraccount to delete
     * @return Practicer effective deletion
     */
    public boolean deletePracticer(UserAccountDTO userAccount);

    /**
     * Find any available <tt>UserAccountDTO</tt> given full name pattern.
     * @param fullNamePattern Full name pattern to search
     * @return Matching exact or near user account list
     */
    public List<UserAccountDTO> find(String fullNamePattern);

    /**
     * Find persisted coach information transfer object from given unique id
     * @param coachId Coach local unique ID
     */
    public UserAccountDTO findCoach(Long coachId);

    /**
     * Find persisted coach information transfer object from given unique id
     * @param coachRefId Coach unique ID
     */
    public UserAccountDTO findCoach(String coachRefId);

    /**
     * Find persisted coach information transfer object from given email
     * @param coachEmail Coach email address
     */
    public UserAccountDTO findCoachFromEmail(String coachEmail);

    /**
     * Find persisted practicer information transfer object.
     * @param practicerId Practicer local unique ID
     */
    public UserAccountDTO findPracticer(Long practicerId) throws IllegalArgumentException;

    /**
     * Find persisted practicer information transfer object.
     * @param practicerRefId Practicer referential unique ID
     */
    public UserAccountDTO findPracticer(String practicerRefId) throws IllegalArgumentException;

    /**
     * Search for an existing user account with a given birthday date
     * @param birthdayDate
     * @return
     */
    public UserAccountDTO[] getUserAccountByMatchingBirthdayDate(Date birthdayDate) throws IllegalArgumentException;

    /**
     * Indicate whether a given contact ID corresponds to a concerned user account.
     * @param contactID Unique contact ID to check
     * @return
     */
    public boolean isContactMember(Long contactID);

    /**
     * Store the <tt>UserAccountDTO</tt> into remote data source
     * @param userAccount userAccount information to store
     */
    public void store(UserAccountDTO userAccount) throws IllegalArgumentException, UniqueFieldValueConstraintViolationException;

    /**
     * The one-argument form takes no silently flag; the overload below adds it.
     */
    public boolean updateCoach(UserAccountDTO coach) throws IllegalArgumentException;
    /**
     * updateSettings also takes a silently flag.
     */
    public boolean updateCoach(UserAccountDTO coach, boolean silently) throws IllegalArgumentException;

    /**
     * Update practicer information into remote data source
     * @param practicerAccount User account to update
     * @return Indicates whether the practicer has been correctly updated (true) or not (false).
     */
    public boolean updatePracticer(UserAccountDTO practicerAccount) throws IllegalArgumentException;

    /**
     * Update practicer birthday into remote data source
     * @param currentBirthdayDate
     * @param logOnID Current user system log on
     * @return Indicates whether the practicer has been correctly updated (true) or not (false).
     */
    public boolean updatePracticerBirthday(Date currentBirthdayDate, String logOnID) throws IllegalArgumentException;

    /**
     * Update practicer current height into remote data source
     * @param currentHeight
     * @param logOnID Current user system log on
     * @return Indicates whether the practicer has been correctly updated (true) or not (false).
     */
    public boolean updatePracticerCurrentHeight(int currentHeight, String logOnID) throws IllegalArgumentException;

    /**
     * Update practicer current physical feeling into remote data source
     * @param currentPhysicalFeeling Current physical feeling to handle for user
     * @param practicerId Practicer local unique identifier
     * @param measureDate Date of feeling measure effective time
     * @return Indicates whether the practicer has been correctly updated (true) or not (false).
     */
    public boolean updatePracticerCurrentPhysicalFeeling(PhysicalFeelingDTO currentPhysicalFeeling, Long practicerId, Date measureDate) throws IllegalArgumentException;

    /**
     * Update practicer current SportPracticeLevel into remote data source
     * @param currentLevel Level to set for user
     * @param logOnID Current User given as identifier(may be an eMail address)
     * @return Indicates whether the practicer has been correctly updated (true) or not (false).
     */
    public boolean updatePracticerCurrentSportPracticeLevel(SportPracticeLevelDTO currentLevel, String logOnID) throws IllegalArgumentException;

    /**
     * Update practicer current weight into remote data source
     * @param currentWeight
     * @param logOnID Current user system log on
     * @return Indicates whether the practicer has been correctly updated (true) or not (false).
     */
    public boolean updatePracticerCurrentWeight(double currentWeight, String logOnID, Date measureDate, MeasureUnitDTO measureUnit) throws IllegalArgumentException;

    /**
     * Update eMail address of a  practicer
     * @param email Current user e-mail address
     * @param practicerAccount Practicer account to be updated, containing actual e-mail address value
     * @return Indicates whether the practicer has been correctly updated (true) or not (false).
     */
    public boolean updatePracticerEmailAddress(String email, UserAccountDTO practicerAccount) throws IllegalArgumentException;

    /**
     * Update identified exercise max power measure into remote data source
     * @param identifiedExercise Stored exercise
     * @param powerMeasure
     * @param measureDate
     * @param userSystemLogOn Current user system log on
     * @return Updated user exercise max power measure history
     */
    public List<ExerciseMaxPowerMeasureDTO> updatePracticerExerciseMaxPowerMeasureHistory(ExerciseDTO identifiedExercise, Date measureDate, double powerMeasure, String userSystemLogOn) throws IllegalArgumentException;

    /**
     * Update sex of a given practicer
     * @param gender Sex to set to practicer
     * @param handledPracticerLogOnID Handled practicer log on ID
     * @return Indicates whether practicer has been correctly updated (true) or not (false)
     */
    public boolean updatePracticerGender(String gender, String handledPracticerLogOnID) throws IllegalArgumentException;

    /**
     * Update practicer identity information into remote data source
     * @param practicerId Local practicer unique identifier
     * @param referentialID Remote referential unique ID
     */
    public void updatePracticerIdentityReferentialID(Long practicerId, String referentialID) throws IllegalArgumentException;

    /**
     * Update practicer measured max heart rate value
     * @param currentMeasuredMaxHeartRate
     * @param handledPracticer
     * @return
     * @throws IllegalArgumentException
     */
    public boolean updatePracticerMeasuredMaxHR(Integer currentMeasuredMaxHeartRate, final UserAccountDTO handledPracticer) throws IllegalArgumentException;

    /**
     * Update practicer measured resting heart rate value
     * @param currentMeasuredRestingHeartRate
     * @param handledPracticer
     * @return
     * @throws IllegalArgumentException
     */
    public boolean updatePracticerMeasuredRestingHR(Integer currentMeasuredRestingHeartRate, final UserAccountDTO handledPracticer) throws IllegalArgumentException;

    /**
     * Update user general settings and preferences
     * @param settings User settings to overwrite
     * @param handledPracticer Current mapping handled practicer
     * @return Indicates whether user settings have been correctly updated (true) or not (false)
     * @throws IllegalArgumentException Error
     */
    public boolean updateSettings(UserSettingsDTO settings, final UserAccountDTO handledPracticer, boolean silently) throws IllegalArgumentException;
}
