package com.aldebex.soldatro.fitboard.coach.technical.persist.query;

/**
 * Provides the SQL query needed to create or maintain the database schema for the  technical object AssistanceContractBaseBundle ...
 */

public class AssistanceContractBaseQueryBundle {

	/**
 	 * Gets the statement that creates the assistanceContract table
 	 */
	public static String getCreateStatement() {

		final StringBuffer sb = new StringBuffer();
		
		// A plain CREATE TABLE without IF NOT EXISTS, so executing it when the table already
		// exists fails. The commitment and creation times are integer columns, and the domain
		// object goes into a blob.
		sb.append("CREATE TABLE ").append("assistancecontract").append(" (")
		.append("_id").append(" integer primary key autoincrement,")
		// The reference attributes ...
		.append("contract_refid").append(" text not null,")
		.append("beneficiary_identity_refid").append(" text,")
		.append("beneficiary_account_refid").append(" text not null,")
		// The assistance contract attributes
		.append("usage_terms").append(" text,")
		.append("contract_status_classname").append(" text not null,")
		.append("commitment_start_at").append(" integer,")
		.append("commitment_end_at").append(" integer,")
		.append("created_at").append(" integer,")
		.append("provider_identity_refid").append(" text,")
		.append("provider_account_refid").append(" text,")
		// The domain object 
		.append("domain_object").append(" blob")
		.append(");");
		
		return sb.toString();
	}
	

}
