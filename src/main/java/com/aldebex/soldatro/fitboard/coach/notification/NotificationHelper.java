package com.aldebex.soldatro.fitboard.coach.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;

import com.aldebex.soldatro.fitboard.Factory;
import com.aldebex.soldatro.fitboard.coach.PracticersCatalogActivity;
import com.aldebex.soldatro.fitboard.coach.R;
import com.aldebex.soldatro.fitboard.coach.StatusBarNotificationID;
import com.soldatro.core.domain.model.GenericActivityModel;
import com.soldatro.core.domain.model.Task;
import com.soldatro.core.domain.model.ToPerformActivityModel;
import com.soldatro.core.domain.model.agreement.AssistanceContract;
import com.soldatro.core.domain.model.profiling.Person;
import com.soldatro.core.domain.model.training.PreparedWorkoutToCustomizeActivityModel;
import com.soldatro.core.domain.model.training.WorkoutToPrepareActivityModel;
import com.soldatro.core.util.TimeConverter;

import java.util.Date;

import unnamed.ExtraKeys;

public class NotificationHelper {
	
	
	
	
	
	
	/**
	 * @description 
	 * Builds a global business data builder (pre-definition of all common fields)
	 *
	 * @param context : Context : the context
	 * @param contentTitle : String : the notification title
	 * @param smallIcon : int
	 * @param priority : int
	 * @param tickerText : String
	 * @return the builder as a Notification.Builder
	 * @throws IllegalArgumentException : exception thrown if a parameter is not defined
	 */
	static public Notification.Builder getGlobalBusinessDataBuilder(Context context, String contentTitle, 
			int smallIcon, int priority, String tickerText)
	throws IllegalArgumentException
	{
		// Only the context is required. A null title or ticker and -1 for the icon or priority
		// leave the builder default.
		if(context == null)
		{
			throw new IllegalArgumentException("The context parameter must be defined !");
		}
		
		// Index the same way for all notifications
        Notification.Builder builder = new Notification.Builder(context);
        // Title of the notification
        if(contentTitle != null)
        {
	        builder.setContentTitle(contentTitle);
        }
        // Small icon
        if(smallIcon != -1)
        {
			builder.setSmallIcon(smallIcon);
		}
        // Priority
        if(priority != -1)
        {
			builder.setPriority(priority);
		}
        // Indeterminate progress bar
        builder.setProgress(0, 0, true);
        // The notification can be dismissed by the user
        builder.setOngoing(false);
        // Ticker Text
        if(tickerText != null)
        {
        	builder.setTicker(tickerText);
        }
        
        // The builder comes back with indeterminate progress and dismissible by the user. The
        // caller adds the rest and builds it.
        return builder;
	}
	
	
	
