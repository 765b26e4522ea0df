/*
 * Drives HomeActivity through its drawer as a user would, checking the page, title, checked item,
 * back stack and up arrow after each step. A picked category replaces the base page, while
 * settings and about open over it and are left with the toolbar's navigation button or with back.
 * It also covers recreating the activity and pressing back while the drawer is open.
 */
package com.evrovo.muzakkir;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.evrovo.muzakkir.activities.HomeActivity;
import com.evrovo.muzakkir.fragments.AzkarViewFragment;
import com.evrovo.muzakkir.fragments.SettingsFragment;
import com.evrovo.muzakkir.fragments.ZikrViewFragment;
import com.evrovo.muzakkir.models.Zikr;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    @Test
    public void pickingACategoryShowsItsAzkarUnderItsName() {
        HomeActivity home = AppScreens.startApp();
        AzkarViewFragment before = (AzkarViewFragment) AppScreens.page(home);

        AppScreens.pickInDrawer(home, 4);

        AzkarViewFragment list = (AzkarViewFragment) AppScreens.page(home);
        // A new list fragment replaces the old one; the old one is not reloaded.
        assertNotSame(before, list);
        assertEquals(4, ((ZikrViewFragment) list.getCurrentZikrFragment()).getZikr().getTypeId());
        // The title is the category's Arabic name, since Arabic is the default language.
        assertEquals("أذكار الاستيقاظ", home.getTitle().toString());
        assertTrue(drawer(home).getMenu().findItem(4).isChecked());
        // The action carries the category name and the label is empty.
        assertTrue(AppScreens.events().contains("Selected Category|أذكار الاستيقاظ|"));
    }

    @Test
    public void settingsOpensOverTheListAndTheBackArrowRestoresIt() {
        HomeActivity home = AppScreens.startApp();
        String title = home.getTitle().toString();
        int category = checkedItem(home);

        AppScreens.pickInDrawer(home, 1000);
        assertTrue(AppScreens.page(home) instanceof SettingsFragment);
        assertEquals("الإعدادات", home.getTitle().toString());
        assertEquals(1000, checkedItem(home));
        // Settings opens over the list, so the up arrow shows.
        assertTrue(backArrowShown(home));

        // Here the toolbar's navigation button is the up arrow, and clicking it must bring back
        // the earlier category's title and checked item.
        navigationButton(home).performClick();
        AppScreens.idle();
        assertTrue(AppScreens.page(home) instanceof AzkarViewFragment);
        assertEquals(title, home.getTitle().toString());
        assertEquals(category, checkedItem(home));
        assertFalse(backArrowShown(home));
    }

    @Test
    public void aCategoryPickedOverSettingsBecomesTheBasePage() {
        HomeActivity home = AppScreens.startApp();
        AppScreens.pickInDrawer(home, 1000);
        AppScreens.pickInDrawer(home, 4);
        assertFalse(backArrowShown(home));
        // Picking a category while settings shows leaves the back stack empty and hides the arrow.
        assertEquals(0, home.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void thePickedCategoryAndItsZikrSurviveRotation() {
        ActivityController<HomeActivity> controller = AppScreens.launchHome();
        AppScreens.pickInDrawer(controller.get(), 4);

        // recreate destroys and rebuilds the activity as a rotation does, so the picked category
        // has to come back from saved state.
        HomeActivity home = controller.recreate().get();
        AppScreens.idle();
        assertEquals("أذكار الاستيقاظ", home.getTitle().toString());
        // Share opens a page whose "zikr" argument is the current zikr, which shows the rebuilt
        // list is still on category 4.
        shadowOf(home).clickMenuItem(R.id.action_share);
        AppScreens.idle();
        assertEquals(4, AppScreens.page(home).getArguments().<Zikr>getParcelable("zikr").getTypeId());
        home.onBackPressed();
        AppScreens.idle();
        assertEquals(4, checkedItem(home));
    }

    @Test
    public void backWithTheDrawerOpenOnlyClosesTheDrawer() {
        HomeActivity home = AppScreens.startApp();
        AppScreens.pickInDrawer(home, 1001);
        DrawerLayout drawerLayout = home.findViewById(R.id.drawer);
        drawerLayout.openDrawer(GravityCompat.START);
        drawFrames(home);
        assertTrue(drawerLayout.isDrawerOpen(GravityCompat.START));

        // The first back only closes the drawer, and the about page and its title stay.
        home.onBackPressed();
        drawFrames(home);
        assertFalse(drawerLayout.isDrawerOpen(GravityCompat.START));
        assertEquals("عن التطبيق", home.getTitle().toString());

        // With the drawer closed, back leaves about and returns to the list.
        home.onBackPressed();
        AppScreens.idle();
        assertTrue(AppScreens.page(home) instanceof AzkarViewFragment);
    }

    /**
     * Draws a second of frames, as the display does; the drawer slides only while drawn.
     */
    private static void drawFrames(HomeActivity home) {
        View screen = home.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        // Sixty frames of 16 ms each add up to about one second, long enough for the drawer's
        // slide to finish.
        for (int frame = 0; frame < 60; frame++) {
            screen.draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(16, TimeUnit.MILLISECONDS);
        }
    }

    private static NavigationView drawer(HomeActivity home) {
        return home.findViewById(R.id.navigation_view);
    }

    private static int checkedItem(HomeActivity home) {
        return drawer(home).getCheckedItem().getItemId();
    }

    private static boolean backArrowShown(HomeActivity home) {
        // Reads the ActionBar's home-as-up display flag instead of looking for a view.
        return (home.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0;
    }

    private static View navigationButton(HomeActivity home) {
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        // Toolbar adds its navigation button as an ImageButton child, so the first one found is
        // returned, and finding none means no button was set.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                return toolbar.getChildAt(i);
            }
        }
        throw new AssertionError("no navigation button");
    }
}
