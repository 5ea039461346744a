package com.soldatro.core.service.binding.mapper;

import com.soldatro.core.domain.model.templating.TrainingSessionDebriefingTemplate;
import com.soldatro.core.domain.model.training.ExerciseWithSerieDTO;
import com.soldatro.core.service.binding.EntityMappingCapability;
import com.soldatro.core.service.binding.MapperFactory;

/**
 * Implémentation par défaut pour la transformation d'un template de debriefing de
 * séance de sport en la version locale de cet objet adaptée aux entités du domaine.
 */
public class TrainingSessionDebriefingTemplateMapper implements EntityMappingCapability {

	@SuppressWarnings("unused")
	private MapperFactory factory;

	public TrainingSessionDebriefingTemplateMapper(MapperFactory factory){

		this.factory = factory;

	}

    private ExerciseWithSerieDTO build(TrainingSessionDebriefingTemplate source){

        ExerciseWithSerieDTO target = null;

        return target;

    }

	@Override
	public Object transform(Object source) throws IllegalArgumentException {

		Object output;
		// A null source, or a source that is not a TrainingSessionDebriefingTemplate, is rejected
		// with IllegalArgumentException before build is reached.
		if(source == null) throw new IllegalArgumentException("The source parameter must be defined !");
		if(!(source instanceof TrainingSessionDebriefingTemplate)) throw new IllegalArgumentException("The type of object to transform (" + source.getClass().toString() + ") is not supported by the mapper !");

        output = build((TrainingSessionDebriefingTemplate) source);

		return output;
	}
}
