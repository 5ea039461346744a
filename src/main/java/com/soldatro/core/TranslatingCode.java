package com.soldatro.core;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;

/**
 * Codes of elements to translate from language resources.
 * 
 * 
 */
public enum TranslatingCode implements Serializable {

	/**
	 * Measure Model Presentation generic label for translation.
	 */
	MEASURE_MODEL_PRESENTATION_GENERIC_LABEL(
			"measuremodel.description.generic.label"),
	/**
	 * MeasureModel Presentation generic description for translation.
	 */
	MEASURE_MODEL_PRESENTATION_GENERIC_DESCRIPTION(
			"measuremodel.description.generic.description"),
	/**
	 * Weight MeasureTheme Label translation.
	 */
	MEASURE_THEME_WEIGHT_LABEL("measuretheme.weight.label"),
	/**
	 * Height MeasureTheme Label translation.
	 */
	MEASURE_THEME_HEIGHT_LABEL("measuretheme.height.label"),
	/**
	 * Heart rate MeasureTheme Label translation.
	 */
	MEASURE_THEME_HR_LABEL("measuretheme.heartrate.label"),
	/**
	 * Endurance MeasureTheme Label translation.
	 */
	MEASURE_THEME_ENDURANCE_LABEL("measuretheme.endurance.label"),
	/**
	 * Strength MeasureTheme Label translation.
	 */
	MEASURE_THEME_STRENGTH_LABEL("measuretheme.strength.label"),
	/**
	 * Flexibility MeasureTheme Label translation.
	 */
	MEASURE_THEME_FLEXIBILITY_LABEL("measuretheme.flexibility.label"),
	/**
	 * Walking velocity MeasureTheme Label translation.
	 */
	MEASURE_THEME_VELOCITY_WALK_LABEL("measuretheme.velocity.walk.label"),
	/**
	 * Balance MeasureTheme Label translation.
	 */
	MEASURE_THEME_BALANCE_LABEL("measuretheme.balance.label"),
	/**
	 * Breathing MeasureTheme Label translation.
	 */
	MEASURE_THEME_BREATHING_LABEL("measuretheme.breathing.label"),
	/**
	 * Posture MeasureTheme Label translation.
	 */
	MEASURE_THEME_POSTURE_LABEL("measuretheme.posture.label"),
	/**
	 * Abdominal belt MeasureTheme Label translation.
	 */
	MEASURE_THEME_ABDOMINALBELT_LABEL("measuretheme.abdominalbelt.label"),
	/**
	 * Muscular mass MeasureTheme Label translation.
	 */
	MEASURE_THEME_MUSCULAR_MASS_LABEL("measuretheme.muscularmass.label"),
	/**
	 * Wellness MeasureTheme Label translation.
	 */
	MEASURE_THEME_WELLNESS_LABEL("measuretheme.wellness.label"),
	/**
	 * Tonicity MeasureTheme Label translation.
	 */
	MEASURE_THEME_TONICITY_LABEL("measuretheme.tonicity.label"),
	/**
	 * Fat mass MeasureTheme Label translation.
	 */
	MEASURE_THEME_FAT_MASS_LABEL("measuretheme.fatmass.label"),
	/**
	 * Physical activity MeasureTheme Label translation.
	 */
	MEASURE_THEME_PHYSICAL_ACTIVITY_LABEL("measuretheme.physicalactivity.label"),
	/**
	 * Cholesterol MeasureTheme Label translation.
	 */
	MEASURE_THEME_CHOLESTEROL_LABEL("measuretheme.cholesterol.label"),
	/**
	 * Physical aptitude MeasureTheme Label translation.
	 */
	MEASURE_THEME_PHYSICAL_APTITUDE_LABEL(
			"measuretheme.physicalaptitude.label"),
	/**
	 * Skeleton MeasureTheme Label translation.
	 */
	MEASURE_THEME_SKELETON_LABEL("measuretheme.skeleton.label"),

