/*
 * Maps operational process event attributes to their stored names: through attributeName(), Type
 * yields "type" and CreatedAt yields "createdAt".
 */
package com.soldatro.infrastructure.persistence.collaboration;

/**
 * Operational process event attributes
 */
public enum OperationalProcessEventData
{
    Type("type"),
    CreatedAt("createdAt");

    private String attributeName;

    private OperationalProcessEventData(String attributeName)
    {
        this.attributeName = attributeName;
    }

    public String attributeName()
    {
        return this.attributeName;
    }
}
