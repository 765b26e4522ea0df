package com.evrovo.muzakkir.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.preference.PreferenceManager;

import java.util.Locale;

/**
 * The app's language: Arabic unless a stored setting says otherwise, whatever the device's.
 */
public class ClockSettings {
    private static final String KEY_LANGUAGE = "app_language";

    public static String getLanguage(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_LANGUAGE, "ar");
    }

    public static boolean isArabic(Context context) {
        return getLanguage(context).equals("ar");
    }

    public static Locale getSettings(Context context) {
        return new Locale(getLanguage(context));
    }

    /**
     * Makes the locale the default one and puts it in the configuration given, or the context's
     * own when that is null, then updates the context's resources with it.
     */
    public static void applySettings(Locale locale, Configuration configuration, Context context) {
        Locale.setDefault(locale);
        Configuration config = configuration != null ? configuration
                : context.getResources().getConfiguration();
        config.setLocale(locale);
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
    }
}
