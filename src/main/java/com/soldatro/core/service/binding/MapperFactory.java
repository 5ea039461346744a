/*
 * Finds, for a supported domain object, transfer object or context type, the
 * EntityMappingCapability that converts between the two sides of that pairing. getMapper runs a
 * fixed chain of instanceof tests, and the first match picks a mapper field. Each field is filled
 * on first request and then reused, so this factory holds at most one instance of each mapper.
 * Several mappers receive this factory itself in their constructor. A null argument, or one that
 * matches no branch, raises IllegalArgumentException.
 */
package com.soldatro.core.service.binding;

import com.soldatro.core.context.SportivePracticeContextFactory;
import com.soldatro.core.domain.model.environment.Equipment;
import com.soldatro.core.domain.model.environment.EquipmentDTO;
import com.soldatro.core.domain.model.environment.EquipmentKind;
import com.soldatro.core.domain.model.environment.EquipmentKindDTO;
import com.soldatro.core.domain.model.environment.TrainingArea;
import com.soldatro.core.domain.model.environment.TrainingAreaDTO;
import com.soldatro.core.domain.model.goals.GoalTheme;
import com.soldatro.core.domain.model.goals.GoalThemeDTO;
import com.soldatro.core.domain.model.goals.TrainingGoal;
import com.soldatro.core.domain.model.goals.TrainingGoalDTO;
import com.soldatro.core.domain.model.monitoring.assessment.SportPracticeLevel;
import com.soldatro.core.domain.model.monitoring.measure.ExerciseRepeatDebriefing;
import com.soldatro.core.domain.model.monitoring.measure.ExerciseSerieDebriefing;
import com.soldatro.core.domain.model.monitoring.measure.FeelingLevel;
import com.soldatro.core.domain.model.monitoring.measure.FeelingLevelDTO;
import com.soldatro.core.domain.model.monitoring.measure.HeartRate;
import com.soldatro.core.domain.model.monitoring.measure.IntensityLevel;
import com.soldatro.core.domain.model.monitoring.measure.IntensityLevelDTO;
import com.soldatro.core.domain.model.monitoring.measure.InternationalMetricUnitDTO;
import com.soldatro.core.domain.model.monitoring.measure.LoadWeight;
import com.soldatro.core.domain.model.monitoring.measure.MeasureUnit;
import com.soldatro.core.domain.model.monitoring.measure.MuscleGroupStiffnessFeeling;
import com.soldatro.core.domain.model.monitoring.measure.MuscleGroupStiffnessFeelingDTO;
import com.soldatro.core.domain.model.monitoring.measure.PhysicalFeeling;
import com.soldatro.core.domain.model.monitoring.measure.PhysicalFeelingDTO;
import com.soldatro.core.domain.model.monitoring.measure.SatisfactionJudgment;
import com.soldatro.core.domain.model.monitoring.measure.SatisfactionJudgmentDTO;
import com.soldatro.core.domain.model.monitoring.measure.Speed;
import com.soldatro.core.domain.model.monitoring.measure.TrainingSessionDebriefing;
import com.soldatro.core.domain.model.monitoring.measure.TrainingSessionDebriefingDTO;
import com.soldatro.core.domain.model.monitoring.measure.Velocity;
import com.soldatro.core.domain.model.monitoring.practicer.SportPracticeLevelDTO;
import com.soldatro.core.domain.model.profiling.Person;
import com.soldatro.core.domain.model.profiling.PersonDTO;
import com.soldatro.core.domain.model.profiling.PracticerDTO;
import com.soldatro.core.domain.model.profiling.UserAccount;
import com.soldatro.core.domain.model.profiling.UserAccountDTO;
import com.soldatro.core.domain.model.profiling.health.HealthProblem;
import com.soldatro.core.domain.model.profiling.health.HealthProblemDTO;
import com.soldatro.core.domain.model.templating.TrainingSessionDebriefingTemplate;
import com.soldatro.core.domain.model.training.AbstractSerie;
import com.soldatro.core.domain.model.training.Exercise;
import com.soldatro.core.domain.model.training.ExerciseRepeat;
import com.soldatro.core.domain.model.training.ExerciseSpeed;
import com.soldatro.core.domain.model.training.HeartRateDTO;
import com.soldatro.core.domain.model.training.LoadWeightDTO;
import com.soldatro.core.domain.model.training.MuscleGroup;
import com.soldatro.core.domain.model.training.MuscleGroupDTO;
import com.soldatro.core.domain.model.training.SpeedDTO;
import com.soldatro.core.domain.model.training.TrainingSession;
import com.soldatro.core.domain.model.training.TrainingSessionDTO;
import com.soldatro.core.domain.model.training.TrainingSessionState;
import com.soldatro.core.domain.model.training.VelocityDTO;
import com.soldatro.core.domain.model.training.status.TrainingSessionStateDTO;
import com.soldatro.core.service.binding.mapper.ContextTypeMapper;
import com.soldatro.core.service.binding.mapper.EquipmentKindMapper;
import com.soldatro.core.service.binding.mapper.EquipmentMapper;
import com.soldatro.core.service.binding.mapper.ExerciseMapper;
import com.soldatro.core.service.binding.mapper.ExerciseRepeatDebriefingMapper;
import com.soldatro.core.service.binding.mapper.ExerciseSerieDebriefingMapper;
import com.soldatro.core.service.binding.mapper.FeelingLevelMapper;
import com.soldatro.core.service.binding.mapper.GoalThemeMapper;
import com.soldatro.core.service.binding.mapper.HealthProblemMapper;
import com.soldatro.core.service.binding.mapper.HeartRateMapper;
import com.soldatro.core.service.binding.mapper.IntensityLevelMapper;
import com.soldatro.core.service.binding.mapper.LoadWeightMapper;
import com.soldatro.core.service.binding.mapper.MeasureUnitMapper;
import com.soldatro.core.service.binding.mapper.MuscleGroupMapper;
import com.soldatro.core.service.binding.mapper.MuscleGroupStiffnessFeelingMapper;
import com.soldatro.core.service.binding.mapper.PersonMapper;
import com.soldatro.core.service.binding.mapper.PhysicalFeelingMapper;
import com.soldatro.core.service.binding.mapper.SatisfactionJudgmentMapper;
import com.soldatro.core.service.binding.mapper.SpeedMapper;
import com.soldatro.core.service.binding.mapper.SportPracticeLevelMapper;
import com.soldatro.core.service.binding.mapper.TrainingAreaMapper;
import com.soldatro.core.service.binding.mapper.TrainingGoalMapper;
import com.soldatro.core.service.binding.mapper.TrainingSessionDebriefingMapper;
import com.soldatro.core.service.binding.mapper.TrainingSessionDebriefingTemplateMapper;
import com.soldatro.core.service.binding.mapper.TrainingSessionMapper;
import com.soldatro.core.service.binding.mapper.TrainingSessionStateMapper;
import com.soldatro.core.service.binding.mapper.UserAccountMapper;
import com.soldatro.core.service.binding.mapper.VelocityMapper;

