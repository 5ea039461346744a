/*
 * Accepts a TrainingSessionDebriefing for update when its executed training is present and passes
 * TrainingSessionCreateValidator, meaning it has a booking date. The debriefing's own status, id
 * and other fields are not checked here.
 */
package com.aldebex.soldatro.fitboard.coach.technical.persist.datasource.validator;

import com.soldatro.core.domain.model.monitoring.measure.TrainingSessionDebriefing;
import com.soldatro.core.technical.persist.DataSourceEntryValidator;

public class TrainingSessionDebriefingUpdateValidator extends DataSourceEntryValidator {

    @Override
    public boolean validate(Object object) {
        boolean valid = false;

        if(object != null && object instanceof TrainingSessionDebriefing) {

            TrainingSessionDebriefing debriefing = (TrainingSessionDebriefing) object;

            if(debriefing.getExecutedTraining() != null && new TrainingSessionCreateValidator().validate(debriefing.getExecutedTraining())) {
                valid = true;
            }
        }

        return valid;
    }
}
