package com.soldatro.core.domain.model.training;

import com.soldatro.core.domain.model.training.factories.I18nExerciseBuilder;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;

/**
 * Holds one built Exercise per supported identifier in a single language, plus the bundle of
 * alternative labels used for matching.
 */
public class ReferentialExerciseLibrary {
	
	/**
	 * the language of the library, that is which kind of exercise instances to build
	 */
	private Locale language;
	
	/**
	 * catalog of alternative exercise labels
	 */
	private ResourceBundle alternativeExerciseLabelsBundle;
	
	/**
	 * the exercise repository
	 */
	private HashSet<Exercise> repository = new HashSet<Exercise>();
		
	/**
	 * <p>
	 * Load up the library within a specific language
	 * </p>
	 * @param language
	 * @throws IllegalArgumentException
	 */
	public ReferentialExerciseLibrary(Locale language) throws IllegalArgumentException {
		
		// The language is stored before validation. A null language still makes the constructor
		// throw, so no instance escapes.
		this.language = language;
		
		// The catalog is built first. A null language throws there, before the alternative bundle
		// is looked up.
		this.loadCatalog(language);
		
		this.loadAlternativeCatalog(language);

	}
	
	/**
	 * <p>
	 * Which IDs supported by the implementation ?
	 * </p>
	 * 
	 * @return The identifiers of the supported exercise in this implementation
	 */
	private ReferentialExerciseID[] findAllSupportedID() {

		// This array decides which identifiers are built and searched, and in what order.
		// findAlternativeKind returns the first match in this order. find() accepts any
		// identifier, including ones missing from this list.
		return new ReferentialExerciseID[] {ReferentialExerciseID.SHEATHING_COSTAL_OUTSTRETCHEDARM, 
				ReferentialExerciseID.SHEATHING_LATERAL_FOREARM, 
				ReferentialExerciseID.SHEATHING_LUMBAR, 
				ReferentialExerciseID.SHEATHING_VENTRAL_FOREARM, 
				ReferentialExerciseID.EXTENSION_LEG_ON_FLOOR, 
				ReferentialExerciseID.STRETCH_ABDOMINAL,
				ReferentialExerciseID.STRETCH_ARM_TRICEPS,
				ReferentialExerciseID.STRETCH_LEGS_QUADRICEPS, 
				ReferentialExerciseID.STRETCH_LEGS_PSOAS,
				ReferentialExerciseID.STRETCH_LEGS_CALF,
				ReferentialExerciseID.STRETCH_LEGS_HAMSTRINGS,
				ReferentialExerciseID.STRETCH_LEGS_HAMSTRINGS_STANDING, 
				ReferentialExerciseID.STRETCH_BACK,
				ReferentialExerciseID.STRETCH_CERVICAL, 
				ReferentialExerciseID.STRETCH_SHOULDER,
				ReferentialExerciseID.STRETCH_BICEPS,
				ReferentialExerciseID.STRETCH_BACK_HOLLOW_ROUND,
				ReferentialExerciseID.ROWING,
				ReferentialExerciseID.BIKING_STATIC,
				ReferentialExerciseID.BIKING_ELLIPTICAL,
				ReferentialExerciseID.BIKING_GROUP,
				ReferentialExerciseID.RUNNING_STATIC, 
				ReferentialExerciseID.RAISEDBASIN, 
				ReferentialExerciseID.RAISEDBASIN_BALL, 
				ReferentialExerciseID.LUNGES,
				ReferentialExerciseID.ABDUCTORS, 
				ReferentialExerciseID.ADDUCTORS,
				ReferentialExerciseID.PUMP,
				ReferentialExerciseID.BUTTOCKS_EXTENSION_SIMULTANEOUS_TOMACHINE,
				ReferentialExerciseID.PUSHUP_INCLINE,
				ReferentialExerciseID.PUSHUP_DECLINE,
				ReferentialExerciseID.PUSHUP_RECUMBENT, 
				ReferentialExerciseID.PUSHUP_RECUMBENT_DUMBBELLS, 
				ReferentialExerciseID.PUSHUP_RECUMBENT_TIGHTGRIP,
				ReferentialExerciseID.WALKING,
				ReferentialExerciseID.SQUAT_RUFFIER_TEST,
				ReferentialExerciseID.SQUAT_WALL,
				ReferentialExerciseID.BALANCE_STATIC_STRAIGHT_ONELEG,
				ReferentialExerciseID.DRAWING_HORIZONTAL
		};

	}
	
	private void loadAlternativeCatalog(Locale language) throws IllegalArgumentException {

		if(language == null) {

			throw new IllegalArgumentException("The language parameter must be defined !");

		}

		try {

			// A missing bundle raises a MissingResourceException, which is rethrown as an
			// IllegalArgumentException.
			this.alternativeExerciseLabelsBundle = ResourceBundle.getBundle(I18nExerciseBuilder.RESOURCE_BUNDLE_FILE_NAME, 
							language, ResourceBundle.Control.getNoFallbackControl(ResourceBundle.Control.FORMAT_DEFAULT));

		} catch (Exception exception) {

			throw new IllegalArgumentException(exception);

		}
		
	}

