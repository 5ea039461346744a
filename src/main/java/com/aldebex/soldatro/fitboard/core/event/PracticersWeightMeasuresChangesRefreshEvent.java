package com.aldebex.soldatro.fitboard.core.event;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable event asking to refresh the weight measures of the practicers that a personal
 * trainer follows, with the status of that survey.
 */
public class PracticersWeightMeasuresChangesRefreshEvent implements Parcelable {

	/**
	 * The action string is the fully qualified class name.
	 */
	public static final String ACTION_NAME = PracticersWeightMeasuresChangesRefreshEvent.class.getName();

	/** The survey of the weight changes runs. */
	public static final int ACTIVE_SURVEY = 1;

	/** Referential account id of the personal trainer who follows the practicers. */
	private String userAccountId;

	private int surveyStatus;

	public PracticersWeightMeasuresChangesRefreshEvent(String userAccountId, int surveyStatus) {
		this.userAccountId = userAccountId;
		this.surveyStatus = surveyStatus;
	}

	/**
	 * Fields are read in the order writeToParcel writes them: account id, survey status.
	 */
	public PracticersWeightMeasuresChangesRefreshEvent(Parcel in) {
		this.userAccountId = (String) in.readValue(null);
		this.surveyStatus = in.readInt();
	}

	public String getUserAccountId() {
		return userAccountId;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeValue(this.userAccountId);
		dest.writeInt(this.surveyStatus);
	}

	public static final Parcelable.Creator<PracticersWeightMeasuresChangesRefreshEvent> CREATOR = new Parcelable.Creator<PracticersWeightMeasuresChangesRefreshEvent>() {
		public PracticersWeightMeasuresChangesRefreshEvent createFromParcel(Parcel in) {
			return new PracticersWeightMeasuresChangesRefreshEvent(in);
		}

		public PracticersWeightMeasuresChangesRefreshEvent[] newArray(int size) {
			return new PracticersWeightMeasuresChangesRefreshEvent[size];
		}
	};
}
