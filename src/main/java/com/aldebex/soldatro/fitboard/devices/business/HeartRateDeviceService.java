package com.aldebex.soldatro.fitboard.devices.business;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.aldebex.soldatro.fitboard.devices.BatteryLevel;
import com.aldebex.soldatro.fitboard.devices.HeartRateDevice;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

/**
 * Finds the supported heart-rate devices through the phone's Bluetooth adapter, answers their
 * status and runs one monitoring thread per monitored device.
 * <p>
 * Broadcasts: DEVICE_FOUND (extra DEVICE_INFO, a {@link HeartRateDevice}) for each supported
 * device found by a discovery and as the answer to each status request
 * ({@link #getHeartRateDevice(String)}); DEVICE_DISCOVERY_FINISHED at the end of a discovery;
 * BLUETOOTH_NOT_SUPPORTED when the phone has no Bluetooth adapter.
 */
public class HeartRateDeviceService implements Observer {

	private static final String TAG = "HeartRateDeviceService";

	private final Context context;

	/** Running monitoring threads by device address. */
	private final Map<String, PolarHeartRateMonitoringThread> monitorings = new HashMap<String, PolarHeartRateMonitoringThread>();

	/** Battery levels read by the monitoring threads that have ended, by device address. */
	private final Map<String, BatteryLevel> lastBatteryLevels = new HashMap<String, BatteryLevel>();

	private BroadcastReceiver discoveryReceiver;

	/** Finish broadcasts still expected from the discoveries cancelled to start a new one. */
	private int cancelledDiscoveries;

	public HeartRateDeviceService(Context applicationContext) {
		this.context = applicationContext;
	}

	public Context getContext() {
		return context;
	}

	/**
	 * @return true for the names of the devices this layer can read
	 */
	public static boolean isSupported(String deviceName) {
		return deviceName != null
				&& deviceName.toLowerCase().contains(PolarHeartRateMonitoringThread.DEVICE_NAME_KEY.toLowerCase());
	}

