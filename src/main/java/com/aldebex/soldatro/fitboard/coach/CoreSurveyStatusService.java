package com.aldebex.soldatro.fitboard.coach;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;

import com.aldebex.soldatro.core.utils.monitoring.HeartRateHelper;
import com.aldebex.soldatro.fitboard.Factory;
import com.aldebex.soldatro.fitboard.coach.business.utils.BatteryLevelHelper;
import com.aldebex.soldatro.fitboard.coach.devices.DeviceErrorFactory;
import com.aldebex.soldatro.fitboard.coach.technical.persist.HeartRateReportPersistenceService;
import com.aldebex.soldatro.fitboard.coach.widget.NotificationBuilder;
import com.aldebex.soldatro.fitboard.core.bo.environment.HeartRateDeviceDTO;
import com.aldebex.soldatro.fitboard.core.bo.environment.ResourceDTO;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.measure.HeartRateScale;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.measure.HeartRateTargetZoneDTO;
import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;
import com.aldebex.soldatro.fitboard.core.bo.reporting.HeartRateReportDTO;
import com.aldebex.soldatro.fitboard.core.bo.training.HeartRateDTO;
import com.aldebex.soldatro.fitboard.core.bo.training.TrainingSessionDTO;
import com.aldebex.soldatro.fitboard.core.events.CoreSurveyServiceSelectedDeviceEvent;
import com.aldebex.soldatro.fitboard.core.events.CoreSurveyServiceUnavailableDeviceEvent;
import com.aldebex.soldatro.fitboard.core.events.CoreSurveyStatusServiceRunEvent;
import com.aldebex.soldatro.fitboard.core.events.PersonHeartRateShortHistoryRequestEvent;
import com.aldebex.soldatro.fitboard.core.events.PersonHeartRateShortHistoryResponseEvent;
import com.aldebex.soldatro.fitboard.core.events.PersonHeartRateSurveyStatusRequestEvent;
import com.aldebex.soldatro.fitboard.core.exception.DeviceException;
import com.aldebex.soldatro.fitboard.core.exception.HeartRateReadException;
import com.aldebex.soldatro.fitboard.core.exception.HeartRateTransmitterUnavailableException;
import com.aldebex.soldatro.fitboard.core.exception.ImpossibleDeviceConnectionException;
import com.aldebex.soldatro.fitboard.devices.BatteryLevel;
import com.aldebex.soldatro.fitboard.devices.DeviceServiceFactory;
import com.aldebex.soldatro.fitboard.devices.HeartRateDevice;
import com.aldebex.soldatro.fitboard.devices.business.BatteryEvent;
import com.aldebex.soldatro.fitboard.devices.business.HeartRateDeviceService;
import com.aldebex.soldatro.fitboard.devices.business.HeartRateEvent;
import com.aldebex.soldatro.fitboard.devices.business.NotSupportedDeviceException;
import com.soldatro.core.HeartRateReportNotFoundException;
import com.soldatro.core.UnknownPersonAgeException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * Une liaison est memorisée entre un poste coach, un pratiquant, un device de
 * capture HR, un workout en cours et un rapport de fréquence cardiaque en cours.
 */
public class CoreSurveyStatusService extends Service {

	private static String TAG = "CoreSurveyStatusService";

	/** Technical looper. */
	private Looper looper;

	/** Global service handler */
	private ServiceHandler handler;

	private int savedCount = 0;

	private boolean saving = false;

	/** Buffer of HR measured associated to practicer */
	public class LinkedBuffer<Date, HeartRateDTO> {

		/** Report identifier associated to the buffer */
		private Long reportIdentifier;

		/** Buffer is built only with a LinkedHashMap */
		private LinkedHashMap<Date, HeartRateDTO> measures;

		public LinkedBuffer(Long reportIdentifier) throws IllegalArgumentException {
			if (reportIdentifier == null) {
				throw new IllegalArgumentException(
						"The report technical identifier must not be null to create a buffer !");
			}
			this.reportIdentifier = reportIdentifier;
			this.measures = new LinkedHashMap<Date, HeartRateDTO>() {

				private static final long serialVersionUID = 1L;

				@Override
				protected boolean removeEldestEntry(Map.Entry<Date, HeartRateDTO> eldest) {
					// Ask for a save once 10 measures are buffered
					if (!saving) {
						if (size() >= 10) {
							Message msg = handler.obtainMessage(3);
							msg.obj = reportIdentifier;
							handler.sendMessage(msg);
						}
					}
					// Don't allow automatic removing in the linked map.
					return false;
				}
			};

		}

		/**
		 * Build a peer buffer from the current buffer.
		 */
		@Override
		@SuppressWarnings("rawtypes")
		public synchronized LinkedHashMap<Date, HeartRateDTO> clone() {
			LinkedHashMap<Date, HeartRateDTO> returned = new LinkedHashMap<Date, HeartRateDTO>();

			Set<Entry<Date, HeartRateDTO>> set = getMeasuresToSave();
			Iterator it = set.iterator();
			while (it.hasNext()) {
				Map.Entry entry = (Map.Entry) it.next();
				returned.put((Date) entry.getKey(), (HeartRateDTO) entry.getValue());
			}

			return returned;
		}

		public synchronized Set<Entry<Date, HeartRateDTO>> getMeasuresToSave() {
			return Collections.synchronizedSet(new LinkedHashSet<Map.Entry<Date, HeartRateDTO>>(measures.entrySet()));
		}

		public synchronized HeartRateDTO put(Date date, HeartRateDTO measure) {
			return measures.put(date, measure);
		}

		public synchronized HeartRateDTO remove(Object key) {
			return measures.remove(key);
		}

		public synchronized int usedEntries() {
			return measures.size();
		}

	}

