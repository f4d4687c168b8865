/*
 * Returns a boxed Long read from o3.b after calling getClass() on m3.INSTANCE.get(), which fails
 * with NullPointerException when that value is null.
 */
package analytics;

import com.google.android.gms.internal.measurement.m3;
import com.google.android.gms.internal.measurement.o3;

public final class LongConfigB implements ConfigSupplier {
    public static final LongConfigB INSTANCE = new LongConfigB();

    @Override
    public final Object get() {
        ((o3) m3.INSTANCE.get()).getClass();
        return Long.valueOf(((Long) o3.b.get()).longValue());
    }
}