	/**
	 * Announces the paired supported devices, then searches the ones around; each supported device
	 * is broadcast as DEVICE_FOUND and the end of the search as DEVICE_DISCOVERY_FINISHED.
	 */
	public void startDiscoveryBluetoothDevices() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter == null) {
			context.sendBroadcast(new Intent("BLUETOOTH_NOT_SUPPORTED"));
			return;
		}
		registerDiscoveryReceiver();
		Set<BluetoothDevice> pairedDevices = adapter.getBondedDevices();
		if (pairedDevices != null) {
			for (BluetoothDevice pairedDevice : pairedDevices) {
				announce(pairedDevice);
			}
		}
		if (adapter.isDiscovering()) {
			synchronized (this) {
				cancelledDiscoveries++;
			}
			if (!adapter.cancelDiscovery()) {
				synchronized (this) {
					cancelledDiscoveries--;
				}
			}
		}
		if (!adapter.startDiscovery()) {
			finishDiscovery();
		}
	}

	private synchronized void registerDiscoveryReceiver() {
		if (discoveryReceiver == null) {
			discoveryReceiver = new BroadcastReceiver() {

				@Override
				public void onReceive(Context receiverContext, Intent intent) {
					if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
						announce((BluetoothDevice) intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE));
					} else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(intent.getAction())) {
						synchronized (HeartRateDeviceService.this) {
							if (cancelledDiscoveries > 0) {
								cancelledDiscoveries--;
								return;
							}
						}
						finishDiscovery();
					}
				}
			};
			IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
			filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
			context.registerReceiver(discoveryReceiver, filter);
		}
	}

	private void finishDiscovery() {
		synchronized (this) {
			if (discoveryReceiver != null) {
				context.unregisterReceiver(discoveryReceiver);
				discoveryReceiver = null;
				cancelledDiscoveries = 0;
			}
		}
		context.sendBroadcast(new Intent("DEVICE_DISCOVERY_FINISHED"));
	}

	private void announce(BluetoothDevice bluetoothDevice) {
		if (bluetoothDevice != null && isSupported(bluetoothDevice.getName())) {
			broadcastDeviceFound(describe(bluetoothDevice));
		}
	}

	private void broadcastDeviceFound(HeartRateDevice device) {
		Intent intent = new Intent("DEVICE_FOUND");
		intent.putExtra("DEVICE_INFO", device);
		context.sendBroadcast(intent);
	}

	/**
	 * The device's status: a monitored device is connected while its socket is; another one can
	 * be reached when it is paired and Bluetooth is on.
	 */
	private synchronized HeartRateDevice describe(BluetoothDevice bluetoothDevice) {
		String address = bluetoothDevice.getAddress();
		PolarHeartRateMonitoringThread monitoring = monitorings.get(address);
		if (monitoring != null) {
			return new HeartRateDevice(bluetoothDevice.getName(), address, monitoring.isLinked(),
					monitoring.getBatteryLevel());
		}
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		boolean reachable = adapter != null && adapter.isEnabled()
				&& bluetoothDevice.getBondState() == BluetoothDevice.BOND_BONDED;
		return new HeartRateDevice(bluetoothDevice.getName(), address, reachable, lastBatteryLevels.get(address));
	}

	/**
	 * Answers the status of a device: it is returned and also broadcast as DEVICE_FOUND.
	 * 
	 * @param address the device's Bluetooth address
	 * @return the device's status
	 * @throws NotSupportedDeviceException when the phone has no Bluetooth, the address is not a
	 *             Bluetooth address or the device is not a supported heart-rate device
	 */
	public HeartRateDevice getHeartRateDevice(String address) throws NotSupportedDeviceException {
		BluetoothDevice bluetoothDevice = findBluetoothDevice(address);
		if (!isSupported(bluetoothDevice.getName())) {
			throw new NotSupportedDeviceException("Not a supported heart rate device: " + bluetoothDevice.getName());
		}
		HeartRateDevice device = describe(bluetoothDevice);
		broadcastDeviceFound(device);
		return device;
	}

	private BluetoothDevice findBluetoothDevice(String address) throws NotSupportedDeviceException {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter == null) {
			throw new NotSupportedDeviceException("Bluetooth is not supported");
		}
		if (address == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
			throw new NotSupportedDeviceException("Not a Bluetooth address: " + address);
		}
		return adapter.getRemoteDevice(address);
	}

	/**
	 * Starts the monitoring thread of a device, unless one already runs. Its events are broadcast
	 * by the thread (HEART_RATE_EVT, BATTERY_EVT, ...).
	 */
	public synchronized void startHeartRateMonitoring(String address) {
		if (monitorings.containsKey(address)) {
			return;
		}
		BluetoothDevice bluetoothDevice;
		try {
			bluetoothDevice = findBluetoothDevice(address);
		} catch (NotSupportedDeviceException e) {
			Log.w(TAG, "No monitoring of " + address, e);
			return;
		}
		PolarHeartRateMonitoringThread monitoring = new PolarHeartRateMonitoringThread(bluetoothDevice, context);
		monitoring.addObserver(this);
		monitorings.put(address, monitoring);
		new Thread(monitoring, "HeartRateMonitoring-" + address).start();
	}

	/**
	 * Stops the monitoring thread of a device, if one runs.
	 */
	public void stopHeartRateMonitoring(String address) {
		PolarHeartRateMonitoringThread monitoring;
		synchronized (this) {
			monitoring = monitorings.remove(address);
			if (monitoring != null) {
				lastBatteryLevels.put(address, monitoring.getBatteryLevel());
			}
		}
		if (monitoring != null) {
			monitoring.interrupt();
		}
	}

	/**
	 * A monitoring thread has ended; the argument is its device address.
	 */
	@Override
	public synchronized void update(Observable observable, Object address) {
		if (monitorings.get(address) == observable) {
			monitorings.remove(address);
			lastBatteryLevels.put((String) address, ((PolarHeartRateMonitoringThread) observable).getBatteryLevel());
		}
	}
}
