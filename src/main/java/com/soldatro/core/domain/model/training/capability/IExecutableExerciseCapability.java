package com.soldatro.core.domain.model.training.capability;

/**
 * Capability attached to an exercise by the context it is performed in (at home, outdoor, in a
 * club...). It is not serialized with the exercise.
 */
public interface IExecutableExerciseCapability {
}
