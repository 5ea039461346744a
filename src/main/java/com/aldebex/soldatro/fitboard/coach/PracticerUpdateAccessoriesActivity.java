/*
 * Lets a practicer's heart-rate transmitters be edited in a single tab, and runs the Bluetooth
 * scan-and-pair flow that feeds that tab. onCreate reads the practicer and coach accounts from the
 * extras, registers the bond-state and upgrade-notification receivers, and builds the views. The
 * add button registers deviceScanReceiver, makes sure the adapter is on and starts discovery. When
 * discovery ends, devices not already known are offered in a selection dialog. The choice comes
 * back through notifyDeviceChange, which pairs or confirms the device, while additions and
 * removals arrive through notifyAddDevice and notifydeleteDevice and are passed on to the tab's
 * activity. The subjectUpdated flag is the shared state that the parent tab observer reads and
 * that goes into the result intent.
 */
package com.aldebex.soldatro.fitboard.coach;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TabActivity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;
import android.widget.Toast;

import com.aldebex.soldatro.fitboard.Factory;
import com.aldebex.soldatro.fitboard.coach.business.utils.BatteryLevelHelper;
import com.aldebex.soldatro.fitboard.coach.devices.widget.HeartRateDeviceAddDeleteListener;
import com.aldebex.soldatro.fitboard.coach.devices.widget.HeartRateDeviceHandler;
import com.aldebex.soldatro.fitboard.coach.devices.widget.HeartRateDeviceSelectedListener;
import com.aldebex.soldatro.fitboard.coach.technical.persist.UserAccountPersistenceService;
import com.aldebex.soldatro.fitboard.coach.utils.TypeFaceHelper;
import com.aldebex.soldatro.fitboard.coach.widget.CoachUserHelper;
import com.aldebex.soldatro.fitboard.coach.widget.DialogBuilder;
import com.aldebex.soldatro.fitboard.coach.widget.HeartRateDialogBuilder;
import com.aldebex.soldatro.fitboard.core.bo.environment.EquipmentKindDTO;
import com.aldebex.soldatro.fitboard.core.bo.environment.HeartRateDeviceDTO;
import com.aldebex.soldatro.fitboard.core.bo.environment.ResourceDTO;
import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;
import com.aldebex.soldatro.fitboard.core.events.NotificationUpgradedPracticerEvent;
import com.aldebex.soldatro.fitboard.devices.DeviceServiceFactory;
import com.aldebex.soldatro.fitboard.devices.HeartRateDevice;
import com.aldebex.soldatro.fitboard.devices.business.HeartRateDeviceService;
import com.aldebex.soldatro.fitboard.devices.business.NotSupportedDeviceException;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import unnamed.ExtraKeys;
import unnamed.SyncPreferences;

/**
 * Serves as the parent's TabChangedObserver and as the add/delete and selection listener for the
 * device dialogs. The casts in notifyAddDevice and notifydeleteDevice require the current tab to
 * be a PracticerUpdateTransmitterActivity.
 */
