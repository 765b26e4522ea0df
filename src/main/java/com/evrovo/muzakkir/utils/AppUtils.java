package com.evrovo.muzakkir.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Vibrator;
import android.view.View;
import android.view.WindowManager;

import com.luckycatlabs.sunrisesunset.SunriseSunsetCalculator;
import com.luckycatlabs.sunrisesunset.dto.Location;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Helpers the screens share: sunrise and sunset, the theme type they give, the screen, vibration,
 * capturing a view, and opening links and email.
 */
public class AppUtils {
    /**
     * Sunrise and sunset are computed for Mecca, in the device's time zone.
     */
    private static final Location DEFAULT_LOCATION = new Location(21.4225, 39.8262);

    private static SunriseSunsetCalculator calculator() {
        return new SunriseSunsetCalculator(DEFAULT_LOCATION, TimeZone.getDefault());
    }

    public static Calendar getSunriseTime(Context context) {
        return calculator().getOfficialSunriseCalendarForDate(Calendar.getInstance());
    }

    public static Calendar getSunsetTime(Context context) {
        return calculator().getOfficialSunsetCalendarForDate(Calendar.getInstance());
    }

    /**
     * 1 (dark) from sunset to the next sunrise, else 0 (light).
     */
    public static int getThemeType(Context context) {
        Calendar now = Calendar.getInstance();
        return now.before(getSunriseTime(context)) || !now.before(getSunsetTime(context)) ? 1 : 0;
    }

    /**
     * Keeps the screen on while the activity shows, or lets it turn off.
     */
    public static void setup(boolean keepScreenOn, Activity activity) {
        if (keepScreenOn) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    public static void vibrate(Context context) {
        ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(100);
    }

    /**
     * The view drawn into a bitmap of its size.
     */
    public static Bitmap captureView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static void openUrl(String url, Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Opens a mailto: to the address; a null subject or body is left out.
     */
    public static void sendEmail(String address, String subject, String body, Context context) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address));
        if (subject != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        if (body != null) {
            intent.putExtra(Intent.EXTRA_TEXT, body);
        }
        context.startActivity(intent);
    }
}
