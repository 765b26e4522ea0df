/*
 * A thin wrapper that passes each of its three public calls, with arguments unchanged, to the e0
 * held in field a; b also adds true as a fourth argument.
 */
package com.google.android.gms.measurement.a;

import android.os.Bundle;

import androidx.annotation.RecentlyNonNull;

import c.b.a.b.f.g.e0;

public class a_2 {
    private final e0 a;

    public a_2(e0 delegate) {
        this.a = delegate;
    }

    public void a(@RecentlyNonNull String str, @RecentlyNonNull String str2, @RecentlyNonNull Bundle bundle) {
        a.w(str, str2, bundle);
    }

    public void b(@RecentlyNonNull String str, @RecentlyNonNull String str2, @RecentlyNonNull Object object) {
        a.x(str, str2, object, true);
    }

    public final void c(boolean z) {
        a.e(z);
    }
}
