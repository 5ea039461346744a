package com.soldatro.core.domain.model.training.factories;

import com.soldatro.core.domain.model.Presentation;
import com.soldatro.core.domain.model.training.Abdominal;
import com.soldatro.core.domain.model.training.AbstractSerie;
import com.soldatro.core.domain.model.training.Arm;
import com.soldatro.core.domain.model.training.Back;
import com.soldatro.core.domain.model.training.BalanceExerciseKind;
import com.soldatro.core.domain.model.training.BreathingExerciseKind;
import com.soldatro.core.domain.model.training.Buttocks;
import com.soldatro.core.domain.model.training.CardioVascularExerciseKind;
import com.soldatro.core.domain.model.training.ExerciseBuilder;
import com.soldatro.core.domain.model.training.ExerciseDuration;
import com.soldatro.core.domain.model.training.ExerciseKind;
import com.soldatro.core.domain.model.training.ExerciseRepeat;
import com.soldatro.core.domain.model.training.ExerciseSerie;
import com.soldatro.core.domain.model.training.GroupLessonExerciseKind;
import com.soldatro.core.domain.model.training.Legs;
import com.soldatro.core.domain.model.training.MajorMuscleGroup;
import com.soldatro.core.domain.model.training.MuscleBuildingExerciseKind;
import com.soldatro.core.domain.model.training.MuscleGroup;
import com.soldatro.core.domain.model.training.Neck;
import com.soldatro.core.domain.model.training.Pectoral;
import com.soldatro.core.domain.model.training.ReferentialExerciseID;
import com.soldatro.core.domain.model.training.Shoulders;
import com.soldatro.core.domain.model.training.SkeletalMuscleGroup;
import com.soldatro.core.domain.model.training.SmallMuscleGroup;
import com.soldatro.core.domain.model.training.StretchingExerciseKind;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Builds a referential exercise in a language from the exercises bundle. Keys are the exercise's
 * property name followed by:
 * <ul>
 * <li>{@code .label} (required): the label of its kind, and {@code .describe} its description;</li>
 * <li>{@code .kind} (required): cardio, musclebuilding, stretching, breathing, grouplesson or
 * balance;</li>
 * <li>{@code .musclegroup}: abdominal, arm, back, buttocks, legs, neck, pectoral, shoulders, major
 * or small (any other value gives a plain skeletal group);</li>
 * <li>{@code .duration}: minutes of a duration serie; otherwise {@code .series} and
 * {@code .repeats}: a serie of that many repeats, run that many times;</li>
 * <li>{@code .rest}: rest after the serie, in seconds.</li>
 * </ul>
 */
public class I18nExerciseBuilder extends ExerciseBuilder {

	/** Base name of the exercises bundle, in the class path root. */
	public static final String RESOURCE_BUNDLE_FILE_NAME = "exercises_bundle";

	private final Locale language;

	private final ReferentialExerciseID identifier;

	/** Loaded on the first step. */
	private ResourceBundle bundle;

	/**
	 * @param language the language of the labels
	 * @param identifier the exercise to build
	 * @throws IllegalArgumentException when either is null
	 */
	public I18nExerciseBuilder(Locale language, ReferentialExerciseID identifier) throws IllegalArgumentException {
		if (language == null || identifier == null) {
			throw new IllegalArgumentException("The language and the exercise identifier must be defined !");
		}
		this.language = language;
		this.identifier = identifier;
	}

	private ResourceBundle bundle() {
		if (bundle == null) {
			bundle = ResourceBundle.getBundle(RESOURCE_BUNDLE_FILE_NAME, language,
					ResourceBundle.Control.getNoFallbackControl(ResourceBundle.Control.FORMAT_DEFAULT));
		}
		return bundle;
	}

	/**
	 * @return the value of the exercise's key, null when the bundle has none
	 */
	private String value(String suffix) {
		String key = identifier.getIdPropertyName() + "." + suffix;
		return bundle().containsKey(key) ? bundle().getString(key).trim() : null;
	}

	private Integer number(String suffix) {
		String value = value(suffix);
		return (value == null || value.equals("")) ? null : Integer.valueOf(value);
	}

	@Override
	public void buildKind() {
		String kindName = bundle().getString(identifier.getIdPropertyName() + ".kind").trim();
		ExerciseKind kind;
		if (kindName.equalsIgnoreCase("cardio"))
			kind = new CardioVascularExerciseKind();
		else if (kindName.equalsIgnoreCase("musclebuilding"))
			kind = new MuscleBuildingExerciseKind();
		else if (kindName.equalsIgnoreCase("stretching"))
			kind = new StretchingExerciseKind();
		else if (kindName.equalsIgnoreCase("breathing"))
			kind = new BreathingExerciseKind();
		else if (kindName.equalsIgnoreCase("grouplesson"))
			kind = new GroupLessonExerciseKind();
		else if (kindName.equalsIgnoreCase("balance"))
			kind = new BalanceExerciseKind();
		else
			throw new IllegalStateException("Unknown exercise kind '" + kindName + "' for " + identifier);

		Presentation presentation = new Presentation();
		presentation.setLanguage(language);
		presentation.setLabel(bundle().getString(identifier.getIdPropertyName() + ".label").trim());
		presentation.setDescribe(value("describe"));
		kind.setPresentation(presentation);
		getResult().setKind(kind);
	}

	@Override
	public void buildSeries() {
		AbstractSerie serie;
		Integer duration = number("duration");
		if (duration != null) {
			serie = new ExerciseDuration();
			serie.setPlannedDurationInMinutes(duration.doubleValue());
		} else {
			ExerciseSerie repeatedSerie = new ExerciseSerie();
			Integer series = number("series");
			Integer repeats = number("repeats");
			repeatedSerie.setExecutingQuantity(series);
			if (repeats != null) {
				List<ExerciseRepeat> repeatList = new ArrayList<ExerciseRepeat>();
				int count = (series != null) ? series : 1;
				for (int index = 0; index < count; index++) {
					ExerciseRepeat repeat = new ExerciseRepeat();
					repeat.setLoopToExecute(repeats.longValue());
					repeatList.add(repeat);
				}
				repeatedSerie.setRepeats(repeatList);
			}
			serie = repeatedSerie;
		}
		Integer rest = number("rest");
		if (rest != null)
			serie.setAfterSerieExecutePracticerRestDelayInSeconds(rest.longValue());
		serie.setWorkedMuscleGroup(muscleGroup(value("musclegroup")));

		List<AbstractSerie> toExecute = new ArrayList<AbstractSerie>();
		toExecute.add(serie);
		getResult().setToExecute(toExecute);
	}

	/**
	 * @return the muscle group of the given name, null when no name is given
	 */
	private MuscleGroup muscleGroup(String name) {
		if (name == null || name.equals(""))
			return null;
		if (name.equalsIgnoreCase("abdominal"))
			return new Abdominal();
		if (name.equalsIgnoreCase("arm"))
			return new Arm();
		if (name.equalsIgnoreCase("back"))
			return new Back();
		if (name.equalsIgnoreCase("buttocks"))
			return new Buttocks();
		if (name.equalsIgnoreCase("legs"))
			return new Legs();
		if (name.equalsIgnoreCase("neck"))
			return new Neck();
		if (name.equalsIgnoreCase("pectoral"))
			return new Pectoral();
		if (name.equalsIgnoreCase("shoulders"))
			return new Shoulders();
		if (name.equalsIgnoreCase("major"))
			return new MajorMuscleGroup();
		if (name.equalsIgnoreCase("small"))
			return new SmallMuscleGroup();
		return new SkeletalMuscleGroup();
	}
}