/**
 * A mapper factory to manage the library of different mappings veing handled
 * by the binding framework.
 */
public class MapperFactory {

	/**
	 * The context mapper
	 */
	private EntityMappingCapability contextTypeMapper;
	/**
	 * The equipment kind mapper
	 */
	private EntityMappingCapability equipmentKindMapper;
	/**
	 * The equipment mapper
	 */
	private EntityMappingCapability equipmentMapper;

	/**
	 * The exercise mapper
	 */
	private EntityMappingCapability exerciseMapper;
	/**
	 * The exercise repeat debriefing mapper
	 */
	private EntityMappingCapability exerciseRepeatDebriefingMapper;
	/**
	 * The exercise serie debriefing mapper
	 */
	private EntityMappingCapability exerciseSerieDebriefingMapper;
	/**
	 * The feeling mapper
	 */
	private EntityMappingCapability feelingLevelMapper;
	/**
	 * The goal theme mapper
	 */
	private EntityMappingCapability goalThemeMapper;
	/**
	 * The health problem mapper
	 */
	private EntityMappingCapability healthProblemMapper;
	/**
	 * The heart rate mapper
	 */
	private EntityMappingCapability heartRateMapper;
	
	/**
	 * The intensity level group mapper
	 */
	private EntityMappingCapability intensityLevelGroupMapper;

	/**
	 * The load weight mapper
	 */
	private EntityMappingCapability loadWeightMapper;

	/**
	 * The measure unit mapper
	 */
	private EntityMappingCapability measureUnitMapper;

