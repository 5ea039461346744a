/*
 * Reports, as a Parcelable, that a heart rate device was selected for monitoring a person in a
 * training session. It carries the session's technical identifier, the device and the person.
 * writeToParcel and the Parcel constructor share the order device, session, person, which differs
 * from both the field declarations and the constructor arguments.
 */
package com.aldebex.soldatro.fitboard.core.events;

import android.os.Parcel;
import android.os.Parcelable;

import com.aldebex.soldatro.fitboard.core.bo.environment.HeartRateDeviceDTO;
import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;

public class CoreSurveyServiceSelectedDeviceEvent implements Parcelable {
	private long monitoredTrainingSession;
	private HeartRateDeviceDTO monitoredDevice;
	private UserAccountDTO monitoredPerson;

	/**
	 * Reads the device, then the session id, then the person, matching writeToParcel. The boxed
	 * Long is unboxed into the primitive field, so a null here would throw NullPointerException;
	 * writeToParcel never writes one, because it boxes a primitive.
	 */
	public CoreSurveyServiceSelectedDeviceEvent(Parcel in) {
		this.monitoredDevice = (HeartRateDeviceDTO) in.readValue(null);
		this.monitoredTrainingSession = (Long) in.readValue(null);
		this.monitoredPerson = (UserAccountDTO) in.readValue(null);

	}

	public CoreSurveyServiceSelectedDeviceEvent(long monitoredTrainingSession, HeartRateDeviceDTO monitoredDevice, UserAccountDTO monitoredPerson) {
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

		// The long field is autoboxed to Long and read back as Long. Both DTOs must be types that
		// Parcel.writeValue can marshal.
		dest.writeValue(this.monitoredDevice);
		dest.writeValue(this.monitoredTrainingSession);
		dest.writeValue(this.monitoredPerson);
	}

	/*
	 * The CREATOR is mandatory to reconstitute the object from the parcel
	 */
	public static final Parcelable.Creator<CoreSurveyServiceSelectedDeviceEvent> CREATOR = new Parcelable.Creator<CoreSurveyServiceSelectedDeviceEvent>() {
		// This method is used to reconstitute data from parcel
		public CoreSurveyServiceSelectedDeviceEvent createFromParcel(Parcel in) {
			return new CoreSurveyServiceSelectedDeviceEvent(in);
		}

		// To get an array of the given size
		public CoreSurveyServiceSelectedDeviceEvent[] newArray(int size) {
			return new CoreSurveyServiceSelectedDeviceEvent[size];
		}
	};

}
