package com.soldatro.core.domain.model.profiling.health;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.domain.model.Presentation;
import com.soldatro.core.domain.model.SportMotivation;
import com.soldatro.core.domain.model.goals.ProblemKindReferentialLabelID;
import com.soldatro.core.domain.model.monitoring.MeasurementIndicatorOfEffectivenessOfSolutionOfProblem;
import com.soldatro.core.domain.model.monitoring.measure.MetricsScale;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 *  <p>
 *  Possible health and sport training problem's kind.
 *  </p>
 * 
 */
@JsonTypeName("ProblemKind")
public class ProblemKind implements SportMotivation, Serializable, Cloneable {

	
	private static final long serialVersionUID = 1L;
	
	/**
	 *  Human description for the problem.
	 */
	private Presentation describe;
	
	/**
	 * Optionally, a problem originated from a referential.
	 */
	private ProblemKindReferentialLabelID originalReferential;
	
	/**
	 *  Reference list for the measurement indicators defined to assert
	 *  the effectiveness of action to solve the given problem.
	 */
	private List<MeasurementIndicatorOfEffectivenessOfSolutionOfProblem> awarenessOfEffectiveActionOnTheProblem;
	
	/**
	 * This constructor does no validation and leaves describe null. A null describe never matches
	 * in equals and falls back to identity.
	 */
	public ProblemKind() {
		
	}
	
	public ProblemKind(Presentation describe) throws IllegalArgumentException {
		
		// A null or incomplete presentation is rejected before any field is set.
		if ((describe == null) || (!describe.isComplete())) {
			throw new IllegalArgumentException(
					"The presentation must be defined and complete !");
		}
		
		this.setDescribe(describe);
	}
	
	/**
	 * Add the new indicator and reorder the list accordingly. And remove an already
	 * measured indicator for the same day (year-month-day).
	 * 
	 * @param newIndicator
	 */
	@JsonIgnore
	public void addAwarenessOfEffectiveActionOnTheProblem (
			MeasurementIndicatorOfEffectivenessOfSolutionOfProblem newIndicator) {
		
		// A null or invalid indicator is silently ignored, and the list is not created.
		if (newIndicator != null && newIndicator.isValid()) {
			
			if (this.getAwarenessOfEffectiveActionOnTheProblem() == null) {
				this.setAwarenessOfEffectiveActionOnTheProblem(
						new LinkedList<MeasurementIndicatorOfEffectivenessOfSolutionOfProblem>());
			}
			
			Iterator<MeasurementIndicatorOfEffectivenessOfSolutionOfProblem> iterator =
					this.getAwarenessOfEffectiveActionOnTheProblem().iterator();
			int index = 0;
			
			 // finding the given day-year-month.
			Calendar newCalendar = Calendar.getInstance();
			// Day boundaries come from the JVM default time zone, so two instants can count as the
			// same day in one zone and different days in another.
			newCalendar.setTimeInMillis(newIndicator.getAt().getTime());
			int newYear = newCalendar.get(Calendar.YEAR);
			int newMonth = newCalendar.get(Calendar.MONTH);
			int newDay = newCalendar.get(Calendar.DAY_OF_MONTH);
			Calendar calendar = Calendar.getInstance();
			
			while (iterator.hasNext()) {
				MeasurementIndicatorOfEffectivenessOfSolutionOfProblem indicator = iterator.next();
				
				// Entries without a date are never replaced.
				if (indicator.getAt() != null) {
					
					calendar.setTimeInMillis(indicator.getAt().getTime());
					int itemYear = calendar.get(Calendar.YEAR);
					int itemMonth = calendar.get(Calendar.MONTH);
					int itemDay = calendar.get(Calendar.DAY_OF_MONTH);
					
					// same day-year-month
					if ( (newYear == itemYear) && (newMonth == itemMonth) && (newDay == itemDay)) {
						
						// Only the first same-day entry is removed. Breaking right after the
						// removal avoids calling next() on an iterator whose list has changed,
						// which would throw ConcurrentModificationException.
						this.getAwarenessOfEffectiveActionOnTheProblem().remove(index);
						break;
					}
				} 
				
				index++;
			}
			
			this.getAwarenessOfEffectiveActionOnTheProblem().add(newIndicator);
			
			// Indicators are sorted by their own natural ordering. evaluatedBy reads element 0
			// after this sort.
			Collections.sort(this.getAwarenessOfEffectiveActionOnTheProblem());
			
		}
		
		
	}
	
