package analytics;

import com.google.android.gms.internal.measurement.m3;
import com.google.android.gms.internal.measurement.o3;

import java.util.List;

public final class ConstantLongAlt implements ConfigSupplier {

    public static final ConstantLongAlt instance = new ConstantLongAlt();

    /**
     * Like ConstantLong, but reads o3.o. It is fetched on every call and never cached.
     */
    @Override
    public final Object get() {
        List list = FlagRegistry.flags;
        ((o3) m3.INSTANCE.get()).getClass();
        return ((Long) o3.o.get()).longValue();
    }
}
