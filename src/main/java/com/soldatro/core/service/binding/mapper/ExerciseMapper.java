package com.soldatro.core.service.binding.mapper;

import com.soldatro.core.domain.model.environment.Accessory;
import com.soldatro.core.domain.model.environment.Equipment;
import com.soldatro.core.domain.model.environment.EquipmentDTO;
import com.soldatro.core.domain.model.environment.Resource;
import com.soldatro.core.domain.model.monitoring.measure.LoadWeight;
import com.soldatro.core.domain.model.training.AbstractSerie;
import com.soldatro.core.domain.model.training.Exercise;
import com.soldatro.core.domain.model.training.ExerciseDTO;
import com.soldatro.core.domain.model.training.ExerciseDuration;
import com.soldatro.core.domain.model.training.ExerciseRepeat;
import com.soldatro.core.domain.model.training.ExerciseSerie;
import com.soldatro.core.domain.model.training.ExerciseSerieDTO;
import com.soldatro.core.domain.model.training.ExerciseSpeed;
import com.soldatro.core.domain.model.training.ExerciseWithCombinedDTO;
import com.soldatro.core.domain.model.training.ExerciseWithDurationDTO;
import com.soldatro.core.domain.model.training.ExerciseWithSerieDTO;
import com.soldatro.core.domain.model.training.HeartRateDTO;
import com.soldatro.core.domain.model.training.LoadWeightDTO;
import com.soldatro.core.domain.model.training.MuscleGroupDTO;
import com.soldatro.core.domain.model.training.SpeedDTO;
import com.soldatro.core.domain.model.training.VelocityDTO;
import com.soldatro.core.service.binding.EntityMappingCapability;
import com.soldatro.core.service.binding.MapperFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Mapper qui implémente l'interface contrat de mapper et offre les méthodes de conversion entre les deux types gérés
 * Le Mapper offre les fonctionnalités pour les types suivants à savoir :
 * - {@code Exercise}
 * - {@code ExerciseDuration}
 * - {@code ExerciseSerie}
 * - {@code ExerciseDTO}
 * - {@code ExerciseWithDurationDTO}
 * - {@code ExerciseWithSerieDTO}
 *
 * @see Exercise
 * @see ExerciseDuration
 * @see ExerciseSerie
 * @see ExerciseDTO
 * @see ExerciseWithDurationDTO
 * @see ExerciseWithSerieDTO
 * @see ExerciseWithCombinedDTO
 * @see EntityMappingCapability
 */
public class ExerciseMapper implements EntityMappingCapability {
    /**
     * Fabrique de mapper qui permet d'obtenir un mapper adapté en fonction du type de l'objet à transformer
     */
    private MapperFactory factory;

    /**
     * Injection de la dépendance objet {@link MapperFactory} qui est utilisée pour obtenir des instances de mappers adaptées aux besoins
     * @param factory Objet Dependency qui sera initialisé
     */
    public ExerciseMapper(MapperFactory factory) {
        // Every nested value is mapped through this factory, so it must be set before transform
        // runs. That covers velocity, speed, weight, resources, muscle group and repeats.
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
        // Null is rejected here; the null checks inside the builders only matter for direct calls.
        if(source == null) throw new IllegalArgumentException("The source parameter must be defined !");

        ExerciseDTO result = null;
        // Exercise is tested first, so an instance that is an Exercise goes to buildExercise even
        // if it also matches a later type. Only domain types are accepted; a DTO passed here is
        // refused.
        if(source instanceof Exercise) result = buildExercise((Exercise) source);
        else if(source instanceof ExerciseDuration) result = buildExerciseWithDuration((ExerciseDuration) source);
        else if(source instanceof ExerciseSerie) result = buildExerciseWithSerie((ExerciseSerie) source);
        else throw new IllegalArgumentException("The type of object to transform ("+source.getClass().toString()+") is not supported by the mapper !");

        return result;
    }

