package com.evrovo.muzakkir.utils;

import com.evrovo.muzakkir.R;

/**
 * The zikr text sizes, in the order of R.array.arr_fontSize. Each style is a theme overlay that
 * sets the zikr text size (R.attr.zikrTextSize) in sp.
 */
public enum FontSize {
    SMALL(20, R.style.FontSizeSmall),
    MEDIUM(26, R.style.FontSizeMedium),
    LARGE(32, R.style.FontSizeLarge);

    private final int size;
    private final int styleRes;

    FontSize(int size, int styleRes) {
        this.size = size;
        this.styleRes = styleRes;
    }

    public int getSize() {
        return size;
    }

    public int getStyleRes() {
        return styleRes;
    }
}
