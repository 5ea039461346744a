/*
 * Converts coaching DTO exercises into domain Exercise objects, each holding one executable item:
 * a timed ExerciseDuration for cardio and stretching DTOs, or an ExerciseSerie with per-series
 * repeats for weight work. mapForecasted dispatches on the DTO's runtime type to one of three
 * mapExerciseForecasted overloads, which share mapMuscleGroup, the unit mappers and the same
 * tip-to-Recommendation loop. The locale, theme labels, repeat prefix, weight unit name, describe
 * text and advicer given to the constructor are applied to the objects an instance builds, so a
 * mapper instance stamps the same language and advicer on everything it produces.
 */
package com.aldebex.soldatro.fitboard.coach.technical.data.util.mapper;

import com.aldebex.soldatro.fitboard.core.bo.training.ExerciseDTO;
import com.aldebex.soldatro.fitboard.core.bo.training.ExerciseSerieDTO;
import com.aldebex.soldatro.fitboard.core.bo.training.ExerciseWithDurationDTO;
import com.aldebex.soldatro.fitboard.core.bo.training.ExerciseWithSerieDTO;
import com.aldebex.soldatro.fitboard.core.bo.training.ExerciseWithStretchingDTO;
import com.aldebex.soldatro.fitboard.core.bo.training.SpeedDTO;
import com.aldebex.soldatro.fitboard.core.bo.training.VelocityDTO;
import com.soldatro.core.domain.model.Presentation;
import com.soldatro.core.domain.model.TimedPresentation;
import com.soldatro.core.domain.model.monitoring.measure.LoadWeight;
import com.soldatro.core.domain.model.monitoring.measure.MeasureTheme;
import com.soldatro.core.domain.model.monitoring.measure.MeasureUnit;
import com.soldatro.core.domain.model.monitoring.measure.Speed;
import com.soldatro.core.domain.model.monitoring.measure.Velocity;
import com.soldatro.core.domain.model.profiling.Person;
import com.soldatro.core.domain.model.training.Abdominal;
import com.soldatro.core.domain.model.training.Arm;
import com.soldatro.core.domain.model.training.Back;
import com.soldatro.core.domain.model.training.Buttocks;
import com.soldatro.core.domain.model.training.CardiacMuscleGroup;
import com.soldatro.core.domain.model.training.CardioVascularExerciseKind;
import com.soldatro.core.domain.model.training.Exercise;
import com.soldatro.core.domain.model.training.ExerciseDuration;
import com.soldatro.core.domain.model.training.ExerciseRepeat;
import com.soldatro.core.domain.model.training.ExerciseRepeatPresentation;
import com.soldatro.core.domain.model.training.ExerciseSerie;
import com.soldatro.core.domain.model.training.ExerciseSpeed;
import com.soldatro.core.domain.model.training.Legs;
import com.soldatro.core.domain.model.training.MajorMuscleGroup;
import com.soldatro.core.domain.model.training.MuscleBuildingExerciseKind;
import com.soldatro.core.domain.model.training.MuscleGroup;
import com.soldatro.core.domain.model.training.MuscleGroupDTO;
import com.soldatro.core.domain.model.training.Neck;
import com.soldatro.core.domain.model.training.Pectoral;
import com.soldatro.core.domain.model.training.Recommendation;
import com.soldatro.core.domain.model.training.Shoulders;
import com.soldatro.core.domain.model.training.SkeletalMuscleGroup;
import com.soldatro.core.domain.model.training.SmallMuscleGroup;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * Mapping between DTO model and domain model
 */
public class ExerciseMapperFactory {
    /**
     * Prepended to the serie label to form each repeat's label in mapRepeats.
     */
    private String repeatLabelPrefix;
    /**
     * Label given to the MeasureTheme of every mapped speed.
     */
    private String speedThemeLabel;
    /**
     * Label given to the MeasureTheme of both the applied velocity and the velocity limit.
     */
    private String velocityThemeLabel;
    /**
     * Resolved through mapWeightUnit for every repeat weight; a name that matches no weight unit
     * leaves the weight unit null.
     */
    private String weightUnitName;
    /**
     * Set as the language of every Presentation created here.
     */
    private Locale locale;
    /**
     * Stored as the describe text of every recommendation built from a tip.
     */
    private String describe;
    /**
     * Attached as the advicer of every recommendation.
     */
    private Person advicer;

