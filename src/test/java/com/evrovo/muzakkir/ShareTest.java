/*
 * Tests the share screen and its spacing decoration. The share menu action replaces the list page
 * with ShareZikrFragment. Tapping a thumbnail draws that entry of BackgroundImages.images behind
 * the zikr and moves the selection border onto it. The send action writes images/image.png under
 * the cache directory and offers it through a chooser as a content URI. A RESULT_OK from the
 * chooser logs "Sharing zikr confirmed|<zikr id>|<background entry name>" and returns to the list.
 * The spacing test lays out a horizontal list and reads SpacingItemDecoration's offsets for the
 * first and second child, in Arabic and in English.
 */
package com.evrovo.muzakkir;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrovo.muzakkir.activities.HomeActivity;
import com.evrovo.muzakkir.adapters.ImageChooserAdapter;
import com.evrovo.muzakkir.fragments.AzkarViewFragment;
import com.evrovo.muzakkir.fragments.ShareZikrFragment;
import com.evrovo.muzakkir.models.Zikr;
import com.evrovo.muzakkir.utils.BackgroundImages;
import com.evrovo.muzakkir.views.SpacingItemDecoration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Test
    public void sharingOverTheSecondBackgroundSendsItsPng() {
        // Any AsyncTask started from here runs at once on the calling thread, so its work has
        // finished when the assertions run.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        HomeActivity home = AppScreens.startApp();
        shadowOf(home).clickMenuItem(R.id.action_share);
        AppScreens.idle();
        ShareZikrFragment share = (ShareZikrFragment) AppScreens.page(home);
        RecyclerView thumbs = share.getView().findViewById(R.id.fragment_share_rvShareThumbs);
        ImageView background = share.getView().findViewById(R.id.fragment_share_imgZikrBg);

        // Position 1 is the second thumbnail; idling lets the click's effects show.
        thumbs.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.view_imgBg).performClick();
        AppScreens.idle();
        assertEquals(BackgroundImages.images.valueAt(1), shadowOf(background.getDrawable()).getCreatedFromResId());
        // Only the chosen thumbnail shows the selection border.
        assertEquals(View.GONE, border(thumbs, 0));
        assertEquals(View.VISIBLE, border(thumbs, 1));

        shadowOf(home).clickMenuItem(1);
        AppScreens.idle();
        // The chooser is started for a result, and that result is delivered below.
        ShadowActivity.IntentForResult chooser = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        Intent send = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI combines the app's file provider authority with the images/image.png path.
        assertEquals("content://com.evrovo.muzakkir.fileprovider/images/image.png", stream.toString());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        File png = new File(home.getCacheDir(), "images/image.png");
        // The written file must decode as a bitmap, not just exist.
        assertNotNull(BitmapFactory.decodeFile(png.getPath()));

        // Handing RESULT_OK back to the activity stands for the user completing the share.
        shadowOf(home).receiveResult(chooser.intent, Activity.RESULT_OK, null);
        AppScreens.idle();
        String bgName = home.getResources().getResourceEntryName(BackgroundImages.images.valueAt(1));
        assertTrue(AppScreens.events().contains("Sharing zikr confirmed|" + share.getArguments().<Zikr>getParcelable("zikr").getId() + "|" + bgName));
        // After a confirmed share the list page is shown again.
        assertTrue(AppScreens.page(home) instanceof AzkarViewFragment);
    }

    @Test
    public void aConfirmedShareOverTheFirstBackgroundNamesIt() {
        HomeActivity home = AppScreens.startApp();
        shadowOf(home).clickMenuItem(R.id.action_share);
        AppScreens.idle();
        ShareZikrFragment share = (ShareZikrFragment) AppScreens.page(home);

        // Delivered straight to the fragment with request code 1000 and no thumbnail tapped, so
        // the first background is the one named.
        share.onActivityResult(1000, Activity.RESULT_OK, null);
        String last = AppScreens.events().get(AppScreens.events().size() - 1);
        // The event itself is the failure message, so a wrong name shows what was logged.
        assertTrue(last, last.endsWith("|" + home.getResources().getResourceEntryName(BackgroundImages.images.valueAt(0))));
    }

    @Test
    public void spacingGoesOnTheTrailingSideAndAlsoTheLeadingSideOfTheFirstItem() {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(list.getContext(), LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(new ImageChooserAdapter(list.getContext(), BackgroundImages.images, null));
        // Measuring and laying out at 600 × 100 creates the children that getChildAt reads below.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 100);

        // In "ar" the trailing side is the left. Item 0 gets 8 on both sides, and item 1 only on
        // its trailing side. In "en" the trailing side is the right.
        assertEquals(new Rect(8, 0, 8, 0), offsets(new SpacingItemDecoration(8, 0, "ar"), list, 0));
        assertEquals(new Rect(8, 0, 0, 0), offsets(new SpacingItemDecoration(8, 0, "ar"), list, 1));
        assertEquals(new Rect(8, 0, 8, 0), offsets(new SpacingItemDecoration(8, 0, "en"), list, 0));
        assertEquals(new Rect(0, 0, 8, 0), offsets(new SpacingItemDecoration(8, 0, "en"), list, 1));
    }

    private static int border(RecyclerView thumbs, int position) {
        return thumbs.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.view_imgSelectedBorder).getVisibility();
    }

    private static Rect offsets(SpacingItemDecoration decoration, RecyclerView list, int position) {
        Rect rect = new Rect();
        decoration.getItemOffsets(rect, list.getChildAt(position), list, null);
        return rect;
    }
}
