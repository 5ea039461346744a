/*
 * Collects shared string keys for passing values between components. Each literal key equals its
 * field name without "Key", with the first letter capitalised, except readOnlyMode. The event keys
 * are built from event class names instead.
 */
package unnamed;

import com.aldebex.soldatro.fitboard.coach.notification.receiver.ToastEventNotificationReceiver;
import com.aldebex.soldatro.fitboard.core.events.PersonHeartRateShortHistoryRequestEvent;
import com.aldebex.soldatro.fitboard.core.events.PersonHeartRateShortHistoryResponseEvent;
import com.aldebex.soldatro.fitboard.core.events.PersonHeartRateSurveyStatusRequestEvent;

public class ExtraKeys {

    public static String heartRateDeviceAddressKey = "HeartRateDeviceAddress";
    public static String practicerFCMaxKey = "PracticerFCMax";

    public static String heartRateDeviceKey = "HeartRateDevice";
    public static String userAccountKey = "UserAccount";
    public static String buttonTextKey = "ButtonText";
    public static String addedPracticersCountKey = "AddedPracticersCount";
    public static String trainingSessionPlannedDateKey = "TrainingSessionPlannedDate";
    public static String trainingSessionTechnicalIdKey = "TrainingSessionTechnicalId";
    public static String coachAccountLocalTechnicalIdKey = "CoachAccountLocalTechnicalId";
    public static String trainingSessionDebriefingTechnicalIdKey = "TrainingSessionDebriefingTechnicalId";
    public static String exerciseExecutedDateKey = "ExerciseExecutedDate";
    public static String updatedPracticerAccountKey = "UpdatedPracticerAccount";
    public static String updatedCoachAccountKey = "UpdatedCoachAccount";
    /**
     * This is the only literal key that starts with a lowercase letter, so lookups must use this
     * exact case.
     */
    public static String readOnlyModeKey = "readOnlyMode";
    public static String coachUserAccountKey = "CoachUserAccount";
    public static String causeTaskKey = "CauseTask";
    public static String practicersCatalogSearchEntryKey = "PracticersCatalogSearchEntry";
    public static String deletedTrainingSessionKey = "DeletedTrainingSession";
    public static String updatedExerciseKey = "UpdatedExercise";
    public static String deletedExerciseKey = "DeletedExercise";
    public static String physicalFeelingKey = "PhysicalFeeling";
    public static String healthProblemsListKey = "HealthProblemsList";
    public static String trainingSessionEndDateKey = "TrainingSessionEndDate";
    public static String trainingSessionStartDateKey = "TrainingSessionStartDate";
    public static String practicerUpdateViewPanelToDisplayKey =
            "PracticerUpdateViewPanelToDisplay";
    public static String healthHistoryKey = "HealthHistory";
    public static String bodyMassIndexHistoryKey = "BodyMassIndexHistory";

    public static String tabObserverTagNameKey = "TabObserverTagName";
    /**
     * getName gives the fully qualified class name, so moving or renaming the event class changes
     * both this value and the key built from it.
     */
    public static final String shortHistoryRequestEventName =
            PersonHeartRateShortHistoryRequestEvent.class.getName();
    /**
     * The extra key is the full class name plus "_EVT", for example
     * "com.aldebex.soldatro.fitboard.core.events.PersonHeartRateShortHistoryRequestEvent_EVT".
     */
    public static final String shortHistoryRequestEventKey =
            shortHistoryRequestEventName + "_EVT";
    /**
     * This follows the same pattern for the response event: the key below is this name plus
     * "_EVT".
     */
    public static final String shortHistoryResponseEventName =
            PersonHeartRateShortHistoryResponseEvent.class.getName();
    public static final String shortHistoryResponseEventKey =
            shortHistoryResponseEventName + "_EVT";
    /**
     * This uses the same name-plus-"_EVT" pattern for the survey status request event.
     */
    public static final String surveyStatusRequestEventName =
            PersonHeartRateSurveyStatusRequestEvent.class.getName();
    /**
     * Each name field must be declared above the key that uses it, because Java rejects a forward
     * reference by simple name in a static initializer.
     */
    public static final String surveyStatusRequestEventKey =
            surveyStatusRequestEventName + "_EVT";

    /**
     * Only the receiver's class name is kept here; no "_EVT" key is derived from it.
     */
    public static final String toastEventNotificationReceiverName =
            ToastEventNotificationReceiver.class.getName();
    /**
     * This is a plain literal key, unlike the class-derived values above it.
     */
    public static String toastMessageKey = "ToastMessage";
}
