package com.aldebex.soldatro.fitboard;

import android.content.Context;

import com.aldebex.soldatro.core.CalendarContentsProvider;
import com.aldebex.soldatro.core.business.BusinessPermissionsService;
import com.aldebex.soldatro.core.business.MeasuresService;
import com.aldebex.soldatro.core.business.PersonService;
import com.aldebex.soldatro.core.business.service.BusinessPermissionsServiceImpl;
import com.aldebex.soldatro.core.business.service.MeasuresServiceImpl;
import com.aldebex.soldatro.core.business.service.PersonServiceImpl;
import com.aldebex.soldatro.fitboard.coach.business.CoachProfileService;
import com.aldebex.soldatro.fitboard.coach.business.CurrentActivitiesService;
import com.aldebex.soldatro.fitboard.coach.business.PracticerProfilService;
import com.aldebex.soldatro.fitboard.coach.business.ReportService;
import com.aldebex.soldatro.fitboard.coach.business.TrainingSessionsService;
import com.aldebex.soldatro.fitboard.coach.business.impl.CoachProfileServiceImpl;
import com.aldebex.soldatro.fitboard.coach.business.impl.CurrentActivitiesServiceImpl;
import com.aldebex.soldatro.fitboard.coach.business.impl.PracticerProfilServiceImpl;
import com.aldebex.soldatro.fitboard.coach.business.impl.ReportServiceImpl;
import com.aldebex.soldatro.fitboard.coach.business.impl.TrainingSessionsServiceImpl;
import com.aldebex.soldatro.fitboard.coach.technical.persist.AssistanceContractRepository;
import com.aldebex.soldatro.fitboard.coach.technical.persist.Calendar;
import com.aldebex.soldatro.fitboard.coach.technical.persist.Contacts;
import com.aldebex.soldatro.fitboard.coach.technical.persist.HeartRateReportPersistenceService;
import com.aldebex.soldatro.fitboard.coach.technical.persist.TaskRepository;
import com.aldebex.soldatro.fitboard.coach.technical.persist.TrainingSessionDebriefingRepository;
import com.aldebex.soldatro.fitboard.coach.technical.persist.TrainingSessionPersistenceService;
import com.aldebex.soldatro.fitboard.coach.technical.persist.UserAccountPersistenceService;
import com.aldebex.soldatro.fitboard.coach.technical.persist.datasource.AssistanceContractDataSource;
import com.aldebex.soldatro.fitboard.coach.technical.persist.datasource.TaskDataSource;
import com.aldebex.soldatro.fitboard.coach.technical.persist.datasource.TrainingSessionDebriefingDataSource;
import com.aldebex.soldatro.fitboard.coach.technical.persist.dbo.HeartRateReportPersistenceServiceImpl;
import com.aldebex.soldatro.fitboard.coach.technical.persist.dbo.PracticerTrainingSessionsProviderImpl;
import com.aldebex.soldatro.fitboard.coach.technical.persist.dbo.TrainingSessionPersistenceServiceImpl;
import com.aldebex.soldatro.fitboard.coach.technical.persist.dbo.UserAccountPersistenceServiceImpl;
import com.aldebex.soldatro.fitboard.coach.technical.persist.integration.CalendarImpl;
import com.aldebex.soldatro.fitboard.coach.technical.persist.integration.ContactsImpl;
import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;
import com.aldebex.soldatro.fitboard.core.bo.training.TrainingSessionDTO;

/**
 * Factory to get services.
 *
 */
public class Factory {
	
	/**
	 * The static fields hold instances shared for the life of the process. Every getter that does
	 * not use one of them builds a new object on each call.
	 */
	private static PersonService personService;
	
	private static MeasuresService measuresService;
	
	private static ReportService reportService;
	
	private static Calendar calendar;
	
	private static Contacts contacts;
	
	
	/**
	 * A new instance is built on every call, and nothing is cached.
	 */
	public static TrainingSessionsService getTrainingSessionsService(Context context){
		return new TrainingSessionsServiceImpl(context);
	}
	
	/**
	 * A new instance is built per call. The declared IllegalArgumentException is unchecked and can
	 * only come from construction.
	 */
	public static BusinessPermissionsService getBusinessPermissionsService(final UserAccountDTO aMoveManager) throws IllegalArgumentException{
		return new BusinessPermissionsServiceImpl(aMoveManager);
	}

	/**
	 * Use this service to manage the formule, the heartRate parameters and the offset.
	 * @return the measuresService
	 */
	public static MeasuresService getMeasuresService() {
		// Created lazily on first use and then shared by every caller.
		if(measuresService == null){
			measuresService = new MeasuresServiceImpl();
		}
		return measuresService;
	}

	/**
	 * Use this services to manage the achivments of the practicer  and his folders.
	 * @return the personService
	 */
	public static PersonService getPersonService() {
		if(personService == null){
			personService = new PersonServiceImpl();
		}
		return personService;
	}

