/*
 * Returns a boxed Boolean: it fetches the value from y4.INSTANCE, calls getClass() on it so a null
 * fails with NullPointerException, then unboxes and reboxes A4.a.
 */
package analytics;

import com.google.android.gms.internal.measurement.A4;
import com.google.android.gms.internal.measurement.y4;

public final class BooleanConfigA implements ConfigSupplier {
    public static final BooleanConfigA INSTANCE = new BooleanConfigA();

    @Override
    public final Object get() {
        ((A4) y4.INSTANCE.get()).getClass();
        return Boolean.valueOf(((Boolean) A4.a.get()).booleanValue());
    }
}
