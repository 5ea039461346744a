/*
 * Abstracts storing training sessions as calendar entries. Every operation takes the session DTO
 * and an Android Context, and can surface OperationApplicationException and RemoteException, the
 * exceptions of Android content-provider batch calls.
 */
package com.aldebex.soldatro.fitboard.coach.technical.persist;

import android.content.Context;
import android.content.OperationApplicationException;
import android.os.RemoteException;

import com.aldebex.soldatro.fitboard.core.bo.training.TrainingSessionDTO;

/**
 * Represents a calendar repository abstraction
 */
public interface Calendar {

    Long addTrainingSession(TrainingSessionDTO trainingSession, Context context) throws IllegalArgumentException, OperationApplicationException, RemoteException;

    void deleteTrainingSession(TrainingSessionDTO sessionDTO, Context context) throws IllegalArgumentException, OperationApplicationException, RemoteException;

    /**
     * Returns a boolean, whereas adding and updating return a Long.
     */
    boolean synchronizeTrainingSessionFromEvent(TrainingSessionDTO sessionDTO, Context context) throws IllegalArgumentException, OperationApplicationException, RemoteException;

    Long updateTrainingSession(TrainingSessionDTO trainingSession, Context context) throws IllegalArgumentException, OperationApplicationException, RemoteException;
}
