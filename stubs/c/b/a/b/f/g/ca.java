package c.b.a.b.f.g;

/**
 * Stand-in for the measurement library's flag store (served by no registry): d() is the value of
 * the upload interval flag that com.google.android.gms.measurement.internal.l1 supplies, read
 * from the system property measurement.upload.interval, else its default.
 */
public class ca {
    public static Long d() {
        return Long.getLong("measurement.upload.interval", 3600000L);
    }
}
