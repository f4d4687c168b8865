/*
 * Implements ConfigSupplier by returning o3.F as a long, boxed again as the Object result. The
 * getClass call before it throws if m3's supplier yields null.
 */
package analytics;

import com.google.android.gms.internal.measurement.m3;
import com.google.android.gms.internal.measurement.o3;

public final class LongConfigF implements ConfigSupplier {

    public static final LongConfigF INSTANCE = new LongConfigF();

    /**
     * Reads o3.F on every call; nothing is cached here.
     */
    @Override
    public final Object get() {
        ((o3) m3.INSTANCE.get()).getClass();
        return ((Long) o3.F.get()).longValue();
    }
}
