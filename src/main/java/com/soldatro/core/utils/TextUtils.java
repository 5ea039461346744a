/*
 * Formats text for display: it looks up a localized label for an operational service in the
 * Android string resources, and recases a string so that only its first letter is upper case.
 */
package com.soldatro.core.utils;

import android.content.Context;
import android.content.res.Resources;

import com.aldebex.soldatro.fitboard.core.R;
import com.soldatro.core.domain.model.agreement.OperationalService;

public class TextUtils {

	public static String getLabel( OperationalService opService, Context context ) throws IllegalArgumentException {
		if ( context == null ) throw new IllegalArgumentException( "The " + "context" + " parameter must be defined !" );
		// Stays null when the service is null or matches none of the five comparisons, while a
		// null context throws even if the service is null.
		String label = null;
		if ( opService != null ) {
			Resources resources = context.getResources();
			
			if ( OperationalService.SPORT_ASSISTANCE == opService ) {
				label = resources.getString( R.string.operational_service_sport_assistance_text );
			} else if ( OperationalService.WORKOUT_CUSTOMIZATION == opService ) {
				label = resources.getString( R.string.operational_service_workout_customization_text );
			} else if ( OperationalService.PERSONAL_TRAINERS_MANAGEMENT == opService ) {
				label = resources.getString( R.string.operational_service_personal_trainers_management_text );
			} else if ( OperationalService.INDIVIDUAL_STATUS_MEETING == opService ) {
				label = resources.getString( R.string.operational_service_individual_status_meeting_text );
			} else if ( OperationalService.NUTRITION_ASSISTANCE == opService ) {
				label = resources.getString( R.string.operational_service_nutrition_assistance_text );
			}
		}
		
		return label;
	}
	
	public static String onlyStartByUpper( final String input ) {
		String processed = input;
		
		// Null and empty input come back unchanged, which also keeps substring(0, 1) from failing
		// on an empty string.
		if ( input != null && !input.isEmpty() ) {
			// Lower-casing the whole string first is what lowers every later letter, so "hELLO
			// wORLD" becomes "hello world" and then "Hello world".
			final String temp = input.toLowerCase();
			processed = new StringBuffer().append( temp.substring( 0, 1 ).toUpperCase() )
											.append( temp.substring( 1, temp.length() ) )
											.toString();
		}
		
		return processed;
	}
}