	synchronized void saveMeasuredRates(LinkedBuffer<java.util.Date, HeartRateDTO> localBuffer,
			long reportTechnicalIdentifier) {

		if (localBuffer != null) {

			Log.d(TAG, "Buffer current status to save : size (" + localBuffer.usedEntries() + ")");

			List<HeartRateDTO> toSave = new LinkedList<HeartRateDTO>();
			Set<Entry<java.util.Date, HeartRateDTO>> toSaveEntries = localBuffer.getMeasuresToSave();

			// Write values in datalayer
			Iterator<Entry<java.util.Date, HeartRateDTO>> toSaveIterator = toSaveEntries.iterator();
			Collection<java.util.Date> removeKeys = new ArrayList<java.util.Date>(toSaveEntries.size());
			while (toSaveIterator.hasNext()) {
				Entry<java.util.Date, HeartRateDTO> current = toSaveIterator.next();
				removeKeys.add(current.getKey());

			}

			// Flush buffer
			for (java.util.Date removeMe : removeKeys) {
				HeartRateDTO removed = localBuffer.remove(removeMe);
				if (removed != null) {
					toSave.add(removed);
				}
			}

			Log.d(TAG, "Buffer was saved/cleaned and is able to be consumed by other save process : current size ("
					+ localBuffer.usedEntries() + ")");

			if (!toSave.isEmpty()) {
				persistenceService.addMeasuredRates(reportTechnicalIdentifier, toSave);
				Log.d(TAG, "Measured rates was saved in datalayer (count : " + toSave.size() + ")");
				setSavedCount(savedCount + toSave.size());
			}
		}
	}

	/**
	 * Handles the start, stop and save commands of the monitoring.
	 * 
	 * @see android.os.Handler
	 */
	final class ServiceHandler extends Handler {

		private Notification notification;
		private boolean iconsHidden = false;
		private UserAccountDTO person;
		private UserAccountDTO coach;
		private HeartRateReportDTO report;
		private HeartRateDeviceDTO device;
		private TrainingSessionDTO workout;
		/** Buffered list of heartbeats */
		private LinkedBuffer<java.util.Date, HeartRateDTO> measuredRatesBuffer;
		private Map<HeartRateTargetZoneDTO, Double[]> zoneIntensities;

		/** Represents Android notification manager to manage heart beat display */
		private NotificationManager notificationManager;

		/**
		 * Service to manage any heart rate related device
		 */
		private HeartRateDeviceService heartRateDeviceService;

		/**
		 * Helper to manage heart rate metier features
		 */
		private HeartRateHelper heartRateHelper;
		private HeartRateScale heartRateScale;

		/**
		 * HR informations persistence service
		 */
		private HRPersistenceBroadcastReceiver persistenceReceiver = new HRPersistenceBroadcastReceiver();

		/**
		 * Monitoring pulse monitoring
		 */
		private BroadcastReceiver hearRateEventReceiver = new BroadcastReceiver() {

			/**
			 * Handles various broadcast intents.
			 */
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				String deviceAddress = intent.getStringExtra("DEVICE_ADDRESS");

				if (action != null && deviceAddress != null) {

					// Handle heart beat
					if ("HEART_RATE_EVT".equals(action)) {

						HeartRateEvent event = intent.getParcelableExtra("HEART_RATE_VALUE");
						if (isMonitoredDevice(deviceAddress) && event != null) {
							// Update display
							notifyHeartRate(event.getBeatsPerMinuteCount());
							// Update internal status
							device.setConnected(true);
						}

						// Handle battery level display
					} else if ("BATTERY_EVT".equals(action)) {

						BatteryEvent event = intent.getParcelableExtra("BATTERY_VALUE");
						if (isMonitoredDevice(deviceAddress) && event != null) {
							// Update display
							updateBatteryDisplay(event.getLevel());
							// Update internal status
							device.setBatteryLevel(BatteryLevelHelper.getBatteryLevel(event.getLevel()));
							device.setConnected(true);
						}

						// Connection detection evt
					} else if ("DEVICE_CONNECTION_FOUND".equals(action)) {
						// Update internal status
						if (isMonitoredDevice(deviceAddress)) {
							device.setConnected(true);
							Log.d(TAG, "Transmitter re-connection was successed");
						}

						// Monitoring about stop evt
					} else if ("HEART_RATE_MONITORING_STOP".equals(action)) {
						Log.d(TAG, "A heart rate monitoring stop event was received from device...");
						if (isMonitoredDevice(deviceAddress)) {
							// Broadcast an evt describing monitoring disconnection
							Intent unavailableDeviceEvt = new Intent();
							unavailableDeviceEvt.setAction("CORESURVEYSERVICE_UNAVAILABLE_DEVICE_EVT");
							unavailableDeviceEvt.putExtra(
									"CORE_SURVEY_UNAVAILABLEDEVICE_EXCEPTION",
									new CoreSurveyServiceUnavailableDeviceEvent(workout.getTechnicalIdentifier(),
											person, null));
							unavailableDeviceEvt.putExtra("DEVICE_ADDRESS", deviceAddress);

							getApplicationContext().sendBroadcast(unavailableDeviceEvt);

							// Update internal status
							device.setConnected(false);
							Log.d(TAG, "Heart rate monitoring stop order was processed");
							handler.removeMessages(1);
							Message message = handler.obtainMessage();
							message.what = 2;
							handler.sendMessage(message);

						}

						// Latest error
					} else if ("HEART_RATE_MONITORING_ERROR".equals(action)) {
						if (isMonitoredDevice(deviceAddress)) {
							DeviceException ex = DeviceErrorFactory.getInstance(intent, context);

							// Read error.
							if (ex instanceof HeartRateReadException) {
								updateHeartRateDisplay("?");
								Log.d(TAG, "Transmitter heart rate read error");
							}

							// Connection fail
							if (ex instanceof ImpossibleDeviceConnectionException) {
								// Update internal status
								device.setConnected(false);
								Log.d(TAG, "Impossible connection with the transmitter");
							}
						}

						// Connection lost
					} else if ("DEVICE_CONNECTION_LOST".equals(action)) {
						if (isMonitoredDevice(deviceAddress)) {
							updateHeartRateDisplay("?");
							Log.d(TAG, "Lost connection with transmitter");
						}
					}

				}

				// ALL_CORESURVEYSERVICE_STOP_EVT : stop all coreservice service
				if (action != null && "ALL_CORESURVEYSERVICE_STOP_EVT".equals(action)) {
					Log.d(TAG, "Heart rate monitoring stop order was processed");
					handler.removeMessages(1);
					Message message = handler.obtainMessage();
					message.what = 2;
					handler.sendMessage(message);

				}
			}
		};

