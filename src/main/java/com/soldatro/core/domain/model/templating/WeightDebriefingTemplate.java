/*
 * Holds a weight debriefing setup: the debriefing, a sending delay in days, a presentation
 * requesting submission and a measure response model. clone copies the template and then clones
 * each non-null object field in turn. enhance fills this template's unset values from another
 * template, where unset means null for objects and negative for the delay.
 */
package com.soldatro.core.domain.model.templating;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.domain.model.Presentation;
import com.soldatro.core.domain.model.monitoring.measure.MeasureResponseModel;
import com.soldatro.core.domain.model.monitoring.measure.WeightDebriefing;

import java.io.Serializable;

@JsonTypeName("WeightDebriefingTemplate")
public class WeightDebriefingTemplate implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    private WeightDebriefing debriefing;

    // A negative value means the delay is not set
    private int practicerWeightDebriefingSendingDelayInDays = -1;

    private Presentation requestToSubmit;

    private MeasureResponseModel responseModel;

    @Override
    @JsonIgnore
    public Object clone() throws CloneNotSupportedException {

        // super.clone gives a field-by-field copy, so the int delay is already copied and the
        // object fields are shared until they are replaced below.
        WeightDebriefingTemplate clone = (WeightDebriefingTemplate) super.clone();

        // A null field needs no work, because super.clone already left it null in the copy.
        if (this.getRequestToSubmit() != null) {
            clone.setRequestToSubmit((Presentation) this.getRequestToSubmit().clone());
        }

        if (this.getResponseModel() != null) {
            clone.setResponseModel((MeasureResponseModel) this.getResponseModel().clone());
        }

        if (this.getDebriefing() != null) {
            clone.setDebriefing((WeightDebriefing) this.getDebriefing().clone());
        }

        return clone;
    }

    // Fills the values not set here with those of the given template
    @JsonIgnore
    public void enhance(WeightDebriefingTemplate template) {
        // A null template leaves this one unchanged.
        if (template != null) {
            if (this.getRequestToSubmit() == null && template.getRequestToSubmit() != null) {
                // This shares the template's own instance rather than a clone, so later changes to
                // that object show in both templates.
                this.setRequestToSubmit(template.getRequestToSubmit());
            }

            // Only a delay of 0 or more is taken from the template. For example, this at -1 and
            // the template at 3 gives 3, and a template at -1 leaves -1. A delay of 0 here counts
            // as set and is kept.
            if (this.getPracticerWeightDebriefingSendingDelayInDays() < 0 && template.getPracticerWeightDebriefingSendingDelayInDays() > -1) {
                this.setPracticerWeightDebriefingSendingDelayInDays(template.getPracticerWeightDebriefingSendingDelayInDays());
            }

            if (this.getDebriefing() == null && template.getDebriefing() != null) {
                this.setDebriefing(template.getDebriefing());
            }

            if (this.getResponseModel() == null && template.getResponseModel() != null) {
                this.setResponseModel(template.getResponseModel());
            }
        }
    }

    public WeightDebriefing getDebriefing() {
        return debriefing;
    }

    public int getPracticerWeightDebriefingSendingDelayInDays() {
        return practicerWeightDebriefingSendingDelayInDays;
    }

    public Presentation getRequestToSubmit() {
        return requestToSubmit;
    }

    public MeasureResponseModel getResponseModel() {
        return responseModel;
    }

    public void setDebriefing(WeightDebriefing debriefing) {
        this.debriefing = debriefing;
    }

    /**
     * Any int is stored; a negative value marks the delay as not set, which enhance relies on.
     */
    public void setPracticerWeightDebriefingSendingDelayInDays(int practicerWeightDebriefingSendingDelayInDays) {
        this.practicerWeightDebriefingSendingDelayInDays = practicerWeightDebriefingSendingDelayInDays;
    }

    public void setRequestToSubmit(Presentation requestToSubmit) {
        this.requestToSubmit = requestToSubmit;
    }

    public void setResponseModel(MeasureResponseModel responseModel) {
        this.responseModel = responseModel;
    }

}