    private ExerciseDTO buildExercise(Exercise source){
        ExerciseDTO exerciseDTO = new ExerciseDTO();

        // Only the first entry of toExecute is read. If it is not an ExerciseSerie it is cast to
        // ExerciseDuration, so any other type raises ClassCastException. With a null or empty
        // list, the result is a plain ExerciseDTO carrying at most the kind label.
        if(source.getToExecute() != null && !source.getToExecute().isEmpty()){
            //Ici il faut savoir si on a un exercice simple ou combiné
            if(!source.isCombinedSeries()){
                //Exercice avec des séries ou avec durées
                if(source.getToExecute().get(0) instanceof ExerciseSerie){
                   // The series builder sets loopToPerform to 0. The exercise's own loopToPerform
                   // replaces it just below when present.
                   exerciseDTO = buildExerciseWithSerie((ExerciseSerie)source.getToExecute().get(0));
                   //On reporte la répétition
                    if(source.getLoopToPerform() != null) ((ExerciseWithSerieDTO)exerciseDTO).setLoopToPerform(source.getLoopToPerform());
                }
                else exerciseDTO = buildExerciseWithDuration((ExerciseDuration)source.getToExecute().get(0));
            }
            else{
                //Pour les exercice combinés
                exerciseDTO = buildExerciseCombined(source);
            }
        }
        if(source.getCoachAdvices() != null && !source.getCoachAdvices().isEmpty()){
            //TODO Etudier la possibilité de modifier l'interface du DTO pour y placer cette valeur
        }
        if(source.getExerciseBenefics() != null && !source.getExerciseBenefics().isEmpty()){
            //TODO gérer le cas des exercices standard
        }
        if(source.getKind() != null && source.getKind().getPresentation() != null){
            // This runs after the type-specific build, so the kind label overrides the label taken
            // from the series description.
            exerciseDTO.setLabel(source.getKind().getPresentation().getLabel());
        }
        return exerciseDTO;
    }

    private ExerciseWithCombinedDTO buildExerciseCombined(Exercise source){

        ExerciseWithCombinedDTO exerciseWithCombinedDTO = new ExerciseWithCombinedDTO();
        if(source.getKind() != null && source.getKind().getPresentation() != null){
            // Only the label is set; the combined DTO receives nothing else from the exercise
            // here.
            exerciseWithCombinedDTO.setLabel(source.getKind().getPresentation().getLabel());
        }
        //TODO Gérer ce cas (consulter le DTO également)
        return exerciseWithCombinedDTO;
    }

    /**
     * Fabrique qui a pour rôle de transformer un objet de type ExerciseDuration en une instance du type ExerciseWithDurationDTO
     * @param source Objet ExerciseDuration qui sera pris en source
     * @return
     * @throws IllegalArgumentException
     */
    private ExerciseWithDurationDTO buildExerciseWithDuration(ExerciseDuration source){

        // A null source returns an empty DTO rather than failing.
        ExerciseWithDurationDTO dto = new ExerciseWithDurationDTO();

        if(source != null){
            setExerciseDtoCommonAttributes(source,dto);

            //On reporte la limitation de rythme cardiaque
            if(source.getHeartRateToMaintainInBPM() != null){
                HeartRateDTO heartRateDTO = new HeartRateDTO();
                heartRateDTO.setBeatsPerMinuteCount(source.getHeartRateToMaintainInBPM());
                dto.setMaxHeartRateLevelToMaintain(heartRateDTO);
            }
            //On reporte la planification en durée
            dto.setPlannedDurationInMinutes(source.getPlannedDurationInMinutes());

            //On reporte la vélocité à maintenir pour l'exercice
            if(source.getVelocityToApplyDuringExercise() != null){
                // The factory mapper for the velocity must return a VelocityDTO, or the cast
                // fails.
                VelocityDTO velocityDTO = (VelocityDTO) factory.getMapper(source.getVelocityToApplyDuringExercise()).transform(source.getVelocityToApplyDuringExercise());
                dto.setVelocityToMaintain(velocityDTO);
                //On reporte la puissance maximale à appliquer si elle existe
                if(source.getVelocityLimitToRespect() != null && source.getVelocityLimitToRespect().getValue() != null){
                    // The power limit is written into the velocity DTO, so it is only kept when a
                    // velocity is present. A limit without a velocity is ignored.
                    dto.getVelocityToMaintain().setPowerMaxLimitation(source.getVelocityLimitToRespect().getValue());
                }
            }
            //On reporte la vitesse à maintenir
            if(source.getSpeeds() != null && !source.getSpeeds().isEmpty()){
                //On reporte la première valeur de vitesse qui concerne tout l'exercice
                ExerciseSpeed exerciseSpeed = source.getSpeeds().get(0);
                // Only the first speed is used. A null first
                // entry leaves the speed unset even when later entries exist.
                if(exerciseSpeed != null){
                    SpeedDTO speedDTO = (SpeedDTO) factory.getMapper(exerciseSpeed).transform(exerciseSpeed);
                    dto.setSpeedToMaintain(speedDTO);
                }
            }
        }
        return dto;
    }

