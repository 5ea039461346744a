/*
 * Converts a training session state between its entity form and its DTO form, in both directions.
 * It picks the counterpart class with instanceof checks and returns a new instance of it, copying
 * no fields. transform looks at the runtime type and calls one of the two private build overloads.
 * Subtypes it does not recognise map to the prepare status.
 */
package com.soldatro.core.service.binding.mapper;

import com.soldatro.core.domain.model.training.TrainingSessionExecuteInProgressStatus;
import com.soldatro.core.domain.model.training.TrainingSessionFinalizedStatus;
import com.soldatro.core.domain.model.training.TrainingSessionPlannedStatus;
import com.soldatro.core.domain.model.training.TrainingSessionPrepareStatus;
import com.soldatro.core.domain.model.training.TrainingSessionState;
import com.soldatro.core.domain.model.training.status.TrainingSessionFinalizedStatusDTO;
import com.soldatro.core.domain.model.training.status.TrainingSessionInProgressStatusDTO;
import com.soldatro.core.domain.model.training.status.TrainingSessionPlannedStatusDTO;
import com.soldatro.core.domain.model.training.status.TrainingSessionPrepareStatusDTO;
import com.soldatro.core.domain.model.training.status.TrainingSessionStateDTO;
import com.soldatro.core.service.binding.EntityMappingCapability;

/**
 * Implémentation par défaut pour la transformation d'une
 * instance d'état de séance d'apprentissage à une autre.
 */
public class TrainingSessionStateMapper implements EntityMappingCapability {

    /**
     * Turns a DTO into an entity. A null dto fails every instanceof check, so it also gets a
     * prepare status.
     */
    private TrainingSessionState build(TrainingSessionStateDTO dto){

        TrainingSessionState result;

        if(dto instanceof TrainingSessionFinalizedStatusDTO){

            result = new TrainingSessionFinalizedStatus();

        }else if(dto instanceof TrainingSessionInProgressStatusDTO){

            result = new TrainingSessionExecuteInProgressStatus();

        }else if(dto instanceof TrainingSessionPlannedStatusDTO){

            result = new TrainingSessionPlannedStatus();

        }else if(dto instanceof TrainingSessionPrepareStatusDTO){

            result = new TrainingSessionPrepareStatus();

        }else {

            // Any DTO subtype not listed above falls back to a prepare status, the same result as
            // a prepare DTO.
            result = new TrainingSessionPrepareStatus();
        }

        return result;
    }

    /**
     * Turns an entity into a DTO. Here the prepare status has no branch of its own: it and any
     * unlisted subtype reach the final else.
     */
    private TrainingSessionStateDTO build(TrainingSessionState entity){

        TrainingSessionStateDTO result;

        if(entity instanceof TrainingSessionFinalizedStatus){

            result = new TrainingSessionFinalizedStatusDTO();

        }else if(entity instanceof TrainingSessionExecuteInProgressStatus){

            result = new TrainingSessionInProgressStatusDTO();

        }else if(entity instanceof TrainingSessionPlannedStatus){

            result = new TrainingSessionPlannedStatusDTO();

        }else{

            result = new TrainingSessionPrepareStatusDTO();
        }

        return result;
    }

	@Override
	public Object transform(Object source) throws IllegalArgumentException {

		Object output;
		if(source == null) throw new IllegalArgumentException("The source parameter must be defined !");
        // The cast picks the build overload. For example, a TrainingSessionPlannedStatus becomes a
        // TrainingSessionPlannedStatusDTO, and that DTO maps back to a new
        // TrainingSessionPlannedStatus.
        if(source instanceof TrainingSessionState){

            output = build((TrainingSessionState) source);

        }else if(source instanceof TrainingSessionStateDTO){

            output = build((TrainingSessionStateDTO) source);

        }else{

            // An object of any other type, such as a String, is rejected, and its class name is
            // put in the message.
            throw new IllegalArgumentException("The type of object to transform (" + source.getClass().toString() + ") is not supported by the mapper !");
        }

		return output;
	}
}
