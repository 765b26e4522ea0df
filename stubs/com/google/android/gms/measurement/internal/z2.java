package com.google.android.gms.measurement.internal;

/**
 * Stand-in for the measurement library's flag (served by no registry): its name, default value
 * and the supplier of its value.
 */
final class z2<V> {
    final String a;
    final V b;
    final x2 c;

    z2(String name, V defaultValue, x2 supplier) {
        a = name;
        b = defaultValue;
        c = supplier;
    }
}
