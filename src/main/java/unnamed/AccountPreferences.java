/*
 * Supplies the preferences store name for account settings, extending PreferencesHelper.
 */
package unnamed;

import com.aldebex.soldatro.core.technical.PreferencesHelper;

public class AccountPreferences extends PreferencesHelper {

    public static String accountSettingsName = "FITBOARD_ACCOUNT_SETTINGS";

}
