/*
 * Reports, as a Parcelable, that monitoring a person in a training session has no usable device,
 * with an optional Integer message resource id. writeToParcel and the Parcel constructor use the
 * same order: session id, person, message id.
 */
package com.aldebex.soldatro.fitboard.core.events;

import android.os.Parcel;
import android.os.Parcelable;

import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;

public class CoreSurveyServiceUnavailableDeviceEvent implements Parcelable {
	private long monitoredTrainingSession;
	private UserAccountDTO monitoredPerson;
	/**
	 * Boxed so it can be null. writeValue records the null and readValue returns null, so an
	 * absent message survives parceling.
	 */
	private Integer exceptionMessageResourceId;

	/**
	 * The order must match writeToParcel: session id, person, message id. Unboxing the Long into
	 * the primitive field never meets a null, because writeToParcel always boxes a primitive
	 * there.
	 */
	public CoreSurveyServiceUnavailableDeviceEvent(Parcel in) {
		this.monitoredTrainingSession = (Long) in.readValue(null);
		this.monitoredPerson = (UserAccountDTO) in.readValue(null);
		this.exceptionMessageResourceId = (Integer) in.readValue(null);
	}

	public CoreSurveyServiceUnavailableDeviceEvent(long monitoredTrainingSession, UserAccountDTO monitoredPerson, Integer exceptionMessageResourceId) {
		this.monitoredTrainingSession = monitoredTrainingSession;
		this.monitoredPerson = monitoredPerson;
		this.exceptionMessageResourceId = exceptionMessageResourceId;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public Integer getExceptionMessageResourceId() {
		return exceptionMessageResourceId;
	}

	public UserAccountDTO getMonitoredPerson() {
		return monitoredPerson;
	}

	public long getMonitoredTrainingSessionTechnicalIdentifier() {
		return monitoredTrainingSession;
	}

	public void setExceptionMessageResourceId(Integer exceptionMessageResourceId) {
		this.exceptionMessageResourceId = exceptionMessageResourceId;
	}

	public void setMonitoredPerson(UserAccountDTO monitoredPerson) {
		this.monitoredPerson = monitoredPerson;
	}

	public void setMonitoredTrainingSessionTechnicalIdentifier(long monitoredTrainingSession) {
		this.monitoredTrainingSession = monitoredTrainingSession;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		dest.writeValue(this.monitoredTrainingSession);
		dest.writeValue(this.monitoredPerson);
		dest.writeValue(this.exceptionMessageResourceId);
	}

	public static final Parcelable.Creator<CoreSurveyServiceUnavailableDeviceEvent> CREATOR = new Parcelable.Creator<CoreSurveyServiceUnavailableDeviceEvent>() {
		// This method is used to reconstitute data from parcel
		public CoreSurveyServiceUnavailableDeviceEvent createFromParcel(Parcel in) {
			return new CoreSurveyServiceUnavailableDeviceEvent(in);
		}

		// To get an array of the given size
		public CoreSurveyServiceUnavailableDeviceEvent[] newArray(int size) {
			return new CoreSurveyServiceUnavailableDeviceEvent[size];
		}
	};

}