		/**
		 * Register status broadcast receiver
		 */
		private ServiceStatusRequestBroadcastReceiver statusReceiver;

		/**
		 * Register short history request
		 */
		private PHRShortHistoryRequestBroadcastReceiver shortHistoryReceiver;

		/**
		 * Receiver waiting for the device found confirmation
		 */
		private StartCommandConfirmationReceiver confirmationReceiver;

		/**
		 * Device start constructor.
		 * 
		 * @param looper
		 */
		public ServiceHandler(Looper looper) {
			super(looper);
			notificationManager = (NotificationManager) getApplicationContext().getSystemService(
					Context.NOTIFICATION_SERVICE);
			heartRateDeviceService = DeviceServiceFactory.getHeartRateDeviceService(getApplicationContext());
			heartRateHelper = new HeartRateHelper(getApplicationContext());
			heartRateScale = heartRateHelper.getHeartRateScale();

		}

		/**
		 * @return the notification
		 */
		private Notification getNotification() {
			return notification;
		}

		/**
		 * Build the user pulse status view
		 * 
		 * @param coach
		 * @param person
		 * @param device
		 * @param heartRate
		 */
		private Notification buildNotification(UserAccountDTO coach, UserAccountDTO person, HeartRateDeviceDTO device,
				Integer heartRate) {
			Notification notification = NotificationBuilder.buildHeartRateStatusView(coach, person, device, heartRate,
					getApplicationContext());
			String macAddress = device.getAddress();
			notificationManager.notify(macAddress.hashCode(), notification);
			return notification;
		}

		/**
		 * Update the HR display from current HR displayed value.
		 * 
		 * @param value
		 */
		private void notifyHeartRate(int value) {
			String valueStr = Integer.toString(value);
			updateHeartRateDisplay(valueStr);
		}

		private void cancelNotification(HeartRateDeviceDTO deviceDTO) throws IllegalArgumentException {
			if (deviceDTO == null) {
				throw new IllegalArgumentException("The device parameter must be defined !");
			}
			NotificationManager manager = (NotificationManager) getApplicationContext().getSystemService(
					Context.NOTIFICATION_SERVICE);
			manager.cancel(deviceDTO.getAddress().hashCode());
		}

		/**
		 * Find not yet connected device about person given and try to connect it
		 * 
		 * @param person
		 */
		private void connectDevice(UserAccountDTO person, Context activityContext) throws IllegalArgumentException,
				NotSupportedDeviceException, ImpossibleDeviceConnectionException {
			if (person == null) {
				throw new IllegalArgumentException("The user parameter must be defined !");
			}

			boolean impossibleConnection = false;

			Collection<ResourceDTO> concretResources = person.getPersonalResources();
			if (concretResources == null || concretResources.isEmpty()) {
				impossibleConnection = false;
			} else {
				for (ResourceDTO currentResource : concretResources) {
					if (currentResource != null) {

						// Try to find a hr device
						if (currentResource instanceof HeartRateDeviceDTO) {
							this.device = (HeartRateDeviceDTO) currentResource;

							// Update connection status
							try {
								// Retrieve pre-connected
								HeartRateDevice coreDevice = heartRateDeviceService.getHeartRateDevice(device
										.getAddress());

								if (coreDevice != null) {
									this.device.setConnected(coreDevice.isConnected());
									impossibleConnection = true;
									break;
								}

							} catch (NotSupportedDeviceException e) {
								// Unsupported device is not selected
								this.device = null;
							}

						}
					}

				}
			}
			if (device == null) {
				// If we establish a connection trying
				if (impossibleConnection) {
					throw new ImpossibleDeviceConnectionException(activityContext);
					// If didn't establish any connection connection
				} else {
					throw new NotSupportedDeviceException(activityContext.getResources().getString(
							R.string.NotSupportedDeviceException_message));
				}
			}

		}

		/**
		 * @param report
		 *            the report to set
		 */
		private void setReport(HeartRateReportDTO report) {
			this.report = report;
		}

		/**
		 * Register the service status receiver
		 * 
		 * @param workout
		 * @param device
		 * @throws IllegalArgumentException
		 */
		private void registerStatusReceiver(TrainingSessionDTO workout, HeartRateDeviceDTO device)
				throws IllegalArgumentException {
			if (workout != null && device != null) {
				unregisterStatusReceiver();
				this.statusReceiver = new ServiceStatusRequestBroadcastReceiver(workout, device);
				IntentFilter filter = new IntentFilter(unnamed.ExtraKeys.surveyStatusRequestEventName);
				getApplicationContext().registerReceiver(statusReceiver, filter);
			}
		}