	/**
	 * MeasurePracticeRequestModelAutoSubmitted CardioVascularEndurance
	 * label translation.
	 */
	MEASURE_REQUEST_MODEL_CARDIOVASCULAR_ENDURANCE_HR_LABEL_AUTOSUBMIT(
			"measurepracticerrequestmodel.cardiovascularendurance.label.autoSubmit"),
	/**
	 * MeasurePracticeRequestModelAutoSubmitted LowerLimbsMuscularEndurance
	 * label translation.
	 */
	MEASURE_REQUEST_MODEL_LOWERLIMBS_MUSCULARENDURANCE_LABEL_AUTOSUBMIT(
			"measurepracticerrequestmodel.lowerlimbsmuscularendurance.label.autoSubmit"),
	/**
	 * MeasurePracticeRequestModelAutoSubmitted UpperBodyStrength Label
	 * translation.
	 */
	MEASURE_REQUEST_MODEL_UPPERBODYSTRENGTH_LABEL_AUTOSUBMIT(
			"measurepracticerrequestmodel.upperbodystrength.label.autoSubmit"),
	/**
	 * MeasurePracticeRequestModelAutoSubmitted
	 * AbdominalMuscularEndurance.Label translation.
	 */
	MEASURE_REQUEST_MODEL_ABDOMINAL_MUSCULARENDURANCE_LABEL_AUTOSUBMIT(
			"measurepracticerrequestmodel.abdominalmuscularendurance.label.autoSubmit"),
	/**
	 * MeasurePracticeRequestModelAutoSubmitted BalanceEndurance.Label
	 * translation.
	 */
	MEASURE_REQUEST_MODEL_BALANCEENDURANCE_LABEL_AUTOSUBMIT(
			"measurepracticerrequestmodel.balancearendurance.label.autoSubmit"),
	/**
	 * MeasurePracticeRequestModelAutoSubmitted Flexibility.Label translation.
	 */
	MEASURE_REQUEST_MODEL_FLEXIBILITY_LABEL_AUTOSUBMIT(
			"measurepracticerrequestmodel.flexibility.label.autoSubmit"),

	// MeasureResponse of Cardio Vascular Endurance
	/**
	 * MeasureResponseModelAutoSubmitted CardioVascularEndurance
	 * hrBeforeExerciseLabel translation.
	 */
	MEASURE_RESPONSE_CARDIOVASCULAR_ENDURANCE_HR_BEFORE_EXERCISE_LABEL_AUTOSUBMIT(
			"measureresponsemodel.cardiovascularendurance.hrbeforeexercise.label.autoSubmit"),
	/**
	 * MeasureResponseModelAutoSubmitted CardioVascularEndurance
	 * hrEndOfExercise translation.
	 */
	MEASURE_RESPONSE_CARDIOVASCULAR_ENDURANCE_HR_ENDOF_EXERCISE_LABEL_AUTOSUBMIT(
			"measureresponsemodel.cardiovascularendurance.endofexercise.label.autoSubmit"),
	/**
	 * MeasureResponseModelAutoSubmitted Cardiovascular endurance
	 * OneMinuteAfterExercise translation.
	 */
	MEASURE_RESPONSE_CARDIOVASCULAR_ENDURANCE_HR_ONEMINUTEAFTER_EXERCISE_LABEL_AUTOSUBMIT(
			"measureresponsemodel.cardiovascularendurance.oneminuteafterexercise.label.autoSubmit"),
	/**
	 * MeasureResponseModelAutoSubmitted UpperBodyStrengthExercise
	 * label translation.
	 */
	MEASURE_RESPONSE_UPPERBODYSTRENGTH_EXERCISE_LABEL_AUTOSUBMIT(
			"measureresponsemodel.upperbodystrength.label.autoSubmit"),
	/**
	 * MeasureResponseModelAutoSubmitted Balance Endurance Exercise
	 * label Translation.
	 */
	MEASURE_RESPONSE_BALANCEENDURANCE_LABEL_AUTOSUBMIT(
			"measureresponsemodel.balanceendurance.label.autoSubmit"),
	/**
	 * MeasureResponseModelAutoSubmitted bodyweight label translation.
	 */
	MEASURE_RESPONSE_BODYWEIGHT_LABEL_AUTOSUBMIT(
			"measureresponsemodel.bodyweight.label.autoSubmit"),

