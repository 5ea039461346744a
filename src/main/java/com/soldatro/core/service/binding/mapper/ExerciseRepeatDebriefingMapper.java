package com.soldatro.core.service.binding.mapper;

import com.soldatro.core.domain.model.monitoring.measure.ExerciseRepeatDebriefing;
import com.soldatro.core.domain.model.monitoring.measure.ForcedExerciseRepeatDebriefing;
import com.soldatro.core.domain.model.training.ExerciseRepeat;
import com.soldatro.core.domain.model.training.ExerciseSerieDTO;
import com.soldatro.core.domain.model.training.LoadWeightDTO;
import com.soldatro.core.service.binding.EntityMappingCapability;
import com.soldatro.core.service.binding.MapperFactory;

/**
 * Mapper qui implémente l'interface contrat de mapper et offre les méthodes de conversion entre les deux types gérés
 * Le Mapper offre les fonctionnalités pour les types suivants à savoir :
 * - {@code ExerciseRepeat}
 * - {@code ExerciseRepeatDebriefing}
 * - {@code ExerciseSerieDTO}
 *
 * @see ExerciseRepeat
 * @see ExerciseRepeatDebriefing
 * @see ExerciseSerieDTO
 * @see EntityMappingCapability
 */
public class ExerciseRepeatDebriefingMapper implements EntityMappingCapability {

    /**
     * Fabrique de mapper qui permet d'obtenir un mapper adapté en fonction du type de l'objet à transformer
     */
    private MapperFactory factory;

    /**
     * Injection de la dépendance objet {@link MapperFactory} qui est utilisée pour obtenir des instances de mappers adaptées aux besoins
     * @param factory Objet Dependency qui sera initialisé
     */
    public ExerciseRepeatDebriefingMapper(MapperFactory factory) {
        // The factory maps the weights, so it must be set before a repeat or debriefing with a
        // weight is transformed.
        this.factory = factory;
    }

    /**
     * Implémentation de la méthode d'interface qui permet de transformer les instances supportées par le mapper vers les types appropriées
     * @param source Objet à transformer, cette instance doit avoir une instance valide
     * @return
     * @throws IllegalArgumentException
     */
    @Override
    public Object transform(Object source) throws IllegalArgumentException {
        if(source == null) throw new IllegalArgumentException("The source parameter must be defined !");

        ExerciseSerieDTO result = null;
        // ExerciseRepeatDebriefing is tested before ExerciseRepeat. Both paths return an
        // ExerciseSerieDTO.
        if(source instanceof ExerciseRepeatDebriefing) result = build((ExerciseRepeatDebriefing)source);
        else if(source instanceof ExerciseRepeat) result = build((ExerciseRepeat)source);
        else throw new IllegalArgumentException("The type of object to transform ("+source.getClass().toString()+") is not supported by the mapper !");

        return result;
    }

    /**
     * Fabrique qui permet de transformer un objet debriefing en une représentation de ce dernier sous forme d'objet de transfer
     * @param source
     * @return
     */
    private ExerciseSerieDTO build(ExerciseRepeatDebriefing source){
        // When a planned repeat exists, its DTO replaces this one. The planned count and weight
        // are kept, and the measured values are added on top.
        ExerciseSerieDTO dto = new ExerciseSerieDTO();
        //Transfert dans l'ordre des éléments
        if(source.getPlanned() != null) dto = build(source.getPlanned());
        //Définie la date du démarrage
        dto.setStarted(source.getMeasureDate());
        // Started and finalized both receive measureDate, so the resulting serie spans no measured
        // time.
        dto.setExecutedRepeatsCount(source.getCount());
        //On renseigne la dernier date
        dto.setFinalized(source.getMeasureDate());
        //On gère le transfert du poids si la valeur a été indiquée
        if(source.getSupportedWeight() != null)
            dto.setAppliedWeight((LoadWeightDTO) factory.getMapper(source.getSupportedWeight()).transform(source.getSupportedWeight()));

        //On valorise de base l'exécution dans tous les cas et on reporte plus bas l'instance à cause d'héritage
        dto.setCurrentStatus(ExerciseSerieDTO.EXECUTED_STATUS);
        //On met à jour la valeur d'exécution à cause de l'héritage
        if(source instanceof ForcedExerciseRepeatDebriefing) dto.setCurrentStatus(ExerciseSerieDTO.FORCED_STATUS);

        // Status is EXECUTED unless the source is a ForcedExerciseRepeatDebriefing, which sets
        // FORCED after the default; that order must be kept.
        return dto;
    }

    /**
     * Fabrique qui permet de transformer un amorce de repetition en une présentation de tranfert équivalent
     * @param source
     * @return
     */
    private ExerciseSerieDTO build(ExerciseRepeat source){
        ExerciseSerieDTO dto = new ExerciseSerieDTO();

        // A null loop leaves the count unset; intValue narrows the Long, so values beyond the int
        // range wrap.
        if(source.getLoopToExecute() != null) dto.setToExecuteRepeatsCount(source.getLoopToExecute().intValue());
        // The factory mapper for the weight must return a LoadWeightDTO.
        if(source.getWeightToApply() != null)
            dto.setToApplyWeight((LoadWeightDTO) factory.getMapper(source.getWeightToApply()).transform(source.getWeightToApply()));

        return dto;
    }
}
