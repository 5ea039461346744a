/*
 * Maps training program template attributes to their stored names; its only constant, Type, yields
 * "type" through attributeName().
 */
package com.soldatro.infrastructure.persistence.collaboration;

/**
 * Training program template attributes
 */
public enum TrainingProgramTemplateData
{
    Type("type");

    private String attributeName;

    private TrainingProgramTemplateData(String attributeName)
    {
        this.attributeName = attributeName;
    }

    public String attributeName()
    {
        return this.attributeName;
    }
}