	/**
	 * TrainingSessionDebriefingTemplate Presentation generic label for
	 * translation.
	 */
	WORKOUT_DEBRIEFING_TEMPLATE_PRESENTATION_GENERIC_LABEL(
			"trainingsessiondebriefingtemplate.presentation.generic.label"),
	/**
	 * TrainingSessionDebriefingTemplate Presentation generic description
	 * for translation.
	 */
	WORKOUT_DEBRIEFING_TEMPLATE_PRESENTATION_GENERIC_DESCRIPTION(
			"trainingsessiondebriefingtemplate.presentation.generic.description"),
	/**
	 * TestWorkoutDebriefingTemplate Presentation generic label for
	 * translation.
	 */
	TESTWORKOUT_DEBRIEFING_TEMPLATE_PRESENTATION_GENERIC_LABEL(
			"testworkoutdebriefingtemplate.presentation.generic.label"),
	/**
	 * TestWorkoutDebriefingTemplate Presentation generic description
	 * for translation.
	 */
	TESTWORKOUT_DEBRIEFING_TEMPLATE_GENERIC_PRESENTATION_DESCRIPTION(
			"testworkoutdebriefingtemplate.presentation.generic.description"),
	/**
	 * Exercise Infinite presentation label for translation.
	 */
	EXERCISE_PRESENTATION_INFINITE_LABEL(
			"testworkoutdebriefingtemplate.exercise.duration.infinite.presentation.label"),
	/**
	 * Exercise Flexibility kind presentation label for translation.
	 */
	EXERCISE_FLEXIBILITY_KIND_LABEL(
			"testworkoutdebriefingtemplate.exercise.flexibility.kind.presentation.label"),
	/**
	 * Exercise serie repeat presentation label for translation.
	 */
	EXERCISE_SERIE_REPEAT_PRESENTATION_LABEL(
			"testworkoutdebriefingtemplate.exercise.serie.repeat.presentation.label"),
	/**
	 * Two constants are declared on one line. Their keys follow the same "model.field.label"
	 * pattern as the documented ones.
	 */
	ANSWER_TO_ISSUEMODEL_ACTIVITY_LABEL("answertoissuemodel.activity.label"), ANSWER_TO_ISSUEMODEL_ACTIVITY_DESCRIPTION_INTEREST(
			"answertoissuemodel.activity.description.interest"),
	/**
	 * Non compliance cause mapping for status for translation.
	 */
	NON_COMPLIANCE_CAUSE_MISSING_STATUS_LABEL("noncompliancecause.currentstatus.label"),
	/**
	 * Non Compliance cause mapping for status description for translation.
	 */
	NON_COMPLIANCE_CAUSE_MISSING_STATUS_DESCRIPTION("noncompliancecause.currentstatus.description"), 
	/**
	 * Non compliance cause for Training Program missing for translation.
	 */
	NON_COMPLIANCE_CAUSE_TRAINING_PROGRAM_MISSING_LABEL(
			"noncompliancecause.trainingprogram.missing.label"),
	/**
	 * Non compliance cause for Training Program missing.
	 */
	NON_COMPLIANCE_CAUSE_TRAINING_PROGRAM_MISSING_DESCRIPTION(
			"noncompliancecause.trainingprogram.missing.description"),
	/**
	 * Non compliance cause for Training Program presentation missing for
	 * translation.
	 */
	NON_COMPLIANCE_CAUSE_TRAINING_PROGRAM_PRESENTATION_MISSING_LABEL(
			"noncompliancecause.trainingprogram.presentation.missing.label"),
	/**
	 * Non compliance cause for Training Program presentation missing.
	 */
	NON_COMPLIANCE_CAUSE_TRAINING_PROGRAM_PRESENTATION_MISSING_DESCRIPTION(
			"noncompliancecause.trainingprogram.presentation.missing.description"),
	/**
	 * Non compliance cause for Training Program presentation incomplete for
	 * translation.
	 */
	NON_COMPLIANCE_CAUSE_TRAINING_PROGRAM_PRESENTATION_INCOMPLETE_LABEL(
			"noncompliancecause.trainingprogram.presentation.incomplete.label"),
	/**
	 * Non compliance cause for Training Program presentation incomplete.
	 */
	NON_COMPLIANCE_CAUSE_TRAINING_PROGRAM_PRESENTATION_INCOMPLETE_DESCRIPTION(
			"noncompliancecause.trainingprogram.presentation.incomplete.description"),
	/**
	 * Non compliance cause for Training Program forecasted sessions for
	 * translation.
	 */
	NON_COMPLIANCE_CAUSE_TRAINING_PROGRAM_FORECASTEDSESSIONS_LABEL(
			"noncompliancecause.trainingprogram.forecastedsessions.label"),
	/**
	 * Non compliance cause for Training Program forecasted sessions.
	 */
	NON_COMPLIANCE_CAUSE_TRAINING_PROGRAM_FORECASTEDSESSIONS_DESCRIPTION(
			"noncompliancecause.trainingprogram.forecastedsessions.description"),

