package com.aldebex.soldatro.fitboard.coach.technical.persist;

import com.soldatro.core.NotFoundException;
import com.soldatro.core.domain.model.monitoring.measure.TrainingSessionDebriefing;

import java.util.Date;
import java.util.List;

/**
 * add returns a primitive long local ID, and the deletes return how many rows were removed, so 0
 * means nothing matched. The three find-by-ID lookups declare NotFoundException even though their
 * docs also mention null, so callers should handle both outcomes. The two list queries select by
 * practicer referential ID; the remote-execution one also limits results to a maximum delivery
 * date.
 */
public interface TrainingSessionDebriefingRepository {

    /**
     * Add a <tt>TrainingSessionDebriefing</tt> instance into remote data source
     * @param debriefing Information about the session about the <tt>TrainingSessionDebriefing</tt> to add
     * @return Technical system unique local long identifier
     */
    public long add(TrainingSessionDebriefing debriefing) throws IllegalArgumentException;

    /**
     * Delete an existing (referred through debriefing identifier) <tt>TrainingSessionDebriefing</tt> instance from local data source
     * @param debriefingId Current debriefing local unique identifier
     * @return Deleted debriefings count
     */
    public int delete(Long debriefingId);

    /**
     * Delete an existing (referred through debriefing referential identifier) <tt>TrainingSessionDebriefing</tt> instance from local data source
     * @param debriefingRefId Current debriefing referential unique identifier
     * @return Deleted debriefings count
     */
    public int deleteFromRefId(String debriefingRefId);

    /**
     * Find all debriefing marked as IN_PROGRESS execution, and ready to be promoted for analysis.
     * @param practicerReferentialID Practicer unique referential ID
     * @return Persisted practicer captured to be promoted for analysis and review purpose
     */
    public List<TrainingSessionDebriefing> findAllDebriefingReadyForAnalyzisToPromote(String practicerReferentialID);

    /**
     * Find all prepared debriefings that should be sent remotely fot analysis and review purpose.
     * @param deliveryDateAllowed Maximum debriefings delivery date allowed for promotion
     * @param practicerReferentialID Current practicer debriefing to deliver.
     * @return Persisted practicer captured debriefing, prepared for remote storage order to support analysis by coach
     */
    public List<TrainingSessionDebriefing> findAllPreparedWorkoutDebriefingsAllowedForRemoteExecution(Date deliveryDateAllowed, String practicerReferentialID);

    /**
     * Get the <tt>TrainingSessionDebriefing</tt> in local data source from the given debriefing technical local identifier.
     * @param localTrainingSessionDebriefingId Local debriefing identifier
     * @return Debriefing object
     */
    public TrainingSessionDebriefing findByLocalTechnicalId(Long localTrainingSessionDebriefingId) throws NotFoundException;

    /**
     * Get the <tt>TrainingSessionDebriefing</tt> in local data source from the given debriefing global identifier.
     * @param debriefingReferentialId Global debriefing identifier
     * @return Debriefing object, <tt>null</tt> otherwise
     */
    public TrainingSessionDebriefing findByReferentialId(String debriefingReferentialId) throws NotFoundException;

    /**
     * Get the <tt>TrainingSessionDebriefing</tt> in local data source from the given workout referential ID.
     * @return Debriefing object, <tt>null</tt> otherwise
     */
    public TrainingSessionDebriefing findByWorkoutReferentialId(String referentialTrainingSessionId) throws NotFoundException;

    /**
     * Update the <tt>TrainingSessionDebriefing</tt> into local data source
     * @param debriefing debriefing information to update
     * @return Indicates whether the debriefing has been correctly updated (true) or not (false)
     */
    public boolean update(TrainingSessionDebriefing debriefing) throws IllegalArgumentException;
}
