package com.evrovo.muzakkir.utils;

import android.app.Activity;
import android.view.View;

public class ActivityHelper {

    /**
     * Lays the activity's window out right to left, as the app is Arabic first.
     */
    public static void setup(Activity activity) {
        activity.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
    }
}
