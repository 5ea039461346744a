package com.soldatro.core.domain.model.goals;

import com.soldatro.core.GoalsLibrary;
import com.soldatro.core.domain.model.PersonalConstraintSupported;
import com.soldatro.core.domain.model.Presentation;
import com.soldatro.core.domain.model.profiling.health.ProblemKind;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Builds the groups of problems of the referential, with their labels translated in one language.
 */
public class ReferentialProblemKindsGroupLibrary {

	private final Locale language;
	private final GoalsLibrary translations = new GoalsLibrary();

	/**
	 * @param language the language of the labels.
	 * @throws IllegalArgumentException if the language is null.
	 */
	public ReferentialProblemKindsGroupLibrary(Locale language) throws IllegalArgumentException {
		if (language == null) {
			throw new IllegalArgumentException("The language parameter must be defined !");
		}
		this.language = language;
	}

	/**
	 * Builds a new group each call, so its objects may be changed by the caller.
	 * 
	 * @param id the group.
	 * @return the group translated in the language of the library, or null for a null id.
	 */
	public ReferentialProblemKindsGroup find(ReferentialProblemKindsGroupID id) {
		ReferentialProblemKindsGroup group = null;

		if (id != null) {
			List<ProblemKind> kinds = new ArrayList<ProblemKind>();

			for (ProblemKindReferentialLabelID kindId : id.getProblemKinds()) {
				ProblemKind kind = new ProblemKind(presentation(kindId.getResourceNameCode()));

				kind.setOriginalReferential(kindId);
				kinds.add(kind);
			}

			PersonalConstraintSupported constraint = new PersonalConstraintSupported();

			constraint.setLabel(presentation(id.getConstraint().getResourceNameCode()));
			constraint.setOriginalReferential(id.getConstraint());
			group = new ReferentialProblemKindsGroup(id.getConsideredByThePersonAs(), kinds, constraint);
		}
		return group;
	}

	private Presentation presentation(String code) {
		Presentation presentation = new Presentation();

		presentation.setLanguage(language);
		presentation.setLabel(translations.translate(language, code));
		return presentation;
	}
}
