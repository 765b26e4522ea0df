/*
 * Tests the reminders dialog and AlarmScheduler. A time chosen in the material time picker is
 * shown on the morning button. OK in the dialog saves the hours, minutes and on/off flags to
 * Preferences and schedules a daily RTC_WAKEUP alarm for each reminder that is on. Alarms are told
 * apart by request code, 1000 for morning and 2000 for evening, which is also stored in the
 * intent's broadcastId extra. alarms and assertAlarm are package-visible so ReceiversTest can
 * check alarms the same way.
 */
package com.evrovo.muzakkir;

import android.app.AlarmManager;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.evrovo.muzakkir.activities.HomeActivity;
import com.evrovo.muzakkir.fragments.dialogs.RemindersDialogFragment;
import com.evrovo.muzakkir.utils.AlarmScheduler;
import com.evrovo.muzakkir.utils.Preferences;
import com.evrovo.muzakkir.utils.TimeFormatter;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.wdullaer.materialdatetimepicker.time.Timepoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The reminders dialog opens by itself on the first start of the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class RemindersTest {

    @Test
    public void okSavesThePickedMorningTimeAndSchedulesItAndCancelsTheEvening() {
        HomeActivity home = AppScreens.startApp();
        AlertDialog dialog = remindersDialog(home);
        Button morningTime = dialog.findViewById(R.id.dialog_reminders_btnMorningTime);

        // Clicking the time button adds the picker under the tag "TimePickerDialog". Idling
        // commits that fragment transaction before findFragmentByTag runs.
        morningTime.performClick();
        AppScreens.idle();
        TimePickerDialog picker = (TimePickerDialog) home.getSupportFragmentManager().findFragmentByTag("TimePickerDialog");
        ((RadialPickerLayout) picker.getView().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_time_picker))
                .setTime(new Timepoint(5, 15));
        // OK on the picker writes 5:15 back to the button. The dialog's own OK below is what saves
        // it.
        picker.getView().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
        AppScreens.idle();
        assertEquals(TimeFormatter.format(5, 15, true), morningTime.getText().toString());

        ((SwitchCompat) dialog.findViewById(R.id.dialog_reminders_switchEvening)).setChecked(false);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppScreens.idle();

        assertEquals(5, Preferences.getInt("reminder_morning_hour", home));
        assertEquals(15, Preferences.getInt("reminder_morning_min", home));
        assertTrue(Preferences.getBoolean("reminder_morning_flag", home));
        // A default of true means this passes only if false was actually written.
        assertFalse(Preferences.getBoolean("reminder_evening_flag", true, home));
        List<ScheduledAlarm> alarms = alarms();
        // With the evening switch off, only the morning alarm may be scheduled.
        assertEquals(1, alarms.size());
        assertAlarm(alarms.get(0), 1000, 5, 15);
    }

    @Test
    public void okWithoutAPickedTimeSchedulesTheTimeTheButtonShows() {
        HomeActivity home = AppScreens.startApp();
        AlertDialog dialog = remindersDialog(home);
        String shown = ((Button) dialog.findViewById(R.id.dialog_reminders_btnMorningTime)).getText().toString();

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppScreens.idle();

        // A default of -1 marks a key that was never saved, which would not format to the shown
        // text.
        int hour = Preferences.getInt("reminder_morning_hour", -1, home);
        int minute = Preferences.getInt("reminder_morning_min", -1, home);
        assertEquals(shown, TimeFormatter.format(hour, minute, true));
        List<ScheduledAlarm> alarms = alarms();
        // Both reminders are left as the dialog opened them, and two alarms are expected.
        assertEquals(2, alarms.size());
        for (ScheduledAlarm alarm : alarms) {
            // The order of the alarm list is not relied on; the request code picks which check
            // applies.
            int id = shadowOf(alarm.operation).getRequestCode();
            if (id == 1000) {
                assertAlarm(alarm, 1000, hour, minute);
            } else {
                assertAlarm(alarm, 2000, Preferences.getInt("reminder_evening_hour", home),
                        Preferences.getInt("reminder_evening_min", home));
            }
        }
    }

    @Test
    public void anAlarmStartsTheNextTimeItsHourAndMinuteCome() {
        Context context = RuntimeEnvironment.getApplication();
        Calendar past = Calendar.getInstance();
        past.add(Calendar.MINUTE, -1);
        // Asks for a minute that has just passed, so the alarm must roll to the next day. For
        // example, at 10:30:20 it asks for 10:29 and triggers tomorrow at 10:29, about 23 h 58 m
        // away.
        AlarmScheduler.scheduleAlarm(context, past.get(Calendar.HOUR_OF_DAY), past.get(Calendar.MINUTE), 1000);
        long wait = alarms().get(0).triggerAtTime - System.currentTimeMillis();
        assertTrue(wait > 23 * AlarmManager.INTERVAL_HOUR && wait <= AlarmManager.INTERVAL_DAY);

        // Cancelling by id must remove the alarm from AlarmManager.
        AlarmScheduler.cancel(context, 1000);
        assertTrue(alarms().isEmpty());

        Calendar soon = Calendar.getInstance();
        soon.add(Calendar.MINUTE, 2);
        // A time two minutes ahead stays today, so the wait is positive and at most 2 × 60 × 1000
        // = 120000 ms.
        AlarmScheduler.scheduleAlarm(context, soon.get(Calendar.HOUR_OF_DAY), soon.get(Calendar.MINUTE), 2000);
        wait = alarms().get(0).triggerAtTime - System.currentTimeMillis();
        assertTrue(wait > 0 && wait <= 2 * 60 * 1000);
    }

    /**
     * Reads the dialog that opened on the first start from the fragment tagged
     * "RemindersDialogFragment". The cast to AlertDialog gives access to getButton.
     */
    private static AlertDialog remindersDialog(HomeActivity home) {
        return (AlertDialog) ((RemindersDialogFragment) home.getSupportFragmentManager()
                .findFragmentByTag("RemindersDialogFragment")).getDialog();
    }

    /**
     * Returns every alarm the shadow AlarmManager holds, for the whole application.
     */
    static List<ScheduledAlarm> alarms() {
        Context context = RuntimeEnvironment.getApplication();
        return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    /**
     * Checks that the alarm wakes the device and repeats daily, and that its id is both the
     * request code and the broadcastId extra. Its trigger must also fall on the given hour and
     * minute in the default time zone and lie in the future.
     */
    static void assertAlarm(ScheduledAlarm alarm, int id, int hour, int minute) {
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        assertEquals(id, shadowOf(alarm.operation).getRequestCode());
        assertEquals(id, shadowOf(alarm.operation).getSavedIntent().getIntExtra("broadcastId", -1));
        Calendar trigger = Calendar.getInstance();
        trigger.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(hour, trigger.get(Calendar.HOUR_OF_DAY));
        assertEquals(minute, trigger.get(Calendar.MINUTE));
        assertTrue(alarm.triggerAtTime > System.currentTimeMillis());
    }
}
