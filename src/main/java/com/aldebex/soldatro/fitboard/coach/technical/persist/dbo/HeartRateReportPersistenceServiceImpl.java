/*
 * Stores and reads heart rate reports in a db4o database, each method opening its own session from
 * getHelper(), querying with a predicate object and closing the session in a finally block.
 * storeReport attaches a new report to the already stored practicer account and training session,
 * then records the db4o internal ID as the report's technical identifier. That identifier is the
 * key that addMeasuredRates, findReport, findReportMeasuresHistorySince and updateReport use to
 * find the report again. addMeasuredRates clears the stop date, average target zone and maximum
 * supported rate whenever measures are added, and updateReport is what sets those values again.
 */
package com.aldebex.soldatro.fitboard.coach.technical.persist.dbo;

import android.content.Context;
import android.util.Log;

import com.aldebex.soldatro.core.business.utils.HeartRateReportDESCDateComparator;
import com.aldebex.soldatro.fitboard.coach.technical.persist.HeartRateReportPersistenceService;
import com.aldebex.soldatro.fitboard.coach.technical.persist.dbo.query.FinalizedHeartRateReportEqualsSubjectPredicate;
import com.aldebex.soldatro.fitboard.coach.technical.persist.dbo.query.HeartRateReportEqualsSubjectAndWorkoutPredicate;
import com.aldebex.soldatro.fitboard.coach.technical.persist.dbo.query.HeartRateReportEqualsSubjectPredicate;
import com.aldebex.soldatro.fitboard.coach.technical.persist.dbo.query.HeartRateReportEqualsTechnicalIdentifierPredicate;
import com.aldebex.soldatro.fitboard.coach.technical.persist.dbo.query.PracticerWithMailPredicate;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.measure.HeartRateTargetZoneDTO;
import com.aldebex.soldatro.fitboard.core.bo.profiling.PracticerDTO;
import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;
import com.aldebex.soldatro.fitboard.core.bo.reporting.HeartRateReportDTO;
import com.aldebex.soldatro.fitboard.core.bo.training.HeartRateDTO;
import com.aldebex.soldatro.fitboard.core.bo.training.TrainingSessionDTO;
import com.db4o.ObjectContainer;
import com.db4o.ObjectSet;
import com.soldatro.core.HeartRateReportNotFoundException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * Each method works on its own short-lived session, so reports handed back are detached objects
 * and changing them later is not written to the database.
 */
