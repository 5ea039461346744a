package com.aldebex.soldatro.fitboard.devices.business;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.aldebex.soldatro.fitboard.devices.BatteryLevel;
import com.aldebex.soldatro.fitboard.devices.Constants;
import com.aldebex.soldatro.fitboard.devices.utils.DevicesHelper;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.Observable;

/**
 * Thread de collecte de mesures cardiaques à partir de périphériques bluetooth.
 * 
 */
public abstract class HeartRateMonitoringThread extends Observable implements
		Runnable {

	/**
	 * Only the log tag; it does not match the class name.
	 */
	public static final String TAG = "DeviceListenerThread";

	protected BluetoothDevice device;

	protected Context context;

	protected BluetoothSocket socket;

	protected InputStream in;

	protected volatile boolean interrupted = false;

	public HeartRateMonitoringThread(BluetoothDevice device,
			Context applicationContext) {
		this.context = applicationContext;
		this.device = device;
	}

	/**
	 * Tente de connecter le périphérique (5 tentatives au plus).
	 * 
	 * @return true si la connexion est établie
	 */
	private boolean connectToDevice() {
		// Up to 5 attempts. Only an IOException counts as a failed attempt; any other exception
		// escapes the loop and run().
		boolean connected = false;
		int countTryConnection = 0;
		while (!connected && countTryConnection < 5) {
			try {

				try {
					// Each attempt first tries the channel-1 socket through reflection. Any
					// failure in that block, including a null default adapter or a missing method,
					// falls back to the UUID socket.
					BluetoothAdapter adapter = BluetoothAdapter
							.getDefaultAdapter();
					BluetoothDevice device = adapter
							.getRemoteDevice(this.device.getAddress());
					Method m = device.getClass().getMethod(
							"createRfcommSocket", new Class[] { int.class });
					socket = (BluetoothSocket) m.invoke(device, 1);
				} catch (Exception e) {
					socket = this.device
							.createRfcommSocketToServiceRecord(Constants.SSP_UUID);
				}

				// This blocks until the link is up or fails. On IOException the next pass builds a
				// new socket.
				socket.connect();
				Log.d(TAG, "socket connected on " + this.device.getAddress());
				in = socket.getInputStream();
				// Set only after the input stream is obtained, so a true result means `in` is
				// usable by execute().
				connected = true;
			} catch (IOException e) {
				Log.w(TAG, "socket device connexion impossible", e);
				if (socket != null) {
					try {
						socket.close();
					} catch (IOException closeException) {
						Log.w(TAG, "socket close failed", closeException);
					}
					socket = null;
				}
				countTryConnection++;
			}
		}
		return connected;
	}

	/**
	 * Génère l'envoi d'un message d'erreur.
	 * 
	 * @param error
	 */
	private void sendErrorMessage(String error) {
		// Errors share the action used for failures and carry their text in EXTRA_MESSAGE_ERROR.
		Intent intent = DevicesHelper.createDeviceIntent(
				"HEART_RATE_MONITORING_ERROR", device.getAddress());
		intent.putExtra("EXTRA_MESSAGE_ERROR", error);
		context.sendBroadcast(intent);
	}

	/**
	 * Génère l'envoi d'un message.
	 * 
	 * @param message
	 */
	private void sendMessage(String message) {
		Intent intent = DevicesHelper.createDeviceIntent(message,
				device.getAddress());
		context.sendBroadcast(intent);
	}

	/**
	 * Traitement spécifique.
	 */
	public abstract void execute();

	/**
	 * Interrompt le traitement du périphérique.
	 */
	public void interrupt() {
		// Only raises the flag. Nothing here reads it, so it takes effect only where execute()
		// checks it.
		interrupted = true;
	}

	@Override
	public void run() {
		// 1 tentative de connexion
		if (connectToDevice()) {
			Log.d(TAG, "BEGIN CollectHR");
			// 1 traitement
			execute();
			// 2 : end of collect
			Log.d(TAG, "END CollectHR");

			// Sent only after a successful connection. A failed connection sends the error
			// broadcast instead, and both paths end in stopMonitoring().
			sendMessage("HEART_RATE_MONITORING_STOP");
		} else {
			// on notifie l'interface utilisateur que l'on n'est pas connecté
			sendErrorMessage("DEVICE_UNAVAILABLE_CONNECTION");
		}
		// finalise le traitement en informant le binder via l'observer
		stopMonitoring();
	}

	/**
	 * Envoi du niveau de batterie vers l'interface utilisateur.
	 * 
	 * @param event
	 */
	protected void sendBatteryEvent(BatteryLevel event) {
		Intent intent = DevicesHelper.createDeviceIntent(
				"BATTERY_EVT", device.getAddress());
		intent.putExtra("BATTERY_VALUE",
				new BatteryEvent(event));
		context.sendBroadcast(intent);
	}

	protected void sendConnectionFound() {
		sendMessage("DEVICE_CONNECTION_FOUND");
	}

	protected void sendConnectionLost() {
		sendMessage("DEVICE_CONNECTION_LOST");
	}

	/**
	 * Direction des valeurs vers l'interface utilisateur.
	 * 
	 * @param value
	 */
	protected void sendHeartRateEvent(int value) {
		Intent intent = DevicesHelper.createDeviceIntent(
				"HEART_RATE_EVT", device.getAddress());

		intent.putExtra("HEART_RATE_VALUE",
				new HeartRateEvent(value, new Date()));
		context.sendBroadcast(intent);
	}

	/**
	 * Finalise le traitement thread de réception des mesures cardiaques en
	 * notifiant les observers.
	 * 
	 */
	protected void stopMonitoring() {
		Log.d(TAG, "HeartRateMonitoringThread stopped");
		// Without setChanged(), notifyObservers() does nothing. Observers receive the device
		// address as the argument.
		setChanged();
		notifyObservers(device.getAddress());
	}
}
