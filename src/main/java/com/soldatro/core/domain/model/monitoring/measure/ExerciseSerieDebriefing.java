package com.soldatro.core.domain.model.monitoring.measure;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.domain.model.reporting.HeartRateReport;
import com.soldatro.core.domain.model.training.AbstractSerie;
import com.soldatro.core.domain.model.training.Exercise;
import com.soldatro.core.domain.model.training.ExerciseDuration;
import com.soldatro.core.domain.model.training.ExerciseSerie;
import com.soldatro.core.domain.model.training.MuscleGroup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Debriefing of an exercise serie: what has been planned and what has been
 * performed.
 */
@JsonTypeName("ExerciseSerieDebriefing")
public class ExerciseSerieDebriefing implements Serializable,Cloneable {

	/**
	 * Serial version UUID
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Should be <code>null</code> if not started.
	 */
	private Date startedAt;

	/**
	 * <code>null</code> if never interrupted.
	 */
	private Long interrupted;

	/**
	 * Should be <code>null</code> if not finalized.
	 */
	private Date finalizedAt;

	/**
	 * The standard debriefing feature
	 */
	private HeartRateReport supportedHeartRate;

	/**
	 * The executed duration of the exercise.
	 */
	private ExerciseDurationMeasure executedExerciseDuration;

	/**
	 * The initial plan of the serie.<br />
	 * This can be <code>null</code> if not planned.
	 */
	private AbstractSerie planned;

	/**
	 * The exercise this serie has been performed regarding to.
	 */
	private Exercise performedRegarding;

	/**
	 * Position of referenced exercise in its step. Zero based index.
	 */
	private int exercisePositionInStep;

	/**
	 * Position of the serie in its exercise. Zero based index.
	 */
	private int seriePositionInExercise;

	/**
	 * The repeats supported during this serie.
	 */
	private List<ExerciseRepeatDebriefing> supportedRepeats;

	/**
	 * The weight loaded. This can be <code>null</code>.
	 * 
	 * @see #weightToApply()
	 */
	private LoadWeight loadedWeight;

	/**
	 * Can be used when {@link #planned} was {@link ExerciseDuration}.
	 * Repeatitions count, etc.
	 */
	private Integer loopPerformed;

	/**
	 * The velocity applied. This can be <code>null</code>.
	 * 
	 * @see #velocityLimitToRespect()
	 */
	private Velocity appliedVelocity;

	/**
	 * Cumulated series supported in the whole exercise.
	 */
	private QuantityOfSupportedSeries supportedSeriesCount;

	/**
	 * Max power supported.
	 */
	private ExerciseMaxPowerMeasure supportedMaxPower;

	/**
	 * Rest duration respected until next serie.
	 */
	private Long respectedRestDurationInSeconds;

	/**
	 * The exercise physically uses a muscle group
	 */
	private MuscleGroup performedMuscleGroup;

	/**
	 * Shaping points gained with this serie.
	 */
	private Integer gainedShapingPoints;

	/**
	 * Level perceived after it, like easy, too difficult, etc.
	 */
	private ExerciseDifficulty difficulty;

	/**
	 * Speeds supported during the serie. All must be in the same unit.
	 */
	private List<Speed> supportedSpeeds;

	/**
	 * Set on each merge.
	 */
	private Date lastModified;

	/**
	 * The measure to request.
	 */
	private MeasureModel requested;

	/**
	 * The device could send multiple data for the same request.
	 */
	private Collection<MeasureResponse> measures;

	/**
	 * Needed for empty constructor
	 */
	public ExerciseSerieDebriefing() {
		// Leaves both positions at 0, not negative. Merging such an instance into another
		// therefore overwrites that one's positions with 0.
		super();
	}

	/**
	 * Track that exercise serie is played in case of interruption possibility.
	 * 
	 * @param builder
	 *            Parameter
	 * @throws IllegalArgumentException
	 *             Various reason
	 */
	private ExerciseSerieDebriefing(final Builder builder) throws IllegalArgumentException {
		super();

		if (builder == null) {
			throw new IllegalArgumentException("The builder parameter must be defined !");
		}

		// The serie position is stored even when no planned serie was given to the builder.
		this.setPerformedRegarding(builder.performedRegarding, builder.exercisePositionInStep);
		this.setPlanned(builder.planned, builder.seriePositionInExercise);
		this.setPerformedMuscleGroup(builder.workedMuscleGroup);
		this.setRequested(builder.measureToRequest);
	}

