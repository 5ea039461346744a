package com.aldebex.soldatro.fitboard.core.bo.profiling;

import com.aldebex.soldatro.fitboard.core.bo.monitoring.measure.DefaultMeasureReferential;

/**
 * Names of the settings that a user account keeps, and the value each has until it is set.
 */
public final class SettingsFactory {

	/** Whether the coach has a subscription (a Boolean); false by default. */
	public static final String IS_USERACCOUNT_WITH_ABONMENT = "IS_USERACCOUNT_WITH_ABONMENT";

	/** Whether the sessions booked for a practicer go into the calendar (a Boolean); false by default. */
	public static final String PRACTICER_BOOKED_SESSION_IN_CALENDAR = "PRACTICER_BOOKED_SESSION_IN_CALENDAR";

	/** The unit in which the coach enters weights (a MeasureUnitDTO); the default weight unit by default. */
	public static final String WEIGHT_MEASURE_UNIT = "WEIGHT_MEASURE_UNIT";

	private SettingsFactory() {
	}

	/**
	 * @return the value of a setting that was never set, or null for an unknown setting
	 */
	public static Object getDefaultValue(String settingName) {
		if (IS_USERACCOUNT_WITH_ABONMENT.equals(settingName) || PRACTICER_BOOKED_SESSION_IN_CALENDAR.equals(settingName)) {
			return Boolean.FALSE;
		}
		if (WEIGHT_MEASURE_UNIT.equals(settingName)) {
			return DefaultMeasureReferential.getWeightDefaultUnit(null);
		}
		return null;
	}
}
