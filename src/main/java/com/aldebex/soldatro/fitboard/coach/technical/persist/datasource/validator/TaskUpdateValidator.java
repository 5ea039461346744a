/*
 * Accepts a Task for update only when TaskCreateValidator accepts it and its id is non-empty, so
 * every creation rule applies to updates too; null and non-Task objects fail.
 */
package com.aldebex.soldatro.fitboard.coach.technical.persist.datasource.validator;

import com.soldatro.core.domain.model.Task;
import com.soldatro.core.technical.persist.DataSourceEntryValidator;

public class TaskUpdateValidator extends DataSourceEntryValidator {

    @Override
    public boolean validate(Object object) {
        boolean valid = false;

        if(object != null && object instanceof Task) {

            Task task = (Task) object;

            if(new TaskCreateValidator().validate(task) && task.getId() != null && !(task.getId().equals(""))) {
                valid = true;
            }
        }

        return valid;
    }
}
