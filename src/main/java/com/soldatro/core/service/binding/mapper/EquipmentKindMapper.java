package com.soldatro.core.service.binding.mapper;

import com.soldatro.core.domain.model.Presentation;
import com.soldatro.core.domain.model.environment.EquipmentKind;
import com.soldatro.core.domain.model.environment.EquipmentKindDTO;
import com.soldatro.core.service.binding.EntityMappingCapability;

/**
 * Mapper qui implémente l'interface contrat de mapper et offre les méthodes de conversion entre les deux types gérés
 * Le Mapper offre les fonctionnalités pour les types suivants à savoir :
 * - {@code EquipmentKind}
 * - {@code EquipmentKindDTO}
 *
 * @see EquipmentKind
 * @see EquipmentKindDTO
 * @see EntityMappingCapability
 */
public class EquipmentKindMapper implements EntityMappingCapability {
    /**
     * {@inheritDoc}
     *
     * @param source Objet à transformer, cette instance doit avoir une instance valide
     * @return
     * @throws IllegalArgumentException
     */
    @Override
    public Object transform(Object source) throws IllegalArgumentException {
        // Null is rejected up front, so the build methods can dereference source without checks.
        if(source == null) throw new IllegalArgumentException("The source parameter must be defined !");
        Object result = null;

        if(source instanceof EquipmentKind) result = build((EquipmentKind)source);
        else if(source instanceof EquipmentKindDTO) result = build((EquipmentKindDTO)source);
        else throw new IllegalArgumentException("The type of object to transform ("+source.getClass().toString()+") is not supported by the mapper !");
        return result;
    }

    private EquipmentKind build(EquipmentKindDTO source){
        // A Presentation is created only when the description is non-null and non-empty. A label
        // given without a description is dropped, so such a DTO loses its label on a round trip.
        EquipmentKind equipmentKind = new EquipmentKind();

        //Ajout éventuel du descriptif
        if(source.getDescribe() != null && !source.getDescribe().equals("")){
            Presentation presentation = new Presentation();
            presentation.setDescribe(source.getDescribe());
            // Only null is filtered here, so an empty label is still copied.
            if(source.getLabel() != null) presentation.setLabel(source.getLabel());

            equipmentKind.setDescribe(presentation);
        }
        return equipmentKind;
    }

    private EquipmentKindDTO build(EquipmentKind source){
        EquipmentKindDTO equipmentKindDTO = new EquipmentKindDTO();

        //Ajout éventuel du descriptif
        if(source.getDescribe() != null){
            // Description and label are copied as they are and may be null. When the entity has no
            // Presentation, both DTO fields stay unset.
            equipmentKindDTO.setDescribe(source.getDescribe().getDescribe());
            equipmentKindDTO.setLabel(source.getDescribe().getLabel());
        }
        return equipmentKindDTO;
    }
}