	/**
	 * The muscle group mapper
	 */
	private EntityMappingCapability muscleGroupMapper;
	
	/**
	 * The muscle group stiffness feeling mapper
	 */
	private EntityMappingCapability muscleGroupStiffnessFeelingMapper;
	
	/**
	 * The person mapper
	 */
	private EntityMappingCapability personMapper;
	/**
	 * The physical feeling mapper
	 */
	private EntityMappingCapability physicalFeelingMapper;
	/**
	 * The satisfaction judgment mapper
	 */
	private EntityMappingCapability satisfactionJudgmentMapper;
	/**
	 * The speed mapper
	 */
	private EntityMappingCapability speedMapper;
	/**
	 * The sport practice level mapper
	 */
	private EntityMappingCapability sportPracticeLevelMapper;

	/**
	 * The training area mapper
	 */
	private EntityMappingCapability trainingAreaMapper;
	/**
	 * The training goal mapper
	 */
	private EntityMappingCapability trainingGoalMapper;
	/**
	 * The training session debriefing mapper
	 */
	private EntityMappingCapability trainingSessionDebriefingMapper;
	/**
	 * The training session debriefing template mapper
	 */
	private EntityMappingCapability trainingSessionDebriefingTemplateMapper;
	/**
	 * The training session mapper
	 */
	private EntityMappingCapability trainingSessionMapper;
	/**
	 * The training session state mapper
	 */
	private EntityMappingCapability trainingSessionStateMapper;

	/**
	 * The user account mapper
	 */
	private EntityMappingCapability useraccountMapper;
	/**
	 * The velocity mapper
	 */
	private EntityMappingCapability velocityMapper;

