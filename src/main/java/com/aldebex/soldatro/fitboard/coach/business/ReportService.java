package com.aldebex.soldatro.fitboard.coach.business;

/**
 * Management of the heart rate reports of the training sessions.
 */
public interface ReportService {

	/**
	 * Ends the survey of a heart rate report: its stop date is set, and from its measures its
	 * longest maintained target zone and its maximum heart rate are computed and kept.
	 * 
	 * @param reportID The technical id of the report.
	 * @throws IllegalArgumentException when no report has this id.
	 */
	public void closeHeartRateReport(long reportID) throws IllegalArgumentException;
}