    /**
     * Parameter order differs from field order: the two theme labels come before the repeat
     * prefix, and all three are Strings, so swapped arguments still compile.
     */
    public ExerciseMapperFactory(final String speedThemeLabel,
                                 final String velocityThemeLabel,
                                 final String repeatLabelPrefix,
                                 final String weightUnitName,
                                 final Locale locale,
                                 final String describe,
                                 final Person advicer) {
        this.speedThemeLabel = speedThemeLabel;
        this.velocityThemeLabel = velocityThemeLabel;
        this.repeatLabelPrefix = repeatLabelPrefix;
        this.weightUnitName = weightUnitName;
        this.locale = locale;
        this.describe = describe;
        this.advicer = advicer;
    }

    /**
     * Matches the key case-insensitively against the string forms of the MuscleGroupDTO constants;
     * a null or unmatched key yields a generic SkeletalMuscleGroup.
     */
    private MuscleGroup mapMuscleGroup(final String muscleGroupKeyName) {
        MuscleGroup workedMuscleGroup = new SkeletalMuscleGroup(); //default value

        if (muscleGroupKeyName != null) {
            if (muscleGroupKeyName.equalsIgnoreCase(MuscleGroupDTO.PECTORAL_GROUP.toString()))
                workedMuscleGroup = new Pectoral();

            if (muscleGroupKeyName.equalsIgnoreCase(MuscleGroupDTO.BACK_GROUP.toString()))
                workedMuscleGroup = new Back();

            if (muscleGroupKeyName.equalsIgnoreCase(MuscleGroupDTO.LEGS_GROUP.toString()))
                workedMuscleGroup = new Legs();

            if (muscleGroupKeyName.equalsIgnoreCase(MuscleGroupDTO.MAJOR_GROUP.toString()))
                workedMuscleGroup = new MajorMuscleGroup();

            if (muscleGroupKeyName.equalsIgnoreCase(MuscleGroupDTO.ABDOMINAL_GROUP.toString()))
                workedMuscleGroup = new Abdominal();

            if (muscleGroupKeyName.equalsIgnoreCase(MuscleGroupDTO.ARM_GROUP.toString()))
                workedMuscleGroup = new Arm();

            if (muscleGroupKeyName.equalsIgnoreCase(MuscleGroupDTO.SHOULDERS_GROUP.toString()))
                workedMuscleGroup = new Shoulders();

            if (muscleGroupKeyName.equalsIgnoreCase(MuscleGroupDTO.SMALL_GROUP.toString()))
                workedMuscleGroup = new SmallMuscleGroup();

            if (muscleGroupKeyName.equalsIgnoreCase(MuscleGroupDTO.BUTTOCKS_GROUP.toString()))
                workedMuscleGroup = new Buttocks();

            if (muscleGroupKeyName.equalsIgnoreCase(MuscleGroupDTO.NECK_GROUP.toString()))
                workedMuscleGroup = new Neck();
        }

        return workedMuscleGroup;
    }