	/**
	 * Non compliance cause for Training Program missing manager for
	 * translation.
	 */
	NON_COMPLIANCE_CAUSE_TRAINING_PROGRAM_MANAGER_MISSING_LABEL(
			"noncompliancecause.trainingprogram.manager.missing.label"),
	/**
	 * Non compliance cause for Training Program missing manager.
	 */
	NON_COMPLIANCE_CAUSE_TRAINING_PROGRAM_MANAGER_MISSING_DESCRIPTION(
			"noncompliancecause.trainingprogram.manager.missing.description"),
	/**
	 * Non compliance cause for Training Program incomplete goals for
	 * translation.
	 */
	NON_COMPLIANCE_CAUSE_TRAINING_PROGRAM_INCOMPLETE_GOALS_LABEL(
			"noncompliancecause.trainingprogram.goals.incomplete.label"),
	/**
	 * Non compliance cause for Training Program incomplete goals.
	 */
	NON_COMPLIANCE_CAUSE_TRAINING_PROGRAM_INCOMPLETE_GOALS_DESCRIPTION(
			"noncompliancecause.trainingprogram.goals.incomplete.description"),
	/**
	 * Non compliance cause for Training Program cycle benefit for
	 * translation.
	 */
	NON_COMPLIANCE_CAUSE_TRAINING_PROGRAM_CYCLES_BENEFIT_LABEL(
			"noncompliancecause.trainingprogram.cycles.benefit.label"),
	/**
	 * Non compliance cause for Training Program cycle benefit.
	 */
	NON_COMPLIANCE_CAUSE_TRAINING_PROGRAM_CYCLES_BENEFIT_DESCRIPTION(
			"noncompliancecause.trainingprogram.cycles.benefit.description"),
	/**
	 * Non compliance cause for Training Program incomplete sale price for
	 * translation.
	 */
	NON_COMPLIANCE_CAUSE_TRAINING_PROGRAM_INCOMPLETE_SALE_PRICE_LABEL(
			"noncompliancecause.trainingprogram.saleprice.incomplete.label"),
	/**
	 * Non compliance cause for Training Program incomplete sale price.
	 */
	NON_COMPLIANCE_CAUSE_TRAINING_PROGRAM_INCOMPLETE_SALE_PRICE_DESCRIPTION(
			"noncompliancecause.trainingprogram.saleprice.incomplete.description"),
	/**
	 * Non compliance cause for Training Program incomplete credit value for
	 * translation.
	 */
	NON_COMPLIANCE_CAUSE_TRAINING_PROGRAM_INCOMPLETE_CREDIT_VALUE_LABEL(
			"noncompliancecause.trainingprogram.creditvalue.incomplete.label"),
	/**
	 * Non compliance cause for Training Program incomplete credit value.
	 */
	NON_COMPLIANCE_CAUSE_TRAINING_PROGRAM_INCOMPLETE_CREDIT_VALUE_DESCRIPTION(
			"noncompliancecause.trainingprogram.creditvalue.incomplete.description"),
	/**
	 * Non compliance cause for Training Program for offer missing for
	 * translation.
	 */
	NON_COMPLIANCE_CAUSE_TRAINING_PROGRAM_MISSING_OFFER_LABEL(
			"noncompliancecause.trainingprogram.offer.missing.label"),
	/**
	 * Non compliance cause for Training Program for offer missing.
	 */
	NON_COMPLIANCE_CAUSE_TRAINING_PROGRAM_MISSING_OFFER_DESCRIPTION(
			"noncompliancecause.trainingprogram.offer.missing.description");

	/**
	 * The bundle key, used as written by every library lookup. It must match the bundle entries
	 * character for character, including prefixes such as "measurepracticerrequestmodel" and the
	 * "testworkoutdebriefingtemplate." prefix shared by the EXERCISE_ codes. Constant names and
	 * keys differ, e.g. MEASURE_THEME_HR_LABEL uses "measuretheme.heartrate.label". Nothing
	 * enforces that keys are unique. Java serializes enum constants by name, not by this field, so
	 * renaming a constant breaks previously serialized values while editing a key does not.
	 */
	private final String resourceNameCode;

	/**
	 * Enum constructors are implicitly private. Every constant must supply its key here.
	 */
	TranslatingCode(String textCode) {
		this.resourceNameCode = textCode;
	}

	/**
	 * Keeps the key out of any JSON built from this getter.
	 */
	@JsonIgnore
	public String getResourceNameCode() {
		return resourceNameCode;
	}

	@Override
	public String toString() {
		// Returns the key, not the constant name. MEASURE_THEME_HR_LABEL.toString() gives
		// "measuretheme.heartrate.label", and valueOf() on that string throws
		// IllegalArgumentException; use name() for a round trip. String concatenation and logging
		// print the key.
		return resourceNameCode;
	}

}
