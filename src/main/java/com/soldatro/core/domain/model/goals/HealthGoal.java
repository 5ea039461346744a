package com.soldatro.core.domain.model.goals;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

/** Estados esperados pela pessoa a serem atingidos, para ter melhor condição de saúde. */
@JsonTypeName("HealthGoal")
public class HealthGoal extends HumanGoal {

    private static final long serialVersionUID = 1L;

    @JsonIgnore
    @Override
    public Object clone() throws CloneNotSupportedException {
        // The copy is narrowed to HealthGoal. No fields are declared here, so nothing extra needs
        // copying.
        HealthGoal healthGoal = (HealthGoal) super.clone();

        return healthGoal;
    }
}