    /**
     * Builds one ExerciseRepeat per non-null series DTO, so null entries shorten the result;
     * returns null, not an empty list, when the series list itself is null. The exercise DTO
     * supplies the rest delay and the already-built ExerciseSerie supplies the label, so both
     * repeat fields depend on what the caller set beforehand.
     */
    private List<ExerciseRepeat> mapRepeats(final List<ExerciseSerieDTO> serieDtoSource, final ExerciseWithSerieDTO serie, final ExerciseSerie to) {
        List<ExerciseRepeat> target = null;

        if (serieDtoSource != null) {
            target = new LinkedList<>();

            for (ExerciseSerieDTO serieDto : serieDtoSource) {
                if (serieDto != null) {
                    ExerciseRepeat repeat = new ExerciseRepeat();

                    if (serieDto.getToExecuteRepeatsCount() != null) {
                        // The repeat count is widened to long; a missing count leaves the loop
                        // unset.
                        repeat.setLoopToExecute(serieDto.getToExecuteRepeatsCount().longValue());
                    }

                    // Each repeat gets its own Presentation labelled prefix plus serie label; with
                    // a prefix of "Set " and a serie label of "Squat" the repeat reads "Set
                    // Squat". Without a serie label the repeat has no presentation.
                    if (to != null && to.getSerieDescribe() != null && to.getSerieDescribe().getLabel() != null) {
                        repeat.setPresentation(new ExerciseRepeatPresentation());
                        repeat.getPresentation().setMediaToExecute(new Presentation());
                        repeat.getPresentation().getMediaToExecute().setLanguage(locale);
                        repeat.getPresentation().getMediaToExecute().setLabel(repeatLabelPrefix + to.getSerieDescribe().getLabel());
                    }

                    // The rest delay is exercise-wide, so every repeat receives the same value.
                    if (serie != null && (serie.getAfterExecutePracticerRestDelayInSeconds() != null))
                        repeat.setAfterRepeatExecutePracticerRestDelayInSeconds(serie.getAfterExecutePracticerRestDelayInSeconds().longValue());

                    // A weight is only attached when a value exists; its unit comes from the
                    // configured unit name, not from the DTO.
                    if (serieDto.getToApplyWeight() != null && serieDto.getToApplyWeight().getWeightValue() != null) {
                        repeat.setWeightToApply(new LoadWeight());
                        repeat.getWeightToApply().setWeightValue(serieDto.getToApplyWeight().getWeightValue());
                        repeat.getWeightToApply().setUnit(mapWeightUnit(weightUnitName));
                    }

                    target.add(repeat);
                }
            }
        }

        return target;
    }

