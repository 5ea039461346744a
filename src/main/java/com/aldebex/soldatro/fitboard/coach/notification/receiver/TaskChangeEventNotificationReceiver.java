package com.aldebex.soldatro.fitboard.coach.notification.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.aldebex.soldatro.fitboard.Factory;
import com.aldebex.soldatro.fitboard.coach.StatusBarNotificationID;
import com.aldebex.soldatro.fitboard.coach.notification.NotificationHelper;
import com.aldebex.soldatro.fitboard.core.events.TaskChangeEvent;
import com.soldatro.core.domain.model.Task;

public class TaskChangeEventNotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // The action must be non-null but its value is never compared, so any action carrying
        // extras reaches the parsing below.
        if (intent != null && intent.getAction() != null && intent.getExtras() != null) {

            TaskChangeEvent taskEvent = (TaskChangeEvent) intent.getParcelableExtra("TASK_DESCRIBE");

            if (taskEvent != null) {
                Task.Status taskStatus = taskEvent.getTaskStatus();
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                if (taskStatus != null) {

                    if (taskStatus == Task.Status.TODO) {
                        // A ce moment là on met à jour la ou on créé la notification avec le bilan la alerte
                        Task task = null;

                        // The referential id is tried first; an empty string is treated like a
                        // missing id.
                        if (taskEvent.getReferentialTaskID() != null && !taskEvent.getReferentialTaskID().equals(""))
                            task = Factory.getTaskPersistenceService(context).findByRefId(taskEvent.getReferentialTaskID());

                        // The technical id is the fallback, used only when the referential lookup
                        // was skipped or returned nothing.
                        if (task == null && taskEvent.getTechnicalIdentifier() != null)
                            task = Factory.getTaskPersistenceService(context).findByTechId(taskEvent.getTechnicalIdentifier());

                        if (task != null) {
                            // Without a stored task no notification is shown.
                            NotificationHelper.showNotificationAboutUrgentTask(task, taskEvent.getPlanedAt(), context);
                        }
                    }

                    if (taskStatus == Task.Status.FINALIZED) {
                        // La tache a été finalisé et donc on annule l'alerte
                        StringBuffer notificationIDBuffer = new StringBuffer();
                        // The key is built from the enum name and the referential id, for example
                        // "BENEFICIARY_TASK_TODO_NOTIFICATION_42" for id "42". A null id appends
                        // "null".
                        notificationIDBuffer.append(StatusBarNotificationID.BENEFICIARY_TASK_TODO_NOTIFICATION.name()).append("_").append(taskEvent.getReferentialTaskID());

                        // Cancelling works only if a notification was posted under this same
                        // hash-code int.
                        notificationManager.cancel(notificationIDBuffer.toString().hashCode());
                    }
                }
            }
        }
    }
}
