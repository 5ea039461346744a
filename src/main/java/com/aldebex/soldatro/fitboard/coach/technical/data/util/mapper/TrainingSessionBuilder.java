/*
 * Converts a TrainingSessionDTO plus eleven context values into a TrainingSession domain object.
 * setSourceContent has to be called first: it unpacks a positional array into the fields and
 * creates the ExerciseMapperFactory that mapExercises needs. build then copies dates, identifiers
 * and state, turns targeted goals into ranked TrainingGoals and tips into Recommendations, and
 * attaches a presentation. It also derives the total duration in minutes and wraps the mapped
 * exercises in a single TrainingSessionBody step whose duration is summed in seconds. Without a
 * DTO, build returns null.
 */
package com.aldebex.soldatro.fitboard.coach.technical.data.util.mapper;

import com.aldebex.soldatro.fitboard.coach.technical.data.util.DomainObjectBuilder;
import com.aldebex.soldatro.fitboard.core.bo.goals.TrainingGoalDTO;
import com.aldebex.soldatro.fitboard.core.bo.training.ExerciseDTO;
import com.aldebex.soldatro.fitboard.core.bo.training.TrainingSessionDTO;
import com.aldebex.soldatro.fitboard.core.bo.training.status.TrainingSessionFinalizedStatus;
import com.aldebex.soldatro.fitboard.core.bo.training.status.TrainingSessionInProgressStatus;
import com.aldebex.soldatro.fitboard.core.bo.training.status.TrainingSessionPlannedStatus;
import com.soldatro.core.domain.model.Presentation;
import com.soldatro.core.domain.model.TimedPresentation;
import com.soldatro.core.domain.model.goals.GoalStatus;
import com.soldatro.core.domain.model.goals.TrainingGoal;
import com.soldatro.core.domain.model.monitoring.measure.TrainingSessionDebriefing;
import com.soldatro.core.domain.model.profiling.Person;
import com.soldatro.core.domain.model.training.Exercise;
import com.soldatro.core.domain.model.training.Recommendation;
import com.soldatro.core.domain.model.training.TrainingSession;
import com.soldatro.core.domain.model.training.TrainingSessionBody;
import com.soldatro.core.domain.model.training.TrainingSessionExecuteInProgressStatus;
import com.soldatro.core.domain.model.training.TrainingSessionPrepareStatus;
import com.soldatro.core.domain.model.training.TrainingSessionPresentation;
import com.soldatro.core.domain.model.training.TrainingSessionState;
import com.soldatro.core.domain.model.training.TrainingSessionStepKind;
import com.soldatro.core.util.TimeConverter;

import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Represents a builder
 */
public class TrainingSessionBuilder extends DomainObjectBuilder
{
    /**
     * SessionDto
     */
    private TrainingSessionDTO sessionDto;
    /**
     * Time stamp of last update request
     */
    private Date lastModified;
    /**
     * Performed assistance type
     */
    private TrainingSessionDebriefing.PerformedAssistanceType performedAssistanceType;
    /**
     * Presentation description
     */
    private String presentationDescription;
    /**
     * Label given to the single TrainingSessionBody step that build creates.
     */
    private String bodyLabel;
    /**
     * build does not read the four unit labels; setSourceContent only hands them to the
     * ExerciseMapperFactory.
     */
    private String durationUnitLabel;
    private String weightUnitLabel;
    private String distanceUnitLabel;
    private String heartRateUnitLabel;
    /**
     * Used as the description of every advice presentation built from a tip, and also passed to
     * the ExerciseMapperFactory.
     */
    private String adviceDescription;
    /**
     * Factory <code>com.soldatro.core.domain.model.training.Exercise</code> domain object builder from <code>ExerciseDTO</code>
     */
    private ExerciseMapperFactory exerciseMapperFactory;
    /**
     * Set as the advicer of each Recommendation and passed to the ExerciseMapperFactory.
     */
    private Person advicer;
    /**
     * Locale applied to the advice presentations, the session presentation and the
     * ExerciseMapperFactory.
     */
    private Locale language;

    /**
     * Chained ternaries let each instanceof test replace the running result. Any state that
     * matches none of the tests, null included, stays a TrainingSessionPrepareStatus.
     */
    private TrainingSessionState mapSessionState(com.aldebex.soldatro.fitboard.core.bo.training.status.TrainingSessionState state) {
        TrainingSessionState t = new TrainingSessionPrepareStatus();
        t = state instanceof TrainingSessionInProgressStatus ?
                new TrainingSessionExecuteInProgressStatus() : t;
        t = state instanceof TrainingSessionPlannedStatus ?
                new com.soldatro.core.domain.model.training.TrainingSessionPlannedStatus() : t;
        t = state instanceof TrainingSessionFinalizedStatus ?
                new com.soldatro.core.domain.model.training.TrainingSessionFinalizedStatus() : t;
        return t;
    }

