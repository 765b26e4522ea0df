package com.google.firebase.messaging;

import android.os.Bundle;

/**
 * Stand-in for Firebase's message (served by no registry), read from the extras "from" (the
 * sender) and "body" (the notification's text) of the intent that delivers it. A message without
 * "body" carries data only and, as in Firebase, has no notification part.
 */
public class RemoteMessage {
    private final Bundle extras;

    public RemoteMessage(Bundle extras) {
        this.extras = extras != null ? extras : new Bundle();
    }

    public String getFrom() {
        return extras.getString("from");
    }

    public Notification getNotification() {
        return extras.containsKey("body") ? new Notification(extras.getString("body")) : null;
    }

    public static class Notification {
        private final String body;

        Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }
}
