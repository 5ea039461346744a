/*
 * Practicer is the Role subtype that holds an athlete's profile: body and size measures, exercise
 * power records, goals, needs, capacities, usable resources, a training planning and a main sport
 * context. The constructor seeds practicer default privileges from PrivilegesLibrary. clone first
 * runs Role's clone, which copies privileges and presentations, then deep-copies every object or
 * collection field element by element. Accessors store and return the references they are given
 * without copying. Jackson tags it "Practicer", and Role's type info also falls back to this class
 * when the type property is absent.
 */
package com.soldatro.core.domain.model.profiling;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.context.SportivePracticeContextFactory;
import com.soldatro.core.domain.model.environment.UsableResource;
import com.soldatro.core.domain.model.goals.HumanGoal;
import com.soldatro.core.domain.model.goals.TrainingGoal;
import com.soldatro.core.domain.model.monitoring.assessment.SportPracticeLevel;
import com.soldatro.core.domain.model.monitoring.measure.BodyMeasure;
import com.soldatro.core.domain.model.monitoring.measure.ExerciseMaxPowerMeasure;
import com.soldatro.core.domain.model.monitoring.measure.SizeMeasure;
import com.soldatro.core.domain.model.training.Need;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Description: Stratégie d'une activité sportive / Profil du Pratiquant
 */
@JsonTypeName("Practicer")
public class Practicer extends Role {

    private static final long serialVersionUID = 1L;

    /**
     * Every element type held in these lists must return its own type from clone, since clone
     * casts each result back before adding it to the copy.
     */
    private List<ExerciseMaxPowerMeasure> bestExercisesSupportedPowers;
    /**
     * Declared as a Collection, yet clone always rebuilds it as an ArrayList, so a copy made from
     * a set-backed value ends up holding a list in that set's iteration order.
     */
    private Collection<Capacity> capacities;
    /**
     * Integer fields are nullable and immutable, so the field copy done by super.clone lets the
     * copy and original share them without either affecting the other.
     */
    private Integer desiredWeeklyWorkoutRate;
    private List<HumanGoal> humanGoals;
    /**
     * clone does not clone this value; the copy refers to the same object as the original.
     */
    private SportivePracticeContextFactory.ContextType mainSportContext;
    private List<BodyMeasure> measurementHistory;
    private List<Need> needsList;

    private SizeMeasure size;
    private SportPracticeLevel sportPracticeLevel;
    private Integer theoreticalMaximumCardioFrequency;

    private List<TrainingGoal> trainingGoals;

    /**
     * Deep-copied through TrainingPlanning.clone, which in turn clones each planned training
     * session.
     */
    private TrainingPlanning trainingPlanning;

    private List<UsableResource> usableResources;

    /**
     * Default constructor
     */
    public Practicer(){
        // Role sets no privileges itself, so without this line they would stay null. Jackson also
        // builds instances through this constructor, so a privileges property in the JSON then
        // replaces these defaults through setPrivileges.
        setPrivileges( PrivilegesLibrary.getPracticerDefaultPrivileges() );
    }

    /**
     * Return an identical copy of this
     * @return Object
     * @throws CloneNotSupportedException
     */
    @Override
    @JsonIgnore
    public Object clone() throws CloneNotSupportedException {

        // Base clone
        Practicer copy = (Practicer)super.clone();
        // Clone attributes
        if( this.getTrainingGoals() != null ){
            // Each list is rebuilt and each element cloned, so the copy shares no element with the
            // original. A null list stays null, as copied by super.clone, but a null element
            // inside a list throws NullPointerException at e.clone().
            List<TrainingGoal> theClone = new ArrayList<TrainingGoal>();
            for(TrainingGoal e : this.getTrainingGoals() ){
                theClone.add( (TrainingGoal)e.clone() );
            }
            copy.setTrainingGoals( theClone );
        }
        if( this.getHumanGoals() != null ){
            List<HumanGoal> theClone = new ArrayList<HumanGoal>();
            for(HumanGoal e : this.getHumanGoals() ){
                theClone.add( (HumanGoal)e.clone() );
            }
            copy.setHumanGoals( theClone );
        }
        if( this.getTrainingPlanning() != null ){
            copy.setTrainingPlanning((TrainingPlanning) this.getTrainingPlanning().clone());
        }
        if( this.getSize() != null ){
            copy.setSize((SizeMeasure) this.getSize().clone());
        }
        if ( this.getSportPracticeLevel() != null ){
            copy.setSportPracticeLevel((SportPracticeLevel) this.getSportPracticeLevel().clone());
        }
        if ( this.getNeedsList() != null ){
            List<Need> theClone = new ArrayList<Need>();
            for(Need e : this.getNeedsList() ){
                theClone.add( (Need)e.clone() );
            }
            copy.setNeedsList( theClone );
        }
        if ( this.getUsableResources() != null ){
            List<UsableResource> theClone = new ArrayList<UsableResource>();
            for(UsableResource e : this.getUsableResources() ){
                theClone.add( (UsableResource)e.clone() );
            }
            copy.setUsableResources( theClone );
        }
        if ( this.getMeasurementHistory() != null ){
            List<BodyMeasure> theClone = new ArrayList<BodyMeasure>();
            for(BodyMeasure e : this.getMeasurementHistory() ){
                theClone.add( (BodyMeasure)e.clone() );
            }
            copy.setMeasurementHistory( theClone );
        }
        if ( this.getCapacities() != null ){
            List<Capacity> theClone = new ArrayList<Capacity>();
            for(Capacity e : this.getCapacities() ){
                theClone.add( (Capacity)e.clone() );
            }
            copy.setCapacities( theClone );
        }
        if ( this.getBestExercisesSupportedPowers() != null ){
            List<ExerciseMaxPowerMeasure> theClone = new ArrayList<ExerciseMaxPowerMeasure>();
            for(ExerciseMaxPowerMeasure e : this.getBestExercisesSupportedPowers() ){
                theClone.add( (ExerciseMaxPowerMeasure)e.clone() );
            }
            copy.setBestExercisesSupportedPowers( theClone );
        }
        // super.clone already copied this reference, so this assignment changes nothing; the sport
        // context stays shared rather than duplicated.
        copy.setMainSportContext( this.getMainSportContext() );
        // Return copy
        return copy;
    }

