/*
 * Accepts a Task for creation when it has a status, a non-empty id and an activity. An activity
 * that is a ToPerformActivityModel, or a subclass of it, also needs a planned or an actual date. A
 * WorkoutToPrepareActivityModel further needs a non-empty stakeholder person referential id. Other
 * activity types add no checks.
 */
package com.aldebex.soldatro.fitboard.coach.technical.persist.datasource.validator;

import com.soldatro.core.domain.model.Task;
import com.soldatro.core.domain.model.ToPerformActivityModel;
import com.soldatro.core.domain.model.training.WorkoutToPrepareActivityModel;
import com.soldatro.core.technical.persist.DataSourceEntryValidator;

public class TaskCreateValidator extends DataSourceEntryValidator {

    @Override
    public boolean validate(Object object) {
        boolean valid = false;

        if(object != null && object instanceof Task) {

            Task task = (Task) object;

            // Base result from status and id; the activity checks below can only turn it false,
            // never back to true.
            boolean checked = task.getStatus() != null && task.getId() != null && !(task.getId().equals(""));

            // A task without activity is never valid
            if(task.getActivity() != null) {
                if(ToPerformActivityModel.class.isAssignableFrom(task.getActivity().getClass())) {
                    ToPerformActivityModel activity = (ToPerformActivityModel) task.getActivity();

                    // Either date is enough: a planned date with no actual date still passes.
                    if(activity.getPlanedAt() == null && activity.getAt() == null) {
                        checked = false;
                    }

                    // isAssignableFrom on the runtime class means subclasses of the workout model
                    // get this extra check too.
                    if(WorkoutToPrepareActivityModel.class.isAssignableFrom(activity.getClass())) {
                        WorkoutToPrepareActivityModel model = (WorkoutToPrepareActivityModel) activity;

                        if(model.getStakeholderPersonReferentialId() == null || model.getStakeholderPersonReferentialId().equals(""))
                            checked = false;
                    }
                }

                valid = checked;
            }
        }

        return valid;
    }
}
