/*
 * Returns a boxed Integer from the Long in o3.A after a null check on m3.INSTANCE.get(); the
 * narrowing cast keeps the low 32 bits, so 4294967297L becomes 1.
 */
package analytics;

import com.google.android.gms.internal.measurement.m3;
import com.google.android.gms.internal.measurement.o3;

public final class IntConfigA implements ConfigSupplier {
    public static final IntConfigA INSTANCE = new IntConfigA();

    @Override
    public final Object get() {
        ((o3) m3.INSTANCE.get()).getClass();
        return Integer.valueOf((int) ((Long) o3.A.get()).longValue());
    }
}
