/*
 * Describes a goal theme by a name and by whether the person sees the effort as seeking
 * improvement or as reducing suffering, and isProblem is true only for the latter. Equality and
 * hashing use the name alone, and clone gives a shallow copy.
 */
package com.soldatro.core.domain.model.goals;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.domain.model.SportMotivation;

import java.io.Serializable;

/** Teses das metas para o ser humano. */
@JsonTypeName("GoalTheme")
public class GoalTheme implements SportMotivation, Serializable, Cloneable {

	private static final long serialVersionUID = 1L;
	private SensitivityToAchievementOfEffort consideredByThePersonAs;
    private String name;

    public enum SensitivityToAchievementOfEffort {
        DESIRE_OF_IMPROVEMENT,
        REDUCE_SUFFERING;
    }

    @JsonIgnore
    public Object clone() throws CloneNotSupportedException {
        GoalTheme goalTheme = (GoalTheme) super.clone();

        goalTheme.setConsideredByThePersonAs(this.getConsideredByThePersonAs());

        return goalTheme;
    }

    @Override
    public boolean equals(Object obj) {

        boolean result = false;

        if (obj == this) {

            result = true;

        } else {

            try {

                // If the argument is not a GoalTheme, the cast throws ClassCastException. If it is
                // null, getName throws NullPointerException. Both are caught and leave result
                // false.
                GoalTheme goalTheme = (GoalTheme) obj;
                if (goalTheme.getName() != null && this.getName() != null) {

                    result = goalTheme.getName().equals(this.getName());

                }

            } catch (Exception ex) {
            }

            if (!result) {

                // Object.equals compares identity, so with obj not this, a theme with a null name
                // matches no other object.
                result = super.equals(obj);
            }
        }

        return result;
    }

    @Override
    public int hashCode() {
        // Agrees with equals: equal names give equal hashes, and a nameless theme uses the
        // identity hash.
        return (this.getName() != null) ? this.getName().hashCode() : super.hashCode();
    }

    public SensitivityToAchievementOfEffort getConsideredByThePersonAs() {
        return consideredByThePersonAs;
    }

    public String getName() {
        return name;
    }

    @JsonIgnore
    @Override
    public boolean isProblem() {

        // A null sensitivity counts as not a problem, so only REDUCE_SUFFERING gives true.
        return (this.getConsideredByThePersonAs() != null
                && (this.getConsideredByThePersonAs() == SensitivityToAchievementOfEffort.REDUCE_SUFFERING));
    }

    public void setConsideredByThePersonAs(SensitivityToAchievementOfEffort consideredByThePersonAs) {
        this.consideredByThePersonAs = consideredByThePersonAs;
    }

    public void setName(String name) {
        this.name = name;
    }
}
