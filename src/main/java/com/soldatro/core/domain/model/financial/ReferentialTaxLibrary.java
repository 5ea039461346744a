/*
 * Chooses the sales tax for a service and a country. toApply rejects a null country. For a null
 * service, or for any of the five services it lists, it delegates to defaultSaleApply. That method
 * builds a new GENERAL_SALE Tax for France (TVA, 0.20) or the United States (0.235) by comparing
 * ISO3 country codes, and returns null for any other country. A service outside the list also gets
 * null.
 */
package com.soldatro.core.domain.model.financial;

import com.soldatro.core.domain.model.agreement.OperationalService;

import java.util.Locale;

public class ReferentialTaxLibrary {

	/**
	 * Only the country part of the Locale counts, so a Locale for English in France still gets
	 * TVA, and a Locale with no country gets null.
	 */
	private static Tax defaultSaleApply(Locale locCountry) throws IllegalArgumentException{

		
		if(locCountry == null) {
			throw new IllegalArgumentException("The country parameter must be defined !");
		}
		
		Tax toApply = null;
		//Default VAT
		if(locCountry.getISO3Country().equals(Locale.FRANCE.getISO3Country())) {
			toApply =  new Tax("TVA", 0.20, locCountry.getISO3Country(), Tax.TYPE.GENERAL_SALE);
		}
		
		if(locCountry.getISO3Country().equals(Locale.US.getISO3Country())) {
			toApply = new Tax("General tax", 0.235, locCountry.getISO3Country(), Tax.TYPE.GENERAL_SALE);
		}
		
		return toApply;
	}
	public static Tax toApply(OperationalService opeServ, Locale locCountry) throws IllegalArgumentException{

		if(locCountry == null) {
			throw new IllegalArgumentException("The country parameter must be defined !");
		}
		
		Tax toApply = null;
		
		if(opeServ != null) {

			 if(OperationalService.SPORT_ASSISTANCE == opeServ) {
				toApply = defaultSaleApply(locCountry);
			} 

			if(OperationalService.INDIVIDUAL_STATUS_MEETING == opeServ) {
				toApply = defaultSaleApply(locCountry);
			}

			if(OperationalService.NUTRITION_ASSISTANCE == opeServ) {
				toApply = defaultSaleApply(locCountry);
			}

			if(OperationalService.WORKOUT_CUSTOMIZATION == opeServ) {
				toApply = defaultSaleApply(locCountry);
			}
			 
			if(OperationalService.PERSONAL_TRAINERS_MANAGEMENT == opeServ) {
				toApply = defaultSaleApply(locCountry);
			}

		}
		else {
			//Default VAT
			toApply = defaultSaleApply(locCountry);
		}
		
		return toApply;
	}

}
