/*
 * Static factories for heart-rate device dialogs; each checks its Context or Activity for null and
 * throws IllegalArgumentException before building anything. The auto-connect success dialog opens
 * the configuration dialog when its button is pressed. The configuration dialog edits a
 * HeartRateDeviceDTO's number and color in place and hands it to a
 * HeartRateDeviceAddDeleteListener on finalize or delete. The search dialog only shows progress,
 * and the selection dialog lists discovered devices and leaves the choice to the caller's click
 * listener.
 */
package com.aldebex.soldatro.fitboard.coach.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.aldebex.soldatro.fitboard.coach.R;
import com.aldebex.soldatro.fitboard.coach.devices.rendering.DeviceRenderer;
import com.aldebex.soldatro.fitboard.coach.devices.rendering.DeviceRendererFactory;
import com.aldebex.soldatro.fitboard.coach.devices.widget.HeartRateDeviceAddDeleteListener;
import com.aldebex.soldatro.fitboard.coach.utils.CustomAlertDialogBuilder;
import com.aldebex.soldatro.fitboard.coach.utils.TypeFaceHelper;
import com.aldebex.soldatro.fitboard.core.bo.environment.HeartRateDeviceDTO;

import java.util.List;

public class HeartRateDialogBuilder extends DialogBuilder {
	
