package com.soldatro.core.domain.model.training;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.domain.model.Presentation;
import com.soldatro.core.domain.model.TimedPresentation;
import com.soldatro.core.domain.model.environment.Resource;
import com.soldatro.core.domain.model.goals.TrainingGoal;
import com.soldatro.core.service.TimeCalculator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Represents an exercise serie ! You can apply some thing on it !
 * Some are already implemented by the soldaTro's core application.<br>
 * Please see the following classes for more informations about default implementations : <br>
 * {@link ExerciseDuration}.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type", defaultImpl = ExerciseDuration.class)
@JsonSubTypes({
    // JSON without a "type" property is read as an ExerciseDuration, so plain timed series need no
    // type tag.
    @JsonSubTypes.Type(value=ExerciseDuration.class, name="ExerciseDuration"),
    @JsonSubTypes.Type(value=ExerciseSerie.class, name="ExerciseSerie")
})
@JsonTypeName(value="AbstractSerie")
public abstract class AbstractSerie implements Serializable {

	private static final long serialVersionUID = 1L;

    /** The trainee pulse to maintain, expressed in BPM. */
    private Integer heartRateToMaintainInBPM;

	/** Resources needs by the serie execution ! */
	private List<Resource> needResources;

	/** Duree d'execution de la séance si ce n'est pas une boucle. */
    private Double plannedDurationInMinutes;

    /** Set of points. */
	private Integer targetedShapingPoints;

	/** The worked muscle group. */
	private MuscleGroup workedMuscleGroup;

	/** Si ce n'est pas une boucle. Ces éléments seront joués une seule fois et jamais relancés. */
	private List<TimedPresentation> duringSerieExecuteToPlay;
	/**
	 * Movie and/texts/photo that must be launch when the beneficiary start the serie
	 */
	private TimedPresentation forRestartToPlay;
	/**
	 * Movie and/texts/photo that must be launch when the beneficiary hang out the serie or pause it(in a loop for example)
	 */
	private TimedPresentation duringRestAfterSerieExecuteToPlay;

    /** Some advices with priority. */
    private List<Recommendation> coachAdvices;

    // When both sides have a label, this label alone decides equality between series.
    private Presentation serieDescribe;

	// Every goal here receives the beneficiary id in assignToBeneficiary and is copied one by one
	// in clone.
	private List<TrainingGoal> serieGoals;

    /** Used advanced spped parameter for the exercise !
     * In case of the series are not the same kind, speed for each serie kind are declared. */
    private List<ExerciseSpeed> speeds;

	/** Rest delay of the practicer after the serie execution. */
	private Long afterSerieExecutePracticerRestDelayInSeconds;

    // ------------------------------------------------------------------------
    //                      Serialization & cloning
    // ------------------------------------------------------------------------

    /**
     * Endorse beneficiary for the referential informations !
     *
     * @param personId the new beneficiary person id.
     * @throws IllegalArgumentException Identifiant de la personne impossible à allouer.
     */
    @JsonIgnore
    public void assignToBeneficiary(String personId) throws IllegalArgumentException {
        // Null or empty ids are rejected before any goal or speed is touched, so a failure leaves
        // the serie unchanged. An id made only of spaces passes.
        if (personId == null || personId.equals("")) {
            throw new IllegalArgumentException("The beneficiary's referential id must be defined !");
        }
        // Null lists and null entries are skipped. Goals take the id directly, while each speed
        // applies it itself.
        if(getSerieGoals() != null) {
            for (TrainingGoal goal : getSerieGoals()) {
                if (goal != null) {
                    goal.setPersonId(personId);
                }
            }
        }
        if (getSpeeds() != null) {
            for (ExerciseSpeed speedDeclaration : getSpeeds()) {
                if (speedDeclaration != null) {
                    speedDeclaration.assignToBeneficiary(personId);
                }
            }
        }
    }

