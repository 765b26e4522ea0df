/*
 * Robolectric tests of the zikr counter. Each test starts the app through AppScreens.startApp,
 * moves the pager with showPage and taps with tap. Both helpers idle the main looper, so posted
 * work such as a page change has run before the next assertion. The last tap on a zikr must
 * vibrate for 100 ms when the vibration setting is on, and must move the pager from index 1 to 0.
 * Preferences written before startApp set the vibration and language state that a run sees.
 */
package com.evrovo.muzakkir;

import android.content.Context;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.evrovo.muzakkir.activities.HomeActivity;
import com.evrovo.muzakkir.fragments.AzkarViewFragment;
import com.evrovo.muzakkir.fragments.ZikrViewFragment;
import com.evrovo.muzakkir.models.Zikr;
import com.evrovo.muzakkir.utils.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The list opens in Arabic on its last page, the first zikr; the zikr of three repetitions is on
 * page 1 of both the morning and the evening list, and reading goes back a page.
 */
@RunWith(RobolectricTestRunner.class)
public class CountTest {

    @Test
    public void tappingCountsDownAndTheLastTapVibratesAndMovesOn() {
        HomeActivity home = AppScreens.startApp();
        View page = showPage(home, 1);
        TextView count = page.findViewById(R.id.view_zikr_tvRepCount);
        assertEquals(String.format(home.getString(R.string.repeat_multiple), 3),
                ((TextView) page.findViewById(R.id.view_zikr_tvRepLabel)).getText().toString());
        assertEquals(3, Integer.parseInt(count.getText().toString()));

        tap(page);
        assertEquals(2, Integer.parseInt(count.getText().toString()));
        tap(page);
        assertEquals(1, Integer.parseInt(count.getText().toString()));
        // The shadow vibrator reports 0 until something vibrates, so no tap before the last may
        // vibrate.
        assertEquals(0, vibratedFor());
        // With one repetition left the pager must not move yet.
        assertEquals(1, pager(home).getCurrentItem());

        tap(page);
        assertEquals(0, pager(home).getCurrentItem());
        assertEquals(100, vibratedFor());
    }

    @Test
    public void noVibrationWithTheSettingOff() {
        // Written before the app starts, so the whole run sees vibration off.
        Preferences.putBoolean("vibration_flag", false, RuntimeEnvironment.getApplication());
        HomeActivity home = AppScreens.startApp();
        View page = showPage(home, 1);
        for (int i = 0; i < 3; i++) {
            tap(page);
        }
        // The page still changes; only the vibration is dropped.
        assertEquals(0, pager(home).getCurrentItem());
        assertEquals(0, vibratedFor());
    }

    @Test
    public void finishingTheLastZikrOfTheWirdSendsItsEvent() {
        HomeActivity home = AppScreens.startApp();
        View page = showPage(home, 0);
        Zikr zikr = currentZikr(home);
        // Taps exactly the zikr's own repetition count, so the last tap is the one that finishes
        // it.
        for (int i = 0; i < zikr.getRepeatCount(); i++) {
            tap(page);
        }
        // A type id of 1 means the morning wird, and any other id means the evening one. The list
        // must hold this exact string, trailing bar included.
        String wird = zikr.getTypeId() == 1 ? "Morning" : "Evening";
        assertTrue(AppScreens.events().contains("Finished reading wird|" + wird + "|"));
    }

    @Test
    public void outsideArabicTheListOpensOnTheFirstZikrAndReadsForward() {
        // Saved before the start so the home screen reads English from the default preferences.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("app_language", "en").apply();
        HomeActivity home = AppScreens.startApp();
        assertEquals(0, pager(home).getCurrentItem());
        // Zikr ids end in their position, so ".0" on index 0 and then ".1" on index 1 show forward
        // order.
        assertTrue(currentZikr(home).getId().endsWith(".0"));
        showPage(home, 1);
        assertTrue(currentZikr(home).getId().endsWith(".1"));
    }

    private static ViewPager pager(HomeActivity home) {
        return home.findViewById(R.id.viewPager);
    }

    /**
     * Idling after setCurrentItem lets the pager create the page's fragment before its view is
     * read.
     */
    private static View showPage(HomeActivity home, int index) {
        pager(home).setCurrentItem(index);
        AppScreens.idle();
        return ((AzkarViewFragment) AppScreens.page(home)).getCurrentZikrFragment().getView();
    }

    private static Zikr currentZikr(HomeActivity home) {
        return ((ZikrViewFragment) ((AzkarViewFragment) AppScreens.page(home)).getCurrentZikrFragment()).getZikr();
    }

    private static void tap(View page) {
        page.findViewById(R.id.view_zikr_mainLayout).performClick();
        AppScreens.idle();
    }

    /**
     * Returns the length of the last vibration the shadow vibrator recorded, or 0 if none was
     * started.
     */
    private static long vibratedFor() {
        Context context = RuntimeEnvironment.getApplication();
        return shadowOf((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds();
    }
}
