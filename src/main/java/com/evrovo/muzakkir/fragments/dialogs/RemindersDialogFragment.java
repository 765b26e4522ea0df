/*
 * Lets the user turn the morning and evening reminders on or off and choose their times. On open,
 * the switches load their saved flags, which default to on. The buttons show saved times or
 * defaults derived from sunrise minus 30 minutes and sunset minus one hour. Picking a time only
 * changes the fields and button text, and Cancel discards it. Confirm writes all four times and
 * both flags to Preferences. It then schedules or cancels alarm 1000 for the morning and 2000 for
 * the evening, based on each switch.
 */
package com.evrovo.muzakkir.fragments.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.SwitchCompat;

import androidx.fragment.app.DialogFragment;

import com.evrovo.muzakkir.MyApplication;
import com.evrovo.muzakkir.R;
import com.evrovo.muzakkir.utils.AlarmScheduler;
import com.evrovo.muzakkir.utils.AlertDialogBuilder;
import com.evrovo.muzakkir.utils.AppUtils;
import com.evrovo.muzakkir.utils.ClockSettings;
import com.evrovo.muzakkir.utils.DialogHelper;
import com.evrovo.muzakkir.utils.Preferences;
import com.evrovo.muzakkir.utils.TimeFormatter;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.Calendar;

public class RemindersDialogFragment extends DialogFragment {

    Context context;

    /**
     * The times the buttons show: the saved or default ones, then those picked in this dialog.
     */
    int morningHour = -1;
    int morningMinute = -1;
    int eveningHour = -1;
    int eveningMinute = -1;

    public RemindersDialogFragment() {
        // Required empty public constructor
    }

    public static RemindersDialogFragment newInstance() {
        return new RemindersDialogFragment();
    }

    /**
     * Default example: a sunset at 18:20 becomes 17:20. A saved reminder_evening_hour or
     * reminder_evening_min overrides its part. The assignments inside the argument list store the
     * shown values into the fields, so confirming without picking saves them.
     */
    private void updateEveningTime(final Button btnEveningTime) {
        Calendar evening = AppUtils.getSunsetTime(context);
        // Set the default evening reminder to one hour before sunset
        evening.add(Calendar.HOUR_OF_DAY, -1);
        Log.d("RemindersDialogFragment", "new sunset: hour " +
                evening.get(Calendar.HOUR_OF_DAY) + ", minute: " +
                evening.get(Calendar.MINUTE));
        btnEveningTime.setText(TimeFormatter.format(
                eveningHour = Preferences.getInt("reminder_evening_hour",
                        evening.get(Calendar.HOUR_OF_DAY), context),
                eveningMinute = Preferences.getInt("reminder_evening_min",
                        evening.get(Calendar.MINUTE), context),
                ClockSettings.isArabic(context)
        ));
    }

