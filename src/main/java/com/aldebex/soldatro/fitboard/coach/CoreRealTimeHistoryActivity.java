package com.aldebex.soldatro.fitboard.coach;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldebex.soldatro.core.business.CoreRateCalculator;
import com.aldebex.soldatro.core.utils.monitoring.HeartRateHelper;
import com.aldebex.soldatro.fitboard.Factory;
import com.aldebex.soldatro.fitboard.coach.business.TrainingSessionsService;
import com.aldebex.soldatro.fitboard.coach.chart.ChartHelper;
import com.aldebex.soldatro.fitboard.coach.chart.HeartRateHistoryChart;
import com.aldebex.soldatro.fitboard.coach.technical.persist.UserAccountPersistenceService;
import com.aldebex.soldatro.fitboard.coach.utils.TypeFaceHelper;
import com.aldebex.soldatro.fitboard.coach.widget.CoachUserHelper;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.measure.HeartRateScale;
import com.aldebex.soldatro.fitboard.core.bo.monitoring.measure.HeartRateTargetZoneDTO;
import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;
import com.aldebex.soldatro.fitboard.core.bo.training.HeartRateDTO;
import com.aldebex.soldatro.fitboard.core.events.PersonHeartRateShortHistoryRequestEvent;
import com.aldebex.soldatro.fitboard.core.events.PersonHeartRateShortHistoryResponseEvent;
import com.aldebex.soldatro.fitboard.devices.business.HeartRateEvent;
import com.soldatro.core.UnknownPersonAgeException;

import java.util.Date;
import java.util.Map;

import unnamed.ExtraKeys;
import unnamed.SyncPreferences;

public class CoreRealTimeHistoryActivity extends Activity {
	private static final String logTag = CoreRealTimeHistoryActivity.class.getName();
	private TrainingSessionsService trainingSessionsService;
	/** Text font */
	private Typeface typeface;
	/** Resources */
	private Resources resources;
	/** User account */
	private UserAccountDTO user;
	/** Account persistence service */
	private UserAccountPersistenceService userAccountService;
	private UserAccountDTO coachAccount;
	private int toastDuration = Toast.LENGTH_LONG;
	/** The device address to display the performance */
	private String deviceAddress;
	/**
	 * Maximum heart rate of the user
	 */
	private int fcMax = 0;

	/** Target zone intensities about the heart rate scale */
	private Map<HeartRateTargetZoneDTO, Double[]> zoneIntensities;
	/** Class For the heart rate intensity calculation utilities */
	private HeartRateHelper heartRateHelper;
	/** Scale use to show the heart rate intensity representation */
	private HeartRateScale heartRateScale;
	/** LinearLayout to show the pulse */
	private LinearLayout pulseLayout;
	/** ImageView to show the pulse icon */
	private ImageView pulseImage;
	/** TextView to show the pulse value in bpm */
	private TextView heartRateValueView;
	/** LinearLayout that contains all of the screen */
	private LinearLayout mainLayout;
	/** Heart rate history for the user chart */
	private HeartRateHistoryChart historyChart;
	/** Receiver to manage the coach history answer event */
	private PHRShortHistoryResponseBroadcastReceiver historyResponseReceiver;
	/** Helper displaying the coach user contents */
	private CoachUserHelper coachUserHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (trainingSessionsService == null) {
			trainingSessionsService = Factory
					.getTrainingSessionsService(getApplicationContext());
		}

		resources = getResources();
		typeface = TypeFaceHelper.getCoconFont(this);
		this.heartRateHelper = new HeartRateHelper(getApplicationContext());
		this.heartRateScale = this.heartRateHelper.getHeartRateScale();

		Bundle objetbunble = this.getIntent().getExtras();

		if (objetbunble != null) {
			// Recupération de l'utilisateur
			user = (UserAccountDTO) objetbunble
					.getSerializable(ExtraKeys.userAccountKey);

			// Récupération de l'adresse du device à afficher
			deviceAddress = (String) objetbunble
					.getSerializable(ExtraKeys.heartRateDeviceAddressKey);

			if ((deviceAddress == null) || (deviceAddress.length() == 0)) {
				// TODO Erreur car le device doit être transmis
			}

			userAccountService = Factory
					.getUserAccountPersistenceService(getApplicationContext());
			coachAccount =  (UserAccountDTO) objetbunble
			.getSerializable(ExtraKeys.coachUserAccountKey);
			if(coachAccount == null){
				// Gets the coach account
				coachAccount = Factory.getCoachProfileService(userAccountService, getApplicationContext())
						.getCoachAccount(getSharedPreferences(
								SyncPreferences.fitboardAccountSettingsName, 0)
								.getString(SyncPreferences.REFERENTIAL_USER_ACCOUNT_ID_PREFERENCE_NAME, ""));
			}
			coachUserHelper = new CoachUserHelper(this, coachAccount);

		}

