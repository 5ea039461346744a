/*
 * Converts measure units between the entity form and the DTO form in both directions through one
 * catalog map, which getMeasuresCatalog builds for each mapper instance. transform rejects null
 * and unsupported types. It then sends an entity unit to a direct map lookup, and a DTO unit to a
 * scan of the map's entries for the key whose value is that same object. Both directions return
 * null for a unit with no catalog entry, so the catalog alone decides which units convert.
 */
package com.soldatro.core.service.binding.mapper;

import com.soldatro.core.domain.model.monitoring.measure.InternationalMetricUnitDTO;
import com.soldatro.core.domain.model.monitoring.measure.MeasureUnit;
import com.soldatro.core.service.binding.EntityMappingCapability;

import java.util.HashMap;
import java.util.Map;

/***
 * Maps the entity to the DTO data and conversely.
 * 
 */
public class MeasureUnitMapper implements EntityMappingCapability {
	
	/** Mapper's map **/
	private Map<MeasureUnit, InternationalMetricUnitDTO> mapping = getMeasuresCatalog();

	/**
	 * Builds a DTO based on the given corresponding entity unit.
	 * @param unit the entity unit
	 * @return the built DTO
	 * @constraint unit != null
	 */
	 private InternationalMetricUnitDTO build(MeasureUnit unit) {

		// Hash lookup using the entity unit's equals and hashCode. A unit absent from the catalog
		// gives null rather than an exception, for example a MeasureUnit constant added without a
		// matching put in getMeasuresCatalog.
		return mapping.get(unit);
	}
	 /**
	 * Builds an entity instance based on the given corresponding DTO.
	 * @param dto the DTO
	 * @return the built VO
	 * @constraint dto != null
	 */
	 private MeasureUnit build(InternationalMetricUnitDTO dto) {

		 // Null is the result when no catalog value matches the DTO.
		 MeasureUnit unit = null;
			
			// The reverse lookup is a linear scan over all entries because the map is keyed only
			// by entity unit. HashMap iteration order is unspecified, so if two keys ever shared
			// one DTO, the key returned would depend on that order.
			for (Map.Entry<MeasureUnit, InternationalMetricUnitDTO> entry : mapping.entrySet()) {
				//if corresponding unit
				if (dto == entry.getValue()) {
					// The test above uses reference identity, so a DTO that is equal by equals but
					// is a distinct object does not match, and the method returns null.
					unit = entry.getKey();
					// Stops at the first match instead of scanning the remaining entries.
					break;
				}
			}

			return unit;
		}
	/**
	 * Gets the full code/string map (conversion purpose) for measures.
	 * @return code/string map
	 */

