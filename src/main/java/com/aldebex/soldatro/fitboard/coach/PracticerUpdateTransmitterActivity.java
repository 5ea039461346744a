/*
 * Shows the heart rate devices held in a practicer account's personal resources in a Gallery,
 * keeps each entry's connection and battery display current, and lets the list be edited. Every 30
 * seconds refreshTask, on the Timer thread, queues one message per device that has an address to
 * statusHandler, which asks HeartRateDeviceService for that device. Broadcasts with action
 * "DEVICE_FOUND" are matched by address to the adapter's DTOs and redraw the matching view.
 * addDevice, deleteDevice and updateDevice change userAccount's resources, persist them, broadcast
 * an upgrade event and rebuild the gallery. prepareResult stores the account and an updated flag
 * in the activity's intent.
 */
package com.aldebex.soldatro.fitboard.coach;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldebex.soldatro.fitboard.Factory;
import com.aldebex.soldatro.fitboard.coach.business.PracticerProfilService;
import com.aldebex.soldatro.fitboard.coach.business.utils.BatteryLevelHelper;
import com.aldebex.soldatro.fitboard.coach.devices.widget.HeartRateDeviceAddDeleteListener;
import com.aldebex.soldatro.fitboard.coach.technical.persist.UserAccountPersistenceService;
import com.aldebex.soldatro.fitboard.coach.utils.TypeFaceHelper;
import com.aldebex.soldatro.fitboard.coach.widget.ColorSelectorConstants;
import com.aldebex.soldatro.fitboard.coach.widget.ColoredBackgroundTextView;
import com.aldebex.soldatro.fitboard.coach.widget.HeartRateDialogBuilder;
import com.aldebex.soldatro.fitboard.core.bo.environment.BatteryLevel;
import com.aldebex.soldatro.fitboard.core.bo.environment.HeartRateDeviceDTO;
import com.aldebex.soldatro.fitboard.core.bo.environment.ResourceDTO;
import com.aldebex.soldatro.fitboard.core.bo.environment.UnkwonBatteryLevel;
import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;
import com.aldebex.soldatro.fitboard.core.events.NotificationUpgradedPracticerEvent;
import com.aldebex.soldatro.fitboard.devices.DeviceServiceFactory;
import com.aldebex.soldatro.fitboard.devices.HeartRateDevice;
import com.aldebex.soldatro.fitboard.devices.business.HeartRateDeviceService;
import com.aldebex.soldatro.fitboard.devices.business.NotSupportedDeviceException;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.ExtraKeys;

public class PracticerUpdateTransmitterActivity extends Activity implements HeartRateDeviceAddDeleteListener {

	private static final String LOG_TAG = PracticerUpdateTransmitterActivity.class.getName();
	private UserAccountDTO userAccount;
	private PracticerProfilService practicerProfilService;
	private HeartRateDeviceService heartRateDeviceService;
	private UserAccountPersistenceService userAccountPersistenceService;
	private Typeface typeface;
	private TextView headerMessage;
	private ShowArrayAdapter adapter;
	private Gallery gallery;
	/**
	 * One Timer per activity instance; its background thread runs refreshTask, and onDestroy
	 * cancels it.
	 */
	private Timer timer = new Timer();
	/**
	 * Set only through setPracticerUpgraded; in this class it is only ever set to true, so once a
	 * change is recorded the flag stays true for the activity's life.
	 */
	private boolean upgradeNotified = false;
	
	/**
	 * Builds a new Intent holding the account and the updated flag and installs it with setIntent,
	 * so later getIntent calls see it instead of the launch extras.
	 */
	private void prepareResult(int result) {
		
		Intent dataResult = new Intent();
		
		dataResult.putExtra(UserAccountDTO.class.getName(), userAccount);
		boolean subjectWasUpdated = isPracticerUpgraded();
		// The ternary can only raise the flag: a parent reporting a tab-switch update forces true,
		// otherwise the local value is kept (false stays false only if both are false).
		if (getParent() instanceof TabChangeObservable) {
			subjectWasUpdated = ((TabChangeObservable)getParent()).isSubjectWasUpdatedDuringTabSwitch() ? true : subjectWasUpdated;
		}
		dataResult.putExtra(ExtraKeys.updatedPracticerAccountKey, subjectWasUpdated);
		
		setIntent(dataResult);
	}
	
