/*
 * Checks the launch path from SplashActivity into HomeActivity and the drawer it builds from the
 * database. Also checks that analytics calls reach the tracker as hits, and the rules Zikr and
 * TimeFormatter keep: numeric ordering, a parcel round trip and 12-hour output.
 */
package com.evrovo.muzakkir;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.view.Menu;

import com.evrovo.muzakkir.activities.HomeActivity;
import com.evrovo.muzakkir.activities.SplashActivity;
import com.evrovo.muzakkir.fragments.AzkarViewFragment;
import com.evrovo.muzakkir.fragments.ZikrViewFragment;
import com.evrovo.muzakkir.models.Category;
import com.evrovo.muzakkir.models.Zikr;
import com.evrovo.muzakkir.utils.AppUtils;
import com.evrovo.muzakkir.utils.TimeFormatter;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void splashOpensHomeOnTheThemeTypesCategoryWithTheDatabasesCategoriesInTheDrawer() {
        Context context = RuntimeEnvironment.getApplication();
        // The starting category follows the theme type: in the dark period, from sunset to
        // sunrise, home opens on category 2, and otherwise on category 1.
        int expected = AppUtils.getThemeType(context) == 1 ? 2 : 1;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // The splash finishes as soon as it has started home.
        assertTrue(splash.isFinishing());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        // Runs the queued main-thread work that attaches the list fragment before the test reads
        // it.
        AppScreens.idle();
        Zikr shown = ((ZikrViewFragment) ((AzkarViewFragment) AppScreens.page(home)).getCurrentZikrFragment()).getZikr();
        assertEquals(expected, shown.getTypeId());
        Menu menu = ((NavigationView) home.findViewById(R.id.navigation_view)).getMenu();
        List<Category> categories = Category.getAll(context);
        // These are the category ids in the order the bundled database lists them, and the drawer
        // must follow that same order.
        assertEquals(Arrays.asList(1, 2, 4, 10, 16), ids(categories));
        // Each category becomes a drawer item that uses its id as the item id and its title in the
        // app's language, which is Arabic by default.
        for (int i = 0; i < categories.size(); i++) {
            assertEquals(categories.get(i).getId(), menu.getItem(i).getItemId());
            assertEquals(categories.get(i).getTitle(context), menu.getItem(i).getTitle().toString());
        }
        // Two fixed items follow the categories, 1000 and 1001, which the browse tests open as
        // settings and about.
        assertEquals(1000, menu.getItem(categories.size()).getItemId());
        assertEquals(1001, menu.getItem(categories.size() + 1).getItemId());
        assertTrue(menu.findItem(expected).isChecked());
        assertEquals(menu.findItem(expected).getTitle().toString(), home.getTitle().toString());
    }

    @Test
    public void sendEventAndSendScreenReachTheTrackerAsHits() {
        MyApplication app = MyApplication.getInstance();
        app.sendEvent("Category", "Action", "Label");
        app.sendScreen("Screen");
        List<Map<String, String>> hits = app.getTracker().getSentHits();
        // The tracker records hits in order, so the event and the screen view are the last two
        // entries.
        Map<String, String> event = hits.get(hits.size() - 2);
        Map<String, String> screen = hits.get(hits.size() - 1);
        assertEquals("event", event.get("&t"));
        assertEquals("Category", event.get("&ec"));
        assertEquals("Action", event.get("&ea"));
        assertEquals("Label", event.get("&el"));
        assertEquals("screenview", screen.get("&t"));
        assertEquals("Screen", screen.get("&cd"));
    }

    @Test
    public void azkarOrderByPositionAsANumberAndSurviveAParcel() {
        List<Zikr> azkar = new ArrayList<>();
        for (String id : new String[]{"1.10", "1.9", "1.0"}) {
            Zikr zikr = new Zikr();
            zikr.setId(id);
            azkar.add(zikr);
        }
        // As strings "1.10" would sort before "1.9", but the comparator parses 10, 9 and 0 and so
        // puts 1.10 last.
        Collections.sort(azkar, Zikr.COMPARATOR);
        assertEquals("[1.0, 1.9, 1.10]", Arrays.toString(new String[]{
                azkar.get(0).getId(), azkar.get(1).getId(), azkar.get(2).getId()}));

        // In the bundled database, index 2 of category 1 is the zikr with id 1.2 and a repeat
        // count of 3.
        Zikr zikr = Zikr.forCategory(1, RuntimeEnvironment.getApplication()).get(2);
        Parcel parcel = Parcel.obtain();
        zikr.writeToParcel(parcel, 0);
        // Rewinds to the start so that createFromParcel reads what was just written.
        parcel.setDataPosition(0);
        Zikr copy = Zikr.CREATOR.createFromParcel(parcel);
        assertEquals("1.2", copy.getId());
        assertEquals(1, copy.getTypeId());
        assertEquals(3, copy.getRepeatCount());
        assertEquals(zikr.getTitle(), copy.getTitle());
    }

    @Test
    public void timesAreWrittenOnATwelveHourClock() {
        assertEquals("12:05 AM", TimeFormatter.format(0, 5, false));
        assertEquals("1:30 PM", TimeFormatter.format(13, 30, false));
        // Hour 12 maps to 12 and counts as PM, because only hours below 12 are AM, while hour 0
        // maps to 12 AM.
        assertEquals("12:00 PM", TimeFormatter.format(12, 0, false));
        // 16 becomes 4, each ASCII digit is shifted into the Arabic-Indic digit block, and the PM
        // suffix follows.
        assertEquals("٤:٠٥ م", TimeFormatter.format(16, 5, true));
        assertEquals("١١:٤٠ ص", TimeFormatter.format(11, 40, true));
    }

    private static List<Integer> ids(List<Category> categories) {
        List<Integer> ids = new ArrayList<>();
        for (Category category : categories) {
            ids.add(category.getId());
        }
        return ids;
    }
}
