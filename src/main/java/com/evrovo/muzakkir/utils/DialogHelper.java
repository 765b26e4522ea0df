package com.evrovo.muzakkir.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

public class DialogHelper {

    /**
     * Shows a spinning progress dialog with the message, and returns it for dismissal.
     */
    public static ProgressDialog showProgress(Context context, int messageRes) {
        return ProgressDialog.show(context, null, context.getString(messageRes), true);
    }

    public static void showError(Context context, int titleRes, int messageRes) {
        new AlertDialog.Builder(context).setTitle(titleRes).setMessage(messageRes)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    /**
     * Shows the time picker at hour:minute through the activity's support fragment manager.
     */
    public static void showTimePicker(Activity activity, int hour, int minute, boolean is24Hour,
                                      TimePickerDialog.OnTimeSetListener listener) {
        TimePickerDialog.newInstance(listener, hour, minute, is24Hour)
                .show(((AppCompatActivity) activity).getSupportFragmentManager(), "TimePickerDialog");
    }
}
