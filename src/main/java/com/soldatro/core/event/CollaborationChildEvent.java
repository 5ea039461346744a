package com.soldatro.core.event;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable event telling that a child of a followed collection of the collaboration database
 * was added, changed, moved or removed. It carries the child's key, the domain class its "type"
 * names (when known) and its value as JSON, broadcast under ACTION_NAME.
 */
public class CollaborationChildEvent implements Parcelable {

	/**
	 * The action string is the fully qualified class name.
	 */
	public static final String ACTION_NAME = CollaborationChildEvent.class.getName();

	/**
	 * What happened to the child
	 */
	public enum Action {
		ADDED,
		CHANGED,
		MOVED,
		REMOVED;
	}

	private Action action;

	/**
	 * Name of the collection the child belongs to
	 */
	private String collection;

	/**
	 * Fully qualified name of the domain class of the child, null when its type is unknown
	 */
	private String dataClassName;

	/**
	 * The child's key in its collection
	 */
	private String key;

	/**
	 * The child's value as JSON
	 */
	private String value;

	public CollaborationChildEvent(Action action, String collection, String key, String dataClassName, String value) {
		this.action = action;
		this.collection = collection;
		this.key = key;
		this.dataClassName = dataClassName;
		this.value = value;
	}

	/**
	 * Fields are read in the order writeToParcel writes them.
	 */
	public CollaborationChildEvent(Parcel in) {
		String actionName = in.readString();
		this.action = (actionName != null ? Action.valueOf(actionName) : null);
		this.collection = in.readString();
		this.key = in.readString();
		this.dataClassName = in.readString();
		this.value = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public Action getAction() {
		return action;
	}

	public String getCollection() {
		return collection;
	}

	public String getDataClassName() {
		return dataClassName;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.action != null ? this.action.name() : null);
		dest.writeString(this.collection);
		dest.writeString(this.key);
		dest.writeString(this.dataClassName);
		dest.writeString(this.value);
	}

	/*
	 * The CREATOR is mandatory to reconstitute the object from the parcel
	 */
	public static final Parcelable.Creator<CollaborationChildEvent> CREATOR = new Parcelable.Creator<CollaborationChildEvent>() {
		public CollaborationChildEvent createFromParcel(Parcel in) {
			return new CollaborationChildEvent(in);
		}

		public CollaborationChildEvent[] newArray(int size) {
			return new CollaborationChildEvent[size];
		}
	};

}
