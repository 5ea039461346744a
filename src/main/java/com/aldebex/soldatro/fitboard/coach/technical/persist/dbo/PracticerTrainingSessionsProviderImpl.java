/*
 * Supplies calendar views of one practicer's training sessions, filtering every query by the
 * account given to the constructor or setPracticerFilter. The two monthly finders map each day of
 * the month to a workout found by a predicate query. The previous and next lookups build a month
 * boundary and let a predicate object collect the nearest workout while the query runs, then read
 * it back from that predicate. Each call opens and closes its own db4o session, and failures are
 * logged and yield null.
 */
package com.aldebex.soldatro.fitboard.coach.technical.persist.dbo;

import android.content.Context;
import android.util.Log;

import com.aldebex.soldatro.core.CalendarContentsProvider;
import com.aldebex.soldatro.fitboard.coach.technical.persist.dbo.query.PracticerMonthlyTrainingSessionPredicate;
import com.aldebex.soldatro.fitboard.coach.technical.persist.dbo.query.PracticerMonthlyTrainingSessionWithHealthProblemOrPhysicalStatusNotifiedPredicate;
import com.aldebex.soldatro.fitboard.coach.technical.persist.dbo.query.PracticerTrainingSessionAfterPredicate;
import com.aldebex.soldatro.fitboard.coach.technical.persist.dbo.query.PracticerTrainingSessionBeforePredicate;
import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;
import com.aldebex.soldatro.fitboard.core.bo.training.TrainingSessionDTO;
import com.db4o.ObjectContainer;
import com.db4o.ObjectSet;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

