package com.soldatro.core.domain.model;

/**
 * Marker of a capability that can be added to an account or a role (for example a workout
 * adjustment capability added to a coach).
 */
public interface ICapability {
}
