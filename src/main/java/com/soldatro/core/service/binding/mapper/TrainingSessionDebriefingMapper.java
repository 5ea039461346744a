package com.soldatro.core.service.binding.mapper;

import com.soldatro.core.domain.model.environment.Equipment;
import com.soldatro.core.domain.model.environment.EquipmentDTO;
import com.soldatro.core.domain.model.environment.TrainingAreaDTO;
import com.soldatro.core.domain.model.monitoring.measure.ExerciseSerieDebriefing;
import com.soldatro.core.domain.model.monitoring.measure.FeelingLevelDTO;
import com.soldatro.core.domain.model.monitoring.measure.HeartRate;
import com.soldatro.core.domain.model.monitoring.measure.InternationalMetricUnitDTO;
import com.soldatro.core.domain.model.monitoring.measure.MuscleGroupStiffnessFeeling;
import com.soldatro.core.domain.model.monitoring.measure.MuscleGroupStiffnessFeelingDTO;
import com.soldatro.core.domain.model.monitoring.measure.PhysicalFeelingDTO;
import com.soldatro.core.domain.model.monitoring.measure.SatisfactionJudgmentDTO;
import com.soldatro.core.domain.model.monitoring.measure.TrainingSessionDebriefing;
import com.soldatro.core.domain.model.monitoring.measure.TrainingSessionDebriefingDTO;
import com.soldatro.core.domain.model.monitoring.practicer.SportPracticeLevelDTO;
import com.soldatro.core.domain.model.profiling.PersonDTO;
import com.soldatro.core.domain.model.profiling.health.HealthProblem;
import com.soldatro.core.domain.model.profiling.health.HealthProblemDTO;
import com.soldatro.core.domain.model.training.ExerciseDTO;
import com.soldatro.core.domain.model.training.HeartRateDTO;
import com.soldatro.core.domain.model.training.TrainingSessionDTO;
import com.soldatro.core.service.binding.EntityMappingCapability;
import com.soldatro.core.service.binding.MapperFactory;
import com.soldatro.core.util.TimeConverter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

/**
 * Implémentation par défaut pour la transformation des entités de retours
 * s'effectuant après l'hexécution d'une séance d'apprentissage.
 */
public class TrainingSessionDebriefingMapper implements EntityMappingCapability {

	private MapperFactory factory;

	public TrainingSessionDebriefingMapper(MapperFactory factory){

		this.factory = factory;
	}