    /**
     * Maps a cardio DTO to an Exercise whose single ExerciseDuration reuses the exercise label,
     * carries a CardiacMuscleGroup labelled with the DTO's muscle group name rather than going
     * through mapMuscleGroup, and optionally a speed and a velocity with its limit. Returns null
     * for a null source.
     */
    public Exercise mapExerciseForecasted(final ExerciseWithDurationDTO source) {
        Exercise target = null;

        if (source != null) {
            target = new Exercise();
            // Cardio DTOs are the only ones given CardioVascularExerciseKind; the series and
            // stretching mappings both use MuscleBuildingExerciseKind.
            target.setKind(new CardioVascularExerciseKind());

            Presentation presentation = new Presentation();
            presentation.setLanguage(locale);
            presentation.setLabel(source.getLabel());

            target.getKind().setPresentation(presentation);
            // The loop count starts at zero in all three mappings.
            target.setLoopToPerform(0);
            target.setToExecute(new LinkedList<>());
            ExerciseDuration duration = new ExerciseDuration();

            duration.setSerieDescribe(new Presentation());
            duration.getSerieDescribe().setLanguage(locale);
            duration.getSerieDescribe().setLabel(presentation.getLabel());

            duration.setWorkedMuscleGroup(new CardiacMuscleGroup());
            duration.getWorkedMuscleGroup().setLabel(source.getMuscleGroupName());

            if (source.getAfterExecutePracticerRestDelayInSeconds() != null) {
                duration.setAfterSerieExecutePracticerRestDelayInSeconds((source.getAfterExecutePracticerRestDelayInSeconds().longValue()));
            }

            if (source.getMaxHeartRateLevelToMaintain() != null) {
                duration.setHeartRateToMaintainInBPM(source.getMaxHeartRateLevelToMaintain().getBeatsPerMinuteCount());
            }

            // Copied without a null check, unlike the optional fields around it.
            duration.setPlannedDurationInMinutes(source.getPlannedDurationInMinutes());

            // The speeds list is created only when a speed value exists; otherwise it is left
            // unset rather than empty.
            if (source.getSpeedToMaintain() != null &&
                    source.getSpeedToMaintain().getSpeedValue() != null) {
                duration.setSpeeds(new LinkedList<>());

                ExerciseSpeed speed = new ExerciseSpeed();
                speed.setSpeedValue(new Speed());

                speed.getSpeedValue().setSpeedValue(source.getSpeedToMaintain().getSpeedValue());
                // Unknown unit keys fall back to kilometres per hour inside mapSpeedUnit.
                speed.getSpeedValue().setUnit(mapSpeedUnit(source.getSpeedToMaintain().getUnitKeyName()));
                speed.getSpeedValue().setTheme(new MeasureTheme());
                speed.getSpeedValue().getTheme().setLabel(speedThemeLabel);

                duration.getSpeeds().add(speed);
            }

            // Velocity is mapped only when a power value exists; an unknown unit key becomes WATT.
            if (source.getVelocityToMaintain() != null && source.getVelocityToMaintain().getPowerValue() != null) {
                duration.setVelocityToApplyDuringExercise(new Velocity());

                if (source.getVelocityToMaintain().getPowerValue() != null)
                    duration.getVelocityToApplyDuringExercise().setValue(source.getVelocityToMaintain().getPowerValue().doubleValue());

                duration.getVelocityToApplyDuringExercise().setUnit(mapVelocityUnit(source.getVelocityToMaintain().getUnitKeyName()));
                duration.getVelocityToApplyDuringExercise().setTheme(new MeasureTheme());
                duration.getVelocityToApplyDuringExercise().getTheme().setLabel(velocityThemeLabel);

                if (source.getVelocityToMaintain().getPowerMaxLimitation() != null && source.getVelocityToMaintain().getPowerMaxLimitation() != null) {
                    duration.setVelocityLimitToRespect(new Velocity());

                    duration.getVelocityLimitToRespect().setValue(source.getVelocityToMaintain().getPowerMaxLimitation().doubleValue());
                    // The limit reuses the unit resolved for the applied velocity, so both are
                    // expressed in the same unit.
                    duration.getVelocityLimitToRespect().setUnit(duration.getVelocityToApplyDuringExercise().getUnit());
                    duration.getVelocityLimitToRespect().setTheme(new MeasureTheme());
                    duration.getVelocityLimitToRespect().getTheme().setLabel(velocityThemeLabel);
                }
            }

            // Null and empty tips are skipped, but a non-null tip list always produces a
            // collection, possibly empty; each advice starts with zero delay and shares the
            // configured advicer, locale and describe text.
            if (source.getTips() != null) {
                Iterator<String> tips = source.getTips().iterator();
                String tip;
                Collection<Recommendation> recommendations = new LinkedList<>();

                while (tips.hasNext()) {
                    tip = tips.next();

                    if (tip != null && !tip.equals("")) {
                        Recommendation recommendation = new Recommendation();
                        recommendation.setAdvicer(advicer);

                        recommendation.setAdviceLabel(new TimedPresentation());
                        recommendation.getAdviceLabel().setMediaToExecute(new Presentation());
                        recommendation.getAdviceLabel().getMediaToExecute().setLanguage(locale);
                        recommendation.getAdviceLabel().setWhenStartMediaDelayInSeconds(0L);
                        recommendation.getAdviceLabel().getMediaToExecute().setLabel(tip);
                        recommendation.getAdviceLabel().getMediaToExecute().setDescribe(describe);

                        recommendations.add(recommendation);
                    }
                }
                target.setCoachAdvices(recommendations);
            }

            // Added last, so toExecute holds exactly this one item.
            target.getToExecute().add(duration);
        }

        return target;
    }

