package com.soldatro.core.context;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.soldatro.core.context.impl.AloneSportivePracticeAtHomeContextImpl;
import com.soldatro.core.context.impl.AloneSportivePracticeContextImpl;
import com.soldatro.core.context.impl.AloneSportivePracticeOutdoorContextImpl;
import com.soldatro.core.context.impl.AloneSportivePracticerInClubContextImpl;
import com.soldatro.core.context.impl.ClubWithEquipmentContextImpl;
import com.soldatro.core.context.impl.HomeWithOptionalIndividualEquipmentContextImpl;
import com.soldatro.core.context.impl.OutdoorWithOptionalPublicEquipmentContextImpl;
import com.soldatro.core.context.impl.WithoutAnyEquipmentContextImpl;

/**
 * Component dedicated to: 
 * - define a context for an alone sportive practice 
 * - arbitrate between alone sportive practices
 *
 *
 */

public class SportivePracticeContextFactory {

	/**
	 * Nature of context type possible to define, based on capacity to get equipment(s)
	 *
	 */
	public enum ContextType{
		/**
		* Context for a sport practice in a club with equipments
		 */
		CLUB_WITH_EQUIPMENT("contexttype.clubwithequipment.label"),
		/**
		* Context for a sport practice at home with potentially individual equipments
		*/
		HOME_WITH_POTENTIAL_INDIVIDUAL_EQUIPMENT("contexttype.homewithpotentialindividualequipment.label"),
		/**
		* Context for outdoor sport practice (park, garden, wild, mountain,...)
		*/
		OUTDOOR_WITH_POTENTIAL_PUBLIC_EQUIPMENT("contexttype.outdoorwithpotentialpublicequipment.label"),
		/**
		 * Context for basic sport practice (anywhere, and without any potential equipment)
		 */
		WITHOUT_ANY_EQUIPMENT("contexttype.withoutanyequipment.label");
		
		/**
		* Resource code name to access to context type label in Locale resource
		 */
		private String resourceNameCode;
		
		/**
		 * Define a new context type
		 * @param resourceNameCode Resource code name to access to context type label in Locale resource 
		 */
		private ContextType(String resourceNameCode){
			// This holds a key for looking up the label in locale resources, not the displayed
			// label itself.
			this.resourceNameCode = resourceNameCode;
		}
		
		/**
		* Resource code name to access to context type label in Locale resource
		 */
		@JsonIgnore
		public String getResourceNameCode(){
			// @JsonIgnore keeps the resource key out of JSON, so the constant is written by its
			// name alone.
			return this.resourceNameCode;
		}
	}
	
	/**
	 * Create a new context for an alone sport practice, based on any possible context describing.
	 */
	public static ISportivePracticeContext aloneSportPractice(){
		// The equipment-free context backs this overload and is also the fallback of the typed
		// overload for WITHOUT_ANY_EQUIPMENT.
		return new AloneSportivePracticeContextImpl(new WithoutAnyEquipmentContextImpl());
	}

	/**
	 * Create a new context for an alone sport practice, based on context type parameter (required)
	 * @param contextType Type of context provided to practice alone sport
	 * @throws IllegalArgumentException If the context type parameter is not defined !
	 */
	public static ISportivePracticeContext aloneSportPractice(ContextType contextType) throws IllegalArgumentException{
		// A null type is rejected, never defaulted. Any type not matched by a branch below falls
		// through to the equipment-free context, so a new ContextType constant silently gets that
		// context unless a branch is added for it.
		if (contextType==null)
			throw new IllegalArgumentException("Context type parameter must be defined !");
		else
			if (ContextType.CLUB_WITH_EQUIPMENT==contextType)
				return aloneSportPracticeInClub();
			else
				if (ContextType.HOME_WITH_POTENTIAL_INDIVIDUAL_EQUIPMENT==contextType)
					return aloneSportPracticeAtHome();
				else
					if (ContextType.OUTDOOR_WITH_POTENTIAL_PUBLIC_EQUIPMENT==contextType)
						return aloneSportPracticeOutdoor();
					else
						return aloneSportPractice();
	}

	/**
	 * Create a new context for an alone sport practice, based on any context potentially describing on a basic throw away cocoon context (ie home hiding)
	 */
	public static ISportivePracticeContext aloneSportPracticeAtHome(){
		// Both the practice context and its home context are created new on each call.
		return new AloneSportivePracticeAtHomeContextImpl(new HomeWithOptionalIndividualEquipmentContextImpl());
	}

	/**
	 * Create a new context for an alone sport practice, based on any context potentially describing on a stable context facility (ie sport club, gym, fitness center,...)
	 */
	public static ISportivePracticeContext aloneSportPracticeInClub(){
		// Both the practice context and its club context are created new on each call.
		return new AloneSportivePracticerInClubContextImpl(new ClubWithEquipmentContextImpl());
	}

	/**
	 * Create a new context for an alone sport practice, based on any context potentially describing on a moving context facility (ie park, garden, wild nature places, ...)
	 */
	public static ISportivePracticeContext aloneSportPracticeOutdoor(){
		// Both the practice context and its outdoor context are created new on each call.
		return new AloneSportivePracticeOutdoorContextImpl(new OutdoorWithOptionalPublicEquipmentContextImpl());
	}
		
}