    /**
     * Returns null, not an empty list, when the input is null or empty. Null DTOs and DTOs the
     * factory maps to null are dropped, so three inputs with one null give a two-element list, and
     * all-null input gives an empty list.
     */
    private List<Exercise> mapExercises(List<ExerciseDTO> exercisesDTO) {
        List<Exercise> exercises = null;
        if ( exercisesDTO != null && !exercisesDTO.isEmpty() ) {
            exercises = new LinkedList();
            Exercise e;
            for ( ExerciseDTO exerciseDTO : exercisesDTO ) {
                if ( exerciseDTO != null ) {
                    // Needs exerciseMapperFactory, which exists only after setSourceContent has
                    // run with a non-null array.
                    e = this.exerciseMapperFactory.mapForecasted(exerciseDTO);
                    if ( e != null ) {
                        exercises.add(e);
                    }
                }
            }
        }
        return exercises;
    }

    /**
     * Returns null when setSourceContent supplied no DTO. Each optional DTO part that is null
     * leaves the matching domain field unset.
     */
    @Override
    public Object build() throws Exception {
        TrainingSession domainObj = null;
        if ( this.sessionDto != null ) {
            domainObj = new TrainingSession();

            // defined booking date
            domainObj.setBookingDate(this.sessionDto.getSessionStartDate() != null ?
                    this.sessionDto.getSessionStartDate() : this.sessionDto.getSessionEndDate());
            // mapped state
            domainObj.setCurrentState(mapSessionState(this.sessionDto.getCurrentState()));
            // debrief
            domainObj.setDebriefingReturnDelayInHours(2.0d);
            // The domain id is taken from the DTO's referential session ID.
            domainObj.setId(this.sessionDto.getReferentialTrainingSessionID());
            // targeted goals
            if ( this.sessionDto.getTargetedGoals() != null ) {
                Iterator<TrainingGoalDTO> iter = this.sessionDto.getTargetedGoals().iterator();
                Collection<TrainingGoal> trainingGoals = new LinkedList<TrainingGoal>();
                TrainingGoal trainingGoal;
                TrainingGoalDTO tmpTrainingGoal;
                // Priority counts only accepted goals, so ranks stay contiguous: goals [null,
                // "Endurance", "  ", "Strength"] give Endurance priority 1 and Strength priority
                // 2.
                int priority = 1;
                while ( iter.hasNext() ) {
                    tmpTrainingGoal = iter.next();
                    // Labels that are null or blank after trimming are skipped.
                    if ( tmpTrainingGoal != null && tmpTrainingGoal.getLabel() != null && !tmpTrainingGoal.getLabel().trim().equals("") ) {
                        trainingGoal = new TrainingGoal();
                        trainingGoal.setLabel(tmpTrainingGoal.getLabel());
                        trainingGoal.setStatus(GoalStatus.TARGETED_STATE);
                        trainingGoal.setLastModified(this.lastModified);
                        trainingGoal.setPriority(priority);
                        trainingGoals.add(trainingGoal);
                        priority++;
                    }
                }
                // Set whenever the DTO holds a goals collection, even if no goal survived the
                // filter; a null collection leaves goals unset.
                domainObj.setGoals(trainingGoals);
            }
            // session instructions
            if ( this.sessionDto.getTips() != null ) {
                Iterator<String> iter = this.sessionDto.getTips().iterator();
                Collection<Recommendation> sessionInstructions = new LinkedList<Recommendation>();
                Recommendation instruction;
                String tmpSessionInstruction;
                while ( iter.hasNext() ) {
                    tmpSessionInstruction = iter.next();
                    // Tips are not trimmed, unlike goal labels. Only null and exactly empty
                    // strings are skipped, so a whitespace-only tip becomes an advice.
                    if ( tmpSessionInstruction != null && !tmpSessionInstruction.equals("") ) {
                        // Each kept tip becomes a Recommendation. Its TimedPresentation starts the
                        // media with zero delay and carries the tip as label and adviceDescription
                        // as description.
                        instruction = new Recommendation();
                        instruction.setAdvicer(this.advicer);
                        instruction.setAdviceLabel(new TimedPresentation());
                        instruction.getAdviceLabel().setMediaToExecute(new Presentation());
                        instruction.getAdviceLabel().getMediaToExecute().setLanguage(this.language);
                        instruction.getAdviceLabel().setWhenStartMediaDelayInSeconds(0L);
                        instruction.getAdviceLabel().getMediaToExecute().setLabel(tmpSessionInstruction);
                        instruction.getAdviceLabel().getMediaToExecute().setDescribe(this.adviceDescription);
                        sessionInstructions.add(instruction);
                    }
                }
                domainObj.setCoachAdvices(sessionInstructions);
            }
            // last modified
            domainObj.setLastModified(this.lastModified);
            // presentation
            TrainingSessionPresentation trainingSessionPresentation = new TrainingSessionPresentation();
            trainingSessionPresentation.setLanguage(this.language);
            // Without an assistance type the presentation label stays unset; otherwise it is the
            // enum constant name.
            if ( this.performedAssistanceType != null ) {
                trainingSessionPresentation.setLabel(this.performedAssistanceType.name());
            }
            trainingSessionPresentation.setDescribe(this.presentationDescription);
            domainObj.setPresentation(trainingSessionPresentation);

            // Every session built here is marked as not requiring a debriefing.
            domainObj.setRequiredDebriefing(Boolean.FALSE);

            // total duration expressed in minutes
            Date start = this.sessionDto.getSessionStartDate();
            Date end = this.sessionDto.getSessionEndDate();
            // An explicit start and end take precedence over the stored total; the minute
            // difference comes from TimeConverter.getDateDiff.
            if ( start != null && end != null ) {
                domainObj.setTotalTimeDurationInMinutesToExecute(TimeConverter.getDateDiff(start, end, TimeUnit.MINUTES));
            }
            else if ( this.sessionDto.getTotalTimeInMinutes() != null ) {
                // Fallback when either date is missing; with neither both dates nor a total time,
                // the duration stays unset.
                domainObj.setTotalTimeDurationInMinutesToExecute(this.sessionDto.getTotalTimeInMinutes().longValue());
            }

            // setting session body
            TrainingSessionBody sessionBody = new TrainingSessionBody();
            if ( this.sessionDto.getExercises() != null ) {
                // mapExercises returns null for an empty DTO list, and a null list skips the
                // duration sum below.
                sessionBody.setExercisesToExecute(mapExercises(this.sessionDto.getExercises()));
            }
            sessionBody.setLabel(this.bodyLabel);

            // setting body estimated duration
            if ( sessionBody.getExercisesToExecute() != null )
            {
                double totalTime = 0;
                Double oneExerciseDuration;
                for ( Exercise exercise : sessionBody.getExercisesToExecute() ) {
                    oneExerciseDuration = exercise.totalPlannedDurationInMinutes();
                    if ( oneExerciseDuration != null ) {
                        // Planned minutes are converted to seconds; exercises with no planned
                        // duration add nothing.
                        totalTime += oneExerciseDuration.doubleValue() * 60;
                    }
                }
                // The sum is truncated, not rounded: exercises of 1.5 and 2.255 minutes give 90 +
                // 135.3 = 225.3, stored as 225 seconds.
                sessionBody.setStepDurationInSeconds(Double.valueOf(totalTime).longValue());
            }
            // The session always ends up with exactly one step, the body.
            List<TrainingSessionStepKind> sessionSteps = new LinkedList();
            sessionSteps.add(sessionBody);
            domainObj.setTrainingSteps(sessionSteps);

            domainObj.setCalendarEventID(this.sessionDto.getCalendarEventID());
        }
        return domainObj;
    }

