/*
 * Groups the training domain's request paths and request parameter names as constants: a domain
 * prefix, task repository resource paths, action paths, and an enum whose members each carry the
 * snake-case name used for a request parameter.
 */
package com.soldatro.application.hub.api;

/**
 * Description of the training gateway capabilities.
 * 
 */
public interface TrainingGateway {
	static enum RequestParameter {
		PERSON_REFERENTIAL_ID("person_refid"),
		MODIFIED_AFTER("modified_after"),
		STAKEHOLDER_PERSON_REFERENTIAL_ID("stakeholder_person_refid");
		/**
		 * Holds the parameter's wire name, e.g. MODIFIED_AFTER holds "modified_after"; getName
		 * returns it, whereas the built-in name() would return "MODIFIED_AFTER".
		 */
		private String name;

		private RequestParameter(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}
	}

	static final String DOMAIN_MAPPING = "/training";
	
	static final String TASK_SERVICE_RESOURCE_NAME = "/services/TaskRepository";
			
	static final String TASK_REPOSITORY = "/TaskRepository";
	
	/**
	 * Every action path below begins with "/actions/", while the resource paths above begin with
	 * "/services/" or a bare slash.
	 */
	static final String RECEIVE_NEXT_ASSESSMENTWORKOUT_TO_PERFORM = "/actions/receive_next_assessmentworkout_to_perform";
	static final String PROMOTE_CUSTOMIZED_WORKOUT_TEMPLATE_TO_PERFORM_SERVICE_MAPPING = "/actions/promote_customized_workout_template";
	static final String RECEIVE_NEXT_WORKOUT_TO_PERFORM = "/actions/receive_next_workout_to_perform";
	static final String REFRESH_MEDIA_CONTENTS_CATALOGS = "/actions/refresh_media_contents_catalogs";
	static final String PREPARE_TRAINING_PROGRAM_TEMPLATE_SERVICE_MAPPING = "/actions/prepare_training_program_template";
	
	
	static public final String RECEIVE_WORKOUTS_TO_PREPARE_TASKS = "/actions/receive_workouts_to_prepare_tasks";

}
