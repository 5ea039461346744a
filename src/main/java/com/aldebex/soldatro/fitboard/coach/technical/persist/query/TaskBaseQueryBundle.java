package com.aldebex.soldatro.fitboard.coach.technical.persist.query;

/**
 * Provides the SQL query needed to create or maintain the database schema for the  technical object TaskBaseBundle ...
 */

public class TaskBaseQueryBundle {

	/**
 	 * Gets the statement that creates the task table
 	 */
	public static String getCreateStatement() {
		
		final StringBuffer sb = new StringBuffer();
		
		// A plain CREATE TABLE without IF NOT EXISTS, so it fails if the task table exists. Column
		// names such as planed_at must be used exactly as spelled here. free_of_charge_activity is
		// the last column and has no trailing comma, so a new column added after it must add one.
		sb.append("CREATE TABLE ").append("task").append(" (")
		.append("_id").append(" integer primary key autoincrement, ")
		
		// The attributes of the Task
		.append("type_of_activity_class_name").append(" text not null,")
		.append("planed_at").append(" integer,")
		.append("label").append(" text,")		
		.append("practiser_person_ref_id").append(" text,")
		
		// Task references
		.append("type_of_domain_object_class_name").append(" text,")
		.append("domain_object").append(" blob,")
		.append("planed_duration_in_minutes").append(" integer,")
		.append("description").append(" text,")
		.append("domain_object_referential_id").append(" text,")

		.append("at").append(" integer,")
		.append("stakeholder_person_ref_id").append(" text,")
	 	.append("task_ref_id").append(" text,")
	 	.append("task_status_classname").append(" text,")
	 	.append("last_upgrade").append(" integer,")
	 	.append("beneficiary_account_ref_id").append(" text,")
	   	.append("session_to_prepare_booking_date").append(" integer,")
	   	.append("free_of_charge_activity").append(" text")		

		.append(");");
		
		return sb.toString();
	}
}
