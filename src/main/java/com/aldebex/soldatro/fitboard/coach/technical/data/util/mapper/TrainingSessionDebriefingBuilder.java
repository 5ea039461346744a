package com.aldebex.soldatro.fitboard.coach.technical.data.util.mapper;

import com.aldebex.soldatro.fitboard.coach.technical.data.util.DomainObjectBuilder;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.measure.DifficultLevelDTO;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.measure.FairlyEasyLevelDTO;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.measure.GoodFitnessDTO;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.measure.PhysicalFeelingDTO;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.measure.PhysicallyFitDTO;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.measure.PhysicallyVeryFitDTO;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.measure.PoorFitnessDTO;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.measure.SomewhatDifficultLevelDTO;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.measure.UnknownDifficultyLevelDTO;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.measure.VeryDifficultLevelDTO;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.measure.VeryEasyLevelDTO;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.measure.VeryVeryDifficultLevelDTO;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.measure.VeryVeryEasyLevelDTO;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.practicer.BeginnerLevelDTO;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.practicer.ConfirmedLevelDTO;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.practicer.ExpertLevelDTO;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.practicer.InsiderLevelDTO;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.practicer.SportPracticeLevelDTO;
import com.aldebex.soldatro.fitboard.core.bo.profiling.CoachDTO;
import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;
import com.aldebex.soldatro.fitboard.core.bo.profiling.health.HealthProblemDTO;
import com.aldebex.soldatro.fitboard.core.bo.reporting.HeartRateReportDTO;
import com.aldebex.soldatro.fitboard.core.bo.training.ExerciseDTO;
import com.aldebex.soldatro.fitboard.core.bo.training.ExerciseSerieDTO;
import com.aldebex.soldatro.fitboard.core.bo.training.HeartRateDTO;
import com.aldebex.soldatro.fitboard.core.bo.training.TrainingSessionDTO;
import com.soldatro.core.MeasureThemeLibrary;
import com.soldatro.core.domain.model.Presentation;
import com.soldatro.core.domain.model.environment.Address;
import com.soldatro.core.domain.model.environment.City;
import com.soldatro.core.domain.model.monitoring.assessment.BeginnerLevel;
import com.soldatro.core.domain.model.monitoring.assessment.Confirmed;
import com.soldatro.core.domain.model.monitoring.assessment.Expert;
import com.soldatro.core.domain.model.monitoring.assessment.InsiderLevel;
import com.soldatro.core.domain.model.monitoring.assessment.SportPracticeLevel;
import com.soldatro.core.domain.model.monitoring.measure.DifficultLevel;
import com.soldatro.core.domain.model.monitoring.measure.ExerciseDifficulty;
import com.soldatro.core.domain.model.monitoring.measure.ExerciseDurationMeasure;
import com.soldatro.core.domain.model.monitoring.measure.ExerciseRepeatDebriefing;
import com.soldatro.core.domain.model.monitoring.measure.ExerciseSerieDebriefing;
import com.soldatro.core.domain.model.monitoring.measure.FairlyEasyLevel;
import com.soldatro.core.domain.model.monitoring.measure.FeelingLevel;
import com.soldatro.core.domain.model.monitoring.measure.GoodFitness;
import com.soldatro.core.domain.model.monitoring.measure.HeartRate;
import com.soldatro.core.domain.model.monitoring.measure.LoadWeight;
import com.soldatro.core.domain.model.monitoring.measure.MeasureTheme;
import com.soldatro.core.domain.model.monitoring.measure.MeasureUnit;
import com.soldatro.core.domain.model.monitoring.measure.PhysicalFeelingDebriefing;
import com.soldatro.core.domain.model.monitoring.measure.PhysicallyFit;
import com.soldatro.core.domain.model.monitoring.measure.PhysicallyVeryFit;
import com.soldatro.core.domain.model.monitoring.measure.PoorFitness;
import com.soldatro.core.domain.model.monitoring.measure.QuantityOfSupportedSeries;
import com.soldatro.core.domain.model.monitoring.measure.SizeMeasure;
import com.soldatro.core.domain.model.monitoring.measure.SomewhatDifficultLevel;
import com.soldatro.core.domain.model.monitoring.measure.Speed;
import com.soldatro.core.domain.model.monitoring.measure.TrainingSessionDebriefing;
import com.soldatro.core.domain.model.monitoring.measure.UnknownTiredLevel;
import com.soldatro.core.domain.model.monitoring.measure.Velocity;
import com.soldatro.core.domain.model.monitoring.measure.VeryDifficultLevel;
import com.soldatro.core.domain.model.monitoring.measure.VeryEasyLevel;
import com.soldatro.core.domain.model.monitoring.measure.VeryVeryDifficultLevel;
import com.soldatro.core.domain.model.monitoring.measure.VeryVeryEasyLevel;
import com.soldatro.core.domain.model.monitoring.measure.WeightDebriefing;
import com.soldatro.core.domain.model.monitoring.measure.WeightMeasure;
import com.soldatro.core.domain.model.profiling.Person;
import com.soldatro.core.domain.model.profiling.Sex;
import com.soldatro.core.domain.model.profiling.health.HealthProblem;
import com.soldatro.core.domain.model.reporting.ExerciseHeartRateMeasured;
import com.soldatro.core.domain.model.reporting.HeartRateReport;
import com.soldatro.core.domain.model.training.AbstractSerie;
import com.soldatro.core.domain.model.training.Exercise;
import com.soldatro.core.domain.model.training.ExerciseRepeat;
import com.soldatro.core.domain.model.training.ExerciseRepeatPresentation;
import com.soldatro.core.domain.model.training.TrainingSession;
import com.soldatro.core.domain.model.training.TrainingSessionExecuteInProgressStatus;
import com.soldatro.core.domain.model.training.TrainingSessionFinalizedStatus;
import com.soldatro.core.domain.model.training.TrainingSessionPlannedStatus;
import com.soldatro.core.util.TimeConverter;

import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * Permet de construire des TrainingSessionDebriefing JAVA à partir d'objets DTO
 *
 */
public class TrainingSessionDebriefingBuilder extends DomainObjectBuilder {

	/**
	 * Séance DTO contenue dans cet objet debriefing
	 */
	private TrainingSessionDTO trainingSession ; 
	
	/**
	 * Locale
	 */
	private Locale locale;
	
	/**
	 * Type d'assistance pratiquée lors de la séance 
	 */
	private TrainingSessionDebriefing.PerformedAssistanceType assistanceType ;
	