	/**
	 * @param measure
	 *            Parameter
	 */
	@JsonIgnore
	public void addSupported(final ExerciseRepeatDebriefing measure) {
		// Only non-null, complete repeats are kept. A repeat equal to an existing one replaces it
		// at the same place in the list; otherwise it is appended at the end.
		if (measure != null && measure.isComplete()) {
			if (this.getSupportedRepeats() != null) {
				// On an empty list the repeat is added to the current list instance itself, so a
				// list handed to setSupportedRepeats sees the change.
				if (this.getSupportedRepeats().isEmpty()) {
					this.getSupportedRepeats().add(measure);
				} else {
					// A non-empty list is rebuilt into a new LinkedList. Null entries are dropped,
					// and every entry equal to the measure is replaced, so duplicates stay
					// duplicated. The list handed to setSupportedRepeats is left untouched in this
					// branch.
					final Iterator<ExerciseRepeatDebriefing> iter = this.getSupportedRepeats().iterator();
					final List<ExerciseRepeatDebriefing> result = new LinkedList<ExerciseRepeatDebriefing>();
					boolean definedAndUpdated = false;
					while (iter.hasNext()) {
						final ExerciseRepeatDebriefing iterated = iter.next();
						if (iterated != null) {
							if (iterated.equals(measure)) {
								// Update
								result.add(measure);

								definedAndUpdated = true;
							} else {
								// Keep as it is
								result.add(iterated);
							}
						}
					}

					if (!definedAndUpdated) {
						// No update so append it
						result.add(measure);
					}

					this.setSupportedRepeats(result);
				}
			} else {
				// First repeat: a null list is created on demand.
				this.setSupportedRepeats(new LinkedList<ExerciseRepeatDebriefing>());
				this.getSupportedRepeats().add(measure);
			}
		}
	}