    /**
     * Calendar.add carries into the hour, so a sunrise at 05:10 gives 04:40 and one at 00:10 gives
     * 23:40. Saved preference values override the computed ones field by field.
     */
    private void updateMorningTime(final Button btnMorningTime) {
        Calendar morning = AppUtils.getSunriseTime(context);
        // Set the default morning reminder to 30 minutes before sunrise
        morning.add(Calendar.MINUTE, -30);
        Log.d("RemindersDialogFragment", "new sunrise: hour " +
                morning.get(Calendar.HOUR_OF_DAY) + ", minute: " +
                morning.get(Calendar.MINUTE));
        btnMorningTime.setText(TimeFormatter.format(
                morningHour = Preferences.getInt("reminder_morning_hour",
                        morning.get(Calendar.HOUR_OF_DAY), context),
                morningMinute = Preferences.getInt("reminder_morning_min",
                        morning.get(Calendar.MINUTE), context),
                ClockSettings.isArabic(context)
        ));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for the dialog callbacks. The time pickers cast it to Activity, so the host must be
        // one.
        context = getActivity();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // No parent is given because the view is handed to the dialog builder, which places it
        // itself.
        View dialogLayout = LayoutInflater.from(context).inflate(
                R.layout.dialog_reminders, null);

        AlertDialogBuilder builder = new AlertDialogBuilder(context, R.style.MyAlertDialogStyleDark);
        builder.setTitle(R.string.label_reminders_settings);
        builder.setView(dialogLayout);

        final SwitchCompat switchMorning = (SwitchCompat) dialogLayout.findViewById(
                R.id.dialog_reminders_switchMorning);
        final SwitchCompat switchEvening = (SwitchCompat) dialogLayout.findViewById(
                R.id.dialog_reminders_switchEvening);
        final Button btnMorningTime = (Button) dialogLayout.findViewById(
                R.id.dialog_reminders_btnMorningTime);
        final Button btnEveningTime = (Button) dialogLayout.findViewById(
                R.id.dialog_reminders_btnEveningTime);

        builder.setPositiveButton("موافق", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                MyApplication.getInstance().sendEvent("Confirmed adjusting reminders", "", "");
                // A -1 value means no time was loaded or picked, and that part is left unsaved.
                if (morningHour != -1) {
                    Preferences.putInt("reminder_morning_hour",
                            morningHour, context);
                }
                if (morningMinute != -1) {
                    Preferences.putInt("reminder_morning_min",
                            morningMinute, context);
                }
                if (eveningHour != -1) {
                    Preferences.putInt("reminder_evening_hour",
                            eveningHour, context);
                }
                if (eveningMinute != -1) {
                    Preferences.putInt("reminder_evening_min",
                            eveningMinute, context);
                }

                // The flags are stored whether or not a valid time exists, so a switch left on is
                // remembered even if no alarm is scheduled.
                Preferences.putBoolean("reminder_morning_flag",
                        switchMorning.isChecked(), context);
                Preferences.putBoolean("reminder_evening_flag",
                        switchEvening.isChecked(), context);

                // 1000 and 2000 identify the morning and evening reminders
                if (switchMorning.isChecked() && morningHour != -1 && morningMinute != -1) {
                    MyApplication.getInstance().sendEvent("Morning reminder enabled",
                            morningHour + ":" + morningMinute, "");
                    // Cancelling uses the same id below, so both calls refer to the same morning
                    // alarm.
                    AlarmScheduler.scheduleAlarm(context, morningHour, morningMinute, 1000);
                } else if (!switchMorning.isChecked()) {
                    MyApplication.getInstance().sendEvent("Morning reminder disabled", "", "");
                    AlarmScheduler.cancel(context, 1000);
                }

                if (switchEvening.isChecked() && eveningHour != -1 && eveningMinute != -1) {
                    MyApplication.getInstance().sendEvent("Evening reminder enabled",
                            eveningHour + ":" + eveningMinute, "");
                    AlarmScheduler.scheduleAlarm(context, eveningHour, eveningMinute, 2000);
                } else if (!switchEvening.isChecked()) {
                    MyApplication.getInstance().sendEvent("Evening reminder disabled", "", "");
                    AlarmScheduler.cancel(context, 2000);
                }
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(R.string.action_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                MyApplication.getInstance().sendEvent("Cancelled adjusting reminders", "", "");
                dialog.dismiss();
            }
        });
        // Both switches default to on when nothing has been saved.
        switchMorning.setChecked(
                Preferences.getBoolean("reminder_morning_flag", true, context));
        switchEvening.setChecked(
                Preferences.getBoolean("reminder_evening_flag", true, context));

        // Must run after the buttons are found and before the dialog is shown, so the fields hold
        // real times. Confirming right away then persists these defaults, and later openings load
        // them instead of recomputing from sunrise or sunset.
        updateMorningTime(btnMorningTime);
        updateEveningTime(btnEveningTime);

        btnMorningTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens at the current clock time, not at the reminder time the button
                // shows.
                Calendar calendar = Calendar.getInstance();
                DialogHelper.showTimePicker((Activity) context,
                        calendar.get(Calendar.HOUR_OF_DAY),
                        calendar.get(Calendar.MINUTE), false,
                        new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
                                // Only the fields and the button change here. Nothing is stored
                                // until Confirm, and the seconds value is dropped.
                                morningHour = hourOfDay;
                                morningMinute = minute;
                                btnMorningTime.setText(TimeFormatter.format(
                                        morningHour,
                                        morningMinute,
                                        ClockSettings.isArabic(context)
                                ));
                            }
                        });
            }
        });

        btnEveningTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar calendar = Calendar.getInstance();
                DialogHelper.showTimePicker((Activity) context,
                        calendar.get(Calendar.HOUR_OF_DAY),
                        calendar.get(Calendar.MINUTE), false,
                        new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
                                // As with the morning picker, the picked evening time is held in
                                // memory and takes effect only when the dialog is confirmed.
                                eveningHour = hourOfDay;
                                eveningMinute = minute;
                                btnEveningTime.setText(TimeFormatter.format(
                                        eveningHour,
                                        eveningMinute,
                                        ClockSettings.isArabic(context)
                                ));
                            }
                        });
            }
        });

        return builder.create();
    }
}
