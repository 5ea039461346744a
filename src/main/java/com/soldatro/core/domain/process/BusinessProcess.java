package com.soldatro.core.domain.process;

import java.io.Serializable;

/**
 * Catalogue of business processes, each with a fixed id, a readable name and the category it
 * belongs to. Every id is its category's id followed by a dot and a sequence number. For example,
 * PERSON_GAINS_SCORE_CALCULATION is "mpp2.1" under PERSONAL_GAINS_CATEGORY "mpp2". Ids are unique
 * across all constants, and a new constant has to keep both rules to match the others. Declaration
 * order does not follow id order: the "maa" entries come after the "mpp" ones, and "clo" comes
 * before "mst". So values() and ordinal() cannot stand in for sorting by id. Java serializes enum
 * constants by name, so renaming a constant breaks previously serialized values, while reordering
 * does not.
 */
public enum BusinessProcess implements Serializable{

	/**
	 * Records and updates the weight of person over the time according to its body parameters.<br/>
	 */
	PRACTICER_WEIGHT_CHANGE_MONITORING("mpp1.1","Monitoring of the practicer weight evolution",OperationalProcess.PRACTICER_PROFILE_CATEGORY),
	/**
	 * Follows the physical feeling of person according to its results while performing exercises,<br/> 
	 * on PRS scaling by example.
	 */
	PRACTICER_PHYSICALFEELING_LEVEL_CHANGE_MONITORING("mpp1.2","Monitoring of the practicer physical feel level",OperationalProcess.PRACTICER_PROFILE_CATEGORY),
	/**
	 * Follows the progress of person evolution according to the personal goals defined and performance met.<br/>
	 */
	INDIVIDUAL_PROGRESS_FOLLOWING("mpp1.3","Follow individual progress",OperationalProcess.PRACTICER_PROFILE_CATEGORY),
	/**
	 * Records and updates person profiles attributes (bodybuilding, physical feeling, ...).<br/>
	 */
	PERSON_PROFILES_REFRESH("mpp1.4","Refresh person profiles about current status",OperationalProcess.PRACTICER_PROFILE_CATEGORY),
	/**
	 * Calculate the impact of results made on targetted personal goals.<br/>
	 */
	PERSONAL_GOALS_IMPACT_CALCULATION("mpp1.5","Calculate impact on targeted personal goals",OperationalProcess.PRACTICER_PROFILE_CATEGORY),
	/**
	 * Designs and make decision for someone to be assessed to enhance his physical capabilities analysis.<br/>
	 */
	PERSONAL_PHYSICAL_CAPABILITIES_ASSESSMENT_DECISION("mpp1.6","Evaluate and decide physical capability assessment to perform",OperationalProcess.PRACTICER_PROFILE_CATEGORY),
	/**
	 * According to his performance, the buy price made and the gains obtained while performing.<br/>
	 * Gains can be made according to target goals fixed by person and reached.<br/>
	 * A score is then attributed to reflect the gains made.<br/>
	 */
	PERSON_GAINS_SCORE_CALCULATION("mpp2.1","Calculate scoring about the person gains",OperationalProcess.PERSONAL_GAINS_CATEGORY),
	/**
	 * Send informations to person about his progress considering the personal goals.<br/>
	 * Apply some motivating stimuli to encourage person to go on according to the data collected.<br/>
	 * Offer the possibility to challenge other online persons with same goals and to compare the often and the scores.<br/>
	 */
	PERSONAL_PROGRESS_CONFIDENTIAL_SHARING("mpp3.1","Share the progress with coached person",OperationalProcess.MOTIVATION_STIMULATION_CATEGORY),
	/**
	 * Expose the current work status of group members about the session performance to others person participants in online social network.<br/>
	 */
	PERSONAL_PROGRESS_PUBLIC_SHARING("mpp3.2","Share success with other people",OperationalProcess.MOTIVATION_STIMULATION_CATEGORY),
	/**
	 * Manage identified goals of each person based on the values of their biomeasures according to accepted values.<br/>
	 */
	REACHED_GOALS_UPDATE("mpp4.1","Update the goals reached",OperationalProcess.INDIVIDUAL_GOALS_CATEGORY),
	/**
	 * Creates a signal indicating that a personal goal was reachedfor the person to appreciate his progress, wherever his online history can be found.<br/>
	 */
	SHARE_GOALS_STATUS("mpp4.2","Share the goals status",OperationalProcess.INDIVIDUAL_GOALS_CATEGORY),
	/**
	 * Define targeted personal goals based on his record orhis entered data.<br/>
	 */
	PERSONAL_GOALS_SETTING("mpp4.3","Define personal targeted goals",OperationalProcess.INDIVIDUAL_GOALS_CATEGORY),
	/**
	 * Try to identify the best strategy for person to make efforts (on specific area),<br/>
	 * in order to reach what is the most valuable target of his efforts.<br/>
	 */
	PERSONAL_STRIVING_SETTING("mpp5.1","Define striving and personal investment",OperationalProcess.INDIVIDUAL_STRIVING_CATEGORY),
	/**
     * A person describes about his identity (real/legal), his email address and the residence address.<br/>
     */
    USER_ACCOUNT_REGISTRATION("maa1.1","Registration of user account",OperationalProcess.USER_ACCESS_CATEGORY),
    /**
     * The access_key and passphrase can be provided and verified to check the access to the configuration options.<br/>
     */
    ACCESS_CONTROL("maa1.2","Authentication of user account",OperationalProcess.USER_ACCESS_CATEGORY),
	/**
     * An honest commerce opens the possibility for a one to invite a given person to be registered.<br/>
     * <ul>
	 * <li>A voucher receipt is generated according to name and email address</li>
	 * <li>The voucher is sent to recipient email address and expires after x time</li>
	 * </ul>
     */
    PERSON_INVITATION_FROM_VOUCHER("maa2.1","Invitation of a person for registration with voucher generated and sent to email address",OperationalProcess.PERSON_INVITATION),
    /**
     * Only effective recipient of voucher is authorized to use it<br/>
     * when rendering available through its email address.<br/>
     */
    AUTHORIZED_EMAIL_ADDRESS_FROM_VOUCHER("maa2.2","Identification of the email address of person who is authorized to use a voucher pre-registered",OperationalProcess.PERSON_INVITATION),
	/**
     * Allows person to opt for the mailing list (optional),<br/>
     * in order to labelled its profile to knows that the person wants to receive messages including offers or news.<br/>
     */
    MAILING_LIST_REGISTRATION("clo1.1","Registration of person into mailign list for commerce animation",OperationalProcess.NEWS_AND_PROMOTION),
	/**
     * Provides a funnel monitoring tracking possible leads for each event regarding the kind of sales process.
     */
    FUNNEL_EVENT_MONITORING("clo2.1","Funnel monitoring about the leads in relation with a kind of event regarding the sales funnel stage",OperationalProcess.CONVERSION_FUNNEL_CATEGORY),
	/**
     * Detects that some person could encounter impediments to convert an action according to the kind of sales process.<br/>
     * Depending on commerce actions already done and existing inside the funnel,<br/>
     * involvement of people can be determined.
     */
    COMMERCIAL_CONVERSION_ANIMATION("clo2.2","Detection of obstacles for person to continue into the funnel",OperationalProcess.CONVERSION_FUNNEL_CATEGORY),
	/**
     * Person can be identified as someone possibly losing commitments in relation with the desired motivation status.<br/>
     */
    PERSONS_TO_MOTIVATE_DETECTION("clo2.3","Detection of persons who need to be motivated in the funnel",OperationalProcess.CONVERSION_FUNNEL_CATEGORY),
    /**
     * A promoted session on social network stakeholder can be built.<br/>
     * The debriefing is provided to the practicer one and instantaneous to his engine.<br/>
     * After workout session completion, debriefing details performance of the training session done.<br/>
     * It analyzes workout progression and results, which are recorded.
     */
    WORKOUT_DEBRIEFING_STAKEHOLDER_PROMOTION("mst1.1","Promotion of workout debriefing to stakeholder",OperationalProcess.REPORT_SHARING_CATEGORY),
	/**
	 * During a workout session, many biometric data are collected:<br/>
	 * <ul>
	 * <li>the heartbeat by example.</li>
	 * <li>effort feeling probably</li>
	 * </ul>
	 * All these data accompany the analyse of the training in order to determine some differences with the personal previous progressions.<br/>
	 */
	SESSION_REPORT_ANALYSIS("mst1.2","Analyze and complete session reporting",OperationalProcess.REPORT_SHARING_CATEGORY),
	/**
	 * Start planning next session or process a current one for customization.
	 * Depending on the results, it is also possible to recommend the practice of a type of sport more adapted to the personal progress.
	 * By example, if someone tries to eliminate a part of its weight, but he reports a biggest difficulty to do that, 
	 * he finds to his advantage to practice activities beneficial to the activities with low effort by example,<br/>
	 * instead of going to the advanced exercises (eg. half stretching if the dips is too much hard etc.).
	 */
	WORKOUT_CUSTOMIZATION_PREPARATION("mst2.1","Prepare customization of next workout",OperationalProcess.SPORT_CUSTOMIZATION_CATEGORY),
	/**
	 * Send the data workout prepared to the practicer for customized training,<br/> 
	 * following the analyzed assessment of his results.<br/>
	 */
	CUSTOMIZED_WORKOUT_PROMOTION("mst2.2","Promote prepared workout to an individual",OperationalProcess.SPORT_CUSTOMIZATION_CATEGORY),
	/**
	 * Takes advantage of the opportunity to enhance method by experimenting settings values.<br/>
	 * All settings regarding the turner engine are available for configuration,<br/>
	 * but depends on number of training session performed.<br/>
	 * As the team knows better the engine process and training domain about best trainings values,<br/>
	 * the proposed setting values passed must be highly weighted.
	 */
	CUSTOMIZED_WORKOUT_RECEIVING("mst2.3","Receive prepared workout to perform",OperationalProcess.SPORT_CUSTOMIZATION_CATEGORY),
	/**
	 * Prepare a test workout template (free of charge) adapted to a person including the performance status test.
	 */
	TEST_WORKOUT_PREPARATION("mst2.4","Prepare a test workout template (free of charge) adapted to a person including performance status tests",OperationalProcess.SPORT_CUSTOMIZATION_CATEGORY),
	/**
	 * Person choose (according to its GPS position) to identify its affiliation to a work location.<br/>
	 */
	IDENTIFY_COACH_WORK_CITY_LOCATION("geo1.1","Identify a coach's work city location",OperationalProcess.GEO_POSITIONING_CATEGORY),
	/**
	 * A monthly plan to pay for subscription of person to certified coach service is offered.<br/>
	 */
	SUBSCRIBE_MONTHLY_PLAN("mbi1.1","Subscribe a monthly plan",OperationalProcess.SUBSCRIPTION_MANAGEMENT_CATEGORY),
	/**
	 * Offered product or service is bought by a contact.
	 */
	PURCHASE_OFFER("mbi1.2","Purchase a service offer",OperationalProcess.SUBSCRIPTION_MANAGEMENT_CATEGORY),
	/**
	 * Invoices number is automatically generated according to the company low-pattern.<br/>
	 * Only filter invoices which have not been paid.<br/>
	 */
	INVOICE_CUSTOMER("mbi2.1","Invoice a customer",OperationalProcess.BILLING_MANAGEMENT_CATEGORY),
	/**
	 * Determine if the training template can reliably be delivered to a person or a group of persons.<br/>
	 */
	TRAINING_PROGRAM_TEMPLATE_QUALITY_CONTROL("mso1.1","Check the quality of a training program template",OperationalProcess.TRAINING_PROGRAM_TEMPLATE_QUALITY_CONTROL_CATEGORY),
	/**
	 * Defines a training template according to:<br/>
	 * <ul>
	 * <li>the personal targeted goals of the person,</li>
	 * <li>his biological records,</li>
	 * <li>his experience in sport.</li>
	 * </ul>
	 */
	TRAINING_PROGRAM_TEMPLATE_PREPARATION("mso2.1","Prepare a training program template",OperationalProcess.TRAINING_PROGRAM_TEMPLATE_MANAGEMENT_CATEGORY),
	/**
	 * Distribute the service in order to make it known and widely accessible.<br/>
	 */
	PROMOTE_TRAINING_PROGRAM_TEMPLATE_TO_MARKET("mso3.1","Promote a training program template offer to the market",OperationalProcess.COMMERCIAL_OFFER_PROMOTION_CATEGORY),
	/**
	 * Watch the availability to notify consumers when a service starts reached the market or a course is opening for subscription.<br/>
	 */
	NOTIFY_MARKET_ABOUT_OFFER("mso3.2","Notify consumers regarding an offer",OperationalProcess.COMMERCIAL_OFFER_PROMOTION_CATEGORY),
	/**
	 * Determine if a service could be deployed.<br/>
	 */
	MANAGE_SERVICE_DELIVERY("mso4.1","Manage the delivery of a service",OperationalProcess.SERVICE_DELIVERY_MANAGEMENT_CATEGORY);

	/**
	 * Fixed per constant: the fields are private and the enum declares no setters.
	 */
	private String id;

	private String name;
	
	/**
	 * Typed as the ProcessCategory interface, although every constant here passes an
	 * OperationalProcess. Callers that need the enum itself have to cast.
	 */
	private ProcessCategory category;

	/**
	 * Runs once per constant during class initialisation. Every constant supplies all three
	 * arguments, and none of them is null.
	 */
	private BusinessProcess(String id, String name, ProcessCategory category) {
		this.id=id;
		this.name=name;
		this.category=category;
	}

	public ProcessCategory getCategory() {
		return category;
	}

	/**
	 * The dotted process id, such as "mst2.4". This is distinct from name(), which returns the
	 * constant identifier.
	 */
	public String getId() {
		return id;
	}

	/**
	 * Readable label; not to be confused with Enum.name(), which gives the constant identifier.
	 */
	public String getName() {
		return name;
	}

}
