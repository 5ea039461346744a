/*
 * A db4o query predicate that matches training sessions whose practicer equals the given account
 * and whose notified health problems include the given problem. Both tests rely on equals, so
 * matching follows the equality rules of UserAccountDTO and HealthProblemDTO rather than object
 * identity.
 */
package com.aldebex.soldatro.fitboard.coach.technical.persist.dbo.query;

import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;
import com.aldebex.soldatro.fitboard.core.bo.profiling.health.HealthProblemDTO;
import com.aldebex.soldatro.fitboard.core.bo.training.TrainingSessionDTO;
import com.db4o.query.Predicate;

public class TrainingSessionWithHealthProblemPredicate extends Predicate<TrainingSessionDTO> {

	private static final long serialVersionUID = 1L;

	private UserAccountDTO workoutPracticerFilter;
	private HealthProblemDTO notifiedProblem;
	
	/**
	 * 
	 * @param workoutPracticerFilter
	 * @param notifiedProblem
	 */
	public TrainingSessionWithHealthProblemPredicate(
			UserAccountDTO workoutPracticerFilter, HealthProblemDTO notifiedProblem) {
		this.notifiedProblem = notifiedProblem;
		this.workoutPracticerFilter = workoutPracticerFilter;
	}
	
	
	/* (non-Javadoc)
	 * @see com.db4o.query.Predicate#match(java.lang.Object)
	 */
	@Override
	public boolean match(TrainingSessionDTO candidate) {
		boolean result = false;
		if (candidate!=null){
			//Is the workout has the same practicer ID ?
			result = (candidate.getPracticer().equals(workoutPracticerFilter));
			if (result){
				// List.contains compares each element with HealthProblemDTO.equals; the problem
				// list is only read here and nothing is collected.
				result = candidate.getPracticerNotifiedHealthProblems().contains(notifiedProblem);
				
			}
		}
		return result;
	}

}
