/*
 * Opens the about page from drawer item 1001, taps its link and email buttons, and checks each
 * intent they start and the analytics event each sends.
 */
package com.evrovo.muzakkir;

import android.content.Intent;

import com.evrovo.muzakkir.activities.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    @Test
    public void aLinkOpensItsUrlAndEmailOpensAMailtoWithNothingElse() {
        HomeActivity home = AppScreens.startApp();
        AppScreens.pickInDrawer(home, 1001);

        home.findViewById(R.id.fragment_aboutApp_btnFacebook).performClick();
        // getNextStartedActivity takes the intent off the recorded queue, so the next call returns
        // the intent started by the email button.
        Intent link = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://www.facebook.com/SampleApp", link.getDataString());
        // Both events have an empty action and label, which gives the two trailing bars.
        assertTrue(AppScreens.events().contains("Facebook page visited||"));

        home.findViewById(R.id.fragment_aboutApp_btnEmail).performClick();
        Intent email = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto:contact@mail.example", email.getDataString());
        // No extras are expected, which is what sendEmail does when the subject and body are null.
        assertFalse(email.hasExtra(Intent.EXTRA_SUBJECT));
        assertFalse(email.hasExtra(Intent.EXTRA_TEXT));
        assertTrue(AppScreens.events().contains("Email button tapped||"));
    }
}