    // Deep copy: every mutable member is replaced by a copy so changes to the clone never reach
    // the original. The boxed numbers stay shared, which is harmless since Integer, Long and
    // Double are immutable.
    @Override
    @JsonIgnore
    public Object clone() throws CloneNotSupportedException {
        AbstractSerie obj = (AbstractSerie) super.clone();

        if(getSerieGoals() != null) {
            // Copies go into a new ArrayList whatever list type the original held. Unlike
            // assignToBeneficiary, entries are not null-checked, so every list cloned here must
            // hold non-null elements.
            List<TrainingGoal> localGoals = new ArrayList<TrainingGoal>();
            for (TrainingGoal goal : getSerieGoals()) {
                localGoals.add((TrainingGoal) goal.clone());
            }
            obj.setSerieGoals(localGoals);
        }
        if(getDuringSerieExecuteToPlay() != null){
            List<TimedPresentation> listDup = new ArrayList<TimedPresentation>();
            for (TimedPresentation p : getDuringSerieExecuteToPlay()) {
                listDup.add((TimedPresentation) p.clone());
            }
            obj.setDuringSerieExecuteToPlay(listDup);
        }
        if(getForRestartToPlay() != null){
            TimedPresentation forRestartDup = (TimedPresentation) getForRestartToPlay().clone();
            obj.setForRestartToPlay(forRestartDup);
        }
        if(getDuringRestAfterSerieExecuteToPlay() != null){
        	TimedPresentation p = (TimedPresentation) getDuringRestAfterSerieExecuteToPlay().clone();
            obj.setDuringRestAfterSerieExecuteToPlay(p);
        }
        if(getSerieDescribe() != null){
            Presentation dup = (Presentation) getSerieDescribe().clone();
            obj.setSerieDescribe(dup);
        }
        if(getCoachAdvices() != null){
            List<Recommendation> coachAdviceListDup = new ArrayList<Recommendation>();
            for (Recommendation d : getCoachAdvices()) {
                coachAdviceListDup.add((Recommendation) d.clone());
            }
            obj.setCoachAdvices(coachAdviceListDup);
        }
        if(getNeedResources() != null){
            List<Resource> needResources = new ArrayList<Resource>();
            for (Resource resource : getNeedResources()) {
                needResources.add((Resource) resource.clone());
            }
            obj.setNeedResources(needResources);
        }
        if(getSpeeds() != null){
            List<ExerciseSpeed> speeds = new ArrayList<ExerciseSpeed>();
            for (ExerciseSpeed speed : getSpeeds()) {
                speeds.add((ExerciseSpeed) speed.clone());
            }
            obj.setSpeeds(speeds);
        }
        if(getWorkedMuscleGroup() != null){
            // Keeps its concrete subtype, such as Arm or CardiacMuscleGroup, since each subclass
            // clone casts super.clone() to its own type.
            MuscleGroup wGroupDup = (MuscleGroup) getWorkedMuscleGroup().clone();
            obj.setWorkedMuscleGroup(wGroupDup);
        }
        return obj;
    }

	// Two series with non-null description labels are equal exactly when the labels match,
	// whatever their subclass, durations or speeds. Otherwise only the same instance is equal.
	@Override
    public boolean equals(Object obj) {
        boolean result;
        if (obj == this) {
            result = true;
        } else {
            // A non-AbstractSerie argument fails the cast and a null one fails on its first
            // getter. Both land in the catch and compare by identity, giving false.
            try {
                AbstractSerie objModule = (AbstractSerie) obj;
                if (objModule.getSerieDescribe() != null && this.getSerieDescribe() != null &&
                	objModule.getSerieDescribe().getLabel() != null && this.getSerieDescribe().getLabel() != null) {
                    result = objModule.getSerieDescribe().getLabel().equals(this.getSerieDescribe().getLabel());
                } else {
                    result = super.equals(obj);
                }
            } catch (Exception e) {
                result = super.equals(obj);
            }
        }
        return result;
    }
	
	// Consistent with equals: labelled series hash by their label, others by identity.
	@Override
	public int hashCode() {
		if (getSerieDescribe() != null && getSerieDescribe().getLabel() != null) {
			return getSerieDescribe().getLabel().hashCode();
		}
		return System.identityHashCode(this);
	}

    // ------------------------------------------------------------------------
    //                      Getting & Setting
    // ------------------------------------------------------------------------

	public Long getAfterSerieExecutePracticerRestDelayInSeconds() {
		return afterSerieExecutePracticerRestDelayInSeconds;
	}

	/**
	 * @return the coachAdvices
	 */
	public List<Recommendation> getCoachAdvices() {
		return coachAdvices;
	}

	public TimedPresentation getDuringRestAfterSerieExecuteToPlay() {
		return duringRestAfterSerieExecuteToPlay;
	}

	public List<TimedPresentation> getDuringSerieExecuteToPlay() {
		return duringSerieExecuteToPlay;
	}

