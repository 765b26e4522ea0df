package com.google.android.gms.measurement.internal;

/**
 * Stand-in for the measurement library's flag value supplier (served by no registry).
 */
interface x2 {
    Object a();
}
