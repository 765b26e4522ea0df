/*
 * A stateless singleton x2 whose a() returns whatever ca.d() returns.
 */
package com.google.android.gms.measurement.internal;

final class l1 implements x2 {
    static final x2 a = new l1();

    private l1() {
    }

    @Override
    public final Object a() {
        return c.b.a.b.f.g.ca.d();
    }
}
