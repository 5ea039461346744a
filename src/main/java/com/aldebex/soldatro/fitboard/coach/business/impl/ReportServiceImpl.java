/*
 * Closes a heart rate report by loading it through a persistence service that is created lazily.
 * From its measured rates it derives the target zone held longest and the maximum supported heart
 * rate. It then stamps the current time as the stop date and writes those three values back. The
 * Android context given at construction is needed both to build the persistence service and to
 * build the heart rate helper.
 */
package com.aldebex.soldatro.fitboard.coach.business.impl;

import android.content.Context;
import android.util.Log;

import com.aldebex.soldatro.core.utils.monitoring.HeartRateHelper;
import com.aldebex.soldatro.fitboard.Factory;
import com.aldebex.soldatro.fitboard.coach.business.ReportService;
import com.aldebex.soldatro.fitboard.coach.technical.persist.HeartRateReportPersistenceService;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.measure.HeartRateTargetZoneDTO;
import com.aldebex.soldatro.fitboard.core.bo.reporting.HeartRateReportDTO;
import com.soldatro.core.HeartRateReportNotFoundException;

import java.util.Date;

public class ReportServiceImpl
	implements ReportService
{
	private static String TAG = "ReportService";
	
	private Context context;
	private HeartRateReportPersistenceService persistenceService;

	/**
	 * Rejects a null context, so the lazy lookup in getPersistenceService always has a context to
	 * hand to the factory.
	 */
	public ReportServiceImpl(Context context) throws IllegalArgumentException
	{
		if (context == null)
		{
			throw new IllegalArgumentException("The context paramater must be defined !");
		}
		this.context = context;
	}
	
	/**
	 * Builds the service from the factory on the first call and reuses it afterwards; it throws
	 * IllegalArgumentException if the factory returns null.
	 */
	private HeartRateReportPersistenceService getPersistenceService() throws IllegalArgumentException
	{
		if (this.persistenceService == null && this.context != null)
		{
			this.persistenceService = Factory.getHeartRateReportPersistenceService(context);
		}
		if (this.persistenceService == null)
		{
			throw new IllegalArgumentException("The service can't be instantiated because unknown context !");
		}
		
		return this.persistenceService;
	}
	
	@Override
	public void closeHeartRateReport(long reportID) throws IllegalArgumentException
	{
		try
		{
			HeartRateReportDTO reportDTO = this.getPersistenceService().findReport(reportID);
			HeartRateTargetZoneDTO averageTargetZone = null;
			Integer maximumSupportedHeartRate = null;
			// With no measures, both computed values stay null and the report is still closed,
			// with only its stop date set.
			if (reportDTO.getMeasuredRates() != null && !reportDTO.getMeasuredRates().isEmpty())
			{
				Log.d(TAG,"Found report ("+reportDTO.getTechnicalIdentifier()+") contain "+reportDTO.getMeasuredRates().size()+" measures");
				HeartRateHelper heartRateHelper = new HeartRateHelper(context);
				averageTargetZone = heartRateHelper.calculateMoreLongMaintainedTargetedZone(reportDTO.getMeasuredRates(), heartRateHelper.getHeartRateScale(), reportDTO.getSubject());
				// A null zone leaves the DTO's previous zone untouched, but updateReport still
				// receives null for it.
				if (averageTargetZone != null)
				{
					reportDTO.setAverageTargetedZone(averageTargetZone);
				}
				maximumSupportedHeartRate = heartRateHelper.calculateMaximumSupportedHeartRateValue(reportDTO.getMeasuredRates());
				reportDTO.setMaximumSupportedHeartRateValue(maximumSupportedHeartRate);
			}
			Date endDate = new Date();
			reportDTO.setGlobalStopDate(endDate);
			this.getPersistenceService().updateReport(reportDTO.getTechnicalIdentifier(), averageTargetZone, endDate, maximumSupportedHeartRate);
			// For a report with 12 rates this logs "12 measured rates"; null rates give "unknown
			// count of measured rates".
			String measuresCount = (reportDTO.getMeasuredRates() != null?Integer.toString(reportDTO.getMeasuredRates().size()):"unknown count of ");
			Log.d(TAG,"Heart rate report ("+reportDTO.getTechnicalIdentifier()+") was closed at "+endDate+" about "+measuresCount+" measured rates");
		}
		catch (HeartRateReportNotFoundException heartRateReportNotFoundException)
		{
			// A missing report surfaces as IllegalArgumentException, the only exception this
			// method declares.
			throw new IllegalArgumentException(heartRateReportNotFoundException);
		}
	}

}
