/*
 * Converts satisfaction judgments between entity and DTO form in both directions. The target
 * subtype is chosen from the runtime class of the source, and the comment text is carried across.
 * transform rejects null, sends an entity or a DTO to the matching build method, and rejects any
 * other type. A source of a subtype not listed in the build methods yields null rather than an
 * exception.
 */
package com.soldatro.core.service.binding.mapper;

import com.soldatro.core.domain.model.monitoring.measure.Contented;
import com.soldatro.core.domain.model.monitoring.measure.ContentedDTO;
import com.soldatro.core.domain.model.monitoring.measure.Dissatisfied;
import com.soldatro.core.domain.model.monitoring.measure.DissatisfiedDTO;
import com.soldatro.core.domain.model.monitoring.measure.LittleContented;
import com.soldatro.core.domain.model.monitoring.measure.LittleContentedDTO;
import com.soldatro.core.domain.model.monitoring.measure.SatisfactionJudgment;
import com.soldatro.core.domain.model.monitoring.measure.SatisfactionJudgmentDTO;
import com.soldatro.core.domain.model.monitoring.measure.VeryDissatisfied;
import com.soldatro.core.domain.model.monitoring.measure.VeryDissatisfiedDTO;
import com.soldatro.core.domain.model.monitoring.measure.VerySatisfied;
import com.soldatro.core.domain.model.monitoring.measure.VerySatisfiedDTO;
import com.soldatro.core.service.binding.EntityMappingCapability;

/**
 * Satisfaction judgment mapper device.
 *
 */
public class SatisfactionJudgmentMapper implements EntityMappingCapability {

	
	/**
	 * Builds an entity instance based on the given corresponding DTO.
	 * @param dto the DTO
	 * @return the built VO
	 * @constraint dto != null
	 */
	private SatisfactionJudgment build(SatisfactionJudgmentDTO dto) {

		// Each test is a separate if rather than else-if. If one of these DTO classes extended
		// another, the last matching test in this order would decide the result.
		SatisfactionJudgment judgment = null;
		if(dto instanceof DissatisfiedDTO){
			judgment = new Dissatisfied();
		}
		if(dto instanceof LittleContentedDTO){
			judgment = new LittleContented();
		}
		if(dto instanceof VeryDissatisfiedDTO){
			judgment = new VeryDissatisfied();
		}
		if(dto instanceof VerySatisfiedDTO){
			judgment = new VerySatisfied();
		}
		if(dto instanceof ContentedDTO){
			judgment = new Contented();
		}
		// A DTO of none of the listed classes leaves judgment null; the comment is then not copied
		// and null is returned.
		if(judgment!=null){
			judgment.setComment(dto.getComment());
		}

		return judgment;
	}

	/**
	 * Builds a DTO based on the given corresponding entity instance.
	 * @param judgment the entity
	 * @return the built DTO
	 * @constraint the given entity is not null
	 * @constraint the given entity type is supported
	 */
	private SatisfactionJudgmentDTO build(SatisfactionJudgment judgment) {

		// Same independent-if pattern, but here Contented is tested before VerySatisfied, the
		// reverse of the DTO-to-entity order. The order matters only if those classes are related
		// by inheritance.
		SatisfactionJudgmentDTO dto = null;
		if(judgment instanceof Dissatisfied){
			dto = new DissatisfiedDTO();
		}
		if(judgment instanceof LittleContented){
			dto = new LittleContentedDTO();
		}
		if(judgment instanceof VeryDissatisfied){
			dto = new VeryDissatisfiedDTO();
		}
		if(judgment instanceof Contented){
			dto = new ContentedDTO();
		}
		if(judgment instanceof VerySatisfied){
			dto = new VerySatisfiedDTO();
		}
		// The comment is copied only when a DTO was created; an unlisted entity subtype yields
		// null.
		if(dto!=null){
			dto.setComment(judgment.getComment());
		}

		return dto;
	}

	@Override
	public Object transform(Object source) throws IllegalArgumentException {

		if(source==null){
			throw new IllegalArgumentException("The source parameter must be defined !");
		}

		Object target;
		if(source instanceof SatisfactionJudgment){
			target = build((SatisfactionJudgment)source);
		}else if(source instanceof SatisfactionJudgmentDTO){
			target = build((SatisfactionJudgmentDTO)source);
		}else{
			throw new IllegalArgumentException("The type of object to transform ("+source.getClass().toString()+") is not supported by the mapper !");
		}

		return target;
	}
}