    /**
     * Expects at least twelve elements in this order: DTO, last-modified date, assistance type,
     * presentation description, body label, then duration, weight, distance and heart-rate unit
     * labels, advicer, advice description and locale. Elements may be null. A shorter array or a
     * wrong element type fails inside the try and is rethrown as IllegalArgumentException. A null
     * array leaves the previous state untouched.
     */
    @Override
    public void setSourceContent(Object[] sources) throws IllegalArgumentException {
        if ( sources != null ) {
            try {
                this.sessionDto = (TrainingSessionDTO) sources[0];
                this.lastModified = (Date) sources[1];
                this.performedAssistanceType = (TrainingSessionDebriefing.PerformedAssistanceType) sources[2];
                this.presentationDescription = (String) sources[3];
                this.bodyLabel = (String) sources[4];
                this.durationUnitLabel = (String) sources[5];
                this.weightUnitLabel = (String) sources[6];
                this.distanceUnitLabel = (String) sources[7];
                this.heartRateUnitLabel = (String) sources[8];
                this.advicer = (Person) sources[9];
                this.adviceDescription = (String) sources[10];
                this.language = (Locale) sources[11];

                // initializing exercise mapper factory
                this.exerciseMapperFactory = new ExerciseMapperFactory(this.durationUnitLabel,
                        this.weightUnitLabel,
                        this.distanceUnitLabel,
                        this.heartRateUnitLabel,
                        this.language,
                        this.adviceDescription,
                        this.advicer);
            } catch (Exception ex) {
                throw new IllegalArgumentException(ex);
            }
        }
    }
}
