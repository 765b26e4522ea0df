package com.evrovo.muzakkir.utils;

import android.util.SparseIntArray;

import com.evrovo.muzakkir.R;

import java.util.Random;

/**
 * The backgrounds behind a zikr: each thumbnail drawable maps to its full background drawable.
 */
public class BackgroundImages {
    public static final SparseIntArray images = new SparseIntArray();
    private static final Random random = new Random();

    static {
        images.put(R.drawable.bg_thumb_1, R.drawable.bg_1);
        images.put(R.drawable.bg_thumb_2, R.drawable.bg_2);
        images.put(R.drawable.bg_thumb_3, R.drawable.bg_3);
    }

    /**
     * One of the full backgrounds, at random.
     */
    public static int getImageRes() {
        return images.valueAt(random.nextInt(images.size()));
    }
}