	/**
	 * Libellé à utiliser pour tel entraînement 
	 */
	private String exerciseLabel;
	
	/**
	 * Libellé à utiliser pour la séance
	 */
	private String sessionLabel;
	
	/**
	 * Préfixe permettant de générer une répétition 
	 */
	private String repeatLabelPrefix;
	
	/**
	 * Clef du poids utilisé
	 */
	private String weightUnitKey;
	
	/**
	 * Bibliothèque des thématiques de mesure 
	 */
	private MeasureThemeLibrary themeLibrary = new MeasureThemeLibrary();
	
	/**
	 * Permet de construire les objets de type séance depuis l'objet séance du module de debrief de séance
	 */
	private DomainObjectBuilder trainingSessionBuilder = DomainObjectBuilder.getInstance(TrainingSession.class);
	
	/**
	 * Libellé de la vitesse d'exécution
	 */
	private String velocityThemeLabel;
	
	/**
	 * Libellé lié à la durée de l'exercice
	 */
	private String durationThemeLabel;
	
	/**
	 * Libellé à utiliser pour la vitesse de base 
	 */
	private String speedThemeLabel;

	/**
	 * Rapport de la mesure cardiaque effectué lors de la séance 
	 */
	private HeartRateReportDTO heartRateReport;
	
	/**
	 * Factory utilisée pour la reconstruction des objets 
	 */
	private ExerciseMapperFactory exerciseMapper;
	
	/**
	 * Libellé de debriefing transmis aux constructeurs
	 */
	private String debriefingLabel;


	public TrainingSessionDebriefingBuilder() throws IllegalArgumentException {
		super();
	}

	/**
	 * Permet de transformer un niveau de préparation physique
	 * depuis l'objet expédié par le client
	 * @param sportPracticeLevelDTO Objet description du niveau de préparation
	 * @return Valorisation de l'analyse
	 */
	private SportPracticeLevel toSportPracticeLevel(SportPracticeLevelDTO sportPracticeLevelDTO) {
		// The checks are not chained with else, so the last matching type would win. A null or
		// unrecognised level gives null.
		SportPracticeLevel returnValue = null ; 
		if (sportPracticeLevelDTO != null) {
			//Débutant
			if (sportPracticeLevelDTO instanceof BeginnerLevelDTO)
				returnValue = new BeginnerLevel();
			//Confirmé 
			if (sportPracticeLevelDTO instanceof ConfirmedLevelDTO)
				returnValue = new Confirmed() ; 
			//Expert
			if (sportPracticeLevelDTO instanceof ExpertLevelDTO)
				returnValue = new Expert() ; 
			//Initié
			if (sportPracticeLevelDTO instanceof InsiderLevelDTO)
				returnValue = new InsiderLevel() ; 
		}
		return returnValue;
	}
	
	/**
	 * Permet de connaître le niveau de pratique du pratiquant par rapport à la séance
	 * @param feelingLevel Enregistrement du niveau d'exécution par rapport à la séance
	 * @return Valorisation du niveau de pratique réel du pratiquant
	 */
	private FeelingLevel toFeelingLevel(com.aldebex.soldatro.fitboard.core.bo.monitoring.measure.FeelingLevel feelingLevel) {
		// Returns at the first matching type. A null or unrecognised level gives null, which
		// callers store as it is.
		if (feelingLevel != null) { 
			//Pas d'informations particulière
			if (feelingLevel instanceof UnknownDifficultyLevelDTO)
				return new UnknownTiredLevel(); 
			//Très très facile
			if (feelingLevel instanceof VeryVeryEasyLevelDTO)
				return new VeryVeryEasyLevel();
			//Très facile
			if (feelingLevel instanceof VeryEasyLevelDTO)
				return new VeryEasyLevel(); 
			//Assez facile
			if (feelingLevel instanceof FairlyEasyLevelDTO)
				return new FairlyEasyLevel(); 
			//Plutôt difficile 
			if (feelingLevel instanceof SomewhatDifficultLevelDTO)
				return new SomewhatDifficultLevel(); 
			//Difficile
			if (feelingLevel instanceof DifficultLevelDTO)
				return new DifficultLevel(); 
			//Très difficile
			if (feelingLevel instanceof VeryDifficultLevelDTO)
				return new VeryDifficultLevel(); 
			//Très très difficile
			if (feelingLevel instanceof VeryVeryDifficultLevelDTO)
				return new VeryVeryDifficultLevel(); 

		}
		return null; 
	}
	