    /**
     * Maps a series DTO to a muscle-building Exercise with one ExerciseSerie; returns null for a
     * null source.
     */
    public Exercise mapExerciseForecasted(final ExerciseWithSerieDTO source) {
        Exercise target = null;

        if (source != null) {
            target = new Exercise();
            target.setKind(new MuscleBuildingExerciseKind());

            Presentation presentation = new Presentation();
            presentation.setLabel(source.getLabel());
            presentation.setLanguage(locale);

            target.getKind().setPresentation(presentation);
            target.setToExecute(new LinkedList<>());
            target.setLoopToPerform(0);

            ExerciseSerie serie = new ExerciseSerie();
            // Unlike the cardio mapping, the muscle group is resolved to a concrete subclass.
            serie.setWorkedMuscleGroup(mapMuscleGroup(source.getMuscleGroupName()));

            if (source.getAfterExecutePracticerRestDelayInSeconds() != null)
                serie.setAfterSerieExecutePracticerRestDelayInSeconds(source.getAfterExecutePracticerRestDelayInSeconds().longValue());

            // The serie label must be set before mapRepeats runs, because each repeat label is
            // built from it; moving this below the repeats mapping would leave every repeat
            // without a presentation.
            serie.setSerieDescribe(new Presentation());
            serie.getSerieDescribe().setLanguage(locale);
            serie.getSerieDescribe().setLabel(presentation.getLabel());

            // The executing quantity counts every entry in the managed series list, including
            // nulls that mapRepeats skips, so three entries with one null give a quantity of 3 but
            // only 2 repeats. An empty list gives quantity 0 and leaves repeats unset.
            if (source.getManagedSeries() != null) {
                serie.setExecutingQuantity(source.getManagedSeries().size());

                if (!source.getManagedSeries().isEmpty())
                    serie.setRepeats(mapRepeats(source.getManagedSeries(), source, serie));
            } else {
                serie.setExecutingQuantity(0);
            }

            // Same tip handling as the cardio mapping.
            if (source.getTips() != null) {
                Iterator<String> tips = source.getTips().iterator();
                String tip;
                Collection<Recommendation> recommendations = new LinkedList<>();

                while (tips.hasNext()) {
                    tip = tips.next();

                    if (tip != null && !tip.equals("")) {
                        Recommendation recommendation = new Recommendation();
                        recommendation.setAdvicer(advicer);

                        recommendation.setAdviceLabel(new TimedPresentation());
                        recommendation.getAdviceLabel().setMediaToExecute(new Presentation());
                        recommendation.getAdviceLabel().getMediaToExecute().setLanguage(locale);
                        recommendation.getAdviceLabel().setWhenStartMediaDelayInSeconds(0L);
                        recommendation.getAdviceLabel().getMediaToExecute().setLabel(tip);
                        recommendation.getAdviceLabel().getMediaToExecute().setDescribe(describe);

                        recommendations.add(recommendation);
                    }
                }
                target.setCoachAdvices(recommendations);
            }

            target.getToExecute().add(serie);
        }

        return target;
    }

    /**
     * Maps a stretching DTO to an Exercise that uses the muscle-building kind with one
     * ExerciseDuration; unlike the cardio mapping the muscle group goes through mapMuscleGroup and
     * no speed or velocity is set. Returns null for a null source.
     */
    public Exercise mapExerciseForecasted(final ExerciseWithStretchingDTO source) {
        Exercise target = null;

        if (source != null) {
            target = new Exercise();
            target.setKind(new MuscleBuildingExerciseKind());

            Presentation presentation = new Presentation();
            presentation.setLanguage(locale);
            presentation.setLabel(source.getLabel());

            target.getKind().setPresentation(presentation);
            target.setLoopToPerform(0);
            target.setToExecute(new LinkedList<>());

            ExerciseDuration duration = new ExerciseDuration();

            duration.setSerieDescribe(new Presentation());
            duration.getSerieDescribe().setLanguage(locale);
            duration.getSerieDescribe().setLabel(presentation.getLabel());

            duration.setWorkedMuscleGroup(mapMuscleGroup(source.getMuscleGroupName()));
            // Copied without a null check.
            duration.setPlannedDurationInMinutes(source.getPlannedDurationInMinutes());

            if (source.getMaxHeartRateLevelToMaintain() != null) {
                duration.setHeartRateToMaintainInBPM(source.getMaxHeartRateLevelToMaintain().getBeatsPerMinuteCount());
            }

            if (source.getAfterExecutePracticerRestDelayInSeconds() != null)
                duration.setAfterSerieExecutePracticerRestDelayInSeconds(source.getAfterExecutePracticerRestDelayInSeconds().longValue());

            if (source.getTips() != null) {
                Iterator<String> tips = source.getTips().iterator();
                String tip;
                Collection<Recommendation> recommendations = new LinkedList<>();

                while (tips.hasNext()) {
                    tip = tips.next();

                    if (tip != null && !tip.equals("")) {
                        Recommendation recommendation = new Recommendation();
                        recommendation.setAdvicer(advicer);

                        recommendation.setAdviceLabel(new TimedPresentation());
                        recommendation.getAdviceLabel().setMediaToExecute(new Presentation());
                        recommendation.getAdviceLabel().getMediaToExecute().setLanguage(locale);
                        recommendation.getAdviceLabel().setWhenStartMediaDelayInSeconds(0L);
                        recommendation.getAdviceLabel().getMediaToExecute().setLabel(tip);
                        recommendation.getAdviceLabel().getMediaToExecute().setDescribe(describe);

                        recommendations.add(recommendation);
                    }
                }
                target.setCoachAdvices(recommendations);
            }

            target.getToExecute().add(duration);
        }
        return target;
    }