	@SuppressWarnings("unchecked")
	private static Map<MeasureUnit, InternationalMetricUnitDTO> getMeasuresCatalog() {

		// Raw HashMap, hence the unchecked suppression; it is returned as the typed map, and a key
		// put twice would keep only its last value.
		Map catalog = new HashMap();
		
		// One pair per unit, mapping an entity constant to the DTO constant of the same name. A
		// unit missing here makes transform return null in both directions.
		catalog.put(MeasureUnit.CALORIE, InternationalMetricUnitDTO.CALORIE);
	    catalog.put(MeasureUnit.CENTIMETER, InternationalMetricUnitDTO.CENTIMETER);
	    catalog.put(MeasureUnit.DAY, InternationalMetricUnitDTO.DAY);
	    catalog.put(MeasureUnit.HORSEPOWER, InternationalMetricUnitDTO.HORSEPOWER);
	    catalog.put(MeasureUnit.HOUR, InternationalMetricUnitDTO.HOUR);
	    catalog.put(MeasureUnit.KILOMETER, InternationalMetricUnitDTO.KILOMETER);
	    catalog.put(MeasureUnit.MILE, InternationalMetricUnitDTO.MILE);
	    catalog.put(MeasureUnit.KILOWATT, InternationalMetricUnitDTO.KILOWATT);
	    catalog.put(MeasureUnit.LENGTH_CENTIMETER, InternationalMetricUnitDTO.LENGTH_CENTIMETER);
	    catalog.put(MeasureUnit.LENGTH_INCH, InternationalMetricUnitDTO.LENGTH_INCH);
	    catalog.put(MeasureUnit.LENGTH_METER, InternationalMetricUnitDTO.LENGTH_METER);
	    catalog.put(MeasureUnit.METER, InternationalMetricUnitDTO.METER);
	    catalog.put(MeasureUnit.MINIMETER, InternationalMetricUnitDTO.MINIMETER);
	    catalog.put(MeasureUnit.MINUTE, InternationalMetricUnitDTO.MINUTE);
	    catalog.put(MeasureUnit.MONTH, InternationalMetricUnitDTO.MONTH);
	    catalog.put(MeasureUnit.PERCENT_SLOPE, InternationalMetricUnitDTO.PERCENT_SLOPE);
	    catalog.put(MeasureUnit.QUARTER, InternationalMetricUnitDTO.QUARTER);
	    catalog.put(MeasureUnit.REVOLUTIONS_PER_MINUTE, InternationalMetricUnitDTO.REVOLUTIONS_PER_MINUTE);
	    catalog.put(MeasureUnit.SECOND, InternationalMetricUnitDTO.SECOND);
	    catalog.put(MeasureUnit.QUANTITY, InternationalMetricUnitDTO.QUANTITY);
	    catalog.put(MeasureUnit.CURRENCY_EURO, InternationalMetricUnitDTO.CURRENCY_EURO);
	    catalog.put(MeasureUnit.CURRENCY_USDOLLAR, InternationalMetricUnitDTO.CURRENCY_USDOLLAR);
	    catalog.put(MeasureUnit.CURRENCY_JAPANESEYEN, InternationalMetricUnitDTO.CURRENCY_JAPANESEYEN);
	    catalog.put(MeasureUnit.CURRENCY_POUNDSTERLING, InternationalMetricUnitDTO.CURRENCY_POUNDSTERLING);
	    catalog.put(MeasureUnit.CURRENCY_AUSTRALIANDOLLAR, InternationalMetricUnitDTO.CURRENCY_AUSTRALIANDOLLAR);
	    catalog.put(MeasureUnit.CURRENCY_SWISSFRANC, InternationalMetricUnitDTO.CURRENCY_SWISSFRANC);
	    catalog.put(MeasureUnit.CURRENCY_CANADIANDOLLAR, InternationalMetricUnitDTO.CURRENCY_CANADIANDOLLAR);
	    catalog.put(MeasureUnit.CURRENCY_MEXICANPESO, InternationalMetricUnitDTO.CURRENCY_MEXICANPESO);
	    catalog.put(MeasureUnit.CURRENCY_CHINESEYUAN, InternationalMetricUnitDTO.CURRENCY_CHINESEYUAN);
	    catalog.put(MeasureUnit.CURRENCY_NEWZEALANDDOLLAR, InternationalMetricUnitDTO.CURRENCY_NEWZEALANDDOLLAR);
	    catalog.put(MeasureUnit.CURRENCY_SWEDISHKRONA, InternationalMetricUnitDTO.CURRENCY_SWEDISHKRONA);
	    catalog.put(MeasureUnit.CURRENCY_RUSSIANRUBIE, InternationalMetricUnitDTO.CURRENCY_RUSSIANRUBIE);
	    catalog.put(MeasureUnit.CURRENCY_HONGKONGDOLLAR, InternationalMetricUnitDTO.CURRENCY_HONGKONGDOLLAR);
	    catalog.put(MeasureUnit.CURRENCY_NORWEGIANKRONE, InternationalMetricUnitDTO.CURRENCY_NORWEGIANKRONE);
	    catalog.put(MeasureUnit.CURRENCY_SINGAPOREDOLLAR, InternationalMetricUnitDTO.CURRENCY_SINGAPOREDOLLAR);
	    catalog.put(MeasureUnit.CURRENCY_TURKISHLIRA, InternationalMetricUnitDTO.CURRENCY_TURKISHLIRA);
	    catalog.put(MeasureUnit.CURRENCY_SOUTHKOREANWON, InternationalMetricUnitDTO.CURRENCY_SOUTHKOREANWON);
	    catalog.put(MeasureUnit.CURRENCY_SOUTHAFRICANRAND, InternationalMetricUnitDTO.CURRENCY_SOUTHAFRICANRAND);
	    catalog.put(MeasureUnit.CURRENCY_BRAZILIANREAL, InternationalMetricUnitDTO.CURRENCY_BRAZILIANREAL);
	    catalog.put(MeasureUnit.CURRENCY_INDIANRUPEE, InternationalMetricUnitDTO.CURRENCY_INDIANRUPEE);
	    catalog.put(MeasureUnit.SPEED_FEET_PER_SECOND, InternationalMetricUnitDTO.SPEED_FEET_PER_SECOND);
	    catalog.put(MeasureUnit.SPEED_KILOMETER_PER_HOUR, InternationalMetricUnitDTO.SPEED_KILOMETER_PER_HOUR);
	    catalog.put(MeasureUnit.SPEED_MILE_PER_HOUR, InternationalMetricUnitDTO.SPEED_MILE_PER_HOUR);
	    catalog.put(MeasureUnit.STRIDES_PER_MINUTE, InternationalMetricUnitDTO.STRIDES_PER_MINUTE);
	    catalog.put(MeasureUnit.WATT, InternationalMetricUnitDTO.WATT);
	    catalog.put(MeasureUnit.WEEK, InternationalMetricUnitDTO.WEEK);
	    catalog.put(MeasureUnit.WEIGHT_KILOGRAM, InternationalMetricUnitDTO.WEIGHT_KILOGRAM);
	    catalog.put(MeasureUnit.WEIGHT_MILLIGRAM, InternationalMetricUnitDTO.WEIGHT_MILLIGRAM);
	    catalog.put(MeasureUnit.WEIGHT_OUNCE, InternationalMetricUnitDTO.WEIGHT_OUNCE);
	    catalog.put(MeasureUnit.WEIGHT_POUND, InternationalMetricUnitDTO.WEIGHT_POUND);
	    catalog.put(MeasureUnit.YEAR, InternationalMetricUnitDTO.YEAR);
	    
		
		// A fresh map is built on each call, so each mapper instance owns its own catalog.
		return catalog;
	}

	@Override
	public Object transform(Object source) throws IllegalArgumentException {

		 // A null source is rejected up front because neither build method checks for null.
		 if(source==null){
		 throw new IllegalArgumentException("The source parameter must be defined !");
	}

	 Object target;
	 // Entity units are tested first. A source that is neither type falls through to the
	 // exception, with its class name in the message.
	 if(source instanceof MeasureUnit){
	 target = build((MeasureUnit)source);
	 }else if(source instanceof InternationalMetricUnitDTO){
	 target = build((InternationalMetricUnitDTO)source);
	 }else{
	 throw new IllegalArgumentException("The type of object to transform ("+source.getClass().toString()+") is not supported by the mapper !");
	 }

	 // May be null when the unit has no catalog entry, so callers must handle null even though no
	 // exception is raised.
	 return target;
	 }

}