	/**
	 * Gets the appropriate mapper for the intended kind that is given in
	 * argument
	 * 
	 * @param kind
	 *            the object whose mapper is requested.
	 * @return The mapper dedicated for the given argument.
	 * @throws IllegalArgumentException
	 *             if the argument type is not supported by the library
	 */
	public EntityMappingCapability getMapper(Object kind)
			throws IllegalArgumentException {
		// A null argument skips the whole chain and goes to the final throw; every non-null
		// argument either returns a mapper or throws from the else branch.
		if (kind != null) {
			// The tests run top to bottom and the first true one wins, so an object that is an
			// instance of types from two branches gets the earlier branch's mapper. Reordering
			// branches can change which mapper such an object receives.
			if ((kind instanceof UserAccount)
					|| (kind instanceof UserAccountDTO)) {
				// The field stays null until the first request for this kind; later calls return
				// the cached instance, e.g. two calls with different UserAccountDTO objects return
				// the same mapper.
				if (useraccountMapper == null) {
					// Receives this factory. The same holds for the mappers of training session
					// debriefings, exercise series and repeats, training sessions, equipment,
					// exercises, training goals, muscle group stiffness feelings and debriefing
					// templates; the others are built with no arguments.
					useraccountMapper = new UserAccountMapper(this);
				}
				// The same instance goes to every caller of this factory, so any state a mapper
				// keeps is shared across those calls.
				return useraccountMapper;
			} else if ((kind instanceof Person) || (kind instanceof PersonDTO)) {
				if (personMapper == null) {
					// The person mapper is built without a factory reference.
					personMapper = new PersonMapper();
				}
				return personMapper;
			} else if ((kind instanceof TrainingSessionDebriefing)
					|| (kind instanceof TrainingSessionDebriefingDTO)) {
				if (trainingSessionDebriefingMapper == null) {
					// The field is assigned before the return, so a second
					// TrainingSessionDebriefing or TrainingSessionDebriefingDTO request skips
					// construction.
					trainingSessionDebriefingMapper = new TrainingSessionDebriefingMapper(
							this);
				}
				return trainingSessionDebriefingMapper;
			} else if (kind instanceof ExerciseSerieDebriefing) {
				// This branch tests only ExerciseSerieDebriefing and lists no DTO class, so only
				// the domain object selects this mapper.
				if (exerciseSerieDebriefingMapper == null) {
					exerciseSerieDebriefingMapper = new ExerciseSerieDebriefingMapper(
							this);
				}
				return exerciseSerieDebriefingMapper;
			} else if ((kind instanceof ExerciseRepeatDebriefing)
					|| (kind instanceof ExerciseRepeat)) {
				// Both ExerciseRepeatDebriefing and ExerciseRepeat select this one debriefing
				// mapper, so a single instance serves two different domain classes.
				if (exerciseRepeatDebriefingMapper == null) {
					exerciseRepeatDebriefingMapper = new ExerciseRepeatDebriefingMapper(
							this);
				}
				return exerciseRepeatDebriefingMapper;
			} else if ((kind instanceof TrainingSession)
					|| (kind instanceof TrainingSessionDTO)) {
				if (trainingSessionMapper == null) {
					trainingSessionMapper = new TrainingSessionMapper(this);
				}
				return trainingSessionMapper;
			} else if (kind instanceof FeelingLevel
					|| (kind instanceof FeelingLevelDTO)) {
				if (feelingLevelMapper == null) {
					feelingLevelMapper = new FeelingLevelMapper();
				}
				return feelingLevelMapper;
			} else if ((kind instanceof Equipment)
					|| (kind instanceof EquipmentDTO)) {
				if (equipmentMapper == null) {
					// The equipment mapper receives the factory, while the EquipmentKind mapper
					// tested next is created without one.
					equipmentMapper = new EquipmentMapper(this);
				}
				return equipmentMapper;
			} else if (kind instanceof EquipmentKind
					|| (kind instanceof EquipmentKindDTO)) {
				if (equipmentKindMapper == null) {
					equipmentKindMapper = new EquipmentKindMapper();
				}
				return equipmentKindMapper;
			} else if (kind instanceof TrainingArea
					|| (kind instanceof TrainingAreaDTO)) {
				if (trainingAreaMapper == null) {
					trainingAreaMapper = new TrainingAreaMapper();
				}
				return trainingAreaMapper;
			} else if (kind instanceof AbstractSerie
					|| (kind instanceof Exercise)) {
				// AbstractSerie or Exercise selects exerciseMapper; as with the serie debriefing
				// branch, no DTO class is listed here.
				if (exerciseMapper == null) {
					exerciseMapper = new ExerciseMapper(this);
				}
				return exerciseMapper;
			} else if ((kind instanceof Velocity)
					|| (kind instanceof VelocityDTO)) {
				if (velocityMapper == null) {
					velocityMapper = new VelocityMapper();
				}
				return velocityMapper;
			} else if ((kind instanceof Speed)
					|| (kind instanceof ExerciseSpeed)
					|| (kind instanceof SpeedDTO)) {
				// Three classes share speedMapper: Speed, ExerciseSpeed and SpeedDTO. Velocity and
				// VelocityDTO are tested just before and get a separate mapper.
				if (speedMapper == null) {
					speedMapper = new SpeedMapper();
				}
				return speedMapper;
			} else if ((kind instanceof LoadWeight)
					|| (kind instanceof LoadWeightDTO)) {
				if (loadWeightMapper == null) {
					loadWeightMapper = new LoadWeightMapper();
				}
				return loadWeightMapper;
			} else if ((kind instanceof PhysicalFeeling)
					|| (kind instanceof PhysicalFeelingDTO)) {
				if (physicalFeelingMapper == null) {
					physicalFeelingMapper = new PhysicalFeelingMapper();
				}
				return physicalFeelingMapper;
			} else if ((kind instanceof TrainingSessionState)
					|| (kind instanceof TrainingSessionStateDTO)) {
				// TrainingSessionState and TrainingSessionStateDTO, the latter from the status
				// package, select one shared state mapper.
				if (trainingSessionStateMapper == null) {
					trainingSessionStateMapper = new TrainingSessionStateMapper();
				}
				return trainingSessionStateMapper;
			} else if ((kind instanceof TrainingGoal)
					|| (kind instanceof TrainingGoalDTO)) {
				if (trainingGoalMapper == null) {
					// Training goals use a mapper built with the factory; goal themes, tested
					// next, use one built without it.
					trainingGoalMapper = new TrainingGoalMapper(this);
				}
				return trainingGoalMapper;
			} else if ((kind instanceof GoalTheme)
					|| (kind instanceof GoalThemeDTO)) {
				if (goalThemeMapper == null) {
					goalThemeMapper = new GoalThemeMapper();
				}
				return goalThemeMapper;
			} else if ((kind instanceof HealthProblem)
					|| (kind instanceof HealthProblemDTO)) {
				if (healthProblemMapper == null) {
					healthProblemMapper = new HealthProblemMapper();
				}
				return healthProblemMapper;
			} else if ((kind instanceof SportPracticeLevel)
					|| (kind instanceof SportPracticeLevelDTO)) {
				if (sportPracticeLevelMapper == null) {
					sportPracticeLevelMapper = new SportPracticeLevelMapper();
				}
				return sportPracticeLevelMapper;
			} else if ((kind instanceof SatisfactionJudgment)
					|| (kind instanceof SatisfactionJudgmentDTO)) {
				if (satisfactionJudgmentMapper == null) {
					satisfactionJudgmentMapper = new SatisfactionJudgmentMapper();
				}
				return satisfactionJudgmentMapper;
			} else if ((kind instanceof MeasureUnit)
					|| (kind instanceof InternationalMetricUnitDTO)) {
				// The entity class here is MeasureUnit and the transfer class is
				// InternationalMetricUnitDTO, so the two names differ; both select
				// measureUnitMapper.
				if (measureUnitMapper == null) {
					measureUnitMapper = new MeasureUnitMapper();
				}
				return measureUnitMapper;
			} else if ((kind instanceof HeartRate)
					|| (kind instanceof HeartRateDTO)) {
				// HeartRate is paired with a HeartRateDTO from the training package, not from the
				// measure package.
				if (heartRateMapper == null) {
					heartRateMapper = new HeartRateMapper();
				}
				return heartRateMapper;
			} else if ((kind instanceof MuscleGroupStiffnessFeeling)
					|| (kind instanceof MuscleGroupStiffnessFeelingDTO)) {
				// MuscleGroupStiffnessFeeling and its DTO are tested before MuscleGroup and
				// MuscleGroupDTO. This mapper is built with the factory, while the muscle group
				// mapper is not.
				if (muscleGroupStiffnessFeelingMapper == null) {
					muscleGroupStiffnessFeelingMapper = new MuscleGroupStiffnessFeelingMapper(
							this);
				}
				return muscleGroupStiffnessFeelingMapper;
			} else if ((kind instanceof MuscleGroup)
					|| (kind instanceof MuscleGroupDTO)) {
				if (muscleGroupMapper == null) {
					muscleGroupMapper = new MuscleGroupMapper();
				}
				return muscleGroupMapper;
			} else if ((kind instanceof IntensityLevel)
					|| (kind instanceof IntensityLevelDTO)) {
				// The IntensityLevel mapper is cached in the field named
				// intensityLevelGroupMapper; the null check, the assignment and the return must
				// all use this same field.
				if (intensityLevelGroupMapper == null) {
					intensityLevelGroupMapper = new IntensityLevelMapper();
				}
				return intensityLevelGroupMapper;
			} else if ((kind instanceof TrainingSessionDebriefingTemplate)) {
				// Only the TrainingSessionDebriefingTemplate domain class is tested, and the
				// template mapper gets the factory.
				if (trainingSessionDebriefingTemplateMapper == null) {
					trainingSessionDebriefingTemplateMapper = new TrainingSessionDebriefingTemplateMapper(
							this);
				}
				return trainingSessionDebriefingTemplateMapper;
			} else if ((kind instanceof SportivePracticeContextFactory.ContextType)
					|| (kind instanceof PracticerDTO.ContextType)) {
				// Two distinct ContextType types, one nested in SportivePracticeContextFactory and
				// one in PracticerDTO, share contextTypeMapper.
				if (contextTypeMapper == null) {
					contextTypeMapper = new ContextTypeMapper();
				}
				return contextTypeMapper;
			} else {
				// Any non-null object that matched no branch ends here, and the message names its
				// runtime class; e.g. passing a String gives "The kind of object (class
				// java.lang.String) to support is not supported by mappers !".
				throw new IllegalArgumentException(
						"The kind of object ("
								+ kind.getClass().toString()
								+ ") to support is not supported by mappers !");
			}
		}
		// Only a null argument reaches this throw, so the conditional always yields the text null
		// and the message reads "The kind of object (null) to support is not supported by mappers
		// !".
		throw new IllegalArgumentException(
				"The kind of object ("
						+ (kind == null ? "null" : kind.getClass().toString())
						+ ") to support is not supported by mappers !");
	}

}