	/**
	 * Permet de transformer un ressenti physique en debrief de ressenti physique
	 * @param physicalFeeling Ressenti physique initialment exprimé
	 * @param referenceDate Date du recalage technique de l'objet
	 * @param referentPerson Personne concernée au travers de ce ressenti
	 * @return Ressenti physique transformé en notion technique débriefante
	 */
	private PhysicalFeelingDebriefing toPhysicalFeelingDebriefing(PhysicalFeelingDTO physicalFeeling, Date referenceDate, Person referentPerson) {
		// A non-null feeling always yields a debriefing with its date and subject. When the type
		// matches none of the four checks, the current feel stays unset; when it matches several,
		// the last check wins.
		PhysicalFeelingDebriefing returnValue = null ; 
		if (physicalFeeling != null) { 
			//Instanciation du debrief du ressenti 
			returnValue = new PhysicalFeelingDebriefing() ; 
			//Enregistrement du ressenti physique effectué 
			//Bonne forme physique
			if (physicalFeeling instanceof GoodFitnessDTO)
				returnValue.setCurrentPhysicalFeel(new GoodFitness());
			//Apte physiquement 
			if (physicalFeeling instanceof PhysicallyFitDTO)
				returnValue.setCurrentPhysicalFeel(new PhysicallyFit());
			//Physiquement très apte 
			if (physicalFeeling instanceof PhysicallyVeryFitDTO)
				returnValue.setCurrentPhysicalFeel(new PhysicallyVeryFit());
			//Mauvaise forme physique
			if (physicalFeeling instanceof PoorFitnessDTO)
				returnValue.setCurrentPhysicalFeel(new PoorFitness());
			//Mise en place de la date de dernière modification
			returnValue.setLastModified(referenceDate);
			//Mise en place de la personne référente des informations
			returnValue.setSubject(referentPerson);
		}
		return returnValue;
	}
	
	
	/**
	 * Permet de transformer une personne identifiée en fonction de son compte utilisateur
	 * @param userAccount Compte utilisateur de la personne physique 
	 * @param referenceDate Date de mise en place des informations, utilisée comme date de dernière modification 
	 * @param dateToUseAsLastModified Date à utiliser pour les mesures de la personne
	 * @return Valorisation de la personne depuis le compte utilisateur
	 */
	private Person toPerson(UserAccountDTO userAccount, Date referenceDate, Date dateToUseAsLastModified) {
		// Returns null for a null account. referenceDate becomes the last-modified date, while the
		// other date is the measure date of the height and weight. A remote account update date,
		// when present, replaces the last-modified date. Any sex value other than FEMALE_SEX maps
		// to MALE, and a null sex leaves it unset.
		Person returnValue = null ; 
		if (userAccount != null) { 
			returnValue = new Person() ;  
			//Mise en place de l'âge actuel de la personne
			returnValue.setAge(userAccount.getBirthday());
			//Mise en place de l'identifiant de la personne 
			returnValue.setId(userAccount.getIdentityReferentialId());
			//Mise en place de la fréquence cardiaque à l'arrêt de la personne
			returnValue.setHeartRateInPulsePerMinuteWithoutActivity(userAccount.getCoreRateInPulsePerMinuteWithoutActivity());
			//Mise en place de la hauteur de la personne
			if (userAccount.getCurrentHeight() != null) {
				SizeMeasure heightMeasure = new SizeMeasure();
				heightMeasure.setMeasureDate(dateToUseAsLastModified);
				heightMeasure.setTheme(themeLibrary.getHeightMonitoringTheme(locale));
				heightMeasure.setUnit(MeasureUnit.LENGTH_CENTIMETER);
				// The height is stored in centimetres as a double.
				heightMeasure.setValue(userAccount.getCurrentHeight().doubleValue());
				returnValue.setBodyHeight(heightMeasure);
			}
			//Mise en place du numéro de téléphone de la personne
			returnValue.setPhoneNumber(userAccount.getCurrentPhoneNumber());
			//Mise en place du poids courant de la personne
			if (userAccount.getCurrentWeight() != null) {
				WeightMeasure weightMeasure = new WeightMeasure();
				weightMeasure.setMeasureDate(dateToUseAsLastModified);
				weightMeasure.setTheme(themeLibrary.getWeightMonitoringTheme(locale));
				weightMeasure.setUnit(MeasureUnit.WEIGHT_KILOGRAM);
				weightMeasure.setWeightValue(userAccount.getCurrentWeight());
				returnValue.setBodyWeight(weightMeasure);
			}
			//Mise en place de l'identifiant de la personne logée interne à l'appareil
			returnValue.setPersonalContactAppId(userAccount.getDeviceContactId());
			//Mise en place du prénom de la personne
			returnValue.setFirstName(userAccount.getFirstName());
			//Mise en place du nom de la personne
			returnValue.setLastName(userAccount.getLastName());
			//Mise en place du matricule sur la personne 
			if (userAccount.getIdentityReferentialId() != null && (!userAccount.getIdentityReferentialId().equals("")))
				returnValue.setId(userAccount.getIdentityReferentialId());
			//Mise en place de la langue sur laquelle la personne souhaite être utilisée comme référence
			returnValue.setLanguage(locale);
			//Mise en place de l'adresse mail de la personne
			returnValue.setMailAddress(userAccount.getLoginIdentifierMailAddress());
			//Mise en place du battement de coeur servant de mesure maximale
			returnValue.setMeasuredMaximumHeartRate(userAccount.getMeasuredMaximumCoreRate());
			//Mise en place du sexe
			if (userAccount.getSex() != null) 
				returnValue.setSex((userAccount.getSex().equals(UserAccountDTO.FEMALE_SEX) ) ? Sex.FEMALE : Sex.MALE);
			//Mise en place de la date de dernière modification sur la personne
			returnValue.setLastModified(referenceDate);
			//Mise en place de la date exacte de dernière mise à jour si présente
			if (userAccount.getLastRemoteAccountUpdate() != null)
				returnValue.setLastModified(userAccount.getLastRemoteAccountUpdate());
			//Si la personne est un coach il y a lieu d'alimenter les informations de coach complètes pour cette personne
			if (userAccount.getRole() != null && (userAccount.getRole() instanceof CoachDTO)) { 
				// For a coach, a non-empty contact address replaces the login mail address. A
				// non-empty postal code creates an address holding only a city with that code.
				CoachDTO coachDto = (CoachDTO)userAccount.getRole() ;
				//Mise en place des informations de contact lorsqu'elles existent 
				if (coachDto.getContactMailAddress() != null && (!coachDto.getContactMailAddress().equals("") ))
					returnValue.setMailAddress(coachDto.getContactMailAddress());
				//Création d'une adresse personnelle sur la base des informations de la ville 
				if (coachDto.getActivitiesCityZipCode() != null && (!coachDto.getActivitiesCityZipCode().equals("") )) { 
					returnValue.setPersonAddress(new Address());
					returnValue.getPersonAddress().setCity(new City());
					returnValue.getPersonAddress().getCity().setPostalCode(coachDto.getActivitiesCityZipCode());
				}
			}

		}
		return returnValue;
	}
	

	/**
	 * Permet de construire un problème de santé du pratiquant depuis l'objet
	 * envoyé par l'application client
	 * @param healthProblem Valorisation du problème 
	 * @param practicer Pratiquant concerné
	 * @return Valorisation du problème de santé
	 */
	private HealthProblem toHealthProblem(HealthProblemDTO healthProblem, Person practicer) {
		// Returns null only for a null problem, so build() drops only null entries. Absent or
		// empty fields leave the new object's defaults in place.
		HealthProblem returnValue = null ; 
		if (healthProblem != null) { 
			returnValue = new HealthProblem() ; 
			//Mise en place de la description
			if (healthProblem.getDescribe() != null && (!healthProblem.getDescribe().equals("") ) ) {
				// The description is tagged with the builder's locale.
				returnValue.setDescribe(new Presentation());
				returnValue.getDescribe().setLanguage(locale);
				returnValue.getDescribe().setLabel(healthProblem.getDescribe());
			}
			//Mise en place du notifié ou non 
			if (healthProblem.getNotified() != null) 
				returnValue.setNotified(healthProblem.getNotified());
			//Mise en place de la référence dans le référentiel de problème de santé liés à l'utilisateur
			if (healthProblem.getReferentialHealthProblemID() != null && (!healthProblem.getReferentialHealthProblemID().equals("") )) 
				returnValue.setId(healthProblem.getReferentialHealthProblemID());
			//Problème résolu ou non
			if (healthProblem.getResolved() != null)
				returnValue.setResolved(healthProblem.getResolved());
			//Depuis quand le pratiquant est en interaction avec ce problème de santé 
			if (healthProblem.getSince() != null)
				returnValue.setSince(healthProblem.getSince());
			//Utilisateur lié 
			returnValue.setPerson(practicer);
		}
		return returnValue;
	}
	
