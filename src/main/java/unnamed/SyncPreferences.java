/*
 * Names, on top of PreferencesHelper, the account settings store and the keys holding last sync
 * dates. These cover debriefings, supported beneficiaries' debriefings and tasks.
 */
package unnamed;

import com.aldebex.soldatro.core.technical.PreferencesHelper;

public class SyncPreferences extends PreferencesHelper {

    /**
     * This holds the same string as AccountPreferences.accountSettingsName.
     */
    public static String fitboardAccountSettingsName = "FITBOARD_ACCOUNT_SETTINGS";

    public static String trainingSessionDebriefingsLastSyncDatePreferenceName =
            "TRAINING_SESSION_DEBRIEFINGS_LAST_SYNC_DATE_PREFERENCE_NAME";

    public static String supportedBeneficiariesTrainingSessionDebriefingsLastSyncDatePreferenceName =
            "SUPPORTED_BENEFICIARIES_TRAINING_SESSION_DEBRIEFINGS_LAST_SYNC_DATE_PREFERENCE_NAME";

    public static String tasksLastSyncDatePreferenceName =
            "TASKS_LAST_SYNC_DATE_PREFERENCE_NAME";
}
