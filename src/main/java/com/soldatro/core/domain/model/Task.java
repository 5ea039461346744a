package com.soldatro.core.domain.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

/**
 * Something to do about an activity (prepare a workout, customize a prepared one, ...), with its
 * progress status. Tasks come from the hub and are kept on the device.
 */
@JsonTypeName("Task")
public class Task implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Progress of a task. Stored by name.
	 */
	public enum Status {
		TODO,
		IN_PROGRESS,
		FINALIZED;
	}

	private GenericActivityModel activity;
	/** Referential identifier given by the hub. */
	private String id;
	private Date lastUpgrade;
	private Status status;

	public GenericActivityModel getActivity() {
		return activity;
	}

	public String getId() {
		return id;
	}

	public Date getLastUpgrade() {
		return lastUpgrade;
	}

	public Status getStatus() {
		return status;
	}

	/**
	 * Takes the newer state of the same task: a non-null status and last upgrade replace the
	 * current ones; the activity is merged into the current one when both are of the same class,
	 * and replaces it otherwise. The id is kept. A null task changes nothing.
	 * 
	 * @param task the newer version of this task.
	 */
	@JsonIgnore
	public void merge(Task task) {
		if (task != null) {
			if (task.getStatus() != null) {
				this.setStatus(task.getStatus());
			}
			if (task.getActivity() != null) {
				if ((this.getActivity() != null) && (this.getActivity().getClass() == task.getActivity().getClass())) {
					this.getActivity().merge(task.getActivity());
				} else {
					this.setActivity(task.getActivity());
				}
			}
			this.setLastUpgrade((task.getLastUpgrade() != null) ? task.getLastUpgrade() : Calendar.getInstance().getTime());
		}
	}

	public void setActivity(GenericActivityModel activity) {
		this.activity = activity;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLastUpgrade(Date lastUpgrade) {
		this.lastUpgrade = lastUpgrade;
	}

	public void setStatus(Status status) {
		this.status = status;
	}
}
