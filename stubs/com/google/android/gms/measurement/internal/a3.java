package com.google.android.gms.measurement.internal;

/**
 * Stand-in for the measurement library's list of flags (served by no registry): b is the flag
 * whose value l1 supplies.
 */
final class a3 {
    static final z2<Long> b = new z2<>("measurement.upload.interval", 3600000L, l1.a);
}
