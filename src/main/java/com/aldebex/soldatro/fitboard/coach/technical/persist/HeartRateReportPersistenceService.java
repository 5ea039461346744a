/*
 * Defines persistence for a practicer's heart-rate reports. storeReport returns the local id that
 * addMeasuredRates, findReport and updateReport then take. Lookups by id, session or practicer
 * signal absence with HeartRateReportNotFoundException, and removeAllReportOf clears every report
 * of a practicer.
 */
package com.aldebex.soldatro.fitboard.coach.technical.persist;

import com.aldebex.soldatro.fitboard.core.bo.monitoring.measure.HeartRateTargetZoneDTO;
import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;
import com.aldebex.soldatro.fitboard.core.bo.reporting.HeartRateReportDTO;
import com.aldebex.soldatro.fitboard.core.bo.training.HeartRateDTO;
import com.aldebex.soldatro.fitboard.core.bo.training.TrainingSessionDTO;
import com.soldatro.core.HeartRateReportNotFoundException;

import java.util.Date;
import java.util.List;

public interface HeartRateReportPersistenceService {

    void addMeasuredRates(long localReportId, List<HeartRateDTO> heartRates) throws IllegalArgumentException;

    List<HeartRateReportDTO> findHeartRateReportAboutPracticer(UserAccountDTO practicer) throws IllegalArgumentException, HeartRateReportNotFoundException;

    HeartRateReportDTO findLightReport(TrainingSessionDTO session, UserAccountDTO practicer) throws IllegalArgumentException, HeartRateReportNotFoundException;

    HeartRateReportDTO findReport(long localReportId) throws HeartRateReportNotFoundException;

    List<HeartRateDTO> findReportMeasuresHistorySince(long reportID, java.util.Date since) throws IllegalArgumentException;

    void removeAllReportOf(UserAccountDTO practicer);

    Long storeReport(HeartRateReportDTO reportDTO) throws IllegalArgumentException;

    /**
     * Updates the report's current target zone, the date that zone was entered and the measured
     * maximum heart rate together in one call.
     */
    void updateReport(long localReportId, HeartRateTargetZoneDTO currentTargetZone, java.util.Date currentTargetZoneEntryDate, Integer measuredMaxHR) throws IllegalArgumentException;
}
