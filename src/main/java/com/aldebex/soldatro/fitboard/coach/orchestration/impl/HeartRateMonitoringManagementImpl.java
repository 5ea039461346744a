package com.aldebex.soldatro.fitboard.coach.orchestration.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

import com.aldebex.soldatro.fitboard.coach.CoreSurveyStatusService;
import com.aldebex.soldatro.fitboard.coach.devices.DeviceErrorFactory;
import com.aldebex.soldatro.fitboard.coach.orchestration.HeartRateInterest;
import com.aldebex.soldatro.fitboard.coach.orchestration.HeartRateMonitoringManagement;
import com.aldebex.soldatro.fitboard.core.bo.environment.HeartRateDeviceDTO;
import com.aldebex.soldatro.fitboard.core.bo.training.TrainingSessionDTO;
import com.aldebex.soldatro.fitboard.core.events.CoreSurveyServiceSelectedDeviceEvent;
import com.aldebex.soldatro.fitboard.core.events.CoreSurveyServiceUnavailableDeviceEvent;
import com.aldebex.soldatro.fitboard.core.events.CoreSurveyStatusServiceRunEvent;
import com.aldebex.soldatro.fitboard.core.events.PersonHeartRateSurveyStatusRequestEvent;
import com.aldebex.soldatro.fitboard.core.exception.DeviceException;
import com.aldebex.soldatro.fitboard.core.exception.HeartRateTransmitterUnavailableException;
import com.aldebex.soldatro.fitboard.core.exception.ImpossibleDeviceConnectionException;
import com.aldebex.soldatro.fitboard.core.exception.LostDeviceConnectionException;
import com.aldebex.soldatro.fitboard.devices.business.HeartRateEvent;

import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.Collection;

import unnamed.ExtraKeys;

/**
 * Holds at most one monitoring listener and one reactivation receiver at a time. The monitored
 * device is set only from survey broadcasts, and while it is set a new start request does nothing.
 */
public class HeartRateMonitoringManagementImpl implements HeartRateMonitoringManagement {

	private HRConcernedListener concernedListener;
	private BroadcastReceiver reactivationReceiver;
	
	/* Currently managed workout */
	private TrainingSessionDTO trainingSession;
	/* Currently monitored device by this manager */
	private HeartRateDeviceDTO monitoredDevice;
	
	public HeartRateMonitoringManagementImpl(Context context, TrainingSessionDTO trainingSession) {
		this.trainingSession = trainingSession;
	}
	
