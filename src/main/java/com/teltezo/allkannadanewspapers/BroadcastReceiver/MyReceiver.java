/*
 * Turns each alarm broadcast into one reminder notification. The broadcast's "dir" extra is copied
 * into an intent for MainActivity, and that intent is wrapped in a PendingIntent that a tap fires.
 * The notification is posted on a channel that is created first on Android 8 and later.
 */
package com.teltezo.allkannadanewspapers.BroadcastReceiver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.teltezo.allkannadanewspapers.ActivityClass.MainActivity;
import com.teltezo.allkannadanewspapers.R;

/**
 * Woken by MainActivity's 12-hour alarm: posts a reminder to read the news. A tap on it opens
 * MainActivity with the broadcast's "dir" extra.
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String CHANNEL_ID = "reminder";
    /**
     * A fixed id, so each new reminder replaces the one still shown instead of adding another.
     */
    private static final int NOTIFICATION_ID = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent open = new Intent(context, MainActivity.class);
        open.putExtra("dir", intent.getStringExtra("dir"));
        // Activities started from outside an activity, as a PendingIntent's are, need a new task.
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_UPDATE_CURRENT writes this broadcast's "dir" into any earlier PendingIntent that
        // has the same request code 0.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From API 26 a notification shows only on a channel; creating one that already exists
            // makes no second channel.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.reminder_text))
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