	/**
	 * Standard clone() implementation
	 */
	@JsonIgnore
	@Override
	public Object clone() throws CloneNotSupportedException {

		ProblemKind copy = (ProblemKind) super.clone();
		
		if (this.getDescribe() != null) {
			copy.setDescribe((Presentation) this.getDescribe().clone());
		} 
		
		// The referential is shared between the original and the copy, not cloned.
		copy.setOriginalReferential(this.getOriginalReferential());
		
		
		if (this.getAwarenessOfEffectiveActionOnTheProblem() != null) {
			
			// The copy always gets an ArrayList of cloned indicators, whatever list type the
			// original held.
			List<MeasurementIndicatorOfEffectivenessOfSolutionOfProblem> newIndicators =
					new ArrayList<MeasurementIndicatorOfEffectivenessOfSolutionOfProblem>();
			
			for (Iterator iterator = this.getAwarenessOfEffectiveActionOnTheProblem().iterator(); iterator
					.hasNext();) {
				MeasurementIndicatorOfEffectivenessOfSolutionOfProblem typedIndicator = (MeasurementIndicatorOfEffectivenessOfSolutionOfProblem) iterator
						.next();
				newIndicators.add((MeasurementIndicatorOfEffectivenessOfSolutionOfProblem) typedIndicator.clone());
			}
			
			copy.setAwarenessOfEffectiveActionOnTheProblem(newIndicators);
		}
		
		return copy;
	}
	
	@Override
	public boolean equals(Object other) {
		// Two kinds are equal when both descriptions are non-null and equal; otherwise Object
		// identity decides. A null or foreign argument fails inside the try block, so the result
		// is false.
		boolean isTheSame = false;
		
		if (other == this) {
			// part of Object equals() implementation
			isTheSame = true;
		} else {
			// first cast it to the type of object to compare to the instance on which equals() was called
			try {
				ProblemKind item = (ProblemKind) other;
				if (item.getDescribe() != null && this.getDescribe() != null) {
					isTheSame = item.getDescribe().equals(this.getDescribe());
				}
			} catch (Exception ex) {
				// not the same type... equality testing is over.
			}
		}
		
		// part of Object equals() implementation
		if (!isTheSame) {
			isTheSame = super.equals(other);
		}
		
		return isTheSame;
	}
	
	@Override
	public int hashCode() {
		// Consistent with equals: the description decides when present, otherwise identity.
		return (this.getDescribe() != null) ? this.getDescribe().hashCode() : super.hashCode();
	}
	
	/**
	 * <p>
	 * It is the scale on which the first
	 * indicator in the ordered list defines the measure to evaluate
	 * the effectiveness of a solution solving the problem.
	 * </p>
	 * 
	 * @return Null if no first indicator is present or
	 * the baseScale define in the first indicator is returned.
	 */
	@JsonIgnore
	public MetricsScale evaluatedBy(Locale forComputation) {
		// Element 0 is the first indicator after the sort in
		// addAwarenessOfEffectiveActionOnTheProblem. A list assigned through the setter is read in
		// the order it was given.
		return ((this.getAwarenessOfEffectiveActionOnTheProblem() != null) &&
				!this.getAwarenessOfEffectiveActionOnTheProblem().isEmpty()) ?
				this.getAwarenessOfEffectiveActionOnTheProblem().get(0).baseScale(forComputation) :
				null;
	}

	
	/**
	 * @return the awarenessOfEffectiveActionOnTheProblem
	 */
	public List<MeasurementIndicatorOfEffectivenessOfSolutionOfProblem> getAwarenessOfEffectiveActionOnTheProblem() {
		return awarenessOfEffectiveActionOnTheProblem;
	}

	/**
	 * @return the describe
	 */
	public Presentation getDescribe() {
		return describe;
	}

	/**
	 * Optionally a problem could be inserted from a ProblemKindReferential model object.
	 */
	public ProblemKindReferentialLabelID getOriginalReferential() {
		return originalReferential;
	}
	
	/**
	 * Always TRUE.
	 */
	@JsonIgnore
	@Override
	public boolean isProblem() {
		return true;
	}

	/**
	 * @param awarenessOfEffectiveActionOnTheProblem the awarenessOfEffectiveActionOnTheProblem to set
	 */
	public void setAwarenessOfEffectiveActionOnTheProblem(
			List<MeasurementIndicatorOfEffectivenessOfSolutionOfProblem> awarenessOfEffectiveActionOnTheProblem) {
		this.awarenessOfEffectiveActionOnTheProblem = awarenessOfEffectiveActionOnTheProblem;
	}

	/**
	 * @param describe the describe to set
	 */
	public void setDescribe(Presentation describe) {
		this.describe = describe;
	}

	public void setOriginalReferential(
			ProblemKindReferentialLabelID originalReferential) {
		this.originalReferential = originalReferential;
	}

	

	
}
