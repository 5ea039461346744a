/*
 * Maps a sportive practice context type to a drawable icon resource id, one branch per known type,
 * and rejects a null type with an exception.
 */
package com.soldatro.core.utils;

import com.aldebex.soldatro.fitboard.core.R;
import com.soldatro.core.context.SportivePracticeContextFactory.ContextType;

public class DomainDrawableHelper {
	
	/**
	 * 
	 * @param type : the context type
	 * @return an icon resource id
	 * @throws IllegalArgumentException The {@code type} parameter must be defined !
	 */
	public int getIconResourceId( ContextType type ) throws IllegalArgumentException {
		if ( type == null ) throw new IllegalArgumentException( "The " + "type" + " parameter must be defined !" );
		
		int resource = -1;
		if ( type != null ) {
			
			if ( type == ContextType.CLUB_WITH_EQUIPMENT ) {
				resource = R.drawable.ic_club_community;
				
			} else if ( type == ContextType.HOME_WITH_POTENTIAL_INDIVIDUAL_EQUIPMENT ) {
				resource = R.drawable.ic_home;
				
			} else if ( type == ContextType.OUTDOOR_WITH_POTENTIAL_PUBLIC_EQUIPMENT ) {
				resource = R.drawable.ic_outdoor;
				
			} else if ( type == ContextType.WITHOUT_ANY_EQUIPMENT ) {
				resource = R.drawable.ic_everywhere;
			} else {
				// Any type outside the four compared falls back here to the same icon as
				// WITHOUT_ANY_EQUIPMENT, so every non-null type gets a drawable id.
				resource = R.drawable.ic_everywhere;
			}
		}
		
		return resource;
	}
}
