package com.soldatro.core.service.binding.mapper;

import com.soldatro.core.domain.model.goals.TrainingGoal;
import com.soldatro.core.domain.model.goals.TrainingGoalDTO;
import com.soldatro.core.domain.model.training.Exercise;
import com.soldatro.core.domain.model.training.ExerciseDTO;
import com.soldatro.core.domain.model.training.ExerciseWithDurationDTO;
import com.soldatro.core.domain.model.training.TrainingSession;
import com.soldatro.core.domain.model.training.TrainingSessionDTO;
import com.soldatro.core.domain.model.training.TrainingSessionStepKind;
import com.soldatro.core.domain.model.training.status.TrainingSessionFinalizedStatusDTO;
import com.soldatro.core.domain.model.training.status.TrainingSessionStateDTO;
import com.soldatro.core.service.binding.EntityMappingCapability;
import com.soldatro.core.service.binding.MapperFactory;

import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Implémentation par défaut pour la transformation de séances d'apprentissage.
 */
public class TrainingSessionMapper implements EntityMappingCapability {

	private MapperFactory factory;

	public TrainingSessionMapper(MapperFactory factory){

		this.factory = factory;
	}

    /**
     * Builds a new DTO from a training session. Optional parts missing from the source leave the
     * matching DTO fields at their defaults.
     */
    private TrainingSessionDTO build(TrainingSession source){

        TrainingSessionDTO target = new TrainingSessionDTO();

        // Traitement de l'identifiant du calendrier auquel est rattaché l'événement ou la
        // programmation de s'exercer en Sport
        target.setCalendarEventID(source.getCalendarEventID());

        // Traitement de l'état courant de la séance
        if(source.getCurrentState() != null){

            target.setCurrentState((TrainingSessionStateDTO) factory.getMapper(source.getCurrentState()).transform(source.getCurrentState()));
            // Only a finalized state marks the DTO read-only. Other states leave readOnly at its
            // default.
            if(target.getCurrentState() instanceof TrainingSessionFinalizedStatusDTO){

                target.setReadOnly(true);

            }
        }

        // Traitement de la liste des exercices à réaliser ou ayant été réalisés pour cette séance.
        if(source.getTrainingSteps() != null && !source.getTrainingSteps().isEmpty()) {

            Iterator<TrainingSessionStepKind> it = source.getTrainingSteps().iterator();
            List<ExerciseDTO> exercises = new LinkedList<>();
            // The position runs across all steps, not per step. For example, two steps with 2 and
            // 3 exercises give positions 0 to 4.
            int position = 0;

            while(it.hasNext()) {

                TrainingSessionStepKind nextStep = it.next();
                // A step without exercises adds nothing and does not advance the position.
                if(nextStep != null && nextStep.getExercisesToExecute() != null && !nextStep.getExercisesToExecute().isEmpty()){

                    for(Exercise nextExercise : nextStep.getExercisesToExecute()){

                        if(nextExercise != null){

                            // The mapper is looked up for each exercise, so each exercise type
                            // gets its own mapper.
                            ExerciseDTO hlp = (ExerciseDTO) factory.getMapper(nextExercise).transform(nextExercise);
                            hlp.setPositionInTrainingSession(position);

                            if(hlp instanceof ExerciseWithDurationDTO){

                            }

                            exercises.add(hlp);
                        }

                        // The position advances for null exercises too. For example, [a, null, b]
                        // gets positions 0 and 2.
                        position++;
                    }
                }
            }

            target.setExercises(exercises);
        }

        // Marquage de l'identifiant d'origine de cette séance tel qu'il a été défini dans la base référentielle distante.
        target.setReferentialTrainingSessionID(source.getId());

        // Transfère et initialisation de la date de début de séance
        target.setSessionStartDate(source.getBookingDate());

        // Détermination, par calcul arithmétique, de la date de fin de procession de cette séance en observant l'horaire de réservation et sa durée estimée.
        if(source.getTotalTimeDurationInMinutesToExecute() != null && source.getBookingDate() != null){

            // The end date is the booking date plus the duration in minutes. For example, 09:00
            // plus 45 gives 09:45. Without both values, the end date stays unset.
            Calendar cal = Calendar.getInstance();
            cal.setTime(source.getBookingDate());
            cal.add(Calendar.MINUTE, source.getTotalTimeDurationInMinutesToExecute().intValue());

            target.setSessionEndDate(cal.getTime());

        }

        // Récupération de la liste des buts d'apprentissage ciblés par l'execution complète de cette séance pour son pertinent.
        if(source.getGoals() != null && !source.getGoals().isEmpty()){

            Iterator<TrainingGoal> hlp = source.getGoals().iterator();
            List<TrainingGoalDTO> rebuild = new LinkedList<>();
            EntityMappingCapability additionalMapper = null;
            TrainingGoalDTO hlpElm;
            int position = 0;

            while(hlp.hasNext()){

                TrainingGoal goal = hlp.next();
                if(additionalMapper == null && goal != null){

                    // The mapper comes from the first non-null goal and is reused. Positions count
                    // every goal in iteration order.
                    additionalMapper = factory.getMapper(goal);

                }
                if(goal != null){

                    hlpElm = (TrainingGoalDTO)additionalMapper.transform(goal);
                    hlpElm.setPositionInTrainingSession(position);
                    rebuild.add(hlpElm);
                }
                position++;

            }

            target.setTargetedGoals(rebuild);

        }

        // Marquage du quota de points attendus par le scénario d'apprentissage selon le schéma de la courbe d'apprentissage associé à ce pratiquant.
        target.setTargetedPointsQuantity(source.getTargetedPointsQuantity());

        // Dans le cadre de la mise en place d'un bilan, cet attribut indique si la séance est conçue pour un bilan.
        target.setDiagnosis(source.isDiagnosis());

        return target;
    }

	@Override
	public Object transform(Object source) throws IllegalArgumentException {

		Object output;
		if(source == null) throw new IllegalArgumentException("The source parameter must be defined !");
		if(!(source instanceof TrainingSession)) throw new IllegalArgumentException("The type of object to transform (" + source.getClass().toString() + ") is not supported by the mapper !");

        output = build((TrainingSession) source);

		return output;
	}
}
