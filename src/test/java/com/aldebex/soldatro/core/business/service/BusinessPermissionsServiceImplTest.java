/*
 * Checks that permission answers depend on the role held by the account. The heart rate monitoring
 * function is granted to an account holding a coach and refused to one holding a practicer. A
 * function name the permissions do not define is refused even to the coach.
 */
package com.aldebex.soldatro.core.business.service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.aldebex.soldatro.core.business.BusinessPermissionsService;
import com.aldebex.soldatro.core.business.FitBoardPermissions;
import com.aldebex.soldatro.fitboard.core.bo.profiling.CoachDTO;
import com.aldebex.soldatro.fitboard.core.bo.profiling.PracticerDTO;
import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BusinessPermissionsServiceImplTest {

	@Test
	public void heartRateMonitoringIsGrantedToACoachAndRefusedToAPracticer() {
		BusinessPermissionsService coach = new BusinessPermissionsServiceImpl(new UserAccountDTO(new CoachDTO()));
		BusinessPermissionsService practicer = new BusinessPermissionsServiceImpl(new UserAccountDTO(new PracticerDTO()));

		assertTrue(coach.isValidPermission(FitBoardPermissions.HEART_RATE_MONITORING_FUNCTION_NAME));
		assertFalse(practicer.isValidPermission(FitBoardPermissions.HEART_RATE_MONITORING_FUNCTION_NAME));
		// An undefined name is expected to give false, not an exception.
		assertFalse(coach.isValidPermission("UNKNOWN_FUNCTION"));
	}
}