	/**
	 * Transformation de l'objet DTO en rapport de mesure cardiaque
	 * @param reportObject Rapport objet DTO à convertir
	 * @param debriefingSeries Debrief de séries enregistrées
	 * @param practicer Pratiquant de la séance concernée
	 * @return Valorisation du rapport de mesure cardiaque sur la base de l'objet DTO
	 */
	private HeartRateReport toHeartRateReport(HeartRateReportDTO reportObject, List <ExerciseSerieDebriefing>  debriefingSeries, Person practicer) { 
		// The start and stop dates come from the measured workout first, then each explicit global
		// date overrides its counterpart independently. For example, a workout from 09:00 to 10:00
		// with only a global stop at 09:50 gives 09:00 to 09:50. The last-modified date uses its
		// own current time, not the build's reference date.
		HeartRateReport returnValue = null ; 
		if (reportObject!= null) { 
			returnValue = new HeartRateReport() ; 
			//Mise en place de la personne 
			returnValue.setSubject(practicer);
			//Mise en place des dates de préférence des dates extrêmes 
			if (reportObject.getMeasuredWorkout() != null) { 
				returnValue.setGlobalStartDate(reportObject.getMeasuredWorkout().getSessionStartDate());
				returnValue.setGlobalStopDate(reportObject.getMeasuredWorkout().getSessionEndDate());
			}
			// Mise en place des dates globales début et fin de la séance 
			if (reportObject.getGlobalStartDate() != null) 
				returnValue.setGlobalStartDate(reportObject.getGlobalStartDate());
			if (reportObject.getGlobalStopDate() != null)
				returnValue.setGlobalStopDate(reportObject.getGlobalStopDate());
			//Transfert des battement de coeur mesuré lors de la séance  
			returnValue.setMeasuredRates(new LinkedList<HeartRate>());
			if (reportObject.getMeasuredRates() != null && (!reportObject.getMeasuredRates().isEmpty()) ) {
				//Transfert de chaque heart rate enregistrés
				for (HeartRateDTO measure : reportObject.getMeasuredRates()) {
					// Null readings and readings with a beat count of zero or less are dropped.
					if (measure != null && measure.getBeatsPerMinuteCount() > 0 ) { 
						//Mise en place de la fréquence cardiaque enregistrée 
						HeartRate curHeartRate = new HeartRate() ; 
						curHeartRate.setBeatsPerMinuteCount(measure.getBeatsPerMinuteCount());
						curHeartRate.setMeasureDate(measure.getMeasureDate());
						returnValue.getMeasuredRates().add(curHeartRate);
					}
				}
				
			}
			//Transfert des séries mesurées sur ces éléments 
			if (debriefingSeries != null && (!debriefingSeries.isEmpty()) ) {
				// Activities stay unset when there are no series debriefings. A series lacking
				// either its start or its finalize date is skipped.
				returnValue.setActivities(new LinkedList<ExerciseHeartRateMeasured>());
				for (ExerciseSerieDebriefing curDebrief : debriefingSeries) {
					if (curDebrief != null && curDebrief.getStartedAt() != null && curDebrief.getFinalizedAt() != null ){
						ExerciseHeartRateMeasured activityHearRateMeasure = new ExerciseHeartRateMeasured() ;
						//Mise en place de l'exercice 
						activityHearRateMeasure.setExercise(curDebrief.getPerformedRegarding());
						//Date de départ de mesure
						activityHearRateMeasure.setExerciseStarted(curDebrief.getStartedAt());
						//Date de fin de mesure
						activityHearRateMeasure.setExerciseStopped(curDebrief.getFinalizedAt());
						returnValue.getActivities().add(activityHearRateMeasure);
					}
				}
			}
			//Mise en place de la date de dernière mise à jour utilisée
			returnValue.setLastModified(TimeConverter.getNow());
		}
		return returnValue;
	}
	
	/**
	 * Transformation effective d'une séance simulée en séance métier
	 * @param simulatedTrainingSession Séance objet DTO envoyé par l'application client
	 * @param referenceDate Date de réference pour les mises à jour 
	 * @param practicer Personne transmise au constructeur de séance
	 * @return Valorisation de la séance métier
	 * @throws Exception En cas de problème technique
	 */
	private TrainingSession toTrainingSession(TrainingSessionDTO simulatedTrainingSession, Date referenceDate, Person practicer) throws Exception {
		//Contenu de la transformation 
		Object[] contents = new Object[] { simulatedTrainingSession ,referenceDate , assistanceType, exerciseLabel, sessionLabel, speedThemeLabel, velocityThemeLabel, repeatLabelPrefix, weightUnitKey, practicer, debriefingLabel, locale} ; 
		//Mise en place du contenu de la transformation dans le constructeur 
		this.trainingSessionBuilder.setSourceContent(contents);
		// The array handed to the session builder uses its own order, which differs from the one
		// read by setSourceContent: the session at 0, the reference date at 1, the person at 9
		// (build passes the coach), the debriefing label at 10 and the locale last, while
		// durationThemeLabel and heartRateReport are not passed. Moving an entry changes what the
		// session builder reads at that position.
		return (TrainingSession) this.trainingSessionBuilder.build();
	}
	
