/*
 * Sets up the whole application. On creation it stores itself as the static instance and installs
 * a ViewPump font interceptor that gives views a default font from assets. It then applies the
 * settings ClockSettings loads and registers itself for activity lifecycle callbacks. Those
 * settings are applied again on every configuration change and whenever any activity is created,
 * started or resumed. Analytics go through one lazily built Tracker that sendEvent and sendScreen
 * share.
 */
package com.evrovo.muzakkir;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import com.evrovo.muzakkir.utils.ClockSettings;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class MyApplication extends Application implements Application.ActivityLifecycleCallbacks {

    /**
     * Set in onCreate, so getInstance returns null until the application has been created.
     */
    private static MyApplication instance;
    private Tracker tracker;

    public static synchronized MyApplication getInstance() {
        return instance;
    }

    /**
     * Builds the tracker from the app_tracker XML config on first use and returns that same
     * tracker afterwards. It is synchronized so two threads cannot each create one.
     */
    public synchronized Tracker getTracker() {
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(this).newTracker(R.xml.app_tracker);
        }
        return tracker;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump's interceptors, including the font interceptor
        // installed in onCreate, act on views inflated through this context.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    public void sendEvent(String category, String action, String label) {
        Tracker tracker = getTracker();
        // Advertising ID collection is enabled on the shared tracker before each event is sent.
        tracker.enableAdvertisingIdCollection(true);
        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
        builder.setCategory(category);
        builder.setAction(action);
        builder.setLabel(label);
        tracker.send(builder.build());
    }

    public void sendScreen(String name) {
        Tracker t = getTracker();
        t.enableAdvertisingIdCollection(true);
        t.setScreenName(name);
        t.send(new HitBuilders.ScreenViewBuilder().build());
        // Asks Google Analytics to send the queued hits now instead of waiting for its next
        // scheduled dispatch.
        GoogleAnalytics.getInstance(this).dispatchLocalHits();
    }



    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes a copy of the new configuration, so applySettings works on its own object and not
        // on the one handed to this callback.
        ClockSettings.applySettings(ClockSettings.getSettings(getBaseContext()),
                new Configuration(newConfig), getBaseContext());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first, so getInstance already works for code that runs later in this method and
        // in every activity.
        instance = this;

        ViewPump.Builder builder = ViewPump.builder();
        // Views that set no font of their own get the default light font from assets; the fontPath
        // attribute lets a layout choose another.
        builder.addInterceptor(new CalligraphyInterceptor(new CalligraphyConfig.Builder().setDefaultFontPath("fonts/GE SS Text Light.otf").setFontAttrId(R.attr.fontPath).build()));
        ViewPump.init(builder.build());

        // No configuration is passed here or in the lifecycle callbacks, unlike in
        // onConfigurationChanged.
        ClockSettings.applySettings(ClockSettings.getSettings(getBaseContext()),
                null, getBaseContext());

        registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityCreated(Activity act, Bundle b) {
        // Settings are applied again at create, start and resume of each activity; pause, stop,
        // destroy and save-state do nothing.
        ClockSettings.applySettings(ClockSettings.getSettings(getBaseContext()),
                null, getBaseContext());
    }

    @Override
    public void onActivityStarted(Activity act) {
        ClockSettings.applySettings(ClockSettings.getSettings(getBaseContext()),
                null, getBaseContext());
    }

    @Override
    public void onActivityResumed(Activity act) {
        ClockSettings.applySettings(ClockSettings.getSettings(getBaseContext()),
                null, getBaseContext());
    }

    @Override
    public void onActivityPaused(Activity act) {
        // empty
    }

    @Override
    public void onActivityStopped(Activity act) {
        // empty
    }

    @Override
    public void onActivityDestroyed(Activity act) {
        // empty
    }

    @Override
    public void onActivitySaveInstanceState(Activity act, Bundle b) {
        // empty
    }
}
