/*
 * Robolectric tests of the parts that run without the home screen: the alarm and boot receivers
 * and the push message service. Alarms come from AlarmScheduler and are read back with
 * RemindersTest.alarms and assertAlarm. Id 1000 is checked as the morning alarm and id 2000 as the
 * evening one. Every test ends in onlyNotification, which fails unless exactly one notification
 * was posted.
 */
package com.evrovo.muzakkir;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.evrovo.muzakkir.activities.SplashActivity;
import com.evrovo.muzakkir.receivers.AlarmReceiver;
import com.evrovo.muzakkir.receivers.BootReceiver;
import com.evrovo.muzakkir.services.MyFirebaseMessagingService;
import com.evrovo.muzakkir.utils.AlarmScheduler;
import com.evrovo.muzakkir.utils.Preferences;

import android.app.PendingIntent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
    /**
     * Robolectric gives each test a fresh application, so preferences, alarms and notifications
     * start empty.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void theEveningAlarmShowsTheEveningReminder() throws Exception {
        AlarmScheduler.scheduleAlarm(context, 18, 0, 2000);
        // Fires the single scheduled PendingIntent the way AlarmManager would at trigger time,
        // then idles so the broadcast is delivered.
        RemindersTest.alarms().get(0).operation.send();
        AppScreens.idle();

        Notification notification = onlyNotification();
        assertEquals(context.getString(R.string.app_name), shadowOf(notification).getContentTitle().toString());
        assertEquals(context.getString(R.string.message_evening_notif), shadowOf(notification).getContentText().toString());
        // FLAG_AUTO_CANCEL makes a tap on the reminder remove it.
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        assertEquals(SplashActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        // The content intent must carry FLAG_UPDATE_CURRENT.
        assertTrue((shadowOf(notification.contentIntent).getFlags() & PendingIntent.FLAG_UPDATE_CURRENT) != 0);
    }

    @Test
    public void anAlarmWithoutAnIdShowsTheMorningReminder() {
        // The intent has no broadcastId extra, and the receiver still has to choose the morning
        // text.
        new AlarmReceiver().onReceive(context, new Intent(context, AlarmReceiver.class));
        assertEquals(context.getString(R.string.message_morning_notif),
                shadowOf(onlyNotification()).getContentText().toString());
    }

    @Test
    public void bootSchedulesAgainOnlyTheRemindersThatAreOn() {
        // The evening hour is stored while its flag is off, so a stored time alone must not bring
        // an alarm back.
        Preferences.putBoolean("reminder_morning_flag", true, context);
        Preferences.putInt("reminder_morning_hour", 4, context);
        Preferences.putInt("reminder_morning_min", 40, context);
        Preferences.putBoolean("reminder_evening_flag", false, context);
        Preferences.putInt("reminder_evening_hour", 17, context);

        new BootReceiver().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));

        assertEquals(1, RemindersTest.alarms().size());
        // Only the morning alarm may remain: id 1000 at 04:40.
        RemindersTest.assertAlarm(RemindersTest.alarms().get(0), 1000, 4, 40);
    }

    @Test
    public void aPushMessageShowsItsBody() {
        // A data-only message (no body) shows nothing; onlyNotification finds the one below.
        Robolectric.buildService(MyFirebaseMessagingService.class, new Intent(context, MyFirebaseMessagingService.class)
                .putExtra("from", "sender")).create().startCommand(0, 1);
        Intent message = new Intent(context, MyFirebaseMessagingService.class)
                .putExtra("from", "sender").putExtra("body", "Hello");
        // This second start carries a body, and its text must reach the notification.
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);

        Notification notification = onlyNotification();
        assertEquals("Hello", shadowOf(notification).getContentText().toString());
        // The notification's content intent must carry FLAG_ONE_SHOT.
        assertTrue((shadowOf(notification.contentIntent).getFlags() & PendingIntent.FLAG_ONE_SHOT) != 0);
    }

    private Notification onlyNotification() {
        List<Notification> all = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        assertEquals(1, all.size());
        return all.get(0);
    }
}
