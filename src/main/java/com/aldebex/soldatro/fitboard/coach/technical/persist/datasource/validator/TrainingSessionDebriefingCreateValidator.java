/*
 * Checks a TrainingSessionDebriefing for creation, but demands fields only once its status is one
 * of four listed states. In those states it needs an executed session date, a non-empty id, an
 * assistance type and an executor with a non-empty id. Null and non-debriefing objects fail.
 */
package com.aldebex.soldatro.fitboard.coach.technical.persist.datasource.validator;

import com.soldatro.core.domain.model.monitoring.measure.TrainingSessionDebriefing;
import com.soldatro.core.technical.persist.DataSourceEntryValidator;

public class TrainingSessionDebriefingCreateValidator extends DataSourceEntryValidator {

    @Override
    public boolean validate(Object object) {
        // Starts true, unlike the other validators: a debriefing with a null status, or with any
        // status outside the four listed, passes with no field checks.
        boolean valid = true;

        if(object != null && object instanceof TrainingSessionDebriefing) {
            TrainingSessionDebriefing debriefing = (TrainingSessionDebriefing) object;

            if(debriefing.getStatus() != null) {

                // Example: status ARCHIVED with executedBy set but its id empty gives false; the
                // same object in a status not listed here gives true.
                if(debriefing.getStatus().equals(TrainingSessionDebriefing.Status.READY_FOR_ANALYSIS) ||
                        debriefing.getStatus().equals((TrainingSessionDebriefing.Status.ANALYSIS_IN_PROGRESS)) ||
                        debriefing.getStatus().equals(TrainingSessionDebriefing.Status.READY_FOR_SHARING) ||
                        debriefing.getStatus().equals(TrainingSessionDebriefing.Status.ARCHIVED) ) {

                    if(debriefing.getExecutedTrainingSessionDate() == null
                            || debriefing.getId() == null || debriefing.getId().equals("")
                            || debriefing.getAssistanceType() == null
                            || debriefing.getExecutedBy() == null
                            || debriefing.getExecutedBy().getId() == null
                            || debriefing.getExecutedBy().getId().equals("")) {

                        valid = false;
                    }
                }
            }
        } else {
            valid = false;
        }

        return valid;
    }
}
