package com.aldebex.soldatro.core.business;

/**
 * Tells which functions of the application the account it was built for may use.
 * The function names are those of {@link FitBoardPermissions}.
 */
public interface BusinessPermissionsService {

	/**
	 * @param functionName The name of the function.
	 * @return True when the account may use the function.
	 */
	public boolean isValidPermission(String functionName);
}