    /**
     * Getters return the stored list itself, so a caller that mutates it changes this practicer
     * directly.
     */
    public List<ExerciseMaxPowerMeasure> getBestExercisesSupportedPowers() {
        return bestExercisesSupportedPowers;
    }

    public Collection<Capacity> getCapacities() {
        return capacities;
    }

    public Integer getDesiredWeeklyWorkoutRate() {
        return desiredWeeklyWorkoutRate;
    }

    public List<HumanGoal> getHumanGoals() {
        return humanGoals;
    }

    public SportivePracticeContextFactory.ContextType getMainSportContext() {
        return mainSportContext;
    }

    public List<BodyMeasure> getMeasurementHistory() {
        return measurementHistory;
    }

    public List<Need> getNeedsList() {
        return needsList;
    }

    public SizeMeasure getSize() {
        return size;
    }

    public SportPracticeLevel getSportPracticeLevel() {
        return sportPracticeLevel;
    }

    public Integer getTheoreticalMaximumCardioFrequency() {
        return theoreticalMaximumCardioFrequency;
    }

    public List<TrainingGoal> getTrainingGoals() {
        return trainingGoals;
    }

    public TrainingPlanning getTrainingPlanning() {
        return trainingPlanning;
    }

    public List<UsableResource> getUsableResources() {
        return usableResources;
    }

    /**
     * Setters keep the caller's reference without copying, so later changes to the passed list
     * show up in this practicer and in no clone made before.
     */
    public void setBestExercisesSupportedPowers(
            List<ExerciseMaxPowerMeasure> bestExercisesSupportedPowers) {
        this.bestExercisesSupportedPowers = bestExercisesSupportedPowers;
    }

    public void setCapacities(Collection<Capacity> capacities) {
        this.capacities = capacities;
    }

    public void setDesiredWeeklyWorkoutRate(Integer desiredWeeklyWorkoutRate) {
        this.desiredWeeklyWorkoutRate = desiredWeeklyWorkoutRate;
    }

    public void setHumanGoals(List<HumanGoal> humanGoals) {
        this.humanGoals = humanGoals;
    }

    public void setMainSportContext(SportivePracticeContextFactory.ContextType mainSportContext) {
        this.mainSportContext = mainSportContext;
    }

    public void setMeasurementHistory(List<BodyMeasure> measurementHistory) {
        this.measurementHistory = measurementHistory;
    }

    public void setNeedsList(List<Need> needsList) {
        this.needsList = needsList;
    }

    public void setSize(SizeMeasure size) {
        this.size = size;
    }

    public void setSportPracticeLevel(SportPracticeLevel sportPracticeLevel) {
        this.sportPracticeLevel = sportPracticeLevel;
    }

    public void setTheoreticalMaximumCardioFrequency(
            Integer theoreticalMaximumCardioFrequency) {
        this.theoreticalMaximumCardioFrequency = theoreticalMaximumCardioFrequency;
    }

    public void setTrainingGoals(List<TrainingGoal> trainingGoals) {
        this.trainingGoals = trainingGoals;
    }

    public void setTrainingPlanning(TrainingPlanning trainingPlanning) {
        this.trainingPlanning = trainingPlanning;
    }

    public void setUsableResources(List<UsableResource> usableResources) {
        this.usableResources = usableResources;
    }
}