    /**
     * Fabrique qui a pour rôle de transformer un objet de type ExerciseSerie en une instance du type ExerciseWithSerieDTO
     * @param source Objet ExerciseSerie qui sera pris en source
     * @return
     * @throws IllegalArgumentException
     */
    private ExerciseWithSerieDTO buildExerciseWithSerie(ExerciseSerie source){

        // The loop count starts at 0; buildExercise replaces it with the exercise's value when it
        // has one.
        ExerciseWithSerieDTO dto = new ExerciseWithSerieDTO();
        //Pour l'instant on met à 0 la valeur par défaut pour la répétition et on la récupérera plus tard si nécessaire
        dto.setLoopToPerform(0);

        if(source != null){
           setExerciseDtoCommonAttributes(source,dto);
            //On reporte le nombre de séries à exécuter
            dto.setToExecuteSeriesQuantity(source.getExecutingQuantity());

            //On va voir ce qu'on reporte au nveau des répétitions si elles existent
            if(source.getRepeats() != null){

                //Si le nombre de séries a exécuter n'est pas alimentée idem que les répétitions on prend ça
                if(dto.getToExecuteSeriesQuantity() == null) dto.setToExecuteSeriesQuantity(source.getRepeats().size());
                // The series count fallback above uses repeats.size(), so repeats whose loop is
                // null still count; 4 repeats give 4. The loop below keeps the smallest non-null
                // loopToExecute as the repeat quantity.
                Iterator<ExerciseRepeat> exerciseRepeatIterator = source.getRepeats().iterator();

                ExerciseRepeat exerciseRepeat;
                int maxTimeToPerform = 0;
                // This stays null when every repeat has a null loop, and that null is then stored
                // as the repeat quantity. For example, loops 12, null, 10 and 8 give 8.
                Integer minToExecute = null;

                //On boucle sur l'ensemble des Repeat qui existent
                while(exerciseRepeatIterator.hasNext()){
                    exerciseRepeat = exerciseRepeatIterator.next();
                    Long timeToPerform = exerciseRepeat.getLoopToExecute();

                    // intValue narrows the Long to int, so values beyond the int range wrap.
                    if(timeToPerform != null){
                        //Si on dépasse le nombre maximal de nombre à exécuter
                        if(timeToPerform.intValue() > maxTimeToPerform){
                            maxTimeToPerform = timeToPerform.intValue();
                        }
                        //On doit placer le min à celui passé si il est null
                        if(minToExecute == null) minToExecute = timeToPerform.intValue();
                        else if(timeToPerform.intValue() < minToExecute){
                            //On est inférieur au minimum
                            minToExecute = timeToPerform.intValue();
                        }
                    }
                }//Fin du while

                //Ici on a les différentes valeurs de minimum et maximum placée dans ce qui suit
                //On ne sait pas dans quelle état on va choisir si il faut mettre avec le max ou le min...
                dto.setToExecuteRepeatsQuantity(minToExecute);
            }
            else dto.setToExecuteRepeatsQuantity(0);

            //On reporte éventuellement le poids à appliquer sur la série qui sera geré dans la répétition qui peut être différent
            LoadWeight weight = source.maxWeightToApply();
            // The weight comes from maxWeightToApply on the serie. Its mapped form must be a
            // LoadWeightDTO.
            if(weight != null) dto.setWeightToApply((LoadWeightDTO) factory.getMapper(weight).transform(weight));

            //On reporte éventuellement les repeats sous la forme de liste de séries qui va utiliser le même mapper
            if(source.getRepeats() != null){
                // Each repeat becomes one ExerciseSerieDTO, in iteration order.
                Iterator<ExerciseRepeat> repeatIterator = source.getRepeats().iterator();
                ExerciseRepeat repeat;
                //List dans laquelle on va placer les éléments de type
                List<ExerciseSerieDTO> dtoSeries = new LinkedList<ExerciseSerieDTO>();
                EntityMappingCapability mapper = null;
                while(repeatIterator.hasNext()){
                    repeat = repeatIterator.next();

                    //On essaie de réutiliser le mapper approprié en le récupérant une seule fois
                    if(mapper == null) mapper =  factory.getMapper(repeat);
                    // The mapper obtained for the first repeat is reused for all the others, so
                    // every repeat must be handled by that same mapper.
                    dtoSeries.add((ExerciseSerieDTO)mapper.transform(repeat));
                }
                // An empty repeat list still sets an empty series list; a null list leaves the
                // series unset.
                dto.setManagedSeries(dtoSeries);
            }
        }
        return dto;
    }