	/**
	 * @description
	 * Show a notification that a task is currently appearing as 'to do' for the task owner.
	 * 
	 * @param task : the new selected task for the task owner
	 * @param now : the current datetime if we have to use it
	 * @param context : Context : the context
	 */
	static public void showNotificationAboutUrgentTask(Task task, Date now, Context context) {

		// Returns silently without a task or context. Nothing is shown.
		if( task == null || context == null ){
			return;
		}
		
		// Check if there is something to do or not
		GenericActivityModel activity = task.getActivity();
		// A null now is replaced by the planned date of a to-perform activity. If neither gives a
		// date, no notification is shown.
		if(now == null && activity != null && ToPerformActivityModel.class.isAssignableFrom(activity.getClass()) == true) {
		    now = ((ToPerformActivityModel)activity).getPlanedAt();
		}
		// Shown only once the reference time is reached, that is when getNow() is at or after now.
		if(now != null && TimeConverter.getNow().compareTo(now) >= 0) {
			// Possible to display a notification
			
			// Prepare the notification builder
	        Notification.Builder builder = new Notification.Builder(context);
	        // Max priority, ongoing and not auto-cancelled, so it stays in the status bar until
	        // code removes it.
	        builder.setPriority(Notification.PRIORITY_MAX);
	        // It is a 'to do next' thing
	        builder.setAutoCancel(false);
	        // The notification has to lock to the status bar
	        builder.setOngoing(true);
	        
	        // Now, let appear the right values
	        builder.setContentTitle(context.getResources().getString(R.string.taskchangeeventnotificationreceiver_notification_title));
	        
	        // Prepare part of the notification
	        String practicerRefId = null;
	        if(activity != null) {
	        	practicerRefId = activity.getPracticerPersonReferentialId();
	        }
	        // Only workout-to-prepare activities with a non-empty practicer reference go further.
	        // Every other case returns without notifying.
	        if(practicerRefId != null && practicerRefId.equals("") != true
	        		&& WorkoutToPrepareActivityModel.class.isAssignableFrom(activity.getClass()) == true) {
	        	builder.setSmallIcon(R.drawable.ic_section_task);
	        	// No contract, or one with no delivered-to party, means no notification.
	        	AssistanceContract contract = Factory.getAssistanceContractPersistenceService(context).findByBeneficiaryRefId(practicerRefId);
	        	StringBuffer practicerName = new StringBuffer();
	        	if(contract != null && contract.getDeliveredTo() != null) {
		        	Person practicerPerson = contract.getDeliveredTo().identity();
		        	
		        	// Only the first letter is capitalised: "anna" and "smith" give "Anna Smith".
		        	// A last name without a first name starts with a space.
		        	if(practicerPerson.getFirstName() != null && practicerPerson.getFirstName().equals("") != true) {
		        		practicerName.append(practicerPerson.getFirstName().substring(0,1).toUpperCase());
		        		practicerName.append(practicerPerson.getFirstName().substring(1));
		        	}
		        	if(practicerPerson.getLastName() != null && practicerPerson.getLastName().equals("") != true) {
		        		practicerName.append(" ");
		        		practicerName.append(practicerPerson.getLastName().substring(0,1).toUpperCase());
		        		practicerName.append(practicerPerson.getLastName().substring(1));
		        	}
		        	// The mail address is the label only when both names are empty, and it may
		        	// leave the label empty.
		        	if(practicerName.length() == 0 && practicerPerson.getMailAddress() != null) {
		        		practicerName.append(practicerPerson.getMailAddress());
		        	}
		        	
			        builder.setTicker(context.getResources().getString( 
			        		R.string.taskchangeeventnotificationreceiver_notification_workouttoprepareactivitymodel_ticker,
			        		practicerName.toString()));
			        
			        if(activity instanceof WorkoutToPrepareActivityModel) {
				        builder.setContentText(context.getResources().getString( 
				        		R.string.taskchangeeventnotificationreceiver_notification_workouttoprepareactivitymodel_text,
				        		practicerName.toString()));
				        
				        // Prepare the intent to go to the practicer catalog
				        Intent intent = new Intent(context, PracticersCatalogActivity.class);
				        // The catalog receives the practicer's mail address as its search entry.
				        intent.putExtra(ExtraKeys.practicersCatalogSearchEntryKey, practicerPerson.getMailAddress());
				        // The parent stack makes Back from the catalog go to its declared parent
				        // instead of leaving the app.
				        TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
						taskStackBuilder.addParentStack(PracticersCatalogActivity.class);
						taskStackBuilder.addNextIntent(intent);
				        // The request code comes from the task id. FLAG_CANCEL_CURRENT cancels only
				        // the earlier pending intent of the same task, whose notification is
				        // replaced.
				        builder.setContentIntent(taskStackBuilder.getPendingIntent(String.valueOf(task.getId()).hashCode(), PendingIntent.FLAG_CANCEL_CURRENT));
				        
				        // Display a notification
				        StringBuffer notTag = new StringBuffer();
				        // The tag is "BENEFICIARY_TASK_TODO_NOTIFICATION_" plus the task id,
				        // giving one notification per task.
				        notTag.append(StatusBarNotificationID.BENEFICIARY_TASK_TODO_NOTIFICATION.name());
				        notTag.append("_");
				        notTag.append(task.getId());
				        // Display the notification
				        NotificationManager manager = 
				        		(NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
				        // The id is the hash of the tag, so notifying the same task again replaces
				        // its notification. Distinct tags can still share a hash.
				        manager.notify(notTag.toString().hashCode(), builder.build());
			        }
		        	else if(activity instanceof PreparedWorkoutToCustomizeActivityModel) {
			        	builder.setContentText(context.getResources().getString( 
				        		R.string.taskchangeeventnotificationreceiver_notification_preparedworkouttocustomizeactivitymodel_text,
				        		practicerName.toString()));
			        	
			        	((PreparedWorkoutToCustomizeActivityModel)activity).getSubject();
			        }
	        		
	        	}
	        	// Else - Nothing to do
	        }
	        // Else - Nothing to do
		}// Else - Nothing
		
	}
	
	
	
	
}
