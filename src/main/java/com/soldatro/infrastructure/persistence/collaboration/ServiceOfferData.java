/*
 * Maps service offer attributes to their stored names; its only constant, Type, yields "type"
 * through attributeName().
 */
package com.soldatro.infrastructure.persistence.collaboration;

/**
 * Service offer attributes
 */
public enum ServiceOfferData
{
    Type("type");

    private String attributeName;

    private ServiceOfferData(String attributeName)
    {
        this.attributeName = attributeName;
    }

    public String attributeName()
    {
        return this.attributeName;
    }
}
