/*
 * Contract for editing a workout's health problems: adding, updating and resolving a
 * HealthProblemDTO (resolution records whether it was explicit), and reading earlier active
 * problems and the problems notified during the workout.
 */
package com.aldebex.soldatro.fitboard.coach.widget;

import com.aldebex.soldatro.fitboard.core.bo.profiling.health.HealthProblemDTO;

import java.util.ArrayList;

public interface HealthProblemEditProcess {
    public void addWorkoutHealthProblem(HealthProblemDTO healthProblem) throws IllegalArgumentException;
    public void updateWorkoutHealthProblem(HealthProblemDTO healthProblem) throws IllegalArgumentException;
    public void resolveHealthProblem(HealthProblemDTO healthProblem, boolean explicitly) throws IllegalArgumentException;
    public ArrayList<HealthProblemDTO> getPreviousPracticerActiveProblems();
    public ArrayList<HealthProblemDTO> getWorkoutNotifiedProblems();
}
