/*
 * Carries a change to a task as a Parcelable: the task's technical or referential identifier, its
 * new status and its planned date. The public constructor requires at least one identifier. The
 * Parcel constructor reads referential ID, technical ID, status and date in the order
 * writeToParcel writes them, and CREATOR is the framework's entry to it.
 */
package com.aldebex.soldatro.fitboard.core.events;

import android.os.Parcel;
import android.os.Parcelable;

import com.soldatro.core.domain.model.Task;

import java.util.Date;

public class TaskChangeEvent implements Parcelable {

    /**
     * Equals the fully qualified class name, so the value differs for each class and follows any
     * rename or move of the class.
     */
    public static final String ACTION_NAME = TaskChangeEvent.class.getName();

    private String referentialTaskID;

    private Long technicalIdentifier;

    private Task.Status taskStatus;

    private Date planedAt;

    /**
     * Performs no identity check. The read order must stay aligned with writeToParcel: referential
     * ID, technical ID, status, date.
     */
    public TaskChangeEvent(Parcel in) {
        this.referentialTaskID = (String) in.readValue(null);
        this.technicalIdentifier = (Long) in.readValue(null);
        this.taskStatus = (Task.Status) in.readValue(null);
        this.planedAt = (Date) in.readValue(null);
    }

    public TaskChangeEvent(Long technicalIdentifier, String referentialTaskID, Task.Status taskStatus, Date planedAt) throws IllegalArgumentException {

        // Throws only when both identifiers are missing: (null, null) and (null, "") fail, while
        // (7L, "") passes. The setters and the Parcel constructor do not apply this rule.
        if ((technicalIdentifier == null) && ((referentialTaskID == null) || (referentialTaskID.equals("")))) {

            throw new IllegalArgumentException("One parameter must be defined about the identity of task which is changed");

        }

        this.technicalIdentifier = technicalIdentifier;
        this.referentialTaskID = referentialTaskID;
        this.taskStatus = taskStatus;
        this.planedAt = planedAt;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Date getPlanedAt() {
        return planedAt;
    }

    public String getReferentialTaskID() {
        return referentialTaskID;
    }

    public Task.Status getTaskStatus() {
        return taskStatus;
    }

    public Long getTechnicalIdentifier() {
        return technicalIdentifier;
    }

    public void setPlanedAt(Date planedAt) {
        this.planedAt = planedAt;
    }

    public void setReferentialTaskID(String referentialTaskID) {
        this.referentialTaskID = referentialTaskID;
    }

    public void setTaskStatus(Task.Status taskStatus) {
        this.taskStatus = taskStatus;
    }

    public void setTechnicalIdentifier(Long technicalIdentifier) {
        this.technicalIdentifier = technicalIdentifier;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeValue(this.referentialTaskID);
        dest.writeValue(this.technicalIdentifier);
        dest.writeValue(this.taskStatus);
        // Date is Serializable, so writeValue serializes it and readValue returns a new Date with
        // the same time. taskStatus must also be a type that Parcel.writeValue can marshal.
        dest.writeValue(this.planedAt);
    }

    /*
     * The CREATOR is mandatory to reconstitute the object from the parcel
     */
    public static final Parcelable.Creator<TaskChangeEvent> CREATOR = new Parcelable.Creator<TaskChangeEvent>() {
        // This method is used to reconstitute data from parcel
        public TaskChangeEvent createFromParcel(Parcel in) {
            return new TaskChangeEvent(in);
        }

        // To get an array of the given size
        public TaskChangeEvent[] newArray(int size) {
            return new TaskChangeEvent[size];
        }
    };
}
