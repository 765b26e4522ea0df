/*
 * Runs the app the way a launcher would. The launch intent comes from the package manager, that
 * activity is built and set up, and the activity it starts is built in turn as the home screen. It
 * then prints the title, each drawer item with its id and checked state, and the current zikr's
 * text and count. Last it draws the window's decor view into a bitmap and saves it as a PNG.
 * NATIVE graphics mode makes the draw produce real pixels.
 */
package com.evrovo.muzakkir;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evrovo.muzakkir.fragments.AzkarViewFragment;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start (README): launches the manifest's launcher activity as Android would, follows
 * the intent it starts into the home screen, prints what the screen shows and writes
 * target/screenshot.png. Not one of the tests: its name is outside surefire's patterns.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // Resolved from the manifest, so the test follows whatever activity is declared as the
        // launcher.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // The shadow records the intent the splash starts instead of launching it, so it is built
        // here by hand.
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity home = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        // Advances the main looper's clock by one second and runs the tasks that fall due,
        // including delayed ones.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);

        System.out.println("Title: " + home.getTitle());
        NavigationView drawer = home.findViewById(R.id.navigation_view);
        for (int i = 0; i < drawer.getMenu().size(); i++) {
            MenuItem item = drawer.getMenu().getItem(i);
            System.out.println("Drawer: " + item.getItemId() + " " + item.getTitle() + (item.isChecked() ? " (checked)" : ""));
        }
        AzkarViewFragment list = (AzkarViewFragment) ((AppCompatActivity) home).getSupportFragmentManager()
                .findFragmentById(R.id.layoutContainer);
        View page = list.getCurrentZikrFragment().getView();
        System.out.println("Zikr: " + ((TextView) page.findViewById(R.id.view_zikr_tvText)).getText());
        System.out.println("Count: " + ((TextView) page.findViewById(R.id.view_zikr_tvRepCount)).getText()
                + " (" + ((TextView) page.findViewById(R.id.view_zikr_tvRepLabel)).getText() + ")");
        View screen = home.getWindow().getDecorView();
        // The bitmap takes the decor view's size, which setup has already measured and laid out.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory. try-with-resources closes the stream even
        // if compress fails.
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screenshot.png");
    }
}
