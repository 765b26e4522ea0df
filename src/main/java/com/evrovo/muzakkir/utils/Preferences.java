/*
 * Reads and writes typed values by key in the default SharedPreferences, with false and 0 as the
 * defaults when no default is given. The font size is stored as the FontSize constant's name, so
 * getFontSize and setFontSize must agree on that form.
 */
package com.evrovo.muzakkir.utils;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The app's settings, kept in the default SharedPreferences.
 */
public class Preferences {
    private static final String KEY_FONT_SIZE = "font_size";

    public static boolean getBoolean(String key, Context context) {
        return getBoolean(key, false, context);
    }

    public static boolean getBoolean(String key, boolean defaultValue, Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value, Context context) {
        // apply writes to disk in the background, and a read right after it already sees the new
        // value in memory.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, Context context) {
        return getInt(key, 0, context);
    }

    public static int getInt(String key, int defaultValue, Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defaultValue);
    }

    public static void putInt(String key, int value, Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).apply();
    }

    /**
     * The stored font size, medium until one is chosen.
     */
    public static FontSize getFontSize(Context context) {
        // valueOf throws IllegalArgumentException when the stored string names no constant, so
        // renaming a FontSize constant makes values saved earlier fail to read.
        return FontSize.valueOf(PreferenceManager.getDefaultSharedPreferences(context)
                .getString(KEY_FONT_SIZE, FontSize.MEDIUM.name()));
    }

    public static void setFontSize(FontSize fontSize, Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(KEY_FONT_SIZE, fontSize.name()).apply();
    }

    /**
     * The font size whose style HomeActivity applies.
     */
    public static FontSize getStyle(Context context) {
        return getFontSize(context);
    }
}
