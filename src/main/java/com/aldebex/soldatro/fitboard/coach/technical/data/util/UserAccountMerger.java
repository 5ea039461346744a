/*
 * Copies profile values from a domain Person onto a UserAccountDTO, writing into the parameter
 * named source; fields the Person leaves null, and string fields it leaves empty, keep whatever
 * the DTO already held.
 */
package com.aldebex.soldatro.fitboard.coach.technical.data.util;

import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;
import com.soldatro.core.domain.model.profiling.Person;
import com.soldatro.core.domain.model.profiling.PersonDTO;
import com.soldatro.core.domain.model.profiling.Sex;

/**
 * Management between Person and UserAccount
 *
 */
public class UserAccountMerger {

    public static void merge(final Person account, final UserAccountDTO source) {
        // If either argument is null nothing is copied and no error is raised.
        if ((account != null) && (source != null)) {
            // The Person age value is passed straight to setBirthday.
            if (account.getAge() != null)
                source.setBirthday(account.getAge());

            if (account.getFirstName() != null && !account.getFirstName().equals("")) {
                source.setFirstName(account.getFirstName());
            }

            if (account.getLastName() != null && !account.getLastName().equals("")) {
                source.setLastName(account.getLastName());
            }

            if (account.getHeartRateInPulsePerMinuteWithoutActivity() != null) {
                source.setCoreRateInPulsePerMinuteWithoutActivity(account.getHeartRateInPulsePerMinuteWithoutActivity());
            }

            // The Person id becomes the DTO's identity referential id, and the mail address below
            // becomes the login identifier.
            if (account.getId() != null && !account.getId().equals("")) {
                source.setIdentityReferentialId(account.getId());
            }

            if (account.getMeasuredMaximumHeartRate() != null) {
                source.setMeasuredMaximumCoreRate(account.getMeasuredMaximumHeartRate());
            }

            if (account.getPhoneNumber() != null && !account.getPhoneNumber().equals("")) {
                source.setCurrentPhoneNumber(account.getPhoneNumber());
            }

            if (account.getSex() != null) {
                // Sex is reduced to two DTO constants: FEMALE maps to FEMALE_SEX and every other
                // non-null value to MALE_SEX.
                source.setSex((account.getSex() == Sex.FEMALE) ? PersonDTO.FEMALE_SEX : PersonDTO.MALE_SEX);
            }

            if (account.getMailAddress() != null && !account.getMailAddress().equals("")) {
                source.setLoginIdentifierMailAddress(account.getMailAddress());
            }
        }
    }
}
