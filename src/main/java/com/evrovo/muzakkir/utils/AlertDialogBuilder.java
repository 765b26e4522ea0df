/*
 * Builds AppCompat alert dialogs in a theme the caller picks, passing both straight to
 * AlertDialog.Builder.
 */
package com.evrovo.muzakkir.utils;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * AppCompat's AlertDialog.Builder with the given theme.
 */
public class AlertDialogBuilder extends AlertDialog.Builder {
    public AlertDialogBuilder(Context context, int theme) {
        super(context, theme);
    }
}