	/**
	 * Use this service to manage to create, get and edit reports.
	 * @return the reportService
	 */
	public static ReportService getReportService(Context context) throws IllegalArgumentException {
		// The context is used only by the call that creates the instance. Later calls return the
		// cached one whatever context they pass. If construction throws, nothing is cached and the
		// next call tries again.
		if(reportService == null){
			reportService = new ReportServiceImpl(context);
		}
		return reportService;
	}
	
	/**
	 * 
	 * @return the trainingSessionPersistenceService
	 */
	public static TrainingSessionPersistenceService getTrainingSessionPersistenceService(Context context){
		// A new instance is built on every call, so nothing is shared between callers.
		return new TrainingSessionPersistenceServiceImpl(context);
	}
	
	/**
	 * 
	 * @return the trainingSessionDebriefingPersistenceService
	 */
	public static TrainingSessionDebriefingRepository getTrainingSessionDebriefingPersistenceService(Context context){
		// The data source is returned directly as the repository type, and a new one is built per
		// call.
		return new TrainingSessionDebriefingDataSource(context);
	}
	
	/**
	 * Use this service to persist the heart rate reports.
	 * @return the heartRateReportPersistenceService
	 */
	public static HeartRateReportPersistenceService getHeartRateReportPersistenceService(Context context) {
		// A new instance is built on every call, with no caching.
		return new HeartRateReportPersistenceServiceImpl(context);
	}
	
	/**
	 * 
	 * @return the calendar
	 */
	public static Calendar getCalendar(){
		// Shared instance, created without any context on first use.
		if(calendar == null){
			calendar = new CalendarImpl();
		}
		return calendar;
	}
	
	/**
	 * 
	 * @return the contacts
	 */
	public static Contacts getContacts(){
		// Shared instance, created without any context on first use.
		if(contacts == null){
			contacts = new ContactsImpl();
		}
		return contacts;
	}
	
	/**
	 * 
	 * @param context
	 * @return an AssistanceContractRepository
	 */
	public static AssistanceContractRepository getAssistanceContractPersistenceService(Context context){
		// The data source is returned as the repository type, and a new one is built per call.
		return new AssistanceContractDataSource(context);		
	}
	
	/**
	 * 
	 * @param context
	 * @return an UserAccountPersistenceService
	 */
	public static UserAccountPersistenceService getUserAccountPersistenceService(Context context){
		// A new instance per call. It can be passed on to getCoachProfileService or
		// getPracticerProfilService.
		return new UserAccountPersistenceServiceImpl(context);		
	}
	
	/**
	 * Use this method to get the service used to manage the coach account.<br>
	 * @param userAccountPersistenceService The account persistence service to use to manage the account.
	 * @param context that is needed to manage the account.
	 * @return The related instance.
	 */
	public static CoachProfileService getCoachProfileService(UserAccountPersistenceService userAccountPersistenceService, Context context){
		// A new instance per call, built on the persistence service the caller supplies.
		return new CoachProfileServiceImpl(userAccountPersistenceService, context);		
	}
	
	/**
	 * 
	 * @param context
	 * @return an TaskPersistenceService
	 */
	public static TaskRepository getTaskPersistenceService(Context context){
		return new TaskDataSource(context);		
	}
	
	/**
	 * 
	 * @param context
	 * @return an PracticerProfilService
	 */
	public static PracticerProfilService getPracticerProfilService(UserAccountPersistenceService userAccountPersistenceService, Context context) throws IllegalArgumentException{
		// A new instance per call, built on the persistence service the caller supplies.
		return new PracticerProfilServiceImpl(userAccountPersistenceService, context);		
	}
	
	/**
	 * Use this method to get the provider of activities of a practicer and allowing to manage the trigger of alarms.<br>
	 * @param practicer The practicer filter to use to restrict the list of activities.
	 * @param context The context to use to manage the provider.
	 * @return The related instance.
	 */
	public static CalendarContentsProvider getPracticerTrainingSessionsProvider(UserAccountDTO practicer,
			Context context) throws IllegalArgumentException{
		// The context is checked before the practicer, so when both are null the context message
		// is the one thrown.
		if(context == null){
			throw new IllegalArgumentException("A context must be defined to instantiate a provider !");
		}
		if(practicer == null){
			throw new IllegalArgumentException("The practicer filter must be defined !");
		}
		// Reached only with a non-null context and practicer. A new provider is built per call.
		return new PracticerTrainingSessionsProviderImpl(TrainingSessionDTO.class, context, practicer);	
	}
	
	/**
	 * @param context
	 * @return The CurrentActivitiesService.
	 */
	public static CurrentActivitiesService getCurrentActivitiesService(final Context context) {
		// A new instance is built on every call.
		return new CurrentActivitiesServiceImpl(context);
	}
	
}
