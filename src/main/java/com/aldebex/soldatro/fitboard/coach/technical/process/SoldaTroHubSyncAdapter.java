/*
 * Runs the platform sync for the coach account. Each sync first resolves the coach account whose
 * referential id is stored in the app's private preferences. If one is found, it starts two
 * services, the contract flow and then the workout flow, each carrying that account as an extra.
 * The account is cached in a field after the first successful lookup, so later syncs reuse it
 * without reading the preferences again. When no account resolves, the sync only logs, starts
 * nothing and leaves the SyncResult untouched.
 */
package com.aldebex.soldatro.fitboard.coach.technical.process;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SyncResult;
import android.os.Bundle;
import android.util.Log;

import com.aldebex.soldatro.fitboard.Factory;
import com.aldebex.soldatro.fitboard.coach.technical.process.sync.SyncContractFlow;
import com.aldebex.soldatro.fitboard.coach.technical.process.sync.SyncWorkoutFlow;
import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;

import unnamed.ExtraKeys;
import unnamed.SyncPreferences;

public class SoldaTroHubSyncAdapter extends AbstractThreadedSyncAdapter {

    private static String logTag = SoldaTroHubSyncAdapter.class.getName();

    ContentResolver contentResolver;

    private SharedPreferences preferences;

    /**
     * Cached coach account. It stays null until a lookup finds one and is never refreshed
     * afterwards, so a later change of the stored account id is not seen by this adapter instance.
     */
    private UserAccountDTO coachAccount;


    public SoldaTroHubSyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);

        this.contentResolver = context.getContentResolver();

        this.preferences = getContext().getSharedPreferences(SyncPreferences.fitboardAccountSettingsName, Context.MODE_PRIVATE);
    }

    private UserAccountDTO resolveCoachAccount() {

        if (this.coachAccount == null) {

            if (this.preferences != null) {

                // An empty default stands for no stored account id, and the lookup is then
                // skipped, leaving the cache null.
                String accountId = this.preferences.getString(SyncPreferences.REFERENTIAL_USER_ACCOUNT_ID_PREFERENCE_NAME, "");

                if (!accountId.equals("")) {
                    try {
                        // An IllegalArgumentException from the profile service is only logged when
                        // it has a message. The field then stays null, so the next sync tries the
                        // lookup again.
                        this.coachAccount = Factory.getCoachProfileService(Factory.getUserAccountPersistenceService(getContext()), getContext()).getCoachAccount(accountId);
                    } catch (IllegalArgumentException e) {
                        if (e.getMessage() != null) {
                            Log.d(logTag, "Developer BUG : must never arrive because parameter is defined by default value (" + e.getMessage() + ")");
                        }
                    }
                }
            }
        }

        return this.coachAccount;

    }

    @Override
    public void onPerformSync(Account account, Bundle bundle, String authority, ContentProviderClient provider, SyncResult syncResult) {

        UserAccountDTO coachAccount = resolveCoachAccount();

        if (coachAccount != null) {
            Log.d(logTag, "Perform synchonizing chains about all local datas and SoldaTro Cloud datas...");

            Intent contractSynchronizingChainIntent = new Intent(getContext(), SyncContractFlow.class);

            contractSynchronizingChainIntent.putExtra(ExtraKeys.coachUserAccountKey, coachAccount);

            // startService is asynchronous, so onPerformSync returns without waiting for either
            // flow to finish and records nothing in syncResult.
            getContext().startService(contractSynchronizingChainIntent);

            Intent workoutSynchronizingChainIntent = new Intent(getContext(), SyncWorkoutFlow.class);

            workoutSynchronizingChainIntent.putExtra(ExtraKeys.coachUserAccountKey, coachAccount);

            getContext().startService(workoutSynchronizingChainIntent);

        } else {
            Log.d(logTag, "Impossible sync process about unknown owner of datas to synchronize !");
        }

    }


}
