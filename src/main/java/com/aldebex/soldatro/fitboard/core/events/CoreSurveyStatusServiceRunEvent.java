/*
 * Carries, as a Parcelable, the technical identifier of a training session together with the heart
 * rate device and the person monitored in it. writeToParcel and the Parcel constructor both use
 * the order device, session, person, and CREATOR links the framework to that constructor.
 */
package com.aldebex.soldatro.fitboard.core.events;

import android.os.Parcel;
import android.os.Parcelable;

import com.aldebex.soldatro.fitboard.core.bo.environment.HeartRateDeviceDTO;
import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;

public class CoreSurveyStatusServiceRunEvent implements Parcelable {
	private long monitoredTrainingSession;
	private HeartRateDeviceDTO monitoredDevice;
	private UserAccountDTO monitoredPerson;

	/**
	 * Reads the device, then the session id, then the person, which is the writeToParcel order
	 * rather than the declaration order. The Long is unboxed into the primitive field.
	 */
	public CoreSurveyStatusServiceRunEvent(Parcel in) {
		this.monitoredDevice = (HeartRateDeviceDTO) in.readValue(null);
		this.monitoredTrainingSession = (Long) in.readValue(null);
		this.monitoredPerson = (UserAccountDTO) in.readValue(null);

	}

	public CoreSurveyStatusServiceRunEvent(long monitoredTrainingSession, HeartRateDeviceDTO monitoredDevice, UserAccountDTO monitoredPerson) {
		this.monitoredTrainingSession = monitoredTrainingSession;
		this.monitoredDevice = monitoredDevice;
		this.monitoredPerson = monitoredPerson;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public HeartRateDeviceDTO getMonitoredDevice() {
		return monitoredDevice;
	}

	public UserAccountDTO getMonitoredPerson() {
		return monitoredPerson;
	}

	public long getMonitoredTrainingSessionTechnicalIdentifier() {
		return monitoredTrainingSession;
	}

	public void setMonitoredDevice(HeartRateDeviceDTO monitoredDevice) {
		this.monitoredDevice = monitoredDevice;
	}

	public void setMonitoredPerson(UserAccountDTO monitoredPerson) {
		this.monitoredPerson = monitoredPerson;
	}

	public void setMonitoredTrainingSessionTechnicalIdentifier(long monitoredTrainingSession) {
		this.monitoredTrainingSession = monitoredTrainingSession;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		// If this order changes without the same change in the Parcel constructor, the
		// constructor's casts would meet values of the wrong type and throw ClassCastException.
		dest.writeValue(this.monitoredDevice);
		dest.writeValue(this.monitoredTrainingSession);
		dest.writeValue(this.monitoredPerson);
	}

	public static final Parcelable.Creator<CoreSurveyStatusServiceRunEvent> CREATOR = new Parcelable.Creator<CoreSurveyStatusServiceRunEvent>() {
		// This method is used to reconstitute data from parcel
		public CoreSurveyStatusServiceRunEvent createFromParcel(Parcel in) {
			return new CoreSurveyStatusServiceRunEvent(in);
		}

		// To get an array of the given size
		public CoreSurveyStatusServiceRunEvent[] newArray(int size) {
			return new CoreSurveyStatusServiceRunEvent[size];
		}
	};

}
