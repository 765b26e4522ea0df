/*
 * Sets and cancels daily repeating broadcasts to AlarmReceiver, one for each id. Both methods
 * build their PendingIntent the same way, so cancel matches the alarm that scheduleAlarm set for
 * that id.
 */
package com.evrovo.muzakkir.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.evrovo.muzakkir.receivers.AlarmReceiver;

import java.util.Calendar;

/**
 * The daily reminder alarms. The id (1000 morning, 2000 evening) is the request code and the
 * "broadcastId" extra AlarmReceiver reads.
 */
public class AlarmScheduler {

    /**
     * Repeats daily from the next time hour:minute comes.
     */
    public static void scheduleAlarm(Context context, int hour, int minute, int id) {
        Calendar now = Calendar.getInstance();
        Calendar first = (Calendar) now.clone();
        first.set(Calendar.HOUR_OF_DAY, hour);
        first.set(Calendar.MINUTE, minute);
        first.set(Calendar.SECOND, 0);
        first.set(Calendar.MILLISECOND, 0);
        // A time at or before now moves to tomorrow. At 10:30, hour 6 and minute 0 give today at
        // 06:00, which is not after now, so the first alarm is tomorrow at 06:00.
        if (!first.after(now)) {
            first.add(Calendar.DAY_OF_MONTH, 1);
        }
        alarmManager(context).setRepeating(AlarmManager.RTC_WAKEUP, first.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, pendingIntent(context, id));
    }

    public static void cancel(Context context, int id) {
        alarmManager(context).cancel(pendingIntent(context, id));
    }

    private static AlarmManager alarmManager(Context context) {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    private static PendingIntent pendingIntent(Context context, int id) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.putExtra("broadcastId", id);
        // FLAG_UPDATE_CURRENT keeps one PendingIntent per id and refreshes its extra, and using
        // the id as the request code keeps the morning and evening alarms apart.
        return PendingIntent.getBroadcast(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