public class PracticerUpdateAccessoriesActivity extends TabActivity implements TabChangedObserver, HeartRateDeviceAddDeleteListener, HeartRateDeviceSelectedListener
 {
	private UserAccountPersistenceService userAccountPersistence;
	/**
	 * Practicer being edited. It is put into every tab intent and the result intent, and
	 * notifyPreviousTabContentsUpdated replaces it with the stored copy when one is found.
	 */
	private UserAccountDTO userAccount;
	/**
	 * Coach shown in the header. It comes from the extras, or else is loaded in onCreate by the
	 * account id saved in the account settings preferences.
	 */
	private UserAccountDTO coachAccount;
	private CoachUserHelper coachUserHelper;
	private Typeface typeface;
	private Resources resources;
	private TabHost tabHost;
	private Button addTransmitterButton;
	private HeartRateDeviceService heartRateDeviceService;
	/**
	 * Progress dialog built once in onCreate and reused by every scan. It is shown when discovery
	 * starts and cancelled by deviceScanReceiver on the finish or not-supported broadcast.
	 */
	private Dialog searchDevicesDialog;
	/**
	 * Set to true when a device is added or removed, when an upgrade notification matches this
	 * practicer, or when another tab reports an update. No code here ever sets it back to false.
	 */
	private boolean subjectUpdated = false;

	private int toastDuration = Toast.LENGTH_LONG;
	
	/**
	 * Inflates a tab indicator, labels it with the shared typeface, attaches both accounts to the
	 * content intent, and adds the tab to the host with the label as its tag. A null label keeps
	 * the layout's default title text but is still passed to newTabSpec as the tag.
	 */
	private TabSpec createTabSpec(TabHost tabHost, String label, Intent contentIntent, boolean firstTab)
	{
		TabSpec tabSpec = null;
		// The first tab gets its own indicator layout; every other tab shares the general one.
		int indicatorLayoutId = firstTab ? R.layout.accessories_firsttab_indicator : R.layout.accessories_tab_indicator;
		View indicatorView = LayoutInflater.from(this).inflate(indicatorLayoutId , getTabWidget(), false);
		TextView indicatorTitle = (TextView) indicatorView.findViewById(R.id.title);
		if(label != null)
		{
			indicatorTitle.setText(label);	
		}
		indicatorTitle.setTypeface(typeface);
		// Put under the same key as any account the caller already set, so the tab always receives
		// the current userAccount.
		contentIntent.putExtra(UserAccountDTO.class.getName(), userAccount);
		contentIntent.putExtra(ExtraKeys.coachUserAccountKey, coachAccount);
		tabSpec = tabHost.newTabSpec(label).setIndicator(indicatorView).setContent(contentIntent);
		tabHost.addTab(tabSpec);
		return tabSpec;
	}

	/**
	 * Rebuilds the whole content: layout, coach header, button listeners and tabs. It runs from
	 * onCreate and again after another tab reports an update, so each call replaces the earlier
	 * listeners and tabs instead of adding to them.
	 */
	private void setupViews() {
    	setContentView(R.layout.practicer_tab_accessories_view);
    	coachUserHelper.setIconLevel(1);
    	coachUserHelper.initContents();

		addTransmitterButton = (Button) findViewById(R.id.add_transmitter_button);
		addTransmitterButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				//Drop the current focus, if any
				View focusedView = getWindow().getCurrentFocus();
				if(focusedView != null)
				{
					focusedView.clearFocus();
				}

				final Resources res = getResources();
				//Let's search for the device
				IntentFilter deviceFound = new IntentFilter("DEVICE_FOUND");
				// The same receiver is registered once for each of the three actions. A single
				// unregisterReceiver call removes it for all of them, which is why each exit path
				// below unregisters only once.
				registerReceiver(deviceScanReceiver, deviceFound);
				
				IntentFilter scanFinished = new IntentFilter("DEVICE_DISCOVERY_FINISHED");
				registerReceiver(deviceScanReceiver, scanFinished);
				
				IntentFilter bluetoothNotSupported = new IntentFilter("BLUETOOTH_NOT_SUPPORTED");
				registerReceiver(deviceScanReceiver, bluetoothNotSupported);
				
		    	final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		    	// With no default adapter the device has no Bluetooth. No scan can report back, so
		    	// the receiver is dropped at once.
		    	if(adapter == null)
		    	{
		    		Toast errorToast = Toast.makeText(PracticerUpdateAccessoriesActivity.this, R.string.practicer_heart_rate_bluetooth_notsupported_message, toastDuration);
		    		errorToast.show();
		    		unregisterReceiver(deviceScanReceiver);
		    	}
		    	else
		    	{
		    		// The adapter exists but is off, so the user is asked before it is turned on.
		    		// Only the accept button goes on to scan.
		    		if(!adapter.isEnabled())
		    		{
		    			AlertDialog bluetoothDialogBuilder = DialogBuilder.buildCustomizedInfoDialog(res.getString(R.string.practicer_heart_rate_enable_bluetooth_dialog_title),
				    				res.getString(R.string.practicer_heart_rate_enable_bluetooth_message), PracticerUpdateAccessoriesActivity.this);
		    				bluetoothDialogBuilder.setIcon(R.drawable.ic_dialog_alert);
		    				bluetoothDialogBuilder.setButton(String.format(res.getString(R.string.practicer_heart_rate_enable_bluetooth_accept_button)), new DialogInterface.OnClickListener() {
		    					public void onClick(DialogInterface dialog, int id) {
		    	    		    	int enableAttempt = 0;
		    	    		    	boolean bluetoothEnabled = false;
		    	    		    	dialog.cancel();
		    	    		    	adapter.enable();
		    	    		    	// Busy-wait until the adapter reports it is enabled or the attempts run out
		    	    				while(!bluetoothEnabled && enableAttempt < 100)
		    	    				{
		    	    					bluetoothEnabled = adapter.isEnabled();
		    	    					enableAttempt++;
		    	    					// enable() is asynchronous: give the adapter up to 3 s to come on
		    	    					if(!bluetoothEnabled) SystemClock.sleep(30);
		    	    				}
		    	    								    	    				
		    	    				// Still off after the last attempt: the error is shown and the
		    	    				// receiver dropped, because discovery never starts on this
		    	    				// path.
		    	    				if(!bluetoothEnabled)
		    	    				{
		    	    		    		Dialog errorDialog = DialogBuilder.buildCustomizedErrorDialog(res.getString(R.string.practicer_heart_rate_enable_bluetooth_dialog_title),
		    	    		    				res.getString(R.string.practicer_heart_rate_enable_bluetooth_error_message), PracticerUpdateAccessoriesActivity.this);
		    	    		    		errorDialog.show();
		    	    		    		unregisterReceiver(deviceScanReceiver);
		    	    				}
		    	    				else
		    	    				{
		    	    					// On this path the progress dialog is shown before
		    	    					// discovery starts; when Bluetooth was already on,
		    	    					// discovery is started first.
		    	    					searchDevicesDialog.show();
		    	    					heartRateDeviceService.startDiscoveryBluetoothDevices();	    	    					
		    	    				}
		    						
		    					}
		    				});
		    				// Declining drops the receiver registered on the click, so no scan
		    				// broadcast reaches it afterwards.
		    				bluetoothDialogBuilder.setButton2(String.format(res.getString(R.string.practicer_heart_rate_enable_bluetooth_cancel_button)), new DialogInterface.OnClickListener() {
		    					public void onClick(DialogInterface dialog, int id) {
		    						unregisterReceiver(deviceScanReceiver);
		    	    	    		dialog.cancel();    	    	    		    	    	    		   	    	    		
		    					}
		    				});
		    				
		    				bluetoothDialogBuilder.show();
		    		}
		    		else
		    		{
	    				// Bluetooth was already on, so the scan starts without a prompt.
	    				heartRateDeviceService.startDiscoveryBluetoothDevices();
	    				searchDevicesDialog.show();		    			
		    		}
		    	}
				
			}
		});
		
		Button goStoreButton = (Button) findViewById(R.id.go_shop_button);
		goStoreButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Opens the store address from the string resources in whatever app handles
				// ACTION_VIEW for that URI.
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(resources.getString(R.string.soldatro_store_uri)));
				startActivity(intent);				
			}
		});
		
		tabHost = getTabHost();
		// Resets to the first tab and removes the old ones, so a repeated setupViews call still
		// ends with one tab.
		tabHost.setCurrentTab(0);
		tabHost.clearAllTabs();
		
		// Only the transmitter list tab is created; the listener methods below cast the current
		// tab's activity to this class.
		Intent transmitterIntent = new Intent(this, PracticerUpdateTransmitterActivity.class);
		transmitterIntent.putExtra(UserAccountDTO.class.getName(), userAccount);
		// A tab asked for again with this flag restarts with the account given here
		transmitterIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		
		// This label also becomes the tab tag that notifyAddDevice and notifydeleteDevice look up
		// through getCurrentTabTag.
		String label =  resources.getString(R.string.practicer_accessories_base_title);
		createTabSpec(tabHost, label, transmitterIntent, true);
	}
	
	/**
	 * Builds an intent with the current practicer and an updated flag, and stores it with
	 * setIntent. The flag is true if this activity's flag is set or if the parent
	 * TabChangeObservable reports that the subject changed during a tab switch.
	 */
	private void prepareResultIntent(int resultCanceled)
	{
    	Intent resultIntent = new Intent();
		resultIntent.putExtra(UserAccountDTO.class.getName(), userAccount);
		boolean updatedData = isSubjectUpdated();
		if(getParent() instanceof TabChangeObservable)
		{
		    TabChangeObservable parentObserver = (TabChangeObservable)getParent();
		    if(parentObserver.isSubjectWasUpdatedDuringTabSwitch())
		    {
		    	updatedData = true;
		    }
		}
		resultIntent.putExtra(ExtraKeys.updatedPracticerAccountKey, updatedData);    	
    	setIntent(resultIntent);		
	}
	
	
	/**
	 * Collects the devices reported during one scan and, on the finish broadcast, offers them for
	 * selection.
	 */
	private BroadcastReceiver deviceScanReceiver = new BroadcastReceiver() {
	     // Devices found in the current scan: one entry per equal device, and none equal to a
	     // resource the practicer already owns.
	     private List<HeartRateDeviceDTO> foundDevices = new LinkedList<HeartRateDeviceDTO>();
	     
		 public void onReceive(Context context, Intent intent) {
		      String action = intent.getAction();
		      if(action.equals("DEVICE_FOUND"))
		      {
		    	  // A DEVICE_FOUND broadcast without a DEVICE_INFO parcel is ignored.
		    	  HeartRateDevice device = (HeartRateDevice) intent.getParcelableExtra("DEVICE_INFO");
	    		  if(device != null)
	    		  {
	    			  HeartRateDeviceDTO deviceToAdd = new HeartRateDeviceDTO();
	    			  deviceToAdd.setName(device.getName());
	    			  deviceToAdd.setAddress(device.getAddress());
	
	    			  // Skips a device if an equal entry was already collected in this scan, for
	    			  // example the same transmitter reported twice.
	    			  boolean foundOnList = false;
	    			  Iterator<HeartRateDeviceDTO> it = foundDevices.iterator();
	    			  while(it.hasNext() && !foundOnList)
	    			  {
	    				  HeartRateDeviceDTO deviceTmp = it.next();
	    				  if(deviceTmp.equals(deviceToAdd))
	    				  {
	    					  foundOnList = true;
	    				  }
	    			  }

	    			  // Also skips devices equal to one of the practicer's personal resources, so
	    			  // transmitters already owned are not offered again. A null or empty resource
	    			  // list skips this check.
	    			  boolean foundOnPracticer = false;
	    			  Collection<ResourceDTO> resources = userAccount.getPersonalResources();
	    			  if(resources != null && !resources.isEmpty())
	    			  {
	    			     Iterator<ResourceDTO> it2 = resources.iterator();
	    			     while(it2.hasNext() && !foundOnPracticer)
	    			     {
	    				    ResourceDTO deviceTmp = it2.next();
	    				    if(deviceTmp.equals(deviceToAdd))
	    				    {
	    					   foundOnPracticer = true;
	    				    }	    		    		  
	    			     }	    				  
	    			  }

	    			  if(!foundOnList && !foundOnPracticer)
	    			  {
	    				  foundDevices.add(deviceToAdd);
	    			  }    			        		
	    		  }
		      }
		      else if(action.equals("DEVICE_DISCOVERY_FINISHED"))
		      {
		    	  // The scan is over, so the progress dialog closes and the receiver stops
		    	  // listening before any result is shown.
		    	  searchDevicesDialog.cancel();
		    	  unregisterReceiver(deviceScanReceiver);
		    	  final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		    	  if(adapter == null)
		    	  {
		    		  Toast errorToast = Toast.makeText(PracticerUpdateAccessoriesActivity.this, R.string.practicer_heart_rate_bluetooth_notsupported_message, toastDuration);
		    		  errorToast.show();
		    	  }
		    	  else
		    	  {
		    		  // Stops any discovery that is still running before the result dialog
		    		  // appears.
		    		  adapter.cancelDiscovery();
		  			
		    		  if(foundDevices.size() > 0)
		    		  {
		    			  // The handler gets this activity and the found list, and setToClose
		    			  // gives it the dialog that it closes.
		    			  HeartRateDeviceHandler heartRateDeviceHandler = new HeartRateDeviceHandler(PracticerUpdateAccessoriesActivity.this, foundDevices);		    			  
		    			  AlertDialog builderDialog = HeartRateDialogBuilder.buildSelectDeviceDialog(
		    					  resources.getString(R.string.practicer_detected_accessory_to_pair_title), 
		    					  PracticerUpdateAccessoriesActivity.this, heartRateDeviceHandler, foundDevices);
		    			  heartRateDeviceHandler.setToClose(builderDialog);
		    			  builderDialog.show();		    			
		    		  }
		    		  else
		    		  {
		    			  Dialog alertDialog = DialogBuilder.buildCustomizedInfoDialog(
		    					  resources.getString(R.string.practicer_heart_rate_auto_connect_dialog_title), 
		    					  resources.getString(R.string.practicer_heart_rate_nodevice_message), 		    					  
		    					  PracticerUpdateAccessoriesActivity.this);
		    			  alertDialog.show();
		    		  }		    		  
		    	  }
		    	  // A new list is used instead of clear(), because the handler and the dialog keep
		    	  // a reference to the old one. Each later scan starts empty either way.
		    	  foundDevices = new LinkedList<HeartRateDeviceDTO>();
		      }
		      else if(action.equals("BLUETOOTH_NOT_SUPPORTED"))
		      {
		    	  // Cancels the progress dialog only if it is on screen.
		    	  if(searchDevicesDialog.isShowing())
		    	  {
		    		  searchDevicesDialog.cancel();
		    	  }
		    	  unregisterReceiver(deviceScanReceiver);

			      Toast errorToast = Toast.makeText(PracticerUpdateAccessoriesActivity.this, R.string.practicer_heart_rate_bluetooth_notsupported_message, toastDuration);
			      errorToast.show();
		      }
		 }
	};
	 
	private boolean isSubjectUpdated() {
			return subjectUpdated;
	}
	 
	/**
	 * Registered for the whole life of the activity. When any device becomes bonded, it builds the
	 * DTO through the heart-rate service and shows the auto-connect dialog for it.
	 */
	private BroadcastReceiver bondStateReceiver = new BroadcastReceiver() {
			public void onReceive(Context context, Intent intent) {
				if (intent != null
						&& intent.getAction().equals(
								BluetoothDevice.ACTION_BOND_STATE_CHANGED)) {
					int bondState = intent.getIntExtra(
						BluetoothDevice.EXTRA_BOND_STATE,
							BluetoothDevice.BOND_NONE);
					
					if(bondState == BluetoothDevice.BOND_BONDED)
					{
	    		    	  BluetoothDevice device = (BluetoothDevice) intent
	    		    			  .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
	    		    	  if (device != null) {
	    		    		 
	    		    		  HeartRateDeviceDTO foundDevice = toHeartRateDeviceDto(device);
	    		    		  
								Dialog builderDialog = HeartRateDialogBuilder
										.buildHeartRateAutoConnectSuccededDialog(
												PracticerUpdateAccessoriesActivity.this,
												foundDevice, 												
												PracticerUpdateAccessoriesActivity.this, true);
								
					    		 builderDialog.show();
	    		    	  }
	    		      }			
					

				}
			}
		};
    
    /**
     * Converts a Bluetooth device into a DTO, using the service's heart-rate device for the same
     * address. It returns null when the input is null, when the service throws
     * NotSupportedDeviceException, or when no device is returned.
     */
    private HeartRateDeviceDTO toHeartRateDeviceDto(BluetoothDevice bluetoothDevice)
    {
    	HeartRateDeviceDTO foundDevice = null;
    	if(bluetoothDevice != null)
    	{   
    		HeartRateDevice connectedDevice = null;
    		try {
				connectedDevice = heartRateDeviceService.getHeartRateDevice(bluetoothDevice.getAddress());
			} catch (NotSupportedDeviceException e) {
				e.printStackTrace();
			}
			
			if(connectedDevice != null)
			{
			   foundDevice = new HeartRateDeviceDTO();
			   // The kind's label and description both take the device name.
			   EquipmentKindDTO kind = new EquipmentKindDTO(); 
			   kind.setLabel(connectedDevice.getName());
			   kind.setDescribe(connectedDevice.getName());

			   foundDevice.setName(connectedDevice.getName());
			   foundDevice.setAddress(connectedDevice.getAddress());
			   foundDevice.setConnected(connectedDevice.isConnected());
			   foundDevice.setKind(kind);
			   // BatteryLevelHelper maps the raw battery reading from the device.
			   foundDevice.setBatteryLevel(BatteryLevelHelper.getBatteryLevel(connectedDevice.getBatteryLevel()));
			} 	    				    			    			
		}
    	return foundDevice;  	
    }	 
	// Marks the subject as updated when an upgrade notification concerns this practicer
	private BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
		 // Compares the practicer in the NOTIFICATION_PRACTICER extra with userAccount using
		 // equals. Only the flag changes; the views and result intent stay as they are.
		 public void onReceive(Context context, Intent intent) {
			 NotificationUpgradedPracticerEvent event = (NotificationUpgradedPracticerEvent)intent.getParcelableExtra("NOTIFICATION_PRACTICER");
			 if(userAccount.equals(event.getPracticer()))
			 {
				 setSubjectUpdated(true);
			 }
		}
	};
	
	/**
	 * bondStateReceiver and notificationReceiver, both registered in onCreate, are removed here
	 * before super.onDestroy().
	 */
	@Override
	protected void onDestroy() {
		try {
			unregisterReceiver(deviceScanReceiver);
		} catch (IllegalArgumentException e) {
			// Not registered when no scan is running
		}
		if(bondStateReceiver != null)
		{
			unregisterReceiver(bondStateReceiver);		
		}
		unregisterReceiver(notificationReceiver);	    	
		super.onDestroy();
	}

	/**
	 * The accounts, services, typeface and search dialog must all exist before setupViews, whose
	 * listeners and tabs use them. requestWindowFeature must come before the setContentView call
	 * inside setupViews.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
		resources = getResources();
	    Bundle extras = getIntent().getExtras();
		if(extras != null)
		{
			userAccount = (UserAccountDTO)extras.getSerializable(UserAccountDTO.class.getName());
			coachAccount = (UserAccountDTO)extras.getSerializable(ExtraKeys.coachUserAccountKey);
			String parentTabTagName = extras.getString(ExtraKeys.tabObserverTagNameKey);
			// Registers with the parent only when the tag is non-empty and the parent is a
			// TabChangeObservable; otherwise no tab-switch notice reaches this activity.
			if(parentTabTagName != null && !parentTabTagName.equals("") && getParent() instanceof TabChangeObservable)
			{
			   ((TabChangeObservable)getParent()).addObserver(this, parentTabTagName);			   
			}
		}

		userAccountPersistence = Factory.getUserAccountPersistenceService(PracticerUpdateAccessoriesActivity.this);
		// When the extras hold no coach, the coach profile service loads one by the saved
		// referential account id.
		if(coachAccount == null)
		{
		   SharedPreferences prefs = getSharedPreferences(SyncPreferences.fitboardAccountSettingsName, Context.MODE_PRIVATE); 
		   coachAccount = Factory.getCoachProfileService(userAccountPersistence, getApplicationContext())
				   .getCoachAccount(prefs.getString(SyncPreferences.REFERENTIAL_USER_ACCOUNT_ID_PREFERENCE_NAME, ""));
		}
	    coachUserHelper = new CoachUserHelper(this, coachAccount);
		typeface = TypeFaceHelper.getCoconFont(PracticerUpdateAccessoriesActivity.this);
		searchDevicesDialog = HeartRateDialogBuilder.buildHeartRateSearchDevicesDialog(PracticerUpdateAccessoriesActivity.this);
		heartRateDeviceService = DeviceServiceFactory.getHeartRateDeviceService(PracticerUpdateAccessoriesActivity.this);
		
		//Listen for bond state changes
	    IntentFilter intent = new IntentFilter( BluetoothDevice.ACTION_BOND_STATE_CHANGED );
	    // Bond changes for any device are heard from here until onDestroy, including bonds started
	    // by pairDevice.
	    registerReceiver(bondStateReceiver, intent);
		
	    IntentFilter updateNotificationFilter = new IntentFilter("NOTIFICATION_UPGRADED_PRACTICER_EVT");
		registerReceiver(notificationReceiver, updateNotificationFilter);
		setupViews();
	}
	
	private void setSubjectUpdated(boolean updated) {
		this.subjectUpdated = updated;
	}

	/**
	 * Starts bonding by calling createBond through reflection and returns its boolean result. Any
	 * exception is logged and counts as a failure. Bonding finishes asynchronously, so the later
	 * success arrives through bondStateReceiver.
	 */
	private boolean pairDevice(BluetoothDevice device) {
		boolean isPaired = true;
		if (device != null) {
			try {
				Method uuidMethod = device.getClass().getMethod(
						"createBond");
				isPaired = Boolean.TRUE.equals(uuidMethod.invoke(device));
			} catch (Exception e) {
				Log.e(PracticerUpdateAccessoriesActivity.class.getName(),
						e.getMessage(), e);
				isPaired = false;
			}
		}
		return isPaired;
	}
	
	/**
	 * Passes the finishing child's own intent up as this activity's result, with RESULT_OK, before
	 * the default handling.
	 */
	@Override
	public void finishFromChild(Activity child) {
		setResult(Activity.RESULT_OK, child.getIntent());
		super.finishFromChild(child);
	}

	/**
	 * Called with a device chosen for addition. It forwards the device to the current tab's
	 * transmitter activity, marks the practicer as updated and refreshes the result intent. A null
	 * device does nothing.
	 */
	public void notifyAddDevice(HeartRateDeviceDTO newDevice) {
    	if(newDevice != null)
    	{
            String tabName = getTabHost().getCurrentTabTag();
            Activity currentActivity = getLocalActivityManager().getActivity(tabName);
            setSubjectUpdated(true);
            ((PracticerUpdateTransmitterActivity)currentActivity).addDevice(newDevice);
            if(isSubjectUpdated())
            {
            	prepareResultIntent(Activity.RESULT_OK);
            }    	
    	}		
	}

	/**
	 * The Back key is handed to the tab's activity instead of finishing this one directly.
	 */
	public void onBackPressed() {
		Activity currentActivity = getCurrentActivity();
		currentActivity.onBackPressed();
	}

	/**
	 * Handles a device chosen in the selection dialog. An unbonded device starts pairing, and only
	 * an immediate failure is reported here; the success dialog then comes from bondStateReceiver.
	 * Any other bond state, including bonding in progress, shows the auto-connect dialog at once
	 * with the chosen DTO.
	 */
	public void notifyDeviceChange(HeartRateDeviceDTO selectedDevice) {
    	if(selectedDevice != null)
    	{    		
	    	final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
	    	if(adapter == null)
	    	{
	    		Toast errorToast = Toast.makeText(PracticerUpdateAccessoriesActivity.this, R.string.practicer_heart_rate_bluetooth_notsupported_message, toastDuration);
	    		errorToast.show();
	    	}
	    	else
	    	{
	    		// The device is looked up by the address stored in the DTO.
	    		BluetoothDevice connectionDevice = adapter.getRemoteDevice(selectedDevice.getAddress());
	    		if(connectionDevice.getBondState() == BluetoothDevice.BOND_NONE)
	    		{
		    	    if(!pairDevice(connectionDevice))
		    	    {
		    	    	Dialog errorDialog = DialogBuilder.buildCustomizedErrorDialog(getResources().getString(R.string.practicer_heart_rate_auto_connect_dialog_title), 		    				
		    	    			getResources().getString(R.string.practicer_heart_pairing_error_message), PracticerUpdateAccessoriesActivity.this);
		    	    	errorDialog.show();		    	    	 
		    	    }	    		    	    
	    		}
	    		else
	    		{
					Dialog builderDialog = HeartRateDialogBuilder
						     .buildHeartRateAutoConnectSuccededDialog(
								PracticerUpdateAccessoriesActivity.this,
								selectedDevice, 												
								PracticerUpdateAccessoriesActivity.this, true);
								
		    		builderDialog.show();	    			
	    		}
	    		
	    	}
    	}
	}

	/**
	 * Removal works like notifyAddDevice: the device goes to the current tab's transmitter
	 * activity, the flag is set and the result intent is refreshed. A null device does nothing.
	 */
	public void notifydeleteDevice(HeartRateDeviceDTO oldDevice) {
    	if(oldDevice != null)
    	{
            String tabName = getTabHost().getCurrentTabTag();
            Activity currentActivity = getLocalActivityManager().getActivity(tabName);
            setSubjectUpdated(true);
            ((PracticerUpdateTransmitterActivity)currentActivity).deleteDevice(oldDevice);
            if(isSubjectUpdated())
            {
            	prepareResultIntent(Activity.RESULT_OK);
            }    	
    	}		
	}

	/**
	 * Tells the parent tab host whether this tab changed the practicer.
	 */
	public boolean notifyTabChange() {
		return isSubjectUpdated();
	}

	public void notifyPreviousTabContentsUpdated(boolean updated) {
		// Only ever raises the flag; a false report never clears an earlier update. The practicer
		// that another tab stored is shown again, as the profile tab finds it, and its belt tab
		// restarts with it.
		if(updated)
		{
			this.subjectUpdated = updated;	
			// Looked up by the practicer's device contact id; if no stored practicer is found, the
			// current object is kept.
			UserAccountDTO stored = userAccountPersistence.findPracticer(userAccount.getDeviceContactId());
			userAccount = (stored != null) ? stored : userAccount;
			setupViews();
		}
	}
}
