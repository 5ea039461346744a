/*
 * Accepts an object for creation only if it is a TrainingSession with a booking date; no other
 * field is examined, and null or any other type yields false.
 */
package com.aldebex.soldatro.fitboard.coach.technical.persist.datasource.validator;

import com.soldatro.core.domain.model.training.TrainingSession;
import com.soldatro.core.technical.persist.DataSourceEntryValidator;

public class TrainingSessionCreateValidator extends DataSourceEntryValidator {

    @Override
    public boolean validate(Object object) {
        boolean valid = false;

        if(object != null && object instanceof TrainingSession) {

            TrainingSession session = (TrainingSession) object;

            if(session.getBookingDate() != null) {
                valid = true;
            }
        }

        return valid;
    }
}
