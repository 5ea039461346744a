/*
 * Lists the kinds of effect a goal can aim for. Each constant carries a resource key used to look
 * up its label and a TranslatingCode naming the measure theme it belongs to, and several constants
 * share a theme, such as strength or flexibility. Both getters are ignored by Jackson, so JSON
 * stores only the constant's name. Renaming a constant therefore breaks reading stored goals,
 * while changing a key or a theme does not.
 */
package com.soldatro.core.domain.model.goals;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.soldatro.core.TranslatingCode;

public enum ImpactTypeID {
	REINFORCEMENT_OF_BACK_MUSCLES ("impacttype.reinforcementofback.label", TranslatingCode.MEASURE_THEME_STRENGTH_LABEL),
	REINFORCEMENT_OF_LUMBAR_MUSCLES ("impacttype.reinforcementoflumbar.label", TranslatingCode.MEASURE_THEME_STRENGTH_LABEL),
	REINFORCEMENT_OF_MUSCLES_AROUND_JOINT ("impacttype.reinforcementofmusclesaroundjoint.label", TranslatingCode.MEASURE_THEME_STRENGTH_LABEL),
	STRENGTHENING_OF_INJURED_MUSCLES ("impacttype.strengtheningofinjuredmuscles.label", TranslatingCode.MEASURE_THEME_STRENGTH_LABEL),
	SOFTENING_OF_PAINFUL_MUSCLES ("impacttype.softeningofpainfulmuscles.label", TranslatingCode.MEASURE_THEME_FLEXIBILITY_LABEL),
	STRENGTHENING_OF_WEAK_MUSCLES ("impacttype.strengtheningofweakmucles.label", TranslatingCode.MEASURE_THEME_STRENGTH_LABEL),
	SOLICITUDE_OF_MUSCLES_AND_JOINTS ("impacttype.solicitudeofmusclesandjoints.label", TranslatingCode.MEASURE_THEME_FLEXIBILITY_LABEL),
	GENERAL_MUSCLE_STRENGTHENING ("impacttype.generalmusclestrengthening.label", TranslatingCode.MEASURE_THEME_STRENGTH_LABEL),
	INCREASING_OF_CARDIOVASCULAR_ENDURANCE ("impactype.increasingofcardiovascularendurance.label", TranslatingCode.MEASURE_THEME_HR_LABEL),
	SHORTNESS_OF_BREATH_DECREASING ("impacttype.shortnessofbreathdecreasing.label", TranslatingCode.MEASURE_THEME_BREATHING_LABEL),
	STRENGTHENING_OF_CORE_MUSCLES ("impacttype.strengtheningofcoremuscles.label", TranslatingCode.MEASURE_THEME_STRENGTH_LABEL),
	MAINTAIN_BODY_STRAIGHTER ("impacttype.maintainbodystraighter.label", TranslatingCode.MEASURE_THEME_POSTURE_LABEL),
	STRENGTHENING_OF_ABDOMINAL_MUSCLES ("impacttype.abdominalstrengthening.label", TranslatingCode.MEASURE_THEME_ABDOMINALBELT_LABEL),
	GENERAL_MUSCLE_SOFTENING ("impacttype.generalmusclessoftening.label", TranslatingCode.MEASURE_THEME_FLEXIBILITY_LABEL),
	INCREASED_MUSCLE_MASS_RATE ("impacttype.increasedmusclemassrate.label", TranslatingCode.MEASURE_THEME_MUSCULAR_MASS_LABEL),
	GENERATION_OF_ENDORPHINS ("impacttype.generationofendorphins.label", TranslatingCode.MEASURE_THEME_WELLNESS_LABEL), 
	INCREASING_OF_MUSCLE_MASS_FOR_WHOLE_BODY ("impacttype.increaseinmusclemassofthewholebody.label", TranslatingCode.MEASURE_THEME_MUSCULAR_MASS_LABEL),
	TONIC_ABDOMINAL ("impacttype.tonicabdominal.label", TranslatingCode.MEASURE_THEME_TONICITY_LABEL),
	TONING_OF_PERINEUM ("impacttype.toningtheperineum.label", TranslatingCode.MEASURE_THEME_TONICITY_LABEL),
	SWEATING_OVER_PROLONGER_EFFORT ("impacttype.sweatingoverprolongedeffort.label", TranslatingCode.MEASURE_THEME_ENDURANCE_LABEL),
	STRENGTHENING_LOWER_EXTREMITY_MUSCLES ("impacttype.strengtheninglowerextremitymuscles.label", TranslatingCode.MEASURE_THEME_STRENGTH_LABEL),
	INCREASING_VO2MAX ("impacttype.increasemaximumoxygenflow.label", TranslatingCode.MEASURE_THEME_BREATHING_LABEL),
	FAT_LOST ("impacttype.fatlost.label", TranslatingCode.MEASURE_THEME_FAT_MASS_LABEL),
	SOFTENING_OF_MUSCLES_AROUND_JOINT ("impacttype.softeningofmusclesaroundjoint.label", TranslatingCode.MEASURE_THEME_FLEXIBILITY_LABEL),
	DECREASING_HEART_RATE_AT_REST ("impacttype.decreaseheartrateatrest.label", TranslatingCode.MEASURE_THEME_HR_LABEL),
	INCREASING_SYSTOLIC_EJECTION_VOLUME ("impacttype.increasingsystolicejectionvolume.label", TranslatingCode.MEASURE_THEME_HR_LABEL),
	STABILIZING_OF_MUSCLE_MASS_RATE ("impacttype.stabilizingofmusclemassrate.label", TranslatingCode.MEASURE_THEME_MUSCULAR_MASS_LABEL),
	QUANTITY_OF_SPORT_HOURS_AT_WORK ("impacttype.sporthoursatwork.label", TranslatingCode.MEASURE_THEME_PHYSICAL_ACTIVITY_LABEL),
	QUANTITY_OF_WEEKLY_SPORT_ACTIVITIES ("impacttype.quantityofweeklysports.label", TranslatingCode.MEASURE_THEME_PHYSICAL_ACTIVITY_LABEL),
	QUANTITY_OF_MONTHLY_SPORT_ACTIVITIES ("impacttype.quantityofmonthlysports.label", TranslatingCode.MEASURE_THEME_PHYSICAL_ACTIVITY_LABEL),
	IMPROVING_LIPID_BALANCE ("impacttype.improvementoflipidbalance.label", TranslatingCode.MEASURE_THEME_CHOLESTEROL_LABEL),
	IMPROVING_PHYSICAL_ABILITIES ("impacttype.improvingphysicalabilities.label", TranslatingCode.MEASURE_THEME_PHYSICAL_APTITUDE_LABEL),
	BUILDING_MUSCLE_AROUND_TRAUMATIZED_AREA ("impacttype.buildingmusclearoundtraumatizedarea.label", TranslatingCode.MEASURE_THEME_MUSCULAR_MASS_LABEL),
	STRENGTHENING_OF_BONES ("impacttype.strengtheningofbones.label", TranslatingCode.MEASURE_THEME_SKELETON_LABEL),
	INCREASING_BONE_DENSITY_SCORE ("impacttype.increasebonedensity.score.label", TranslatingCode.MEASURE_THEME_SKELETON_LABEL),
	OUT_OF_DEPRESSION_STATUS ("impacttype.outofdepression.label", TranslatingCode.MEASURE_THEME_WELLNESS_LABEL),
	OUT_OF_ANXIETY_STATUS ("impacttype.outofanxiety.label", TranslatingCode.MEASURE_THEME_WELLNESS_LABEL);
	
	
	/**
	 * Key used to look up the constant's translated label.
	 */
	private String resourceNameCode;
	/**
	 * Groups the constant under a measure theme. Many constants share the same theme.
	 */
	private TranslatingCode measureThemeCode;
	/**
	 * private constructor
	 */
	ImpactTypeID(String resourceNameCode, TranslatingCode measureThemeCode){
		this.resourceNameCode=resourceNameCode;
		this.measureThemeCode=measureThemeCode;
	}
	@JsonIgnore
	public TranslatingCode getMeasureThemeCode() {
		return measureThemeCode;
	}
	
	@JsonIgnore
	public String getResourceNameCode(){
		return resourceNameCode;
	}
}
