/*
 * Checks two library classes directly in the test JVM. In the first check a 10 × 10 foreground
 * with bottom-right gravity is placed on a 100 × 100 layout with padding 5, once with
 * foregroundInPadding set and once without. In the second check calls on a_2 must each be recorded
 * on the e0 client passed to it.
 */
package com.google.android.material.internal;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;

import com.evrovo.muzakkir.R;
import com.google.android.gms.measurement.a.a_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import c.b.a.b.f.g.e0;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {

    @Test
    public void theForegroundLandsByItsGravityOverTheWholeViewOrInsideThePadding() {
        // Over the whole view: 100 − 10 = 90, giving 90..100. Inside the padding: 100 − 5 − 10 =
        // 85, giving 85..95.
        assertEquals(new Rect(90, 90, 100, 100), foregroundBounds(true));
        assertEquals(new Rect(85, 85, 95, 95), foregroundBounds(false));
    }

    @Test
    public void theMeasurementWrapperForwardsToItsClient() {
        e0 client = new e0();
        a_2 measurement = new a_2(client);
        Bundle params = new Bundle();

        measurement.a("app", "opened", params);
        measurement.b("app", "language", "ar");
        measurement.c(false);

        // The three arguments must arrive as one event, with the same Bundle instance.
        assertArrayEquals(new Object[]{"app", "opened", params}, client.events.get(0));
        // The recorded property has a true added after the three arguments.
        assertArrayEquals(new Object[]{"app", "language", "ar", true}, client.userProperties.get(0));
        // The false passed to c must leave the client's enabled flag false.
        assertFalse(client.enabled);
    }

    private static Rect foregroundBounds(boolean overPadding) {
        c_2 layout = new c_2(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme), null);
        layout.foregroundInPadding = overPadding;
        ShapeDrawable foreground = new ShapeDrawable();
        foreground.setIntrinsicWidth(10);
        foreground.setIntrinsicHeight(10);
        layout.setForeground(foreground);
        layout.setForegroundGravity(Gravity.BOTTOM | Gravity.RIGHT);
        layout.setPadding(5, 5, 5, 5);
        int size = View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY);
        layout.measure(size, size);
        layout.layout(0, 0, 100, 100);
        // The bounds are read after measure, layout and a draw onto a 100 × 100 bitmap.
        layout.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
        return foreground.getBounds();
    }
}
