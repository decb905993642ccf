package com.calnovo.kony.ffi.alarmengine;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calnovo.ahmobile.R;

/** Shows a due medication reminder, then sets the alarm for the next one. */
public class AlarmReceiver extends BroadcastReceiver {
    static final String EXTRA_REMINDER_TEXT = "reminderText";
    private static final String CHANNEL_ID = "medication_reminders";

    @Override
    public void onReceive(Context context, Intent intent) {
        String text = intent.getStringExtra(EXTRA_REMINDER_TEXT);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Creating a channel that already exists with these values changes nothing, so this runs
        // on every alarm; posting needs a channel from Android 8.
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Medication reminders", NotificationManager.IMPORTANCE_HIGH));
        Notification notification = new Notification.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_lock_idle_alarm)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(text)
                .setStyle(new Notification.BigTextStyle().bigText(text))
                .setAutoCancel(true)
                .build();
        // One id a minute, so that a reminder left unread is not replaced by the next one.
        manager.notify((int) (System.currentTimeMillis() / 60000), notification);
        // Each firing arms only the following reminder, so without this call reminders stop after
        // the first one.
        AlarmController.scheduleNext(context);
    }
}