		/**
		 * Update battery level display
		 * 
		 * @param level
		 */
		private void updateBatteryDisplay(BatteryLevel level) {
			if (level != null) {

				// Retrieve battery level
				com.aldebex.soldatro.fitboard.core.bo.environment.BatteryLevel displayedLevel = BatteryLevelHelper
						.getBatteryLevel(level);
				getNotification().contentView.setImageViewResource(R.id.batteryImage, displayedLevel.getDarkResourceIconId());

				// Build label
				String label = getResources().getString(displayedLevel.getResourceLabelId());
				String[] subLabels = label.split(" ");
				StringBuffer fLabel = new StringBuffer();
				for (int i = 0; i < subLabels.length; i++) {
					if (i > 0) {
						fLabel.append("\n");
					}
					fLabel.append(subLabels[i]);
				}

				// Set battery level label
				getNotification().contentView.setTextViewText(R.id.batteryLabel, fLabel.toString());
				notificationManager.notify(getMonitoredDevice().getAddress().hashCode(), getNotification());
			}

		}

		/**
		 * Does the specified device address correspond to the current monitored device
		 * 
		 * @param address
		 *            MAC address of the device
		 * @return true if the heart beat and battery broadcast intents should be processed for the specified monitored
		 *         device, false otherwise
		 */
		private boolean isMonitoredDevice(String address) {
			if (device == null || device.getAddress() == null || address == null) {
				return false;
			}
			return device.getAddress().equals(address);
		}

		/**
		 * Calculate heart rate intensities in memory.
		 * 
		 * @return the instantiated HR intensities
		 */
		private Map<HeartRateTargetZoneDTO, Double[]> calculateZoneIntensities() {
			if (zoneIntensities == null && person != null) {
				try {
					zoneIntensities = heartRateHelper.calculateZoneIntensitiesReferentialAbout(person, heartRateScale);
				} catch (UnknownPersonAgeException e) {
					zoneIntensities = null;
				}
			}
			return zoneIntensities;
		}

		/**
		 * Update the HR display with the given beats per minute
		 * 
		 * @param bpm
		 */
		private void updateHeartRateDisplay(String bpm) {
			Notification statusView = getNotification();
			statusView.contentView.setTextViewText(R.id.heartRateValue, bpm);
			Integer beatsPerMinCount = null;
			try {
				beatsPerMinCount = Integer.valueOf(bpm);
			} catch (NumberFormatException e) {
				// Unknown value such as "?"
			}
			// Update image icon
			HeartRateTargetZoneDTO target = beatsPerMinCount != null ? heartRateHelper.findTarget(
					calculateZoneIntensities(), beatsPerMinCount) : null;
			if (target != null) {
				if (iconsHidden) {
					statusView.contentView.setViewVisibility(R.id.pulseImage, View.VISIBLE);
					statusView.contentView.setViewVisibility(R.id.heartRateIntensityBar, View.VISIBLE);
					iconsHidden = false;
				}
				statusView.contentView.setImageViewResource(R.id.pulseImage, target.getResourceTargetLevelIconId());
				statusView.contentView.setTextColor(R.id.heartRateValue,
						getResources().getColor(target.getResourceColorId()));
				// Calculate hr percentage display
				double percentage = heartRateHelper.calculatePercentageOfScale(calculateZoneIntensities(),
						beatsPerMinCount);
				if (percentage > -1) {
					statusView.contentView.setProgressBar(R.id.heartRateIntensityBar, 100, (int) percentage, false);
				}
			} else {
				statusView.contentView.setViewVisibility(R.id.pulseImage, View.GONE);
				statusView.contentView.setViewVisibility(R.id.heartRateIntensityBar, View.INVISIBLE);
				iconsHidden = true;
			}
			notificationManager.notify(getMonitoredDevice().getAddress().hashCode(), getNotification());
		}

		/**
		 * Short history request unregister
		 */
		private void unregisterShortHistoryReceiver() {
			if (this.shortHistoryReceiver != null) {
				getApplicationContext().unregisterReceiver(shortHistoryReceiver);
				this.shortHistoryReceiver = null;
			}
		}

		/**
		 * @param deviceAddress
		 *            the monitored device address
		 * @throws IllegalArgumentException
		 */
		private void registerShortHistoryReceiver(String deviceAddress) throws IllegalArgumentException {
			unregisterShortHistoryReceiver();
			this.shortHistoryReceiver = new PHRShortHistoryRequestBroadcastReceiver(deviceAddress);
			IntentFilter filter = new IntentFilter(unnamed.ExtraKeys.shortHistoryRequestEventName);
			getApplicationContext().registerReceiver(shortHistoryReceiver, filter);
		}

		/**
		 * Unregister status
		 */
		private void unregisterStatusReceiver() {
			if (this.statusReceiver != null) {
				getApplicationContext().unregisterReceiver(statusReceiver);
				this.statusReceiver = null;
			}
		}

		/**
		 * Unregister start confirmation
		 */
		private void unregisterConfirmationReceiver() {
			if (this.confirmationReceiver != null) {
				getApplicationContext().unregisterReceiver(confirmationReceiver);
				this.confirmationReceiver = null;
			}
		}

		/**
		 * @return the device
		 */
		public HeartRateDeviceDTO getDevice() {
			return device;
		}

		/**
		 * @return the measuredRatesBuffer
		 */
		public LinkedBuffer<java.util.Date, HeartRateDTO> getMeasuredRatesBuffer() {
			return measuredRatesBuffer;
		}

		/**
		 * @return the person
		 */
		public UserAccountDTO getPerson() {
			return person;
		}

		/**
		 * @return the report
		 */
		public HeartRateReportDTO getReport() {
			return report;
		}