	/**
	 * Pressing the button cancels this notice and opens the configuration dialog for the same dto
	 * and listener with newDevice true, so that dialog offers Cancel rather than Delete and
	 * preselects the default color.
	 */
	public static Dialog buildHeartRateAutoConnectSuccededDialog(final Context context, final HeartRateDeviceDTO dto, final HeartRateDeviceAddDeleteListener listener, final boolean fromAutoConnect) throws IllegalArgumentException  {
		if (context == null) {
			throw new IllegalArgumentException("Context parameter must not be null !");
		}

		LayoutInflater layoutInflater = LayoutInflater.from(context);
		final LinearLayout layout = (LinearLayout) layoutInflater.inflate(R.layout.heartrate_auto_connect_succeded_dialog, null);

		Typeface coconFont = TypeFaceHelper.getCoconFont(context);

		final CustomizedDialogWrapper builder = buildCustomizedDialog(context, null);

		builder.setTitle(R.string.practicer_heart_rate_auto_connect_success_title);
		builder.setIcon(R.drawable.preferences_ico);

		TextView messageTextView = (TextView) layout.findViewById(R.id.first_message);
		messageTextView.setTypeface(coconFont);

		TextView titleTextView = (TextView) layout.findViewById(R.id.title);
		titleTextView.setTypeface(coconFont);

		builder.setView(layout);

		builder.setButton(context.getText(R.string.practicer_heart_rate_auto_connect_success_button), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Cancelling before showing the next dialog leaves only the configuration dialog
				// on screen.
				dialog.cancel();
				buildHeartRateDeviceConfigurationDialog(context, dto, listener, true, true).show();
			}
		});
		builder.setCanceledOnTouchOutside(true);
		return builder;
	}

	/**
	 * Create a dialog box for configuring a heart rate device; this dialog can be used to configure
	 * a newly created heart rate device or an existing (configured) heart rate device.
	 * 
	 * @param context				The application context.
	 * @param newDevice				This flag is used to make a difference between the newly heart rate devices or a 
	 *                    			configured ones, <code>true</code> indicating that the provided device is new.
	 */
	public static Dialog buildHeartRateDeviceConfigurationDialog(final Context context, 
			final HeartRateDeviceDTO dto, final HeartRateDeviceAddDeleteListener addDeleteListener, boolean newDevice, final boolean fromAutoConnect)  throws IllegalArgumentException {
		// Only context is checked here; addDeleteListener must be non-null whenever dto is
		// non-null, because the delete and finalize buttons call it without a check.
		if (context == null) {
			throw new IllegalArgumentException("Context parameter must not be null !");
		}
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		final LinearLayout layout = (LinearLayout) layoutInflater.inflate(R.layout.heartrate_configuration_dialog, null);
		Typeface coconFont = TypeFaceHelper.getCoconFont(context);
		final CustomizedDialogWrapper builder = buildCustomizedDialog(context, null);
		builder.setTitle(R.string.practicer_heart_rate_config_title);
		builder.setIcon(R.drawable.preferences_ico);
		if (layout != null) {
			ImageView image = (ImageView) layout.findViewById(R.id.devicePicture);
			DeviceRendererFactory deviceRendererFactory = new DeviceRendererFactory();
			DeviceRenderer deviceRenderer = deviceRendererFactory.buildDeviceRenderer(dto);
			// A positive standard picture id enables the picture. A null or empty name shows the
			// generic device picture, while a name such as a brand string asks the renderer for
			// that device's own picture.
			if (deviceRenderer.getStandardPictureResourceId() > 0) {
				if (dto.getName() == null || dto.getName().equals("")) {
					image.setImageResource(deviceRenderer.getStandardPictureResourceId());
				} else {
					image.setImageResource(deviceRenderer.getStandardDevicePictureResourceId(dto.getName()));
				}
			}
			TextView textViewRecognitionTitle = (TextView) layout.findViewById(R.id.recognitionTitle);
			textViewRecognitionTitle.setTypeface(coconFont);

			TextView textViewRecognitionColor = (TextView) layout.findViewById(R.id.recognitionColor);
			textViewRecognitionColor.setTypeface(coconFont);

			// Final so the listeners below can capture it; registering it with the color selector
			// panel lets radio button clicks update this label.
			final ColoredBackgroundTextView selectedColor = (ColoredBackgroundTextView) layout.findViewById(R.id.selectedColor);
			selectedColor.setTypeface(coconFont);

			ColorSelectorLayout colorSelectorLayout = (ColorSelectorLayout) layout.findViewById(R.id.colorSelectorPanel);

			colorSelectorLayout.addColorSelectorListener(selectedColor);

			TextView textViewRecognitionNumber = (TextView) layout.findViewById(R.id.recognitionNumber);
			textViewRecognitionNumber.setTypeface(coconFont);

			final EditText deviceNumber = (EditText) layout.findViewById(R.id.deviceNumber);
			deviceNumber.setTypeface(coconFont);
			// Only a configured device with a positive number is prefilled: number 3 puts "3" in
			// both the field and the color label, while a new device or number 0 leaves both as
			// the layout defines them.
			if (!newDevice && dto.getNumber() > 0) {

				String deviceNumberString = String.valueOf(dto.getNumber());
				deviceNumber.setText(deviceNumberString);
				selectedColor.setText(deviceNumberString);
			}

			// keep the selected color label in sync with the device number field

			deviceNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					// Copies the field into the label only when focus leaves, so the label catches
					// edits made without key events.
					if (!hasFocus) {
						selectedColor.setText(deviceNumber.getText());
					}
				}
			});

			deviceNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {               
				@Override
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
					// Returning false lets the editor action continue with its default handling
					// after the label is updated.
					if (actionId == EditorInfo.IME_ACTION_SEND) {
						selectedColor.setText(v.getText());
					}
					return false;
				}
			});

			deviceNumber.setOnKeyListener(new View.OnKeyListener() {
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					// Runs for every key event, down and up, before the field handles it, so a key
					// down copies the old text and the matching key up brings the label current.
					// Returning false lets the field still process the key.
					selectedColor.setText(((TextView)v).getText());
					return false;
				}
			});

			TextView textViewBrandLabel = (TextView) layout.findViewById(R.id.brandLabel);
			textViewBrandLabel.setTypeface(coconFont);

			TextView textViewBrandValue = (TextView) layout.findViewById(R.id.brandValue);
			textViewBrandValue.setTypeface(coconFont);

			TextView textViewModelLabel = (TextView) layout.findViewById(R.id.modelLabel);
			textViewModelLabel.setTypeface(coconFont);

			TextView textViewModelValue = (TextView) layout.findViewById(R.id.modelValue);
			textViewModelValue.setTypeface(coconFont);

			TextView textViewConnectionLabel = (TextView) layout.findViewById(R.id.connectionLabel);
			textViewConnectionLabel.setTypeface(coconFont);

			TextView textViewConnectionValue = (TextView) layout.findViewById(R.id.connectionValue);
			textViewConnectionValue.setTypeface(coconFont);

			TextView textViewBatteryLabel = (TextView) layout.findViewById(R.id.batteryLabel);
			textViewBatteryLabel.setTypeface(coconFont);

			TextView textViewBatteryValue = (TextView) layout.findViewById(R.id.batteryValue);
			textViewBatteryValue.setTypeface(coconFont);

			TextView textViewBluetoothLabel = (TextView) layout.findViewById(R.id.bluetoothLabel);
			textViewBluetoothLabel.setTypeface(coconFont);

			TextView textViewBluetoothValue = (TextView) layout.findViewById(R.id.bluetoothValue);
			textViewBluetoothValue.setTypeface(coconFont);

			// populate the string of device parameters
			if (dto != null) {
				textViewBrandValue.setText(dto.getName());

				if (dto.isConnected()) {
					textViewConnectionValue.setText(R.string.practicer_heart_rate_description_active_connection_label);
				} else {
					textViewConnectionValue.setText(R.string.practicer_heart_rate_description_inactive_connection_label);
				}

				// The battery value is set only when a level is known; otherwise the layout's own
				// text remains.
				if (dto.getBatteryLevel() != null) {
					textViewBatteryValue.setText(dto.getBatteryLevel().getResourceLabelId());
				}

				textViewBluetoothValue.setText(dto.getAddress());
			}

			// initialize the color
			RadioButton selectedRadioButton = (RadioButton) layout.findViewById(R.id.lightBluePaletteSelectorColor);	   // default selected radio button

			int selectedColorID = ColorSelectorConstants.getColorIDByRadioButtonID(R.id.lightBluePaletteSelectorColor);  // default selected color

			// A new device always starts on the default color: clicking the radio button drives
			// the selector listeners, and notifySelectedColorChange sets the label's color id
			// explicitly.
			if (newDevice) {
				selectedRadioButton.performClick();
				selectedColor.notifySelectedColorChange(selectedColorID);
			} else { // configured device	        	
				// A configured device whose color id is zero or negative gets no preselected radio
				// button and no label color.
				if (dto != null && dto.getResourceColorId() > 0) {

					RadioButton selectedColorRadioButton = (RadioButton) layout.findViewById(ColorSelectorConstants.getRadioButtonIDByColorID(dto.getResourceColorId()));

					// A stored color with no matching radio button falls back to the default, and
					// the dto is changed at once so the label and a later finalize agree, even if
					// the dialog is then cancelled.
					if (selectedColorRadioButton == null) {
						selectedColorRadioButton = selectedRadioButton;
						dto.setResourceColorId(selectedColorID);
					}                 

					selectedColorRadioButton.performClick();

					// Uses the dto's id after any fallback, so it matches the radio button just
					// clicked.
					selectedColor.notifySelectedColorChange(dto.getResourceColorId());
				}
			}
		}

		builder.setView(layout);

		// The negative button depends on newDevice: a new device can only be dismissed, while a
		// configured one is deleted through the listener after the dialog closes.
		if (newDevice) {
			builder.setButton2(context.getText(R.string.practicer_heart_rate_config_cancel_button), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			});
		} else {
			builder.setButton2(context.getText(R.string.practicer_heart_rate_config_delete_button), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
					if (dto != null) {
						addDeleteListener.notifydeleteDevice(dto);
					}
				}
			});
		}

		builder.setButton(context.getText(R.string.practicer_heart_rate_config_finalize_button), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				// Both views are found again in the captured layout; they are the same instances
				// configured above.
				ColoredBackgroundTextView selectedColor = (ColoredBackgroundTextView) layout.findViewById(R.id.selectedColor);
				EditText deviceNumber = (EditText) layout.findViewById(R.id.deviceNumber);
				if (dto != null) {
					// An empty field keeps the dto's previous number. Text such as "7" sets 7,
					// while "12a" or a value beyond int range makes parseInt throw and also keeps
					// the previous number.
					if (deviceNumber.getText().toString() != null && !deviceNumber.getText().toString().equals("")) {
						try {
							dto.setNumber(Integer.parseInt(deviceNumber.getText().toString()));
						} catch (NumberFormatException exception) {
							// not a valid number
							// nothing to do
						}
					}
					// The color is taken from the label in every case, even when the number could
					// not be parsed.
					dto.setResourceColorId(selectedColor.getColorID());
				}
				dialog.cancel();
				if (dto != null) {
					// The listener receives the same dto instance that was just changed in place,
					// after the dialog has been cancelled.
					addDeleteListener.notifyAddDevice(dto);
				}
			}
		});
		// Touching outside does not dismiss this dialog, so the user has to leave it through one
		// of its buttons.
		builder.setCanceledOnTouchOutside(false);
		return builder;
	}

	/**
	 * Builds a progress-only dialog with no buttons that touching outside does not dismiss; the
	 * caller is left to close it.
	 */
	public static Dialog buildHeartRateSearchDevicesDialog(final Context context)  throws IllegalArgumentException {
		if (context == null) {
			throw new IllegalArgumentException("Context parameter must not be null !");
		}

		LayoutInflater layoutInflater = LayoutInflater.from(context);
		final LinearLayout layout = (LinearLayout) layoutInflater.inflate(R.layout.heartrate_search_devices_dialog, null);

		Typeface coconFont = TypeFaceHelper.getCoconFont(context);

		CustomizedDialogWrapper builder = buildCustomizedDialog(context, null);

		builder.setTitle(R.string.practicer_heart_rate_auto_connect_dialog_title);
		builder.setIcon(R.drawable.preferences_ico);

		TextView messageTextView = (TextView) layout.findViewById(R.id.message);
		messageTextView.setTypeface(coconFont);

		TextView titleTextView = (TextView) layout.findViewById(R.id.title);
		titleTextView.setTypeface(coconFont);

		builder.setView(layout);
		builder.setOnShowListener( new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				// The listener is set on the wrapper itself, so the cast holds. The bar is hidden
				// and then shown again each time the dialog appears, so it goes through a
				// visibility change on every show.
				ProgressBar pb = (ProgressBar)((CustomizedDialogWrapper)dialog).findViewById(R.id.progressBar);
				pb.setVisibility(View.GONE);
				pb.setVisibility(View.VISIBLE);
			}

		});
		builder.setCanceledOnTouchOutside(false);
		return builder;
	}

	/**
	 * Builds a list dialog of discovered devices. The which index given to clickListener follows
	 * the order of deviceDTOs, so callers can look up the chosen device by that index. An empty
	 * list gives a dialog with only the Cancel button, and a null title leaves the title unset.
	 */
	public static AlertDialog buildSelectDeviceDialog(String title, Activity activity, DialogInterface.OnClickListener clickListener, List <HeartRateDeviceDTO> deviceDTOs) throws IllegalArgumentException {
		if (activity == null) {
			throw new IllegalArgumentException("Context parameter must not be null !");
		}

		if (deviceDTOs == null) {
			throw new IllegalArgumentException("Discovered devices list must not be null !");
		}

		Resources resources = activity.getResources();

		CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(activity);
		if (title != null) {
			builder.setTitle(title);
		}
		builder.setIcon(R.drawable.preferences_ico);

		// get list of name and address
		CharSequence[] discoveredDevicesArray = new CharSequence[deviceDTOs.size()];
		// Keeps each label at the same position as its device in the list.
		int arrayIndex = 0;
		for (HeartRateDeviceDTO device : deviceDTOs) {
			// The label resource is formatted with the device name first and its address second.
			discoveredDevicesArray[arrayIndex] = String.format(resources.getString(R.string.practicer_detected_accessory_to_pair_label), device.getName(), device.getAddress());
			arrayIndex++;
		}

		builder.setItems(discoveredDevicesArray,clickListener);

		builder.setCancelable(true);

		builder.setNegativeButton(String.format(resources.getString(R.string.dialogCancelButtonText)), 
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});

		// Touching outside or pressing Cancel both cancel the dialog without calling
		// clickListener.
		Dialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(true);

		// The cast throws ClassCastException if create() returns anything other than an
		// AlertDialog.
		return (AlertDialog) dialog;
	}
}
