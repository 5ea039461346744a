/*
 * Enumerates the predefined equipment kinds the catalog can build. Each constant carries a dotted
 * string key that getIdPropertyName returns, and that getter is kept out of JSON. The library
 * passes these constants, together with a locale, to the builder that produces each kind.
 */
package com.soldatro.core.domain.model.environment;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * compareTo follows declaration order, so reordering the constants changes ordinal values and
 * comparisons.
 */
public enum ReferentialEquipmentKingID implements Comparable<ReferentialEquipmentKingID> {
	
	ROWING_MACHINE_MATRIX("rowingmachine.matrix"),
	BIKE_ELLIPTICAL_TECHNOGYM("ellipticalbike.technogym"),
	BIKE_STATIC_TECHNOGYM("staticbike.technogym"),
	BIKE_RECUMBENT_PRECOR("bike.recumbent.precor"),
	BIKE_INDOORGROUPCYCLING_MATRIX("bike.indoorgroupcycling.matrix"),
	STEPPER_PRECOR("stepper.precor"),
	TREADMILL_LIFEFITNESS("treadmill.lifefitness"),
	DUMBBELL_TECHNOGYM("dumbbell.technogym"),
	FITNESSBALL("fitnessball"),
	GYMBALL_BOSU_HPF("gymball.bosu.hpf"),
	CLIMBER_MATRIX("climber.matrix"),
	
	
	
	
	
	BENCH_INCLINE_MATRIX("bench.incline.matrix"),
	BENCH_DECLINE_MATRIX("bench.decline.matrix"),
	BENCH_FLAT_TECHNOGYM("bench.flat.technogym"),
	BENCH_FLAT_MATRIX("bench.flat.matrix"),
	PRESS_LINEAR_INCLINE_TECHNOGYM("press.linear.incline.technogym"),
	
	PRESS_SHOULDER_MATRIX("press.shoulder.matrix"),
	RACK_SQUAT_MATRIX("rack.squat.matrix"),
	LEG_EXTENSION_MATRIX("leg.extension.matrix"),
	LEG_CURL_MATRIX("leg.curl.matrix"),
	PULLDOWN_MATRIX("pulldown.matrix"),
	
	PULLING_MACHINE_HIGHPULLEY_TECHNOGYM("pullingmachine.highpulley.technogym"),
	PULLING_MACHINE_HORIZONTAL_MATRIX("pullingmachine.horizontal.matrix")
	;
	//Instance fields
	private String idPropertyName; 
	
	//constructor
	private ReferentialEquipmentKingID(String idPropertyName) {
		// The key is stored as given, one per constant, and the constants are not checked for
		// unique keys.
		this.idPropertyName=idPropertyName;
	}


	@JsonIgnore
	public String getIdPropertyName() {
		return idPropertyName;
	}
}