	/**
	 * <p>Initialize the catalog of all supported exercise</p>
	 * 
	 * @param language The language reference
	 * @throws IllegalArgumentException If the initialization fails for any reason
	 */
	private void loadCatalog(Locale language) throws IllegalArgumentException {
		
		if(language == null) {
			
			throw new IllegalArgumentException("The language parameter must be defined !");
		
		}
		
		ReferentialExerciseID[] identifiers = findAllSupportedID();
		
		for(int index = 0; index < identifiers.length; index++) {
		
			ReferentialExerciseID identifier = identifiers[index];
		
			// A fresh builder is used per identifier. Results go into a HashSet, so exercises that
			// Exercise.equals considers equal collapse into one entry.
			ExerciseBuilder builder = new I18nExerciseBuilder(language, identifier);

			new ExerciseBuildManager(builder).build();
		
			repository.add(builder.getResult());
		
		}

	}

	/**
	 * <p>What are all supported languages for providing a range of exercise built in different languages in ?</p>
	 * 
	 * @return The supported languages
	 */
	public static Locale[] supportedLanguages() {

		// The constructor does not check the requested language against this list.
		return new Locale[]{Locale.ENGLISH, Locale.FRENCH};

	}
	
	/**
	 * <p>Build the exercise designated by the ID within the current language and then return it</p>
	 * 
	 * @param identifier
	 * @return The built exercise 
	 */
	public Exercise find(ReferentialExerciseID identifier) {
		
		// Builds a new exercise on every call rather than returning the instance held in the
		// repository.
		I18nExerciseBuilder builder = new I18nExerciseBuilder(language, identifier);
		
		new ExerciseBuildManager(builder).build();
		
		return builder.getResult();
	
	}
	
	/**
	 * <p>Get all built exercise within the current language</p>
	 * 
	 * @return The built exercise within the current language
	 */
	public Set<Exercise> findAll() {
		
		// Read-only view. Adding or removing throws, but the contained exercises are the
		// repository's own objects.
		return Collections.unmodifiableSet(repository);
		
	}
	
	/**
	 * <p>Find the kind of exercise whose any alternative kind label match the desired one</p>
	 * <p>When it is found, build theby built exercise of this kind of exercise with such a knowledge</p>
	 * <p>Return this built exercise or null if a match cannot be found</p>
	 * @param label
	 * @return built exercise
	 */
	public Exercise findAlternativeKind(String label) {
		
		ReferentialExerciseID[] identifiers = findAllSupportedID();
		
		for(int index = 0; index < identifiers.length; index++) {
		
			ReferentialExerciseID identifier = identifiers[index];
		
			try {

				// Looks up "<prefix>.alternativelabels", for example "lunges.alternativelabels". A
				// missing key throws and is swallowed below, so that identifier is skipped.
				String alternativeLabels = alternativeExerciseLabelsBundle.getString(identifier.getIdPropertyName() 
								+ ".alternativelabels");
				
				if((alternativeLabels == null) || (alternativeLabels.equals(""))) {
				
					continue;
				}
				
				// The value is comma-separated. The value "," splits into an empty array, which
				// the next check skips.
				String[] labels = alternativeLabels.split(",");
				
				if((labels == null) || (labels.length <= 0)) {
					
					continue;
					
				}
				
				for(int iindex = 0; iindex < labels.length; iindex++) {
					
					// Entries and the label are trimmed and compared case-insensitively, so a list
					// "a, B" matches the label " b". A null label throws, is caught for every
					// identifier, and ends in null.
					if(labels[iindex].trim().equalsIgnoreCase(label.trim())) {
					
						// Returns a newly built exercise, not the repository instance.
						return find(identifier);
					
					}
					
				}

			} catch (Exception exception) {

				// no usable alternative labels for this exercise, try the next one

			}
		
		}

		return null ;
		
	}
	
	/**
	 * <p>Find the kind of exercise whose kind label match the desired one</p>
	 * <p>When it is found, get the built exercise of this kind of exercise with such a knowledge</p>
	 * <p>retourner cette built exercise ou null si un match ne peut se trouver</p>
	 * @param label The desired label
	 * @return The built exercise or null if a match cannot be found
	 */
	public Exercise findKind(String label) {
		
		Iterator<Exercise> iterator = repository.iterator();
		
		while(iterator.hasNext()) {
			
			Exercise exercise = iterator.next();
			
			// Exercises with a null kind are skipped. A null label throws here, since nothing
			// catches it. If two kinds share a label, the HashSet order decides which one is
			// returned.
			if((exercise.getKind() != null) && (label.trim()
							.equalsIgnoreCase(exercise.getKind().getPresentation().getLabel().trim()))) {
				
				return exercise;
				
			}
			
		}
		
		return null;
		
	}
	
	/**
	 * <p>which language do you expect to build exercise in ?</p>
	 * @return The current language
	 */
	public Locale language() {
		
		// Returns a copy so callers cannot alter the library's locale.
		return (Locale) language.clone();
	
	}
	
}