	/**
	 * Provide an average speed.
	 * 
	 * @return An aggregated instance.
	 */
	@JsonIgnore
	public Speed averageSupportedSpeed() {
		// Arithmetic mean of the speeds that carry both a unit and a value. For example, 10, 12
		// and 14 give 36 / 3 = 12.0. Returns null when no entry qualifies.
		Speed result = null;

		if (this.getSupportedSpeeds() != null && !this.getSupportedSpeeds().isEmpty()) {
			Double cumulatedSpeed = (double) 0;
			int speedCount = 0;
			Date firstDate = null;
			MeasureUnit storeUnit = null;
			for (final Speed iterated : this.getSupportedSpeeds()) {
				if (iterated != null && iterated.getUnit() != null && iterated.getSpeedValue() != null) {
					if (storeUnit == null) {
						// Units are not converted. setSupportedSpeeds keeps all units equal, so
						// the first one found stands for all.
						storeUnit = iterated.getUnit();
					}

					// Cumulate
					cumulatedSpeed += iterated.getSpeedValue();
					speedCount++;

					// The result takes the first non-null date among the counted speeds, which may
					// not be the first entry.
					if (firstDate == null && iterated.getMeasureDate() != null) {
						firstDate = iterated.getMeasureDate();
					}
				}
			}

			if (speedCount > 0) {
				result = new Speed();
				result.setMeasureDate(firstDate);
				result.setSpeedValue(cumulatedSpeed / speedCount);
				result.setUnit(storeUnit);
			}
		}

		return result;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#clone()
	 */
	@Override
	@JsonIgnore
	public Object clone() throws CloneNotSupportedException {
		// Primitive
		final ExerciseSerieDebriefing result = (ExerciseSerieDebriefing) super.clone();

		// Reference
		if (this.getSupportedHeartRate() != null) {
			// super.clone() copies the Date, Long and Integer fields by reference; only the fields
			// below get their own copies.
			result.setSupportedHeartRate((HeartRateReport) this.getSupportedHeartRate().clone());
		}
		if (this.getExecutedExerciseDuration() != null) {
			result.setExecutedExerciseDuration((ExerciseDurationMeasure) this.getExecutedExerciseDuration().clone());
		}
		if (this.getPlanned() != null) {
			result.setPlanned((AbstractSerie) this.getPlanned().clone());
		}
		if (this.getPerformedRegarding() != null) {
			result.setPerformedRegarding((Exercise) this.getPerformedRegarding().clone());
		}
		if (this.getSupportedRepeats() != null) {
			// Copied lists are always ArrayList, whatever list type the original held.
			final List<ExerciseRepeatDebriefing> tab = new ArrayList<ExerciseRepeatDebriefing>();
			for (final ExerciseRepeatDebriefing iterated : this.getSupportedRepeats()) {
				tab.add((ExerciseRepeatDebriefing) iterated.clone());
			}

			result.setSupportedRepeats(tab);
		}
		if (this.getLoadedWeight() != null) {
			result.setLoadedWeight((LoadWeight) this.getLoadedWeight().clone());
		}
		if (this.getAppliedVelocity() != null) {
			result.setAppliedVelocity((Velocity) this.getAppliedVelocity().clone());
		}
		if (this.getSupportedSeriesCount() != null) {
			result.setSupportedSeriesCount((QuantityOfSupportedSeries) this.getSupportedSeriesCount().clone());
		}
		if (this.getSupportedMaxPower() != null) {
			result.setSupportedMaxPower((ExerciseMaxPowerMeasure) this.getSupportedMaxPower().clone());
		}
		if (this.getPerformedMuscleGroup() != null) {
			result.setPerformedMuscleGroup((MuscleGroup) this.getPerformedMuscleGroup().clone());
		}
		if (this.getDifficulty() != null) {
			result.setDifficulty((ExerciseDifficulty) this.getDifficulty().clone());
		}
		if (this.getSupportedSpeeds() != null) {
			final List<Speed> tab = new ArrayList<Speed>();
			for (final Speed iterated : this.getSupportedSpeeds()) {
				tab.add(iterated != null ? (Speed) iterated.clone() : null);
			}

			result.setSupportedSpeeds(tab);
		}
		if (this.getRequested() != null) {
			result.setRequested((MeasureModel) this.getRequested().clone());
		}
		if (this.getMeasures() != null) {
			// The copied measures come back as a List even if another Collection type was set.
			final List<MeasureResponse> tab = new ArrayList<MeasureResponse>();
			for (final MeasureResponse iterated : this.getMeasures()) {
				tab.add((MeasureResponse) iterated.clone());
			}

			result.setMeasures(tab);
		}

		return result;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(final Object obj) {
		// Two debriefings are equal when both have non-null, equal planned series and exercises
		// and their positions match. Without a planned serie or exercise, an instance equals only
		// itself.
		boolean result = true;

		if (obj == this) {
			result = true;
		} else {
			try {
				final ExerciseSerieDebriefing other = (ExerciseSerieDebriefing) obj;

				final boolean sameSerie = other.getPlanned() != null && this.getPlanned() != null
				        && other.getPlanned().equals(this.getPlanned());
				final boolean sameExercise = other.getPerformedRegarding() != null && this.getPerformedRegarding() != null
				        && other.getPerformedRegarding().equals(this.getPerformedRegarding());
				// A negative position on either side acts as a wildcard: 2 against -1 matches, 2
				// against 3 does not. The ternaries parse as (both set and equal) ? true : (either
				// negative).
				final boolean samePositionExercise = other.getExercisePositionInStep() >= 0
				        && this.getExercisePositionInStep() >= 0
				        && other.getExercisePositionInStep() == this.getExercisePositionInStep() ? true : other
				        .getExercisePositionInStep() < 0 || this.getExercisePositionInStep() < 0 ? true : false;
				final boolean samePositionSerie = other.getSeriePositionInExercise() >= 0
				        && this.getSeriePositionInExercise() >= 0
				        && other.getSeriePositionInExercise() == this.getSeriePositionInExercise() ? true : other
				        .getSeriePositionInExercise() < 0 || this.getSeriePositionInExercise() < 0 ? true : false;

				result = sameSerie && sameExercise && samePositionExercise && samePositionSerie;
			} catch (Exception e) {
				// A null or non-debriefing argument throws above and falls back to identity
				// comparison.
				result = super.equals(obj);
			}
		}

		return result;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Positions are left out because negative ones match any position in equals.
		if (this.getPlanned() == null || this.getPerformedRegarding() == null) {
			return System.identityHashCode(this);
		}
		return 31 * this.getPlanned().hashCode() + this.getPerformedRegarding().hashCode();
	}

	/**
	 * No issue with null list. Return <code>0</code> if <code>null</code>.
	 * 
	 * @return {@link List#size()}
	 */
	@JsonIgnore
	public int executedRepeatsCount() {
		return this.getSupportedRepeats() != null ? this.getSupportedRepeats().size() : 0;
	}

	/**
	 * Process all supported measures. No merge here.
	 */
	@JsonIgnore
	public void feedPerformanceFromMeasures() {
		// Measures are applied in iteration order. A later complete duration overwrites an earlier
		// one, and repeats go through addSupported, so incomplete ones are ignored.
		if (this.getMeasures() != null) {
			for (final MeasureResponse measure : this.getMeasures()) {
				if (measure != null) {
					final MeasureValue performance = measure.getValue();
					if (performance != null) {
						if (performance instanceof ExerciseDurationMeasure) {
							final ExerciseDurationMeasure casted = (ExerciseDurationMeasure) performance;
							if (casted.isComplete()) {
								this.setExecutedExerciseDuration(casted);
							}
						}

						if (performance instanceof ExerciseRepeatDebriefing) {
							this.addSupported((ExerciseRepeatDebriefing) performance);
						}
					}
				}
			}
		}
	}

	/**
	 * @return the appliedVelocity
	 */
	public Velocity getAppliedVelocity() {
		return this.appliedVelocity;
	}

	/**
	 * @return the difficulty
	 */
	public ExerciseDifficulty getDifficulty() {
		return this.difficulty;
	}

	/**
	 * @return the duration
	 */
	public ExerciseDurationMeasure getExecutedExerciseDuration() {
		return this.executedExerciseDuration;
	}

	/**
	 * @return the exercisePositionInStep
	 */
	public int getExercisePositionInStep() {
		return this.exercisePositionInStep;
	}

	/**
	 * @return the finalizedAt
	 */
	public Date getFinalizedAt() {
		return this.finalizedAt;
	}

	/**
	 * @return the gainedShapingPoints
	 */
	public Integer getGainedShapingPoints() {
		return this.gainedShapingPoints;
	}

	/**
	 * @return the interrupted
	 */
	public Long getInterrupted() {
		return this.interrupted;
	}

	/**
	 * @return the lastModified
	 */
	public Date getLastModified() {
		return this.lastModified;
	}

	/**
	 * @return the loadedWeight
	 */
	public LoadWeight getLoadedWeight() {
		return this.loadedWeight;
	}

	/**
	 * @return the loopPerformed
	 */
	public Integer getLoopPerformed() {
		return this.loopPerformed;
	}

	/**
	 * @return the measures
	 */
	public Collection<MeasureResponse> getMeasures() {
		return this.measures;
	}

	/**
	 * @return the muscleGroup
	 */
	public MuscleGroup getPerformedMuscleGroup() {
		return this.performedMuscleGroup;
	}

	/**
	 * @return the performedRegarding
	 */
	public Exercise getPerformedRegarding() {
		return this.performedRegarding;
	}

	/**
	 * @return the planned
	 */
	public AbstractSerie getPlanned() {
		return this.planned;
	}

	/**
	 * @return the measure to request
	 */
	public MeasureModel getRequested() {
		return this.requested;
	}

	/**
	 * @return the respectedRestDurationInSeconds
	 */
	public Long getRespectedRestDurationInSeconds() {
		return this.respectedRestDurationInSeconds;
	}

	/**
	 * @return the seriePositionInExercise
	 */
	public int getSeriePositionInExercise() {
		return this.seriePositionInExercise;
	}

	/**
	 * @return the startedAt
	 */
	public Date getStartedAt() {
		return this.startedAt;
	}

	/**
	 * @return the supportedHeartRate
	 */
	public HeartRateReport getSupportedHeartRate() {
		return this.supportedHeartRate;
	}

	/**
	 * @return the supportedMaxPower
	 */
	public ExerciseMaxPowerMeasure getSupportedMaxPower() {
		return this.supportedMaxPower;
	}

	/**
	 * @return the supportedRepeats
	 */
	public List<ExerciseRepeatDebriefing> getSupportedRepeats() {
		return this.supportedRepeats;
	}

	/**
	 * @return the supportedSeriesCount
	 */
	public QuantityOfSupportedSeries getSupportedSeriesCount() {
		return this.supportedSeriesCount;
	}

	/**
	 * @return the supportedSpeed
	 */
	public List<Speed> getSupportedSpeeds() {
		return this.supportedSpeeds;
	}

	/**
	 * Looking inside {@link ExerciseDuration}, this checks and
	 * retrieve <code>null</code> if not defined.
	 * 
	 * @return the heart rate to maintain in BPM, or <code>null</code>
	 */
	@JsonIgnore
	public Integer heartRateToMaintain() {
		// A null plan also fails the instanceof test and yields null.
		return this.planned instanceof ExerciseDuration ? ((ExerciseDuration) this.planned).getHeartRateToMaintainInBPM() : null;
	}

	/**
	 * Look at maximum value.
	 * 
	 * @return A traced instance.
	 */
	@JsonIgnore
	public Speed maxSupportedSpeed() {
		// Returns the stored element itself, not a copy. Ties keep the first entry, and entries
		// without a value are skipped. Units are not compared; this relies on setSupportedSpeeds.
		Speed result = null;

		if (this.getSupportedSpeeds() != null && !this.getSupportedSpeeds().isEmpty()) {
			for (final Speed iterated : this.getSupportedSpeeds()) {
				if (iterated != null && iterated.getSpeedValue() != null) {
					if (result == null) {
						result = iterated;
					} else if (Double.compare(result.getSpeedValue(), iterated.getSpeedValue()) < 0) {
						result = iterated;
					}
				}
			}
		}

		return result;
	}

	/**
	 * Merge {@link ExerciseSerieDebriefing} into the current one. Defined
	 * values of the given instance replace the current ones, heart rate
	 * reports are merged.
	 * 
	 * @param measure
	 *            Parameter
	 */
	@JsonIgnore
	public void merge(final ExerciseSerieDebriefing measure) {
		// Null fields of the argument never clear anything: the current value is kept. Values are
		// adopted by reference, not copied. lastModified is set to now for every non-null
		// argument, even if no field changed.
		if (measure != null) {
			if (measure.getStartedAt() != null) {
				this.setStartedAt(measure.getStartedAt());
			}

			if (measure.getInterrupted() != null) {
				this.setInterrupted(measure.getInterrupted());
			}

			if (measure.getFinalizedAt() != null) {
				this.setFinalizedAt(measure.getFinalizedAt());
			}

			// Heart rate is the only field combined. An existing report is merged in place;
			// otherwise the argument's report is adopted.
			if (measure.getSupportedHeartRate() != null) {
				if (this.getSupportedHeartRate() != null) {
					this.getSupportedHeartRate().merge(measure.getSupportedHeartRate());
				} else {
					this.setSupportedHeartRate(measure.getSupportedHeartRate());
				}
			}

			if (measure.getExecutedExerciseDuration() != null) {
				// Most recent instance is most valued
				this.setExecutedExerciseDuration(measure.getExecutedExerciseDuration());
			}

			if (measure.getPlanned() != null) {
				// Most recent instance is most valued
				this.setPlanned(measure.getPlanned());
			}

			if (measure.getPerformedRegarding() != null) {
				// Most recent instance is most valued
				this.setPerformedRegarding(measure.getPerformedRegarding());
			}

			// Empty lists count as absent so they cannot wipe collected repeats. The same holds
			// for speeds and measures below.
			if (measure.getSupportedRepeats() != null && !measure.getSupportedRepeats().isEmpty()) {
				// Most recent instance is most valued
				this.setSupportedRepeats(measure.getSupportedRepeats());
			}

			if (measure.getLoadedWeight() != null) {
				// Most recent instance is most valued
				this.setLoadedWeight(measure.getLoadedWeight());
			}

			if (measure.getAppliedVelocity() != null) {
				// Most recent instance is most valued
				this.setAppliedVelocity(measure.getAppliedVelocity());
			}

			if (measure.getSupportedSeriesCount() != null) {
				// Most recent instance is most valued
				this.setSupportedSeriesCount(measure.getSupportedSeriesCount());
			}

			if (measure.getSupportedMaxPower() != null) {
				// Most recent instance is most valued
				this.setSupportedMaxPower(measure.getSupportedMaxPower());
			}

			if (measure.getRespectedRestDurationInSeconds() != null) {
				// Most recent instance is most valued
				this.setRespectedRestDurationInSeconds(measure.getRespectedRestDurationInSeconds());
			}

			if (measure.getPerformedMuscleGroup() != null) {
				// Most recent instance is most valued
				this.setPerformedMuscleGroup(measure.getPerformedMuscleGroup());
			}

			if (measure.getGainedShapingPoints() != null) {
				// Most recent instance is most valued
				this.setGainedShapingPoints(measure.getGainedShapingPoints());
			}

			if (measure.getDifficulty() != null) {
				// Most recent instance is most valued
				this.setDifficulty(measure.getDifficulty());
			}

			// Goes through setSupportedSpeeds, so mixed units throw here after the earlier fields
			// have already been merged.
			if (measure.getSupportedSpeeds() != null && !measure.getSupportedSpeeds().isEmpty()) {
				// Most recent instance is most valued
				this.setSupportedSpeeds(measure.getSupportedSpeeds());
			}

			if (measure.getLoopPerformed() != null) {
				// Most recent instance is most valued
				this.setLoopPerformed(measure.getLoopPerformed());
			}

			if (measure.getRequested() != null) {
				// Most recent instance is most valued
				this.setRequested(measure.getRequested());
			}

			if (measure.getMeasures() != null && !measure.getMeasures().isEmpty()) {
				// Most recent instance is most valued
				this.setMeasures(measure.getMeasures());
			}

			// Negative positions mean unknown and are skipped; 0 is a real position and is
			// applied.
			if (measure.getExercisePositionInStep() >= 0) {
				this.setExercisePositionInStep(measure.getExercisePositionInStep());
			}

			if (measure.getSeriePositionInExercise() >= 0) {
				this.setSeriePositionInExercise(measure.getSeriePositionInExercise());
			}

			// Last modified
			this.setLastModified(Calendar.getInstance().getTime());
		}
	}

	/**
	 * @param appliedVelocity
	 *            the appliedVelocity to set
	 */
	public void setAppliedVelocity(final Velocity appliedVelocity) {
		this.appliedVelocity = appliedVelocity;
	}

	/**
	 * @param difficulty
	 *            the difficulty to set
	 */
	public void setDifficulty(final ExerciseDifficulty difficulty) {
		this.difficulty = difficulty;
	}

	/**
	 * @param duration
	 *            the duration to set
	 */
	public void setExecutedExerciseDuration(final ExerciseDurationMeasure duration) {
		this.executedExerciseDuration = duration;
	}

	/**
	 * @param exercisePositionInStep
	 *            the exercisePositionInStep to set
	 */
	public void setExercisePositionInStep(final int exercisePositionInStep) {
		this.exercisePositionInStep = exercisePositionInStep;
	}

	/**
	 * @param finalizedAt
	 *            the finalizedAt to set
	 */
	public void setFinalizedAt(final Date finalizedAt) {
		this.finalizedAt = finalizedAt;
	}

	/**
	 * @param gainedShapingPoints
	 *            the gainedShapingPoints to set
	 */
	public void setGainedShapingPoints(final Integer gainedShapingPoints) {
		this.gainedShapingPoints = gainedShapingPoints;
	}

	/**
	 * @param interrupted
	 *            the interrupted to set
	 */
	public void setInterrupted(final Long interrupted) {
		this.interrupted = interrupted;
	}

	/**
	 * @param lastModified
	 *            the lastModified to set
	 */
	public void setLastModified(final Date lastModified) {
		this.lastModified = lastModified;
	}

	/**
	 * @param loadedWeight
	 *            the loadedWeight to set
	 */
	public void setLoadedWeight(final LoadWeight loadedWeight) {
		this.loadedWeight = loadedWeight;
	}

	/**
	 * @param loopPerformed
	 *            the loopPerformed to set
	 */
	public void setLoopPerformed(final Integer loopPerformed) {
		this.loopPerformed = loopPerformed;
	}

	/**
	 * @param measures
	 *            the measures to set
	 */
	public void setMeasures(final Collection<MeasureResponse> measures) {
		this.measures = measures;
	}

	/**
	 * @param muscleGroup
	 *            the muscleGroup to set
	 */
	public void setPerformedMuscleGroup(final MuscleGroup muscleGroup) {
		this.performedMuscleGroup = muscleGroup;
	}

	/**
	 * @param performedRegarding
	 *            the performedRegarding to set
	 */
	public void setPerformedRegarding(final Exercise performedRegarding) {
		this.performedRegarding = performedRegarding;
	}

	/**
	 * This sets {@link #performedRegarding} and
	 * {@link #setExercisePositionInStep(int)} at once.
	 * 
	 * @param performedRegarding
	 *            Parameter
	 * @param exercisePositionInStep
	 *            Parameter
	 */
	@JsonIgnore
	public void setPerformedRegarding(final Exercise performedRegarding, final int exercisePositionInStep) {
		this.setPerformedRegarding(performedRegarding);
		this.setExercisePositionInStep(exercisePositionInStep);
	}

	/**
	 * @param planned
	 *            the planned to set
	 */
	public void setPlanned(final AbstractSerie planned) {
		this.planned = planned;
	}

	/**
	 * This set {@link #planned} and {@link #setSeriePositionInExercise(int)}.
	 * 
	 * @param planned
	 *            Parameter
	 * @param seriePositionInExercise
	 *            Parameter
	 */
	@JsonIgnore
	public void setPlanned(final AbstractSerie planned, final int seriePositionInExercise) {
		this.setPlanned(planned);
		this.setSeriePositionInExercise(seriePositionInExercise);
	}

	/**
	 * @param requested
	 *            the requested to set
	 */
	public void setRequested(final MeasureModel requested) {
		this.requested = requested;
	}

	/**
	 * @param respectedRestDurationInSeconds
	 *            the respectedRestDurationInSeconds to set
	 */
	public void setRespectedRestDurationInSeconds(final Long respectedRestDurationInSeconds) {
		this.respectedRestDurationInSeconds = respectedRestDurationInSeconds;
	}

	/**
	 * @param seriePositionInExercise
	 *            the seriePositionInExercise to set
	 */
	public void setSeriePositionInExercise(final int seriePositionInExercise) {
		this.seriePositionInExercise = seriePositionInExercise;
	}

	/**
	 * @param startedAt
	 *            the startedAt to set
	 */
	public void setStartedAt(final Date startedAt) {
		this.startedAt = startedAt;
	}

	/**
	 * @param supportedHeartRate
	 *            the supportedHeartRate to set
	 */
	public void setSupportedHeartRate(final HeartRateReport supportedHeartRate) {
		this.supportedHeartRate = supportedHeartRate;
	}

	/**
	 * @param supportedMaxPower
	 *            the supportedMaxPower to set
	 */
	public void setSupportedMaxPower(final ExerciseMaxPowerMeasure supportedMaxPower) {
		this.supportedMaxPower = supportedMaxPower;
	}

	/**
	 * @param supportedRepeats
	 *            the supportedRepeats to set
	 */
	public void setSupportedRepeats(final List<ExerciseRepeatDebriefing> supportedRepeats) {
		this.supportedRepeats = supportedRepeats;
	}

	/**
	 * @param supportedSeriesCount
	 *            the supportedSeriesCount to set
	 */
	public void setSupportedSeriesCount(final QuantityOfSupportedSeries supportedSeriesCount) {
		this.supportedSeriesCount = supportedSeriesCount;
	}

	/**
	 * @param supportedSpeed
	 *            the supportedSpeed to set
	 * @throws IllegalArgumentException
	 *             When all units are not homogeneous
	 */
	public void setSupportedSpeeds(final List<Speed> supportedSpeed) throws IllegalArgumentException {
		// The list is checked before it is stored, so on failure the field keeps its previous
		// list. Entries that are null or have no unit are not checked.
		if (supportedSpeed != null) {
			MeasureUnit commonUnit = null;
			for (final Speed speed : supportedSpeed) {
				if (speed != null && speed.getUnit() != null) {
					if (commonUnit == null) {
						commonUnit = speed.getUnit();
					} else if (speed.getUnit() == null || !commonUnit.equals(speed.getUnit())) {
						throw new IllegalArgumentException("All speed instances must be in same unit");
					}
				}
			}
		}

		this.supportedSpeeds = supportedSpeed;
	}

	/**
	 * @return <code>null</code> if not defined or if {@link #planned} is not
	 *         {@link ExerciseDuration}.
	 */
	@JsonIgnore
	public Velocity velocityLimitToRespect() {
		return this.planned instanceof ExerciseDuration ? ((ExerciseDuration) this.planned).getVelocityLimitToRespect() : null;
	}

	/**
	 * @return <code>null</code> if {@link #planned} is not
	 *         {@link ExerciseSerie}.
	 */
	@JsonIgnore
	public LoadWeight weightToApply() {
		LoadWeight result = null;

		// Only an ExerciseSerie plan gives a weight; any other plan, or none, yields null.
		if (this.planned instanceof ExerciseSerie) {
			final ExerciseSerie casted = (ExerciseSerie) this.planned;
			result = casted.maxWeightToApply();
		}

		return result;
	}

	/**
	 * Builder of {@link ExerciseSerieDebriefing}.
	 */
	public static class Builder {

		// Optional parameter
		private AbstractSerie planned;
		private MeasureModel measureToRequest;
		private MuscleGroup workedMuscleGroup;

		// Mandatory parameter
		private Exercise performedRegarding;
		private int exercisePositionInStep;
		private int seriePositionInExercise;

		/**
		 * Mandatory element
		 * 
		 * @param performedRegarding
		 *            Mandatory
		 * @param exercisePositionInStep
		 *            Mandatory
		 * @param seriePositionInExercise
		 *            Mandatory
		 * 
		 * @throws IllegalArgumentException
		 *             Exercise instance not defined
		 */
		public Builder(final Exercise performedRegarding, final int exercisePositionInStep, final int seriePositionInExercise)
		        throws IllegalArgumentException {
			// Positions are not validated. Negative values are accepted, then act as wildcards in
			// equals and are ignored when this instance is merged into another.
			super();

			if (performedRegarding == null) {
				throw new IllegalArgumentException("The exercise parameter must be defined !");
			}
			this.performedRegarding = performedRegarding;
			this.exercisePositionInStep = exercisePositionInStep;
			this.seriePositionInExercise = seriePositionInExercise;
		}

		/**
		 * @return A valid instance
		 */
		public ExerciseSerieDebriefing build() {
			// Each call creates a new instance from the builder's current values.
			return new ExerciseSerieDebriefing(this);
		}

		/**
		 * @param measureToRequest
		 *            Optional parameter
		 * @return This builder
		 */
		public Builder measureToRequest(final MeasureModel measureToRequest) {
			this.measureToRequest = measureToRequest;

			return this;
		}

		/**
		 * @param planned
		 *            Optional parameter
		 * @param seriePositionInExercise
		 *            Optional parameter
		 * @return This builder
		 */
		public Builder planned(final AbstractSerie planned, final int seriePositionInExercise) {
			this.planned = planned;
			// Replaces the serie position passed to the constructor.
			this.seriePositionInExercise = seriePositionInExercise;

			return this;
		}

		/**
		 * @param workedMuscleGroup
		 *            Optional parameter
		 * @return This builder
		 */
		public Builder workedMuscleGroup(final MuscleGroup workedMuscleGroup) {
			this.workedMuscleGroup = workedMuscleGroup;

			return this;
		}

	}
}
