/*
 * Converts a Person entity into a PersonDTO in one direction only. transform rejects null and
 * every other type, including PersonDTO, with an IllegalArgumentException. Most fields are copied
 * as they are, while sex and body height are turned into the DTO's own encodings.
 */
package com.soldatro.core.service.binding.mapper;

import java.math.BigDecimal;

import com.soldatro.core.domain.model.monitoring.measure.MeasureUnit;
import com.soldatro.core.domain.model.profiling.Person;
import com.soldatro.core.domain.model.profiling.PersonDTO;
import com.soldatro.core.domain.model.profiling.Sex;
import com.soldatro.core.service.binding.EntityMappingCapability;

/**
 * Person datas mapper device.
 *
 */
public class PersonMapper implements EntityMappingCapability {
	
	/**
	 * Builds a DTO based on the given corresponding entity instance.
	 * @param person the entity
	 * @return the built DTO
	 * @constraint the given entity is not null
	 */
	private PersonDTO build(Person person) {
		
		
		PersonDTO dto = new PersonDTO();
		
		dto.setBirthday(person.getAge());
		dto.setCurrentPhoneNumber(person.getPhoneNumber());
		dto.setFirstName(person.getFirstName());
		dto.setLastName(person.getLastName());
		dto.setLastRemoteUpdate(person.getLastModified());
		dto.setMailAddress(person.getMailAddress());
		dto.setReferentialId(person.getId());
		
		// A null sex leaves the DTO's sex unset; any non-null value other than FEMALE is written
		// as MALE_SEX.
		if(person.getSex()!=null){
			if(person.getSex().equals(Sex.FEMALE)){
				dto.setSex(PersonDTO.FEMALE_SEX); 
			}else{
				dto.setSex(PersonDTO.MALE_SEX); 
			}
		}
		// Height is stored as whole centimeters. A centimeter value is truncated, so 180.7 gives
		// 180. A meter value is shifted two decimal places through BigDecimal.valueOf, so 1.15
		// gives 115, where 1.15 * 100 in double arithmetic gives 114.99999999999999 and truncates
		// to 114. Any other unit leaves the height unset.
		if(person.getBodyHeight()!=null && person.getBodyHeight().getUnit()!=null){
			if(person.getBodyHeight().getUnit().equals(MeasureUnit.CENTIMETER)){
				dto.setCurrentHeight(person.getBodyHeight().getValue().intValue());
			}
			if(person.getBodyHeight().getUnit().equals(MeasureUnit.METER)){
				dto.setCurrentHeight(BigDecimal.valueOf(person.getBodyHeight().getValue().doubleValue()).movePointRight(2).intValue());
			}
		}
		// The weight value is copied with no unit check or conversion.
		if(person.getBodyWeight()!=null){
			dto.setCurrentWeight(person.getBodyWeight().getWeightValue());
		}
		
		dto.setCoreRateInPulsePerMinuteWithoutActivity(person.getHeartRateInPulsePerMinuteWithoutActivity());
		dto.setMeasuredMaximumCoreRate(person.getMeasuredMaximumHeartRate());
		
		return dto;
	}

	@Override
	public Object transform(Object source) throws IllegalArgumentException{

		if(source==null){
			throw new IllegalArgumentException("The source parameter must be defined !");
		}

		Object target;
		if(source instanceof Person){
			target = build((Person)source);
		}else{
			throw new IllegalArgumentException("The type of object to transform ("+source.getClass().toString()+") is not supported by the mapper !");
		}

		return target;
	}

}