public class HeartRateReportPersistenceServiceImpl extends Db4oProvider<HeartRateReportDTO>
		implements HeartRateReportPersistenceService {
	private final String logTag = HeartRateReportPersistenceServiceImpl.class.getName();

	
	public HeartRateReportPersistenceServiceImpl(Context applicationContext) {
		super(HeartRateReportDTO.class, applicationContext);
	}

	/**
	 * Synchronized so that two read, append and store cycles on this instance cannot interleave
	 * and lose measures. Other failures are logged and the method returns normally; only
	 * IllegalArgumentException reaches the caller.
	 */
	@Override
	public synchronized void addMeasuredRates(long identifier, List<HeartRateDTO> newRates)
			throws IllegalArgumentException {
		if (newRates == null) {
			throw new IllegalArgumentException("The list of measures must be defined !");
		}// if //
		ObjectContainer session = null;
		try {
			session = getHelper().openSession();
			// An update depth of 1 is the session default here; the explicit store depth below is
			// what writes the measures list.
			session.ext().configure().updateDepth(1);
			ObjectSet<HeartRateReportDTO> havings = session
					.query(new HeartRateReportEqualsTechnicalIdentifierPredicate(identifier));
			// The technical identifier must match exactly one report, so both no match and several
			// matches are rejected.
			if (havings == null || havings.size() != 1) {
				throw new IllegalArgumentException(
						"Unknown heart rate report from technical identifier !");
			}
			// if //
			HeartRateReportDTO having = havings.next();
			// Activation depth 2 loads the measures list and its elements before they are appended
			// to.
			session.activate(having, 2);
			List<HeartRateDTO> rates = having.getMeasuredRates();
			if (rates == null) {
				rates = new LinkedList<HeartRateDTO>();
			}// if //
			rates.addAll(newRates);
			having.setMeasuredRates(rates);
			// Appending measures makes the computed summary values stale, so they are reset to
			// null until updateReport fills them again.
			if (newRates != null && !newRates.isEmpty()) {
				having.setGlobalStopDate(null);
				having.setAverageTargetedZone(null);
				having.setMaximumSupportedHeartRateValue(null);
			}// if //
			Log.d(logTag, "addMeasuresRates (asked:" + identifier + ", found:"
					+ having.getTechnicalIdentifier() + ") for " + rates.size() + " measures");
			// Stored with depth 2 so the report and the list it references directly are both
			// written.
			session.ext().store(having, 2);
			session.commit();
		}// try //
		catch (Exception e) {
			Log.e(logTag, e.getMessage(), e);
			if (e instanceof IllegalArgumentException) {
				throw ((IllegalArgumentException) e);
			}// if //
		} finally {
			if (session != null) {
				session.close();
			}// if //
		}// try //
	}// addMeasuredRates(..)


	/**
	 * Only finalized reports of the subject are returned, ordered by the given comparator. An
	 * empty result raises HeartRateReportNotFoundException, and any other failure is wrapped in an
	 * IllegalArgumentException built from the cause.
	 */
	@Override
	public List<HeartRateReportDTO> findHeartRateReportAboutPracticer(UserAccountDTO subject)
			throws IllegalArgumentException, HeartRateReportNotFoundException {
		if (subject == null) {
			throw new IllegalArgumentException();
		}// if //
		List<HeartRateReportDTO> founds = null;
		ObjectContainer session = null;
		try {
			session = getHelper().openSession();
			session.ext().configure().updateDepth(1);
			ObjectSet<HeartRateReportDTO> havings = session.query(
					new FinalizedHeartRateReportEqualsSubjectPredicate(subject),
					new HeartRateReportDESCDateComparator());
			if (havings == null || havings.isEmpty()) {
				throw new HeartRateReportNotFoundException("None report was found !");
			}// if //
			founds = new ArrayList<HeartRateReportDTO>(havings.size());
			for (HeartRateReportDTO having : havings) {
				session.activate(having, 1);
				// A report without a technical identifier is given its db4o internal ID in memory
				// only; nothing is stored back.
				if (having.getTechnicalIdentifier() == null) {
					having.setTechnicalIdentifier(new Long(session.ext().getID(having)));
				}// if //
				founds.add(having);
			}// for //
		}// try //
		catch (Exception e) {
			Log.e(logTag, e.getMessage(), e);
			if (e instanceof IllegalArgumentException) {
				throw ((IllegalArgumentException) e);
			} else if (e instanceof HeartRateReportNotFoundException) {
				throw ((HeartRateReportNotFoundException) e);
			}// if //
			throw new IllegalArgumentException(e.getCause());
		} finally {
			if (session != null) {
				session.close();
			}// if //
		}// try //
		return founds;
	}// findHeartRateReportAboutPracticer(..)


	/**
	 * Matches on both the workout and the subject and requires exactly one hit. Activation depth 1
	 * loads only the report's own fields, hence a light report.
	 */
	@Override
	public HeartRateReportDTO findLightReport(TrainingSessionDTO workout, UserAccountDTO subject)
			throws IllegalArgumentException, HeartRateReportNotFoundException {
		if (workout == null) {
			throw new IllegalArgumentException("The workout parameter must be defined !");
		}// if //
		if (subject == null) {
			throw new IllegalArgumentException("The subject parameter must be defined !");
		}// if //
		HeartRateReportDTO having = null;
		ObjectContainer session = null;
		try {
			session = getHelper().openSession();
			session.ext().configure().updateDepth(1);
			ObjectSet<HeartRateReportDTO> havings = session
					.query(new HeartRateReportEqualsSubjectAndWorkoutPredicate(workout, subject));
			if (havings == null || havings.size() != 1) {
				throw new HeartRateReportNotFoundException("None report was found !");
			}// if //
			having = havings.next();
			session.activate(having, 1);
		}// try //
		catch (Exception e) {
			Log.e(logTag, e.getMessage(), e);
			if (e instanceof IllegalArgumentException) {
				throw ((IllegalArgumentException) e);
			} else if (e instanceof HeartRateReportNotFoundException) {
				throw ((HeartRateReportNotFoundException) e);
			}// if //
			throw new IllegalArgumentException(e.getCause());
		} finally {
			if (session != null) {
				session.close();
			}// if //
		}// try //
		return having;
	}// findLightReport(..)


	/**
	 * Every failure, the not-found case included, leaves as a new HeartRateReportNotFoundException
	 * built from the caught exception's cause.
	 */
	@Override
	public HeartRateReportDTO findReport(long identifier) throws HeartRateReportNotFoundException {
		HeartRateReportDTO having = null;
		ObjectContainer session = null;
		try {
			session = getHelper().openSession();
			ObjectSet<HeartRateReportDTO> havings = session
					.query(new HeartRateReportEqualsTechnicalIdentifierPredicate(identifier));
			if (havings == null || havings.size() != 1) {
				throw new HeartRateReportNotFoundException(
						"Unknown heart rate report from technical identifier !");
			}// if //
			having = havings.next();
			session.activate(having, 2);
		}// try //
		catch (Exception e) {
			Log.e(logTag, e.getMessage(), e);
			throw new HeartRateReportNotFoundException(e.getCause());
		} finally {
			if (session != null) {
				session.close();
			}// if //
		}// try //
		return having;
	}// findReport(..)


	/**
	 * An unknown identifier yields an empty list rather than an exception. With a null sinceDate
	 * the stored list is returned whole and unsorted.
	 */
	@Override
	public List<HeartRateDTO> findReportMeasuresHistorySince(long identifier, Date sinceDate)
			throws IllegalArgumentException {
		List<HeartRateDTO> rates = null;
		ObjectContainer session = null;
		try {
			session = getHelper().openSession();
			session.ext().configure().updateDepth(1);
			ObjectSet<HeartRateReportDTO> havings = session
					.query(new HeartRateReportEqualsTechnicalIdentifierPredicate(identifier));
			if (havings == null || havings.size() != 1) {
				rates = new LinkedList<HeartRateDTO>();
			} else {
				HeartRateReportDTO having = havings.next();
				session.activate(having, 2);
				if (sinceDate != null) {
					List<HeartRateDTO> reportHistory = having.getMeasuredRates();
					rates = new LinkedList<HeartRateDTO>();
					if (reportHistory != null && !reportHistory.isEmpty()) {
						// The activated list is reordered in memory only; this relies on
						// HeartRateDTO being comparable.
						Collections.sort(reportHistory, Collections.reverseOrder());
						for (HeartRateDTO rate : reportHistory) {
							// The comparison is strict: with measures at 10:00, 10:05 and 10:10
							// and sinceDate 10:05, only 10:10 is kept.
							if (rate.getMeasureDate().after(sinceDate)) {
								rates.add(rate);
							}// if //
						}// for //
						// The filtered measures are handed back in natural ascending order.
						Collections.sort(rates);
					}// if //
				}// if //
				else {
					if (having.getMeasuredRates() != null) {
						rates = having.getMeasuredRates();
					} else {
						rates = new LinkedList<HeartRateDTO>();
					}// if //
				}// if //
			}// if //
		}// try //
		catch (Exception e) {
			Log.e(logTag, e.getMessage(), e);
			throw new IllegalArgumentException(e.getCause());
		} finally {
			if (session != null) {
				session.close();
			}// if //
		}// try //
		return rates;
	}// findReportMeasuresHistorySince(..)


	/**
	 * A null account is ignored. Each deletion is committed on its own, so reports already deleted
	 * stay deleted if a later one fails.
	 */
	@Override
	public void removeAllReportOf(UserAccountDTO userAccount) {
		if (userAccount == null) {
			return;
		}// if //
		ObjectContainer session = null;
		try {
			session = getHelper().openSession();
			ObjectSet<HeartRateReportDTO> resultSet = session
					.query(new HeartRateReportEqualsSubjectPredicate(userAccount));
			if (resultSet != null) {
				while (resultSet.hasNext()) {
					try {
						session.delete(resultSet.next());
						session.commit();
					}// try //
					catch (Exception e) {
						// a failed deletion is logged, the next report is processed
						Log.e(logTag, e.getMessage(), e);
					}// try //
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
	}// removeAllReportOf(..)


	/**
	 * Returns the db4o internal ID assigned to the stored report. Failures other than
	 * IllegalArgumentException are logged, not thrown.
	 */
	@Override
	public Long storeReport(HeartRateReportDTO report) throws IllegalArgumentException {
		if (report == null) {
			throw new IllegalArgumentException("The report to store must be defined !");
		}// if //
		Long technicalIdentifier = null;
		ObjectContainer session = null;
		try {
			session = getHelper().openSession();
			session.ext().configure().updateDepth(1);
			// 1. Rattachement avec la séance référencée (et validation de son
			// existence)
			TrainingSessionDTO workout = report.getMeasuredWorkout();
			if (workout == null || workout.getTechnicalIdentifier() == null) {
				throw new IllegalArgumentException("The report workout must be defined !");
			}// if //
			// 2. Synchronisation avec le practicien référencé si...
			UserAccountDTO subject = report.getSubject();
			// The subject's role must be a PracticerDTO, and the stored account is looked up by
			// its login mail address.
			if (subject == null || !(subject.getRole() instanceof PracticerDTO)) {
				throw new IllegalArgumentException(
						"The report subject must be defined like a practicer !");
			}// if //
			ObjectSet<UserAccountDTO> accountHavings = session
					.query(new PracticerWithMailPredicate(subject.getLoginIdentifierMailAddress()));
			if (accountHavings == null || accountHavings.size() != 1) {
				throw new IllegalArgumentException(
						"A heart rate report can't be create about a practicer which is not known in database layer !");
			}// if //
			// The caller's account object is replaced by the stored one, so the report refers to
			// the existing database object and no copy is created.
			subject = accountHavings.next();
			session.ext().activate(subject, 1);
			report.setSubject(subject);
			// 1.suite: synchronisation effective
			Object durableObject = session.ext().getByID(workout.getTechnicalIdentifier());
			if (durableObject == null) {
				throw new IllegalArgumentException(
						"The training session to attach don't exist in database layer !");
			}// if //
			TrainingSessionDTO durableTraining = (TrainingSessionDTO) durableObject;
			session.activate(durableTraining, 1);
			report.setMeasuredWorkout(durableTraining);
			// The first store is needed so that db4o assigns an ID that getID can read.
			session.ext().store(report, 2);
			// Extraction de l'identifiant technique
			technicalIdentifier = new Long(session.ext().getID(report));
			report.setTechnicalIdentifier(technicalIdentifier);
			// The second store writes the technical identifier field that has just been set.
			session.ext().store(report, 2);
			session.commit();
			Log.d(logTag, "storeReport was successed about report (technicalId:"
					+ report.getTechnicalIdentifier() + ")");
		}// try //
		catch (Exception e) {
			Log.e(logTag, e.getMessage(), e);
			if (e instanceof IllegalArgumentException) {
				throw ((IllegalArgumentException) e);
			}// if //
		} finally {
			if (session != null) {
				session.close();
			}// if //
		}// try //
		return technicalIdentifier;
	}// storeReport(..)


	/**
	 * Only non-null arguments overwrite the stored values; a null argument leaves the current
	 * value unchanged.
	 */
	@Override
	public void updateReport(long identifier, HeartRateTargetZoneDTO targetZone, Date stopDate,
			Integer maximumSupportedHeartRateValue) throws IllegalArgumentException {
		ObjectContainer session = null;
		try {
			session = getHelper().openSession();
			session.ext().configure().updateDepth(1);
			ObjectSet<HeartRateReportDTO> havings = session
					.query(new HeartRateReportEqualsTechnicalIdentifierPredicate(identifier));
			if (havings == null || havings.size() != 1) {
				throw new IllegalArgumentException(
						"Unknown heart rate report from technical identifier !");
			}// if //
			HeartRateReportDTO having = havings.next();
			if (stopDate != null) {
				having.setGlobalStopDate(stopDate);
			}// if //
			if (targetZone != null) {
				having.setAverageTargetedZone(targetZone);
			}// if //
			if (maximumSupportedHeartRateValue != null) {
				having.setMaximumSupportedHeartRateValue(maximumSupportedHeartRateValue);
			}// if //
			session.ext().store(having, 2);
			session.commit();
		}// try //
		catch (Exception e) {
			Log.e(logTag, e.getMessage(), e);
			if (e instanceof IllegalArgumentException) {
				throw ((IllegalArgumentException) e);
			}// if //
		} finally {
			if (session != null) {
				session.close();
			}// if //
		}// try //
	}// updateReport(..)

}// HeartRateReportPersistenceServiceImpl
