package com.google.android.gms.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Google Analytics (served by no registry). Hits that trackers send wait here until
 * dispatchLocalHits logs them and clears the list; nothing leaves the device.
 */
public class GoogleAnalytics {
    private static GoogleAnalytics instance;
    final List<Map<String, String>> localHits = new ArrayList<>();

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /**
     * The configuration resource names the tracker's settings, which this stand-in doesn't use.
     */
    public Tracker newTracker(int configResId) {
        return new Tracker(this);
    }

    public void dispatchLocalHits() {
        for (Map<String, String> hit : localHits) {
            Log.i("GoogleAnalytics", "dispatched " + hit);
        }
        localHits.clear();
    }
}
