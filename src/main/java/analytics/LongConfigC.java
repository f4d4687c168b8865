/*
 * Returns a boxed Long read from o3.p after calling getClass() on m3.INSTANCE.get(), which fails
 * with NullPointerException when that value is null.
 */
package analytics;

import com.google.android.gms.internal.measurement.m3;
import com.google.android.gms.internal.measurement.o3;

public final class LongConfigC implements ConfigSupplier {
    public static final LongConfigC INSTANCE = new LongConfigC();

    @Override
    public final Object get() {
        ((o3) m3.INSTANCE.get()).getClass();
        return Long.valueOf(((Long) o3.p.get()).longValue());
    }
}
