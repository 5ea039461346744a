package com.soldatro.core.domain.model.goals;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.domain.model.DomainObject;
import com.soldatro.core.domain.model.PersonalConstraintSupported;
import com.soldatro.core.domain.model.SportMotivation;
import com.soldatro.core.domain.model.monitoring.MeasurementIndicatorOfEffectivenessOfSolutionOfProblem;
import com.soldatro.core.domain.model.monitoring.measure.MetricsScale;
import com.soldatro.core.util.TimeConverter;

import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.jongo.marshall.jackson.oid.MongoId;
import org.jongo.marshall.jackson.oid.MongoObjectId;

/**
 * A type of objects to materialise one of the goals related to a person in a context of sport motivated by a difficult problem to solve.
 *
 */
@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, use = JsonTypeInfo.Id.NAME, property = "type",
defaultImpl = TrainingGoal.class)
@JsonTypeName(value = "TrainingGoal")
public class TrainingGoal 
                    implements DomainObject, PersonalGoal, Cloneable {
	
	private static final long serialVersionUID = 1L;
	
	
	/**
	 * Constructor without parameter for marshalling purpose.
	 */
	public TrainingGoal() {
		// createdAt and lastModified each come from their own call to getNow(), so they may differ
		// slightly. status starts as TARGETED_STATE.
		super();
		setCreatedAt(TimeConverter.getNow());
		targeted();
	}

	/**
	 * Constructor with valued parameter.
	 * @param pPersonId
	 * @throws IllegalArgumentException
	 */
	public TrainingGoal(final String pPersonId) 
			throws IllegalArgumentException {
		super();		
		// The check runs before any field is set. A null or empty person id throws.
		if (
				pPersonId == null || 
				pPersonId.equals(""))
					throw new IllegalArgumentException(
							"Person ref id parameter must be defined !");
		
		setCreatedAt(TimeConverter.getNow());
		targeted();		
		setPersonId(pPersonId);
	}

	@Override
	@JsonIgnore
	public void abandoned() {
		
		// lastModified and closedAt share one instant, so they compare equal. The same holds in
		// achieved() and partiallyAchieved().
		this.setStatus(GoalStatus.DESERTED_STATE);
		
		final Date now = TimeConverter.getNow();
		
		this.setLastModified(now);	
		
		this.setClosedAt(now);		
	}

	@Override
	@JsonIgnore
	public void achieved() {
		
		this.setStatus(GoalStatus.ACHIEVED_STATE);
		
		final Date now = TimeConverter.getNow();
		
		this.setLastModified(now);	
		
		this.setClosedAt(now);	
	}

	/* (non-Javadoc)
	 * @see com.soldatro.core.domain.model.goals.PersonalGoal#addAwarenessOfEffectiveActionOnTheProblem(com.soldatro.core.domain.model.monitoring.MeasurementIndicatorOfEffectivenessOfSolutionOfProblem)
	 */
	@Override
	@JsonIgnore
	public void addAwarenessOfEffectiveActionOnTheProblem(
			MeasurementIndicatorOfEffectivenessOfSolutionOfProblem measure) {
		
		// Without a supported constraint the measure is dropped with no error.
		if (this.getResponseTo() != null)
			this.getResponseTo()
					.addAwarenessOfEffectiveActionOnTheProblem(measure);
	}

	/* (non-Javadoc)
	 * @see com.soldatro.core.domain.model.goals.PersonalGoal#canBeConsideredAchieved()
	 */
	@Override
	@JsonIgnore
	public boolean canBeConsideredAchieved() {

		// This stays true when the goal is already achieved. It also stays true when there is no
		// current measure: no constraint, no problem, or an empty list.
		boolean canBeConsideredAchieved = true;

		final boolean alreadyAchieved = 
				((this.getStatus() != null) && 
						(this.getStatus() == GoalStatus.ACHIEVED_STATE));
		
		if (!alreadyAchieved) {
			
			final MeasurementIndicatorOfEffectivenessOfSolutionOfProblem currentPainMeasure = 
					this.currentPainMeasure();

			if (currentPainMeasure != null) {

				final Integer successLevelOnScale = 
						currentPainMeasure.successLevel();
				
				// Direct success means the pain level is at or above the scale's success level.
				// With a success level of 5, a pain level of 6 counts and 4 does not.
				boolean possibleAchievementGiveAssessmentSuccessOnProblemToSolve = 
						((successLevelOnScale != null) && 
								(currentPainMeasure.getPainLevel() != null) && 
								(currentPainMeasure.getPainLevel().intValue() >= successLevelOnScale.intValue()));
				
				if (!possibleAchievementGiveAssessmentSuccessOnProblemToSolve) {
					
					final List<MeasurementIndicatorOfEffectivenessOfSolutionOfProblem> historyOfMeasures =
							this.getAssessmentHistory();
					
					if ((historyOfMeasures != null) && 
							(!historyOfMeasures.isEmpty())) {
						
						// This takes the first entry of the same list whose last entry is the
						// current measure. The result is true only if that first entry sits lower
						// on the base scale, e.g. position 2 then 4. With a single entry, first
						// and current are the same object, so the result is false.
						final MeasurementIndicatorOfEffectivenessOfSolutionOfProblem minMeasure = 
								historyOfMeasures.iterator().next();
						
						possibleAchievementGiveAssessmentSuccessOnProblemToSolve = 
								((minMeasure != null) && 
										(minMeasure.positionInBaseScale() < currentPainMeasure.positionInBaseScale()));
					}
				}

				canBeConsideredAchieved = 
						possibleAchievementGiveAssessmentSuccessOnProblemToSolve;
			}
			
		}
		
		return canBeConsideredAchieved;
	}

	@Override
	@JsonIgnore
	public Object clone() throws CloneNotSupportedException {

		final TrainingGoal clone = 
				(TrainingGoal) super.clone();

		// kind, responseTo and initialTargetedDuration are deep-copied. desiredImpacts keeps the
		// same array and the Date fields keep the same objects, so changes to those show in both
		// goals.
		if ((this.getKind() != null))
			clone.setKind(
					(GoalTheme) this.getKind().clone());

		clone.setStatus(this.getStatus());

		if ((this.getResponseTo() != null))
			clone.setResponseTo(
					(PersonalConstraintSupported) this.getResponseTo().clone());
		
		if (this.getInitialTargetedDuration() != null)
			clone.setInitialTargetedDuration(
					(TargetedDurationForAchieve) this.getInitialTargetedDuration().clone());

		clone.setDesiredImpacts(
				this.getDesiredImpacts());
		
		return clone;

	}

	/* (non-Javadoc)
	 * @see com.soldatro.core.domain.model.goals.PersonalGoal#currentPainMeasure()
	 */
	@Override
	@JsonIgnore
	public MeasurementIndicatorOfEffectivenessOfSolutionOfProblem currentPainMeasure() {
		
		MeasurementIndicatorOfEffectivenessOfSolutionOfProblem assessmentOfCurrentPain = 
				null;
		
		if ((this.getResponseTo() != null) && 
				(this.getResponseTo().getProblemToSolve() != null) && 
					(this.getResponseTo().getProblemToSolve()
							.getAwarenessOfEffectiveActionOnTheProblem() != null) && 
								(this.getResponseTo().getProblemToSolve()
										.getAwarenessOfEffectiveActionOnTheProblem().size() > 0)) {

			// The current measure is the last entry of the list. It is null when any link in the
			// chain is missing or the list is empty.
			assessmentOfCurrentPain =
					this.getResponseTo().getProblemToSolve()
					.getAwarenessOfEffectiveActionOnTheProblem()
					.get(this.getResponseTo().getProblemToSolve()
							.getAwarenessOfEffectiveActionOnTheProblem().size() - 1);
		}
				
		return assessmentOfCurrentPain;
	}
	
	@Override
	@JsonIgnore
	public boolean equals(Object obj) {
			
		boolean isSameObjectWithDifferentRef = 
				(this == obj);
		
		if (!isSameObjectWithDifferentRef) {
	
			if (obj != null) {
				
				isSameObjectWithDifferentRef = 
						(obj instanceof TrainingGoal);
			
				if (isSameObjectWithDifferentRef) {
				
					final TrainingGoal target = (TrainingGoal) obj;
					
					// Ids decide only when both goals have a non-empty id. If either lacks one,
					// label, person id and status are compared instead.
					final boolean canUseIds = 
							((target.getId() != null) && 
								(!target.getId().equals("")) && 
									(this.getId() != null) && 
										(!this.getId().equals("")));
					
					if (canUseIds) {
					
						return (target.getId()
									  .equals(this.getId()));
						
					} else {
						
						final boolean canDetectDuplicateWithANDcondition = 
								((target.getLabel() != null) && 
									(!target.getLabel().equals("")) && 
										(target.getPersonId() != null) && 
											(!target.getPersonId().equals("")) && 
												(this.getLabel() != null) && 
													(!this.getLabel().equals("")) && 
														(this.getPersonId() != null) && 
															(!this.getPersonId().equals("")) && 
																(target.getStatus() != null) && 
																	(this.getStatus() != null));
						
						// Without ids nor complete label, person and status, the goals are not considered equal.
						isSameObjectWithDifferentRef = 
								canDetectDuplicateWithANDcondition && 
								target.getLabel()
									  .equals(this.getLabel()) && 
								target.getPersonId()
									  .equals(this.getPersonId()) && 
								(target.getStatus() == this.getStatus());
					}			
				}
			}
		}
		
		return isSameObjectWithDifferentRef;
	}

	@Override
	@JsonIgnore
	public int hashCode() {

		// equals() may match goals by id or by label, person id and status, and those share no
		// common field, so a single value keeps hashing consistent with equals().
		return TrainingGoal.class.getName().hashCode();
	}

	/* (non-Javadoc)
	 * @see com.soldatro.core.domain.model.goals.PersonalGoal#evaluatedBy(java.util.Locale)
	 */
	@Override
	@JsonIgnore
	public MetricsScale evaluatedBy(
			final Locale regionalLanguageAndCountry) {
		
		MetricsScale scale = null;
		
		if ((this.getResponseTo() != null) && 
				(this.getResponseTo().getProblemToSolve() != null)) {
			
			scale = 
					this.getResponseTo().getProblemToSolve().evaluatedBy(regionalLanguageAndCountry);
		}
		
		return scale;		
	}

	/* (non-Javadoc)
	 * @see com.soldatro.core.domain.model.goals.PersonalGoal#getAssessmentHistory()
	 */
	@Override
	@JsonIgnore
	public List<MeasurementIndicatorOfEffectivenessOfSolutionOfProblem> getAssessmentHistory() {

		// This may return null, so callers must check before iterating.
		return (this.getResponseTo() != null && 
				this.getResponseTo().getProblemToSolve() != null?
				this.getResponseTo()
						.getProblemToSolve()
						.getAwarenessOfEffectiveActionOnTheProblem() : null); 
	}

	/**
	 * @return the closedAt
	 */
	public Date getClosedAt() {
		return closedAt;
	}

	/* (non-Javadoc)
	 * @see com.soldatro.core.domain.model.DomainObject#getCreatedAt()
	 */
	@Override
	public Date getCreatedAt() {
		return createdAt;
	}

	/**
	 * @return the desiredImpacts
	 */
	@Override
	public ImpactTypeID[] getDesiredImpacts() {
		return desiredImpacts;
	}

	@Override
	public String getId() {
		return id;
	}

	/**
	 * @return the initialTargetedDuration
	 */
	public TargetedDurationForAchieve getInitialTargetedDuration() {
		return initialTargetedDuration;
	}

	/**
	 * @return the kind
	 */
	public GoalTheme getKind() {
		return kind;
	}

	@Override
	public String getLabel() {
		return label;
	}

	/**
	 * @return the lastModified
	 */
	public Date getLastModified() {
		return lastModified;
	}

	/**
	 * @return the personId
	 */
	public String getPersonId() {
		return personId;
	}

	/**
	 * @return the priority
	 */
	public Integer getPriority() {
		return priority;
	}

	@Override
	@JsonIgnore
	public String getReferentialId() {
		return this.getId();
	}

	@Override
	public PersonalConstraintSupported getResponseTo() {
		return responseTo;
	}

	@Override
	public GoalStatus getStatus() {
		return status;
	}

	/**
	 * @return the targetedDate
	 */
	@Override
	public Date getTargetedDate() {
		return targetedDate;
	}
	
	/**
	 * Compute the initial targeted date for the goal to be achieved by setting it to the date resulting from adding the initial targeted duration to the creation date of the goal. 
	 * @return
	 */
	@JsonIgnore
	public Date initialTargetedDate() {
		
		// The result is null when there is no duration or no creation date, and also when the
		// duration is incomplete. A goal created on 31 January with 1 MONTH gives the last day of
		// February.
		return (this.initialTargetedDuration() != null && 
					this.getCreatedAt() != null?
							initialTargetedDuration.after(
									this.getCreatedAt()) : null);
	}

	/* (non-Javadoc)
	 * @see com.soldatro.core.domain.model.goals.PersonalGoal#initialTargetedDuration()
	 */
	@Override
	@JsonIgnore
	public TargetedDurationForAchieve initialTargetedDuration() {
		
		return this.getInitialTargetedDuration();
	}

	/* (non-Javadoc)
	 * @see com.soldatro.core.domain.model.goals.PersonalGoal#isProblemToSolve()
	 */
	@Override
	@JsonIgnore
	public boolean isProblemToSolve() {
		
		boolean isProblemToSolve = false;
		
		// responseTo takes precedence over kind. The result is false when both are null.
		if (this.getResponseTo() != null)
			
			isProblemToSolve = this.getResponseTo().isProblem();
		
			else if (this.getKind() != null)
				
				isProblemToSolve = this.getKind().isProblem();
				
		return isProblemToSolve;	
	}
	
	/**
	 * Merge an instance of training goal in 'this' one.
	 * @param instance
	 */
	@JsonIgnore
	public void merge(final TrainingGoal instance) {
		
		// Only non-null, non-empty values overwrite, so a partial instance never clears a field
		// here. id is never merged. kind, responseTo and the duration are taken by reference, not
		// cloned. The merge itself does not update lastModified.
		if (instance != null) {
		
			if (instance.getCreatedAt() != null)
				
				this.setCreatedAt(instance.getCreatedAt());				
			
			if ((instance.getDesiredImpacts() != null) && 
					(instance.getDesiredImpacts().length > 0))
				
				this.setDesiredImpacts(instance.getDesiredImpacts());				
			
			if (instance.getKind() != null)
				
				this.setKind(instance.getKind());
			
			if ((instance.getLabel() != null) && 
					(!instance.getLabel().equals("")))
				
				this.setLabel(instance.getLabel());
				
			if ((instance.getPersonId() != null) && 
					(!instance.getPersonId().equals("")))
				
				this.setPersonId(instance.getPersonId());
			
			if (instance.getPriority() != null)
				
				this.setPriority(instance.getPriority());
			
			if (instance.getResponseTo() != null)
				
				this.setResponseTo(instance.getResponseTo());
			
			if (instance.getStatus() != null)
				
				this.setStatus(instance.getStatus());
			
			if (instance.getTargetedDate() != null)
				
				this.setTargetedDate(instance.getTargetedDate());
			
			if (instance.getInitialTargetedDuration() != null)
				
				this.setInitialTargetedDuration(instance.getInitialTargetedDuration());
			
			if ((instance.getPersonId() != null) && 
					(!instance.getPersonId().equals("")))
				
				this.setPersonId(instance.getPersonId());
			
			if ((instance.getLastModified() != null))
				
				this.setLastModified(
						instance.getLastModified());

			if ((instance.getClosedAt() != null))
				
				this.setClosedAt(
						instance.getClosedAt());			
		}
	}
	
	/* (non-Javadoc)
	 * @see com.soldatro.core.domain.model.goals.PersonalGoal#motivationCause()
	 */
	@Override
	@JsonIgnore
	public SportMotivation motivationCause() {
		
		SportMotivation lever = null;
		
		if (this.getResponseTo() != null) {
		
			// The problem to solve comes first, then the constraint itself, then the theme. The
			// result is null when neither responseTo nor kind is set.
			lever = 
					(this.getResponseTo().getProblemToSolve() != null?					
								this.getResponseTo().getProblemToSolve() : 
									this.getResponseTo());
		
		} else if (this.getKind() != null)
			
			lever = this.getKind();
		
		return lever;
	}

	/* (non-Javadoc)
	 * @see com.soldatro.core.domain.model.goals.PersonalGoal#partiallyAchieved()
	 */
	@Override
	@JsonIgnore
	public void partiallyAchieved() {
		
		this.setStatus(GoalStatus.PARTIALLY_ACHIEVED_STATE);
		
		final Date now = TimeConverter.getNow();
		
		this.setLastModified(now);	
		
		this.setClosedAt(now);		
	}

	/* (non-Javadoc)
	 * @see com.soldatro.core.domain.model.goals.PersonalGoal#personId()
	 */
	@Override
	@JsonIgnore
	public String personId() {
		
		return this.getPersonId();
	}

	/**
	 * @param closedAt the closedAt to set
	 */
	public void setClosedAt(Date closedAt) {
		this.closedAt = closedAt;
	}

	/**
	 * @param createdAt the createdAt to set
	 */
	public void setCreatedAt(final Date createdAt) {
		this.createdAt = createdAt;
	}

	/**
	 * @param desiredImpacts the desiredImpacts to set
	 */
	public void setDesiredImpacts(
			final ImpactTypeID[] desiredImpacts) {
		this.desiredImpacts = 
				desiredImpacts;
	}

	@Override
	public void setId(final String id) {
		this.id = id;
	}

	/**
	 * @param initialTargetedDuration the initialTargetedDuration to set
	 */
	@Override
	public void setInitialTargetedDuration(
			TargetedDurationForAchieve initialTargetedDuration) {
		this.initialTargetedDuration = initialTargetedDuration;
	}
	
	/**
	 * @param kind the kind to set
	 */
	public void setKind(final GoalTheme kind) {
		this.kind = kind;
	}

	/**
	 * @param label the label to set
	 */
	public void setLabel(final String label) {
		this.label = label;
	}

	/**
	 * @param lastModified the lastModified to set
	 */
	public void setLastModified(Date lastModified) {
		this.lastModified = lastModified;
	}

	/**
	 * @param personId the personId to set
	 */
	@Override
	public void setPersonId(String personId) {
		this.personId = personId;
	}

	/**
	 * @param priority the priority to set
	 */
	public void setPriority(Integer priority) {
		this.priority = priority;
	}

	/**
	 * @param responseTo the responseTo to set
	 */
	public void setResponseTo(PersonalConstraintSupported responseTo) {
		this.responseTo = responseTo;
	}

	/**
	 * @param status the status to set
	 */
	public void setStatus(GoalStatus status) {
		this.status = status;
	}

	/**
	 * @param targetedDate the targetedDate to set
	 */
	public void setTargetedDate(Date targetedDate) {
		this.targetedDate = targetedDate;
	}

	/**
	 * Put the goal back in the targeted state.
	 */
	@JsonIgnore
	public void targeted() {
		
		// closedAt is left untouched, so a goal put back in the targeted state keeps its earlier
		// closing instant.
		this.setStatus(GoalStatus.TARGETED_STATE);
		
		this.setLastModified(TimeConverter.getNow());
	}

	// Persistent properties.
	
	/**
	 * Instant when the personal goal is closed whatever the status it has (a goal can be announced with 'achieved' status even if it is not the possible best planed goal).
	 */
	private Date closedAt;
	
	/**
	 * Instant when the goal is initiated.
	 */
	private Date createdAt;
	
	/**
	 * The beneficial impacts to be achieved by the goal when it is undertaken.
	 */
	private ImpactTypeID[] desiredImpacts;
	
	/**
	 * Unique ID required by MongoDB for persistance.
	 */
	@MongoId
	@MongoObjectId
	private String id;
	
	/**
	 * The initially targeted minimal duration to achieve the goal.
	 */
	private TargetedDurationForAchieve initialTargetedDuration;
	
	/**
	 * Theme / kind of major concerns to be solved which totally or partially materialise the goal of a person in practising sport.
	 */
	private GoalTheme kind;
	
	/**
	 * Name of the person picked from her / his profile that he wants to design it.
	 */
	private String label;

	/**
	 * Last time when the current instance of planned goal is updated.
	 */
	private Date lastModified;
	
	/**
	 * Unique identifier of the person to which goal planned.
	 */
	private String personId;
	
	/**
	 * Natural priority order of execution importance for the goal in achieving a general objective.
	 */
	private Integer priority;
	
	/**
	 * Constraint or issue met by a person in his / her daily life to which goal planned would be a beneficial action.
	 */
	private PersonalConstraintSupported responseTo;
	
	/**
	 * Current state the planed goal must be proceed.
	 */
	private GoalStatus status;
	
	/**
	 * Minimal time target and planned to make the goal effectively partially  or fully achieved.
	 */
	private Date targetedDate;	

}
