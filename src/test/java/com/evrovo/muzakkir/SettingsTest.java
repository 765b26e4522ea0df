/*
 * Tests the settings screen, opened through the drawer item with id 1000 via
 * AppScreens.pickInDrawer. The font spinner's positions follow FontSize ordinals and start on
 * MEDIUM. Choosing another size saves it and restarts the app at SplashActivity in a new, cleared
 * task while the home activity finishes. The vibration switch starts on and writes vibration_flag
 * when clicked.
 */
package com.evrovo.muzakkir;

import android.content.Intent;
import android.widget.Spinner;

import androidx.appcompat.widget.SwitchCompat;

import com.evrovo.muzakkir.activities.HomeActivity;
import com.evrovo.muzakkir.activities.SplashActivity;
import com.evrovo.muzakkir.utils.FontSize;
import com.evrovo.muzakkir.utils.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void choosingAnotherFontSizeSavesItAndRestartsTheApp() {
        HomeActivity home = AppScreens.startApp();
        AppScreens.pickInDrawer(home, 1000);
        Spinner spinner = home.findViewById(R.id.fragment_settings_spinnerFont);
        assertEquals(FontSize.MEDIUM.ordinal(), spinner.getSelectedItemPosition());
        // No activity starts on opening the screen, so the restart checked below comes from the
        // new selection.
        assertNull(shadowOf(home).getNextStartedActivity());

        spinner.setSelection(FontSize.LARGE.ordinal());
        // Idling lets the spinner's selection callback run.
        AppScreens.idle();

        assertEquals(FontSize.LARGE, Preferences.getFontSize(home));
        Intent restart = shadowOf(home).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // Only these two flags are required; any other flags on the intent are allowed.
        assertEquals(flags, restart.getFlags() & flags);
        assertTrue(home.isFinishing());
    }

    @Test
    public void theVibrationSwitchShowsAndSavesTheSetting() {
        HomeActivity home = AppScreens.startApp();
        AppScreens.pickInDrawer(home, 1000);
        SwitchCompat vibration = home.findViewById(R.id.fragment_settings_switchVibration);
        assertTrue(vibration.isChecked());

        vibration.performClick();
        // A default of true means false here had to be written by the click.
        assertFalse(Preferences.getBoolean("vibration_flag", true, home));
    }
}
