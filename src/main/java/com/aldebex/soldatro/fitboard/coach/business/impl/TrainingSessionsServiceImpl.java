/*
 * Business operations on training sessions that keep the local persistence store and the device
 * calendar in step. Saving a planned session first adds or updates its calendar event, then stores
 * the session with that event ID. Deleting removes the session locally and then from the calendar.
 * Listing recent sessions starts a background task for each non-finalized one, which pulls
 * calendar changes and persists them. Calendar failures are logged rather than thrown.
 */
package com.aldebex.soldatro.fitboard.coach.business.impl;

import android.app.Activity;
import android.content.Context;
import android.content.OperationApplicationException;
import android.os.AsyncTask;
import android.os.RemoteException;
import android.util.Log;

import com.aldebex.soldatro.fitboard.Factory;
import com.aldebex.soldatro.fitboard.coach.business.TrainingSessionsService;
import com.aldebex.soldatro.fitboard.coach.technical.persist.Calendar;
import com.aldebex.soldatro.fitboard.coach.technical.persist.TrainingSessionPersistenceService;
import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;
import com.aldebex.soldatro.fitboard.core.bo.training.TrainingSessionDTO;
import com.aldebex.soldatro.fitboard.core.bo.training.status.TrainingSessionFinalizedStatus;
import com.aldebex.soldatro.fitboard.core.bo.training.status.TrainingSessionPlannedStatus;

import java.util.Date;

public class TrainingSessionsServiceImpl
	implements TrainingSessionsService
{
	
	private TrainingSessionPersistenceService persistenceService;
	
	private Context context;
	
	/**
	 * The persistence service is created eagerly here, unlike the lazy lookup in
	 * ReportServiceImpl.
	 */
	public TrainingSessionsServiceImpl(Context context)
	{
		this.context = context;
		this.persistenceService = Factory.getTrainingSessionPersistenceService(context);
	}

	@Override
	public void deleteTrainingSession(TrainingSessionDTO trainingSession, Activity context) throws IllegalArgumentException
	{
		if (trainingSession == null)
		{
			throw new IllegalArgumentException("The training session parameter must be defined !");
		}
		if (context == null)
		{
			throw new IllegalArgumentException("The activity parameter must be defined !");
		}
		// The local delete happens first, so a calendar failure below is only logged and the
		// session stays deleted locally.
		this.persistenceService.deleteTrainingSession(trainingSession);
		Calendar apiCalendar = Factory.getCalendar();
		try {
			apiCalendar.deleteTrainingSession(trainingSession, context);
		} catch (RemoteException e) {
			Log.e(TrainingSessionsServiceImpl.class.getName(), e.getMessage(), e);
		} catch (OperationApplicationException e) {
			Log.e(TrainingSessionsServiceImpl.class.getName(), e.getMessage(), e);
		}
	}

	@Override
	public TrainingSessionDTO[] getAllSessionsByDate(Date date) throws IllegalArgumentException
	{
		return this.persistenceService.getAllSessionsByDate(date);
	}
	/**
	 * An inner, non-static task, so it reads the outer context and persistenceService from a
	 * background thread. Each run handles only the first session passed to execute.
	 */
	class AsyncUpdateTask extends AsyncTask<TrainingSessionDTO,Void,Void>
	{
		private AsyncUpdateTask()
		{
		}

		@Override
		protected Void doInBackground(TrainingSessionDTO... params) {
			try
			{
				// Persist only when the calendar event changed the session
				if (Factory.getCalendar().synchronizeTrainingSessionFromEvent(params[0],context))
				{
					persistenceService.updateTrainingSession(params[0]);
				}
			}
			catch (RemoteException e)
			{
				Log.e(TrainingSessionsServiceImpl.class.getName(), e.getMessage(), e);
			} 
			catch (OperationApplicationException e) 
			{
				Log.e(TrainingSessionsServiceImpl.class.getName(), e.getMessage(), e);
			}
			catch (Exception e) {
				Log.e(TrainingSessionsServiceImpl.class.getName(), e.getMessage(), e);
			}
			// Every exception is logged and swallowed, so a failed sync never reaches the caller.
			return null;
		}
	}

	@Override
	public TrainingSessionDTO[] getPracticerCurrentAndShortFinalizedSessions(
			UserAccountDTO practicer, TrainingSessionDTO currentSession)
			throws IllegalArgumentException
	{
		if (practicer == null)
		{
			throw new IllegalArgumentException("The user account parameter must be defined !");
		}
		// The limit on finalized sessions asked of the persistence layer, with the current session
		// handled by it as well.
		int shortMaxFinalizedSessionsCount = 3;
		TrainingSessionDTO[] orignals = this.persistenceService.getPracticerCurrentAndShortFinalizedSessions(practicer, shortMaxFinalizedSessionsCount, currentSession);
		TrainingSessionDTO[] result = null;
		// A null result from persistence is returned as null, not as an empty array.
		if (orignals != null)
		{
			result = new TrainingSessionDTO[orignals.length];
			int index = 0;
			for (TrainingSessionDTO original:orignals)
			{
				// The background sync is fired and not awaited, so the returned objects may not
				// yet reflect calendar changes.
				if (!(original.getCurrentState() instanceof TrainingSessionFinalizedStatus))// Trying to update
					new AsyncUpdateTask().execute(original);
				result[index++] = original;
			}
		}
		return result;
		
	}


	@Override
	public TrainingSessionDTO getTrainingSessionByID(Long trainingSessionID)
			throws IllegalArgumentException 
	{
		return this.persistenceService.getTrainingSessionByID(trainingSessionID, 6);
	}

	@Override
	public Long saveOrUpdateTrainingSession(TrainingSessionDTO trainingSession,
			Activity context) throws IllegalArgumentException 
	{
		if (trainingSession == null)
		{
			throw new IllegalArgumentException("The training session parameter must be defined !");
		}
		if (context == null)
		{
			throw new IllegalArgumentException("The activity parameter must be defined !");
		}
		// Stays 0 when the session is not planned, or when addTrainingSession throws before its
		// result is assigned.
		Long calendarEventID = 0l;
		Calendar apiCalendar = Factory.getCalendar();
		try 
		{
			if (trainingSession.getCurrentState() instanceof TrainingSessionPlannedStatus)
			{
				// A positive stored event ID means the event already exists and is updated; null
				// or 0 means a new event is added.
				if (trainingSession.getCalendarEventID() != null &&
					trainingSession.getCalendarEventID() > 0)
				{
					calendarEventID = apiCalendar.updateTrainingSession(trainingSession, context);
					trainingSession.setCalendarEventID(calendarEventID);
				}
				else
				{
					calendarEventID = apiCalendar.addTrainingSession(trainingSession, context);
					trainingSession.setCalendarEventID(calendarEventID);
				}
			}
			// A session without state reads as planned, so it gets its calendar event above.
			if (trainingSession.getCurrentState() == null)
			{
				trainingSession.setCurrentState(new TrainingSessionPlannedStatus());
			}
			// A session without a technical identifier is inserted; otherwise the stored row is
			// updated.
			if (trainingSession.getTechnicalIdentifier() != null)
			{
				this.persistenceService.updateTrainingSession(trainingSession);
			}
			else
			{
				this.persistenceService.saveTrainingSession(trainingSession);	
			}
		} 
		catch (RemoteException e) 
		{
			Log.e(TrainingSessionsServiceImpl.class.getName(), e.getMessage(), e);
		} 
		catch (OperationApplicationException e) 
		{
			Log.e(TrainingSessionsServiceImpl.class.getName(), e.getMessage(), e);
		}
		return calendarEventID;
	}
}
