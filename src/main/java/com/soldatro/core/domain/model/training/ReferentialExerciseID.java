/*
 * Lists the reference exercises by group, each constant bound to a dotted property name;
 * ReferentialExerciseLibrary builds an exercise for each identifier it supports and appends
 * ".alternativelabels" to this name to look up alternative labels in its resource bundle.
 */
package com.soldatro.core.domain.model.training;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Enum constants already compare by declaration order, so reordering the constants below changes
 * compareTo results.
 */
public enum ReferentialExerciseID implements Comparable<ReferentialExerciseID> {
	
	// Abdominals
	
	SHEATHING_COSTAL_OUTSTRETCHEDARM("sheathing.costal.outstretchedarm"),
	SHEATHING_LATERAL_FOREARM("sheathing.lateral.forearm"),
	SHEATHING_LUMBAR("sheathing.lumbar"),
	SHEATHING_VENTRAL_FOREARM("sheathing.ventral.forearm"),
	
	EXTENSION_LEG_ON_FLOOR("extension.leg.onfloor"),
	
	// Stretchings
	
	STRETCH_ABDOMINAL("stretch.abdominal"),
	STRETCH_ARM_TRICEPS("stretch.arm.triceps"),
	STRETCH_LEGS_QUADRICEPS("stretch.legs.quadriceps"),
	STRETCH_LEGS_PSOAS("stretch.legs.psoas"),
	STRETCH_LEGS_CALF("stretch.legs.calf"),
	STRETCH_LEGS_HAMSTRINGS("stretch.legs.hamstrings"),
	/**
	 * This key starts with the hamstrings key, so lookups rely on the full key:
	 * "stretch.legs.hamstrings.alternativelabels" and
	 * "stretch.legs.hamstrings.standing.alternativelabels" stay separate bundle entries.
	 */
	STRETCH_LEGS_HAMSTRINGS_STANDING("stretch.legs.hamstrings.standing"),
	STRETCH_BACK("stretch.back"),
	STRETCH_CERVICAL("stretch.cervical"),
	STRETCH_SHOULDER("stretch.shoulder"),
	STRETCH_BICEPS("stretch.biceps"),
	STRETCH_BACK_HOLLOW_ROUND("stretch.back.hollowround"),
	
	// Cardio
	
	ROWING("rowing"),
	BIKING_STATIC("biking.static"),
	BIKING_ELLIPTICAL("biking.elliptical"),
	BIKING_GROUP("biking.group"),
	RUNNING_STATIC("running.static"),
	
	// Legs
	
	RAISEDBASIN("raisedbasin"),
	RAISEDBASIN_BALL("raisedbasin.ball"),
	LUNGES("lunges"),
	ABDUCTORS("abductors"),
	ADDUCTORS("adductors"),
	BUTTOCKS_EXTENSION_SIMULTANEOUS_TOMACHINE("buttocks.extension.simultaneous.tomachine"),
	
	// Pushups
	
	PUSHUP_INCLINE("pushup.incline"),
	PUSHUP_DECLINE("pushup.decline"),
	PUSHUP_RECUMBENT("pushup.recumbent"),
	PUSHUP_RECUMBENT_DUMBBELLS("pushup.recumbent.dumbbells"),
	PUSHUP_RECUMBENT_TIGHTGRIP("pushup.recumbent.tightgrip"),
	
	// Pump
	
	PUMP("pump"),
	
	// Walking
	
	WALKING("walking"),
	
	// Test
	
	SQUAT_RUFFIER_TEST("squat.ruffier"),
	SQUAT_WALL("squat.wall"),
	BALANCE_STATIC_STRAIGHT_ONELEG("balance.static.straight.oneleg"),
	DRAWING_HORIZONTAL("drawing.horizontal");

	/**
	 * The property name matching the exercise identifier
	 */
	private String idPropertyName;

	/**
	 * Constructor
	 * @param idPropertyName The ID name identifier
	 */
	ReferentialExerciseID(String idPropertyName) {

		// Set once for each constant when the enum class initializes; no setter exists, so the key
		// stays fixed for the constant's lifetime.
		this.idPropertyName = idPropertyName;

	}

	/**
	 * Get the unique identifier of the ID
	 * @return The unique identifier of the ID
	 */
	@JsonIgnore
	public String getIdPropertyName() {

		// Keys do not always mirror constant names: SQUAT_RUFFIER_TEST yields "squat.ruffier",
		// while RAISEDBASIN_BALL yields "raisedbasin.ball".
		return idPropertyName;

	}

}
