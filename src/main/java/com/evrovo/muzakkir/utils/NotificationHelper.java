/*
 * Posts a notification whose tap opens SplashActivity, and on Android O and later first creates
 * the notification channel it is posted to.
 */
package com.evrovo.muzakkir.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.evrovo.muzakkir.R;
import com.evrovo.muzakkir.activities.SplashActivity;

public class NotificationHelper {
    private static final String CHANNEL_ID = "reminders";

    /**
     * Shows the message under the app's name; a tap opens SplashActivity through a PendingIntent
     * made with the request code and flags given, and dismisses the notification.
     */
    public static void show(Context context, String message, int requestCode, int flags) {
        NotificationManager manager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String appName = context.getString(R.string.app_name);
        // Channels exist only from API 26, where a notification needs one to be shown. Creating a
        // channel whose id already exists leaves it as it is, so repeating this call on every show
        // does not duplicate it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, appName,
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        PendingIntent contentIntent = PendingIntent.getActivity(context, requestCode,
                new Intent(context, SplashActivity.class), flags | PendingIntent.FLAG_IMMUTABLE);
        // The request code is also the notification id, so a second show with the same code
        // replaces the first notification instead of adding another.
        manager.notify(requestCode, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_logo)
                .setContentTitle(appName)
                .setContentText(message)
                .setAutoCancel(true)
                .setContentIntent(contentIntent)
                .build());
    }
}