public class PracticerTrainingSessionsProviderImpl extends Db4oProvider<TrainingSessionDTO>
		implements CalendarContentsProvider {
	private final String logTag = PracticerTrainingSessionsProviderImpl.class.getName();

	/**
	 * The account whose sessions every query is restricted to; changing it affects all later
	 * calls.
	 */
	private UserAccountDTO practicerFilter;


	public UserAccountDTO getPracticerFilter() {
		return practicerFilter;
	}// getPracticerFilter(..)


	public void setPracticerFilter(UserAccountDTO practicerFilter) {
		this.practicerFilter = practicerFilter;
	}// setPracticerFilter(..)


	public PracticerTrainingSessionsProviderImpl(Class<TrainingSessionDTO> clazz,
			Context anAndroidContext, UserAccountDTO practicer) throws IllegalArgumentException {
		super(clazz, anAndroidContext);
		setPracticerFilter(practicer);
	}// CTOR


	@Override
	public Map<Integer, Object> findMonthlyContents(int month, int year) {
		ObjectContainer session = null;
		Map<Integer, Object> results = null;
		try {
			session = getHelper().openSession();
			session.ext().configure().updateDepth(1);
			ObjectSet<TrainingSessionDTO> query = session
					.query(new PracticerMonthlyTrainingSessionPredicate(getPracticerFilter(), month,
							year));
			if (query != null && query.size() > 0) {
				results = new HashMap<Integer, Object>(query.size());
				while (query.hasNext()) {
					TrainingSessionDTO workout = (TrainingSessionDTO) query.next();
					session.activate(workout, 2);
					// A missing technical identifier is filled from the db4o internal ID in memory
					// only, so callers can refer back to the stored workout.
					if (workout.getTechnicalIdentifier() == null) {
						workout.setTechnicalIdentifier(new Long(session.ext().getID(workout)));
					}// if //
					Date date = workout.getSessionStartDate();
					Calendar calendar = new GregorianCalendar();
					calendar.setTimeInMillis(date.getTime());
					// The key is the day of the month in the default time zone; when two workouts
					// fall on the same day, the one iterated last replaces the other.
					results.put(calendar.get(Calendar.DAY_OF_MONTH), workout);
				}// while //
			}// if (query != null && query.size() > 0) //
		}// try //
		catch (Exception e) {
			Log.e(logTag, e.getMessage(), e);
		} finally {
			if (session != null) {
				session.close();
			}// if //
		}// try //
		return results;
	}// findMonthlyContents


	@Override
	public Map<Integer, Object> findMonthlyWorkoutsWithHealthProblemsOrPhysicalFeelingNotification(
			int month, int year) {
		ObjectContainer session = null;
		Map<Integer, Object> results = null;
		try {
			session = getHelper().openSession();
			ObjectSet<TrainingSessionDTO> query = session
					.query(new PracticerMonthlyTrainingSessionWithHealthProblemOrPhysicalStatusNotifiedPredicate(
							getPracticerFilter(), month, year));
			if (query != null && query.size() > 0) {
				results = new HashMap<Integer, Object>(query.size());
				while (query.hasNext()) {
					TrainingSessionDTO workout = (TrainingSessionDTO) query.next();
					session.activate(workout, 2);
					if (workout.getTechnicalIdentifier() == null) {
						workout.setTechnicalIdentifier(new Long(session.ext().getID(workout)));
					}// if //
					Date date = workout.getSessionStartDate();
					Calendar calendar = new GregorianCalendar();
					calendar.setTimeInMillis(date.getTime());
					results.put(calendar.get(Calendar.DAY_OF_MONTH), workout);
				}// while //
			}// if //
		}// try //
		catch (Exception e) {
			Log.e(logTag, e.getMessage(), e);
		} finally {
			if (session != null) {
				session.close();
			}// if //
		}// try //
		return results;
	}// findMonthlyWorkoutsWithHealthProblemsOrPhysicalFeelingNotification(..)


	@Override
	public TrainingSessionDTO getLastPreviousMonthlyWorkout(int month, int year) {
		TrainingSessionDTO returnedValue = null;
		ObjectContainer session = null;
		try {
			session = getHelper().openSession();
			session.ext().configure().updateDepth(1);
			Calendar calendar = new GregorianCalendar();
			calendar.set(Calendar.MONTH, month);
			calendar.set(Calendar.YEAR, year);
			calendar.set(Calendar.DAY_OF_MONTH, 1);
			calendar.set(Calendar.HOUR_OF_DAY, 0);
			calendar.set(Calendar.MINUTE, 0);
			calendar.set(Calendar.SECOND, 0);
			calendar.set(Calendar.MILLISECOND, 0);
			PracticerTrainingSessionBeforePredicate predicate = new PracticerTrainingSessionBeforePredicate(
					getPracticerFilter(), calendar.getTime());
			session.query(predicate);
			// The result is collected by the predicate while the query evaluates it, so it can
			// only be read after session.query has run.
			returnedValue = predicate.getLastPreviousExecutedWorkout();
		}// try //
		catch (Exception e) {
			Log.e(logTag, e.getMessage(), e);
		} finally {
			if (session != null) {
				session.close();
			}// if //
		}// try //
		return returnedValue;
	}// getLastPreviousMonthlyWorkout(..)

	@Override
	public TrainingSessionDTO getNextFirstMonthlyWorkout(int month, int year) {
		TrainingSessionDTO returnedValue = null;
		ObjectContainer session = null;
		try {
			session = getHelper().openSession();
			session.ext().configure().updateDepth(1);
			Calendar calendar = new GregorianCalendar();
			calendar.set(Calendar.MONTH, month);
			calendar.set(Calendar.YEAR, year);
			// the day is reset first so that adding a month cannot overflow into the following one
			calendar.set(Calendar.DAY_OF_MONTH, 1);
			calendar.add(Calendar.MONTH, 1);
			calendar.set(Calendar.HOUR_OF_DAY, 0);
			calendar.set(Calendar.MINUTE, 0);
			calendar.set(Calendar.SECOND, 0);
			calendar.set(Calendar.MILLISECOND, 0);
			PracticerTrainingSessionAfterPredicate predicate = new PracticerTrainingSessionAfterPredicate(
					getPracticerFilter(), calendar.getTime());
			session.query(predicate);
			// As in getLastPreviousMonthlyWorkout, the workout is read from the predicate after
			// the query has evaluated it.
			returnedValue = predicate.getFirstNextExecutedWorkout();
		}// try //
		catch (Exception e) {
			Log.e(logTag, e.getMessage(), e);
		} finally {
			if (session != null) {
				session.close();
			}// if //
		}// try //
		return returnedValue;
	}// getNextFirstMonthlyWorkout(..)

}// PracticerTrainingSessionsProviderImpl
