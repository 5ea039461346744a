/*
 * Enumerates seven database collections by name, one constant for each collection.
 */
package com.soldatro.infrastructure.persistence.collaboration;

/**
 * Database collections
 */
public enum DBCollection
{
    Users,
    Tasks,
    TrainingGoals,
    HumanGoals,
    TrainingProgramTemplates,
    ServiceOffers,
    OperationalProcessEvents
}