	/**
	 * Permet d'enregistrer les debriefings des séries enregistrées par l'application utilisatrice
	 * @param debriefedExercises Enregistrement des informations debriefées sur les exercices 
	 * @param referenceDate Date de référence des informations
	 * @return Informations formatées pour la prise en compte des débrief d'exercices
	 */
	private List<ExerciseSerieDebriefing> toExerciseSerieDebriefings(List<ExerciseDTO> debriefedExercises, Date referenceDate) { 
		// Produces one debriefing per non-null planned series of each exercise, not one per
		// exercise. For example, an exercise with three planned series yields three debriefings,
		// all carrying the same difficulty, rest, duration and repeat data taken from the exercise
		// DTO. Returns null rather than an empty list when the input is null, and an exercise
		// whose forecast has no series to execute contributes nothing.
		List<ExerciseSerieDebriefing> returnValue = null ; 
		if (debriefedExercises != null ) {
			returnValue = new LinkedList<ExerciseSerieDebriefing>() ; 
			// i is the position in the input list. It advances for null entries and for exercises
			// that produce nothing, so it always equals the index of the DTO.
			int i = 0 ; 
			//Parcourt de chacune des entités debriefées
			for (ExerciseDTO curDebriefedExerciseRequested : debriefedExercises) {
				if (curDebriefedExerciseRequested != null ) { 
					//Récupération de l'entraînement préalablement préparé pour la simulation
					Exercise curTrainingObject = this.exerciseMapper.mapForecasted(curDebriefedExerciseRequested);
					//Il y a lieu d'avoir un entraînement
					if (curTrainingObject != null && curTrainingObject.getToExecute() != null && (!curTrainingObject.getToExecute().isEmpty()) ){
						// j counts only non-null planned series, so a null series leaves no gap in
						// the numbering.
						int j = 0 ; 
						//Les débriefs doivent être similaires aux sections 'to execute' de l'exercice planifié
						for (AbstractSerie curSerie : curTrainingObject.getToExecute()) {
							if (curSerie != null) { 
								ExerciseSerieDebriefing serie  = new ExerciseSerieDebriefing() ;
								//Mise en place de l'exercice ( serait il absent cela n'aurait pas fait sens pour la série)
								serie.setPerformedRegarding(curTrainingObject, i);
								//Mise en place de la série qui est à remplir 
								serie.setPlanned(curSerie, j);
								//Mise en place par défaut du nombre de répétitions effectuées du cycle 
								serie.setLoopPerformed(0);
								//Mise en place de la difficulté sur cette série 
								if ( curDebriefedExerciseRequested.getDifficultyDescribes() != null || curDebriefedExerciseRequested.getFeeledDifficultyLevel() != null) { 
									// A difficulty is created when either the level or the
									// description is present. An empty description leaves it
									// without a description, and an unrecognised level stores a
									// null level.
									serie.setDifficulty(new ExerciseDifficulty());
									//Mise en place du niveau de la difficulté
									if (curDebriefedExerciseRequested.getFeeledDifficultyLevel() != null)
										serie.getDifficulty().setDifficultyLevel(this.toFeelingLevel(curDebriefedExerciseRequested.getFeeledDifficultyLevel()));
									//Mise en place de la description si présente 
									if (curDebriefedExerciseRequested.getDifficultyDescribes() != null && (!curDebriefedExerciseRequested.getDifficultyDescribes().equals("")) ) {
										serie.getDifficulty().setDifficultyDescribe(new Presentation());
										serie.getDifficulty().getDifficultyDescribe().setLanguage(locale);
										serie.getDifficulty().getDifficultyDescribe().setDescribe(curDebriefedExerciseRequested.getDifficultyDescribes());
									}
								}
								//Mise en place du muscle effectivement travaillé
								if (curDebriefedExerciseRequested.getMuscleGroupPerformed() != null)
									serie.setPerformedMuscleGroup(curSerie.getWorkedMuscleGroup());
								//Mise en place des secondes de repos observées
								if (curDebriefedExerciseRequested.getObservedRestDelayInSeconds() != null)
									serie.setRespectedRestDurationInSeconds(curDebriefedExerciseRequested.getObservedRestDelayInSeconds().longValue());
								//Exercice pratiqué de fait ou pas 
								if (curDebriefedExerciseRequested.getUsed() != null ) {
									//A voir ce que l'on souhaite faire avec ce drapeau
								}
								//L'exercice est un exercice avec durées d'éxecution 
								if (curDebriefedExerciseRequested instanceof com.aldebex.soldatro.fitboard.core.bo.training.ExerciseWithDurationDTO){
									// The three subtype checks are independent, so for a DTO
									// matching more than one of them, later blocks overwrite the
									// rest and executed duration set by earlier ones. The rest
									// delay of a duration or stretching exercise also replaces the
									// observed rest delay set just above.
									com.aldebex.soldatro.fitboard.core.bo.training.ExerciseWithDurationDTO exerciseWithDuration = (com.aldebex.soldatro.fitboard.core.bo.training.ExerciseWithDurationDTO) curDebriefedExerciseRequested ; 
									//Mise en place éventuelle des secondes de repos 
									if (exerciseWithDuration.getAfterExecutePracticerRestDelayInSeconds() != null)
										serie.setRespectedRestDurationInSeconds(exerciseWithDuration.getAfterExecutePracticerRestDelayInSeconds().longValue());
									//Vitesse appliquée à l'exécution de l'exercice
									if (exerciseWithDuration.getAppliedVelocity() != null && exerciseWithDuration.getAppliedVelocity().getPowerValue() != null ) {
										Velocity appliedVelocity = new Velocity();
										appliedVelocity.setMeasureDate(referenceDate);
										appliedVelocity.setTheme(new MeasureTheme());
										appliedVelocity.getTheme().setLabel(velocityThemeLabel );
										appliedVelocity.setValue(exerciseWithDuration.getAppliedVelocity().getPowerValue().doubleValue());
										appliedVelocity.setUnit(this.exerciseMapper.mapVelocityUnit(exerciseWithDuration.getAppliedVelocity().getUnitKeyName()));
										serie.setAppliedVelocity(appliedVelocity);
									}
									//Durée d'éxecution de l'exercice
									if (exerciseWithDuration.getExecutedDurationInMinutes() != null) { 
										ExerciseDurationMeasure curMeasure = new ExerciseDurationMeasure();
										curMeasure.setMeasureDate(referenceDate);
										// The seconds pass through Integer before being widened to
										// long, so the stored value is always within int range.
										curMeasure.setDurationInSeconds(Integer.valueOf(com.aldebex.soldatro.fitboard.core.utils.TimeConverter.convertMinutesToSeconds(exerciseWithDuration.getExecutedDurationInMinutes().doubleValue())).longValue());
										curMeasure.setTheme(new MeasureTheme());
										curMeasure.getTheme().setLabel(durationThemeLabel);
										serie.setExecutedExerciseDuration(curMeasure);
									}
									//Vitesse exécutée 
									if (exerciseWithDuration.getExecutedSpeed() != null && exerciseWithDuration.getExecutedSpeed().getSpeedValue() != null ) {
										Speed executedSpeed = new Speed() ;
										executedSpeed.setSpeedValue(exerciseWithDuration.getExecutedSpeed().getSpeedValue());
										executedSpeed.setMeasureDate(referenceDate);
										executedSpeed.setTheme(new MeasureTheme());
										executedSpeed.getTheme().setLabel(speedThemeLabel );
										executedSpeed.setUnit(this.exerciseMapper.mapSpeedUnit(exerciseWithDuration.getExecutedSpeed().getUnitKeyName()));
										// Any previous speed list is replaced by a one-element
										// list holding the executed speed.
										serie.setSupportedSpeeds(new LinkedList<Speed>());
										serie.getSupportedSpeeds().add(executedSpeed);
									}
								}
								//Si l'exercice est un exercice avec des séries
								if (curDebriefedExerciseRequested instanceof com.aldebex.soldatro.fitboard.core.bo.training.ExerciseWithSerieDTO){
									com.aldebex.soldatro.fitboard.core.bo.training.ExerciseWithSerieDTO exerciseWithSerie = (com.aldebex.soldatro.fitboard.core.bo.training.ExerciseWithSerieDTO) curDebriefedExerciseRequested ; 
									//Enregistrement éventuel du fardeau pratiqué sur l'exercice
									if (exerciseWithSerie.getAppliedWeight() != null && exerciseWithSerie.getAppliedWeight().getWeightValue() != null ) { 
										LoadWeight curWeight = new LoadWeight() ; 
										curWeight.setMeasureDate(referenceDate);
										curWeight.setTheme(new MeasureTheme());
										curWeight.setWeightValue(exerciseWithSerie.getAppliedWeight().getWeightValue());
										// Every weight unit in this method comes from the
										// builder's weightUnitKey, not from a unit carried by the
										// DTO weight.
										curWeight.setUnit(this.exerciseMapper.mapWeightUnit(weightUnitKey));
										//Mise en place du fardeau appliqué
										serie.setLoadedWeight(curWeight);
									}
									//Enregistrement du nombre de séries pratiqué
									if (exerciseWithSerie.getExecutedSeriesQuantity() != null) { 
										QuantityOfSupportedSeries curSupportedSerie = new QuantityOfSupportedSeries() ; 
										curSupportedSerie.setCount(exerciseWithSerie.getExecutedSeriesQuantity());
										curSupportedSerie.setMeasureDate(referenceDate);
										serie.setSupportedSeriesCount(curSupportedSerie);
									}
									//Enregistrement des séries  supportées par l'utilisateur
									if (exerciseWithSerie.getManagedSeries() != null && (!exerciseWithSerie.getManagedSeries().isEmpty()) ) {
										// Each managed repeat yields one repeat debriefing
										// wrapping a newly built planned repeat. The loop also
										// tracks the earliest start and the latest finalize date
										// across repeats; these become the series' start and
										// finalize dates. For example, repeats running 10:00 to
										// 10:02 and 10:05 to 10:07 give a series from 10:00 to
										// 10:07.
										List<ExerciseRepeatDebriefing> managed = new LinkedList<>() ;
										Date earliestDebrief = null ;
										Date latestDebrief = null ;
										for ( ExerciseSerieDTO curRepeat : exerciseWithSerie.getManagedSeries() ) {
											if (curRepeat != null ) {
												ExerciseRepeat curManagedRepeat = new ExerciseRepeat() ; 
												ExerciseRepeatDebriefing curManager = new ExerciseRepeatDebriefing() ;
												if (curRepeat.getToExecuteRepeatsCount() != null )
													curManagedRepeat.setLoopToExecute(curRepeat.getToExecuteRepeatsCount().longValue());
												//Mise en place si tel les valeurs des temps de repos après les exécutions de séries
												if (exerciseWithSerie.getAfterExecutePracticerRestDelayInSeconds() != null)
													curManagedRepeat.setAfterRepeatExecutePracticerRestDelayInSeconds(exerciseWithSerie.getAfterExecutePracticerRestDelayInSeconds().longValue());
												curManagedRepeat.setPresentation(new ExerciseRepeatPresentation());
												curManagedRepeat.getPresentation().setMediaToExecute(new Presentation());
												curManagedRepeat.getPresentation().getMediaToExecute().setLanguage(locale);
												// The label is the repeat prefix followed by the
												// planned series' label, so the planned series must
												// carry a describe whenever managed series are sent.
												curManagedRepeat.getPresentation().getMediaToExecute().setLabel(this.repeatLabelPrefix + curSerie.getSerieDescribe().getLabel());
												//Fardeaux à appliquer 
												if (curRepeat.getToApplyWeight() != null && curRepeat.getToApplyWeight().getWeightValue() != null ) {
													curManagedRepeat.setWeightToApply(new LoadWeight());
													curManagedRepeat.getWeightToApply().setWeightValue(curRepeat.getToApplyWeight().getWeightValue());
													curManagedRepeat.getWeightToApply().setUnit(this.exerciseMapper.mapWeightUnit(this.weightUnitKey));
												}
												//Mise en place des informations du manager de série
												curManager.setCount(curRepeat.getExecutedRepeatsCount());
												curManager.setMeasureDate(referenceDate);
												if (curRepeat.getAppliedWeight() !=  null && curRepeat.getAppliedWeight().getWeightValue() != null ) { 
													curManager.setSupportedWeight(new LoadWeight());
													curManager.getSupportedWeight().setWeightValue(curRepeat.getAppliedWeight().getWeightValue());
													curManager.getSupportedWeight().setUnit(this.exerciseMapper.mapWeightUnit(this.weightUnitKey));
												}
												//Mise en place de l'information disant quelle a été la date de fin la plus récente
												if (curRepeat.getFinalized() != null) {
													// The comparison is strict, so an equal date keeps
													// the one seen first.
													if (latestDebrief == null ) {
														latestDebrief = curRepeat.getFinalized();
													}else if (latestDebrief.before(curRepeat.getFinalized())) {
														latestDebrief = curRepeat.getFinalized() ; 
													}
												}
												//Mise en place de l'information disant quelle a été la date de début la plus ancienne
												if (curRepeat.getStarted() != null ) { 
													// The comparison is strict, so an equal date keeps
													// the one seen first.
													if (earliestDebrief == null) {
														earliestDebrief =  curRepeat.getStarted();
													}else if (earliestDebrief.after(curRepeat.getStarted())) {
														earliestDebrief = curRepeat.getStarted();
													}
												}
												//Mise en place de la série planifiée
											    curManager.setPlanned(curManagedRepeat);
											    //Ajout de la série dans les débrief
											    managed.add(curManager);
											}
										}
										//Enregistrement  des séries effectuées sur une série
										serie.setSupportedRepeats(managed);
										// The start and finalize dates are set only when at least
										// one repeat reported them. Without both, the heart rate
										// report skips this series.
										if (latestDebrief != null )
											serie.setFinalizedAt(latestDebrief);
										if (earliestDebrief != null )
											serie.setStartedAt(earliestDebrief);
									}
									//Durée totale de pratique de l'exercice
									if (exerciseWithSerie.getTotalConsumedDurationInMinutes()  != null) { 
										// For series exercises, the total consumed duration is
										// what is stored as the executed duration.
										ExerciseDurationMeasure totalDuration = new ExerciseDurationMeasure(); 
										totalDuration.setMeasureDate(referenceDate);
										totalDuration.setDurationInSeconds(Integer.valueOf(com.aldebex.soldatro.fitboard.core.utils.TimeConverter.convertMinutesToSeconds(exerciseWithSerie.getTotalConsumedDurationInMinutes().doubleValue())).longValue());
										totalDuration.setTheme(new MeasureTheme());
										totalDuration.getTheme().setLabel(durationThemeLabel);
										serie.setExecutedExerciseDuration(totalDuration);
									}
								}
								//Si l'exercice est un exercice d'étirement
								if (curDebriefedExerciseRequested instanceof com.aldebex.soldatro.fitboard.core.bo.training.ExerciseWithStretchingDTO) {
									com.aldebex.soldatro.fitboard.core.bo.training.ExerciseWithStretchingDTO exerciseWithStretching = (com.aldebex.soldatro.fitboard.core.bo.training.ExerciseWithStretchingDTO)curDebriefedExerciseRequested ;
									//Durée d'exécution de l'étirement
									if (exerciseWithStretching.getExecutedDurationInMinutes() != null) { 
										ExerciseDurationMeasure curMeasure = new ExerciseDurationMeasure();
										curMeasure.setMeasureDate(referenceDate);
										curMeasure.setDurationInSeconds(Integer.valueOf(com.aldebex.soldatro.fitboard.core.utils.TimeConverter.convertMinutesToSeconds(exerciseWithStretching.getExecutedDurationInMinutes().doubleValue())).longValue());
										curMeasure.setTheme(new MeasureTheme());
										curMeasure.getTheme().setLabel(durationThemeLabel);
										serie.setExecutedExerciseDuration(curMeasure);
									}
									//Temps de repos après pratique de l'étirement
									if (exerciseWithStretching.getAfterExecutePracticerRestDelayInSeconds() != null)
										serie.setRespectedRestDurationInSeconds(exerciseWithStretching.getAfterExecutePracticerRestDelayInSeconds().longValue());
								}
								//Ajout effectif du debrief d'informations
								returnValue.add(serie);
								// j advances only after the debriefing has been added, keeping it
								// aligned with the added series.
								j++;
							}
						}
					} ;  
				}
				i++; 
			}
		}
		
		return returnValue;
	}

