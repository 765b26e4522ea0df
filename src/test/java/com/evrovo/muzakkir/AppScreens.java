package com.evrovo.muzakkir;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.evrovo.muzakkir.activities.HomeActivity;
import com.evrovo.muzakkir.activities.SplashActivity;
import com.google.android.material.navigation.NavigationView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android does and reaches its screens the way a user does.
 */
final class AppScreens {

    /**
     * Launches SplashActivity and follows the intent it starts into HomeActivity.
     */
    static HomeActivity startApp() {
        return launchHome().get();
    }

    /**
     * As startApp, but hands back the controller, so a test can recreate the home screen.
     */
    static ActivityController<HomeActivity> launchHome() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent home = shadowOf(splash).getNextStartedActivity();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, home).setup();
        idle();
        return controller;
    }

    static void pickInDrawer(HomeActivity home, int itemId) {
        NavigationView drawer = home.findViewById(R.id.navigation_view);
        drawer.getMenu().performIdentifierAction(itemId, 0);
        idle();
    }

    static Fragment page(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.layoutContainer);
    }

    /**
     * Runs what the main thread has queued, frames included.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
    }

    /**
     * The analytics events sent so far, as "category|action|label".
     */
    static List<String> events() {
        List<String> events = new ArrayList<>();
        for (Map<String, String> hit : MyApplication.getInstance().getTracker().getSentHits()) {
            if ("event".equals(hit.get("&t"))) {
                events.add(hit.get("&ec") + "|" + hit.get("&ea") + "|" + hit.get("&el"));
            }
        }
        return events;
    }
}