    /**
     * Create a new instant from source and representing it to technical format
     */
    public Exercise mapForecasted(final ExerciseDTO source) {
        Exercise target = null;

        if (source instanceof ExerciseWithDurationDTO)
            target = mapExerciseForecasted((ExerciseWithDurationDTO) source);

        if (source instanceof ExerciseWithSerieDTO)
            target = mapExerciseForecasted((ExerciseWithSerieDTO) source);

        if (source instanceof ExerciseWithStretchingDTO)
            target = mapExerciseForecasted((ExerciseWithStretchingDTO) source);

        return target;
    }

    /**
     * Translates a DTO speed unit key; an unmatched key keeps the kilometres per hour default, so
     * a mistyped key goes unnoticed.
     */
    public MeasureUnit mapSpeedUnit(final int unitKey) {
        MeasureUnit result = MeasureUnit.SPEED_KILOMETER_PER_HOUR;

        if (unitKey == SpeedDTO.KmByHourUnitKey)
            result = MeasureUnit.SPEED_KILOMETER_PER_HOUR;

        if (unitKey == SpeedDTO.RPMUnitKey)
            result = MeasureUnit.REVOLUTIONS_PER_MINUTE;

        if (unitKey == SpeedDTO.SPMUnitKey)
            result = MeasureUnit.STRIDES_PER_MINUTE;

        if (unitKey == SpeedDTO.MileByHourUnitKey)
            result = MeasureUnit.SPEED_MILE_PER_HOUR;

        return result;
    }

    /**
     * Translates a DTO velocity unit key; any key other than the percent slope key yields WATT.
     */
    public MeasureUnit mapVelocityUnit(final int unitKey) {
        MeasureUnit result = MeasureUnit.WATT;

        if (unitKey == VelocityDTO.WATT_UNIT_KEY)
            result = MeasureUnit.WATT;

        if (unitKey == VelocityDTO.PERCENT_SLOPE_UNIT_KEY)
            result = MeasureUnit.PERCENT_SLOPE;

        return result;
    }

    /**
     * Compares case-insensitively with each weight unit's name and returns null for a null or
     * unmatched name, so callers can end up with a weight that has no unit.
     */
    public MeasureUnit mapWeightUnit(final String unitName) {
        MeasureUnit result = null;

        if (unitName != null) {
            if (unitName.equalsIgnoreCase(MeasureUnit.WEIGHT_KILOGRAM.getUnitName()))
                result = MeasureUnit.WEIGHT_KILOGRAM;

            if (unitName.equalsIgnoreCase(MeasureUnit.WEIGHT_POUND.getUnitName()))
                result = MeasureUnit.WEIGHT_POUND;

            if (unitName.equalsIgnoreCase(MeasureUnit.WEIGHT_OUNCE.getUnitName()))
                result = MeasureUnit.WEIGHT_OUNCE;

            if (unitName.equalsIgnoreCase(MeasureUnit.WEIGHT_MILLIGRAM.getUnitName()))
                result = MeasureUnit.WEIGHT_MILLIGRAM;
        }

        return result;
    }
}
