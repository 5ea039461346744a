package com.soldatro.core.domain.model.goals.factories;

import com.soldatro.core.GoalsLibrary;
import com.soldatro.core.domain.model.PersonalConstraintSupported;
import com.soldatro.core.domain.model.goals.GoalTheme;
import com.soldatro.core.domain.model.goals.ProblemKindReferentialLabelID;
import com.soldatro.core.domain.model.goals.ReferentialProblemKindsGroup;
import com.soldatro.core.domain.model.goals.ReferentialProblemKindsGroupID;
import com.soldatro.core.domain.model.goals.ReferentialProblemKindsGroupLibrary;
import com.soldatro.core.domain.model.goals.TargetedDurationForAchieve;
import com.soldatro.core.domain.model.goals.TrainingGoal;
import com.soldatro.core.domain.model.profiling.Person;
import com.soldatro.core.domain.model.profiling.health.ProblemKind;
import com.soldatro.core.util.TimeConverter;

import java.util.Locale;

/**
 * La construction pour un objectif d'entraînement personnalisé, cohérent relativement
 * aux autres constituants déjà définis au sein du Core d'une personne donnée.
 *
 */
public class I18nPersonalTrainingGoalBuilder {
	
	private TrainingGoal instance;
	
	private Person person;
	
	private Locale language; 
	
	private Integer goalPriorityLevel;
	
	private GoalTheme.SensitivityToAchievementOfEffort consideredByPersonAs;
	
	private String goalThemeName;
	
	private ReferentialProblemKindsGroupID problemKindsGroupId;

	private ProblemKindReferentialLabelID problemToSolveLabelId; 
	
	private TargetedDurationForAchieve initialTargetedDuration;
	
	/**
	 * Une fois les paramètres renseignés, construit l'objectif d'entraînement personnalisé.
	 * L'objet est ensuite mis à disposition lors d'un appel à getResult.
	 */
	public void build() {
		
		// Each call starts from a new TrainingGoal, so getResult returns the latest build and
		// earlier results are not reused.
		instance = new TrainingGoal();
		
		Locale language = this.language;
		
		if(person != null) {
			
			// The person's language is used only when none was set. It must be resolved before the
			// label translation and the referential lookup, which both depend on it.
			if(language == null) {
				// This sets only the local copy, so later builds on this builder use the
				// language of the person set at that time.
				language = person.getLanguage();
			}
			
			// Without a person, the goal is built with no person id.
			instance.setPersonId(person.getId());
		}
	 
		GoalsLibrary goalsLibrary = new GoalsLibrary();
		
		// problemToSolveLabelId must be set before build(). The label is translated only when the
		// id carries a goal label id.
		if(problemToSolveLabelId.goalLabelId() != null) {
			instance.setLabel(goalsLibrary.translate(language, problemToSolveLabelId.goalLabelId()));
		}
		
		instance.setPriority(goalPriorityLevel);
		
		// The theme must exist before its name and sensitivity are set through getKind().
		instance.setKind(new GoalTheme());
		instance.getKind().setName(goalThemeName);
		
		ReferentialProblemKindsGroupLibrary referential = new ReferentialProblemKindsGroupLibrary(language);
		
		// The group found here supplies the default sensitivity, the problem kind and the
		// constraint support. The group id must therefore resolve to a group.
		ReferentialProblemKindsGroup kindsGroup = referential.find(problemKindsGroupId);
		
		// Si aucune valeur n'a été renseignée pour consideredByPersonAs, là on prend les valeurs par défaut du 
		// groupe sélectionné.
		GoalTheme.SensitivityToAchievementOfEffort consideredByPersonAs = this.consideredByPersonAs;
		if(consideredByPersonAs == null) {
			// The default is kept in a local copy, so a later build() with another group uses
			// that group's value.
			consideredByPersonAs = kindsGroup.getConsideredByThePersonAs();
		}
		
		instance.getKind().setConsideredByThePersonAs(consideredByPersonAs);
		
		ProblemKind problemToSolve 	= kindsGroup.findEqualsProblemKind(problemToSolveLabelId);
		// we modify only the problemToSolve, without changing anything of other kind of
		// constraints already added
		PersonalConstraintSupported personalConstraintSupport = kindsGroup.getSufferedByPerson();
		// This mutates the object returned by the group, and that same object becomes the goal's
		// responseTo.
		personalConstraintSupport.setProblemToSolve(problemToSolve);
		
		instance.setResponseTo(personalConstraintSupport);
									
		instance.setDesiredImpacts(problemToSolveLabelId.desiredImpact());

		instance.setInitialTargetedDuration(initialTargetedDuration);
		
		// The timestamp marks the build() call, not the setter calls.
		instance.setLastModified(TimeConverter.getNow());
	  
	}
	
