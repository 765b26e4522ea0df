/*
 * Receives Firebase Cloud Messaging messages and logs each sender. When a message has a
 * notification part, its body is shown as a local notification through NotificationHelper.
 */
package com.evrovo.muzakkir.services;

import android.app.PendingIntent;
import android.content.Context;
import android.util.Log;

import com.evrovo.muzakkir.utils.NotificationHelper;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * The service itself is the Context, assigned when the instance is constructed.
     */
    private Context context = this;

    private void showNotification(String message) {
        // Uses FLAG_ONE_SHOT where AlarmReceiver uses FLAG_UPDATE_CURRENT; the other arguments are
        // the same.
        NotificationHelper.show(context, message, 0, PendingIntent.FLAG_ONE_SHOT);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("FCM Service", "From: " + remoteMessage.getFrom());
        // A data-only message has no notification part, so there is no body to show.
        if (remoteMessage.getNotification() == null) return;

        Log.d("FCM Service", "Notification Message Body: " + remoteMessage.getNotification().getBody());

        showNotification(remoteMessage.getNotification().getBody());
    }
}
