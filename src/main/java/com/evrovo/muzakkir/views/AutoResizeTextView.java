package com.evrovo.muzakkir.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.TextViewCompat;

/**
 * A TextView that shrinks its text from the size it is given down until the text fits its box.
 */
public class AutoResizeTextView extends AppCompatTextView {
    private static final int MIN_TEXT_SIZE_SP = 8;

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int maxSize = (int) getTextSize();
        int minSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, MIN_TEXT_SIZE_SP,
                getResources().getDisplayMetrics());
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(this, Math.min(minSize, maxSize - 1),
                maxSize, 1, TypedValue.COMPLEX_UNIT_PX);
    }
}