	/**
	 * Fournit l'objectif d'entraînement personnalisé construit.
	 * @return l'instance construite à partir des paramètres renseignés.
	 * @throws RuntimeException si le programme n'appelle pas build() au préalable.
	 */
	public TrainingGoal getResult() throws RuntimeException {
		
		// getResult is valid only after build() has been called.
		if(instance == null) {
			throw new RuntimeException("The build method must had been called before result delivery !");
		}
		
		return instance;
	}
	
	/**
	 * Fixe la sensibilité à partir de laquelle la personne peut être en difficulté
	 * à l'accomplissement des efforts. Si elle n'est pas renseignée, celle du groupe
	 * de problèmes sélectionné est utilisée.
	 * @param consideredByPersonAs La sensibilité à paramétrer.
	 */
	public void setConsideredByPersonAs(GoalTheme.SensitivityToAchievementOfEffort consideredByPersonAs) {
		this.consideredByPersonAs = consideredByPersonAs;
	}
	/**
	 * Spécifie le niveau de priorité de l'objectif par rapport à tous les autres de la même
	 * catégorie.
	 * @param goalPriorityLevel Le niveau de priorité.
	 */
	public void setGoalPriorityLevel(Integer goalPriorityLevel) {
		this.goalPriorityLevel = goalPriorityLevel;
	}
	/**
	 * Spécifie le nom du thème associé à l'objectif
	 * @param goalThemeName Le nom du thème.
	 */
	public void setGoalThemeName(String goalThemeName) {
		this.goalThemeName = goalThemeName;
	}
	/**
	 * Fixe la durée initiale espérée pour atteindre l'objectif.
	 * @param initialTargetedDuration La durée visée.
	 */
	public void setInitialTargetedDuration(TargetedDurationForAchieve initialTargetedDuration) {
		this.initialTargetedDuration = initialTargetedDuration;
	}
	
	/**
	 * Le langage utilisé pour traduire les libellés associés aux problèmes potentiels
	 * à résoudre. Si non renseigné, celui de la personne est utilisé.
	 * @param language Le langage de la personne.
	 */
	public void setLanguage(Locale language) {
		this.language = language;
	}
	
	/**
	 * Affecte la personne propriétaire de l'objectif à construire.
	 * @param person La personne.
	 */
	public void setPerson(Person person) {
		this.person = person;
	}
	
	/**
	 * Identifie un groupe de problèmes issus du même référentiel auquel le problème
	 * spécifié appartient.
	 * @param problemKindsGroupId Identifiant du groupe de problèmes.
	 */
	public void setProblemKindsGroupId(ReferentialProblemKindsGroupID problemKindsGroupId) {
		this.problemKindsGroupId = problemKindsGroupId;
	}
	/**
	 * Spécifie l'identifiant du problème à résoudre par la personne.
	 * @param problemToSolveLabelId Identifiant du problème à résoudre.
	 */
	public void setProblemToSolveLabelId(ProblemKindReferentialLabelID problemToSolveLabelId) {
		this.problemToSolveLabelId = problemToSolveLabelId;
	}
}
