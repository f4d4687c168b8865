/*
 * Returns a boxed Long read from o3.x after calling getClass() on m3.INSTANCE.get(), which fails
 * with NullPointerException when that value is null.
 */
package analytics;

import com.google.android.gms.internal.measurement.m3;
import com.google.android.gms.internal.measurement.o3;

public final class LongConfigA implements ConfigSupplier {
    public static final LongConfigA INSTANCE = new LongConfigA();

    @Override
    public final Object get() {
        ((o3) m3.INSTANCE.get()).getClass();
        return Long.valueOf(((Long) o3.x.get()).longValue());
    }
}
