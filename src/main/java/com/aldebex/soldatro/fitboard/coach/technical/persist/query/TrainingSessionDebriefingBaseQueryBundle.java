package com.aldebex.soldatro.fitboard.coach.technical.persist.query;

import com.soldatro.core.domain.model.monitoring.measure.TrainingSessionDebriefing;

/**
 * Provides the SQL query needed to create or maintain the database schema for the  technical object TrainingSessionDebriefingBaseBundle ...
 */

public class TrainingSessionDebriefingBaseQueryBundle {

	/**
 	 * Gets the statement that creates the trainingSessionDebriefing table
 	 */
	public static String getCreateStatement() {

		final StringBuffer sb = new StringBuffer();
		
		// The defaults are the enum constant names, e.g. LIVE_COACHING. Renaming a constant
		// changes the default only for tables created afterwards, while rows already stored keep
		// the old text.
		sb.append("CREATE TABLE ").append("trainingsessiondebriefing").append(" (")
		.append("_id").append(" integer primary key autoincrement,")
		//The technical columns
		.append("last_modified").append(" integer,")
		// The domain object specific columns ...
		.append("executed_trainingsession_date").append(" integer,")
		.append("referential_training_session_debriefing_id").append(" text,")
		.append("assistance_type").append(" text DEFAULT '" + TrainingSessionDebriefing.PerformedAssistanceType.LIVE_COACHING.name() + "',") 
		.append("performed_by_person_ref_id").append(" text,")
		.append("debriefing_status").append(" text DEFAULT '" + TrainingSessionDebriefing.Status.DRAFT_IN_PROGRESS.name() + "',")
		.append("managed_by_person_ref_id").append(" text,")
		.append("executed_training_session_ref_id").append(" text,")
		// The domain object 
		.append("domain_object").append(" blob")
		.append(");");
		
		return sb.toString();
	}	
}
