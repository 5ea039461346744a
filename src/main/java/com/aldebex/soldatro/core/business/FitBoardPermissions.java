package com.aldebex.soldatro.core.business;

/**
 * Names of the functions of FitBoard whose use depends on the role of the account.
 */
public class FitBoardPermissions {

	/** Follow the heart rate of a practicer during a training session (belt, zones, reports). */
	public static final String HEART_RATE_MONITORING_FUNCTION_NAME = "HEART_RATE_MONITORING";

	/** Send to a practicer the data he needs to connect to his own account. */
	public static final String SEND_PRACTICER_CONNECTION_DATAS_FUNCTION_NAME = "SEND_PRACTICER_CONNECTION_DATAS";
}
