/*
 * Holds the catalog of predefined equipment kinds in one locale, fixed at construction. The
 * constructor builds one EquipmentKind per supported id, with an I18nEquipmentKindBuilder driven
 * by an EquipmentKindBuildManager, and stores each in a HashSet. findAll, findByLabel and
 * findManufacturer read that set. find builds a fresh instance on every call instead.
 */
package com.soldatro.core.domain.model.environment;

import com.soldatro.core.domain.model.environment.factories.I18nEquipmentKindBuilder;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

public class ReferentialEquipmentKindLibrary{

	/**
	 * EquipmentKind declares no equals or hashCode, so the set keeps each built instance by
	 * identity and never merges kinds with the same content.
	 */
	private HashSet<EquipmentKind> repository=new HashSet<EquipmentKind>();
	
	private java.util.Locale language;
		
	//---------------------------------------------------------------------------------
	
	public ReferentialEquipmentKindLibrary(java.util.Locale language) throws IllegalArgumentException{
		// The catalog is loaded here. A null language throws IllegalArgumentException before any
		// entry is built.
		super();
		this.language=language;
		
		this.loadCatalog(this.language);
	}
	//---------------------------------------------------------------------------------
	
	private ReferentialEquipmentKingID[] findAllSupportedID(){
		// Lists all 23 constants of the id enum, in an order of its own. A constant added to the
		// enum is loaded only if it is also added here.
		ReferentialEquipmentKingID[] repository = 
			{
				ReferentialEquipmentKingID.ROWING_MACHINE_MATRIX,
				ReferentialEquipmentKingID.BIKE_ELLIPTICAL_TECHNOGYM,
				ReferentialEquipmentKingID.BIKE_STATIC_TECHNOGYM,
				ReferentialEquipmentKingID.STEPPER_PRECOR,
				ReferentialEquipmentKingID.TREADMILL_LIFEFITNESS,
				ReferentialEquipmentKingID.DUMBBELL_TECHNOGYM,
				ReferentialEquipmentKingID.FITNESSBALL,
				ReferentialEquipmentKingID.GYMBALL_BOSU_HPF,
				ReferentialEquipmentKingID.BIKE_RECUMBENT_PRECOR,
				ReferentialEquipmentKingID.BIKE_INDOORGROUPCYCLING_MATRIX,
				ReferentialEquipmentKingID.CLIMBER_MATRIX,
				ReferentialEquipmentKingID.BENCH_DECLINE_MATRIX,
				ReferentialEquipmentKingID.BENCH_INCLINE_MATRIX,
				ReferentialEquipmentKingID.BENCH_FLAT_TECHNOGYM,
				ReferentialEquipmentKingID.BENCH_FLAT_MATRIX,
				ReferentialEquipmentKingID.PRESS_LINEAR_INCLINE_TECHNOGYM,
				ReferentialEquipmentKingID.RACK_SQUAT_MATRIX,
				
				ReferentialEquipmentKingID.LEG_EXTENSION_MATRIX,
				ReferentialEquipmentKingID.LEG_CURL_MATRIX,
				ReferentialEquipmentKingID.PULLDOWN_MATRIX,
				ReferentialEquipmentKingID.PRESS_SHOULDER_MATRIX,
				
				
				ReferentialEquipmentKingID.PULLING_MACHINE_HORIZONTAL_MATRIX,
				ReferentialEquipmentKingID.PULLING_MACHINE_HIGHPULLEY_TECHNOGYM

			}; 
		return repository;
	}

	private void loadCatalog(java.util.Locale language) throws IllegalArgumentException{
		
		if(language==null) throw new IllegalArgumentException("The language parameter must be defined !");
		
		ReferentialEquipmentKingID[] ids=this.findAllSupportedID();
		
		for(int i=0;i<ids.length;i++) {
			ReferentialEquipmentKingID anID=ids[i];
			
			// Each id gets its own builder and manager. build must run before getResult reads the
			// finished kind.
			EquipmentKindBuilder builder=new I18nEquipmentKindBuilder(language, anID);
			EquipmentKindBuildManager manager=new EquipmentKindBuildManager(builder);
			manager.build();
			
			this.repository.add(builder.getResult());		
		}
	}
	
	//---------------------------------------------------------------------------------

	public static Locale[] supportedLanguages(){
		// A new array is returned on each call, so callers cannot alter the list of two locales.
		return new Locale[] {Locale.ENGLISH,Locale.FRENCH};
	}
	//---------------------------------------------------------------------------------
	
	public EquipmentKind find(ReferentialEquipmentKingID id) {
		// The stored set is not consulted. The result is a new object, distinct from and not
		// contained in the set returned by findAll.
		EquipmentKindBuilder builder=new I18nEquipmentKindBuilder(this.language, id);
		EquipmentKindBuildManager manager=new EquipmentKindBuildManager(builder);
		manager.build();
		EquipmentKind result=builder.getResult();
		return result;
	}
	
	//---------------------------------------------------------------------------------

	public Set<EquipmentKind> findAll(){
		// The view cannot be modified, but it reflects the library's own set.
		return Collections.unmodifiableSet(this.repository);
	}
	
	//---------------------------------------------------------------------------------
	
	public EquipmentKind findByLabel(String label) {
		EquipmentKind result=null;
		
		// A null or empty label gives null. Otherwise the label is trimmed and compared, ignoring
		// case, with each stored label. The first match in HashSet order wins, so which of several
		// equal labels is returned is unspecified. Every stored kind must have a presentation with
		// a non-null label, or a NullPointerException is thrown.
		if(label==null || label.equals("")) return null;
		
		Iterator<EquipmentKind> ps=this.repository.iterator();
		while(ps.hasNext() && result==null) {
				EquipmentKind candidat=ps.next();
				if(label.trim().equalsIgnoreCase(candidat.getDescribe().getLabel().trim())) {
					result=candidat;
				}
		}
		if(result!=null) return result;
		return null;
	}
	
	//---------------------------------------------------------------------------------
	
	public Set<EquipmentKind> findManufacturer(String brand_manufacturer){
		
		Iterator<EquipmentKind> eks=this.repository.iterator();
		Set<EquipmentKind> result=new HashSet<EquipmentKind>();
		
		while(eks.hasNext()) {
			EquipmentKind ek=eks.next();
			// Brands are trimmed and compared ignoring case, and kinds without a brand are
			// skipped. A null argument throws NullPointerException once an entry with a brand is
			// reached. A non-empty result cannot be modified; an empty result is a plain
			// modifiable HashSet.
			if(ek.getManufacturerBrand()!=null && brand_manufacturer.trim().equalsIgnoreCase(ek.getManufacturerBrand().trim())) {
				result.add(ek);
			}
		}
		if(!result.isEmpty()) return Collections.unmodifiableSet(result);
		return result;
	}

}
