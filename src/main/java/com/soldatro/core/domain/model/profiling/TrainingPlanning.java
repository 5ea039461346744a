package com.soldatro.core.domain.model.profiling;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.soldatro.core.domain.model.DomainObject;
import com.soldatro.core.domain.model.training.TrainingSession;
import com.soldatro.core.domain.model.training.TrainingSessionPrepareStatus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jongo.marshall.jackson.oid.MongoId;
import org.jongo.marshall.jackson.oid.MongoObjectId;

/**
 * Holds the planned training sessions, stored under a Mongo ObjectId identifier.
 */
@JsonTypeName("TrainingPlanning")
public class TrainingPlanning implements DomainObject, Cloneable {

    private static final long serialVersionUID = 1L;

    @MongoId
    @MongoObjectId
    private String id;

    private Date lastModified;
    private List<TrainingSession> planned;

    /**
     * Return an identical copy of this
     * @return Object
     * @throws CloneNotSupportedException
     */
    @Override
    @JsonIgnore
    public Object clone() throws CloneNotSupportedException {

        // Base clone
        TrainingPlanning copy = (TrainingPlanning)super.clone();

        // Clone attributes
        if( this.getPlanned() != null ){
            // Sessions are cloned one by one. super.clone() shares the id and the lastModified
            // Date object with the source, so the copy keeps the same Mongo id.
            List<TrainingSession> theClone = new ArrayList<TrainingSession>();
            for( TrainingSession e : this.getPlanned() ){
                theClone.add( (TrainingSession)e.clone() );
            }
            copy.setPlanned( theClone );
        }

        // Return copy
        return copy;
    }

    /**
     * Return identifier.
     * @return String
     */
    @Override
    public String getId() { return this.id;  }

    /**
     * Get attribute modification date
     * @return Date
     */
    public Date getLastModified() {
        return lastModified;
    }

    /**
     * Try to retrieve the next possible date for a workout
     * @return Date
     */
    @JsonIgnore
    public Date getNextWorkoutDate(){

        // Returns the earliest booking date among sessions in TrainingSessionPrepareStatus;
        // sessions without a booking date are skipped. Dates are not compared with the current
        // time, so a past date can be returned. Example: prepared sessions booked at 10:00 and
        // 08:00, plus a finished one at 07:00, give 08:00. Returns null when planned is null or no
        // session qualifies.
        Date nextDate = null;

        if( this.getPlanned() != null ){
            for(TrainingSession s : this.getPlanned() ){
                if( s.getCurrentState() instanceof TrainingSessionPrepareStatus){
                    if( s.getBookingDate() != null ){
                        if( nextDate != null ){
                            // The strict before() keeps the first of several equal dates. The
                            // returned Date is the session's own instance.
                            if( s.getBookingDate().before(nextDate) )
                                nextDate = s.getBookingDate();
                        }
                        else{
                            nextDate = s.getBookingDate();
                        }
                    }
                }
            }
        }
        return nextDate;
    }

    /**
     * Get training sessions still planned
     * @return List<TrainingSession>
     */
    public List<TrainingSession> getPlanned() {
        return planned;
    }

    /**
     * Set attribute identifier.
     * @param id
     */
    @Override
    public void setId( String id) {  this.id = id;    }

    /**
     * Set attribute modification date
     * @param lastModified
     */
    public void setLastModified(Date lastModified) {
        this.lastModified = lastModified;
    }

    /**
     * Set sessions planned
     * @param planned
     */
    public void setPlanned(List<TrainingSession> planned) {
        this.planned = planned;
    }
}
