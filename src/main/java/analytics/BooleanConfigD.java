/*
 * Implements ConfigSupplier by returning G4.b as a primitive boolean, which is boxed again as the
 * Object result. The getClass call before it only makes a null supplier result throw.
 */
package analytics;

import com.google.android.gms.internal.measurement.E4;
import com.google.android.gms.internal.measurement.G4;

public final class BooleanConfigD implements ConfigSupplier {

    public static final BooleanConfigD INSTANCE = new BooleanConfigD();

    /**
     * Reads G4.b on every call. If that value is null, unboxing throws NullPointerException.
     */
    @Override
    public final Object get() {
        ((G4) E4.INSTANCE.supplier.get()).getClass();
        return ((Boolean) G4.b.get()).booleanValue();
    }
}