		bindViews();

		// Hookup Heart Rate Receiver
		IntentFilter intentFilter = new IntentFilter("HEART_RATE_EVT");
		intentFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		getApplicationContext().registerReceiver(this.heartRateReceiver,
				intentFilter);

	}

	/**
	 * Demande l'historique court écoulé au serveur TODO remplacer le paramètre
	 * du start date !!!
	 * 
	 * @param deviceAddress
	 * @param startDate
	 */
	private void requestShortHistory(final String deviceAddress,
			final Long startDate) {
		// Inscription à la réponse
		if (this.historyResponseReceiver != null) {
			getApplicationContext().unregisterReceiver(this.historyResponseReceiver);
		}
		this.historyResponseReceiver = new PHRShortHistoryResponseBroadcastReceiver(
				deviceAddress);
		IntentFilter intentFilter = new IntentFilter(
				ExtraKeys.shortHistoryResponseEventName);
		intentFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		getApplicationContext().registerReceiver(historyResponseReceiver,
				intentFilter);
		Thread sendRequest = new Thread() {
			@Override
			public void run() {
				Intent i = new Intent();
				i.setAction(ExtraKeys.shortHistoryRequestEventName);
				PersonHeartRateShortHistoryRequestEvent evt = new PersonHeartRateShortHistoryRequestEvent(
						deviceAddress, startDate);
				i.putExtra(ExtraKeys.shortHistoryRequestEventKey, evt);
				getApplicationContext().sendBroadcast(i);
			}
		};
		sendRequest.start();
	}

	private void bindViews() {
		setContentView(R.layout.corerealtimehistory_view);
		coachUserHelper.setIconLevel(1);
		coachUserHelper.initContents();
		this.mainLayout = (LinearLayout) this.findViewById(R.id.main_layout);

		// Title
		TextView heartRateTitleView = (TextView) findViewById(R.id.heart_rate_view_title);
		heartRateTitleView.setTypeface(typeface);
		heartRateTitleView.setText(resources
				.getString(R.string.corerealtimehistory_view_title)
				+ " "
				+ user.getFirstName() + " " + user.getLastName());

		// Heart rate chart
		LinearLayout heartRateChartLayout = (LinearLayout) this
				.findViewById(R.id.practicer_heartrate_chart);
		
		// Calcul du fcMax
		CoreRateCalculator calculator = new CoreRateCalculator();
		try {
			this.fcMax = calculator.calculateAverageMaximumCoreFrequency(
					this.user.getBirthday(), this.user.getSex());
		} catch (IllegalArgumentException e) {
			Log.d(logTag, "redrawScreen : " + e.getMessage());
			this.fcMax = 0;
		} catch (UnknownPersonAgeException e) {
			Toast toast = Toast.makeText(this, this.getResources().getString(R.string.UnknownPersonAgeException_message), toastDuration);
			toast.show();
			this.fcMax = 0;
		}
		// Création
		this.historyChart = new HeartRateHistoryChart(this, fcMax);
		heartRateChartLayout.addView(this.historyChart);

		// FCMax
		TextView heartRateFCMaxView = (TextView) findViewById(R.id.heart_rate_FCMax_title);
		heartRateFCMaxView.setTypeface(typeface);
		
		if (fcMax > 0) {
			heartRateFCMaxView.setText(resources
					.getString(R.string.corerealtimehistory_view_fcmax_label)
					+ " " + fcMax);
		} else {
			heartRateFCMaxView.setText(resources
					.getString(R.string.corerealtimehistory_view_fcmax_label));
		}
		// Bouton Cancel
		Button cancelButton = (Button) findViewById(R.id.button_cancel);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				onBackPressed();
			}
		});

		this.pulseLayout = (LinearLayout) this
				.findViewById(R.id.heartRate_Pulse);
		this.pulseImage = (ImageView) this.findViewById(R.id.heartRateImage);
		this.heartRateValueView = (TextView) this
				.findViewById(R.id.heartRateValue);
		this.heartRateValueView.setTypeface(typeface);

		// Affiche l'écran
		this.historyChart.redrawScreen();
		
		 
		long startDate = ChartHelper.windowSeconds;

		// Ajoute les valeurs par défaut en attente du retour du serveur
		this.historyChart.addHistoricValues(true);

		// Demande la réponse
		requestShortHistory(deviceAddress, new Long(startDate));
	}

	/**
	 * Loads and get the heart rate scale to the master account
	 * 
	 * @return the target zone intensities, or null when they cannot be calculated
	 */
	private Map<HeartRateTargetZoneDTO, Double[]> getZoneIntensities() {
		// Loads the intensities just when necessary
		if (zoneIntensities == null && this.user != null) {
			try {
				zoneIntensities = heartRateHelper
						.calculateZoneIntensitiesReferentialAbout(user,
								heartRateScale);
			} catch (UnknownPersonAgeException ex) {

			}
		}
		return zoneIntensities;
	}

	class UIThreadHearRatePulseRefresh implements Runnable {
		private int heartRate;

		public UIThreadHearRatePulseRefresh(int heartRate) {
			this.heartRate = heartRate;
		}

		public void run() {
			HeartRateTargetZoneDTO target = heartRateHelper.findTarget(
					getZoneIntensities(), this.heartRate);
			if (target != null) {
				pulseLayout.setBackgroundResource(target
						.getResourcePulseBackgroundId());
				pulseImage.setImageResource(target.getResourceIconId());
				heartRateValueView.setTextColor(getResources().getColor(
						target.getResourceColorId()));
				heartRateValueView.setText(Integer.toString(heartRate));
			}
		}
	}

	@Override
	public void onBackPressed() {
		this.finish();
		super.onBackPressed();
	}

	/**
	 * Alerted upward changes of the mobile terminal orientation
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		bindViews();
	}

	/**
	 * Receives the heart rate measures of the monitored device
	 */
	private BroadcastReceiver heartRateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			String action = intent.getAction();
			String deviceAddress = intent.getStringExtra("DEVICE_ADDRESS");

			// Contrôle s'il s'agit de la mesure courante + du bon device
			if (CoreRealTimeHistoryActivity.this.deviceAddress.equals(deviceAddress)
					&& "HEART_RATE_EVT".equals(action)) {
				HeartRateEvent evt = (HeartRateEvent) intent
						.getParcelableExtra("HEART_RATE_VALUE");
				int hrb = evt.getBeatsPerMinuteCount();

				// Met à jour le graph en temps réel
				historyChart.addHeartValue(new Date(System.currentTimeMillis()),
						hrb);

				// Met à jour le coeur avec un rafraîchissement du coeur par
				// UIThread
				mainLayout
						.post(new CoreRealTimeHistoryActivity.UIThreadHearRatePulseRefresh(
								hrb));

			}
		}
	};

	/**
	 * Broadcast receiver to get the short history response
	 * 
	 */
	class PHRShortHistoryResponseBroadcastReceiver extends BroadcastReceiver {
		private String deviceAddress;

		public PHRShortHistoryResponseBroadcastReceiver(String deviceAddress)
				throws IllegalArgumentException {
			// Controle
			if (deviceAddress == null) {
				throw new IllegalArgumentException(
						"The device address parameter must not be null !");
			}
			this.deviceAddress = deviceAddress;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// Get the response object
			PersonHeartRateShortHistoryResponseEvent response = (PersonHeartRateShortHistoryResponseEvent) intent
					.getParcelableExtra(ExtraKeys.shortHistoryResponseEventKey);
			if (response != null) {
				// Controls the heart device address
				String monitoredDevice = response.getMonitoredDeviceAddress();
				if ((monitoredDevice != null)
						&& (monitoredDevice.equals(this.deviceAddress))) {
					// Update the chart in the user interface
					Bundle bundle = intent.getExtras();
					Parcelable[] dataArray = bundle
							.getParcelableArray("PersoneHeartRateShortHistoryValues");
					if ((dataArray != null) && (dataArray.length > 0)) {
						Log.d(CoreRealTimeHistoryActivity.class.getName(),
								"Heart rate history is received about the good displaying device for "
										+ dataArray.length + " measures");
						// Ajout à la courbe
						HeartRateDTO[] hrArray = new HeartRateDTO[dataArray.length];
						for (int i = 0; i < dataArray.length; i++) {
							hrArray[i] = (HeartRateDTO) dataArray[i];
						}
						historyChart.addHeartValuesHistory(hrArray);
					} else {
						historyChart.addHistoricValues(false);
					}
				}
			}
		}

	}

	@Override
	protected void onDestroy() {
		if( historyResponseReceiver != null){
			getApplicationContext().unregisterReceiver(historyResponseReceiver);
		}
		if(heartRateReceiver != null){
			getApplicationContext().unregisterReceiver(heartRateReceiver);
		}
		super.onDestroy();
	}
}