	@Override
	public void onBackPressed() {
		// The intent is rebuilt right before finishing so it reflects every change made while the
		// screen was open.
		prepareResult(Activity.RESULT_OK);
		finish();
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		// Must run before initViews calls setContentView; Android rejects window feature requests
		// once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);


		heartRateDeviceService = DeviceServiceFactory.getHeartRateDeviceService(this);
		
		Bundle params = this.getIntent().getExtras();
		if (params != null) {
			// The account is read from the key equal to the DTO class name, the same key
			// prepareResult writes back.
			userAccount = (UserAccountDTO)params.getSerializable(UserAccountDTO.class.getName());
		}
		
		userAccountPersistenceService = Factory.getUserAccountPersistenceService(this);
		practicerProfilService = Factory.getPracticerProfilService(userAccountPersistenceService, getApplicationContext());

		// Loaded before initViews, which applies it to the header, and before any getView or
		// bindDeviceView call that uses it.
		typeface = TypeFaceHelper.getCoconFont(this);
		
		// Register broadcast mechanism which allows reception of HeartRateDevice status
		IntentFilter intentFilter = new IntentFilter("DEVICE_FOUND");
		// Registered on the application context, so it must be unregistered on that same context
		// in onDestroy.
		this.getApplicationContext().registerReceiver(deviceStatusReceiver, intentFilter);
		initViews();
		// ACTIVATE MONITORING PART EACH 30 SECONDS
		startStatusPolling();
	}
	
