/*
 * After the device finishes booting, this sets the morning and evening reminders again from stored
 * preferences. Each one is scheduled only when its saved flag is on. The ids 1000 and 2000 keep
 * the two reminders apart, and 1000 is the morning id that AlarmReceiver checks for.
 */
package com.evrovo.muzakkir.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evrovo.muzakkir.utils.AlarmScheduler;
import com.evrovo.muzakkir.utils.Preferences;

public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with any other action are ignored.
        if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
            boolean alarmMorningFlag = Preferences.getBoolean("reminder_morning_flag", context);
            if (alarmMorningFlag) {
                // Hour and minute are read only when the flag is set, so the stored time of a
                // disabled reminder is never scheduled.
                int hour = Preferences.getInt("reminder_morning_hour", context);
                int min = Preferences.getInt("reminder_morning_min", context);
                AlarmScheduler.scheduleAlarm(context, hour, min, 1000);
            }
            boolean alarmEveningFlag = Preferences.getBoolean("reminder_evening_flag", context);
            if (alarmEveningFlag) {
                int hour = Preferences.getInt("reminder_evening_hour", context);
                int min = Preferences.getInt("reminder_evening_min", context);
                AlarmScheduler.scheduleAlarm(context, hour, min, 2000);
            }
        }
    }
}
