/*
 * A db4o query predicate that matches training sessions of one practicer that started before the
 * notifiedBefore cutoff and that carry at least one notified health problem active at that cutoff.
 * As a side effect, each qualifying health problem is appended to the selected list. Callers read
 * that list through getSelected after the query has run. The resolvedMustBeSelect flag chooses
 * whether a problem's resolution date is ignored or used.
 */
package com.aldebex.soldatro.fitboard.coach.technical.persist.dbo.query;

import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;
import com.aldebex.soldatro.fitboard.core.bo.profiling.health.HealthProblemDTO;
import com.aldebex.soldatro.fitboard.core.bo.training.TrainingSessionDTO;
import com.db4o.query.Predicate;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TrainingSessionWithActiveNotifiedHealthProblemPredicate extends Predicate<TrainingSessionDTO> {

	private static final long serialVersionUID = 1L;
	
	private Date notifiedBefore;
	private UserAccountDTO workoutPracticerFilter;

	private boolean resolvedMustBeSelect=false;
	/**
	 * Shared across every match call and never cleared, so it holds problems from all matched
	 * sessions; a problem listed in two sessions is added twice.
	 */
	private ArrayList<HealthProblemDTO> selected;
	
	/**
	 * @param notifiedBefore
	 * @param workoutPracticerFilter
	 * @param resolvedMustBeSelect
	 */
	public TrainingSessionWithActiveNotifiedHealthProblemPredicate(
			Date notifiedBefore,
			UserAccountDTO workoutPracticerFilter, boolean resolvedMustBeSelect) {
		this.notifiedBefore = notifiedBefore;
		this.workoutPracticerFilter = workoutPracticerFilter;
		this.selected = new ArrayList<HealthProblemDTO>();
		this.resolvedMustBeSelect = resolvedMustBeSelect;
		
	}
	
	/**
	 * @return the selected
	 */
	public ArrayList<HealthProblemDTO> getSelected() {
		return selected;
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
				Date workoutStartDate = candidate.getSessionStartDate();
				if (workoutStartDate!=null){
					// The check is strict, so a session starting exactly at notifiedBefore is
					// rejected, while the problem-date checks below also accept equality.
					result = workoutStartDate.before(notifiedBefore);
					if (result){
						List<HealthProblemDTO> notifiedProblems = candidate.getPracticerNotifiedHealthProblems();
						// Reset so the session matches only if at least one problem passes; the
						// loop does not stop at the first hit, so every passing problem is added
						// to selected.
						result = false;
						if (notifiedProblems!=null && notifiedProblems.size()>0){
							for (HealthProblemDTO healthProblemDTO : notifiedProblems) {
								boolean notifiedCondition = false;
								// In this mode the resolution date is ignored: the notification
								// date, or else the since date, must fall at or before the cutoff.
								if (resolvedMustBeSelect){
									Date hpNotificationDate = healthProblemDTO.getNotified();
									if (hpNotificationDate!=null){
										notifiedCondition = ((hpNotificationDate.before(notifiedBefore) || hpNotificationDate.equals(notifiedBefore)));
									}
									else{
										Date sinceDate = healthProblemDTO.getSince();
										if (sinceDate!=null){
											notifiedCondition = ((sinceDate.before(notifiedBefore) || sinceDate.equals(notifiedBefore)));
										}
									}
								}
								else{
									// With a cutoff of 10 March, a problem resolved on 5 March is
									// skipped and one resolved on 12 March is kept; an unresolved
									// problem falls back to the notification-date or since-date
									// test.
									if (healthProblemDTO.getResolved()!=null){
										notifiedCondition = healthProblemDTO.getResolved().after(notifiedBefore);
									}
									else{
										Date hpNotificationDate = healthProblemDTO.getNotified();
										if (hpNotificationDate!=null){
											notifiedCondition = ((hpNotificationDate.before(notifiedBefore) || hpNotificationDate.equals(notifiedBefore)));
										}
										else{
											Date sinceDate = healthProblemDTO.getSince();
											if (sinceDate!=null){
												notifiedCondition = ((sinceDate.before(notifiedBefore) || sinceDate.equals(notifiedBefore)));
											}
										}
									}
								}
								if (notifiedCondition){
									selected.add(healthProblemDTO);
									result = true;
								}
							}
						}
					}
				}
				else{
					result = false;
				}
			}
		}
		return result;
	}

}
