package com.soldatro.core.service.binding.mapper;

import com.soldatro.core.domain.model.Presentation;
import com.soldatro.core.domain.model.environment.Accessory;
import com.soldatro.core.domain.model.environment.Equipment;
import com.soldatro.core.domain.model.environment.EquipmentDTO;
import com.soldatro.core.domain.model.environment.EquipmentKind;
import com.soldatro.core.domain.model.environment.EquipmentKindDTO;
import com.soldatro.core.service.binding.EntityMappingCapability;
import com.soldatro.core.service.binding.MapperFactory;

/**
 * Mapper qui implémente l'interface contrat de mapper et offre les méthodes de conversion entre les deux types gérés
 * Le Mapper offre les fonctionnalités pour les types suivants à savoir :
 * - {@code Accessory}
 * - {@code Equipment}
 * - {@code EquipmentDTO}
 *
 * @see EquipmentDTO
 * @see Equipment
 * @see Accessory
 * @see EntityMappingCapability
 */
public class EquipmentMapper implements EntityMappingCapability {
    /**
     * Fabrique de mapper qui permet d'obtenir un mapper adapté en fonction du type de l'objet à transformer
     */
    private MapperFactory factory;

    /**
     * Injection de la dépendance objet {@link MapperFactory} qui est utilisée pour obtenir des instances de mappers adaptées aux besoins
     * @param factory Objet Dependency qui sera initialisé
     */
    public EquipmentMapper(MapperFactory factory) {
        // The factory maps the nested kind, so it must be set before transform is called on an
        // object that has a kind.
        this.factory = factory;
    }

    /**
     * Implémentation de la méthode d'interface qui permet de gérer la transformation d'un type vers un autre
     *
     * @param source Objet à transformer, cette instance doit avoir une instance valide
     * @return
     * @throws IllegalArgumentException
     */
    @Override
    public Object transform(Object source) throws IllegalArgumentException {
        if(source == null) throw new IllegalArgumentException("The source parameter must be defined !");

        Object result = null;
        // Accessory goes through the Equipment cast. That cast only succeeds when the Accessory
        // instance is also an Equipment; otherwise a ClassCastException is raised instead of the
        // IllegalArgumentException below.
        if(source instanceof Equipment || source instanceof Accessory) result = build((Equipment)source);
        else if(source instanceof EquipmentDTO) result = build((EquipmentDTO)source);
        else throw new IllegalArgumentException("The type of object to transform ("+source.getClass().toString()+") is not supported by the mapper !");

        return result;
    }

    private Equipment build(EquipmentDTO source){
        Equipment equipment = new Equipment();

        //Ajout éventuel du descriptif
        if(source.getDescribe() != null && !source.getDescribe().equals("")){
            Presentation presentation = new Presentation();
            presentation.setDescribe(source.getDescribe());
            // Unlike EquipmentKindMapper, an empty label is skipped here as well as a null one. A
            // label without a non-empty description is dropped entirely.
            if(source.getLabel() != null && !source.getLabel().equals("")) presentation.setLabel(source.getLabel());
            equipment.setDescribe(presentation);
        }
        //Ajout éventuel du type
        if(source.getKind() != null){
            // The mapper the factory returns for an EquipmentKindDTO must produce an
            // EquipmentKind, or this cast fails at runtime.
            EquipmentKind equipmentKind = (EquipmentKind)factory.getMapper(source.getKind()).transform(source.getKind());
            equipment.setKind(equipmentKind);
        }
        return equipment;
    }

    private EquipmentDTO build(Equipment source){
        EquipmentDTO equipmentDTO = new EquipmentDTO();

        //On alimente la présentation
        if(source.getDescribe() != null){
            // Description and label may be null. A missing Presentation leaves both DTO fields
            // unset.
            equipmentDTO.setDescribe(source.getDescribe().getDescribe());
            equipmentDTO.setLabel(source.getDescribe().getLabel());
        }
        //On alimente éventuellement le type
        if(source.getKind() != null){
            // In this direction the kind mapper must return an EquipmentKindDTO.
            EquipmentKindDTO equipmentKindDTO = (EquipmentKindDTO)factory.getMapper(source.getKind()).transform(source.getKind());
            equipmentDTO.setKind(equipmentKindDTO);
        }
        return equipmentDTO;
    }
}