	private BroadcastReceiver deviceStatusReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			// The notified device carries the current connection state and a raw battery value;
			// without an address it cannot be matched and is ignored.
			HeartRateDevice notifiedHeartRateDevice = (HeartRateDevice)intent.getParcelableExtra("DEVICE_INFO");
			if (notifiedHeartRateDevice != null && notifiedHeartRateDevice.getAddress() != null) {
				if (adapter != null) {
					List<HeartRateDeviceDTO> heartRateDeviceList = adapter.getContents();
					if (heartRateDeviceList != null) {
						for (HeartRateDeviceDTO heartRateDeviceDTO : heartRateDeviceList) {
							// Matching is by address string; only the first matching DTO is
							// updated because of the break below.
							if (notifiedHeartRateDevice.getAddress().equals(heartRateDeviceDTO.getAddress())) {
								// UPDATE DATA
								heartRateDeviceDTO.setConnected(notifiedHeartRateDevice.isConnected());
								// The raw battery value is converted to a BatteryLevel object so
								// bindDeviceView can pick its label and icon.
								heartRateDeviceDTO.setBatteryLevel(BatteryLevelHelper.getBatteryLevel(notifiedHeartRateDevice.getBatteryLevel()));
								
								// UPDATE UI
								refreshDeviceView(heartRateDeviceDTO);
								Log.d(LOG_TAG, "Status of device (address : " + heartRateDeviceDTO.getAddress() + ", connected : " + heartRateDeviceDTO.isConnected() + ") was refreshed in screen");
								break;
							}
						}
					}
				}
			}
		}
	};
	
	private boolean isPracticerUpgraded() {
		return upgradeNotified;
	}

	/**
	 * Each call with true sends another "NOTIFICATION_UPGRADED_PRACTICER_EVT" broadcast carrying
	 * the whole account; a false call only clears the flag and sends nothing.
	 */
	private void setPracticerUpgraded(boolean upgradeNotified) {
		this.upgradeNotified = upgradeNotified;
		if (this.upgradeNotified) {
			
			Intent notifyPracticerUpgradedEvent = new Intent();
			notifyPracticerUpgradedEvent.setAction("NOTIFICATION_UPGRADED_PRACTICER_EVT");
			
			NotificationUpgradedPracticerEvent eventParameter = new NotificationUpgradedPracticerEvent(userAccount);
			
			notifyPracticerUpgradedEvent.putExtra("NOTIFICATION_PRACTICER", eventParameter);
			
			sendBroadcast(notifyPracticerUpgradedEvent);
		}
	}

	private void initViews() {
		setContentView(R.layout.practicer_transmitterview);
		// SET HEADER MESSAGE
		headerMessage = (TextView)findViewById(R.id.practiser_transmitter_header_message);
		headerMessage.setTypeface(typeface);
		
		// INIT CONTENTS
		gallery = (Gallery) findViewById(R.id.practicer_transmitter_gallery);
		// The account's resources may mix resource types; refreshGallery keeps only the heart rate
		// devices.
		refreshGallery((List<ResourceDTO>)userAccount.getPersonalResources());
	}
	
	/**
	 * Periodically requests the status of each displayed device.
	 */
	private TimerTask refreshTask = new TimerTask() {
		
		@Override
		public void run() {
		
			if (adapter != null) {
				List<HeartRateDeviceDTO> contents = adapter.getContents();
				if (contents != null) {
					for (HeartRateDeviceDTO heartRateDeviceDTO : contents) {
						// Devices without an address are skipped, since the status request needs
						// one.
						if (heartRateDeviceDTO.getAddress() != null) {
							Message message = new Message();
							message.obj = heartRateDeviceDTO;
							message.what = 0;
							statusHandler.sendMessage(message);
						}
					}
				}
			}
		}
	};
	
	private void startStatusPolling() {
		// Each 30 seconds, we refresh the heart rate device list for the configured user account regarding connection and battery information
		timer.schedule(refreshTask, 1, 30000);
	}
	
	/**
	 * Created as a field initializer, so it binds to the looper of the thread constructing the
	 * activity.
	 */
	private Handler statusHandler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				if (msg.obj != null) {
					try {
						HeartRateDeviceDTO heartRateDeviceDTO = (HeartRateDeviceDTO)msg.obj;
						// The returned device is discarded here; the display changes only when
						// deviceStatusReceiver gets a matching broadcast.
						heartRateDeviceService.getHeartRateDevice(heartRateDeviceDTO.getAddress());
						Log.d(LOG_TAG, "Request about current status for device (" + heartRateDeviceDTO.getAddress() + ") is sended");
					} catch (NotSupportedDeviceException nsde) {
						
					}
				}
			}
		}
	};
	
	/**
	 * Picks the header text from the device count: 0 gives the none message, exactly 1 the one
	 * message, 2 or more the many message; for example 3 devices select the many message.
	 */
	private void updateHeaderMessage() {
		int headerMessageLabelResID = R.string.practicer_accessories_message_nonetransmitter_header;
		if (adapter.getCount() > 0 && adapter.getCount() < 2) {
			headerMessageLabelResID = R.string.practicer_accessories_message_onetransmitter_header;
		} else if (adapter.getCount() >= 2) {
			headerMessageLabelResID = R.string.practicer_accessories_message_manytransmitters_header;		
		}
		headerMessage.setText(headerMessageLabelResID);
	}
	
	/**
	 * A null collection yields an empty adapter and the none header; non-device resources are
	 * filtered out.
	 */
	private void refreshGallery(Collection<ResourceDTO> contents) {
		
		List<HeartRateDeviceDTO> heartRateDevices = new LinkedList<HeartRateDeviceDTO>();
		if (contents != null) {
			for (ResourceDTO resourceDTO : contents) {
				if (resourceDTO instanceof HeartRateDeviceDTO) {
					heartRateDevices.add((HeartRateDeviceDTO)resourceDTO);
				}
			}
		}
		// The adapter holds the same DTO objects as the account's resources, so status updates
		// made through the adapter also change the account's objects.
		adapter = new ShowArrayAdapter(this, R.layout.transmitter_entry_preview, heartRateDevices);
		gallery.setAdapter(adapter);
		// Pre-selects just left of the middle: 5 devices give center 2 and select index 1, 2
		// devices select index 0, and 0 or 1 device leave the default selection.
		int center = heartRateDevices.size() / 2;
		if (center > 0) {
			gallery.setSelection(center - 1);
		}
		// Must follow the adapter assignment because the header depends on the new adapter's
		// count.
		updateHeaderMessage();
	}
	
	/**
	 * Adapter showing each HeartRateDevice configured for the user profile.
	 *
	 */
	class ShowArrayAdapter extends BaseAdapter {
	
		private List<HeartRateDeviceDTO> contents;
		private final PracticerUpdateTransmitterActivity activity;
		private int layoutResId;
		
		
		public ShowArrayAdapter(PracticerUpdateTransmitterActivity activity, int layoutResId, List<HeartRateDeviceDTO> contents) {
			super();
			this.activity = activity;
			this.layoutResId = layoutResId;
			this.contents = contents; 
		}
		
		public List<HeartRateDeviceDTO> getContents() {
			return contents;
		}
	
		public int getCount() {
			return contents.size();
		}
	
		/**
		 * Returns the position itself, not the DTO; callers needing the device use getContents or
		 * the view tag.
		 */
		public Object getItem(int pos) {
			return pos;
		}
	
		public long getItemId(int pos) {
			return pos;
		}
	
		public View getView(int pos, View inView, ViewGroup parent) {
			//inView is ignored here: a new view is inflated for each entry.
			View summaryVisu = activity.getLayoutInflater().inflate(layoutResId, parent, false);
			final HeartRateDeviceDTO dto = contents.get(pos);
			if (summaryVisu != null) {
				
				
				TextView entryLabel = (TextView)summaryVisu.findViewById(R.id.transmitterEntryLabel);
				entryLabel.setTypeface(typeface);
				// Falls back to the device name when no user label is set.
				if (dto.getLabel() != null) {
					entryLabel.setText(dto.getLabel());
				} else {
					entryLabel.setText(dto.getName());
				}

				
				ColoredBackgroundTextView modifyButton = (ColoredBackgroundTextView) summaryVisu.findViewById(R.id.transmitterModifyButton);
				modifyButton.setTypeface(typeface);
				// A zero or negative number leaves the button with the layout's default text.
				if (dto.getNumber() > 0) {
					modifyButton.setText(String.valueOf(dto.getNumber()));
				}
				
				int drawResID = ColorSelectorConstants.getDrawableIDByColorID(dto.getResourceColorId());
				// The background changes only when the color id maps to a positive drawable id.
				if (drawResID > 0) {
					
					modifyButton.setBackgroundDrawable(getResources().getDrawable(drawResID));
				}
				bindDeviceView(dto, summaryVisu);
				View.OnClickListener onClickListener= new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The dialog uses the parent activity as context and as listener; the cast
						// means clicking fails with ClassCastException unless the parent
						// implements HeartRateDeviceAddDeleteListener.
						android.app.Dialog heartRateDeviceDialogConfiguration = HeartRateDialogBuilder.buildHeartRateDeviceConfigurationDialog(activity.getParent(), dto, (HeartRateDeviceAddDeleteListener)activity.getParent(), false, true);
						heartRateDeviceDialogConfiguration.show();
					}
				};
				entryLabel.setOnClickListener(onClickListener);
				modifyButton.setOnClickListener(onClickListener);
				// Tagging the view with its DTO is what lets refreshDeviceView find it with
				// findViewWithTag.
				summaryVisu.setTag(dto);

			}
			return summaryVisu;
		}
	}

	/**
	 * Adds the given heart rate device to the practicer resources, or updates it when already present.
	 */
	public void addDevice(HeartRateDeviceDTO heartRateDeviceDTO) {
		
		if (heartRateDeviceDTO != null) {
			// A missing resource collection is replaced by an empty list so contains and add below
			// work.
			if (userAccount.getPersonalResources() == null) {
				userAccount.setPersonalResources(new LinkedList<ResourceDTO>());
			}
			List<ResourceDTO> personalResources = (List<ResourceDTO>)userAccount.getPersonalResources();
			// Presence is decided by the DTO's equals; an equal device goes through updateDevice,
			// which replaces it instead of adding a duplicate.
			boolean addNewTransmitter = !personalResources.contains(heartRateDeviceDTO);
			if (addNewTransmitter) {
				personalResources.add(heartRateDeviceDTO);
				// The account is persisted before the event broadcast and the gallery rebuild.
				practicerProfilService.updatePracticer(userAccount, null, this);
				setPracticerUpgraded(true);
				// REFRESH the GALLERY
				refreshGallery(personalResources);
			} else {
				updateDevice(heartRateDeviceDTO);
			}
			prepareResult(Activity.RESULT_OK);
		}
	}

	/**
	 * Removes the given heart rate device from the practicer resources.
	 */
	public void deleteDevice(HeartRateDeviceDTO heartRateDeviceDTO) {
		
		if (heartRateDeviceDTO != null) {

			Collection<ResourceDTO> personalResources = userAccount.getPersonalResources();
			// remove returns false when no equal device is present; then nothing is persisted,
			// broadcast or written to the intent.
			if (personalResources.remove(heartRateDeviceDTO)) {
				practicerProfilService.updatePracticer(userAccount, null, this);
				// SET UPGRADE PRACTICER BOOLEAN
				setPracticerUpgraded(true);
				// REFRESH the GALLERY
				refreshGallery((List<ResourceDTO>)userAccount.getPersonalResources());
				prepareResult(Activity.RESULT_OK);
			}
		}
	}
	
	private void refreshDeviceView(HeartRateDeviceDTO heartRateDeviceDTO) {
		
		// Returns null when the gallery currently has no view tagged with an equal DTO, for
		// example when that entry has no child view; then nothing is redrawn.
		View heartRateDeviceView = gallery.findViewWithTag(heartRateDeviceDTO);
		if (heartRateDeviceView != null) {
			heartRateDeviceView.post(new UIThreadDeviceViewRefresh(heartRateDeviceDTO, heartRateDeviceView));   
		}
	}
	
	/**
	 * Carries the DTO and view captured at posting time so the rebind runs later from the view's
	 * message queue.
	 */
	class UIThreadDeviceViewRefresh implements Runnable {
		
		private HeartRateDeviceDTO device;
		private View view;
		public UIThreadDeviceViewRefresh(HeartRateDeviceDTO device, View view) {
			this.device = device;
			this.view = view;
		}

		public void run() {
			
			bindDeviceView(device, view);
		}
	}
	
	private void bindDeviceView(HeartRateDeviceDTO device, View view) {
		
		TextView connected = (TextView)view.findViewById(R.id.connected_label);
		connected.setTypeface(typeface);
		ImageView connectedIcon = (ImageView)view.findViewById(R.id.connected_icon);
		connected.setTypeface(typeface);
		// A disconnected device gets a color resource as its icon drawable instead of the
		// connected icon.
		if (device.isConnected()) {
			connected.setText(getResources().getString(R.string.practicer_heart_rate_description_active_connection_label));
			connectedIcon.setImageResource(R.drawable.connected_device_ico);
		} else {
			connected.setText(getResources().getString(R.string.practicer_heart_rate_description_inactive_connection_label));
			connectedIcon.setImageDrawable(getResources().getDrawable(R.color.transmitter_search_icon_shape));
		}
		
		TextView battery = (TextView)view.findViewById(R.id.battery_label);
		battery.setTypeface(typeface);
		ImageView batteryIcon = (ImageView)view.findViewById(R.id.battery_icon);
		connected.setTypeface(typeface);	
		
		// A device with no known battery level shows the unknown level's label and icon.
		BatteryLevel batteryLevel = device.getBatteryLevel() == null ? new UnkwonBatteryLevel() : device.getBatteryLevel();
		
		battery.setText(getResources().getString(batteryLevel.getResourceLabelId()));
		batteryIcon.setImageResource(batteryLevel.getResourceIconId());
	}
	
	/**
	 * Delegates only to updateDevice, so unlike addDevice a device not already in the resources is
	 * not added here.
	 */
	public void notifyAddDevice(HeartRateDeviceDTO heartRateDeviceDTO) {
		
		// CHECK FOR UPDATING PART
		updateDevice(heartRateDeviceDTO);
		
	}
	
	public void notifydeleteDevice(HeartRateDeviceDTO heartRateDeviceDTO) {
		deleteDevice(heartRateDeviceDTO);
	}
	
	/**
	 * Update a heart rate device to the Evolving resources list le corresponding to configured practicer
	 * @param heartRateDeviceDTO le device to update
	 */
	private void updateDevice(HeartRateDeviceDTO heartRateDeviceDTO) {

		// Replacement removes the equal stored DTO and appends the given one, so it moves to the
		// end: resources [A, B, C] with B updated become [A, C, B'].
		if (heartRateDeviceDTO != null) {
			int rank = -1;
			boolean transmitterFound = false;
			Collection<ResourceDTO> personalResources = userAccount.getPersonalResources();
			for (ResourceDTO resourceDTO : personalResources) {
				rank++;
				if (resourceDTO instanceof HeartRateDeviceDTO) {
					HeartRateDeviceDTO heartRateDeviceDTOFound = (HeartRateDeviceDTO)resourceDTO;
					if (heartRateDeviceDTOFound.equals(heartRateDeviceDTO)) {
						// Modifying the collection inside the for-each is followed at once by
						// break, so the iterator never advances after the change and no
						// ConcurrentModificationException is raised.
						personalResources.remove(heartRateDeviceDTOFound);
						personalResources.add(heartRateDeviceDTO);
						transmitterFound = true;
						break;
					}
				}
			}
			if (transmitterFound) {
				practicerProfilService.updatePracticer(userAccount, null, this);
				// SET UPGRADE PRACTICER BOOLEAN
				setPracticerUpgraded(true);
				// REFRESH the GALLERY
				refreshGallery(personalResources);
			}
			// The intent is rebuilt even when no matching device was found, in which case nothing
			// else happens.
			prepareResult(Activity.RESULT_OK);
		}
	}
	
	@Override
	protected void onDestroy() {
		// Same context as the registration, so the receiver stops receiving once the activity is
		// destroyed.
		getApplicationContext().unregisterReceiver(deviceStatusReceiver);
		Log.d(LOG_TAG, "DeviceStatusReceiver listener is unregistered");
		// Stops future refreshTask runs.
		timer.cancel();
		Log.d(LOG_TAG, "Device status requesting is stopped");
		super.onDestroy();
	}
}
