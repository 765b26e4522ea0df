package c.b.a.b.f.g;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the measurement client behind com.google.android.gms.measurement.a.a_2 (the
 * measurement library is served by no registry): it keeps the events, the user properties and the
 * on/off state it is given.
 */
public class e0 {
    public final List<Object[]> events = new ArrayList<>();
    public final List<Object[]> userProperties = new ArrayList<>();
    public boolean enabled = true;

    public void w(String origin, String name, Bundle params) {
        events.add(new Object[]{origin, name, params});
    }

    public void x(String origin, String name, Object value, boolean setFromApp) {
        userProperties.add(new Object[]{origin, name, value, setFromApp});
    }

    public void e(boolean enabled) {
        this.enabled = enabled;
    }
}
