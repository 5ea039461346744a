package com.aldebex.soldatro.core.business.service;

import com.aldebex.soldatro.core.business.BusinessPermissionsService;
import com.aldebex.soldatro.core.business.FitBoardPermissions;
import com.aldebex.soldatro.fitboard.core.bo.profiling.CoachDTO;
import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Permissions given by the role of the account: a coach may follow the heart rate of his
 * practicers and send them their connection data; any other role (a practicer) or an account
 * without role may use none of these functions.
 */
public class BusinessPermissionsServiceImpl implements BusinessPermissionsService {

	/** Functions that the coach role may use. */
	private static final Set<String> COACH_FUNCTIONS = Collections.unmodifiableSet(new HashSet<String>(Arrays.asList(
			FitBoardPermissions.HEART_RATE_MONITORING_FUNCTION_NAME,
			FitBoardPermissions.SEND_PRACTICER_CONNECTION_DATAS_FUNCTION_NAME)));

	/** Functions granted to the account, resolved once from its role. */
	private final Set<String> grantedFunctions;

	/**
	 * @param aMoveManager The account whose permissions are asked.
	 * @throws IllegalArgumentException when the account is null.
	 */
	public BusinessPermissionsServiceImpl(final UserAccountDTO aMoveManager) throws IllegalArgumentException {
		if (aMoveManager == null) {
			throw new IllegalArgumentException("The account whose permissions are asked must be defined !");
		}
		if (aMoveManager.getRole() instanceof CoachDTO) {
			this.grantedFunctions = COACH_FUNCTIONS;
		} else {
			this.grantedFunctions = Collections.emptySet();
		}
	}

	@Override
	public boolean isValidPermission(String functionName) {
		return functionName != null && this.grantedFunctions.contains(functionName);
	}
}
