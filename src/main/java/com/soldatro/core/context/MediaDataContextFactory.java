package com.soldatro.core.context;

import com.soldatro.core.context.impl.AccountRegistrationSuccessDataContextImpl;
import com.soldatro.core.context.impl.EquipmentKindDataContextImpl;
import com.soldatro.core.context.impl.ExerciseDataContextImpl;
import com.soldatro.core.context.impl.PersonDataContextImpl;
import com.soldatro.core.context.impl.ProblemKindDataContextImpl;
import com.soldatro.core.context.impl.TrainingProgramTemplateDataContextImpl;
import com.soldatro.core.context.impl.TrainingSessionDebriefingDebriefingSuccessDataContextImpl;

/**
 * Component dedicated to expose dataContext managed (Domain Access Object) by media binary datas (audio, video, image...)
 *
 *
 */

public class MediaDataContextFactory {

	/**
	 * Return functional data access context to manage accountRegistrationSuccess entities
	 *
	 */
	public static IMediaDataContext accountRegistrationSuccessManaged(){
		// Each factory method builds a new context on every call. Nothing is cached or shared, so
		// each caller owns the instance it gets back.
		return new AccountRegistrationSuccessDataContextImpl();
	}

	/**
	 * Return functional data access context to manage equipmentKinds entities
	 *
	 */
	public static IMediaDataContext equipmentKindsManaged(){
		return new EquipmentKindDataContextImpl();
	}

	/**
	 * Return functional data access context to manage exercises entities
	 *
	 */
	public static IMediaDataContext exercisesManaged(){
		return new ExerciseDataContextImpl();
	}

	/**
	 * Return functional data access context to manage persons entities
	 *
	 */
	public static IMediaDataContext personsManaged(){
		return new PersonDataContextImpl();
	}

	/**
	 * Return functional data access context to manage problemKinds entities
	 *
	 */
	public static IMediaDataContext problemKindsManaged(){
		return new ProblemKindDataContextImpl();
	}

	/**
	 * Return functional data access context to manage trainingProgramTemplates entities
	 *
	 */
	public static IMediaDataContext trainingProgramTemplatesManaged(){
		return new TrainingProgramTemplateDataContextImpl();
	}

	/**
	 * Return functional data access context to manage trainingSessionDebriefingSuccess entities
	 *
	 */
	public static IMediaDataContext trainingSessionDebriefingSuccessManaged(){
		// Callers see only the IMediaDataContext interface, so the concrete class behind each
		// method can change without touching them.
		return new TrainingSessionDebriefingDebriefingSuccessDataContextImpl();
	}

}
