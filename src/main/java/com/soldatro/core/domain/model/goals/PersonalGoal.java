/*
 * Defines what every goal type offers its callers: its status and closing transitions, the problem
 * measurements behind it, and its identifying data. Jackson resolves implementations by the name
 * in a "type" property. When that property is missing, the declared default is TrainingGoal, not
 * HumanGoal.
 */
package com.soldatro.core.domain.model.goals;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.domain.model.PersonalConstraintSupported;
import com.soldatro.core.domain.model.SportMotivation;
import com.soldatro.core.domain.model.monitoring.MeasurementIndicatorOfEffectivenessOfSolutionOfProblem;
import com.soldatro.core.domain.model.monitoring.measure.MetricsScale;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@JsonSubTypes({
	@JsonSubTypes.Type(name = "HumanGoal", value = HumanGoal.class),
	@JsonSubTypes.Type(name = "TrainingGoal", value = TrainingGoal.class),
	@JsonSubTypes.Type(name = "HealthGoal", value = HealthGoal.class),
	@JsonSubTypes.Type(name = "PhysicalGoal", value = PhysicalGoal.class),
	@JsonSubTypes.Type(name = "SocialGoal", value = SocialGoal.class) }) 
@JsonTypeInfo(property="type", defaultImpl=TrainingGoal.class, include=JsonTypeInfo.As.PROPERTY, use=JsonTypeInfo.Id.NAME)
@JsonTypeName(value="PersonalGoal")
public interface PersonalGoal extends Serializable {
	
	Date getCreatedAt();
	PersonalConstraintSupported getResponseTo();
	GoalStatus getStatus();
	void achieved();
	void partiallyAchieved();
	void abandoned();
	// In HumanGoal, this answers true when the newest measurement meets its success level or
	// improves on the first one.
	boolean canBeConsideredAchieved();
	MeasurementIndicatorOfEffectivenessOfSolutionOfProblem currentPainMeasure();
	boolean isProblemToSolve();
	MetricsScale evaluatedBy(Locale locale);
	SportMotivation motivationCause();
	String getReferentialId();
	void addAwarenessOfEffectiveActionOnTheProblem(MeasurementIndicatorOfEffectivenessOfSolutionOfProblem measurement);
	// Can return null when the goal has no problem to solve linked.
	List<MeasurementIndicatorOfEffectivenessOfSolutionOfProblem> getAssessmentHistory();
	/**
	 * return label identifier for later translator
	 * @return
	 */
	String getLabel();
	String personId();
	void setPersonId(String personId);
	Date getTargetedDate();
	TargetedDurationForAchieve initialTargetedDuration();
	ImpactTypeID[] getDesiredImpacts();
	void setInitialTargetedDuration(TargetedDurationForAchieve initialTargetedDuration);
}
