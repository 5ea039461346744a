/*
 * Maps the device layer's battery level enum onto the business layer's battery level classes,
 * falling back to the unknown level.
 */
package com.aldebex.soldatro.fitboard.coach.business.utils;

import com.aldebex.soldatro.fitboard.core.bo.environment.BatteryLevel;
import com.aldebex.soldatro.fitboard.core.bo.environment.EmptyBatteryLevel;
import com.aldebex.soldatro.fitboard.core.bo.environment.FullBatteryLevel;
import com.aldebex.soldatro.fitboard.core.bo.environment.LowBatteryLevel;
import com.aldebex.soldatro.fitboard.core.bo.environment.NormalBatteryLevel;
import com.aldebex.soldatro.fitboard.core.bo.environment.UnkwonBatteryLevel;

public class BatteryLevelHelper 
{

	/**
	 * Compares against each device constant in turn and returns a new object on every call. A null
	 * argument throws IllegalArgumentException instead of mapping to unknown.
	 */
	public static BatteryLevel getBatteryLevel(com.aldebex.soldatro.fitboard.devices.BatteryLevel batteryLevel) throws IllegalArgumentException
	{
		if (batteryLevel == null)
		{
			throw new IllegalArgumentException("The batteyr level parameter must be defined !");
		}
		if (batteryLevel.equals(com.aldebex.soldatro.fitboard.devices.BatteryLevel.UNKNOWN))
		{
			return new UnkwonBatteryLevel();
		}
		if (batteryLevel.equals(com.aldebex.soldatro.fitboard.devices.BatteryLevel.EMPTY))
		{
			return new EmptyBatteryLevel();
		}
		if (batteryLevel.equals(com.aldebex.soldatro.fitboard.devices.BatteryLevel.LOW))
		{
			return new LowBatteryLevel();
		}
		if (batteryLevel.equals(com.aldebex.soldatro.fitboard.devices.BatteryLevel.NORMAL))
		{
			return new NormalBatteryLevel();
		}
		if (batteryLevel.equals(com.aldebex.soldatro.fitboard.devices.BatteryLevel.FULL))
		{
			return new FullBatteryLevel();
		}
		// Any constant not matched above, for example one added to the device enum later, maps to
		// the unknown level.
		return new UnkwonBatteryLevel();
	}
}
