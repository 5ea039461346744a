/*
 * Wraps one training session debriefing in a Parcelable so that it can be passed between
 * components. writeToParcel writes that single value, and CREATOR hands the parcel to the
 * constructor that reads it back.
 */
package com.aldebex.soldatro.fitboard.core.events;

import android.os.Parcel;
import android.os.Parcelable;

import com.soldatro.core.domain.model.monitoring.measure.TrainingSessionDebriefing;

public class NotificationUpgradedWorkoutDebriefingEvent implements Parcelable {

	private TrainingSessionDebriefing debriefing;

	public NotificationUpgradedWorkoutDebriefingEvent(Parcel in) {
		this.debriefing = (TrainingSessionDebriefing) in.readValue(null);
	}

	public NotificationUpgradedWorkoutDebriefingEvent(TrainingSessionDebriefing debriefing) {
		this.debriefing = debriefing;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public TrainingSessionDebriefing getDebriefing() {
		return debriefing;
	}

	public void setDebriefing(TrainingSessionDebriefing debriefing) {
		this.debriefing = debriefing;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		// The debriefing must be a type that Parcel.writeValue can marshal, such as a Parcelable
		// or Serializable, otherwise the write throws at runtime. A null debriefing is written and
		// read back as null.
		dest.writeValue(this.debriefing);
	}

	/*
	 * The CREATOR is mandatory to reconstitute the object from the parcel
	 */
	public static final Parcelable.Creator<NotificationUpgradedWorkoutDebriefingEvent> CREATOR = new Parcelable.Creator<NotificationUpgradedWorkoutDebriefingEvent>() {
		// This method is used to reconstitute data from parcel
		public NotificationUpgradedWorkoutDebriefingEvent createFromParcel(Parcel in) {
			return new NotificationUpgradedWorkoutDebriefingEvent(in);
		}

		// To get an array of the given size
		public NotificationUpgradedWorkoutDebriefingEvent[] newArray(int size) {
			return new NotificationUpgradedWorkoutDebriefingEvent[size];
		}
	};

}