    /**
     * Utile pour fabriquer les attributs qui sont périnnete pour les deux types valides
     * @param source Objet renseigné en tant que source
     * @param dto Objet de transfert à alimenter
     */
    private void setExerciseDtoCommonAttributes(AbstractSerie source, ExerciseDTO dto){
        //On ajoute le label qui est le descriptif
        if(source != null && dto != null){
            //On reporte si possible les valeurs communes à tous les types
            if(source.getSerieDescribe() != null)
                dto.setLabel(source.getSerieDescribe().getLabel());

            //Temps de repos à réaliser en secondes après chaque série
            if(source.getAfterSerieExecutePracticerRestDelayInSeconds() != null){
                // A missing rest delay defaults to 0, so the DTO always carries a value.
                dto.setAfterExecutePracticerRestDelayInSeconds(source.getAfterSerieExecutePracticerRestDelayInSeconds().doubleValue());
            }else{
                //On met 0 par défaut si rien n'a été passé
                dto.setAfterExecutePracticerRestDelayInSeconds(0d);
            }
            //On reporte éventuellement les ressources qui sont nécessaires pour utiliser cet exercice
            if(source.getNeedResources() != null && !source.getNeedResources().isEmpty()){
                //On récupère la totalité des éléments possibles
                Iterator<Resource> resourceIterator = source.getNeedResources().iterator();
                EquipmentDTO equipmentDTO;
                Resource resource;
                //List dans laquelle on va placer les éléments de type et qu'on pourra vérifier
                List<EquipmentDTO> toUseList = new ArrayList<EquipmentDTO>();

                // Only Equipment and Accessory resources are kept; null entries and other
                // resources are skipped. Duplicates are removed with contains, which relies on
                // EquipmentDTO.equals and keeps first-seen order.
                while(resourceIterator.hasNext()){
                    resource = resourceIterator.next();
                    //On s'occupe uniquement des instances qui seront des équipements ou des accessoires
                    if(resource != null && (resource instanceof Equipment || resource instanceof Accessory)){
                        equipmentDTO =  (EquipmentDTO) factory.getMapper(resource).transform(resource);
                        //On place la valeur que transmise à la liste si elle n'existe pas
                        if(!toUseList.contains(equipmentDTO)) toUseList.add(equipmentDTO);
                    }
                }
                // The list is set only when needResources is non-empty. If none of those resources
                // is equipment, an empty list is set.
                dto.setToUse(toUseList);
            }
            //On va reporter le groupe musculaire qui est travaillé si ce dernier est renseigné
            if(source.getWorkedMuscleGroup() != null){
                // The factory mapper for the muscle group must return a MuscleGroupDTO.
                MuscleGroupDTO muscleGroupDTO = (MuscleGroupDTO) factory.getMapper(source.getWorkedMuscleGroup()).transform(source.getWorkedMuscleGroup());
                dto.setMuscleGroupPerformed(muscleGroupDTO);
            }
            //On reporte la durée totale prévue (dans tous les cas)
            dto.setTotalTimeInMinutesToExecute(source.getPlannedDurationInMinutes());

            //On reporte s'il existe le nombre points virtuels à atteindre par l'exercice
            if(source.getTargetedShapingPoints() != null)
                dto.setTargetedPoints(source.getTargetedShapingPoints());
            else
                dto.setTargetedPoints(0);
        }
    }
}
