/*
 * Turns an alarm broadcast into a user notification whose text is chosen by the intent's
 * broadcastId extra.
 */
package com.evrovo.muzakkir.receivers;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evrovo.muzakkir.R;
import com.evrovo.muzakkir.utils.NotificationHelper;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // 1000 is the morning alarm id, any other id is the evening alarm
        int id = intent.getIntExtra("broadcastId", 1000);
        // An intent without the extra falls back to 1000 and so gets the morning text; 2000, which
        // BootReceiver schedules, gets the evening text.
        String msg;
        if (id == 1000) {
            msg = context.getResources().getString(R.string.message_morning_notif);
        } else {
            msg = context.getResources().getString(R.string.message_evening_notif);
        }

        NotificationHelper.show(context, msg,0, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