	/**
	 * Requires setSourceContent to have been called first, with a session whose practicer is set,
	 * since the practicer's level is read without a check. The steps are ordered: the series
	 * debriefings must exist before the heart rate report, which derives its activity windows from
	 * their start and finalize dates.
	 */
	@Override
	public Object build() throws Exception {
		// One current time is taken once and reused as the last-modified date of the debriefing,
		// the practicer's physical feeling and the practicer weight, so they share the same
		// timestamp; the heart rate report takes its own current time.
		TrainingSessionDebriefing returnValue = new TrainingSessionDebriefing();
		//Date de mise en place des informations
		Date referenceDate = TimeConverter.getNow() ; 
		//Date à utiliser comme date de début de réelle exécution de la séance 
		Date executionDateToUse ; 
		// The execution date prefers the session start and falls back to the session end. It
		// becomes both the sporting date of the debriefing and the measure date of the body
		// measures, and it is null when both dates are missing.
		if (this.trainingSession.getSessionStartDate() != null ) { 
			executionDateToUse = this.trainingSession.getSessionStartDate();
		}else { 
			executionDateToUse = this.trainingSession.getSessionEndDate();
		}
		//Mise en place du pratiquant ayant pratiqué la séance ; 
		returnValue.setExecutedBy(this.toPerson(this.trainingSession.getPracticer(), referenceDate, executionDateToUse));
		// An empty identifier is treated as absent and leaves the local id unset.
		if (this.trainingSession.getTrainingSessionDebriefingLocalTechnicalID() != null && (!this.trainingSession.getTrainingSessionDebriefingLocalTechnicalID().equals("")) )
			returnValue.setLocalTechnicalId(this.trainingSession.getTrainingSessionDebriefingLocalTechnicalID().toString());
		//Mise en place du niveau de l'utilisateur depuis l'objet du pratiquant
		if (this.trainingSession.getPracticer().getGeneralSportPracticeLevel() != null)
			returnValue.setSportLevelOfPerformer(this.toSportPracticeLevel(this.trainingSession.getPracticer().getGeneralSportPracticeLevel()));
		// Mise en place du type d'assistance effectué à la séance
		returnValue.setAssistanceType(this.assistanceType);
		//Instanciation de la séance à proprement parler si elle existe
		if (this.trainingSession.getCoachedBy() != null ) {
			// The exercise debriefings and the practicer weight further down both call the
			// mapper, so a session without a coach gets one without an advicer. The coach person
			// built here serves as the manager, is given to the mapper, and is passed to the
			// session builder.
			Person coachInvolvedInSatisfaction = this.toPerson(this.trainingSession.getCoachedBy(), referenceDate, executionDateToUse);
			//Mise en place de la personne ayant participée à la réalisation de la séance
			returnValue.setManagedBy(coachInvolvedInSatisfaction);
			//Instanciation du manager d'objets 
			this.exerciseMapper = new ExerciseMapperFactory(this.speedThemeLabel, this.velocityThemeLabel, this.repeatLabelPrefix, this.weightUnitKey, this.locale, this.debriefingLabel, coachInvolvedInSatisfaction);
			returnValue.setExecutedTraining(this.toTrainingSession(this.trainingSession, referenceDate, coachInvolvedInSatisfaction));
		} else {
			this.exerciseMapper = new ExerciseMapperFactory(this.speedThemeLabel, this.velocityThemeLabel, this.repeatLabelPrefix, this.weightUnitKey, this.locale, this.debriefingLabel, null);
		}
		//Mise en place du statut 
		if (returnValue.getExecutedTraining() != null && returnValue.getExecutedTraining().getCurrentState() != null) {
			// In-progress and planned sessions wait for performance and finalized sessions wait
			// for analysis. Any other state, or no executed training at all, leaves the debriefing
			// status untouched.
			if ( (returnValue.getExecutedTraining().getCurrentState() instanceof TrainingSessionExecuteInProgressStatus || returnValue.getExecutedTraining().getCurrentState() instanceof TrainingSessionPlannedStatus ) )
					returnValue.waitPerformance();
			if (returnValue.getExecutedTraining().getCurrentState() instanceof TrainingSessionFinalizedStatus)
				returnValue.waitAnalysis();
		}
		//Mise en place de l'âge en fonction de la date de naissance si elle est présente et notifiée
		if (this.trainingSession.getBirthday() != null)
			returnValue.getExecutedBy().setAge(this.trainingSession.getBirthday());
		//Mise en place de la date sportive de la séance
		returnValue.setExecutedTrainingSessionDate(executionDateToUse);
		//Mise en place des informations de débrief d'exercice 
		returnValue.setExerciseSeriesDebriefings(this.toExerciseSerieDebriefings(this.trainingSession.getExercises(), returnValue.getExecutedTrainingSessionDate()));
		//Niveau de difficulté global de la séance
		if (this.trainingSession.getDifficultyLevel() != null)
			returnValue.setGeneraleSequenceDifficultyLevel(this.toFeelingLevel(this.trainingSession.getDifficultyLevel()));
		//Mise en place du rapport de mesure cardiaque résultant de la séance 
		if (heartRateReport != null)
			returnValue.setHeartRateSupported(this.toHeartRateReport(heartRateReport, returnValue.getExerciseSeriesDebriefings(), returnValue.getExecutedBy()));
		//Problèmes de santé rencontrés par le pratiquant au cours de la séance 
		if (this.trainingSession.getPracticerNotifiedHealthProblems() != null && (!this.trainingSession.getPracticerNotifiedHealthProblems().isEmpty()) ) {
			//Copie des problèmes de santé enregistrés au cours de la séance 
			Iterator<com.aldebex.soldatro.fitboard.core.bo.profiling.health.HealthProblemDTO> notifiedHealthProblemIterator = this.trainingSession.getPracticerNotifiedHealthProblems().iterator(); 
			// The list is created only when at least one problem was notified; otherwise it stays
			// unset rather than empty.
			returnValue.setPracticerNotifiedHealthProblems(new LinkedList<HealthProblem>());
			//Enregistrement
			while (notifiedHealthProblemIterator.hasNext()) {
				HealthProblem curHealthProblem = this.toHealthProblem(notifiedHealthProblemIterator.next(), returnValue.getExecutedBy());
				if (curHealthProblem != null )
					returnValue.getPracticerNotifiedHealthProblems().add(curHealthProblem)  ; 
				
			}
		}
		//Mise en place du ressenti physique du pratiquant si présent
		if (this.trainingSession.getCurrentPracticerPhysicalFeeling() != null)
			returnValue.setPracticerPhysicalFeel(this.toPhysicalFeelingDebriefing(this.trainingSession.getCurrentPracticerPhysicalFeeling(), referenceDate, returnValue.getExecutedBy()));
		//Mise en place du poids du pratiquant constaté au jour de la séance 
		if (this.trainingSession.getWeight() != null) { 
			// The weight measure is dated with the execution date, while the debriefing itself
			// carries the reference date. Its unit comes from weightUnitKey through the exercise
			// mapper.
			returnValue.setPracticerWeight(new WeightDebriefing());
			returnValue.getPracticerWeight().setLastModified(referenceDate);
			returnValue.getPracticerWeight().setSubject(returnValue.getExecutedBy());
			//Mise en place du poids enregistré directement
			returnValue.getPracticerWeight().setPracticerCurrentWeight(new WeightMeasure());
			returnValue.getPracticerWeight().getPracticerCurrentWeight().setMeasureDate(executionDateToUse);
			returnValue.getPracticerWeight().getPracticerCurrentWeight().setUnit(this.exerciseMapper.mapWeightUnit(this.weightUnitKey));
			returnValue.getPracticerWeight().getPracticerCurrentWeight().setWeightValue(this.trainingSession.getWeight());
			//Mise en place de la thématique relative au poids 
			returnValue.getPracticerWeight().getPracticerCurrentWeight().setTheme(this.themeLibrary.getWeightMonitoringTheme(this.locale));
		}
		//Mise en place de la date de dernière modification
		returnValue.setLastModified(referenceDate);
		return returnValue;

	}