		/*
		 * @see android.os.Handler#handleMessage(android.os.Message)
		 */
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {

			// Create monitoring
			case 1:

				Intent intent = (Intent) msg.obj;
				if (intent != null) {
					Bundle bundle = intent.getExtras();

					if (bundle != null) {
						workout = (TrainingSessionDTO) bundle.getSerializable(TrainingSessionDTO.class.getName());
						person = workout.getPracticer();

						coach = workout.getCoachedBy();
						HeartRateTransmitterUnavailableException unavailableException = null;
						try {
							unregisterConfirmationReceiver();
							confirmationReceiver = new StartCommandConfirmationReceiver();
							IntentFilter filter = new IntentFilter("DEVICE_FOUND");
							getApplicationContext().registerReceiver(confirmationReceiver, filter);

							connectDevice(person, getApplicationContext());
							Log.d(TAG, "Heart rate device (" + device.getAddress()
									+ ") search is starting about workout (" + workout.getTechnicalIdentifier()
									+ ") and person (" + person.getLoginIdentifierMailAddress()
									+ ") about connection status detection...");

						} catch (ImpossibleDeviceConnectionException e) {
							// Create exception to broadcast to user
							unavailableException = new HeartRateTransmitterUnavailableException(
									getApplicationContext());
							unavailableException.setMessageResourceId(e.getMessageResourceId());
						} catch (NotSupportedDeviceException e) {
							unavailableException = new HeartRateTransmitterUnavailableException(
									getApplicationContext());
						}

						if (unavailableException != null) {
							// Unregister start confirmation
							unregisterConfirmationReceiver();

							// Broadcast an evt describing monitoring disconnection
							Intent unavailableDeviceEvt = new Intent();
							unavailableDeviceEvt.setAction("CORESURVEYSERVICE_UNAVAILABLE_DEVICE_EVT");
							unavailableDeviceEvt.putExtra(
									"CORE_SURVEY_UNAVAILABLEDEVICE_EXCEPTION",
									new CoreSurveyServiceUnavailableDeviceEvent(workout.getTechnicalIdentifier(),
											person, unavailableException.getMessageResourceId()));
							getApplicationContext().sendBroadcast(unavailableDeviceEvt);
						}

					}

				}
				break;

			// Stop monitoring
			case 2: {

				// Unregister monitoring broadcast receivers
				unregisterStatusReceiver();
				unregisterConfirmationReceiver();
				if (hearRateEventReceiver != null) {
					try {
						getApplicationContext().unregisterReceiver(hearRateEventReceiver);
					} catch (IllegalArgumentException e) {
						// Already unregistered
					}
				}

				if (persistenceReceiver != null) {
					try {
						getApplicationContext().unregisterReceiver(persistenceReceiver);
					} catch (IllegalArgumentException e) {
						// Already unregistered
					}
				}

				unregisterShortHistoryReceiver();

				// Cancel any notification
				if (device != null) {
					cancelNotification(device);
				}

				// Keep the stopped session references for the stop thread
				final HeartRateDeviceDTO stoppedDevice = device;
				final HeartRateReportDTO stoppedReport = getReport();
				final LinkedBuffer<java.util.Date, HeartRateDTO> stoppedBuffer = measuredRatesBuffer;

				// Drop references
				setReport(null);
				device = null;
				person = null;
				coach = null;
				workout = null;

				Thread serviceStopThread = new Thread(new Runnable() {
					public void run() {

						// Stop monitoring
						if (stoppedDevice != null && stoppedDevice.getAddress() != null) {
							heartRateDeviceService.stopHeartRateMonitoring(stoppedDevice.getAddress());
						}
						if (stoppedReport != null) {

							// Save last remaining rates
							saveMeasuredRates(stoppedBuffer, stoppedReport.getTechnicalIdentifier());
							Log.d(TAG, "Buffer's last measured rates were saved in datalayer (count : " + savedCount
									+ " )");

							// Close monitoring
							Factory.getReportService(getApplicationContext()).closeHeartRateReport(
									stoppedReport.getTechnicalIdentifier());
							setSavedCount(0);
						}

						// Drop the buffer unless a new session already replaced it
						if (measuredRatesBuffer == stoppedBuffer) {
							measuredRatesBuffer = null;
						}
					}
				});
				serviceStopThread.start();
			}
				break;

			// Save current buffer measured
			case 3:
				Long reportTechnicalIdentifier = (Long) msg.obj;
				/*
				 * Must be in a thread to prevent to slow down heart beat reception//display
				 */
				SaveMeasureTask task = new SaveMeasureTask();
				saving = true;
				task.execute(new Long[] { reportTechnicalIdentifier });
				break;
			default:
				super.handleMessage(msg);
			}
		}

		/**
		 * Answers the requests about the heart rate monitoring status.
		 */
		class ServiceStatusRequestBroadcastReceiver extends BroadcastReceiver {

			/** Device monitored in heart rate object */
			private HeartRateDeviceDTO device;

			/** Workout represents the global calculation context */
			private TrainingSessionDTO workout;

			/**
			 * Constructor of the receiver
			 * 
			 * @param workout
			 *            the workout associated to the heart rate operation
			 * 
			 * @param device
			 *            the device associated to the heart rate operation
			 */
			public ServiceStatusRequestBroadcastReceiver(TrainingSessionDTO workout, HeartRateDeviceDTO device)
					throws IllegalArgumentException {

				if (workout == null) {
					throw new IllegalArgumentException("The workout parameter must not be null !");
				}

				if (device == null) {
					throw new IllegalArgumentException("The device parameter must not be null !");
				}

				this.device = device;
				this.workout = workout;

			}

			/**
			 * @see android.content.BroadcastReceiver
			 */
			@Override
			public void onReceive(Context context, Intent intent) {
				Log.d("ServiceStatusRequestBroadcastReceiver", "A request about service status is received...");
				PersonHeartRateSurveyStatusRequestEvent evt = (PersonHeartRateSurveyStatusRequestEvent) intent
						.getParcelableExtra(unnamed.ExtraKeys.surveyStatusRequestEventKey);

				if (evt != null && evt.getMonitoredPerson() != null
						&& workout.getPracticer().equals(evt.getMonitoredPerson())) {
					Log.d(TAG, "Heart rate monitoring status event (workout id:" + workout.getTechnicalIdentifier()
							+ ", device:" + device.getAddress() + ", practicer:"
							+ workout.getPracticer().getLoginIdentifierMailAddress() + ") is send through broadcast");
					Intent surveyServiceRespond = new Intent();
					surveyServiceRespond.setAction("CORESURVEYSTATUSSERVICE_RUN_EVT");
					surveyServiceRespond.putExtra("CORE_SURVEY_STATUS", new CoreSurveyStatusServiceRunEvent(
							workout.getTechnicalIdentifier(), device, workout.getPracticer()));
					getApplicationContext().sendBroadcast(surveyServiceRespond);
				}

			}

		}

		class StartCommandConfirmationReceiver extends BroadcastReceiver {

			public StartCommandConfirmationReceiver() {
			}

			@Override
			public void onReceive(Context context, Intent intent) {
				HeartRateDevice deviceInfo = intent.getParcelableExtra("DEVICE_INFO");
				if (deviceInfo != null && device != null && deviceInfo.getAddress() != null
						&& deviceInfo.getAddress().equals(device.getAddress())) {

					// Update connection status
					device.setConnected(deviceInfo.isConnected());
					HeartRateTransmitterUnavailableException unavailableException = null;
					try {
						if (!device.isConnected()) {
							throw new ImpossibleDeviceConnectionException(context);
						} else {
							if (deviceInfo.getBatteryLevel() != null) {
								device.setBatteryLevel(BatteryLevelHelper.getBatteryLevel(deviceInfo.getBatteryLevel()));
							}
						}

						Log.d(TAG, "Heart rate monitoring service is started about workout ("
								+ workout.getTechnicalIdentifier() + ") and person ("
								+ person.getLoginIdentifierMailAddress() + ") connected by device ("
								+ device.getAddress() + ")");

						// Initiate monitoring : options about measure session
						report = null;
						measuredRatesBuffer = null;

						registerStatusReceiver(workout, device);

						// Heart rate monitoring
						IntentFilter filter = new IntentFilter("HEART_RATE_EVT");
						getApplicationContext().registerReceiver(hearRateEventReceiver, filter);

						// monitoring about battery status
						filter = new IntentFilter("BATTERY_EVT");
						getApplicationContext().registerReceiver(hearRateEventReceiver, filter);

						// monitoring about connection
						filter = new IntentFilter("DEVICE_CONNECTION_FOUND");
						getApplicationContext().registerReceiver(hearRateEventReceiver, filter);

						// monitoring about connection lost
						filter = new IntentFilter("DEVICE_CONNECTION_LOST");
						getApplicationContext().registerReceiver(hearRateEventReceiver, filter);

						// monitoring about stop broadcast message
						filter = new IntentFilter("HEART_RATE_MONITORING_STOP");
						getApplicationContext().registerReceiver(hearRateEventReceiver, filter);

						// monitoring about error broadcast message
						filter = new IntentFilter("HEART_RATE_MONITORING_ERROR");
						getApplicationContext().registerReceiver(hearRateEventReceiver, filter);

						// monitoring about all coreservices stop broadcast
						filter = new IntentFilter("ALL_CORESURVEYSERVICE_STOP_EVT");
						getApplicationContext().registerReceiver(hearRateEventReceiver, filter);

						// Technical register to control storage
						filter = new IntentFilter("HEART_RATE_EVT");
						getApplicationContext().registerReceiver(persistenceReceiver, filter);

						registerShortHistoryReceiver(device.getAddress());

						notification = buildNotification(coach, person, device, null);
						heartRateDeviceService.startHeartRateMonitoring(device.getAddress());

						// Broadcast an evt describing monitoring about what device
						Intent startInfoEvt = new Intent();
						startInfoEvt.setAction("CORESURVEYSERVICE_MONITORED_DEVICE_EVT");
						startInfoEvt.putExtra("CORE_SURVEY_DEVICE",
								new CoreSurveyServiceSelectedDeviceEvent(workout.getTechnicalIdentifier(), device,
										person));
						getApplicationContext().sendBroadcast(startInfoEvt);

					} catch (ImpossibleDeviceConnectionException e) {
						// Create exception to broadcast to user
						unavailableException = new HeartRateTransmitterUnavailableException(getApplicationContext());
						unavailableException.setMessageResourceId(e.getMessageResourceId());
					}

					// Unregister start confirmation
					unregisterConfirmationReceiver();

					if (unavailableException != null) {
						Log.d(TAG, "Heart rate monitoring service is impossible about workout ("
								+ workout.getTechnicalIdentifier() + ") and person ("
								+ person.getLoginIdentifierMailAddress() + ") with not connected device ("
								+ device.getAddress() + ").");

						// Broadcast an evt describing monitoring disconnection
						Intent unavailableDeviceEvt = new Intent();
						unavailableDeviceEvt.setAction("CORESURVEYSERVICE_UNAVAILABLE_DEVICE_EVT");
						unavailableDeviceEvt.putExtra(
								"CORE_SURVEY_UNAVAILABLEDEVICE_EXCEPTION",
								new CoreSurveyServiceUnavailableDeviceEvent(workout.getTechnicalIdentifier(), person,
										unavailableException.getMessageResourceId()));
						getApplicationContext().sendBroadcast(unavailableDeviceEvt);
					}

				}

			}
		}

		/**
		 * Short history request broadcast receiver
		 */
		class PHRShortHistoryRequestBroadcastReceiver extends BroadcastReceiver {

			/**
			 * The monitored device address.
			 */
			private String deviceAddress;

			/**
			 * Constructor of the receiver
			 * 
			 * @param deviceAddress
			 *            the monitored device address
			 */
			public PHRShortHistoryRequestBroadcastReceiver(String deviceAddress) throws IllegalArgumentException {

				if (deviceAddress == null) {
					throw new IllegalArgumentException("The device address parameter must not be null !");
				}

				this.deviceAddress = deviceAddress;

			}

			/**
			 * @see android.content.BroadcastReceiver
			 */
			@Override
			public void onReceive(Context context, Intent intent) {
				PersonHeartRateShortHistoryRequestEvent evt = (PersonHeartRateShortHistoryRequestEvent) intent
						.getParcelableExtra(unnamed.ExtraKeys.shortHistoryRequestEventKey);
				if (evt != null) {
					String deviceAddress = evt.getMonitoredDeviceAddress();
					if (deviceAddress != null && deviceAddress.equals(this.deviceAddress)) {

						boolean loadPersistentHistory = true;

						// Retrieve live bufferized contents
						LinkedHashMap<java.util.Date, HeartRateDTO> clone = persistenceReceiver
								.getMeasuredRatesCopy();

						// Prepare values to add
						List<HeartRateDTO> values = new LinkedList<HeartRateDTO>();
						// Test each bufferized and select history following date
						java.util.Date compareDate = null;
						Long requestedDelay = evt.getDelayOfHistory();
						if (requestedDelay != null) {
							GregorianCalendar calendar = new GregorianCalendar();
							calendar.add(Calendar.SECOND, -requestedDelay.intValue());
							compareDate = calendar.getTime();
						}
						if (!clone.isEmpty()) {
							java.util.Date currentMinDate = clone.keySet().iterator().next();

							// Verify persistence concordance of remaining bufferized values
							// with request
							if (compareDate != null && currentMinDate.before(compareDate)) {
								loadPersistentHistory = false;
							}

							for (Map.Entry<java.util.Date, HeartRateDTO> entry : clone.entrySet()) {
								java.util.Date measuredDate = entry.getKey();
								if (compareDate != null) {

									if (measuredDate.after(compareDate) || measuredDate.equals(compareDate)) {
										values.add(entry.getValue());
									}
								} else {
									values.add(entry.getValue());
								}

							}
							Log.d(TAG, "Bufferized measured are selected for returned history");
						}

						// Retrieve persistent history on request time lap
						if (loadPersistentHistory) {
							try {
								HeartRateReportDTO report = getReport();
								if (report == null) {
									report = persistenceService.findLightReport(workout, workout.getPracticer());
								}

								if (report != null) {
									List<HeartRateDTO> history = persistenceService.findReportMeasuresHistorySince(
											report.getTechnicalIdentifier(), compareDate);
									if (!history.isEmpty()) {
										values.addAll(history);
										Collections.sort(values);
									}
								}
							} catch (HeartRateReportNotFoundException e) {
							}
						} else {
							Log.d(TAG, "Only bufferized contents was returned in history");
						}

						Intent responseIntent = new Intent();
						responseIntent.setAction(unnamed.ExtraKeys.shortHistoryResponseEventName);
						PersonHeartRateShortHistoryResponseEvent response = new PersonHeartRateShortHistoryResponseEvent(
								deviceAddress);
						responseIntent.putExtra(unnamed.ExtraKeys.shortHistoryResponseEventKey, response);
						responseIntent.putExtra("PersoneHeartRateShortHistoryValues",
								(Parcelable[]) values.toArray(new HeartRateDTO[values.size()]));
						getApplicationContext().sendBroadcast(responseIntent);
					}
				}
			}
		}

		/**
		 * Buffers the heart rates received from the monitored device.
		 */
		class HRPersistenceBroadcastReceiver extends BroadcastReceiver {

			/**
			 * Constructor of the receiver
			 * 
			 */
			private HRPersistenceBroadcastReceiver() {
			}

			private LinkedBuffer<java.util.Date, HeartRateDTO> getOrCreateBuffer(Long reportTechnicalIdentifier)
					throws IllegalArgumentException {

				// Create the buffer on first use
				if (measuredRatesBuffer == null) {
					measuredRatesBuffer = new LinkedBuffer<java.util.Date, HeartRateDTO>(reportTechnicalIdentifier);
				}

				return measuredRatesBuffer;
			}

			public LinkedHashMap<java.util.Date, HeartRateDTO> getMeasuredRatesCopy() {
				return measuredRatesBuffer != null ? measuredRatesBuffer.clone()
						: new LinkedHashMap<java.util.Date, HeartRateDTO>();
			}

			/**
			 * @see android.content.BroadcastReceiver
			 */
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				String deviceAddress = intent.getStringExtra("DEVICE_ADDRESS");

				if (action != null && deviceAddress != null && isMonitoredDevice(deviceAddress)) {
					// Handle heart beat record
					if ("HEART_RATE_EVT".equals(action)) {

						// Retrieve the report identifier from a monitoring case or
						// from another test workout case
						if (getReport() == null) {

							// Try to retrieve a report from the same workout
							try {

								setReport(persistenceService.findLightReport(workout, workout.getPracticer()));
								Log.d(TAG, "Previous workout (" + workout.getTechnicalIdentifier() + ") report ("
										+ getReport().getTechnicalIdentifier() + ") was found and will be completed");

								// Case of persistence exception
							} catch (HeartRateReportNotFoundException e) {

								// Initialize the current report
								setReport(new HeartRateReportDTO());
								getReport().setGlobalStartDate(new java.util.Date());
								getReport().setSubject(workout.getPracticer());
								getReport().setMeasuredWorkout(workout);
								HeartRateReportDTO reportIdentifier = getReport();
								reportIdentifier
										.setTechnicalIdentifier(persistenceService.storeReport(getReport()));

								Log.d(TAG, "New report (" + getReport().getTechnicalIdentifier()
										+ ") was generated");
							}
						}

						HeartRateEvent event = intent.getParcelableExtra("HEART_RATE_VALUE");
						if (event != null) {

							// Register the beat counter to the current report
							HeartRateDTO heartRate = new HeartRateDTO(event.getBeatsPerMinuteCount());
							LinkedBuffer<java.util.Date, HeartRateDTO> localBuffer = getOrCreateBuffer(getReport()
									.getTechnicalIdentifier());
							localBuffer.put(heartRate.getMeasureDate(), heartRate);

						}

					}
				}

			}
		}
	}

	/**
	 * Save task to write buffer in database.
	 * 
	 */
	class SaveMeasureTask extends AsyncTask<Long, Void, Void> {

		private SaveMeasureTask() {
		}

		@Override
		protected Void doInBackground(Long... reportTechnicalIdentifier) {

			Long reportId = reportTechnicalIdentifier[0];

			LinkedBuffer<java.util.Date, HeartRateDTO> localBuffer = handler.getMeasuredRatesBuffer();

			if (localBuffer != null) {
				Log.d(TAG, "Buffer current status to save : size (" + localBuffer.usedEntries() + ")");

				List<HeartRateDTO> toSave = new LinkedList<HeartRateDTO>();
				Set<Entry<java.util.Date, HeartRateDTO>> toSaveEntries = localBuffer.getMeasuresToSave();

				// Write values in datalayer
				Iterator<Entry<java.util.Date, HeartRateDTO>> toSaveIterator = toSaveEntries.iterator();
				Collection<java.util.Date> removeKeys = new ArrayList<java.util.Date>(toSaveEntries.size());
				synchronized (localBuffer) {
					while (toSaveIterator.hasNext()) {
						Entry<java.util.Date, HeartRateDTO> current = toSaveIterator.next();
						removeKeys.add(current.getKey());
					}
				}

				// Flush buffer
				for (java.util.Date removeMe : removeKeys) {
					HeartRateDTO removed = localBuffer.remove(removeMe);
					if (removed != null) {
						toSave.add(removed);
					}
				}

				Log.d(TAG, "Buffer was saved/cleaned and is able to be consumed by other save process : current size ("
						+ localBuffer.usedEntries() + ")");

				if (!toSave.isEmpty()) {
					persistenceService.addMeasuredRates(reportId, toSave);
					Log.d(TAG, "Measured rates was saved in datalayer (count : " + toSave.size() + ")");
					setSavedCount(savedCount + toSave.size());
				}
			}
			saving = false;

			return null;
		}
	}

	/**
	 * Persistence service using to archive measured rates about monitored person
	 */
	private HeartRateReportPersistenceService persistenceService;

	/**
	 * Equality modeling based on monitored person and device.
	 * 
	 * @see java.lang.Object
	 */
	@Override
	public boolean equals(final Object o) {
		if (o == this)
			return true;

		if (o instanceof CoreSurveyStatusService) {
			CoreSurveyStatusService service = (CoreSurveyStatusService) o;
			boolean personCondition = false;
			boolean deviceCondition = false;

			// person identifier comparison
			UserAccountDTO other = service.getMonitoredPerson();
			UserAccountDTO current;

			if (other != null && (current = handler.getPerson()) != null) {
				personCondition = current.equals(other);
			}

			// device identifier comparison
			HeartRateDeviceDTO otherDevice = service.getMonitoredDevice();
			if (otherDevice != null) {
				HeartRateDeviceDTO currentDevice = handler.getDevice();
				deviceCondition = currentDevice != null ? currentDevice.equals(otherDevice) : false;
			} else {
				deviceCondition = true;
			}

			return personCondition && deviceCondition;
		}

		return false;

	}

	/**
	 * @return the device
	 */
	public HeartRateDeviceDTO getMonitoredDevice() {
		return handler.getDevice();
	}

	/**
	 * @return the person
	 */
	public UserAccountDTO getMonitoredPerson() {
		return handler.getPerson();
	}

	/*
	 * @see android.app.Service#onBind(android.content.Intent)
	 */
	@Override
	public IBinder onBind(Intent intent) {
		// This service doesn't have to allow binding
		return null;
	}

	/*
	 * @see android.app.Service#onCreate()
	 */
	@Override
	public void onCreate() {
		/*
		 * Create all objects to manage monitoring heart rate operations
		 */
		looper = Looper.myLooper();
		handler = new ServiceHandler(looper);
		persistenceService = Factory.getHeartRateReportPersistenceService(getApplicationContext());
	}

	/*
	 * @see android.app.Service#onDestroy()
	 */
	@Override
	public void onDestroy() {
		// Stop any running monitoring
		handler.removeMessages(1);
		handler.handleMessage(handler.obtainMessage(2));
		Log.d(TAG, "Heart rate monitoring done");
	}

	@Override
	public void onStart(Intent intent, int startId) {

		// Cancel preceding stop message
		handler.removeMessages(2);
		// Initiate current start
		Message message = handler.obtainMessage(1);
		message.arg1 = startId;
		message.obj = intent;
		handler.sendMessage(message);

		Log.d(TAG, "onStartCommand was successed");
	}

	/*
	 * @see android.app.Service#onStartCommand(android.content.Intent, int, int)
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		// Cancel preceding stop message
		handler.removeMessages(2);
		// Initiate current start
		Message message = handler.obtainMessage(1);
		message.arg1 = startId;
		message.obj = intent;
		handler.sendMessage(message);

		Log.d(TAG, "onStartCommand was successed");

		/*
		 * If we get killed, after returning from here, restart
		 */
		return START_STICKY;
	}

	/**
	 * @param savedCount
	 *            the savedCount to set
	 */
	public synchronized void setSavedCount(int savedCount) {
		this.savedCount = savedCount;
	}

}
