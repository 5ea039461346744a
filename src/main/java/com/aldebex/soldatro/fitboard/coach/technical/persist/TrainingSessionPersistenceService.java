package com.aldebex.soldatro.fitboard.coach.technical.persist;

import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;
import com.aldebex.soldatro.fitboard.core.bo.profiling.health.HealthProblemDTO;
import com.aldebex.soldatro.fitboard.core.bo.training.TrainingSessionDTO;
import com.soldatro.core.NotFoundException;
import com.soldatro.core.domain.model.monitoring.measure.TrainingSessionDebriefing;

import java.util.ArrayList;
import java.util.Date;

/**
 * Sessions are addressed by local Long IDs, except the task lookup, which takes a referential
 * string. Debriefing-based methods add, merge or re-identify sessions; the merge and identifier
 * updates can throw NotFoundException.
 */
public interface TrainingSessionPersistenceService {

    /**
     * Add a local <tt>TrainingSessionDTO</tt> based on a given <tt>TrainingSessionDebriefing</tt>
     * @param debriefing TrainingSession debriefing related information
     * @param practicer Practicer to consider related with debriefing in parameter
     * @return New record local unique identifier.
     */
    public Long addTrainingSessionFromDebriefing(TrainingSessionDebriefing debriefing, UserAccountDTO practicer);

    /**
     * Reports success as a boolean, whereas updatePracticerHealthProblems below returns nothing.
     */
    boolean deletePracticerHealthProblems(UserAccountDTO practicer, HealthProblemDTO healthProblem) throws IllegalArgumentException;

    /**
     * Delete a given <tt>TrainingSessionDTO</tt>
     * @param trainingSession training session to delete
     */
    public void deleteTrainingSession(TrainingSessionDTO trainingSession) throws IllegalArgumentException;

    /**
     * Delete all <tt>TrainingSessionDTO</tt> of a specific <tt>UserAccountDTO</tt>
     * @param practicer
     */
    public void deleteTrainingSessionsOf(UserAccountDTO practicer);

    /**
     * Find <tt>Task</tt> reference related with a given <tt>TrainingSessionDTO</tt> referential ID
     * @param trainingSessionRefId Workout referential ID
     * @return Referential ID of the matching Task containing the TrainingSessionDTO
     */
    public String findTaskRefIdByTrainingSessionRefId(String trainingSessionRefId) throws NotFoundException;

    /**
     * Get all <tt>TrainingSessionDTO</tt> from a given date (yyyy-MM-dd).
     * @param fromDate
     * @return
     */
    public TrainingSessionDTO[] getAllSessionsByDate(Date fromDate) throws IllegalArgumentException;

    /**
     * Get practicer active health problems
     * @param limitDate State date to take problem status
     * @return Ordered health problems collection, null otherwise
     */
    public ArrayList<HealthProblemDTO> getPracticerActiveHealthProblems(Date limitDate, UserAccountDTO practicer, boolean takeActivesOnly) throws IllegalArgumentException;

    /**
     * Get the current and short finalized <tt>TrainingSessionDTO</tt> instances
     * @param maxCurrent Maximum concerned finalized training session to collect
     * @return practicer associated training session instances
     */
    public TrainingSessionDTO[] getPracticerCurrentAndShortFinalizedSessions(UserAccountDTO practicer, int maxCurrent, TrainingSessionDTO shortFinalizedSession) throws IllegalArgumentException;

    /**
     * Get a <tt>TrainingSessionDTO</tt> from its technical identifier.
     * @param localTrainingSessionID Session technical unique identifier
     * @param metadataConcernViewFlag Metadata concern viewed by
     * @return
     */
    public TrainingSessionDTO getTrainingSessionByID(Long localTrainingSessionID, int metadataConcernViewFlag) throws IllegalArgumentException;

    /**
     * Indicate whether a training session exists after a given date
     * @param date Current date
     * @return Indicates whether a finalized session has been performed at the given date
     */
    public boolean isExistTrainingSessionAfter(UserAccountDTO practicer, Date date) throws IllegalArgumentException;

    /**
     * Creates a new or update existing training session from given captured debriefing
     * @param debriefing Measured relative information to promote as training session
     * @return Matching <tt>TrainingSessionDTO</tt> technical identifier
     */
    public Long mergeTrainingSessionFromDebriefing(TrainingSessionDebriefing debriefing) throws NotFoundException;

    /**
     * Save a new given <tt>TrainingSessionDTO</tt>
     * @param trainingSession training session to save
     * @return New added TrainingSessionDTO technical global identifier
     */
    public Long saveTrainingSession(TrainingSessionDTO trainingSession) throws IllegalArgumentException;

    /**
     * Takes the same practicer and health-problem pair as deletePracticerHealthProblems but
     * returns no status.
     */
    void updatePracticerHealthProblems(UserAccountDTO practicer, HealthProblemDTO pLightHealthProblem) throws IllegalArgumentException;

    /**
     * Update a given new <tt>TrainingSessionDTO</tt>
     * @param trainingSession training session to update
     */
    public void updateTrainingSession(TrainingSessionDTO trainingSession) throws IllegalArgumentException;

    /**
     * Update a <tt>TrainingSessionDTO</tt> identifiers, according to a given debriefing <tt>TrainingSessionDebriefing</tt>
     * @param debriefingRefId Debriefing global on which corresponding session has to be updated
     * @param workoutRefId Workout global ID
     * @param workoutTechId Workout local unique technical ID; if NULL, it will be tooked from existing debriefing
     */
    public void updateTrainingSessionIdentifiersFromDebriefingId(String debriefingRefId, String workoutRefId, Long workoutTechId) throws NotFoundException;
}