	public TimedPresentation getForRestartToPlay() {
		return forRestartToPlay;
	}

    /**
     * Gets the {@code heartRateToMaintainInBPM} property.
     *
     * @return the {@code heartRateToMaintainInBPM} property.
     */
    public Integer getHeartRateToMaintainInBPM() {
        return this.heartRateToMaintainInBPM;
    }

	public List<Resource> getNeedResources() {
        return needResources;
    }

    /**
     * Gets the {@code plannedDurationInMinutes} property.
     *
     * @return the {@code plannedDurationInMinutes} property.
     */
	public Double getPlannedDurationInMinutes() {
		return plannedDurationInMinutes;
	}

	public Presentation getSerieDescribe() {
		return serieDescribe;
	}

	/**
	 * @return the serieGoals
	 */
	public List<TrainingGoal> getSerieGoals() {
		return serieGoals;
	}

	/**
	 * @return the speeds
	 */
	public List<ExerciseSpeed> getSpeeds() {
		return speeds;
	}

	public Integer getTargetedShapingPoints() {
		return targetedShapingPoints;
	}

	public MuscleGroup getWorkedMuscleGroup() {
		return workedMuscleGroup;
	}

	// This value is in seconds, whereas the planned duration is in minutes.
	// Exercise.totalPlannedDurationInMinutes divides it by 60.0, so 90 adds 1.5 minutes.
	public void setAfterSerieExecutePracticerRestDelayInSeconds(Long afterSerieExecutePracticerRestDelayInSeconds) {
		this.afterSerieExecutePracticerRestDelayInSeconds = afterSerieExecutePracticerRestDelayInSeconds;
	}

	/**
	 * @param coachAdvices the coachAdvices to set
	 */
	public void setCoachAdvices(List<Recommendation> coachAdvices) {
		this.coachAdvices = coachAdvices;
	}

	public void setDuringRestAfterSerieExecuteToPlay(TimedPresentation duringRestAfterSerieExecuteToPlay) {
		this.duringRestAfterSerieExecuteToPlay = duringRestAfterSerieExecuteToPlay;
	}

	public void setDuringSerieExecuteToPlay(List<TimedPresentation> duringSerieExecuteToPlay) {
		this.duringSerieExecuteToPlay = duringSerieExecuteToPlay;
	}

	public void setForRestartToPlay(TimedPresentation forRestartToPlay) {
		this.forRestartToPlay = forRestartToPlay;
	}

    /**
     * Sets the {@code heartRateToMaintainInBPM} property.
     *
     * @param heartRateInBPM the {@code heartRateToMaintainInBPM} property.
     */
    public void setHeartRateToMaintainInBPM(Integer heartRateInBPM) {
        this.heartRateToMaintainInBPM = heartRateInBPM;
    }

	public void setNeedResources(List<Resource> needResources) {
        this.needResources = needResources;
    }

    /**
     * Sets the {@code plannedDurationInMinutes} property.
     *
     * @param exerciseDurationInMinutes the {@code plannedDurationInMinutes} property.
     */
	public void setPlannedDurationInMinutes(Double exerciseDurationInMinutes) {
		this.plannedDurationInMinutes = exerciseDurationInMinutes;
	}

	// Hidden from Jackson so only the minutes property appears in JSON. This is a conversion entry
	// point for callers working in seconds.
	@JsonIgnore
	public void setPlannedDurationInSeconds(int exerciseDurationInSeconds) {
		Double durationInMinutes = TimeCalculator.convertSecondsToMinutes(exerciseDurationInSeconds);
        this.setPlannedDurationInMinutes(durationInMinutes);
	}

	public void setSerieDescribe(Presentation serieDescribe) {
		this.serieDescribe = serieDescribe;
	}

	/**
	 * @param serieGoals the serieGoals to set
	 */
	public void setSerieGoals(List<TrainingGoal> serieGoals) {
		this.serieGoals = serieGoals;
	}

	/**
	 * @param speeds the speeds to set
	 */
	public void setSpeeds(List<ExerciseSpeed> speeds) {
		this.speeds = speeds;
	}

	public void setTargetedShapingPoints(Integer targetedShapingPoints) {
		this.targetedShapingPoints = targetedShapingPoints;
	}

	public void setWorkedMuscleGroup(MuscleGroup workedMuscleGroup) {
		this.workedMuscleGroup = workedMuscleGroup;
	}

}
