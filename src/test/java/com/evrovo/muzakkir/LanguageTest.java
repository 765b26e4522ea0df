/*
 * Checks that MyApplication puts Arabic back after the app's resources are switched to English and
 * the change is reported through onConfigurationChanged. Both the resources' first locale and the
 * JVM default locale must read "ar" afterwards.
 */
package com.evrovo.muzakkir;

import android.content.res.Configuration;
import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LanguageTest {

    @Test
    public void theAppStaysArabicWhenTheDevicesLanguageChanges() {
        MyApplication app = MyApplication.getInstance();
        Resources resources = app.getResources();
        Configuration english = new Configuration(resources.getConfiguration());
        english.setLocale(Locale.ENGLISH);
        resources.updateConfiguration(english, resources.getDisplayMetrics());

        app.onConfigurationChanged(english);

        assertEquals("ar", resources.getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("ar", Locale.getDefault().getLanguage());
        // The Configuration passed in must be left unchanged, so the app applies Arabic without
        // editing the caller's object.
        assertEquals(Locale.ENGLISH, english.getLocales().get(0));
    }
}