    /**
     * Builds a new DTO on every call. Fields absent in the source stay at the DTO defaults, except
     * the win points, which fall back to 0. Practicer, coach, feeling, area location, health
     * problem and weight data are written into the executed training DTO, so they are set only
     * when an executed training exists.
     */
    private TrainingSessionDebriefingDTO build(TrainingSessionDebriefing source){

        TrainingSessionDebriefingDTO target = new TrainingSessionDebriefingDTO();

        // Transfère du marqueur de dernière mise à jour
        target.setLastModified(source.getLastModified());

        // Transfère de l'identifiant technique local
        if(source.getLocalTechnicalId() != null && !source.getLocalTechnicalId().equals("")){
            // A null or empty local id leaves the technical identifier unset. A non-numeric id
            // makes Long.valueOf throw NumberFormatException, which propagates out of transform.
            target.setTechnicalIdentifier(Long.valueOf(source.getLocalTechnicalId()));
        }

        // Traitement des informations relatives à la séance exécutée et à son serveur en observant qu'ils doivent être non nuls
        if(source.getExecutedTraining() != null){

            // Marquage et récupération des informations de la séance exécutée
            target.setExecutedTraining((TrainingSessionDTO)factory.getMapper(source.getExecutedTraining()).transform(source.getExecutedTraining()));

            // L'ensemble des exercices et séries d'exercices sont conditionnellement présents dans le debriefing de séance de sport.
            if(source.getExerciseSeriesDebriefings() != null && !source.getExerciseSeriesDebriefings().isEmpty()){

                // The resulting list replaces the exercises that the session mapping put on the
                // executed training. When the source has no series, those session exercises are
                // kept as they are.
                Iterator<ExerciseSerieDebriefing> it = source.getExerciseSeriesDebriefings().iterator();
                List<ExerciseDTO> series = new LinkedList<>();
                ExerciseDTO serieDTOElement;
                // Positions count only non-null series. For example, [a, null, b] gets positions 0
                // and 1.
                int pos = 0;
                EntityMappingCapability additionalMapper = null;

                // Ici, c'est une collection d'objets de debriefing devant être transformés en objet de DTO.
                while(it.hasNext()){

                    ExerciseSerieDebriefing nextSerie = it.next();
                    if(nextSerie != null){

                        // The mapper is looked up once, from the first non-null series, and reused
                        // for every later element.
                        if(additionalMapper == null){

                            additionalMapper = factory.getMapper(nextSerie);

                        }

                        serieDTOElement = (ExerciseDTO) additionalMapper.transform(nextSerie);
                        serieDTOElement.setPositionInTrainingSession(pos);
                        series.add(serieDTOElement);
                        pos++;
                    }
                }

                // Renseignement de la liste des exercices ayant été exécutés ou non en participant à cette séance de sport.
                target.getExecutedTraining().setExercises(series);
            }

            // Récupération de la date de naissance dans le profil du pratiquant concerné par la séance de sport.
            if(source.getExecutedBy() != null) {

                // Marquage et récupération de la date de naissance, de la taille ainsi que de l'unité de mesure faite à la taille du corps
                target.getExecutedTraining().setBirthday(source.getExecutedBy().getAge());

                if(source.getExecutedTraining() != null){

                    target.getExecutedTraining().setAge(source.getExecutedBy().ageInYears());

                }

                target.getExecutedTraining().setPracticer((PersonDTO) factory.getMapper(source.getExecutedBy()).transform(source.getExecutedBy()));

                if(source.getExecutedBy().getBodyHeight() != null && source.getExecutedBy().getBodyHeight().getValue() != null){

                    // intValue drops any fractional part of the height. For example, 175.8 becomes
                    // 175.
                    target.getExecutedTraining().setHeight(source.getExecutedBy().getBodyHeight().getValue().intValue());

                    // The length unit is mapped only when a height value exists. A unit with no
                    // value is ignored.
                    if(source.getExecutedBy().getBodyHeight().getUnit() != null) {

                        target.setLengthMeasuresUnitApplied((InternationalMetricUnitDTO) factory.getMapper(source.getExecutedBy().getBodyHeight().getUnit()).transform(source.getExecutedBy().getBodyHeight().getUnit()));

                    }
                }

            }

            // Récupération de l'information touchant au coach en charge du pratiquant ayant réalisé cette séance.
            if(source.getManagedBy() != null){

                target.getExecutedTraining().setCoachedBy((PersonDTO) factory.getMapper(source.getManagedBy()).transform(source.getManagedBy()));

            }

            // Récupération de la forme physique dans laquelle se trouvait le pratiquant ayant réalisé la séance
            if(source.getPracticerPhysicalFeel() != null && source.getPracticerPhysicalFeel().getCurrentPhysicalFeel() != null){

                target.getExecutedTraining().setCurrentPracticerPhysicalFeeling((PhysicalFeelingDTO) factory.getMapper(source.getPracticerPhysicalFeel().getCurrentPhysicalFeel()).transform(source.getPracticerPhysicalFeel().getCurrentPhysicalFeel()));

            }

            // Récupération du niveau de difficulté de la séance tel qu'il a été perçu/vécu pour le pratiquant l'ayant réalisée.
            if(source.getGeneraleSequenceDifficultyLevel() != null){

                target.getExecutedTraining().setDifficultyLevel((FeelingLevelDTO) factory.getMapper(source.getGeneraleSequenceDifficultyLevel()).transform(source.getGeneraleSequenceDifficultyLevel()));

            }

            if(source.getInAreaExecuted() != null){

                target.setInAreaExecuted((TrainingAreaDTO) factory.getMapper(source.getInAreaExecuted()).transform(source.getInAreaExecuted()));
                if(source.getInAreaExecuted().getLocation() != null){

                    // The location is kept only as its toString text.
                    target.getExecutedTraining().setLocation(source.getInAreaExecuted().getLocation().toString());

                }

            }

            if(source.getPracticerNotifiedHealthProblems() != null && !source.getPracticerNotifiedHealthProblems().isEmpty()){

                Iterator<HealthProblem> hpIterator = source.getPracticerNotifiedHealthProblems().iterator();
                List<HealthProblemDTO> problems = new LinkedList<>();
                EntityMappingCapability mc = null;

                while(hpIterator.hasNext()){

                    HealthProblem probe = hpIterator.next();
                    // The mapper is looked up from the first health problem and reused for the
                    // rest.
                    if(mc == null){

                        mc = factory.getMapper(probe);

                    }
                    problems.add((HealthProblemDTO) mc.transform(probe));
                }

                target.getExecutedTraining().setPracticerNotifiedHealthProblems(problems);

            }

            // Récupération du status relatif au niveau de pratique sportive du pertinent
            if(source.getSportLevelOfPerformer() != null){

                target.getExecutedTraining().setTimedStatusOfSportPracticeLevel((SportPracticeLevelDTO) factory.getMapper(source.getSportLevelOfPerformer()).transform(source.getSportLevelOfPerformer()));

            }

            if(source.getPracticerWeight() != null && source.getPracticerWeight().getPracticerCurrentWeight() != null){

                target.getExecutedTraining().setWeight(source.getPracticerWeight().getPracticerCurrentWeight().getWeightValue());
                // As with height, the weight unit is mapped only when a current weight is present.
                if(source.getPracticerWeight().getPracticerCurrentWeight().getUnit() != null) {

                    target.setWeightMeasuresUnitApplied((InternationalMetricUnitDTO) factory.getMapper(source.getPracticerWeight().getPracticerCurrentWeight().getUnit()).transform(source.getPracticerWeight().getPracticerCurrentWeight().getUnit()));

                }

            }

            // Récupération et initialisation du quota de points ciblé à la date d'initialisation de ce debriefing.
            // Le quota touché indique, à un pratiquant, la progression qu'il a maintenu pour satisfaire sa courbe d'apprentissage.
            target.setTargetedPointsQuantity(target.getExecutedTraining().getTargetedPointsQuantity());

        }

        // Traitement des fractions de graisse relevées dans le corps du pratiquant.
        if(source.getBodyFatPercentage() != null){

            target.setBodyFatPercentage(source.getBodyFatPercentage());

        }

        // Traitement de la date d'exécution de cette séance pour le pertinent.
        if(source.getExecutedTrainingSessionDate() != null){

            // Without an executed training, only the execution date is copied.
            target.setExecutedTrainingSessionDate(source.getExecutedTrainingSessionDate());

            // This re-anchors the planned session on the actual execution date while keeping its
            // planned length. For example, a plan of 10:00-11:30 gives 90 minutes, and an
            // execution at 18:15 yields 18:15-19:45.
            Date startDate = target.getExecutedTraining() != null ? target.getExecutedTraining().getSessionStartDate() : null;
            Date endDate = target.getExecutedTraining() != null ? target.getExecutedTraining().getSessionEndDate() : null;

            if(startDate != null && endDate != null){

                long minutesToAdd = TimeConverter.getDateDiff(startDate, endDate, TimeUnit.MINUTES);

                Calendar cal = Calendar.getInstance();
                // Calendar.add rolls over hours and days. For example, 23:30 plus 90 minutes gives
                // 01:00 on the next day.
                cal.setTimeInMillis(target.getExecutedTrainingSessionDate().getTime());
                cal.add(Calendar.MINUTE, Long.valueOf(minutesToAdd).intValue());

                // The start date is overwritten only after the difference has been computed from
                // the old start and end.
                target.getExecutedTraining().setSessionStartDate(target.getExecutedTrainingSessionDate());
                target.getExecutedTraining().setSessionEndDate(cal.getTime());

            }
        }

        // COMMENTAIRE QUE FAIT LE COACH SUR L'ÉVALUATION DE LA SÉANCE QU'IL VIENT DE METTRE À SON PROGRAMME.
        if(source.getCoachJudgment() != null){

            target.setJudgmentAboutPerformanceFromCoach((SatisfactionJudgmentDTO) factory.getMapper(source.getCoachJudgment()).transform(source.getCoachJudgment()));

        }

        // Récupération et définition de la fréquence cardiaque maximale supportée relevée pour la séance.
        if(source.getHeartRateSupported() != null){

            // Only the maximum heart rate of the supported measures is kept.
            HeartRate maxHeartRate = source.getHeartRateSupported().maxHRSupported();
            if(maxHeartRate != null){

                target.setMaxHeartRateSupported((HeartRateDTO)factory.getMapper(maxHeartRate).transform(maxHeartRate));

            }
        }

        // Transfère et renseignement de l'identifiant de référence de la séance
        target.setReferentialTrainingSessionDebriefingID(source.getId());

        // Traitement des courbatures ayant été relevées depuis la dernière collecte.
        if(source.getFeltAches() != null) {

            if (source.getFeltAches().getFeels() != null && !source.getFeltAches().getFeels().isEmpty()) {

                Iterator<MuscleGroupStiffnessFeeling> it = source.getFeltAches().getFeels().iterator();

                Collection<MuscleGroupStiffnessFeelingDTO> dest = new Vector<>();
                MuscleGroupStiffnessFeelingDTO elm;
                EntityMappingCapability additionalMapper = null;

                // Null feelings are skipped. If every feeling is null, an empty collection is
                // still set.
                while (it.hasNext()) {

                    MuscleGroupStiffnessFeeling nextFeeling = it.next();
                    if (nextFeeling != null) {

                        if (additionalMapper == null) {

                            additionalMapper = factory.getMapper(nextFeeling);

                        }
                        elm = (MuscleGroupStiffnessFeelingDTO) additionalMapper.transform(nextFeeling);
                        // Each feeling takes the measure date of its enclosing aches record, not a
                        // date of its own.
                        elm.setMeasureDate(source.getFeltAches().getMeasureDate());
                        dest.add(elm);
                    }
                }

                target.setStiffnessDebriefing(dest);
            }
        }

        // Traitement de la liste des équipements ayant été utilisés lors de la séance exécutée.
        if(source.getUsedEquipements() != null && !source.getUsedEquipements().isEmpty()){

            List<EquipmentDTO> equips = new ArrayList<>();
            EntityMappingCapability additionalMapper = null;
            EquipmentDTO hlp;

            // Null equipment entries are skipped. The mapper comes from the first non-null entry
            // and is reused.
            for(Equipment eq : source.getUsedEquipements()){

                if(eq != null) {

                    if (additionalMapper == null) {

                        additionalMapper = factory.getMapper(eq);

                    }
                    hlp = (EquipmentDTO) additionalMapper.transform(eq);
                    equips.add(hlp);
                }
            }

            target.setUsed(equips);

        }

        // Marquage du nombre de points qui ont été gagnés par le serveur de cette séance.
        if(source.getWinPointsQuantity() != null){

            target.setWinPointsQuantity(source.getWinPointsQuantity());

        }else{

            // A missing value is stored as 0, so the DTO never holds null here.
            target.setWinPointsQuantity(0);

        }

        // Récupération et renseignement du jugement que peut émettre un coach concernant
        // la performance d'un pertinent ayant réalisé cette séance.
        if(source.getCoachJudgment() != null){

            target.setJudgmentAboutPerformanceFromCoach((SatisfactionJudgmentDTO) factory.getMapper(source.getCoachJudgment()).transform(source.getCoachJudgment()));

        }

        // Récupération du type d'assistance devant être opéré à l'exécution de cette séance.
        if(source.getAssistanceType() != null){

            // Each constant is mapped by name, so the order of the enum constants does not matter.
            // A value not listed leaves the DTO assistance type unset.
            if(source.getAssistanceType() == TrainingSessionDebriefing.PerformedAssistanceType.LIVE_COACHING){

                target.setAssistanceType(TrainingSessionDebriefingDTO.PerformedAssistanceType.LIVE_COACHING);

            }

            if(source.getAssistanceType() == TrainingSessionDebriefing.PerformedAssistanceType.REMOTE_COACHING){

                target.setAssistanceType(TrainingSessionDebriefingDTO.PerformedAssistanceType.REMOTE_COACHING);

            }

            if(source.getAssistanceType() == TrainingSessionDebriefing.PerformedAssistanceType.PERSONAL_INITIATIVE){

                target.setAssistanceType(TrainingSessionDebriefingDTO.PerformedAssistanceType.PERSONAL_INITIATIVE);

            }
        }

        return target;
    }

	@Override
	public Object transform(Object source) throws IllegalArgumentException {

		Object output;
		// A null source, or a source that is not a TrainingSessionDebriefing, is rejected with
		// IllegalArgumentException before build runs.
		if(source == null) throw new IllegalArgumentException("The source parameter must be defined !");
		if(!(source instanceof TrainingSessionDebriefing)) throw new IllegalArgumentException("The type of object to transform (" + source.getClass().toString() + ") is not supported by the mapper !");

        output = build((TrainingSessionDebriefing) source);

		return output;
	}
}
