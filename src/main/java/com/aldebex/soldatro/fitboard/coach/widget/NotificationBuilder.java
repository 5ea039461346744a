package com.aldebex.soldatro.fitboard.coach.widget;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.aldebex.soldatro.fitboard.coach.CoreRealTimeHistoryActivity;
import com.aldebex.soldatro.fitboard.coach.R;
import com.aldebex.soldatro.fitboard.core.bo.environment.HeartRateDeviceDTO;
import com.aldebex.soldatro.fitboard.core.bo.profiling.UserAccountDTO;

import unnamed.ExtraKeys;

/**
 * This class is in charge of building notification supported by
 * FitBoard Coach
 *
 */
public class NotificationBuilder {
	
	/**
	 * This static method is in charge of defining notification to be posted 
	 * on the status bar to signal that a new beat was received and that 
	 * user is connected
	 * @param coachAccount 
	 * @param userAccount
	 * @param heartRateDevice
	 * @param bpm
	 * @param context
	 * @return
	 * @throws IllegalArgumentException 
	 */
	public static Notification buildHeartRateStatusView(UserAccountDTO coachAccount, UserAccountDTO userAccount, HeartRateDeviceDTO heartRateDevice, Integer bpm, Context context) 
		throws IllegalArgumentException
	{
		// Checks parameter
		if (context==null){
			// Only the context is required; every other argument may be null.
			throw new IllegalArgumentException("The context parameter must be defined !");
		}
		
		// Variable declaration
		Notification notification= null;
		
		StringBuffer title= new StringBuffer();
		StringBuffer name= new StringBuffer();
		
		// Sets title to use in case of active status
		if (userAccount != null){
			// Title is "first last" when both names are non-empty. With only a last name it starts
			// with a space.
			if (userAccount.getFirstName() != null && userAccount.getFirstName().equals("") == false){
				title.append(userAccount.getFirstName());
				name.append(userAccount.getFirstName());
			}
				
			if (userAccount.getLastName() != null && userAccount.getLastName().equals("") == false){
				title.append(" ");
				title.append(userAccount.getLastName());

				name.append(" ");
				name.append(userAccount.getLastName());
			}
		}
			
		if (name.length()==0){
    		name.append("?");
    	}
		

		// Define the default Notification Object
	    notification= new Notification(R.drawable.health_rate_small_ico, String.format(context.getResources().getString(R.string.coreSurveyStatusView_startAlertMessage, title.toString())), System.currentTimeMillis());

        // Define the layout to be used 
        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.custom_notification_coresurveystatusview_layout);
        // The title may be empty when no user name is available.
        contentView.setTextViewText(R.id.title, title.toString());

        if (bpm !=null){
        	// When bpm is null, the value text from the layout resource is left unchanged.
        	contentView.setTextViewText(R.id.heartRateValue, Integer.toString(bpm));
        }
        
        // Define according color ico
        if (heartRateDevice != null){
        	contentView.setImageViewResource(R.id.recognitionColorView, ColorSelectorConstants.getDrawableIDByColorID(heartRateDevice.getResourceColorId()));
	        
        }

        notification.contentView = contentView;

        // Variable declaration
        Intent notificationIntent= null;
        PendingIntent contentIntent= null;
        
        // The detail screen needs all three objects. Otherwise an empty intent is used, so tapping
        // the notification opens nothing in particular.
        if (coachAccount != null && userAccount != null && heartRateDevice != null){
        	// Define the intent to launch activity when the status bar is selected.
            notificationIntent = new Intent(context, CoreRealTimeHistoryActivity.class);
            notificationIntent.putExtra(ExtraKeys.heartRateDeviceAddressKey, heartRateDevice.getAddress());
            notificationIntent.putExtra(ExtraKeys.userAccountKey,userAccount);
            notificationIntent.putExtra(ExtraKeys.coachUserAccountKey,coachAccount);    
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        else{
        	contentIntent = PendingIntent.getActivity(context, 0, new Intent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), PendingIntent.FLAG_UPDATE_CURRENT);
        }

        // Define the flag to be deployed
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        // Ongoing and no-clear keep the notification on the status bar. Alert-once stops a repost
        // with the same id, such as one per beat, from alerting again.
        notification.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
        notification.flags |= Notification.FLAG_NO_CLEAR;        
        notification.defaults &= ~Notification.DEFAULT_VIBRATE;
        // Pattern in milliseconds: wait 0, vibrate 100, pause 200, vibrate 300.
        notification.vibrate = new long[]{0, 100, 200, 300};
        notification.contentIntent = contentIntent;
        
        //Returns the built notification
        return notification;
	}

}
