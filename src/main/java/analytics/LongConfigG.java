/*
 * Has the same shape as LongConfigF: the shared INSTANCE returns o3.o unboxed to long and boxed
 * again, after getClass has made a null m3 result throw NullPointerException.
 */
package analytics;

import com.google.android.gms.internal.measurement.m3;
import com.google.android.gms.internal.measurement.o3;

public final class LongConfigG implements ConfigSupplier {

    public static final LongConfigG INSTANCE = new LongConfigG();

    /**
     * Like LongConfigF, but reads o3.o. It is fetched on every call and never cached.
     */
    @Override
    public final Object get() {
        ((o3) m3.INSTANCE.get()).getClass();
        return ((Long) o3.o.get()).longValue();
    }
}
