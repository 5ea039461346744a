/*
 * Asks, as a Parcelable, for the heart rate survey status of a person in a training session
 * identified by its technical id. The constructor takes the person first and the session second,
 * while the parcel holds the session first and the person second.
 */
package com.aldebex.soldatro.fitboard.core.events;

import android.os.Parcel;
import android.os.Parcelable;

import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;

public class PersonHeartRateSurveyStatusRequestEvent implements Parcelable {
	private long monitoredTrainingSession;
	private UserAccountDTO monitoredPerson;

	/**
	 * Reads the session id, then the person, matching writeToParcel. Unboxing the Long never meets
	 * a null, because writeToParcel always boxes a primitive.
	 */
	public PersonHeartRateSurveyStatusRequestEvent(Parcel in) {
		this.monitoredTrainingSession = (Long) in.readValue(null);
		this.monitoredPerson = (UserAccountDTO) in.readValue(null);
	}

	/**
	 * The argument order here is independent of the parcel order, so a change to one does not
	 * require a change to the other.
	 */
	public PersonHeartRateSurveyStatusRequestEvent(UserAccountDTO monitoredPerson, long monitoredTrainingSession) {
		this.monitoredTrainingSession = monitoredTrainingSession;
		this.monitoredPerson = monitoredPerson;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public UserAccountDTO getMonitoredPerson() {
		return monitoredPerson;
	}

	public long getMonitoredTrainingSession() {
		return monitoredTrainingSession;
	}

	public void setMonitoredPerson(UserAccountDTO monitoredPerson) {
		this.monitoredPerson = monitoredPerson;
	}

	public void setMonitoredTrainingSession(long monitoredTrainingSession) {
		this.monitoredTrainingSession = monitoredTrainingSession;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		// The session id must stay first and the person second, or the casts in the Parcel
		// constructor would fail with ClassCastException.
		dest.writeValue(this.monitoredTrainingSession);
		dest.writeValue(this.monitoredPerson);
	}

	/*
	 * The CREATOR is mandatory to reconstitute the object from the parcel
	 */
	public static final Parcelable.Creator<PersonHeartRateSurveyStatusRequestEvent> CREATOR = new Parcelable.Creator<PersonHeartRateSurveyStatusRequestEvent>() {
		// This method is used to reconstitute data from parcel
		public PersonHeartRateSurveyStatusRequestEvent createFromParcel(Parcel in) {
			return new PersonHeartRateSurveyStatusRequestEvent(in);
		}

		// To get an array of the given size
		public PersonHeartRateSurveyStatusRequestEvent[] newArray(int size) {
			return new PersonHeartRateSurveyStatusRequestEvent[size];
		}
	};

}
