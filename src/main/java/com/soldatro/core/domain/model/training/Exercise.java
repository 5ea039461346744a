package com.soldatro.core.domain.model.training;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.domain.model.MediaPresentation;
import com.soldatro.core.domain.model.VideoPresentation;
import com.soldatro.core.domain.model.environment.Resource;
import com.soldatro.core.domain.model.goals.TrainingGoal;
import com.soldatro.core.domain.model.training.capability.IExecutableExerciseCapability;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

/**
 * Represents an exercise, like 5x5kg bench press ! You can apply some thing on it !
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type", defaultImpl = Exercise.class)
@JsonSubTypes({
    // JSON without a "type" property becomes a plain Exercise. Only "ExerciseAssessment" selects
    // the subclass.
    @JsonSubTypes.Type(value=ExerciseAssessment.class, name="ExerciseAssessment")
})
@JsonTypeName(value="Exercise")
public class Exercise implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

	private ExerciseKind kind;

    /** Some advices from the coach. */
    private Collection<Recommendation> coachAdvices;

    /** Represent all presentations associated to the exercise, like : the associated goals, the teacher described
     * exercise, or the user guide. */
    private Collection<ExercisePresentation> presentations;

    private Collection<TrainingGoal> exerciseBenefics;

    /** Represent a loop of series, and it's the number of loop to executed. */
    private Integer loopToPerform;

    /**
     * Can contain one or more series, to allow the exercise to be an exercise pattern (interval running for example).
     */
	private List<AbstractSerie> toExecute;

    /** N'est pas sérialisé en JSON. */
    @JsonIgnore
    private IExecutableExerciseCapability executionCapability;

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
        // The id is validated before any goal is changed, so a bad id leaves the whole exercise
        // untouched.
        if (personId == null || personId.equals("")) {
            throw new IllegalArgumentException("The beneficiary's referential id must be defined !");
        }
        if(getExerciseBenefics() != null) {
            for (TrainingGoal goal : getExerciseBenefics()) {
                if (goal != null) {
                    goal.setPersonId(personId);
                }
            }
        }
        // Each serie repeats the same check and then passes the id on to its own goals and speeds.
        if (getToExecute() != null) {
            for (AbstractSerie serie : getToExecute()) {
                if (serie != null) {
                    serie.assignToBeneficiary(personId);
                }
            }
        }
    }

    /**
     * This method allows to change the execution capability.
     *
     * @param capability Represents a capability instance.
     */
    @JsonIgnore
    public void changeCapability(IExecutableExerciseCapability capability) {
        this.executionCapability = capability;
    }

    @Override
    @JsonIgnore
    public Object clone() throws CloneNotSupportedException {
        // The capability reference is copied by super.clone(), so the clone and the original share
        // one capability until either calls changeCapability or removeExecutableCapability.
        Exercise obj = (Exercise) super.clone();
        if (this.getKind() != null) {
            obj.setKind((ExerciseKind) this.getKind().clone());
        }
        if (this.getCoachAdvices() != null) {
            // Every collection is copied into a new ArrayList, whatever its original type. Entries
            // must be non-null or the clone fails with NullPointerException.
            List<Recommendation> coachAdviceListDup = new ArrayList<Recommendation>();
            for (Recommendation d : getCoachAdvices()) {
                coachAdviceListDup.add((Recommendation) d.clone());
            }
            obj.setCoachAdvices(coachAdviceListDup);
        }
        if (this.getPresentations() != null) {
        	List<ExercisePresentation> dupList = new ArrayList<ExercisePresentation>();
        	for (ExercisePresentation p : getPresentations()) {
        		dupList.add((ExercisePresentation) p.clone());
        	}
        	obj.setPresentations(dupList);
        }
        if (this.getExerciseBenefics() != null) {
        	List<TrainingGoal> dupList = new ArrayList<TrainingGoal>();
        	for(TrainingGoal goal : this.getExerciseBenefics()) {
        		dupList.add((TrainingGoal) goal.clone());
        	}
        	obj.setExerciseBenefics(dupList);
        }
        if (this.getToExecute() != null) {
        	List<AbstractSerie> dupList = new ArrayList<AbstractSerie>();
        	for(AbstractSerie serie : this.getToExecute()) {
        		// Each serie clones through its own subclass, so an ExerciseDuration keeps its
        		// copied velocities.
        		dupList.add((AbstractSerie) serie.clone());
        	}
        	obj.setToExecute(dupList);
        }
        return obj;
    }

    // Exercises whose kinds are both set are equal when the kinds are equal, ignoring series,
    // loops and presentations. Otherwise, including a null or foreign argument, only the same
    // instance is equal.
    @Override
    public boolean equals(Object obj) {
        boolean result;
        if (obj == this) {
            result = true;
        } else {
            try {
                Exercise objModule = (Exercise) obj;
                if(objModule.getKind() != null && this.getKind() != null) {
                    result = objModule.getKind().equals(this.getKind());
                } else {
                    result = super.equals(obj);
                }
            } catch (Exception e) {
                result = super.equals(obj);
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        return getKind() != null ? getKind().hashCode() : super.hashCode();
    }

    // ------------------------------------------------------------------------
    //                      Getting & Setting
    // ------------------------------------------------------------------------

    /**
     * Get the attached capability to this exercise.
     */
    @JsonIgnore
    public IExecutableExerciseCapability executableCapability() {
        // This is null before changeCapability is called, after removeExecutableCapability, and on
        // any instance read from JSON, since the field is ignored there.
        return executionCapability;
    }

	/**
	 * @return the coachAdvices
	 */
	public Collection<Recommendation> getCoachAdvices() {
		return coachAdvices;
	}

	/**
	 * @return the exerciseBenefics
	 */
	public Collection<TrainingGoal> getExerciseBenefics() {
		return exerciseBenefics;
	}

	/**
	 * @return the kind
	 */
	public ExerciseKind getKind() {
		return kind;
	}

	/**
	 * @return the loopToPerform
	 */
	public Integer getLoopToPerform() {
		return loopToPerform;
	}

	/**
	 *
	 * @return the presentations
	 */
	public Collection<ExercisePresentation> getPresentations() {
		return presentations;
	}

	public List<AbstractSerie> getToExecute() {
		return toExecute;
	}

	/**
	 * Calculate if this exercise are a combined series ! parce qu'il faut différencier les exercices simple
	 * des combinés !
	 *
	 * @return the combined series test result.
	 */
	@JsonIgnore
	public boolean isCombinedSeries() {
		// True only when two or more series hold different runtime classes. [ExerciseDuration,
		// ExerciseSerie] gives true, [ExerciseDuration, ExerciseDuration] gives false, and a
		// single-entry or missing list gives false. A null serie entry throws
		// NullPointerException.
		boolean result = false;
		if(getToExecute() != null && getToExecute().size() > 1) {
			Class clazz = null;
			for(AbstractSerie serie : getToExecute()) {
				Class serieClazz = serie.getClass();
				if (clazz == null) {
					clazz = serieClazz;
				} else if (serieClazz != null) {
					if (!clazz.equals(serieClazz)) {
						result = true;
						break;
					}
				}
			}
		}
		return result;
	}

    /**
     * Remove the saved capability !
     */
    @JsonIgnore
	public void removeExecutableCapability() {
		this.executionCapability = null;
	}

	/**
	 * Use this method to retrieve all aggregated needed resources needed to execute this exercise
	 *
	 * @return a list of aggregated needed resources.
	 */
	@JsonIgnore
	public List<Resource> requiredResources() {
		// Keeps first-seen order and drops repeats by Resource.equals, skipping null series, lists
		// and entries. The list is new, but the Resource objects are the series' own instances,
		// not copies.
		List<Resource> result = new LinkedList<Resource>();
		if(getToExecute() != null) {
			for(AbstractSerie serie : getToExecute()) {
				if(serie != null) {
					List<Resource> serieResources = serie.getNeedResources();
					if(serieResources != null && !serieResources.isEmpty()) {
						for (Resource resourceNeeded : serieResources) {
							if (resourceNeeded != null) {
								boolean add = true;
								for (Resource aggregatedResource : result) {
									if (aggregatedResource.equals(resourceNeeded)) {
										add = false;
										break;
									}
								}
								if (add) {
									result.add(resourceNeeded);
								}
							}
						}
					}
				}
			}
		}
		return result;
	}

	/**
	 * @param coachAdvices the coachAdvices to set
	 */
	public void setCoachAdvices(Collection<Recommendation> coachAdvices) {
		this.coachAdvices = coachAdvices;
	}

	/**
	 * @param exerciseBenefics the exerciseBenefics to set
	 */
	public void setExerciseBenefics(Collection<TrainingGoal> exerciseBenefics) {
		this.exerciseBenefics = exerciseBenefics;
	}

	/**
	 * @param kind the kind to set
	 */
	public void setKind(ExerciseKind kind) {
		this.kind = kind;
	}

	/**
	 * @param loopToPerform the loopToPerform to set
	 */
	public void setLoopToPerform(Integer loopToPerform) {
		this.loopToPerform = loopToPerform;
	}

	/**
	 * @param presentations the presentations to set
	 */
	public void setPresentations(Collection<ExercisePresentation> presentations) {
		this.presentations = presentations;
	}

	public void setToExecute(List<AbstractSerie> toExecute) {
		this.toExecute = toExecute;
	}

	/**
	 *
	 * @return the totalPlannedDurationInMinutes as planned.
	 */
	@JsonIgnore
	public Double totalPlannedDurationInMinutes() {
		// Adds each serie's minutes plus its rest delay in minutes, e.g. 5.0 minutes with 90 s
		// rest gives 6.5. A serie with no planned duration counts zero, rest included.
		// loopToPerform is not applied, and a null or empty list gives 0.0.
		Double result = 0D;
		if(getToExecute() != null) {
			for (AbstractSerie serie : getToExecute()) {
				// A null serie entry throws NullPointerException here.
				Double serieDuration = serie.getPlannedDurationInMinutes();
				if (serieDuration != null) {
					double totalDur = serieDuration.doubleValue();
					if (serie.getAfterSerieExecutePracticerRestDelayInSeconds() != null) {
						// Dividing by 60.0 rather than 60 keeps fractions, since a Long divided by
						// 60 would turn 90 s into 1 minute.
						totalDur += serie.getAfterSerieExecutePracticerRestDelayInSeconds() / 60.0;
					}
					result += totalDur;
				}
			}
		}
		return result;
	}

    /**
     * Can try to retrieve a video, if attached to the exercise !
     *
     * @return the found video if it exists.
     */
    public VideoPresentation videoPresentation() {
        // Returns the first video in iteration order, including subclasses of VideoPresentation,
        // or null if there is none.
        VideoPresentation result = null;
        if (getPresentations() != null) {
            for (ExercisePresentation ep : getPresentations()) {
                if (ep != null && ep.getMediaToExecute() != null) {
                    MediaPresentation mp = ep.getMediaToExecute().getMedia();
                    if (mp != null && VideoPresentation.class.isAssignableFrom(mp.getClass())) {
                        result = (VideoPresentation) mp;
                        break;
                    }
                }
            }
        }
        return result;
    }

}
