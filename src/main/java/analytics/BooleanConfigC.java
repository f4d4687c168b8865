/*
 * Returns a boxed Boolean: it fetches the supplier value from H4.INSTANCE, calls getClass() on it
 * so a null fails with NullPointerException, then reboxes J4.a.
 */
package analytics;

import com.google.android.gms.internal.measurement.H4;
import com.google.android.gms.internal.measurement.J4;

public final class BooleanConfigC implements ConfigSupplier {
    public static final BooleanConfigC INSTANCE = new BooleanConfigC();

    @Override
    public final Object get() {
        ((J4) H4.INSTANCE.supplier.get()).getClass();
        return Boolean.valueOf(((Boolean) J4.a.get()).booleanValue());
    }
}