	/**
	 * Permet d'appliquer les contenus sources du debriefing à utiliser pour la construction
	 * @param sourceContents Contenus sources du debriefing
	 * @throws IllegalArgumentException En cas de contenu source non conforme
	 */
	@Override
	public void setSourceContent(Object[] sourceContents) throws IllegalArgumentException {
		// The array layout read here is: 0 session, 1 locale, 2 assistance type, 3 exercise label,
		// 4 session label, 5 repeat label prefix, 6 weight unit key, 7 velocity theme label, 8
		// duration theme label, 9 speed theme label, 10 heart rate report, 11 debriefing label. A
		// null array leaves every field as it was, so a later build() works on the previous
		// content.
		if (sourceContents != null) {
			try {
				this.trainingSession = (TrainingSessionDTO) sourceContents[0];
				this.locale =  (Locale) sourceContents[1];
				this.assistanceType = (TrainingSessionDebriefing.PerformedAssistanceType) sourceContents[2] ;
				this.exerciseLabel = (String) sourceContents[3];
				this.sessionLabel = (String) sourceContents[4];
				this.repeatLabelPrefix = (String) sourceContents[5] ;
				this.weightUnitKey = (String) sourceContents[6];
				this.velocityThemeLabel = (String) sourceContents[7];
				this.durationThemeLabel = (String) sourceContents[8] ;
				this.speedThemeLabel = (String) sourceContents[9] ; 
				this.heartRateReport = (HeartRateReportDTO) sourceContents[10] ;
				this.debriefingLabel = (String) sourceContents[11];
			} catch (Exception e) {
				// A wrong type in any slot, or an array shorter than twelve entries, surfaces as
				// an IllegalArgumentException; fields assigned before the failing slot keep their
				// new values.
				throw new IllegalArgumentException(e) ; 
			} ; 

		}

	}

}