	/**
	 * 
	 * Register a receiver on the application context for broadcasts of this application only.
	 * 
	 * @param context
	 * @param receiver
	 * @param filter
	 */
	private static void registerAppReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
		// From API 33 the not-exported flag keeps broadcasts from other applications out; older
		// releases take no flag. Receivers are registered on the application context, so they must
		// be unregistered on that same context.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
			context.getApplicationContext().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		else
			context.getApplicationContext().registerReceiver(receiver, filter);
	}
	
	/**
	 * 
	 * Start core survey status view. Run Core survey status android
	 * service.
	 * 
	 * @param context
	 * @param workout
	 * @throws IllegalArgumentException
	 */
	private void startCoreSurveyStatusView(Context context, TrainingSessionDTO workout) throws IllegalArgumentException {
		
		if (context == null)
			throw new IllegalArgumentException("The context parameter must be defined !");	
		
		if (workout == null)
			throw new IllegalArgumentException("The workout parameter must be defined !");	
		
		/* Launch core survey status android service */
		Intent startService = new Intent(context, CoreSurveyStatusService.class);
		startService.putExtra(TrainingSessionDTO.class.getName(), workout);
		
		context.getApplicationContext()
			.startService(startService);
		
		Log.d("HeartRateMonitoringManagement", "startCoreSurveyStatusView order was submitted");
	}
	
	/**
	 * 
	 * Register a monitoring concerned.
	 * 
	 * @param context
	 * @param concerned
	 * @throws IllegalArgumentException
	 */
	private void registerReceiverAbout(Context context,
			Collection<HeartRateInterest> concerned) throws IllegalArgumentException {
		
		if (context == null)
			throw new IllegalArgumentException("The context parameter must be defined !");	
		
		if (concerned == null)
			throw new IllegalArgumentException("The concerned list parameter must be defined !");	
		
		// A single listener serves all five actions. Later calls do not register it again; they
		// only merge new interested objects, skipping ones already held according to equals.
		if (this.concernedListener == null) {
			
			// The first collection is kept by reference, and later additions are made to it, so it
			// must accept add.
			this.concernedListener = new HRConcernedListener(concerned);
			
			/* DEVICE_CONNECTION_ERROR OR HEART_RATE_VALUE */
			IntentFilter coreSurveyFaultFilter = new IntentFilter("HEART_RATE_MONITORING_ERROR");
			IntentFilter deviceLostFilter = new IntentFilter("DEVICE_CONNECTION_LOST");
			IntentFilter heartRateValueFilter = new IntentFilter("HEART_RATE_EVT");
			IntentFilter monitoredDeviceFilter = new IntentFilter("CORESURVEYSERVICE_MONITORED_DEVICE_EVT");
			IntentFilter unavailableDeviceFilter = new IntentFilter("CORESURVEYSERVICE_UNAVAILABLE_DEVICE_EVT");
			
			registerAppReceiver(context, this.concernedListener, monitoredDeviceFilter);
			
			registerAppReceiver(context, this.concernedListener, unavailableDeviceFilter);
			
			registerAppReceiver(context, this.concernedListener, heartRateValueFilter);
			
			registerAppReceiver(context, this.concernedListener, coreSurveyFaultFilter);
			
			registerAppReceiver(context, this.concernedListener, deviceLostFilter);
		
			Log.d("HeartRateMonitoringManagement", "registerReceiverAbout : HRConcernedListener filters are registered");
		}
		else
			this.concernedListener.addConcerned(concerned);
	}
	
	@Override
	public void reactiveHeartRateMonitoringProcess(Context context,
			TrainingSessionDTO workout, Collection<HeartRateInterest> concerned) throws IllegalArgumentException {
		
		if (context == null)
			throw new IllegalArgumentException("The context parameter must be defined !");	
		
		if (workout == null)
			throw new IllegalArgumentException("The workout parameter must be defined !");	
		
		// The receiver is created once. Later calls keep the workout and interested objects from
		// the first call, whatever arguments they bring.
		if (this.reactivationReceiver == null) {
			this.reactivationReceiver = new SurveyReactivationReceiver(workout, concerned);
			IntentFilter corSurveyStatusFilter = new IntentFilter("CORESURVEYSTATUSSERVICE_RUN_EVT");
			
			registerAppReceiver(context, this.reactivationReceiver, corSurveyStatusFilter);
			
		}
		
		Log.d("HeartRateMonitoringManagement", "Reactive heart rate monitoring process was started about workout (" +
					((workout != null && workout.getTechnicalIdentifier() != null)?workout.getTechnicalIdentifier().toString():"") + ")");
		
		/* check if core survey status service is now run */
		Intent requestSurveyStatus = new Intent();
		requestSurveyStatus.setAction(ExtraKeys.surveyStatusRequestEventName);
		// The workout technical identifier must not be null here, because unboxing it throws
		// NullPointerException. The log line above does accept a null identifier.
		PersonHeartRateSurveyStatusRequestEvent surveyRequest = new PersonHeartRateSurveyStatusRequestEvent(workout.getPracticer(), 
																								workout.getTechnicalIdentifier().longValue());
		requestSurveyStatus.putExtra(ExtraKeys.surveyStatusRequestEventKey, surveyRequest);
		
		context
			.getApplicationContext()
			.sendBroadcast(requestSurveyStatus);
	}
	
	@Override
	public void startHeartRateMonitoringProcess(Context context,
			TrainingSessionDTO workout, Collection<HeartRateInterest> concerned)  throws IllegalArgumentException {
		
		if (context == null)
			throw new IllegalArgumentException("The context parameter must be defined !");	
		
		if (workout == null)
			throw new IllegalArgumentException("The workout parameter must be defined !");	
		
		// With a null or empty interested list no listener is registered, but the survey service
		// is still started.
		if (this.monitoredDevice == null) {
			
			/* This manager monitored only the default current managed workout */
			this.trainingSession = workout;
			
			if (concerned != null && !concerned.isEmpty())
				/* Register all monitor events */
				registerReceiverAbout(context, concerned);
			
			/* If monitoring process for practicer about workout is already started device attached to practicer are already declared */
			startCoreSurveyStatusView(context, workout);
		}
	}
	
	@Override
	public void stopHeartRateMonitoringProcess(Context context,
			TrainingSessionDTO workout)  throws IllegalArgumentException {
		
		if (context == null)
			throw new IllegalArgumentException("The context parameter must be defined !");	
		
		if (workout == null)
			throw new IllegalArgumentException("The workout parameter must be defined !");	
		
		/* Unregister all registered receiver */
		unregisterReceiverAbout(context);
		
		// Receivers are removed first. A stop order is broadcast only when a device was recorded,
		// and it targets that device by its address.
		if (this.monitoredDevice != null) {
			/* Stop monitoring process about finalized workout */
			Intent stopMonitoring = new Intent();
			stopMonitoring.setAction("HEART_RATE_MONITORING_STOP");
			stopMonitoring.putExtra("DEVICE_ADDRESS", this.monitoredDevice.getAddress());
			
			context
				.getApplicationContext()
				.sendBroadcast(stopMonitoring);
			
			/* Erase monitored device */
			this.monitoredDevice = null;
		}
	}
	
	@Override
	public void unregisterReceiverAbout(Context context)  throws IllegalArgumentException {
		
		if (context == null)
			throw new IllegalArgumentException("The context parameter must be defined !");	
		
		if (this.concernedListener != null) {
			
			try{
				context
					.getApplicationContext()
					.unregisterReceiver(this.concernedListener);
			
				// The field is cleared only when unregistering succeeds. Any exception is
				// swallowed, and the reference is kept.
				this.concernedListener = null;
			
			}catch(Exception e) {}
		}
		
		if (this.reactivationReceiver != null) {
			
			try{
				context
					.getApplicationContext()
					.unregisterReceiver(this.reactivationReceiver);
			
				this.reactivationReceiver = null;
			
			}catch(Exception e) {}
		}
	}
	
	
	/**
	 * 
	 * Receives monitoring events and forwards them to the interested objects
	 * about the managed workout.
	 *
	 */
	class HRConcernedListener extends BroadcastReceiver {
		
		/* Interested objects about monitoring events */
		private Collection<HeartRateInterest> concerned;

		public HRConcernedListener(Collection<HeartRateInterest> concerned) {
			this.concerned = concerned;
		}
		/**
		 * 
		 * @return registered managed workout interested to receipt previous
		 * data structure 
		 */
		private Collection<HeartRateInterest> getConcerned() {
			
			if (this.concerned == null)
				this.concerned = new ArrayList<HeartRateInterest>();
			
			return this.concerned;
		}
		
		public void addConcerned(Collection<HeartRateInterest> concerned) {
			
			if (concerned != null) {
				
				for(HeartRateInterest interested : concerned) {
					
					if (!getConcerned().contains(interested))
						getConcerned().add(interested);
				}
			}	
		}

		@Override
		public void onReceive(Context context, Intent intent) {

			String action = intent.getAction();
			
			/* Received DEVICE ADDRESS */
			String deviceAddress = intent.getStringExtra("DEVICE_ADDRESS");
			
			if (action != null) {
				
				// Events carrying the monitored device address are forwarded per interested
				// object. All other events are handled below only for the device selection and
				// unavailable-device actions. For this reason an unavailable-device event matching
				// the address is sent as "CORESURVEYSERVICE_STOP_DEVICEOUTOFBODY_EVT", and any
				// other one as "CORE_SURVEY_UNAVAILABLEDEVICE_EXCEPTION".
				if (deviceAddress != null && monitoredDevice != null &&
						monitoredDevice.getAddress() != null && 
							monitoredDevice.getAddress().equals(deviceAddress)) {
					
					/* Concerned device by manager */
					Log.d("HRConcernedListener", "Received device event is concerned by the managed workout");
					
					/* One or several errors occurred during heart rate monitoring process */
					for (HeartRateInterest interested : getConcerned()) {
						
						// A fresh event is built for each interested object. Nothing is sent when
						// no event applies or when no workout is managed.
						PropertyChangeEvent event = null;
						
						if ("HEART_RATE_MONITORING_ERROR".equals(action)) {
							/* CoreSurvey error occurred */
							DeviceException faultException = DeviceErrorFactory.getInstance(intent, context);
							
							// Only an ImpossibleDeviceConnectionException becomes an event. Other
							// device exceptions are logged here but not forwarded.
							if (faultException != null && faultException instanceof ImpossibleDeviceConnectionException) {
								event = new PropertyChangeEvent(
										this, "HEART_RATE_MONITORING_ERROR", trainingSession, 
																						(ImpossibleDeviceConnectionException)faultException);
							}
							
							Log.d("HRConcernedListener", "Send monitoring error to concerned : " +
									faultException.getMessage() + " about practicer attached device");
						}
						
						else if ("HEART_RATE_EVT".equals(action)) {
							
							/* Heart rate monitoring data is now received */
							HeartRateEvent hrEvent = intent.getParcelableExtra("HEART_RATE_VALUE");
							
							/* Data is present */
							if (hrEvent != null) {
								/* Concerned objects are monitoring practicer about this workout */
								int hrDataSend = hrEvent.getBeatsPerMinuteCount();
								
								Integer heartRateValue = new Integer(hrDataSend);
								event = new PropertyChangeEvent(this, "HEART_RATE_EVT", trainingSession, 
																						heartRateValue);
								
								if (trainingSession != null && trainingSession.getTechnicalIdentifier() != null)
									Log.d("HRConcernedListener", "Send heart rate value ("+ heartRateValue +" BPM) to concerned (workout:"+ 
											trainingSession.getTechnicalIdentifier() + ")" + " about practicer attached device");
							}
						}
						
						else if ("CORESURVEYSERVICE_UNAVAILABLE_DEVICE_EVT".equals(action)) {
							
							/* The device to monitor practicer during this workout is not available */
							CoreSurveyServiceUnavailableDeviceEvent unavailableDevice = 
									(CoreSurveyServiceUnavailableDeviceEvent)intent.getParcelableExtra(
																		"CORE_SURVEY_UNAVAILABLEDEVICE_EXCEPTION");		
							/* The device to monitor practicer during this workout is not available */
							if (unavailableDevice != null && 
									unavailableDevice.getMonitoredPerson() != null &&
										unavailableDevice.getMonitoredPerson().equals(trainingSession.getPracticer()) && 
											unavailableDevice.getMonitoredTrainingSessionTechnicalIdentifier() ==
																	trainingSession.getTechnicalIdentifier()) {
								
								/* Monitored device is no more on the concerned person */					
								event = new PropertyChangeEvent(this, "CORESURVEYSERVICE_STOP_DEVICEOUTOFBODY_EVT", 
															trainingSession,null);		
								
								Log.d("HRConcernedListener", "Send monitoring stop to concerned workout" + " about practicer attached device");
							}
						}
						
						
						else if ("DEVICE_CONNECTION_LOST".equals(action)) {
							
							/* Monitored device : hearth rate device maybe */
							DeviceException connectionLostException = DeviceErrorFactory.getInstance(intent, context);
							
							LostDeviceConnectionException leaveConnectionErrorException = null;
							
							if ((connectionLostException != null) && (connectionLostException instanceof LostDeviceConnectionException))
								leaveConnectionErrorException = (LostDeviceConnectionException)connectionLostException;
							
							// The lost connection is always forwarded. The new value is null when
							// the decoded exception is not a LostDeviceConnectionException.
							event = new PropertyChangeEvent(this, "DEVICE_CONNECTION_LOST", 
															trainingSession,leaveConnectionErrorException);
							
								Log.d("HRConcernedListener", "Send device lost connection to" + 
												" concerned about practicer attached device");
							
						}
						
						if (event != null && trainingSession != null)
							/* Notify interested object */	
							interested.heartRateChange(event);
						}
					}
					
				/* 
				 * Monitored device is now set up 
				 */
				else if ("CORESURVEYSERVICE_MONITORED_DEVICE_EVT".equals(action)) {
					
					/* Device attached to practicer is monitored during this workout */
					CoreSurveyServiceSelectedDeviceEvent selectedDevice =
							(CoreSurveyServiceSelectedDeviceEvent)intent.getParcelableExtra("CORE_SURVEY_DEVICE");
					
					/* Device attached to practicer is monitored during this workout */
					if (selectedDevice != null && 
								trainingSession != null && trainingSession.getTechnicalIdentifier() != null && 
									trainingSession.getTechnicalIdentifier().equals(
										new Long(selectedDevice.getMonitoredTrainingSessionTechnicalIdentifier())) && 
											trainingSession.getPracticer() != null && 
												selectedDevice.getMonitoredPerson() != null && 
													trainingSession.getPracticer().equals(selectedDevice.getMonitoredPerson())) {
						
						monitoredDevice = selectedDevice.getMonitoredDevice();
						
						Log.d("HRConcernedListener", "The device about this managed workout for this practicer is attached");
					}
				}
				
				else if ("CORESURVEYSERVICE_UNAVAILABLE_DEVICE_EVT".equals(action)) {
					
					/* Device attached to practicer is unavailable during this workout */
					CoreSurveyServiceUnavailableDeviceEvent unavailableDevice =
							(CoreSurveyServiceUnavailableDeviceEvent)intent.getParcelableExtra("CORE_SURVEY_UNAVAILABLEDEVICE_EXCEPTION");
					
					/* Device attached to practicer is unavailable during this workout */
					if (unavailableDevice != null && 
								trainingSession != null && trainingSession.getTechnicalIdentifier() != null && 
									trainingSession.getTechnicalIdentifier().equals(
										new Long(unavailableDevice.getMonitoredTrainingSessionTechnicalIdentifier())) && 
											trainingSession.getPracticer() != null && 
												unavailableDevice.getMonitoredPerson() != null && 
													trainingSession.getPracticer().equals(unavailableDevice.getMonitoredPerson())) {
						
						/* Throw this event only to concerned person of event. Identify unavailable device about heart rate monitoring during this workout */
						HeartRateTransmitterUnavailableException availabilityErrorException = new HeartRateTransmitterUnavailableException(context);
						/* Transport a message about this error */
						Integer messageIdentifier = unavailableDevice.getExceptionMessageResourceId();
						// Without a message resource id the exception keeps its default message.
						if (messageIdentifier != null)
							availabilityErrorException.setMessageResourceId(messageIdentifier);
						
						/* Concerned objects are monitoring practicer about this workout */
						PropertyChangeEvent devicePropEvent = new PropertyChangeEvent(this, "CORE_SURVEY_UNAVAILABLEDEVICE_EXCEPTION",  
																					trainingSession, availabilityErrorException);
						// Every interested object gets the same event instance.
						for(HeartRateInterest interested : this.getConcerned())
							/* Notify interested object */	
							interested.heartRateChange(devicePropEvent);
							
						Log.d("HRConcernedListener", "Send unavailable device to monitor practicer during this workout to concerned list (count : "+this.getConcerned().size()+")");
					}
				}
			}
		}
		
	}
	
	
	/**
	 * 
	 * Reactivation of managed workout for heart status in current proccess.
	 *
	 */
	class SurveyReactivationReceiver extends BroadcastReceiver {

		/* This workout has it's perambulation in the application */
		private TrainingSessionDTO workout;
		/* Registered interested object about monitoring process of a workout */
		private Collection<HeartRateInterest> concerned;
		
		public SurveyReactivationReceiver( TrainingSessionDTO workout, Collection<HeartRateInterest> interested) {
			this.workout = workout;
			this.concerned = interested;
		}
		
		/**
		 * Receive filtered triggered event from core survey proccess
		 * (CoreSurveyStatusServiceRunEvent)
		 */
		@Override
		public void onReceive(Context context, Intent intent) {

			String action = intent.getAction();
			
			/* core survey status AFTER CORESURVEYSTATUSSERVICE_RUN_EVT event */
			CoreSurveyStatusServiceRunEvent surveyStatus =
					(CoreSurveyStatusServiceRunEvent)intent.
							getParcelableExtra("CORE_SURVEY_STATUS");
			
			// Runs only while no device is recorded and there are interested objects, and only
			// when the survey monitors this workout's practicer.
			if (action != null && "CORESURVEYSTATUSSERVICE_RUN_EVT".equals(action) && 
							surveyStatus != null && monitoredDevice == null &&
								concerned != null && surveyStatus.getMonitoredDevice() != null && surveyStatus.getMonitoredPerson() != null &&
									workout.getPracticer().equals(surveyStatus.getMonitoredPerson()) && !concerned.isEmpty()) {
				/* 
				 * Concerned object must be monitoring attached device to practicer about this workout 
				 * for core survey status managed workout about captor status in this current process (no service)
				 */
				Log.d("HeartRateMonitoringManagement", "Re-activation of practicer heart rate monitored status during a workout ("
				+ workout.getTechnicalIdentifier() + ") is processed...");		
				
				/* Register interested for future hrm event */
				registerReceiverAbout(context, concerned);
				
				PropertyChangeEvent hrmPropertyChangeEvent = null;
				/* Device selected to monitored practicer */
				if (new Long(surveyStatus.getMonitoredTrainingSessionTechnicalIdentifier()).equals(
									new Long(workout.getTechnicalIdentifier().longValue()))) {
					
					/*
					 * Start monitoring current workout : transport monitored 
					 * device to application layer 
					 */
					monitoredDevice = 
							surveyStatus.getMonitoredDevice();
					
					/*
					 * Prepare starter event about this inspection concerned to 
					 * event triggered by monitoring process
					 */
					hrmPropertyChangeEvent = new PropertyChangeEvent(this, action, workout, null);
				}
				else {
					
					/* 
					 * Monitored workout differs from the managed one
					 */
					TrainingSessionDTO monitoredWorkout = 
								new TrainingSessionDTO();
	
					/* Report the monitored workout to interested objects */
					monitoredWorkout.setTechnicalIdentifier(surveyStatus.getMonitoredTrainingSessionTechnicalIdentifier());
					monitoredWorkout.setPracticer(surveyStatus.getMonitoredPerson());
					
					// The event name is the received run action, and the new value is always null.
					hrmPropertyChangeEvent = new PropertyChangeEvent(this,action, monitoredWorkout, null);
				}
				
				if (hrmPropertyChangeEvent != null) {
					
					for(HeartRateInterest interested : this.concerned) {
						
						/* Inform interested object by previous event */
						interested.heartRateChange(hrmPropertyChangeEvent);
						
						Log.d("HeartRateMonitoringManagement", "Core survey status event was send to concerned");
					}
				}
			}
		}
	}
}
