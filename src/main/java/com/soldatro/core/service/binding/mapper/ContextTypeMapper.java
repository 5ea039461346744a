package com.soldatro.core.service.binding.mapper;

import com.soldatro.core.context.SportivePracticeContextFactory;
import com.soldatro.core.domain.model.profiling.PracticerDTO;
import com.soldatro.core.service.binding.EntityMappingCapability;

/**
 * Mapper qui implémente l'interface contrat de mapper et offre les méthodes de conversion entre les deux types gérés
 * Le Mapper offre les fonctionnalités pour les types suivants à savoir :
 * - {@code SportivePracticeContextFactory.ContextType}
 * - {@code PracticerDTO.ContextType}
 *
 * @see SportivePracticeContextFactory.ContextType
 * @see PracticerDTO.ContextType
 * @see EntityMappingCapability
 */
public class ContextTypeMapper implements EntityMappingCapability {
    /**
     * {@inheritDoc}
     *
     * @param source Objet à transformer, cette instance doit avoir une instance valide
     * @return
     * @throws IllegalArgumentException
     */
    @Override
    public Object transform(Object source) throws IllegalArgumentException {
        // A null source is rejected here, so the private build methods never receive null through
        // this entry point.
        if(source == null) throw new IllegalArgumentException("The source parameter must be defined !");
        Object result = null;

        // The direction is chosen from the runtime type. A factory context type yields the DTO
        // context type, and a DTO context type yields the factory one. Any other type is refused
        // with IllegalArgumentException.
        if(source instanceof SportivePracticeContextFactory.ContextType) result = build((SportivePracticeContextFactory.ContextType)source);
        else if(source instanceof PracticerDTO.ContextType) result = build((PracticerDTO.ContextType)source);
        else throw new IllegalArgumentException("The type of object to transform ("+source.getClass().toString()+") is not supported by the mapper !");
        return result;
    }

    /**
     * Fabrique qui permet de transformer un objet PracticerDTO.ContextType en instance de SportivePracticeContextFactory.ContextType
     * @param source Elément de type PracticerDTO.ContextType à transformer en SportivePracticeContextFactory.ContextType
     * @return
     */
    private SportivePracticeContextFactory.ContextType build(PracticerDTO.ContextType source){
        // This stays null when the constant has no counterpart. A constant added to
        // PracticerDTO.ContextType without a matching line below comes back as null rather than
        // failing.
        SportivePracticeContextFactory.ContextType result = null;

        if(source != null){
            // Constants are matched one to one, by identity, on the same name. The ifs are
            // independent, but at most one can match.
            if(source == PracticerDTO.ContextType.CLUB_WITH_EQUIPMENT) result = SportivePracticeContextFactory.ContextType.CLUB_WITH_EQUIPMENT;
            if(source == PracticerDTO.ContextType.HOME_WITH_POTENTIAL_INDIVIDUAL_EQUIPMENT) result = SportivePracticeContextFactory.ContextType.HOME_WITH_POTENTIAL_INDIVIDUAL_EQUIPMENT;
            if(source == PracticerDTO.ContextType.OUTDOOR_WITH_POTENTIAL_PUBLIC_EQUIPMENT) result = SportivePracticeContextFactory.ContextType.OUTDOOR_WITH_POTENTIAL_PUBLIC_EQUIPMENT;
            if(source == PracticerDTO.ContextType.WITHOUT_ANY_EQUIPMENT) result = SportivePracticeContextFactory.ContextType.WITHOUT_ANY_EQUIPMENT;
        }
        return result;
    }

    /**
     * Fabrique qui permet de transformer un objet SportivePracticeContextFactory.ContextType en instance de PracticerDTO.ContextType
     * @param source Elément de type SportivePracticeContextFactory.ContextType à transformer en PracticerDTO.ContextType
     * @return
     */
    private PracticerDTO.ContextType build(SportivePracticeContextFactory.ContextType source){
        // The same rule applies in this direction: an unmatched
        // SportivePracticeContextFactory.ContextType constant returns null.
        PracticerDTO.ContextType result = null;

        if(source != null){
            if(source == SportivePracticeContextFactory.ContextType.CLUB_WITH_EQUIPMENT) result = PracticerDTO.ContextType.CLUB_WITH_EQUIPMENT;
            if(source == SportivePracticeContextFactory.ContextType.HOME_WITH_POTENTIAL_INDIVIDUAL_EQUIPMENT) result = PracticerDTO.ContextType.HOME_WITH_POTENTIAL_INDIVIDUAL_EQUIPMENT;
            if(source == SportivePracticeContextFactory.ContextType.OUTDOOR_WITH_POTENTIAL_PUBLIC_EQUIPMENT) result = PracticerDTO.ContextType.OUTDOOR_WITH_POTENTIAL_PUBLIC_EQUIPMENT;
            if(source == SportivePracticeContextFactory.ContextType.WITHOUT_ANY_EQUIPMENT) result = PracticerDTO.ContextType.WITHOUT_ANY_EQUIPMENT;
        }
        return result;
    }
}
