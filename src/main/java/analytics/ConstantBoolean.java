package analytics;

import com.google.android.gms.internal.measurement.E4;
import com.google.android.gms.internal.measurement.F4;
import com.google.android.gms.internal.measurement.G4;

import java.util.List;

public final class ConstantBoolean implements ConfigSupplier {

    public static final ConstantBoolean instance = new ConstantBoolean();

    /**
     * Reads G4.b on every call. If that value is null, unboxing throws NullPointerException.
     */
    @Override
    public final Object get() {
        List list = FlagRegistry.flags;
        ((G4) ((F4) E4.INSTANCE.supplier.get())).getClass();
        return ((Boolean) G4.b.get()).booleanValue();
    }
}
